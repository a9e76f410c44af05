/*
 * BuildScreen subclass whose constructor sets roomName to "roomS" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间S
 *
 */
public class RoomSScreen extends BuildScreen{

	public RoomSScreen(VGame game) {
		super(game);
		this.roomName="roomS";
	}

}
