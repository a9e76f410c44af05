/*
 * A static entry point that creates a new c_2 on every call and returns its getLevelData result
 * for the given level.
 */
package cn.lorrolix.match3.core.utils;

import c.a.l.c.e1.c_2;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

/**
 * 代理类
 */
public class LevelDataReaderAgent {

	public static LevelDataDefinition getLevelData(int level) {
		return new c_2().getLevelData(level);
	}
}
