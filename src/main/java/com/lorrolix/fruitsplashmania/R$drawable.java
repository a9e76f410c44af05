/*
 * Empty final class that declares no fields or methods and cannot be subclassed.
 */
package com.lorrolix.fruitsplashmania;

public final class R$drawable {
}
