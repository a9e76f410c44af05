/*
 * Lists purchasable products, each holding a product id, image path, coin count, original and
 * current float prices, and popular and best flags; coins3 is the only constant marked popular and
 * coins6 the only one marked best.
 */
package com.lorrolix.entities;

public enum BuyCoinType {
    coins1("fls_coins1","interface/coins1",1000,0.99f,false,false),
    coins2("fls_coins2","interface/coins2",3200,2.99f,false,false),
    coins3("fls_coins3","interface/coins3",6800,5.99f,true,false),
    coins4("fls_coins4","interface/coins4",12000,9.99f,false,false),
    coins5("fls_coins5","interface/coins5",25000,19.99f,false,false),
    coins6("fls_coins6","interface/coins6",70000,49.99f,false,true),
    passLevel("fls_passlevel","interface/coins1",1000,0.99f,false,false),
    removeAd("fls_removead","interface/coins1",2000,1.99f,false,false),

    /**
     * Only this constant uses the seven-argument form, so its origPrice 9.99 differs from its
     * price 4.99.
     */
    savingCoin("fls_saving_coin","interface/savingCoins",12000,9.99f,4.99f,false,false);


    public String produceId;
    public String imageName;
    public int count;
    public float origPrice;
    public float price;
    public boolean popular;
    public boolean best;

    private BuyCoinType(String produceId,String imageName,int count,float origPrice,float price,boolean popular,boolean best){
        this.produceId = produceId;
        this.imageName=imageName;
        this.count=count;
        this.origPrice=origPrice;
        this.price=price;
        this.popular=popular;
        this.best=best;
    }

    /**
     * Copies price into origPrice, so for coins2 both are 2.99.
     */
    private BuyCoinType(String produceId,String imageName,int count,float price,boolean popular,boolean best){
        this(produceId,imageName,count,price,price,popular,best);
    }
}
