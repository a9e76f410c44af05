/*
 * Orders game elements by ascending posY, so lower rows come first; both raw arguments are cast to
 * GameElement.
 */
package app.board2;

import app.board.GameElement;

import java.util.Comparator;

/**
 * Y值越小的排序越靠前
 */
public final class ElementOrderComparator implements Comparator{
	@Override
	public final int compare(Object o1, Object o2) {
		GameElement step1 = (GameElement)o1;
		GameElement step2 = (GameElement)o2;
		return step1.posY - step2.posY;
	}
}
