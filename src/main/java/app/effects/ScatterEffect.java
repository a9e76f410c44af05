/*
 * Variant of the fly effect in which each actor starts at a random point near startPosition, fades
 * and grows in, then shrinks while flying to targetPosition.
 */
package app.effects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;

import app.util.UiHelper;

public abstract class ScatterEffect extends FlyEffect {
    public final Vector2 scatterRange = new Vector2(100.0f, 100.0f);

    public ScatterEffect(int i) {
        super(i);
    }

    @Override
    public final Action createMoveAction() {
        // Scale eases down to 0.3 over the same duration as the move, so an actor reaches the
        // target at a third of its size.
        return Actions.parallel(Actions.scaleTo(0.3f, 0.3f, this.duration, Interpolation.pow2), Actions.moveToAligned(this.targetPosition.x, this.targetPosition.y, 1, this.duration));
    }

    @Override
    public final ParallelAction createPopAction() {
        return Actions.parallel(Actions.alpha(1.0f, 0.2f, Interpolation.pow2Out), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow2Out));
    }

    @Override
    public final void initActor(Actor actor) {
        UiHelper.centerOrigin(actor);
        actor.setScale(0.0f);
        actor.setVisible(false);
        actor.getColor().a = 0.0f;
        // Offsets are drawn separately per axis within plus or minus scatterRange; with start
        // (500, 400) the center lands at x 400 to 600 and y 300 to 500.
        actor.setPosition(this.startPosition.x + MathUtils.random(-this.scatterRange.x, this.scatterRange.x), this.startPosition.y + MathUtils.random(-this.scatterRange.y, this.scatterRange.y), Align.center);
    }
}
