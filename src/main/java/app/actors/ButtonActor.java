/*
 * Builds a pressable button from a background image, sized to its up drawable when one is given,
 * and an optional centred label. A touch listener switches the pressed look through setPressed.
 * sizeChanged keeps both children stretched over the whole group.
 */
package app.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import base.BaseGroup;

/**
 * Button made of a background image and a centred label. While pressed it shrinks a little and is
 * shown darker (or shows its down drawable when it has one).
 */
public class ButtonActor extends BaseGroup {
    public Image bg;
    public Label label;
    public Drawable up;
    public Drawable down;
    public boolean pressed;

    public ButtonActor(Drawable up, Drawable down, Label label) {
        this.up = up;
        this.down = down;
        this.bg = new Image(up);
        addActor(this.bg);
        this.label = label;
        if (label != null) {
            label.setAlignment(Align.center);
            addActor(label);
        }
        if (up != null) {
            setSize(up.getMinWidth(), up.getMinHeight());
        }
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer with the primary button presses it. Returning false means
                // this listener gets no touchUp for other touches.
                if (pointer != 0 || button != 0) {
                    return false;
                }
                setPressed(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs on release wherever the finger ends, so the normal look always comes back.
                setPressed(false);
            }
        });
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        if (down != null) {
            bg.setDrawable(pressed ? down : up);
        } else {
            bg.setColor(pressed ? Color.GRAY : Color.WHITE);
        }
        // The origin is reset on each call, so the 0.95 scale shrinks toward the current centre
        // even after a resize.
        setOrigin(Align.center);
        setScale(pressed ? 0.95f : 1.0f);
    }

    public void setText(String text) {
        label.setText(text);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        if (bg != null) {
            bg.setSize(getWidth(), getHeight());
        }
        // Stretching the label over the group lets its centre alignment centre the text on the
        // background.
        if (label != null) {
            label.setSize(getWidth(), getHeight());
        }
    }
}
