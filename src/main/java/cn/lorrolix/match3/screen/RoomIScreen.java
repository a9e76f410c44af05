/*
 * Builds the shared BuildScreen behavior for the room named roomI.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomIScreen extends BuildScreen {
	
	public RoomIScreen(VGame game) {
		super(game);
		roomName = "roomI";
	}
}
