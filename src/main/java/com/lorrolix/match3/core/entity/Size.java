/*
 * Plain mutable width and height pair, both public ints starting at zero.
 */
package com.lorrolix.match3.core.entity;

public final class Size {
	public int width;//宽
	public int height;//高
}
