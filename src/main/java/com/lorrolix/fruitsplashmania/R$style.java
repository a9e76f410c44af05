/*
 * Final class declaring nothing: no fields, no methods, no subclasses allowed.
 */
package com.lorrolix.fruitsplashmania;

public final class R$style {
}
