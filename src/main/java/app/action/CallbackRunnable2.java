/*
 * Wraps a StepRunner and its parameter map as a Runnable, so a delayed scene action can resume the
 * step chain.
 */
package app.action;

import java.util.Map;

//执行回调
public final class CallbackRunnable2 implements Runnable {
    public final app.flow.StepRunner callback;
    public final Map params;

    public CallbackRunnable2(app.flow.StepRunner callback, Map params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        callback.next(params);
    }
}
