/*
 * Lists the kinds of goal a level can set, each with the type string used to select it and a
 * display description. The lookup never returns null: anything unrecognised becomes
 * collectElements.
 */
package com.elnevex.match3.core.enums;

public enum PassConditionType {
    targetScore("score", "Reach Target Scores"),
    collectElements("element", "Collect Elements"),
    bringDown("down", "Get # cups juices"),
    freeBind("bind", "Free Bind Elements"),
    findMaps("map", "Find all the maps under tiles"),
    sequence("seq", " Finish # tasks in order"),
    ;
    public String type;
    public String description;

    private PassConditionType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Walks the constants and stops at the first one whose type equals the argument. If nothing
     * matches, the result is replaced by collectElements; this includes a null argument, since
     * equals on the constant side returns false. For example, "seq" gives sequence and "score2"
     * gives collectElements. A caller therefore cannot tell a bad string from a genuine "element".
     */
    public static PassConditionType getType(String type) {
        PassConditionType conditionType = null;
        for (PassConditionType e : values()) {
            if (e.type.equals(type)) {
                conditionType = e;
                break;
            }
        }
        if (conditionType == null) {
            conditionType = PassConditionType.collectElements;
        }
        return conditionType;
    }
}
