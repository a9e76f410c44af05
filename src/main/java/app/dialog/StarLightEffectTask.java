package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
		tp.setPosition(star.getX(1), star.getY(1));
		panel.ui.footerGroup.addActor(tp);
	}
}
