/*
 * Lists the coin packs on sale, pairing a product id and an image with the coins granted and the
 * price charged. Larger packs give more coins per price unit: coins1 gives 1000 per unit, coins4
 * gives 12000 / 10 = 1200, and coins6 gives 70000 / 50 = 1400.
 */
package com.elnevex.match3.core.enums;

public enum BuyCoinType {
    coins1("fls_coins1", "commons/coins1", 1000, 1),
    coins2("fls_coins2", "commons/coins2", 3200, 3),
    coins3("fls_coins3", "commons/coins3", 6800, 6),
    coins4("fls_coins4", "commons/coins4", 12000, 10),
    coins5("fls_coins5", "commons/coins5", 25000, 20),
    coins6("fls_coins6", "commons/coins6", 70000, 50),
    ;
    public String produceId;
    public String imageName;
    public int count;
    public float price;

    private BuyCoinType(String produceId, String imageName, int count, float price) {
        this.produceId = produceId;
        this.imageName = imageName;
        this.count = count;
        this.price = price;
    }
}
