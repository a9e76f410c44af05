/*
 * A lock overlay on a cell that needs one or two crushes. Each crush plays a sound and an effect
 * and lowers remaining. The cell overlay is cleared after the cell's move duration if remaining is
 * then zero. The board and cell fields must be set before crush.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.enums.LockType;
import game.board.BoardView;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import app.util.UiHelper;

import java.util.Map;

public final class Lock2 {
    public final TextureAtlas.AtlasRegion lockImage;
    public final TextureAtlas.AtlasRegion lock2Image;
    public int remaining;
    public BoardView board;
    public GameElement cell;

    public Lock2(LockType type) {
        lockImage = UiHelper.getRegion(LockType.lock.imageName);
        lock2Image = UiHelper.getRegion(LockType.lock2.imageName);
        // Any other LockType leaves remaining at 0.
        if (type == LockType.lock) {
            remaining = 1;
        } else if (type == LockType.lock2) {
            remaining = 2;
        }
    }

    public void crush(Map<String, ?> context) {
        SoundPlayer.play("game/sound.lock.crush");

        Vector2 pos = board.getCellOrigin(cell.posX, cell.posY);
        // The x offset of 49 centres the effect horizontally; y + 12 places it near the bottom of
        // the 98-pixel cell.
        BonusTimeSound.play("game/lock", "explode", pos.x + 49, pos.y + 12, board.getStage());

        remaining--;
        board.addAction(Actions.delay(cell.getMoveDuration(), Actions.run(new Runnable() {
            @Override
            public void run() {
                // remaining is read when the delayed action runs, so two quick crushes of a
                // two-hit lock both see 0 and both clear the overlay.
                if (remaining == 0) {
                    cell.overlay = null;
                }
            }
        })));
    }
}
