/*
 * Orders build states by ascending slot number, using plain subtraction of the two slots.
 */
package app.build;

import java.util.Comparator;

public final class EntryIdComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        BuildState e1 = (BuildState) o1;
        BuildState e2 = (BuildState) o2;
        return e1.slot - e2.slot;
    }
}
