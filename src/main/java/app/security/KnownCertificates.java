/*
 * Lists the known certificates in a fixed order: the production certificate first, then the test
 * certificate.
 */
package app.security;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class KnownCertificates {
    public static final GoogleCertificateBase[] certificates = new GoogleCertificateBase[]{CertificateConstants.PRODUCTION_CERT, CertificateConstants.TEST_CERT};
}
