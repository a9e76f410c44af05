/*
 * A map marker for one level, loaded from the levelHead layout and named "level" plus the stage
 * number. The constructor sets the shown number and a clamped star count, then applies the level
 * state. Passed levels show the pass image with star art. The current level shows the pass image,
 * hides the stars and pulses its light image in a loop. Any other state shows the lock image with
 * the stars hidden.
 */
package ui.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.core.enums.LevelState;

import app.util.UiHelper;
import app.util.UiLoader;

public final class LevelNode extends Group {
    public Image stateImage;
    public Image starsImage;
    public final int starCount;
    public Image lightImage;

    public LevelNode(int stage, int displayIndex, int starCount, LevelState levelState) {
        // Clamp the star count to 0..3.
        this.starCount = Math.min(3, Math.max(0, starCount));
        // The name lets the map find this node by stage, for example "level12" for stage 12.
        setName("level" + stage);

        UiLoader.load(this, "levelHead");

        // With transform off, the group draws its children without applying its own scale or
        // rotation, which batches faster but ignores scale actions set on the group itself.
        setTransform(false);

        this.starsImage = this.findActor("stars");
        this.stateImage = this.findActor("states");
        this.lightImage = this.findActor("light");
        Label l = this.findActor("levelLabel");
        l.setText(displayIndex + "");

        updateState(levelState);
    }

    public final void updateState(LevelState levelState) {
        // A passed level with zero stars keeps whatever star image the layout loaded.
        if (levelState == LevelState.hasPass) {
            this.stateImage.setDrawable(UiHelper.getDrawable("map/statePass"));
            if (this.starCount == 1) {
                this.starsImage.setDrawable(UiHelper.getDrawable("map/levelStar1"));
            } else if (this.starCount == 2) {
                this.starsImage.setDrawable(UiHelper.getDrawable("map/levelStar2"));
            } else if (this.starCount == 3) {
                this.starsImage.setDrawable(UiHelper.getDrawable("map/levelStar3"));
            }

        } else if (levelState == LevelState.current) {
            // The current level uses the same state image as a passed level, but its stars are
            // hidden.
            this.stateImage.setDrawable(UiHelper.getDrawable("map/statePass"));
            this.starsImage.setVisible(false);
            // Centring the origin makes the light scale around its middle rather than its
            // lower-left corner.
            this.lightImage.setOrigin(this.lightImage.getWidth() / 2, this.lightImage.getHeight() / 2);
            // Each cycle grows the light to three times its size while fading it out over one
            // second, then snaps back to full size and full opacity at once.
            this.lightImage.addAction(
                    Actions.forever(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.scaleTo(3, 3, 1),
                                            Actions.alpha(0, 1)),
                                    Actions.parallel(
                                            Actions.scaleTo(1, 1, 0),
                                            Actions.alpha(1, 0))
                            )
                    )
            );
        } else {
            // Any other state, including null, takes this branch because the checks above use
            // identity comparison.
            this.stateImage.setDrawable(UiHelper.getDrawable("map/stateLock"));
            this.starsImage.setVisible(false);
        }
    }

}
