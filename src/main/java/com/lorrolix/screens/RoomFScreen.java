/*
 * BuildScreen subclass whose constructor sets roomName to "roomF" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间F
 *
 */
public class RoomFScreen extends BuildScreen{

	public RoomFScreen(VGame game) {
		super(game);
		this.roomName="roomF";
	}

}
