/*
 * Public counters and a list of TargetData for a level's targets; getTarget scans the list in
 * order and returns the first target whose name matches, or null.
 */
package com.lorrolix.match3.core.entity;

import java.util.ArrayList;
import java.util.List;

import level.TargetData;

public final class LevelTargets {
	public int targetCount;

	public int rowCount;

	public int columnCount;

	public int maxTargetValue;

	public int minTargetValue;

	public int collectedCount;

	public int remainingCount;

	/**
	 * 关卡目标详细数据
	 */
	public List<TargetData> targets = new ArrayList<TargetData>();// 当前目标数据

	/**
	 * 按名称取得目标
	 */
	public final TargetData getTarget(String targetName) {
		for (TargetData target : targets) {
			if (target.name.equals(targetName)) {
				return target;
			}
		}
		return null;
	}
}
