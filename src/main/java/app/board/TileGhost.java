/*
 * An actor that draws the "element/tileGhost" region at a fixed 98 by 98 size for one grid column
 * and row, tinted by its own color.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.UiHelper;

public final class TileGhost extends Actor {

    public final int col, row;
    public TextureAtlas.AtlasRegion image;

    public TileGhost(int col, int row) {
        this.col = col;
        this.row = row;

        image = UiHelper.getRegion("element/tileGhost");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying by parentAlpha lets a parent group's fade apply. The batch color is left set
        // after drawing.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), 98, 98, getScaleX(), getScaleY(), 0);
    }
}
