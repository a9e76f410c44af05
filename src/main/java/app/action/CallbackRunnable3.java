/*
 * Runnable that calls next on a stored StepRunner with its stored params map, so a step can resume
 * from a scene2d action.
 */
package app.action;

import app.flow.StepRunner;

import java.util.Map;

public final class CallbackRunnable3 implements Runnable {
    public final StepRunner callback;
    public final Map params;

    public CallbackRunnable3(StepRunner callback, Map params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        this.callback.next(this.params);
    }

}
