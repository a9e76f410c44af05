/*
 * BuildScreen subclass whose constructor sets roomName to "roomJ" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间J
 *
 */
public class RoomJScreen extends BuildScreen{

	public RoomJScreen(VGame game) {
		super(game);
		this.roomName="roomJ";
	}

}
