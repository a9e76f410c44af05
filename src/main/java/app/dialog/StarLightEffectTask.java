/*
 * Runs when a star lands. Plays the star1 sound and adds a "starLight" text popup, centred on the
 * given star, to the dialog's footer group.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import effects.TextPopup;
import effects.TextStyle;
import app.util.SoundPlayer;

public final class StarLightEffectTask implements Runnable {
	public final SuccessDialog panel;
	public final Image star;

	public StarLightEffectTask(SuccessDialog e, Image s) {
		panel = e;
		star = s;
	}

	@Override
	public final void run() {
		SoundPlayer.play("game/sound.get.star1");
		TextPopup tp = new TextPopup(new TextStyle("starLight"));
		tp.setPosition(star.getX(Align.center), star.getY(Align.center));
		panel.ui.footerGroup.addActor(tp);
	}
}
