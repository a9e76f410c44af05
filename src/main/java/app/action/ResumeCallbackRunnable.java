package app.action;

import com.android.billingclient.api.w_2;

import java.util.Map;

/**
 * Runs after the ghost spawn delay. The owner's priority goes into state.lockPriority before the
 * callback, so the next step starts with the lock already set.
 */
public final class ResumeCallbackRunnable implements Runnable {
    public final GhostSpawnAction owner;
    public final w_2 callback;
    public final Map params;

    public ResumeCallbackRunnable(GhostSpawnAction owner, w_2 callback, Map params) {
        this.owner = owner;
        this.callback = callback;
        this.params = params;
    }

    /**
     * 精灵动画完成，准备回调
     */
    @Override
    public final void run() {
        GhostSpawnAction item = owner;
        item.state.lockPriority = item.priority;
        callback.f(params);
    }
}
