/*
 * Orders TransformTile objects by ascending index, returning the first index minus the second.
 */
package app.action;

import app.board.TransformTile;

import java.util.Comparator;

public final class ByIndexComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((TransformTile) obj).index - ((TransformTile) obj2).index;
    }
}
