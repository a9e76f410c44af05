/*
 * Completes a GetBytesCall's task with the byte array the service returns; a failure goes through
 * the inherited zzd, which sets an exception instead.
 */
package app.accounttransfer;

public final class ByteArrayCallback extends StatusCallback {
    public final GetBytesCall owner;

    public ByteArrayCallback(GetBytesCall owner, AccountTransferApiCall apiCall) {
        super(apiCall);
        this.owner = owner;
    }

    @Override
    public void zzb(byte[] result) {
        owner.callback.setResult(result);
    }
}
