/*
 * Declares two empty static nested classes within one final outer class.
 */
package com.lorrolix;

public final class R$animation {
    public static final class animation_elements {
    }

    public static final class animation_game {
    }
}
