/*
 * Computes certificate bytes lazily through computeBytes and holds them only weakly, so the
 * garbage collector may drop them and a later getBytes computes them again.
 */
package app.security;

import java.lang.ref.WeakReference;

public abstract class CachedCertificate extends GoogleCertificateBase {
    /**
     * A shared reference to null, so the first getBytes on any instance finds nothing and
     * computes.
     */
    public static final WeakReference EMPTY_REF = new WeakReference((Object)null);
    public WeakReference cachedBytes;

    public CachedCertificate(byte[] bytes) {
        super(bytes);
        this.cachedBytes = EMPTY_REF;
    }

    public abstract byte[] computeBytes();

    // Recomputes the bytes whenever the weakly held cache has been cleared.
    @Override
    public final byte[] getBytes() {
        synchronized (this) {
            byte[] bytes = (byte[]) this.cachedBytes.get();
            if (bytes == null) {
                bytes = this.computeBytes();
                this.cachedBytes = new WeakReference(bytes);
            }

            return bytes;
        }
    }
}
