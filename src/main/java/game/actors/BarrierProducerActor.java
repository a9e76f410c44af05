/*
 * Renders a producer tile as a Spine skeleton that loops its idle animation, with its skin named
 * by the code of the produced barrier type. While the producer's spawn count is positive, the
 * count is overlaid as a label that follows the element's alpha and scale.
 */
package game.actors;

import app.board.GameElement;
import app.element.BarrierProducer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.core.enums.ElementType;

import game.ui.ProducerFactory;
import app.util.UiHelper;
import com.esotericsoftware.spine.Skeleton;

public final class BarrierProducerActor extends BaseSpineActor {
    public final BarrierProducer producer;
    public Label countLabel;

    public BarrierProducerActor(GameElement element) {
        super(element);
        producer = (BarrierProducer) element;
    }

    @Override
    public final Skeleton createModel() {
        ProducerFactory.Config config = new ProducerFactory.Config("game/eleBarrierProducer", 1.0f);
        return ProducerFactory.getInstance().create(config);
    }

    @Override
    public final void initAnimation() {
        // called from the super constructor, before producer is assigned
        ElementType barrierType = ((BarrierProducer) element).producedType;
        // Reading the producer field here would throw because it is still null, so the cast on
        // element reaches the same object instead.
        String barrierCode = barrierType.code;
        model.setSkin(barrierCode);
        // Reapplies slot attachments so the newly chosen skin shows at once.
        model.setSlotsToSetupPose();
        setAnimation("idle", true);
    }


    @Override
    public final void syncPosition() {
        // Centres the skeleton on both axes of the element's box, where the base version anchors
        // it at the bottom edge.
        model.setX(element.getX() + element.getWidth() / 2);
        model.setY(element.getY() + element.getHeight() / 2);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (producer.spawnCount > 0) {
            if (countLabel == null) {
                // Built once, on the first frame with a positive count, and reused afterwards.
                countLabel = UiHelper.createLabel("size40_mb", "0", Color.WHITE);
            }
            countLabel.setText("" + producer.spawnCount);
            countLabel.setPosition(element.getX() + 30, element.getY() + 20);

            countLabel.getColor().a = element.getColor().a;
            // Keeps the font scale positive: an element scale of 0 gives 0.01, while 0.5 passes
            // through unchanged.
            float scale = element.getScaleX() > 0 ? element.getScaleX() : 0.01f;
            countLabel.setFontScale(scale);

            countLabel.draw(batch, parentAlpha);
        }
    }
}
