/*
 * BuildScreen subclass whose constructor sets roomName to "roomR" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间R
 *
 */
public class RoomRScreen extends BuildScreen{

	public RoomRScreen(VGame game) {
		super(game);
		this.roomName="roomR";
	}

}
