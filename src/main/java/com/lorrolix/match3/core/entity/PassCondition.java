/*
 * A level's pass rule: a type, a move limit and a mutable list of targets, searched by name
 * through getTarget and hasTarget.
 */
package com.lorrolix.match3.core.entity;

import com.lorrolix.match3.core.enums.PassConditionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import level.TargetData;

public class PassCondition implements Serializable {
	PassConditionType passConditionType;
	int moveLimit;
	
	List<TargetData> targets = new ArrayList<TargetData>();
	
	public int getMoveLimit() {
		return moveLimit;
	}
	public PassConditionType getPassConditionType() {
		return passConditionType;
	}
	/**
	 * Returns the first target in list order whose name equals targetName, or null; a null
	 * targetName throws NullPointerException, while targets with a null name are skipped.
	 */
	public TargetData getTarget(String targetName) {
		for(TargetData target:targets) {
			if(targetName.equals(target.name)) {
				return target;
			}
		}
		return null;
	}
	public List<TargetData> getTargets() {
		return targets;
	}
	public boolean hasTarget(String targetName) {
		return getTarget(targetName)!=null;
	}
	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}
	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}
	/**
	 * Keeps the given list itself, so later changes to it show here.
	 */
	public void setTargets(List<TargetData> targets) {
		this.targets = targets;
	}
	
	@Override
	public String toString() {
		return "PassCondition{" +
				"passConditionType=" + passConditionType +
				", moveLimit=" + moveLimit +
				", targets=" + targets +
				'}';
	}
}
