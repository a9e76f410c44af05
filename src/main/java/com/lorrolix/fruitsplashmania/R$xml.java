/*
 * Empty final class with no declared members, closed to subclassing.
 */
package com.lorrolix.fruitsplashmania;

public final class R$xml {
}
