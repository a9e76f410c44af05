package effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Actor that shows a pooled particle effect at its position. When the effect completes, the actor
 * removes itself and frees the effect; finished stops it (the caller then frees and removes it).
 */
public class TextPopup extends Actor {
    public final TextStyle style;
    public boolean finished;

    public TextPopup(TextStyle style) {
        this.style = style;
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (finished) {
            return;
        }
        style.effect.setPosition(getX(), getY());
        style.effect.update(delta);
        if (style.effect.isComplete()) {
            finished = true;
            remove();
            style.free();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!finished) {
            style.effect.draw(batch);
        }
    }
}
