package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import app.actors.ButtonActor;

/**
 * Button with an icon on its left and the text beside it (a price with its coin icon). The icon is
 * the start point of the flying coins.
 */
public class MoreButton extends ButtonActor {
    public Actor icon;

    public MoreButton(Drawable up, Drawable down, Label label, Actor icon) {
        super(up, down, label);
        this.icon = icon;
        if (icon != null) {
            addActor(icon);
            sizeChanged();
        }
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        if (icon != null) {
            // The icon takes the left third, the label the rest.
            icon.setPosition(getWidth() / 6f, getHeight() / 2f, Align.center);
            label.setSize(getWidth() * 2f / 3f, getHeight());
            label.setX(getWidth() / 3f);
        }
    }
}
