/*
 * BuildScreen subclass whose constructor sets roomName to "roomH" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间H
 *
 */
public class RoomHScreen extends BuildScreen{

	public RoomHScreen(VGame game) {
		super(game);
		this.roomName="roomH";
	}

}
