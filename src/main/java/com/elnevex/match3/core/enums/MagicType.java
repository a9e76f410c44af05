/*
 * Names the special effects, each keyed by a code. The code is one letter for the first five
 * constants and the full name for bigCross and clear.
 */
package com.elnevex.match3.core.enums;

public enum MagicType {
    horizontal("a","horizontal"),
    vertical("b","vertical"),
    cross("c","cross"),
    grid("d","grid"),
    same("e","same"),
    bigCross("bigCross","bigCross"),
    clear("clear","clear"),
    ;

    public String code;
    public String name;

    private MagicType(String code,String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Unknown codes give null, and a null code throws NullPointerException. For example, "c"
     * resolves to cross and "bigCross" resolves to bigCross.
     */
    public static MagicType getMaigcType(String code) {
        for (MagicType type : values()) {
            if (code.equals(type.code)) {
                return type;
            }
        }
        return null;
    }
}
