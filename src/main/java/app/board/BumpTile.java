/*
 * A board tile actor that draws one of two bump regions, chosen by pressed. It is tinted by its
 * own color times the parent alpha and scaled about its origin.
 */
package app.board;

import app.util.UiHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BumpTile extends Actor
{
	public final int row;
	public final int column;
	public boolean pressed;
	public final TextureAtlas.AtlasRegion bumpOutRegion;
	public final TextureAtlas.AtlasRegion bumpInRegion;

	public BumpTile(int column, int row)
	{
		this.column = column;
		this.row = row;
		this.bumpOutRegion = UiHelper.getRegion("element/tileBumpOut");
		this.bumpInRegion = UiHelper.getRegion("element/tileBumpIn");
	}

	@Override
	public final void draw(Batch batch, float parentAlpha)
	{
		Color color = this.getColor();
		// Multiplying by parentAlpha lets fades on enclosing groups reach the tile. The batch
		// keeps this color after drawing.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (this.pressed)
		{
			// The drawn size is fixed at 98 by 98 whatever the actor's width and height, and the
			// rotation is always zero.
			batch.draw(this.bumpOutRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 98.0F, 98.0F, this.getScaleX(), this.getScaleY(), 0.0F);
		} else
		{
			batch.draw(this.bumpInRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 98.0F, 98.0F, this.getScaleX(), this.getScaleY(), 0.0F);
		}
	}
}
