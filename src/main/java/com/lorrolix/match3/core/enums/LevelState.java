package com.lorrolix.match3.core.enums;

/**
 * Progress state of a single level: passed, the current one, or still locked.
 */
public enum LevelState {
	hasPass,//已经通过
	current,//当前的关卡
	lock//关卡未开启
}
