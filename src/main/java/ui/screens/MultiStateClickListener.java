/*
 * Click listener that ties one MultiStateButton to its MultiStateButtonGroup. On each click it
 * hands that button to the group's onButtonClicked handler.
 */
package ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.ui.actors.MultiStateButton;
import com.lorrolix.ui.actors.MultiStateButtonGroup;

public final class MultiStateClickListener extends ClickListener {
    public final MultiStateButtonGroup owner;
    public final MultiStateButton button;

    public MultiStateClickListener(MultiStateButtonGroup buttonGroup, MultiStateButton button) {
        this.owner = buttonGroup;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.owner.onButtonClicked(button);
    }
}
