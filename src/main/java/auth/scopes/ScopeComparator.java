/*
 * Orders Google API Scope objects by their scope URI strings, using plain lexicographic String
 * comparison.
 */
package auth.scopes;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator<Scope> {
    @Override // java.util.Comparator
    public final int compare(Scope scope, Scope scope2) {
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
