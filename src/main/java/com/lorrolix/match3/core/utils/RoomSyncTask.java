/*
 * Runnable that asks the server for a user's build rooms and passes the given callback to the
 * response handler.
 */
package com.lorrolix.match3.core.utils;

import com.lorrolix.common.LorroLix;
import com.lorrolix.restful.entity.SocializeUser;

import app.core.SyncRoomsCallback;
import app.status.StatusChecker;

import services.LoginService;

import util.Log2;
import server.ServerApi;

/** 同步房间数据任务 */
public final class RoomSyncTask implements Runnable {

	/** 用户数据 */
	public final SocializeUser user;
	/** 同步结束后的回调 */
	public final Runnable callback;

	public RoomSyncTask(SocializeUser user, StateResetTask callback) {
		super();
		this.user = user;
		this.callback = callback;
	}

	@Override
	public void run() {
		Integer userId = user.getId();
		Log2.debug("syncRoomData() - userId=" + userId);
		LoginService loginService = LorroLix.loginService;
		// The request is sent only when a login service exists and, cast to StatusChecker, reports
		// enabled; otherwise nothing is sent and the callback never runs.
		if (loginService != null && ((StatusChecker) loginService).isEnabled()) {
			// The same callback is given as both arguments of SyncRoomsCallback.
			ServerApi.instance.findBuildRooms(userId, new SyncRoomsCallback(callback, callback));
		}
	}

}
