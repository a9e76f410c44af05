package app.board2;

import x3.Log2;
import x4.ResultCallback;

/**
 * Only logs the save result; nothing else reacts to it.
 */
public final class SaveResultCallback implements ResultCallback {

	@Override
	public final void callback(ResultCallback.CallbackResult result) {
		Log2.info("saveGameData() - result=" + result);
	}
}
