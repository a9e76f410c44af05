/*
 * Gives a call one TaskCompletionCallback, built at construction and bound to this call, so it
 * completes the source that doExecute later stores.
 */
package app.accounttransfer;

public abstract class ApiCallWithCallback extends AccountTransferApiCall {
    public final TaskCompletionCallback statusCallback;

    public ApiCallWithCallback(int method_id) {
        super(method_id);
        this.statusCallback = new TaskCompletionCallback(this);
    }
}
