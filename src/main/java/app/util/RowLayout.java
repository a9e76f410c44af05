package app.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Puts actors side by side into a group and sizes the group to fit them.
 */
public final class RowLayout {

	/**
	 * Adds the actors from left to right, spacing apart and centred on the tallest one. The group
	 * becomes as wide as the row and as high as the tallest actor plus topPadding, left empty
	 * above the row.
	 */
	public static void layout(Group group, float spacing, float topPadding, Actor... actors) {
		float height = 0f;
		for (Actor actor : actors) {
			height = Math.max(height, actor.getHeight());
		}
		float x = 0f;
		for (Actor actor : actors) {
			actor.setPosition(x, (height - actor.getHeight()) / 2f);
			group.addActor(actor);
			x += actor.getWidth() + spacing;
		}
		group.setSize(actors.length > 0 ? x - spacing : 0f, height + topPadding);
	}
}
