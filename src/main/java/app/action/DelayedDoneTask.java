/*
 * Completes the trigger step after its delay: the step's id is written into the board state's
 * stepCounter before callback.next receives the saved map.
 */
package app.action;

import java.util.Map;

public final class DelayedDoneTask implements Runnable {
    final TriggerStep owner;
    final app.flow.StepRunner callback;
    final Map data;

    public DelayedDoneTask(TriggerStep triggerStep, app.flow.StepRunner callback, Map map) {
        this.owner = triggerStep;
        this.callback = callback;
        this.data = map;
    }

    @Override
    public final void run() {
        this.owner.state.stepCounter = this.owner.stepId;
        this.callback.next(this.data);
    }
}
