/*
 * Builds the shared BuildScreen behavior for the room named roomF.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomFScreen extends BuildScreen {

	public RoomFScreen(VGame game) {
		super(game);
		roomName = "roomF";
	}
}
