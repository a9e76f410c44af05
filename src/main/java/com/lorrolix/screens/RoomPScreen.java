/*
 * BuildScreen subclass whose constructor sets roomName to "roomP" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间P
 *
 */
public class RoomPScreen extends BuildScreen{

	public RoomPScreen(VGame game) {
		super(game);
		this.roomName="roomP";
	}

}
