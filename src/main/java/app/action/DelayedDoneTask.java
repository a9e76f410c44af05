package app.action;

import java.util.Map;

/**
 * Ends the trigger step after its delay.
 */
public final class DelayedDoneTask implements Runnable {
    final TriggerStep owner;
    final com.android.billingclient.api.w_2 callback;
    final Map data;

    public DelayedDoneTask(TriggerStep triggerStep, com.android.billingclient.api.w_2 callback, Map map) {
        this.owner = triggerStep;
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
