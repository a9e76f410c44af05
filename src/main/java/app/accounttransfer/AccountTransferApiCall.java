/*
 * Base for account-transfer Play services calls: doExecute takes the connected client and the
 * task's completion source, stores the source in callback, then passes the client's zzau service
 * to the subclass's dispatch, whose callbacks later complete that same source.
 */
package app.accounttransfer;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.auth.zzap;
import com.google.android.gms.internal.auth.zzau;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class AccountTransferApiCall extends TaskApiCall {
    public TaskCompletionSource callback;

    public AccountTransferApiCall(int method_id) {
        super(null, false, method_id);
    }

    public abstract void dispatch(zzau zzau);

    @Override
    public final void doExecute(Api.AnyClient client, TaskCompletionSource callback) {
        final BaseGmsClient gmsClient = (zzap) client;
        // Must be stored before dispatch, because the callbacks created there read this field to
        // set the task's result or exception.
        this.callback = callback;
        dispatch((zzau) gmsClient.getService());
    }
}
