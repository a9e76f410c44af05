/*
 * BuildScreen subclass whose constructor sets roomName to "roomA" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间A
 *
 */
public class RoomAScreen extends BuildScreen{

	public RoomAScreen(VGame game) {
		super(game);
		this.roomName="roomA";
	}
	

}
