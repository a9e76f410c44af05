/*
 * Lists four frozen overlay kinds, each tied to a one-letter code and an image, with a lookup from
 * code to constant.
 */
package com.elnevex.match3.core.enums;

public enum FrozenType {
    frozen("f", "elements/frozen"),
    frozen2("g", "elements/frozen2"),
    frozen3("h", "elements/frozen3"),
    frozen4("i", "elements/frozen4"),
    ;

    public String code;
    public String imageName;

    private FrozenType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /**
     * The argument is the receiver of equals, so a null code throws NullPointerException rather
     * than returning null. An unknown non-null code returns null.
     */
    public static FrozenType getFrozenType(String code) {
        for (FrozenType type : values()) {
            if (code.equals(type.code)) {
                return type;
            }
        }
        return null;
    }
}
