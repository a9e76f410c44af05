/*
 * Applies a reward icon's effect. RewardFlyRunnable places it last in each icon's action sequence,
 * so it runs after the fly-in ends.
 */
package app.dialog;

import app.reward.RewardItemView;

/**
 * 奖励小图标动画结束的回调。
 */
public final class EffectEndRunnable implements Runnable {

	public final RewardItemView star;
	
	public EffectEndRunnable(RewardItemView star) {
		super();
		this.star = star;
	}
	
	/**
	 * 效果结束。
	 */
	@Override
	public void run() {
		star.applyEffect();
	}

} // class EffectEndRunnable
