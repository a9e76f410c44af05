/*
 * Enumerates the reward kinds, each holding a short code, the image path for the reward and a
 * second flyImage path; both unlimited-life kinds share the same flyImage.
 */
package com.lorrolix.reward;

public enum RewardType {
	coin("coin","interface/rewardCoin","interface/coin"),
	booster("BO","interface/rewardBoosterA","interface/rewardBoosterA"),
	unlimitedLife30Min("L30","interface/rewardUnlimitedLife30Min","interface/life"),
	unlimitedLife60Min("L60","interface/rewardUnlimitedLife60Min","interface/life");
	public String code;
	public String image;
	public String flyImage;
	private RewardType(String code,String image,String flyImage) {
		this.code = code;
		this.image = image;
		this.flyImage = flyImage;
	}
}
