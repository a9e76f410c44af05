/*
 * A scene group for one help step. The constructor stores the step and then builds the group's
 * contents from the step's uiPath through f.b.
 */
package cn.lorrolix.match3.help;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import d.d.b.k.f;

/**
 * 帮助集合对象
 *
 *
 */
public class HelpLayer extends Group {
	public HelpStep helpStep;

	public HelpLayer(HelpStep helpStep) {
		super();
		this.helpStep = helpStep;
		initUI();
	}

	private void initUI() {
		f.b(this, helpStep.getUiPath());
		// Touch is disabled, so neither the overlay nor its children receive input.
		setTouchable(Touchable.disabled);
	}

}
