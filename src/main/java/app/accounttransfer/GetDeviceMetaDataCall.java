/*
 * Requests device metadata under method id 1608, handing the service a fresh
 * DeviceMetaDataCallback.
 */
package app.accounttransfer;

import com.google.android.gms.internal.auth.zzaq;
import com.google.android.gms.internal.auth.zzau;

public final class GetDeviceMetaDataCall extends AccountTransferApiCall {
    public final zzaq request;

    public GetDeviceMetaDataCall(zzaq request) {
        super(1608);
        this.request = request;
    }

    @Override
    public void dispatch(zzau service) {
        // Both constructor arguments are this call, so success and failure complete the same task
        // source.
        service.zzd(new DeviceMetaDataCallback(this, (AccountTransferApiCall) this), request);
    }
}
