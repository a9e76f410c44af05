/*
 * Reconciles the server copy of the user with the local one after a sync request. On success with
 * data, the remote user is kept except for the pass level, where the higher non-null value wins.
 * The result is stored in the UserSession and saved through GameDataStore. onSuccess runs on any
 * success, even with null data, and onFailure runs otherwise; either may be null.
 */
package app.core;

import com.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.match3.core.utils.RoomSyncTask;
import com.lorrolix.match3.core.utils.StateResetTask;

import app.user.UserSession;

import util.Log2;

import api.ResultCallback;

public final class SyncUserCallback implements ResultCallback {
   public final SocializeUser user;
   public final UserSession userHolder;
   public final Runnable onSuccess;
   public final Runnable onFailure;

   /**
    * The task objects are held as plain Runnables and run after the merge or on failure.
    */
   public SyncUserCallback(SocializeUser user, UserSession userHolder, RoomSyncTask onSuccess,
         StateResetTask onFailure) {
      this.user = user;
      this.userHolder = userHolder;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   @Override
   public final void callback(CallbackResult result) {
      if (result.success) {
         SocializeUser remoteUser = (SocializeUser)result.data;
         if (remoteUser != null) {
            Integer remoteLevel = remoteUser.getPassLevel();
            Integer localLevel = this.user.getPassLevel();
            boolean sameLevel = true;
            // The labelled block leaves sameLevel true only when both levels are null or both hold
            // equal values.
            label52: {
               if (remoteLevel == null && localLevel == null) {
                  break label52;
               }

               if (remoteLevel != null && localLevel != null && remoteLevel.equals(localLevel)) {
                  break label52;
               }

               sameLevel = false;
            }

            if (!sameLevel) {
               remoteLevel = remoteUser.getPassLevel();
               localLevel = this.user.getPassLevel();
               // keep the higher of the two pass levels
               if (remoteLevel == null || localLevel != null && remoteLevel <= localLevel && localLevel > remoteLevel) {
                  remoteLevel = localLevel;
               }

               remoteUser.setPassLevel(remoteLevel);
            }

            // Every field other than the pass level comes from the remote user, which replaces the
            // session's user before the whole session is saved.
            UserSession session = this.userHolder;
            session.user = remoteUser;
            GameDataStore.getInstance().saveGameState(session);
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

      Log2.debug("syncUserData() - finished.");
   }
}
