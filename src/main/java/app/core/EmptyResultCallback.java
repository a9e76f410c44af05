/*
 * Calls SessionManager.refresh only for a successful result whose data is null and ignores every
 * other result.
 */
package app.core;

import api.ResultCallback;

import session.SessionManager;

public final class EmptyResultCallback implements ResultCallback {
   @Override
   public final void callback(CallbackResult result) {
      if (result.success && result.data == null) {
         SessionManager.refresh();
      }

   }
}
