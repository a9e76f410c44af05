package app.action;

import com.android.billingclient.api.w_2;

import java.util.Map;

/**
 * Lets the callback run later as a scene action; params are passed through unchanged.
 */
public final class CallbackRunnable3 implements Runnable {
    public final w_2 callback;
    public final Map params;

    public CallbackRunnable3(w_2 callback, Map params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        this.callback.f(this.params);
    }

}
