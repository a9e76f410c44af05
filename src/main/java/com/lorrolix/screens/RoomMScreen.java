/*
 * BuildScreen subclass whose constructor sets roomName to "roomM" for its base.
 */
package com.lorrolix.screens;

import com.lorrolix.frame.VGame;

/**
 * 房间M
 *
 */
public class RoomMScreen extends BuildScreen{

	public RoomMScreen(VGame game) {
		super(game);
		this.roomName="roomM";
	}

}
