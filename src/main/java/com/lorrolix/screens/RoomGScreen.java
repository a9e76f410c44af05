/*
 * BuildScreen subclass whose constructor sets roomName to "roomG" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间G
 *
 */
public class RoomGScreen extends BuildScreen{

	public RoomGScreen(VGame game) {
		super(game);
		this.roomName="roomG";
	}

}
