/*
 * Final class with an empty body, so it declares no fields or methods.
 */
package com.lorrolix.fruitsplashmania;

public final class R$layout {
}
