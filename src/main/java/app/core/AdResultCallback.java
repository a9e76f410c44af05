/*
 * Relays an ad result to the game thread: callback hands its work to Gdx.app.postRunnable, so the
 * Runnables and the toast run on the libGDX render thread instead of the thread that reported the
 * result.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final class AdResultCallback implements LorroLixCallback {
    public final Runnable onSuccess;
    public final Stage stage;
    public final Runnable onFailure;

    public AdResultCallback(Stage stage, Runnable onSuccess) {
        this.onSuccess = onSuccess;
        this.stage = stage;
        this.onFailure = null;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A true result runs only onSuccess; a false one first shows the localized text
                // for msg as a toast on stage, then runs onFailure if it is set.
                if (callbackData.result) {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    app.effects.Toast.make(LorroLix.localization.get(callbackData.msg)).show(stage);
                    if (onFailure != null) {
                        onFailure.run();
                    }
                }
            }
        });

    }
}
