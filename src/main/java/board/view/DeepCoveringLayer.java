/*
 * Works the same way as the plain covering layer, but reads the "dCoverings" layer and creates a
 * DynamicCovering child for each cell with a non-null value, stored by cell in deepCoverings.
 * Cells with no value get no entry, so a null lookup means the cell has no deep covering.
 */
package board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.board.DynamicCovering;
import app.board.LevelBoard;

import game.board.BoardView;

import java.util.HashMap;

public final class DeepCoveringLayer extends Group {// 加厚

    /** 所属游戏界面 */
    public final BoardView context;

    /** 难度信息 */
    public final LevelBoard board;

    /** 盖子 */
    public final HashMap deepCoverings;

    public DeepCoveringLayer(BoardView context) {
        this.context = context;
        this.board = context.board;

        int maxRows = this.board.sizeY;
        int columns = this.board.sizeX;
        deepCoverings = new HashMap();
        for (int y = 0; y < maxRows; y++) {
            for (int x = 0; x < columns; x++) {
                String deepCoverVal = this.board.levelData.getLayerValue(x, y, "dCoverings");
                DynamicCovering deepCovering = null;
                // Only null skips a cell; an empty string still produces a covering here.
                if (deepCoverVal != null) {
                    deepCovering = new DynamicCovering(x, y, this.context);
                }

                if (deepCovering != null) {
                    deepCoverings.put(new GridPoint2(x, y), deepCovering);
                    this.addActor(deepCovering);
                }
            }
        }

        this.setSize(98.0F * this.board.sizeX, 98.0F * this.board.sizeY);
        this.setTransform(false);
        this.setTouchable(Touchable.disabled);
    }
}
