/*
 * Sends one of two account-transfer payloads to the matching zzau method, together with the
 * inherited statusCallback. The task then completes with null on success or fails with an
 * AccountTransferException.
 */
package app.accounttransfer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.auth.zzau;
import com.google.android.gms.internal.auth.zzav;
import com.google.android.gms.internal.auth.zzaz;

public final class AccountTransferRequest extends ApiCallWithCallback {
    // kind 0 carries a zzaz payload sent through zzau.zzh(...);
    // kind 1 carries a zzav payload sent through zzau.zzf(...).
    public final int kind;
    public final AbstractSafeParcelable payload;

    public AccountTransferRequest(zzaz request) {
        super(1606);
        kind = 0;
        payload = request;
    }

    public AccountTransferRequest(zzav request) {
        super(1610);
        kind = 1;
        payload = request;
    }

    @Override
    public void dispatch(zzau service) {
        final int kind = this.kind;
        final AbstractSafeParcelable payload = this.payload;
        final TaskCompletionCallback completion = this.statusCallback;
        // Any kind other than 0 takes the zzf branch. The zzav constructor sets kind 1 and method
        // id 1610, so it lands there, while the zzaz constructor sets kind 0 and id 1606 and goes
        // to zzh.
        switch (kind) {
            case 0:
                service.zzh(completion, (zzaz) payload);
                return;
            default:
                service.zzf(completion, (zzav) payload);
                return;
        }
    }
}
