/*
 * A Group holding one state image and at most one tag image. setState swaps the state image's
 * drawable using the names in stateImages, and setTag replaces the tag image using tagImages.
 * buttonGroup is set by the MultiStateButtonGroup that adds the button; this class does not use
 * it.
 */
package com.lorrolix.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.HashMap;

import app.util.UiHelper;

/**
 * Tab button with an image for each state (on, off, locked) and an optional tag image (such as
 * "new") at its top-right corner.
 */
public class MultiStateButton extends Group {
	public enum State {
		on, off, locked
	}

	public enum Tag {
		tagNew
	}

	public final HashMap<State, String> stateImages = new HashMap<State, String>();
	/**
	 * Empty after construction: a tag must be mapped here before setTag uses it, or a null name
	 * reaches getDrawable.
	 */
	public final HashMap<Tag, String> tagImages = new HashMap<Tag, String>();
	public State state = State.off;
	public Tag tag;
	public MultiStateButtonGroup buttonGroup;
	/**
	 * Touch is disabled on the child images so touches land on the button group itself.
	 */
	private final Image image;
	private Image tagImage;

	public MultiStateButton(String onImage, String offImage, String lockImage) {
		stateImages.put(State.on, onImage);
		stateImages.put(State.off, offImage);
		stateImages.put(State.locked, lockImage);
		// Starts with the off image, matching the default state field.
		image = new Image(UiHelper.getDrawable(offImage));
		image.setTouchable(Touchable.disabled);
		addActor(image);
		// The size comes from the off image only; the on and locked images are never measured.
		setSize(image.getWidth(), image.getHeight());
	}

	public void setState(State state) {
		this.state = state;
		// Only the drawable changes; the button keeps its size.
		image.setDrawable(UiHelper.getDrawable(stateImages.get(state)));
	}

	/**
	 * A null tag hides the tag image.
	 */
	public void setTag(Tag tag) {
		this.tag = tag;
		// The previous tag image is removed first, so at most one tag image is attached at a time.
		if (tagImage != null) {
			tagImage.remove();
			tagImage = null;
		}
		if (tag != null) {
			tagImage = new Image(UiHelper.getDrawable(tagImages.get(tag)));
			tagImage.setTouchable(Touchable.disabled);
			// Placed at the top-right corner using the button's current size.
			tagImage.setPosition(getWidth() - tagImage.getWidth(), getHeight() - tagImage.getHeight());
			addActor(tagImage);
		}
	}
}
