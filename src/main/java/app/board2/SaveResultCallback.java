/*
 * Logs whatever result the save-game call reports and takes no other action.
 */
package app.board2;

import util.Log2;
import api.ResultCallback;

public final class SaveResultCallback implements ResultCallback {

	@Override
	public final void callback(ResultCallback.CallbackResult result) {
		Log2.info("saveGameData() - result=" + result);
	}
}
