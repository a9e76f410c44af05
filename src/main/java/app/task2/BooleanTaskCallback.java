/*
 * Completes a TaskCompletionSource from a status and a boolean reply:
 * TaskUtil.setResultOrApiException sets the boxed boolean when the status succeeds, and an
 * ApiException built from the status otherwise.
 */
package app.task2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanTaskCallback extends zzf {
    public final TaskCompletionSource taskSource;

    public BooleanTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, boolean z) {
        TaskUtil.setResultOrApiException(status, Boolean.valueOf(z), this.taskSource);
    }
}
