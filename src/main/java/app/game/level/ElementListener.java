/*
 * Scene2d input listener for a single board element. It forwards touch-down, touch-up and
 * pointer-enter events to the level's drop controller, gated by flags on the board. Returning true
 * from touchDown is what makes scene2d route the matching touchUp to this listener, and enter
 * reports a drag passing over other elements.
 */
package app.game.level;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import app.board.GameElement;
import app.board.LevelBoard;

/**
 * 游戏元素本身的处理器。
 */
public final class ElementListener extends InputListener {
    /**
     * 目标所属的游戏元素。
     */
    public final GameElement target;

    /**
     * 构造方法。
     *
     * @param gameElement 所属的游戏元素。
     */
    public ElementListener(GameElement gameElement) {
        super();
        this.target = gameElement;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        // A negative collectedCount refuses the touch. Otherwise input must be enabled, the board
        // must be unpaused and unlocked, and no drops may be in progress.
        if (target.board.levelState.collectedCount < 0) {
            return false;
        } else if (target.board.inputEnabled && (!target.board.hasDrops && !target.board.locked && (target.board.inputEnabled && !target.board.paused))) {
            target.level.dropController.onTouchDown(target);
            return true;
        }
        return false;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Not gated: scene2d sends touchUp only after touchDown has accepted the pointer.
        target.level.dropController.onTouchUp(target);
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        LevelBoard board = null;
        boolean enabled = false;
        // A drag onto an element counts only when that element can move and board input is
        // enabled; the other touchDown gates are not checked again here.
        if (target != null) {
            board = target.board;
            enabled = target.canMove() && board.inputEnabled;
        }
        if (enabled) {
            target.level.dropController.onTouchDrag(target);
        }
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        // 离开元素时不做处理。
    }
}
