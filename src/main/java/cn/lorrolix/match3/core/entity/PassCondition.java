/*
 * Describes how a level is won: a condition type, a move limit and a list of targets that can be
 * searched by name. getTarget scans the targets in list order, and hasTarget is that same lookup
 * tested against null.
 */
package cn.lorrolix.match3.core.entity;

import c.a.l.c.x0.PassTarget;

import cn.lorrolix.match3.core.enums.PassConditionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述: 通关条件
 */
public class PassCondition implements Serializable {
	public PassConditionType passConditionType;   //通关类型
	public int moveLimit;                         //步数限制
	public List<PassTarget> targets = new ArrayList<PassTarget>(); //多个目标
	
	public int getMoveLimit() {
		return moveLimit;
	}

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	/**
	 * name must not be null because name.equals is called on it. A target whose name is null never
	 * matches, and when names repeat only the first one is returned.
	 */
	public PassTarget getTarget(String name) {
		for(PassTarget target : targets){
			if(name.equals(target.name)){
				return target;
			}
		}
		return null;
	}
	
	public List<PassTarget> getTargets() {
		return targets;
	}

	public boolean hasTarget(String name) {
		return getTarget(name) != null;
	}

	public void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}

	public void setPassConditionType(PassConditionType passConditionType) {
		this.passConditionType = passConditionType;
	}

	/**
	 * Replaces the list; passing null makes getTarget and hasTarget throw.
	 */
	public void setTargets(List<PassTarget> targets) {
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
