/*
 * Receives text from the platform text prompt and shows a filtered redeem code in the
 * RedeemCodeDialog's title label.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 兑换码输入。
 */
public final class NameInputListener2 implements Input.TextInputListener {

	public final RedeemCodeDialog owner;
	
	public NameInputListener2(RedeemCodeDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * The label is updated inside Gdx.app.postRunnable, because this callback may arrive off the
	 * render thread and scene2d actors are changed on that thread.
	 */
	@Override
	public void input(final String text) {
		// 输入在这里。
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				// 过滤输入并截断为15个字符。
				String modifiedText = "";
				// Null or empty input leaves an empty label. Otherwise every character except
				// ASCII letters and digits is removed and the rest is cut to 15, e.g. "ab-12 c!"
				// becomes "ab12c".
				if (text != null && text.length() != 0) {
					modifiedText = text.replaceAll("[^a-zA-Z0-9]", "");
					if (modifiedText.length() > 15) {
						modifiedText = modifiedText.substring(0, 15);
					}
				}
				((Label)owner.redeemWidgets.titleGroup).setText(modifiedText);
			}
		});
	}

	/**
	 * Cancelling leaves the label unchanged.
	 */
	@Override
	public void canceled() {
	}

} // class NameInputListener2
