package app.action;

import app.flow.StepRunner;

import java.util.Map;

/**
 * Runs after the ghost spawn delay. The owner's stepId goes into state.stepCounter before the
 * callback, so the next step starts with the lock already set.
 */
public final class ResumeCallbackRunnable implements Runnable {
    public final GhostSpawnAction owner;
    public final StepRunner callback;
    public final Map params;

    public ResumeCallbackRunnable(GhostSpawnAction owner, StepRunner callback, Map params) {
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
        item.state.stepCounter = item.stepId;
        callback.next(params);
    }
}
