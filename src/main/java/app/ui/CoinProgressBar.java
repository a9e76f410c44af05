package app.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/**
 * Progress bar counted in units (coins, scores): value runs from 0 to maxValue.
 */
public class CoinProgressBar extends BaseProgressBar {

    public CoinProgressBar(float maxValue, TextureRegion bg, TextureRegion fg) {
        super(maxValue, bg, fg);
    }
}
