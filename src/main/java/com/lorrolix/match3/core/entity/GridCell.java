/*
 * Immutable row and column pair, with both final fields set only by the constructor.
 */
package com.lorrolix.match3.core.entity;

public final class GridCell {
	/**
	 * 行
	 */
	public final int row;

	/**
	 * 列
	 */
	public final int column;

	public GridCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

}
