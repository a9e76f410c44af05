/*
 * Completes a TaskCompletionSource from a status: code 6 is always turned into an ApiException and
 * set with trySetException, and any other code is passed to TaskUtil.setResultOrApiException.
 */
package app.task2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusTaskListener extends IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;

    public StatusTaskListener(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        // trySetException returns without effect if the task has already been completed.
        if (status.getStatusCode() == 6) {
            this.taskSource.trySetException(ApiExceptionUtil.fromStatus(status));
        } else {
            TaskUtil.setResultOrApiException(status, this.taskSource);
        }
    }
}
