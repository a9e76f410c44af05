/*
 * BuildScreen subclass whose constructor sets roomName to "roomB" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间B
 *
 */
public class RoomBScreen extends BuildScreen{

	public RoomBScreen(VGame game) {
		super(game);
		this.roomName="roomB";
	}

}
