/*
 * Creates a FrozenCovering child for each cell that has a non-null value in the level's
 * "coverings" layer and indexes it in coverings by GridPoint2, which compares equal by x and y.
 * Later code can look up a covering from a cell this way. The group is sized to the board at 98
 * pixels per cell, skips its transform and ignores touch.
 */
package board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.board.FrozenCovering;
import app.board.LevelBoard;

import game.board.BoardView;

import java.util.HashMap;

public final class CoveringLayer extends Group {

    /** 所属游戏界面 */
    public final BoardView context;

    /** 难度信息 */
    public final LevelBoard board;

    /** 盖子 */
    public final HashMap coverings;

    public CoveringLayer(BoardView context) {
        this.context = context;
        this.board = context.board;

        int maxRows = this.board.sizeY;
        int maxColumns = this.board.sizeX;
        this.coverings = new HashMap();
        for (int y = 0; y < maxRows; y++) {
            for (int x = 0; x < maxColumns; x++) {
                String coverVal = this.board.levelData.getLayerValue(x, y, "coverings");
                FrozenCovering covering = null;
                if (coverVal != null) {
                    covering = new FrozenCovering(x, y, this.context);
                }

                if (covering != null) {
                    coverings.put(new GridPoint2(x, y), covering);
                    this.addActor(covering);
                }
            }
        }

        this.setSize(98.0F * this.board.sizeX, 98.0F * this.board.sizeY);
        // Without a transform, children are drawn offset by the group's position, but the group
        // cannot rotate or scale them.
        this.setTransform(false);
        this.setTouchable(Touchable.disabled); // 禁止触控
    }
}
