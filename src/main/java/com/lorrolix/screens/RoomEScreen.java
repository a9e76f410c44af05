/*
 * BuildScreen subclass whose constructor sets roomName to "roomE" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间E
 *
 */
public class RoomEScreen extends BuildScreen{

	public RoomEScreen(VGame game) {
		super(game);
		this.roomName="roomE";
	}

}
