/*
 * BuildScreen subclass whose constructor sets roomName to "roomD" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间D
 *
 */
public class RoomDScreen extends BuildScreen{

	public RoomDScreen(VGame game) {
		super(game);
		this.roomName="roomD";
	}

}
