/*
 * Declares two empty static nested classes within one final outer class.
 */
package com.lorrolix;

public final class R$sound
{
    public static final class common
    {
    }

    public static final class game
    {
    }
}
