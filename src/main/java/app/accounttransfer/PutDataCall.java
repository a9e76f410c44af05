/*
 * Sends a zzbb request under method id 1609 through zze with the inherited statusCallback, so the
 * task completes with null on success or fails with an AccountTransferException.
 */
package app.accounttransfer;

import com.google.android.gms.internal.auth.zzau;
import com.google.android.gms.internal.auth.zzbb;

public final class PutDataCall extends ApiCallWithCallback {
    public final zzbb request;

    public PutDataCall(zzbb request) {
        super(1609);
        this.request = request;
    }

    @Override
    public void dispatch(zzau service) {
        service.zze(statusCallback, request);
    }
}
