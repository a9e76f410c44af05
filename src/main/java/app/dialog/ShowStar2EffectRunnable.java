/*
 * Plays the second-star sound and adds a "starLight" TextPopup, centred on the given star image,
 * to the SuccessDialog's effect layer.
 */
package app.dialog;

import effects.TextPopup;
import effects.TextStyle;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/** 第二颗星的动画回调 */
public final class ShowStar2EffectRunnable implements Runnable {

	public final Image star;
	public final SuccessDialog owner;

	public ShowStar2EffectRunnable(SuccessDialog owner, Image star) {
		super();
		this.owner = owner;
		this.star = star;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.get.star2");
		Actor effect = new TextPopup(new TextStyle("starLight"));
		// The centre is measured in the star's parent coordinates, so the popup lands on the star
		// only if effectLayer uses the same coordinate space.
		effect.setPosition(star.getX( Align.center),
				star.getY( Align.center));
		owner.ui.effectLayer.addActor(effect);
	}

}
