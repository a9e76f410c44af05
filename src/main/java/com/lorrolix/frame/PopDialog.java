/*
 * Dialog, with the gray background on by default, that plays named ActionAnimator scripts to
 * appear and disappear.
 */
package com.lorrolix.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;
import java.util.Map;

import app.animation.ActionAnimator;

public abstract class PopDialog extends BaseDialog{

	public PopDialog() {
		this(true);
	}

	@Override
	public void hide(final Runnable callback) {
		
		if(grayBg!=null)grayBg.setVisible(false);
		
		// The background hides at once, but the callback and then remove are handed to the hide
		// script under r.runnable, so they run when it calls them rather than right away.
		final Map<String,Object> map = new HashMap<String,Object>();
		map.put("r.runnable", new Runnable() {
			@Override
			public void run() {
				if(callback!=null)callback.run();
				remove();
			}
		});
		ActionAnimator.play(this, "action_dialog/DialogHide", map);
	}

	@Override
	public void show() {
		//初始透明
		setColor(Color.CLEAR);
		ActionAnimator.play(this, "action_dialog/DialogShow");
	}

	public PopDialog(boolean showGrayBg) {
		this.showGrayBg = showGrayBg;
	}

}
