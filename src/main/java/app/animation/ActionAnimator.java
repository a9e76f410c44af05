package app.animation;

import java.util.Map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.match3.core.entity.LevelTargets;

import ads.ActionFactory;
import level.TargetData;

/**
 * Runs the XML actions of ActionFactory on actors.
 */
public class ActionAnimator {

	public static void play(Actor actor, String actionKey) {
		play(actor, actionKey, null);
	}

	/**
	 * Adds the action of the key to the actor; params fill the action's "@param" attributes
	 * ("mt.x", "r.runnable"...).
	 */
	public static void play(Actor actor, String actionKey, Map<String, ?> params) {
		actor.addAction(ActionFactory.create(actionKey, params));
	}

	/**
	 * Whether every target of the level is done.
	 */
	public static boolean isTargetReached(LevelTargets progress) {
		for (TargetData target : progress.targets) {
			if (target.doneCount < target.targetCount) {
				return false;
			}
		}
		return true;
	}
}
