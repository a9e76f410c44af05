/*
 * Pop-up that loads its layout and binds its actors into ui. A click on the bound confirm actor
 * plays a sound and hides the dialog.
 */
package app.dialog;

import app.screens.AdLoadCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.frame.PopDialog;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class NeedMoreStarsDialog extends PopDialog {

    @Override
    public void bindUI() {
        UiLoader.load(this,"ui/dialog/need_more_stars_dialog.xml");
        // Binding runs after the layout is loaded, so the named actors exist to be found.
        ui.bindActors(this);
    }

    public final AdLoadCallback ui = new AdLoadCallback(0);

    @Override
    public void bindListeners() {
        // A click on the confirm button closes the dialog and passes closeCallback on to hide.
        ((Actor) ui.helper).addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                NeedMoreStarsDialog that = NeedMoreStarsDialog.this;
                that.hide(that.closeCallback);
            }
        });
    }
}
