/*
 * Runnable that sets its RoomSyncState's state to 2; RoomSyncTask takes it as its callback.
 */
package com.lorrolix.match3.core.utils;

/** 将同步状态置为 2 的任务 */
public final class StateResetTask implements Runnable {

	/** 状态容器 */
	public final RoomSyncState state;

	public StateResetTask(RoomSyncState state) {
		super();
		this.state = state;
	}

	@Override
	public void run() {
		state.state = 2;
	}
}
