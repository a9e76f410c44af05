package game.actors;

import app.element.MagicCollectorElement;
import app.spine.SpineActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Spine creature drawn on a magic collector's cell; it loops "idle" + its level ("idle2" at level
 * 2) and grows with create + level.
 */
public class CreatureActor extends ElementBackground {
    public final MagicCollectorElement data;
    public final SpineActor spine;

    public CreatureActor(MagicCollectorElement element, String spineName) {
        super(element);
        this.data = element;
        this.spine = new SpineActor(spineName);
        spine.setAnimation("idle" + element.collectorLevel, true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        spine.setBounds(getX(), getY(), getWidth(), getHeight());
        spine.setScale(getScaleX(), getScaleY());
        spine.setColor(getColor());
        spine.act(Gdx.graphics.getDeltaTime());
        spine.draw(batch, parentAlpha);
    }
}
