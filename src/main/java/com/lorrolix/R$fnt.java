/*
 * Declares an empty final class that holds no members at all.
 */
package com.lorrolix;

public final class R$fnt {
}
