/*
 * Enumerates the ways a level can be won, pairing a short type code with an English description.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: 通关类型
 */
public enum PassConditionType {
    targetScore("score", "Reach Target Scores"),      //达到目标分数
    collectElements("element", "Collect Elements"),   //收集元素
    bringDown("down", "Get # cups juices"),           //下落元素到底
    freeBind("bind", "Free Bind Elements"),        //冻结销毁
    findMaps("map", "Find all the maps under tiles"), //是否全部寻宝图
    sequence("seq", " Finish # tasks in order");        //按照顺序完成任务

    public String type;        //类型
    public String description; //描述

    PassConditionType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Unlike the other code lookups in these enums, this one never returns null: an unknown or
     * null code falls back to collectElements. For example, getType("seq") → sequence, but
     * getType("foo") → collectElements.
     */
    public static PassConditionType getType(String typeCode) {
        for (PassConditionType type : PassConditionType.values()) {
            if (type.type.equals(typeCode)) {
                return type;
            }
        }
        return collectElements;
    }
}
