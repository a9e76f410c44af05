/*
 * Contract for a bind-like overlay that supplies an image, a count, positions, a click action and
 * a delay.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public interface Bindable
{
	Image createImage();

	int getCount();

	Vector2 getPosition();

	Runnable getClickAction();

	Vector2 getScreenPosition();

	float getDelay();
}
