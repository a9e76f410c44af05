/*
 * Result of a certificate check: a success flag, an error code, a message and an optional cause.
 * Success uses the shared SUCCESS_RESULT instance with code 3, while both failure factories
 * produce code 1.
 */
package app.security;

import android.util.Log;

public class CertificateCheckResult {
    public static final CertificateCheckResult SUCCESS_RESULT;
    public final Throwable cause;
    public final int errorCode;
    public final String message;
    public final boolean success;

    static {
        SUCCESS_RESULT = new CertificateCheckResult(true, 3, (String)null, (Exception)null);
    }

    public CertificateCheckResult(boolean success, int errorCode, String message, Exception cause) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }

    public static CertificateCheckResult failure(String message) {
        return new CertificateCheckResult(false, 1, message, (Exception)null);
    }

    public static CertificateCheckResult failure(String message, Exception cause) {
        return new CertificateCheckResult(false, 1, message, cause);
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Logs failures only, and only when the debug level is enabled for the tag; getMessage is
     * called only then, so subclasses that compute their message do so just when logging happens.
     */
    public final void log() {
        if (!this.success) {
            if (Log.isLoggable("GoogleCertificatesRslt", 3)) {
                if (this.cause != null) {
                    Log.d("GoogleCertificatesRslt", this.getMessage(), this.cause);
                } else {
                    Log.d("GoogleCertificatesRslt", this.getMessage());
                }
            }

        }
    }
}
