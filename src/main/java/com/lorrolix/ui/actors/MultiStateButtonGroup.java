package com.lorrolix.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

/**
 * A row of tab buttons of which one is on at a time; a locked button stays locked and cannot be
 * selected.
 */
public class MultiStateButtonGroup extends Group {
	public final ArrayList<MultiStateButton> buttons = new ArrayList<MultiStateButton>();
	public float spacing;

	public MultiStateButtonGroup(MultiStateButton... buttons) {
		for (MultiStateButton button : buttons) {
			button.buttonGroup = this;
			this.buttons.add(button);
			addActor(button);
		}
	}

	public void select(MultiStateButton selected) {
		for (MultiStateButton button : buttons) {
			if (button.state == MultiStateButton.State.locked) {
				continue;
			}
			button.setState(button == selected ? MultiStateButton.State.on : MultiStateButton.State.off);
		}
	}

	public void onButtonClicked(MultiStateButton button) {
		if (button.state != MultiStateButton.State.locked) {
			select(button);
		}
	}
}
