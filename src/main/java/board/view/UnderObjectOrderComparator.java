/*
 * Orders UnderObjectActors by column plus row, so (1, 2) with sum 3 sorts before (2, 2) with sum
 * 4; equal sums compare as equal.
 */
package board.view;

import app.board.UnderObjectActor;

import java.util.Comparator;

public final class UnderObjectOrderComparator implements Comparator{
    @Override
    public int compare(Object o, Object o1) {
        UnderObjectActor act1 = (UnderObjectActor)o;
        UnderObjectActor act2 = (UnderObjectActor)o1;
        return (act1.column + act1.row) - (act2.column + act2.row);
    }
}
