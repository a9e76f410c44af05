package app.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/**
 * Progress bar of the layouts; setProgress takes a fraction from 0 to 1.
 */
public class ProgressBarActor extends BaseProgressBar {

    public ProgressBarActor(TextureRegion bg, TextureRegion fg) {
        super(1f, bg, fg);
    }
}
