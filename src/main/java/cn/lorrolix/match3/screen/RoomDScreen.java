/*
 * Builds the shared BuildScreen behavior for the room named roomD.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomDScreen extends BuildScreen {

	public RoomDScreen(VGame game) {
		super(game);
		roomName = "roomD";
	}
}
