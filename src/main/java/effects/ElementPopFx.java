package effects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import app.util.UiHelper;

/**
 * Pooled burst shown where an element joins the chain or pops: it grows and fades out, then
 * leaves its parent and goes back to the pool.
 */
public class ElementPopFx extends Image implements Pool.Poolable {

	public ElementPopFx() {
		super(UiHelper.findRegion("game/elementPop"));
		setTouchable(Touchable.disabled);
		UiHelper.centerOrigin(this);
	}

	public void show() {
		clearActions();
		getColor().a = 1f;
		setScale(0.6f);
		addAction(Actions.sequence(
				Actions.parallel(Actions.scaleTo(1.4f, 1.4f, 0.3f, Interpolation.pow2Out),
						Actions.fadeOut(0.3f, Interpolation.pow2In)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						remove();
						Pools.free(ElementPopFx.this);
					}
				})));
	}

	@Override
	public void reset() {
		clearActions();
		getColor().a = 1f;
		setScale(1f);
	}
}
