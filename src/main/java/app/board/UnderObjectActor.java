/*
 * Actor for an object under a board cell, placed at column*98, row*98, that draws its region only
 * while its own visible field is true. The region starts as the blank element image, and imageName
 * and underType are not read here.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.UnderObjectType;

import app.util.UiHelper;

public final class UnderObjectActor extends Actor {
    public final static String blankImageName = ElementType.blank.imageName;

    public final int column, row;
    public final UnderObjectType underType;

    public String imageName;
    public TextureAtlas.AtlasRegion region;

    /**
     * Separate from Actor's isVisible; draw checks only this field, and it starts false.
     */
    public boolean visible;

    public UnderObjectActor(int column, int row, UnderObjectType type) {
        this.column = column;
        this.row = row;
        this.underType = type;

        this.setX(column * 98.0F);
        this.setY(row * 98.0F);

        this.region = UiHelper.findRegion(blankImageName);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (this.visible) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // The size comes from the actor's width and height, with the origin at their centre,
            // while scale stays 1 and rotation 0 whatever the actor holds.
            batch.draw(this.region, getX(), getY(), this.getWidth() / 2.0F, this.getHeight() / 2.0F, this.getWidth(), this.getHeight(), 1.0F, 1.0F, 0.0F);
        }
    }
}
