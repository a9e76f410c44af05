/*
 * Rating dialog built on a CheckInScreen actor set. Three star buttons, watchAdButton and
 * rewardButton each play the click sound first. A star choice hides star buttons and pops in
 * matching images, then hides the dialog after 0.5 s. The other two buttons hide more buttons and
 * pop in more images, then after 0.2 s hide the dialog and open the "gp_url" remote config address
 * if it is set.
 */
package app.dialog;

import app.screens.CheckInScreen;
import app.util.RemoteConfig;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.frame.PopDialog;

/**
 * 评分对话框
 */
public final class RateDialog extends PopDialog {

	/**
	 * Clickable parts are cast to ImageButton and pop-in pictures to Image, so the layout must
	 * provide those types.
	 */
	public final CheckInScreen buttons = new CheckInScreen(1);
	
	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/rate_dialog.xml");
		buttons.bindActors(this);
	}

	@Override
	public final void bindListeners() {
		// dayGroup5, dayGroup6 and dayGroup7 select 1, 2 and 3 stars.
		ImageButton dayGroup5 = (ImageButton)buttons.dayGroup5;
		dayGroup5.addListener(new ClickListener(){
			public void clicked(InputEvent event,float x,float y){
				SoundPlayer.play("common/sound.button.click");
				selectRating(1); // 选择1星评分
				super.clicked(event, x, y);
			}
		});
		ImageButton dayGroup6 = (ImageButton)buttons.dayGroup6;
		dayGroup6.addListener(new ClickListener(){
			public void clicked(InputEvent event,float x,float y){
				SoundPlayer.play("common/sound.button.click");
				selectRating(2); // 选择2星评分
				super.clicked(event, x, y);
			}
		});
		ImageButton dayGroup7 = (ImageButton)buttons.dayGroup7;
		dayGroup7.addListener(new ClickListener(){
			public void clicked(InputEvent event,float x,float y){
				SoundPlayer.play("common/sound.button.click");
				selectRating(3); // 选择3星评分
				super.clicked(event, x, y);
			}
		});
		// watchAdButton leads to step 4 and rewardButton to step 5 of hideRateStep.
		ImageButton watchAdButton = (ImageButton)buttons.watchAdButton;
		watchAdButton.addListener(new ClickListener(){
			public void clicked(InputEvent event,float x,float y){
				SoundPlayer.play("common/sound.button.click");
				hideRateStep(4);
				super.clicked(event, x, y);
			}
		});
		ImageButton rewardButton = (ImageButton)buttons.rewardButton;
		rewardButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event,float x,float y){
				SoundPlayer.play("common/sound.button.click");
				hideRateStep(5);
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * For starCount n from 1 to 3, hides the first n star buttons (from dayGroup5 upward) and pops
	 * in n images starting with contentGroup; e.g. 2 hides dayGroup5 and dayGroup6 and pops
	 * contentGroup and dayGroup3. Any other value changes nothing but still schedules the hide.
	 */
	public final void selectRating(int starCount) {
		// 完成评级操作。
		if (starCount==1) {
			((ImageButton)buttons.dayGroup5).setVisible(false);
			((Image)buttons.contentGroup).addAction(createPopAction());
		}else if (starCount==2) {
			((ImageButton)buttons.dayGroup5).setVisible(false);
			((ImageButton)buttons.dayGroup6).setVisible(false);
			((Image)buttons.contentGroup).addAction(createPopAction());
			((Image)buttons.dayGroup3).addAction(createPopAction());
		}else if (starCount==3) {
			((ImageButton)buttons.dayGroup5).setVisible(false);
			((ImageButton)buttons.dayGroup6).setVisible(false);
			((ImageButton)buttons.dayGroup7).setVisible(false);
			((Image)buttons.contentGroup).addAction(createPopAction());
			((Image)buttons.dayGroup3).addAction(createPopAction());
			((Image)buttons.dayGroup4).addAction(createPopAction());
		}
		getStage();
		// 延迟后关闭。
		Noop noop = new Noop();
		// The 0.5 s delay outlasts the 0.2 s pop-in, so the images reach full size before the
		// dialog hides, and hide receives a Noop instead of null.
		Action action = Actions.delay(0.5f,Actions.run(new Runnable(){
			// 隐藏
			@Override
			public void run() {
				hide(noop);
			}
		}));
		addAction(action);
	}
	
	/** 创建一个动画动作，缩放和显示组件 */
	public final Action createPopAction(){
		// A new sequence is built on each call because one Action can be attached to only one
		// actor. It snaps the scale to 0, makes the actor visible, then grows it to 1 over 0.2 s
		// with swingOut overshoot.
		Action scaleZero = Actions.scaleTo(0f, 0f);
		Action visible = Actions.visible(true);
		Action scaleOne = Actions.scaleTo(1.0f, 1.0f,0.2f,Interpolation.swingOut);
		Action popAction = Actions.sequence(scaleZero,visible,scaleOne);
		return popAction;
	}
	
	/**
	 * nextStep 4 hides the three star buttons and watchAdButton and pops four images. Any other
	 * value, such as 5 from rewardButton, also hides rewardButton and pops dayGroup1 as well.
	 * After step 4, rewardButton stays visible until the dialog hides.
	 */
	public final void hideRateStep(int nextStep){
		// 隐藏按钮，同时执行一些动画效果
		if (nextStep==4) {
			((ImageButton)buttons.dayGroup5).setVisible(false);
			((ImageButton)buttons.dayGroup6).setVisible(false);
			((ImageButton)buttons.dayGroup7).setVisible(false);
			((ImageButton)buttons.watchAdButton).setVisible(false);
			((Image)buttons.contentGroup).addAction(createPopAction());
			((Image)buttons.dayGroup3).addAction(createPopAction());
			((Image)buttons.dayGroup4).addAction(createPopAction());
			((Image)buttons.dayGroup2).addAction(createPopAction());
		}else {
			((ImageButton)buttons.dayGroup5).setVisible(false);
			((ImageButton)buttons.dayGroup6).setVisible(false);
			((ImageButton)buttons.dayGroup7).setVisible(false);
			((ImageButton)buttons.watchAdButton).setVisible(false);
			((ImageButton)buttons.rewardButton).setVisible(false);
			((Image)buttons.contentGroup).addAction(createPopAction());
			((Image)buttons.dayGroup3).addAction(createPopAction());
			((Image)buttons.dayGroup4).addAction(createPopAction());
			((Image)buttons.dayGroup2).addAction(createPopAction());
			((Image)buttons.dayGroup1).addAction(createPopAction());
		}
		// The 0.2 s delay equals the pop-in length, so the images finish growing just as the
		// dialog hides and the page opens.
		addAction(Actions.delay(0.2f,Actions.run(new Runnable(){
			// 延迟后隐藏并打开评分页面
			@Override
			public void run() {
				hide(null);
				RemoteConfig config = RemoteConfig.getInstance();
				String url = (String)config.values.get("gp_url");
				// If "gp_url" is missing or empty, no page opens, but the dialog is still hidden.
				if (url != null && !"".equals(url)){
					Gdx.net.openURI(url);
				}
			}
		})));
	}
	
}
