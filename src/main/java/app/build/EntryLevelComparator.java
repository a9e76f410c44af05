/*
 * Compares two build states by the level of their step info, so a sort puts lower levels first;
 * both arguments must be BuildState.
 */
package app.build;

import java.util.Comparator;

// 用于按 level 排序
public final class EntryLevelComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        BuildState e1 = (BuildState) o1;
        BuildState e2 = (BuildState) o2;
        return e1.info.level - e2.info.level;
    }
}
