/*
 * Declares two empty static nested classes within one final outer class.
 */
package com.lorrolix;

public final class R$string {
    public static final class vbuild {
    }

    public static final class vstring {
    }
}
