/*
 * Handles the room save response. On success, the returned Integer becomes the room's id and the
 * updated room is stored locally through BuildRoomManager. A failed result changes nothing.
 */
package app.core;

import com.lorrolix.restful.entity.BuildRoom;

import app.build.BuildRoomManager;

import api.ResultCallback;

public final class SaveRoomCallback implements ResultCallback {
   public final BuildRoom room;

   public SaveRoomCallback(BuildRoom room) {
      this.room = room;
   }

   @Override
   public final void callback(CallbackResult result) {
      if (result.success) {
         Integer id = (Integer)result.data;
         this.room.setId(id);
         BuildRoomManager.getInstance().saveBuildRoomLocally(this.room);
      }

   }
}
