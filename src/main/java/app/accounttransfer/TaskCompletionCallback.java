/*
 * Reports the outcome of a call with no return value: zze completes the owner's task with a null
 * result, and zzd fails it with an AccountTransferException wrapping the Status. The owner's
 * callback field must already be set by doExecute.
 */
package app.accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzan;

public final class TaskCompletionCallback extends zzan {
    public final ApiCallWithCallback owner;

    public TaskCompletionCallback(ApiCallWithCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void zzd(Status status) {
        owner.callback.setException(new AccountTransferException(status));
    }

    @Override
    public void zze() {
        owner.callback.setResult(null);
    }
}
