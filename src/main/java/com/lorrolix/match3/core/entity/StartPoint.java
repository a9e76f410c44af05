package com.lorrolix.match3.core.entity;

/**
 * A cell where new elements enter the board ("START" in the points layer). seeds and seedMagics
 * are the codes from the pointSeeds and pointSeedMagics layers, or null.
 */
public final class StartPoint {
	public final int x;
	public final int y;
	public final String seeds;
	public final String seedMagics;
	/**
	 * Elements spawned here so far in the current refill.
	 */
	public int count;

	public StartPoint(int x, int y, String seeds, String seedMagics) {
		this.x = x;
		this.y = y;
		this.seeds = seeds;
		this.seedMagics = seedMagics;
	}
}
