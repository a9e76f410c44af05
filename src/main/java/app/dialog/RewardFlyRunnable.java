/*
 * Launches the reward icons of a RewardDialog. For each RewardItem in targetC.rewards it builds a
 * view by item type, starts it invisible at the slotF actor, and animates it to a slot position.
 * Each view is added to the dialog and to rewardActors, and its sequence ends by running
 * EffectEndRunnable on it.
 */
package app.dialog;

import app.reward.CoinReward;
import app.reward.LifeBoostReward;
import app.model.RewardItem;
import app.reward.RewardItemView;
import app.reward.UnlimitedLifeReward;
import app.util.UiLoader;
import app.spine.SpineActor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

/**
 * 奖励小图标飞的回调。
 */
public final class RewardFlyRunnable implements Runnable {

	public final RewardDialog targetC;
	
	public RewardFlyRunnable(RewardDialog targetC) {
		super();
		this.targetC = targetC;
	}

	@Override
	public void run() {
		// The index i picks the slot and sets the start delay for each icon.
		int i = 0;
		for (RewardItem item : targetC.rewards) {
			// Reward i takes slot i; past the last slot the slots are used again from the first.
			// The vector is copied before use.
			Vector2 targetPos = new Vector2((Vector2) targetC.slotPositions.get(i % targetC.slotPositions.size()));
			RewardItemView view;
			// booster and unlimitedLife60Min both use LifeBoostReward, told apart by the second
			// argument, 0 or 1.
			switch (item.item) {
				case coin:
					view = new CoinReward(item);
					break;
				case booster:
					view = new LifeBoostReward(item,0);
					break;
				case unlimitedLife30Min:
					view = new UnlimitedLifeReward(item);
					break;
				case unlimitedLife60Min:
					view = new LifeBoostReward(item,1);
					break;
				default:
					view = null;
			}
			UiLoader.load(view, "rewardItem");
			view.initUI();
			view.setOrigin(Align.center);
			// The view's centre starts at slotF's x and y, raised by 20.
			view.setPosition(((SpineActor) targetC.ui.slotF).getX(),((SpineActor) targetC.ui.slotF).getY() + 20,Align.center);
			// Scale 0, rotation 60 and alpha 0 are the start values; the parallel step takes them
			// to scale 1.3, rotation 0 (60 - 60) and alpha 1.
			view.setScale(0);
			view.setRotation(60f);
			view.getColor().a = 0f;
			//创建并添加一系列动画效果
			DelayAction delay = Actions.delay(0.5f + i * 0.2f);
			AlphaAction alpha = Actions.alpha(1,0.4f,Interpolation.pow2Out);
			ScaleToAction scale = Actions.scaleTo(1.3f, 1.3f,0.4f,Interpolation.pow2Out);
			RotateByAction rotate = Actions.rotateBy(-60f,0.4f,Interpolation.pow2In);
			MoveToAction moveTo = Actions.moveToAligned(targetPos.x, targetPos.y, Align.center, 0.4f,Interpolation.pow2In);
			ParallelAction parallel = Actions.parallel(alpha,scale,rotate,moveTo);
			// From 1.3 the icon settles to 0.9 and then 1.0, so each icon takes 1.2 + 0.2·i
			// seconds before its effect runs, e.g. 1.4 s for i = 1.
			ScaleToAction scale2 = Actions.scaleTo(0.9f, 0.9f,0.2f);
			ScaleToAction scale3 = Actions.scaleTo(1.0f,1.0f,0.1f);
			Action wholeAction = Actions.sequence(delay,parallel,scale2,scale3,
					Actions.run(new EffectEndRunnable(view)));
			view.addAction(wholeAction);
			targetC.addActor(view);
			targetC.rewardActors.add(view);
			i++;
		} // for
	} // run
	
} // class RewardFlyRunnable
