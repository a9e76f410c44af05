/*
 * BuildScreen subclass whose constructor sets roomName to "roomQ" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间Q
 *
 */
public class RoomQScreen extends BuildScreen{

	public RoomQScreen(VGame game) {
		super(game);
		this.roomName="roomQ";
	}

}
