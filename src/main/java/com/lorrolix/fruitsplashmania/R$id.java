/*
 * Empty final class with no members; it cannot be subclassed or given state.
 */
package com.lorrolix.fruitsplashmania;

public final class R$id {
}
