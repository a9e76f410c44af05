package app.action;

import java.util.Map;

public final class FinishTask implements Runnable {
    final BumpStep owner;
    final app.flow.StepRunner callback;
    final Map data;

    public FinishTask(BumpStep bumpStep, app.flow.StepRunner callback, Map map) {
        this.owner = bumpStep;
        this.callback = callback;
        this.data = map;
    }

    @Override
    public final void run() {
        // Sets stage, the follow-up steps' counter, not stepCounter, to the bump step's id before the
        // callback runs.
        this.owner.state.stage = this.owner.stepId;
        this.callback.next(this.data);
    }
}
