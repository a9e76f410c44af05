/*
 * An empty class that only carries the VisibleForTesting annotation.
 */
package app.security;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class VisibilityTestHelper {
}
