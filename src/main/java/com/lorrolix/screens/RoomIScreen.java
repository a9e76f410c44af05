/*
 * BuildScreen subclass whose constructor sets roomName to "roomI" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间I
 *
 */
public class RoomIScreen extends BuildScreen{

	public RoomIScreen(VGame game) {
		super(game);
		this.roomName="roomI";
	}

}
