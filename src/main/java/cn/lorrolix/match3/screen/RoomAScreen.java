/*
 * Builds the shared BuildScreen behavior for the room named roomA.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomAScreen extends BuildScreen {

	public RoomAScreen(VGame game) {
		super(game);
		roomName = "roomA";
	}
}
