/*
 * A lock mark on a cell that explode removes in one step. It plays a crush sound and an explosion
 * effect at the cell centre, then clears cell.mark after the cell's move duration. The board and
 * cell fields must be set before explode.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.board.BoardView;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import app.util.UiHelper;

public final class HardLock {
    public GameElement cell;
    public BoardView board;

    public final TextureAtlas.AtlasRegion lockImage;

    public HardLock() {
        lockImage = UiHelper.getRegion("element/hardLock");
    }

    public void explode() {
        SoundPlayer.play("game/sound.lock.crush");
        Vector2 pos = board.getCellOrigin(cell.posX, cell.posY);
        BonusTimeSound.play("game/hardLock", "explode", pos.x + 49, pos.y + 49, board.getStage());
        // Clearing the mark waits for the cell's move duration instead of happening at once.
        board.addAction(Actions.delay(cell.getMoveDuration(), Actions.run(new Runnable() {
            @Override
            public void run() {
                cell.mark = null;
            }
        })));
    }
}
