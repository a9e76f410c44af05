/*
 * Confirmation box for leaving the game. bindUI loads the layout and binds a DayBadge of widgets.
 * bindListeners makes slotD run confirmCallback and makes slotF play the click sound and hide the
 * box with cancelCallback.
 */
package app.dialog;

import app.screens.DayBadge;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.actors.ButtonActor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.frame.PopDialog;

/**
 * 退出游戏确认框。
 */
public final class QuitGameDialog extends PopDialog {
	
	public final DayBadge widgets = new DayBadge(4);
	
	/**
	 * Both callbacks are read at click time and may be null. Confirm does not hide the box itself,
	 * so confirmCallback decides what happens next.
	 */
	public Runnable confirmCallback,cancelCallback;

	@Override
	public final void bindUI() {
		UiLoader.load(this,"ui/dialog/quit_game_dialog.xml");
		widgets.bindActors(this);
	}
	
	@Override
	public final void bindListeners() {
		// No click sound is played on this button, unlike the cancel button.
		ButtonActor buttonD = (ButtonActor)widgets.slotD;
		buttonD.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (confirmCallback != null) {
					confirmCallback.run();
				}
				super.clicked(event, x, y);
			}
		});
		ButtonActor buttonF = (ButtonActor)widgets.slotF;
		buttonF.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				hide(cancelCallback);
				super.clicked(event, x, y);
			}
		});
	}
	
} // class QuitGameDialog
