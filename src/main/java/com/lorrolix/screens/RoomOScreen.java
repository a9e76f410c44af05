/*
 * BuildScreen subclass whose constructor sets roomName to "roomO" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间O
 *
 */
public class RoomOScreen extends BuildScreen{

	public RoomOScreen(VGame game) {
		super(game);
		this.roomName="roomO";
	}

}
