/*
 * A failed certificate check whose message is built on demand: every getMessage call invokes the
 * wrapped callable, and any exception it throws is rethrown inside a RuntimeException.
 */
package app.security;

import com.google.android.gms.common.zze;

import java.util.concurrent.Callable;

public final class CallableResult extends CertificateCheckResult {
    public final Callable callable;

    public CallableResult(zze source) {
        super(false, 1, (String)null, (Exception)null);
        this.callable = source;
    }

    @Override
    public final String getMessage() {
        try {
            String message = (String)this.callable.call();
            return message;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
