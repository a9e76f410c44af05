/*
 * Builds the shared BuildScreen behavior for the room named roomJ.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomJScreen extends BuildScreen {

	public RoomJScreen(VGame game) {
		super(game);
		roomName = "roomJ";
	}
}
