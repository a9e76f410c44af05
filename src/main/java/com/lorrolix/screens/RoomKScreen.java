/*
 * BuildScreen subclass whose constructor sets roomName to "roomK" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间K
 *
 */
public class RoomKScreen extends BuildScreen{

	public RoomKScreen(VGame game) {
		super(game);
		this.roomName="roomK";
	}

}
