/*
 * Holds the shared VGame statically; get returns null until set runs.
 */
package com.lorrolix.frame;

public class GameHolder {
	private static VGame game;

	public static VGame get() {
		return game;
	}
	public static void set(VGame g) {
		game = g;
	}
}
