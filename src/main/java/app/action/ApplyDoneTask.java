package app.action;

import java.util.Map;

/**
 * Ends a teleport once the covering has been spawned at the target.
 */
public final class ApplyDoneTask implements Runnable {
    final TeleportStep owner;
    final com.android.billingclient.api.w_2 callback;
    final Map data;

    public ApplyDoneTask(TeleportStep teleportStep, com.android.billingclient.api.w_2 callback, Map map) {
        this.owner = teleportStep;
        this.callback = callback;
        this.data = map;
    }

    @Override
    public final void run() {
        // The step id is set as active before the callback runs, so anything the callback reaches
        // already sees it.
        this.owner.state.activeStep = this.owner.stepId;
        this.callback.f(this.data);
    }
}
