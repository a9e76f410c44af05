/*
 * Bridges a Play services callback to a TaskCompletionSource: zzb turns the incoming info into an
 * AppSetIdInfo, or null when none arrives, and TaskUtil.setResultOrApiException then completes the
 * task with that result on a successful status or fails it with an ApiException otherwise.
 */
package app.appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdCallback extends zze
{
    public final TaskCompletionSource taskSource;

    public AppSetIdCallback(TaskCompletionSource taskCompletionSource)
    {
        taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, zzc info)
    {
        AppSetIdInfo appSetIdInfo;
        // The status alone decides success, so a null info with a successful status still
        // completes the task, with a null result.
        if (info != null)
        {
            appSetIdInfo = new AppSetIdInfo(info.zzb(), info.zza());
        }
        else
        {
            appSetIdInfo = null;
        }
        TaskUtil.setResultOrApiException(status, appSetIdInfo, taskSource);
    }
}
