package api;

/**
 * Result of a game server call (server.ServerApi). It runs on the network thread.
 */
public interface ResultCallback {

	public void callback(CallbackResult result);

	public static class CallbackResult {
		public boolean success;
		public String message;
		public Object data;
	}
}
