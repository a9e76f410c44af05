package game.actors;

import app.board.GameElement;
import app.util.UiHelper;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws an element: its type's image at the element's place, scale and rotation. The renderer
 * takes the element's place, size, origin, scale, rotation and colour before each draw. image is
 * the highlight drawn behind an element that is part of the current chain. Renderers of special
 * elements override draw.
 */
public class ElementBackground extends Actor {
	public final GameElement element;
	public final TextureRegion image;

	public ElementBackground(GameElement element) {
		this.element = element;
		this.image = UiHelper.findRegion("game/elementBg");
	}

	public void renderBackground(Batch batch, float parentAlpha) {
		setBounds(element.getX(), element.getY(), element.getWidth(), element.getHeight());
		setOrigin(element.getOriginX(), element.getOriginY());
		setScale(element.getScaleX(), element.getScaleY());
		setRotation(element.getRotation());
		setColor(element.getColor());
		draw(batch, parentAlpha);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawElementImage(batch, element.elementType.imageName);
	}

	/**
	 * Draws the named image over the element's cell (98 by 98).
	 */
	public void drawElementImage(Batch batch, String imageName) {
		TextureRegion region = UiHelper.findRegion(imageName);
		if (region != null) {
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), 98f, 98f, getScaleX(), getScaleY(),
					getRotation());
		}
	}
}
