/*
 * Board cell actor, 98 units square and placed at column*98, row*98, that draws a checkerboard
 * tile image unless it is blank, in which case it draws nothing. The constructor also runs
 * updateEdges(true), which reads the "elements" layer of the level data at the eight surrounding
 * cells. It sets one flag per side and per corner when that neighbour lies outside the bounds or
 * holds a blank code. Passing false later swaps the full board size for the board's current min
 * and max bounds.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.match3.core.enums.ElementType;

import game.board.BoardView;
import app.util.UiHelper;

public final class BoardTile extends Actor {
    public final static String blankImageName = ElementType.blank.imageName;
    public final LevelBoard board;

    public final int column, row;
    public final boolean blank;

    // each flag is true where the neighbour lies off the board or is blank
    public boolean bottomEdge, topEdge, leftEdge, rightEdge;

    /**
     * Corner flags: each is true when either the column bound or the row bound is crossed, or when
     * the diagonal neighbour holds a blank code.
     */
    public boolean topRightBlocked, topLeftBlocked, bottomRightBlocked, bottomLeftBlocked;

    public TextureAtlas.AtlasRegion region; // tile

    public BoardTile(int column, int row, boolean blank, BoardView stage) {
        this.column = column;
        this.row = row;

        this.blank = blank;

        this.board = stage.board;

        this.setWidth(98.0F);
        this.setHeight(98.0F);

        UiHelper.centerOrigin(this);
        this.setX(this.column* 98.0F);
        this.setY(this.row* 98.0F);

        updateEdges(true);

        // Alternates two tile images by parity: cell (2,3) sums to 5, which is odd, and gets
        // "element/tile0_", while (1,1) sums to 2 and gets "element/tile0".
        String s = this.blank ? blankImageName : (this.column + this.row) % 2 == 0 ? "element/tile0" : "element/tile0_";

        region = UiHelper.findRegion(s);
    }

    /**
     * Both the blank and the dropable blank codes count as blank; any other code gives false.
     */
    public static boolean isBlankCode(String code) {
        return ElementType.blank.code.equals(code) || ElementType.dropableBlank.code.equals(code);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Blank cells keep their actor but draw nothing.
        if (!this.blank) {
            Color color = getColor();
            // Alpha is multiplied by parentAlpha, so fading a parent group fades the tile with it.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(this.region, this.getX(), this.getY(), 98.0F, 98.0F);
        }
    }

    public final void updateEdges(boolean init) {
        LevelBoard bd = board;

        var res = bd.levelData.getLayerValue(this.column, this.row + 1, "elements");
        // With init the upper bound is the full size, otherwise the board's maxY. With sizeY 9, a
        // cell in row 8 gets 8 >= 8, so topEdge is true whatever the layer holds.
        int maxH = init ? bd.sizeY : bd.maxY;
        this.topEdge = this.row >= maxH - 1 || BoardTile.isBlankCode(res);

        res = bd.levelData.getLayerValue(this.column, this.row - 1, "elements");
        int minH = init ? 0 : bd.minY;
        this.bottomEdge = this.row <= minH || BoardTile.isBlankCode(res);

        res = bd.levelData.getLayerValue(this.column - 1, this.row, "elements");
        int minW = init ? 0 : bd.minX;
        this.leftEdge = this.column <= minW || BoardTile.isBlankCode(res);

        res = bd.levelData.getLayerValue(this.column + 1, this.row, "elements");
        int maxW = init ? bd.sizeX : bd.maxX;
        this.rightEdge = this.column >= maxW - 1 || BoardTile.isBlankCode(res);

        res = bd.levelData.getLayerValue(this.column - 1, this.row + 1, "elements");
        minW = init ? 0 : bd.minX;
        maxH = init ? bd.sizeY : bd.maxY;
        this.topLeftBlocked = this.column <= minW || this.row >= maxH - 1 || isBlankCode(res);

        res = bd.levelData.getLayerValue(this.column + 1, this.row + 1, "elements");
        maxW = init ? bd.sizeX : bd.maxX;
        maxH = init ? bd.sizeY : bd.maxY;
        this.topRightBlocked = this.column >= maxW - 1 || this.row >= maxH - 1 || BoardTile.isBlankCode(res);

        res = bd.levelData.getLayerValue(this.column - 1, this.row - 1,"elements");
        minW = init ? 0 : bd.minX;
        minH = init ? 0 : bd.minY;
        this.bottomLeftBlocked = this.column <= minW || this.row <= minH || BoardTile.isBlankCode(res);

        res = bd.levelData.getLayerValue(this.column + 1, this.row - 1, "elements");
        maxW = init ? bd.sizeX : bd.maxX;
        minH = init ? 0 : bd.minY;
       this.bottomRightBlocked = this.column >= maxW - 1 || this.row <= minH || BoardTile.isBlankCode(res);
    }
}
