/*
 * Lists the purchasable store products. Each has a product id, an image, the amount granted, a
 * list price, a selling price and popular/best flags, and the prices differ only where the
 * seven-argument constructor is used.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: IAP金币类型
 */
public enum BuyCoinType {
	coins1("fls_coins1", "common/coins1", 1000, 0.99f, false, false), 
	coins2("fls_coins2", "common/coins2", 3200, 2.99f, false, false), 
	coins3("fls_coins3", "common/coins3", 6800, 5.99f, true, false), 
	coins4("fls_coins4", "common/coins4", 12000, 9.99f, false, false), 
	coins5("fls_coins5", "common/coins5", 25000, 19.99f, false, false), 
	coins6("fls_coins6", "common/coins6", 70000, 49.99f, false, true),
	
	passLevel("fls_passlevel", "common/coins1", 1000, 0.99f, false, false),
	removeAd("fls_removead", "common/coins1", 2000, 1.99f, false, false),
	/**
	 * Uses the seven-argument constructor, so origPrice is 9.99 while price is 4.99.
	 */
	savingCoin("fls_saving_coin", "interface/savingCoins", 12000, 9.99f, 4.99f, false, false);
	
	public String produceId;           //商品id
	public String imageName;           //商品图片
	public int count;                  //商品数量
	public float origPrice, price;			  //价格
	public boolean popular, best; //是否最佳或者流行
	
	BuyCoinType(String produceId, String imageName, int count, float origPrice, float price, boolean popular, boolean best) {
		this.produceId = produceId;
		this.imageName = imageName;
		this.count = count;
		this.origPrice = origPrice;
		this.price = price;
		this.popular = popular;
		this.best = best;
	}
	
	/**
	 * Six-argument form used by every constant except savingCoin. It passes origPrice twice, so
	 * price equals origPrice; for example, coins2 ends with both at 2.99.
	 */
	BuyCoinType(String produceId, String imageName, int count, float origPrice, boolean popular, boolean best) {
		this(produceId, imageName, count, origPrice, origPrice, popular, best);
	}
}
