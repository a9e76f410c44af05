/*
 * Holds the two switch states, close "n" and open "o", with their images and a lookup by code.
 */
package com.elnevex.match3.core.enums;

public enum SwitchType {
    close("n", "elements/switchClose"),
    open("o", "elements/switchOpen"),
    ;

    public String code;
    public String imageName;

    private SwitchType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /**
     * The comparison is made on the constant's code, so a null or unknown code returns null
     * instead of throwing.
     */
    public static SwitchType getSwitchType(String code) {
        for (SwitchType switchType : values()) {
            if (switchType.code.equals(code)) {
                return switchType;
            }
        }
        return null;
    }
}
