/*
 * Completion of GridHighlightAction's delay: it writes the owner's stepId into state.stage and
 * only then resumes the chain with the saved parameters, so the next step sees the updated stage.
 */
package app.action;

import java.util.Map;

//高亮延迟一段时间后,执行回调
public final class DelayedCallbackRunnable implements Runnable {
    public final GridHighlightAction owner;
    public final app.flow.StepRunner callback;
    public final Map params;

    public DelayedCallbackRunnable(GridHighlightAction owner, app.flow.StepRunner callback, Map params) {
        this.owner = owner;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        owner.state.stage = owner.stepId;
        callback.next(params);
    }
}
