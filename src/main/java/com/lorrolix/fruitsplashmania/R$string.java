/*
 * Empty final class; it holds no fields or methods and cannot be extended.
 */
package com.lorrolix.fruitsplashmania;

public final class R$string {
}
