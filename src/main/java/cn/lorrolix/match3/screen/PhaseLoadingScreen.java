/*
 * Shows progress while the phase resource loader works, then switches to loadScreen. afterRender
 * counts elapsed milliseconds and calls out() once PhaseResourceLoader.a().d() returns true, at
 * least DURATION ms have passed and loadScreen is set; the jumping flag keeps this to a single
 * call. out() fades the group out, sets the target screen, unloads previous resources, and hides
 * the previous screen only when the out animation completes.
 */
package cn.lorrolix.match3.screen;

import c.a.h;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import d.b.a.a_2;
import d.d.b.h.c.a.i;
import d.d.b.h.c.a.l;

/**
 * 各个阶段界面加载时的自定义loading界面。
 */
public class PhaseLoadingScreen extends VLoadingScreen {
	public h ui=new h();
	public String loadingString;
	public boolean jumping=false;
	public PhaseLoadingScreen(VGame game) {
		super(game);
	}
	
	@Override
	public void initProperties() {
		// Resets the timer and the guard so that each use of the screen waits the full duration
		// again.
		jumping=false;
		time=0;
		loadingString=LorroLix.localization.d("vstring/label_loading");
	}

	/**
	 * The minimum display time, in milliseconds; it is static, so changing it affects every
	 * instance.
	 */
	public static long DURATION=1000;
	public float time=0;
	@Override
	public void afterRender(float deltaTime) {
		// deltaTime is in seconds. Example: at 60 fps each frame adds about 16.7 ms, so about 60
		// frames pass before 1000 ms is reached.
		time+=deltaTime*1000;
		
		float progress= LorroLix.resourceLoader.a.getProgress();
		ui.c.l(progress);
		// The cast truncates the percentage: a progress of 0.457 shows as 45%.
		ui.b.setText(loadingString+" ... "+(int)(progress*100)+"%");

		if(PhaseResourceLoader.a().d()&&!jumping&&time>=DURATION&&loadScreen!=null){

			PhaseResourceLoader.a().e(loadScreen.getClass().getName());
	
			jumping=true;
			out();
		}
	}

	@Override
	public void initScreenUIs() {
		this.bindUI("ui/screen/phase_loading_screen.xml");
		Group root = stage.getRoot();
		ui.a = (Group) root.findActor("loadingGroup");
		ui.b = (Label) root.findActor("loadingLabel");
		ui.c = (i) root.findActor("progressBar");
		ui.d = (l) root.findActor("spine");
		// Hidden until the entry returned for enter completes; it then fades in from alpha 0 to 1
		// over 0.2 s.
		ui.a.setVisible(false);

		l spine = ui.d;
		spine.e.d=0.3f;
		a_2.f enter = spine.i("enter", false);
		spine.g(0, "idle", true,0);

		enter.f=new a_2.b_2(){
			@Override
			public void complete(a_2.f entry) {
				ui.a.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.alpha(1,0.2f)));
			}
		};
		
		checkEvent();
		
	}
	
	public void out(){
		ui.a.addAction(Actions.alpha(0,0.2f));
		// The previous screen stays until the out animation completes, because hidePrevScreen is
		// called only in that completion callback.
		game.setScreen(loadScreen,false);
		game.unloadPrevResources();
		a_2.f out = ui.d.i("out", false);
		out.f=new a_2.b_2(){
			@Override
			public void complete(a_2.f entry) {
				game.hidePrevScreen();
			}
		};
	}
	

	/**
	 * 在loading界面时，是不允许有响应触摸输入/按键等事件的
	 */
	@Override
	public void setInputProcessor() {
		Gdx.input.setInputProcessor(null);
	}
	
	private void checkEvent() {
	}
}
