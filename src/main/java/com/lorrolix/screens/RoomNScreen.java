/*
 * BuildScreen subclass whose constructor sets roomName to "roomN" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间N
 *
 */
public class RoomNScreen extends BuildScreen{

	public RoomNScreen(VGame game) {
		super(game);
		this.roomName="roomN";
	}

}
