/*
 * Completes the teleport step once its animation ends: it first writes the owning step's id into
 * the shared board state's stepCounter, then passes the saved map to callback.next.
 */
package app.action;

import java.util.Map;

public final class ApplyDoneTask implements Runnable {
    final TeleportStep owner;
    final app.flow.StepRunner callback;
    final Map data;

    public ApplyDoneTask(TeleportStep teleportStep, app.flow.StepRunner callback, Map map) {
        this.owner = teleportStep;
        this.callback = callback;
        this.data = map;
    }

    @Override
    public final void run() {
        this.owner.state.stepCounter = this.owner.stepId;
        this.callback.next(this.data);
    }
}
