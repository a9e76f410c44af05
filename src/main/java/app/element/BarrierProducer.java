/*
 * A board obstacle tied to one element colour: getType reports that colour, and
 * ProducedElementSpawner replaces it at its cell with a barrier. Construction first turns the
 * random variant into a concrete producer type, using the level's element chance table. It then
 * maps the producer type to the colour it stands for. duplicate copies that colour and the turn
 * count.
 */
package app.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.enums.ElementType;

import java.util.Map;

import game.actors.BarrierProducerActor;
import app.board.GameElement;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import game.board.BoardView;

public final class BarrierProducer extends BaseObstacleElement {
    /**
     * Turn count given at construction; duplicate copies it.
     */
    public int spawnCount;
    //生产的元素类型
    public ElementType producedType;

    public BarrierProducer(int posX, int posY, ElementType elementType) {
        super(posX, posY, elementType);
    }

    public BarrierProducer(int row, int col, int turns, ElementType eleType, BoardView board) {
        super(row, col, eleType, board);
        this.spawnCount = turns;
        // The random variant picks only among colours that have an entry in the level's element
        // chance map. For example, a level with chances for eleA and eleC yields barrierProducerA
        // or barrierProducerC.
        if (this.elementType == ElementType.randomBarrierProducer) {
            Map<String, Integer> chance = this.board.levelData.getElementChance();
            Array<ElementType> producerArr = new Array<ElementType>();
            if (chance.get(ElementType.eleA.code) != null) {
                producerArr.add(ElementType.barrierProducerA);
            }
            if (chance.get(ElementType.eleB.code) != null) {
                producerArr.add(ElementType.barrierProducerB);
            }
            if (chance.get(ElementType.eleC.code) != null) {
                producerArr.add(ElementType.barrierProducerC);
            }
            if (chance.get(ElementType.eleD.code) != null) {
                producerArr.add(ElementType.barrierProducerD);
            }
            if (chance.get(ElementType.eleE.code) != null) {
                producerArr.add(ElementType.barrierProducerE);
            }
            // libGDX Array.random returns null on an empty array, so a level with none of the five
            // colours leaves elementType null and producedType unset.
            this.elementType = producerArr.random();
        }

        // Each producer letter maps to the element with the same letter; any other type leaves
        // producedType null.
        if (this.elementType == ElementType.barrierProducerA) {
            this.producedType = ElementType.eleA;
        } else if (this.elementType == ElementType.barrierProducerB) {
            this.producedType = ElementType.eleB;
        } else if (this.elementType == ElementType.barrierProducerC) {
            this.producedType = ElementType.eleC;
        } else if (this.elementType == ElementType.barrierProducerD) {
            this.producedType = ElementType.eleD;
        } else if (this.elementType == ElementType.barrierProducerE) {
            this.producedType = ElementType.eleE;
        }

    }

    /**
     * Callers of getType see the produced colour instead of the producer type, for example eleB
     * for barrierProducerB.
     */
    @Override
    public final ElementType getType() {
        return producedType;
    }

    @Override
    public final void initRenderer() {
        renderer = new BarrierProducerActor(this);
    }

    @Override
    public final boolean canSelect() {
        // Players cannot select the producer.
        return false;
    }

    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.barrier.crush");
    }

    @Override
    public final void onAfterRemove() {
        float sx = getX(Align.center);
        float sy = getY(Align.center);
        Group parent = getParent();
        if (parent != null) {
            BonusTimeSound.play("game/eleBarrierProducer", null, "explode", sx, sy, parent, null);
        }
    }

    @Override
    public final GameElement duplicate() {
        // The bare constructor skips the random pick and the colour mapping, so producedType is
        // copied over explicitly.
        BarrierProducer e = new BarrierProducer(posX, posY, elementType);
        e.bindLevel(this.level);
        e.producedType = this.producedType;
        e.spawnCount = this.spawnCount;
        e.overlay = this.overlay;
        e.mark = this.mark;
        e.frame = this.frame;
        return e;
    }

}
