/*
 * A pooled board element that can carry magic links and sprite-driven colours. Under a sequence
 * pass condition it scores only the current sequence item's value, and only when the codes match.
 * resetCountdown derives a countdown from turnIndex, the upper link's magic type and any uncracked
 * ice. showScorePopup renders the upper link's magic, schedules an IdleRunner after the move
 * duration, then cracks one ice layer. removeFromBoard returns the instance to the libGDX pool,
 * whose reset clears actions, links and decorations before reuse.
 */
package app.element;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.MagicType;
import com.lorrolix.match3.core.enums.PassConditionType;

import java.util.Map;

import game.actors.MagicActor;
import app.board.BindBreakAction;
import app.board.ElementBase;
import app.board.GameElement;
import app.board.IceTile;
import app.board.IdleRunner;
import app.game.level.MagicFactory;
import level.TargetData;
import game.sequence.SequenceScreen;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import game.board.BoardView;

public final class SpecialElement extends BaseObstacleElement implements Pool.Poolable {
    /**
     * No-argument constructor, as reflection-based creation through Pools requires.
     */
    public SpecialElement() {
    }

    public SpecialElement(int posX, int posY, ElementType elementType, BoardView level) {
        super(posX, posY, elementType, level);
    }

    @Override
    public final void initRenderer() {
        renderer = new MagicActor(this);
    }

    @Override
    public final int resolveValue(Map<String, ?> matchGroup) {
        PassConditionType conditionType = board.passCondition.getPassConditionType();
        if (conditionType != PassConditionType.sequence) {
            return super.resolveValue(matchGroup);
        } else {
            // While drops remain on the board, or before the target is reached, the element is
            // worth 0.
            if (board.hasDrops || !board.targetReached) {
                return 0;
            }
            SequenceScreen screen = (SequenceScreen) level.screenContext.topView;
            TargetData targetData = screen.currentItem;
            if (targetData != null) {
                String code = elementType.code;
                // For example, a current item whose code equals this element's type code and whose
                // value is 3 returns 3; any other code returns 0.
                return targetData.code.equals(code) ? targetData.value : 0;
            } else {
                return 0;
            }
        }
    }

    @Override
    public final void startMatch() {
        (new BindBreakAction(this, this.getStage())).start();
    }

    @Override
    public final void prepareRemove() {
        // lastIndex is capped at 9.
        if (lastIndex > 9) {
            lastIndex = 9;
        }
        SoundPlayer.play("game/sound.explode");
    }

    @Override
    public final void onAfterRemove() {
        setVisible(false);
        // The explode animation, keyed by the type code, plays only when value is 0 and the
        // element still has a parent.
        if (value == 0) {
            String code = elementType.code;
            float sx = getX(Align.center);
            float sy = getY(Align.center);
            Group parent = getParent();
            if (parent != null) {
                BonusTimeSound.play("game/animationEle", code, "explode",
                        sx, sy, parent, null);
            }
        }
    }

    @Override
    public final void removeFromBoard() {
        super.removeFromBoard();
        // After the superclass removal the instance goes back to the shared pool, which calls
        // reset; the instance must not be used by the caller afterwards.
        Pool<SpecialElement> pool = Pools.get(SpecialElement.class);
        pool.free(this);
    }

    @Override
    public final void reset() {
        this.clearActions();
        this.clearListeners();
        this.setVisible(true);
        this.setUpperLink(null);
        this.setLowerLink(null);
        this.setSideLink(null);
        this.frame = null;
        this.overlay = null;
        this.mark = null;
        this.sprite = null;
        this.counter = null;
        this.animation = null;
        // Alpha is restored to fully opaque and scale to 1, so a reused instance does not carry
        // over a fade or scale from before.
        this.getColor().a = 1.0F;
        this.state = 0;
        this.hasBackground = false;
        this.moves.clear();
        this.setScale(1.0F);
        this.setOrigin(Align.center);
    }

