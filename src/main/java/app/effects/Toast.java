/*
 * Shows a centered message box that fades in, stays for displayDuration, fades out and removes
 * itself. The constructor loads the "toast" layout and binds its actors into content, whose helper
 * is the message Label, callbackTarget the background Image and context the icon Image. setMessage
 * sizes the box around the text and must run before show, which reads that size to center the box.
 */
package app.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.screens.AdLoadCallback;

import app.util.UiHelper;
import app.util.UiLoader;

public final class Toast extends Group {
    public float displayDuration = 1.5f;
    public final float fadeDuration = 0.3f;

    public final AdLoadCallback content = new AdLoadCallback(1);

    /**
     * A toast holding msg; call show(stage) on it.
     */
    public static Toast make(String msg) {
        Toast toast = new Toast();
        toast.setMessage(msg);
        return toast;
    }

    public Toast() {
        UiLoader.load(this, "toast");
        this.content.bindActors(this);
    }

    public final void setMessage(String msg) {
        AdLoadCallback layout = this.content;
        ((Label) layout.helper).setWrap(false);
        ((Label) layout.helper).setText(msg);
        float prefWidth = ((Label) layout.helper).getPrefWidth();
        float prefHeight = ((Label) layout.helper).getPrefHeight();
        // Text width is kept between 300 and 500; longer text wraps at 500 and its height is
        // measured again once the width is fixed.
        float max = Math.max(prefWidth, 300.0f);
        if (max > 500.0f) {
            ((Label) layout.helper).setWrap(true);
            max = 500.0f;
            ((Label) layout.helper).setWidth(max);
            prefHeight = ((Label) layout.helper).getPrefHeight();
        }
        float max2 = Math.max(prefHeight, 80.0f);
        // A 100 margin on the left holds the icon and 40 pads the right, top and bottom; text 200
        // wide and 30 high gives a 440 by 160 box.
        setSize(max + 100.0f + 40.0f, max2 + 40.0f + 40.0f);
        ((Image) layout.callbackTarget).setSize(getWidth(), getHeight());
        ((Label) layout.helper).setSize(max, max2);
        ((Label) layout.helper).setPosition(100.0f, (getHeight() / 2.0f) - (((Label) layout.helper).getHeight() / 2.0f));
        ((Image) layout.context).setY((getHeight() / 2.0f) - (((Image) layout.context).getHeight() / 2.0f));
    }

    public final void showWarning(Stage stage) {
        ((Image) this.content.context).setDrawable(UiHelper.getDrawable("core/toastWarn"));
        show(stage);
    }

    public final void show(Stage stage) {
        if (stage != null) {
            setPosition(stage.getWidth() / 2.0f, stage.getHeight() / 2.0f, Align.center);
            stage.addActor(this);
            setColor(Color.CLEAR);
            setScale(0.9f);
            // Fade and scale in over 0.3 s, hold 1.5 s, fade and shrink out over 0.3 s, then
            // detach: about 2.1 s in total.
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, this.fadeDuration, Interpolation.pow2In), Actions.alpha(1.0f, this.fadeDuration, Interpolation.pow2In)), Actions.delay(this.displayDuration), Actions.parallel(Actions.scaleTo(0.9f, 0.9f, this.fadeDuration, Interpolation.pow2Out), Actions.alpha(0.0f, this.fadeDuration, Interpolation.pow2Out)), Actions.removeActor()));
        }
    }
}
