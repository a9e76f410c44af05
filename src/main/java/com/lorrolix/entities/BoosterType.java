/*
 * Lists four booster kinds, each bundling a code, an image path, name and description string keys,
 * three prices and a level number, passed in that constructor order. The fields are public and
 * have setters, so any change made at runtime alters the single shared constant for the whole
 * program.
 */
package com.lorrolix.entities;

public enum BoosterType {
    /**
     * Price columns read price, price5, price10: removeOne is 200, 900 and 1700, with level 3.
     */
    removeOne("removeOne", "interface/boosterRemoveOne", "vstring/booster_removeOne","vstring/booster_removeOne_desc",200, 900, 1700, 3),
    addMoves("addMoves", "interface/boosterAddMoves","vstring/booster_addMoves","vstring/booster_addMoves_desc", 500, 2400, 4500, 7),
    bomb("bomb", "interface/boosterBomb","vstring/booster_bomb", "vstring/booster_bomb_desc",600, 2800, 5200, 10),
    cross("cross", "interface/boosterCross","vstring/booster_cross","vstring/booster_cross_desc", 600, 2800, 5200, 13),;

    public String code;
    public String image;
    public String name;
    public String desc;
    public int price;
    public int price5;
    public int price10;
    public int unlockedLevel;

    private BoosterType(String code,String image, String name, String desc,int price,int price5,int price10,int unlockedLevel) {
        this.code=code;
        this.image = image;
        this.name = name;
        this.desc=desc;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
        this.unlockedLevel = unlockedLevel;
    }

    /**
     * Getters exist for price but not for price5 or price10, which are read directly through their
     * public fields.
     */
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