    @Override
    public final void resetCountdown() {
        int duration;
        // Base duration is 50 before the first turn, then 200 plus 50 for every three turns. For
        // example, turnIndex 7 gives (7-1)/3 = 2, so 300.
        if (turnIndex < 1) {
            duration = 50;
        } else {
            int turn = (turnIndex - 1) / 3;
            duration = 200 + turn * 50;
        }

        if (upperLink != null) {
            // Drops on the board replace the duration with 5000. Otherwise the link's magic type
            // adds 500, 1000 or 1500, and other magic types add nothing.
            if (board.hasDrops) {
                duration = 5000;
            } else if (upperLink.getMagicType() == MagicType.horizontal || upperLink.getMagicType() == MagicType.vertical) {
                duration += 500;
            } else if (upperLink.getMagicType() == MagicType.cross || upperLink.getMagicType() == MagicType.grid || upperLink.getMagicType() == MagicType.same) {
                duration += 1000;
            } else if (upperLink.getMagicType() == MagicType.bigCross || upperLink.getMagicType() == MagicType.clear) {
                duration += 1500;
            }
        }

        // Without overlay or mark, any uncracked layer among the three ice kinds adds 500 once.
        // For example, turnIndex 7, a horizontal link and uncracked tiles2 give 300 + 500 + 500 =
        // 1300.
        boolean flag = overlay == null && mark == null;
        if (flag) {
            IceTile ice3 = findEffect("tiles3");
            IceTile ice2 = findEffect("tiles2");
            IceTile ice1 = findEffect("tiles");
            if (ice3 != null && !ice3.cracked || ice2 != null && !ice2.cracked || ice1 != null && !ice1.cracked) {
                duration += 500;
            }
        }

        countdown = duration;
    }

    @Override
    public final GameElement duplicate() {
        GameElement e = new SpecialElement(posX, posY, elementType, level);
        // Links are rebuilt from their magic types through MagicFactory instead of being shared;
        // sprite, counter and animation references are copied as they are.
        if (this.upperLink != null) {
            e.setUpperLink(MagicFactory.createMagic(this.upperLink.getMagicType()));
        }
        if (this.sideLink != null) {
            e.setSideLink(MagicFactory.createMagic(this.sideLink.getMagicType()));
        }
        e.frame = this.frame;
        e.overlay = this.overlay;
        e.mark = this.mark;
        e.sprite = this.sprite;
        e.counter = this.counter;
        e.animation = this.animation;
        return e;
    }

    @Override
    public final void onSettled() {
        if (this.sprite != null) {
            // A sprite's fixed type, if set, becomes this element's type, and the sprite then
            // rolls the fixed type for the next settle.
            ElementType fixedType = this.sprite.fixedType;
            if (fixedType != null) {
                this.elementType = fixedType;
            }
            this.sprite.fixedType = this.sprite.randomElement();
        }
    }

    @Override
    public final void showScorePopup(Map<String, ?> matchGroup) {
        super.showScorePopup(matchGroup);

        if (upperLink != null) {
            Stage stage = this.getStage();
            ElementBase magic = upperLink;
            // The magic is reset and drawn at the stage centre of its element.
            magic.reset();
            Vector2 center = new Vector2(magic.element.getWidth() / 2.0F, magic.element.getHeight() / 2.0F);
            center = magic.element.localToStageCoordinates(center);
            magic.element.getElementType();
            magic.render(center, stage);
            // IdleRunner runs only after the element's move duration, through a delayed stage
            // action.
            stage.addAction(Actions.delay(magic.element.getMoveDuration(),
                    Actions.run(new IdleRunner(magic, matchGroup))));
        }

        boolean flag = overlay == null && mark == null;
        if (flag) {
            IceTile ice3 = this.findEffect("tiles3");
            IceTile ice2 = this.findEffect("tiles2");
            IceTile ice1 = this.findEffect("tiles");
            IceTile omega = this.findEffect("genTiles");
            // Only the outermost uncracked layer is crushed per score, checked in the order
            // tiles3, tiles2, tiles, genTiles.
            if (ice3 != null && !ice3.cracked) {
                ice3.crush();
            } else if (ice2 != null && !ice2.cracked) {
                ice2.crush();
            } else if (ice1 != null && !ice1.cracked) {
                ice1.crush();
            } else if (omega != null && !omega.cracked) {
                omega.crush();
            }
        }
    }

}
