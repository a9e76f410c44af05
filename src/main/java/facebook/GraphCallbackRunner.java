/*
 * Runnable that invokes a stored Graph request callback when it is run on some thread or executor.
 */
package facebook;

import com.facebook.GraphRequest;

public final class GraphCallbackRunner implements Runnable {
    public final GraphRequest.b_2 callback;

    public GraphCallbackRunner(GraphRequest.b_2 callback, long callGraphResponseWithMEIndex, long eventsInFileMax) {
        this.callback = callback;
    }

    /**
     * The cast throws ClassCastException if the callback is any b_2 implementation other than e_2.
     */
    @Override
    public final void run() {
        ((GraphRequest.e_2) this.callback).a();
    }

}
