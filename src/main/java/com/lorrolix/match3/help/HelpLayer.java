/*
 * Scene2d group that shows one help step's UI, loaded from that step's uiPath.
 */
package com.lorrolix.match3.help;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.util.UiLoader;

public class HelpLayer extends Group {

	HelpStep helpStep;

	public HelpLayer(HelpStep helpStep) {
		super();
		this.helpStep = helpStep;
		initUI();
	}

	private void initUI() {
		UiLoader.load(this, this.helpStep.getUiPath());
		// With touch disabled, this overlay and its children receive no touch events.
		setTouchable(Touchable.disabled);
	}

}
