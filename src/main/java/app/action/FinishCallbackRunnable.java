/*
 * Runnable that ends a hint step. When run, it casts the owning HintDelayEffect's scene hint
 * helper to Helper and removes the previous hint. Only then does it advance the StepRunner with
 * the stored params, so the hint is gone before the next step starts.
 */
package app.action;

import app.flow.StepRunner;

import java.util.Map;

/**
 * 回调前关闭提示
 *
 */
public final class FinishCallbackRunnable implements Runnable {
    public final HintDelayEffect owner;
    public final StepRunner callback;
    public final Map params;

    public FinishCallbackRunnable(HintDelayEffect owner, StepRunner callback, Map params) {
        this.owner = owner;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        ((com.lorrolix.match3.help.Helper) owner.scene.hintController.helper).removePrevHelp();

        callback.next(params);
    }
}
