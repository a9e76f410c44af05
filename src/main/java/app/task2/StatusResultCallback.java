/*
 * Completes a TaskCompletionSource from a status alone. TaskUtil.setResultOrApiException sets a
 * null result when the status succeeds and an ApiException otherwise.
 */
package app.task2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultCallback extends zzi {
    public final int mode;
    public final TaskCompletionSource taskSource;

    public StatusResultCallback(TaskCompletionSource taskCompletionSource, int i) {
        this.mode = i;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status) {
        // Both branches make the same call, so mode 0 and any other value give the same outcome.
        switch (this.mode) {
            case 0:
                TaskUtil.setResultOrApiException(status, this.taskSource);
                break;
            default:
                TaskUtil.setResultOrApiException(status, this.taskSource);
                break;
        }
    }
}
