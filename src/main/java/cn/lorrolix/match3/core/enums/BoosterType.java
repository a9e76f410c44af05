/*
 * Fixed catalogue of the four boosters. Each one bundles a code, an image path, a name key, a
 * description key, a coin price and the level at which it unlocks.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: 增益道具类型
 */
public enum BoosterType {
	removeOne("removeOne", "interface/boosterRemoveOne", "vstring/booster_removeOne", "vstring/booster_removeOne_desc", 300, 3),
	addMoves("addMoves", "interface/boosterAddMoves", "vstring/booster_addMoves", "vstring/booster_addMoves_desc", 300, 7),
	bomb("bomb", "interface/boosterBomb", "vstring/booster_bomb", "vstring/booster_bomb_desc", 500, 10),
	cross("cross", "interface/boosterCross", "vstring/booster_cross", "vstring/booster_cross_desc", 600, 13);

	public String code;         // 类型编码
	public String desc;   //描述
	public String image;  //图片名
	public String name;   //增益名称
	public int price;        //增益价格
    public int unlockedLevel; //解锁等级

	/**
	 * The parameter order is code, image, name, desc, price, unlockedLevel, which differs from the
	 * field declaration order. A new constant must therefore list the image before the name and
	 * description keys; for example, bomb gets image interface/boosterBomb, price 500 and unlock
	 * level 10.
	 */
	BoosterType(String code, String image, String name, String desc, int price, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}

	/**
	 * Setters write to the single shared enum constant, so a change is seen by every user of that
	 * constant for the rest of the run.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setUnlockedLevel(int unlockedLevel) {
		this.unlockedLevel = unlockedLevel;
	}
}
