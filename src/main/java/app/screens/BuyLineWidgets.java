package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widgets.MoreButton;

/**
 * Holds actor references only. BuyHeartDialog's buy line assigns them from its layout.
 */
public final class BuyLineWidgets {
    public Label numLabel;
    public MoreButton watchAd;
    public MoreButton buy;
    public Image img;
    public Label labelFull;
}
