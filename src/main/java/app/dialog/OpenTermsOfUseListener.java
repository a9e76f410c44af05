/*
 * On click, plays the button sound and opens the "terms_of_use_url" remote config value with
 * Gdx.net.openURI.
 */
package app.dialog;

import app.util.RemoteConfig;
import app.util.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 打开浏览器访问使用条款网址的监听器。
 */
public final class OpenTermsOfUseListener extends ClickListener {

	public OpenTermsOfUseListener() {
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		RemoteConfig config = RemoteConfig.getInstance();
		// The value is looked up on each click, so later config updates apply without new
		// listeners.
		String url = (String)config.values.get("terms_of_use_url");
		Gdx.net.openURI(url);
	}

} // class OpenTermsOfUseListener
