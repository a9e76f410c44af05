package effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

import app.util.UiHelper;

/**
 * Pooled score text that rises from a cleared element; ScorePopupTask takes it off the stage and
 * back to the pool.
 */
public class ScorePopup extends Group implements Pool.Poolable {
	public final Label label;

	public ScorePopup() {
		label = UiHelper.createLabel("size40_mb", "", Color.WHITE);
		addActor(label);
		setTouchable(Touchable.disabled);
	}

	@Override
	public void reset() {
		clearActions();
		getColor().a = 1f;
		setScale(1f);
	}
}
