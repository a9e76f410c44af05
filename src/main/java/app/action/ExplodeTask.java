/*
 * Moves a flag element onto the cell of the piece it replaces. The piece's actor is removed and
 * the flag's old grid cell is emptied. The flag then takes the piece's coordinates and grid slot.
 * An explode sound plays at that cell's centre, and the follow-up CrossMagicTask runs.
 */
package app.action;

import app.board.GameElement;
import app.util.BonusTimeSound;
import app.element.FlagElement;
import app.element.UnstackableElement;
import com.badlogic.gdx.math.Vector2;
import game.board.BoardView;

public final class ExplodeTask implements Runnable {
    final BaseEffect owner;
    final GameElement element;
    final GameElement target;
    final Runnable callback;

    public ExplodeTask(BaseEffect editProfileDialog, UnstackableElement specialElement, FlagElement flagElement, CrossMagicTask crossMagicTask) {
        this.owner = editProfileDialog;
        this.element = specialElement;
        this.target = flagElement;
        this.callback = crossMagicTask;
    }

    @Override
    public final void run() {
        this.element.remove();
        BaseEffect owner = this.owner;
        GameElement gameElement = this.target;
        GameElement gameElement2 = this.element;
        // The old cell is cleared before the flag's coordinates change, because afterwards posX
        // and posY already name the new cell.
        owner.state.putElement(gameElement.posX, gameElement.posY, null);
        gameElement.posX = gameElement2.posX;
        gameElement.posY = gameElement2.posY;
        owner.state.putElement(gameElement2.posX, gameElement2.posY, gameElement);
        owner.getClass();
        BoardView boardView = owner.scene;
        Vector2 cellCenter = boardView.getCellCenter(gameElement2.posX, gameElement2.posY);
        BonusTimeSound.play("game/eleJumpTiltedCross", "explode", cellCenter.x, cellCenter.y, boardView.getStage());
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
