/*
 * Actor for a transform tile at a given column and row that draws one of two atlas regions, chosen
 * each frame by its transformed flag. The constructor sets neither position nor size, and index is
 * not read here.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.util.UiHelper;

public final class TransformTile extends Actor {
    public final TextureAtlas.AtlasRegion primaryRegion;
    public final TextureAtlas.AtlasRegion secondaryRegion;

    public final int column, row;
    public boolean transformed;
    public int index;

    public TransformTile(int column, int row) {
        this.column = column;
        this.row = row;

        this.primaryRegion = UiHelper.findRegion("element/tileTransform");
        this.secondaryRegion = UiHelper.findRegion("element/tileTransform2");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // A true flag draws "element/tileTransform"; false draws "element/tileTransform2".
        if (this.transformed) {
            // The origin-and-scale overload fixes the size at 98 by 98 and the rotation at 0, so
            // setScale resizes the tile around its origin.
            batch.draw(this.primaryRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 98.0F, 98.0F, this.getScaleX(), this.getScaleY(), 0);
        } else {
            batch.draw(this.secondaryRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 98.0F, 98.0F, this.getScaleX(), this.getScaleY(), 0);
        }
    }
}
