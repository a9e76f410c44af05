/*
 * Declares an empty final class; it has no fields, methods or nested classes.
 */
package com.lorrolix;

public final class R$freefont
{
}
