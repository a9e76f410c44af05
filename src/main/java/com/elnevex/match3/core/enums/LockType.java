/*
 * Lists the two lock overlays by letter code and image, and resolves a code to its lock kind.
 */
package com.elnevex.match3.core.enums;

public enum LockType {
    lock("j", "elements/lock"),
    lock2("k", "elements/lock2"),
    ;

    public String code;
    public String imageName;

    private LockType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /**
     * Passing null throws NullPointerException because equals is called on the argument. Codes
     * other than "j" and "k" return null.
     */
    public static LockType getLockType(String code) {
        for (LockType type : values()) {
            if (code.equals(type.code)) {
                return type;
            }
        }
        return null;
    }
}
