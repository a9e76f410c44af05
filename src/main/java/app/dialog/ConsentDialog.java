/*
 * Shows the consent prompt. bindUI loads the layout, initUI binds three of its actors into
 * consentWidgets, and bindListeners attaches clicks to them. Clicking the second actor stores
 * acceptance in the settings preferences and hides the dialog with closeCallback. The first and
 * third actors open the privacy policy and terms of use pages.
 */
package app.dialog;

import app.screens.ActorBinder;
import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.frame.BaseDialog;
import com.lorrolix.match3.core.utils.GameDataStore;

/**
 * 询问玩家是否同意隐私政策和使用条款的窗口。
 */
public final class ConsentDialog extends BaseDialog {

	/**
	 * Holds the three bound actors; bindListeners casts them to Label and Group, so the layout
	 * must supply those types.
	 */
	public final ActorBinder consentWidgets = new ActorBinder(3);

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/consent_dialog.xml");
	}

	@Override
	public final void initUI() {
		consentWidgets.bindActors(this);
	}

	@Override
	public final void bindListeners() {
		Label second = (Label) consentWidgets.second;
		second.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Acceptance is stored before hide is called, so closeCallback already finds it
				// saved.
				SoundPlayer.play("common/sound.button.click");
				// 设置参数。
				PrefsHelper.putBoolean(GameDataStore.getInstance().settingsPrefs,
						"acceptConsent", true,true);
				hide(closeCallback);
			}
			
		});
		Group first = (Group) consentWidgets.first;
		// The link actors open a browser page and leave the dialog open.
		first.addListener(new OpenPrivacyPolicyListener());
		Group third = (Group) consentWidgets.third;
		third.addListener(new OpenTermsOfUseListener());
	}
}
