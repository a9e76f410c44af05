/*
 * Mutable holder for a sync state code, with a static slot for a shared instance.
 */
package com.lorrolix.match3.core.utils;

/** 同步信息容器，记录同步状态 */
public final class RoomSyncState {

	/**
	 * 同步状态，初始为 0，同步回调后为 2
	 */
	public int state = 0;

	public static RoomSyncState instance;
}
