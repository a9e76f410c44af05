/*
 * Declares six empty static nested classes in one final outer class, none with members.
 */
package com.lorrolix;

public final class R$uiFile
{
    public static final class common {
    }

    public static final class dialog {
    }

    public static final class help {
    }

    public static final class map {
    }

    public static final class room {
    }

    public static final class screen {
    }
}
