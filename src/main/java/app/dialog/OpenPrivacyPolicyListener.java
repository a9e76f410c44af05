/*
 * On click, plays the button sound and opens the "privacy_policy_url" remote config value with
 * Gdx.net.openURI.
 */
package app.dialog;

import app.util.RemoteConfig;
import app.util.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 打开浏览器访问隐私政策地址的监听器。
 */
public final class OpenPrivacyPolicyListener extends ClickListener{

	public OpenPrivacyPolicyListener() {
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		RemoteConfig config = RemoteConfig.getInstance();
		// The value is looked up on each click, so later config updates apply without new
		// listeners.
		String url = (String)config.values.get("privacy_policy_url");
		Gdx.net.openURI(url);
	}

} // class OpenPrivacyPolicyListener
