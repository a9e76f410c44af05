package app.action;

import java.util.Map;

//执行回调
public final class CallbackRunnable2 implements Runnable {
    /**
     * Holds callback and params so a delayed scene2d action can run them later.
     */
    public final com.android.billingclient.api.w_2 callback;
    public final Map params;

    public CallbackRunnable2(com.android.billingclient.api.w_2 callback, Map params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        callback.f(params);
    }
}
