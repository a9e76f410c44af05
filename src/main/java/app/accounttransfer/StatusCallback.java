/*
 * Base service callback for calls that return a value: it holds the call it reports to, and its
 * final zzd turns a failure Status into an AccountTransferException on that call's completion
 * source. Subclasses add the success methods that set results.
 */
package app.accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;
import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzan;
import com.google.android.gms.tasks.TaskCompletionSource;

public class StatusCallback extends zzan {
    public final AccountTransferApiCall callback;

    public StatusCallback(AccountTransferApiCall callback) {
        this.callback = callback;
    }

    @Override
    public final void zzd(Status paramStatus) {
        // Read at failure time, so doExecute must already have stored the source on the call.
        final TaskCompletionSource source = callback.callback;
        final Api hold2 = AccountTransferClient.j;
        source.setException(new AccountTransferException(paramStatus));
    }
}
