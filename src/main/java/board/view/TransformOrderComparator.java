/*
 * Orders TransformTiles ascending by index, so the smallest index sorts first.
 */
package board.view;

import app.board.TransformTile;

import java.util.Comparator;

public final class TransformOrderComparator implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {
        return ((TransformTile)o1).index - ((TransformTile)o2).index;
    }
}
