/*
 * Declares three empty static nested classes within one final outer class.
 */
package com.lorrolix;

public final class R$spine
{
    public static final class game {
    }

    public static final class common {
    }

    public static final class build {
    }
}
