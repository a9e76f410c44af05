/*
 * Builds the shared BuildScreen behavior for the room named roomG.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomGScreen extends BuildScreen {

	public RoomGScreen(VGame game) {
		super(game);
		roomName = "roomG";
	}
}
