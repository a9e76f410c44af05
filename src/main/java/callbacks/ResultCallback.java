/*
 * Callback that receives a BuildRoomGroup event and exposes a string key.
 */
package callbacks;

import app.build.BuildRoomGroup;

public interface ResultCallback {
    void onEvent(BuildRoomGroup preroll);

    String getKey();
}
