/*
 * Completes a TaskCompletionSource from a status and an int reply:
 * TaskUtil.setResultOrApiException sets the boxed int when the status succeeds, and an
 * ApiException built from the status otherwise.
 */
package app.task2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntTaskCallback extends zzd {
    public final TaskCompletionSource taskSource;

    public IntTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, int i) {
        TaskUtil.setResultOrApiException(status, Integer.valueOf(i), this.taskSource);
    }
}
