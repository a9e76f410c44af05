/*
 * Reveals the success dialog's groups and animates up to three stars, chosen by baseStars, then
 * schedules the next task. Each star shrinks from ten times its size to full size while it fades
 * in. When it lands, it fires its own effect runnable.
 */
package app.dialog;

import app.screens.ContentPanel;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class StarAnimationTask implements Runnable {
	public final SuccessDialog panel;
	public final Runnable onFinish;

	public StarAnimationTask(SuccessDialog e, EnableAndShowTask s) {
		panel = e;
		onFinish = s;
	}

	@Override
	public final void run() {
		int s = panel.baseStars;
		ContentPanel ui = panel.ui;
		ui.leftGroup.setVisible(true);
		ui.footerGroup.setVisible(true);
		ui.contentGroup.setVisible(true);
		if (s > 0) {
			final Image s0 = ui.leftImage, s1 = ui.rightImage, s2 = ui.bgImage;
			// The stars are staggered by 0.2 s: leftImage starts at 0.2 s, rightImage at 0.4 s and
			// bgImage at 0.6 s, and each lands 0.2 s after its delay.
			if (s >= 1) {
				s0.setScale(10f);
				s0.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.delay(0.2f),
						Actions.parallel(Actions.alpha(1f, 0.1f, Interpolation.pow2In),
								Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)),
						Actions.run(new StarLightEffectTask(panel, s0))));
			}
			if (s >= 2) {
				s1.setScale(10f);
				s1.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.delay(0.4f),
						Actions.parallel(Actions.alpha(1f, 0.1f, Interpolation.pow2In),
								Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)),
						Actions.run(new ShowStar2EffectRunnable(panel, s1))));
			}
			if (s == 3) {
				s2.setScale(10f);
				s2.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.delay(0.6f),
						Actions.parallel(Actions.alpha(1f, 0.1f, Interpolation.pow2In),
								Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)),
						Actions.run(new ShowStar3EffectRunnable(panel, s2))));
			}
			if (onFinish != null) {
				// The follow-up waits 0.8 s per star on the dialog itself, so three stars wait 2.4
				// s, well after the last star lands at 0.8 s.
				panel.addAction(Actions.delay(s * 0.8f, Actions.run(onFinish)));
			}
		} else {
			if (onFinish != null) {
				onFinish.run();
			}
		}
	}
}
