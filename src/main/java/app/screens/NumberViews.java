/*
 * Looks up a number label and two images by name under a root group. Variant picks which names are
 * read, and the fields stay null until bindActors runs.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class NumberViews {
    // Selects which layout bindActors reads.
    public final int variant;
    public Label numLabel;
    public Image backgroundImage;
    public Image okImage;

    public NumberViews(int variant) {
        this.variant = variant;
    }

    /**
     * Variant 0 reads label, img and ok; any other value reads numLabel, bg and img. The actor
     * named img therefore lands in backgroundImage for variant 0 but in okImage otherwise.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.numLabel = (Label) root.findActor("label");
                this.backgroundImage = (Image) root.findActor("img");
                this.okImage = (Image) root.findActor("ok");
                return;
            default:
                this.numLabel = (Label) root.findActor("numLabel");
                this.backgroundImage = (Image) root.findActor("bg");
                this.okImage = (Image) root.findActor("img");
                return;
        }
    }

}
