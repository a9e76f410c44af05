/*
 * Declares an empty final class with no fields, methods or nested types.
 */
package com.lorrolix;

public final class R$texture
{
}
