/*
 * Asks whether to give up the level. buttonC only hides the box, and buttonB hides it and passes
 * closeCallback to hide. Callers such as PauseDialog set closeCallback after build, so the chosen
 * action follows only buttonB.
 */
package app.dialog;

import views.ItemViews;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.actors.ButtonActor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.frame.PopDialog;

/**
 * 放弃关卡提示框。
 */
public final class QuitLevelDialog extends PopDialog {

	public final ItemViews widgets = new ItemViews(2);
	
	/**
	 * Read when buttonB is clicked. If it is null, both buttons end in hide(null).
	 */
	public Runnable closeCallback;
	
	@Override
	public final void bindUI() {
		UiLoader.load(this,"ui/dialog/quit_level_dialog.xml");
		widgets.bindActors(this);
	}

	@Override
	public final void bindListeners() {
		ButtonActor buttonC = (ButtonActor)widgets.buttonC;
		buttonC.addListener(new ClickListener(){
			// 仅关闭提示框
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				hide(null);
				super.clicked(event, x, y);
			}
			
		});
		ButtonActor buttonB = (ButtonActor)widgets.buttonB;
		buttonB.addListener(new ClickListener(){
			/**
			 * 关闭提示框并执行回调
			 */
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				hide(closeCallback);
				super.clicked(event, x, y);
			}
			
		});
	}
}
