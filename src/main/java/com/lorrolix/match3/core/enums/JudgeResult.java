package com.lorrolix.match3.core.enums;

/**
 * Results a level check can report. Only goOn means neither a win nor a loss yet.
 */
public enum JudgeResult {
	goOn,//继续努力
	fail,//关卡失败
	success,//关卡胜利
	reward,//关卡回报
	gift//礼物
}
