/*
 * Completes a GetDeviceMetaDataCall's task with the DeviceMetaData the service passes to zzc; a
 * failure Status reaches the inherited zzd, which fails the task with an AccountTransferException.
 */
package app.accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

public final class DeviceMetaDataCallback extends StatusCallback {
    public final GetDeviceMetaDataCall owner;

    public DeviceMetaDataCallback(GetDeviceMetaDataCall owner, AccountTransferApiCall apiCall) {
        super(apiCall);
        this.owner = owner;
    }

    @Override
    public void zzc(DeviceMetaData result) {
        owner.callback.setResult(result);
    }
}
