/*
 * Gives the base class a copy of the first 25 bytes, zero-padded if shorter, while getBytes
 * returns the full array uncopied.
 */
package app.security;

import java.util.Arrays;

public final class CertificateFromBytes extends GoogleCertificateBase {
    public final byte[] bytes;
    public CertificateFromBytes(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }
}
