/*
 * A pulsing lottery button that is shown only while an ad is loaded. The constructor loads the
 * lottery layout and starts two loops: a breathing scale on the main image and a ripple on the
 * background. It also attaches a click-sound listener. act checks ad availability again on every
 * frame.
 */
package ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.AdUtils;
import app.util.UiLoader;

public final class LotteryGroup extends Group {
    public Actor normalActor;
    public Actor backgroundActor;

    public LotteryGroup() {
        UiLoader.load(this, "lottery");

        this.normalActor = this.findActor("nomal");
        this.backgroundActor = this.findActor("bg");

        // The origin is centred using the size the layout gave the group, so scaling happens
        // around the middle.
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        // The main image shrinks to 90% over one second and grows back over one second, forever.
        this.normalActor.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(0.9f, 0.9f, 1),
                Actions.scaleTo(1f, 1f, 1)
        )));
        // The ripple doubles the background's size while fading it out over one second, then
        // resets at once.
        this.backgroundActor.addAction(Actions.forever(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(2, 2, 1),
                        Actions.alpha(0, 1)
                ),
                Actions.parallel(
                        Actions.scaleTo(1, 1, 0),
                        Actions.alpha(1, 0)
                )))
        );
        this.addListener(new ButtonClickListener(this));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // This runs every frame after the actions advance, so the button hides as soon as no ad is
        // loaded and shows again once one is.
        if (!AdUtils.isAdLoaded()) {
            this.setVisible(false);
        } else {
            this.setVisible(true);
        }
    }

}
