/*
 * Describes four tile kinds, each with a code, an image path and a needExplodeTimes count.
 */
package com.elnevex.match3.core.enums;

public enum TileType {
    tile1("tile1", "elements/tile1", 1),
    tile2("tile2", "elements/tile2", 2),
    tile3("tile3", "elements/tile3", 2),
    tileGen("tileGen", "elements/genTile", 1),
    ;

    public String code;
    public String imageName;
    /**
     * This is 1 for tile1 and tileGen and 2 for tile2 and tile3, so tile3 differs from tile2 only
     * by its code and image.
     */
    public int needExplodeTimes;

    private TileType(String code, String imageName, int needExplodeTimes) {
        this.code = code;
        this.imageName = imageName;
        this.needExplodeTimes = needExplodeTimes;
    }
}
