/*
 * Mutable pairing of a grid point with a direction string; both fields are public and null after
 * the no-argument constructor.
 */
package com.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

public final class MoveDirection {
	public GridPoint2 point;
	public String direct;

	public MoveDirection() {

	}

	@Override
	public String toString() {
		return "MoveDirection [point=" + point + ", direct=" + direct + "]";
	}

	public MoveDirection(GridPoint2 point, String direct) {
		this.point = point;
		this.direct = direct;
	}

}
