/*
 * BuildScreen subclass whose constructor sets roomName to "roomL" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间L
 *
 */
public class RoomLScreen extends BuildScreen{

	public RoomLScreen(VGame game) {
		super(game);
		this.roomName="roomL";
	}

}
