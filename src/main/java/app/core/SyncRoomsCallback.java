/*
 * Merges the rooms fetched from the server into local storage, then runs the success or failure
 * Runnable. For each remote room, its parsed history is compared with the local room of the same
 * name, and the longer one is kept. The kept room is written to BuildRoomManager's preferences as
 * one pipe-joined string under the room name. A success with null or empty data still runs
 * onSuccess, and the debug line is logged after either branch.
 */
package app.core;

import com.lorrolix.restful.entity.BuildRoom;

import app.build.BuildRoomManager;

import app.util.PrefsHelper;

import util.Log2;

import api.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SyncRoomsCallback implements ResultCallback {
   public final Runnable onSuccess;
   public final Runnable onFailure;

   public SyncRoomsCallback(Runnable onSuccess, Runnable onFailure) {
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   @Override
   public final void callback(CallbackResult result) {
      String roomName;
      String steps;
      if (result.success) {
         // The data is an untyped List whose elements are cast to BuildRoom, so any other element
         // type throws ClassCastException.
         List rooms = (List)result.data;
         if (rooms != null && rooms.size() > 0) {
            Iterator iterator = rooms.iterator();

            while(iterator.hasNext()) {
               BuildRoom room = (BuildRoom)iterator.next();
               BuildRoomManager manager = BuildRoomManager.getInstance();
               roomName = room.getRoomName();
               BuildRoom localRoom = manager.getBuildRoom(roomName);
               // Equal history lengths keep the remote copy, because only a strictly longer local
               // history replaces it.
               ArrayList localSteps = manager.parseHistorySteps(localRoom);
               ArrayList remoteSteps = manager.parseHistorySteps(room);
               // keep whichever copy has the longer history
               if (localSteps.size() > remoteSteps.size()) {
                  room = localRoom;
               }

               steps = room.getHistorySteps();
               if (steps == null) {
                  steps = "";
               }

               String currentSteps = room.getCurrentSteps();
               String current = currentSteps;
               if (currentSteps == null) {
                  current = "";
               }

               // The stored format is history|current, plus |id when the room has one. A null
               // history or current becomes empty, so history "a,b" with null current and id 7
               // gives "a,b||7".
               steps = steps + "|" + current;
               if (room.getId() != null) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(steps);
                  builder.append("|");
                  builder.append(room.getId());
                  steps = builder.toString();
               }

               // The key is the remote room's name, which is also the name the local copy was
               // looked up by, so either copy lands in the same entry.
               PrefsHelper.putString(manager.preferences, roomName, steps, true);
            }
         }

         Runnable successCallback = this.onSuccess;
         if (successCallback != null) {
            successCallback.run();
         }
      } else {
         Runnable failureCallback = this.onFailure;
         if (failureCallback != null) {
            failureCallback.run();
         }
      }

      Log2.debug("syncRoomData() - finished.");
   }
}
