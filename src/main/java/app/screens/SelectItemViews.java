package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Three actor slots; SelectItemsDialog's item view fills them from its layout.
 */
public final class SelectItemViews {
    public Image bg;
    public Image lv;
    public Image img;

    /**
     * Leaves all slots null, so every method fails until they are assigned.
     */
    public SelectItemViews() {
    }
}
