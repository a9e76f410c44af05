/*
 * BuildScreen subclass whose constructor sets roomName to "roomC" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间C
 *
 */
public class RoomCScreen extends BuildScreen{

	public RoomCScreen(VGame game) {
		super(game);
		this.roomName="roomC";
	}

}
