/*
 * Lists three map objects, each with a code equal to its constant name and an image path, and
 * resolves a code to its object.
 */
package com.elnevex.match3.core.enums;

public enum UnderObjectType {
    map1("map1", "elements/map1"),
    map2("map2", "elements/map2"),
    map3("map3", "elements/map3"),
    ;

    public String code;
    public String imageName;

    private UnderObjectType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /**
     * Null or unknown codes return null, since equals is called on the constant's code. For
     * example, "map2" gives map2.
     */
    public static UnderObjectType getUnderObjectType(String code) {
        for (UnderObjectType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

}
