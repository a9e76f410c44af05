/*
 * Base for UI groups set up by build, which runs initProperties, bindUI, initUI, initCommonUI,
 * bindListeners, bindCommonListeners and show in that order and returns itself cast to the
 * caller's type. Every hook but the abstract bindUI is empty here.
 */
package com.lorrolix.frame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Map;

import base.BaseGroup;

import app.util.SoundPlayer;

public abstract class VGroup extends BaseGroup {
	protected boolean canTouch = true;

	/**
	 * Skips a null actor; each click plays the shared button sound, then runs the callback if any,
	 * and this is returned so calls chain.
	 */
	public VGroup addClickListener(final Actor actor,final Runnable callback) {
		if(actor!=null) {
			actor.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					playClickSound();
					if(callback!=null)callback.run();
				}
			});
		}
		return this;
	}
	
	public void bindCommonListeners() {
		
	}
	
	public void bindListeners() {
		
	}
	
	public <T> T build() {
		initProperties();
		bindUI();//绑定界面上的演员
		initUI();//初始化界面
		initCommonUI();
		bindListeners();//绑定监听
		bindCommonListeners();
		show();//显示
		return (T)this;
	}
	
	public void initCommonUI() {
		
	}

	public void initProperties() {
		
	}
	
	public void initUI() {
		
	}

	public boolean isCanTouch() {
		return canTouch;
	}

	public void playClickSound() {
		SoundPlayer.play("common/sound.button.click");
	}
	
	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}
	
	public void setContextMap(Map<String,Object> contextMap) {
		
	}


	public void show() {
		
	}

	public abstract void bindUI();
}
