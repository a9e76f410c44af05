/*
 * Requests bytes from the account-transfer service under method id 1607.
 */
package app.accounttransfer;

import com.google.android.gms.internal.auth.zzau;
import com.google.android.gms.internal.auth.zzax;

public final class GetBytesCall extends AccountTransferApiCall {
    public final zzax request;

    public GetBytesCall(zzax request) {
        super(1607);
        this.request = request;
    }

    @Override
    public void dispatch(zzau service) {
        // A new callback is made on each dispatch; this is passed once as owner for the result and
        // again as the call whose source receives failures.
        service.zzg(new ByteArrayCallback(this, (AccountTransferApiCall) this), request);
    }
}
