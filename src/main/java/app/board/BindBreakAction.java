package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Flies a collected item's image from its place on the board to its goal on the top view, after
 * the item's delay, and counts it there (the item's click action). An item that counts toward no
 * goal (count 0) flies nowhere.
 */
public final class BindBreakAction {
	public final Bindable item;
	public final Stage stage;

	public BindBreakAction(Bindable item, Stage stage) {
		this.item = item;
		this.stage = stage;
	}

	public void start() {
		if (stage == null || item.getCount() <= 0) {
			return;
		}
		Vector2 target = item.getPosition();
		if (target == null) {
			return;
		}
		Vector2 from = item.getScreenPosition();
		Image image = item.createImage();
		image.setTouchable(Touchable.disabled);
		image.setPosition(from.x, from.y);
		stage.addActor(image);
		image.addAction(Actions.sequence(
				Actions.delay(item.getDelay()),
				Actions.moveToAligned(target.x, target.y, Align.center, 0.6f, Interpolation.pow2In),
				Actions.run(item.getClickAction()),
				Actions.removeActor()));
	}
}
