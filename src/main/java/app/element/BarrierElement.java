/*
 * A board obstacle that takes one to four hits before it clears, with the count set from its
 * barrier type. Each scored hit passes through showScorePopup, which lowers hitsLeft. getBaseType,
 * resolveValue and canFall all read that counter, so after each hit the element reports a weaker
 * barrier type. It counts toward the "barrier" target only on its last hit, and it may fall only
 * once at most one hit remains.
 */
package app.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.match3.core.enums.ElementType;

import java.util.Map;

import game.actors.BarrierActor;
import app.board.GameElement;
import app.board.ElementImageFactory;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import app.util.UiHelper;
import game.board.BoardView;

/**
 * 障碍元素
 * 需要多次打击才能消除
 */
public final class BarrierElement extends app.board.GameElement {
    //剩余可承受的打击次数
    public int hitsLeft;

    /**
     * Leaves hitsLeft at 0; duplicate sets it afterwards.
     */
    public BarrierElement(int posX, int posY, ElementType elementType) {
        super(posX, posY, elementType);
    }

    public BarrierElement(int row, int col, ElementType eleType, BoardView board) {
        super(row, col, eleType, board);
        // Types other than the four barrier levels leave hitsLeft at 0, which makes getBaseType
        // return elementType unchanged.
        if (eleType == ElementType.barrier) {
            hitsLeft = 1;
        } else if (eleType == ElementType.barrierTwo) {
            hitsLeft = 2;
        } else if (eleType == ElementType.barrierThree) {
            hitsLeft = 3;
        } else if (eleType == ElementType.barrierFour) {
            hitsLeft = 4;
        }
    }

    @Override
    public final void initRenderer() {
        renderer = new BarrierActor(this);
    }

    @Override
    public final ElementType getBaseType() {
        ElementType eleType = elementType;
        // Maps the remaining hits back to a type. For example, a barrierThree hit once has
        // hitsLeft 2 and reports barrierTwo. Any other count returns the stored elementType.
        if (hitsLeft == 1) {
            eleType = ElementType.barrier;
        } else if (hitsLeft == 2) {
            eleType = ElementType.barrierTwo;
        } else if (hitsLeft == 3) {
            eleType = ElementType.barrierThree;
        } else if (hitsLeft == 4) {
            eleType = ElementType.barrierFour;
        }
        return eleType;
    }

    @Override
    public final int resolveValue(Map<String, ?> matchGroup) {
        // Only the last hit counts toward the barrier target, so a barrierFour yields 0 on its
        // first three hits.
        if (hitsLeft == 1) {
            return level.screenContext.topView.countTarget("barrier");
        } else {
            return 0;
        }
    }

    @Override
    public final void showScorePopup(Map<String, ?> matchGroup) {
        super.showScorePopup(matchGroup);

        // Each scored match removes one hit, so a barrierTwo needs two matches before hitsLeft
        // reaches 0.
        hitsLeft--;

        if (isActive) {
            setVisible(false);
        }
    }

    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.barrier.crush");
    }

    @Override
    public final void onAfterRemove() {
        // The explode effect plays only when value is zero or less, and only while the element
        // still has a parent to host it.
        if (value <= 0) {
            float sx = getX(Align.center);
            float sy = getY(Align.center);
            Group parent = getParent();
            if (parent != null) {
                BonusTimeSound.play("game/eleBarrier", null, "explode", sx, sy, parent, null);
            }
        }
    }

    @Override
    public final GameElement duplicate() {
        // The bare constructor sets no hits, so hitsLeft is copied to keep the copy's hit count
        // and base type.
        BarrierElement e = new BarrierElement(posX, posY, elementType);
        e.bindLevel(this.level);
        e.hitsLeft = this.hitsLeft;
        e.overlay = this.overlay;
        e.mark = this.mark;
        e.frame = this.frame;
        return e;
    }

    @Override
    public final boolean canFall() {
        //剩余次数大于1的障碍不能掉落
        return hitsLeft <= 1;
    }

    @Override
    public final Image createImage() {
        Image img = ElementImageFactory.loadImage("barrier");
        // Sized 98 by 98 with its origin centred, so scaling and rotation act about the middle.
        img.setSize(98, 98);
        UiHelper.centerOrigin(img);
        return img;
    }

    @Override
    public final boolean isMergeable(GameElement notElement) {
        return true;
    }

}
