package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config values by name (filled by the remote config service).
 */
public class RemoteConfig {
	private static RemoteConfig instance;

	public Map<String, Object> values = new HashMap<String, Object>();

	public static synchronized RemoteConfig getInstance() {
		if (instance == null) {
			instance = new RemoteConfig();
		}
		return instance;
	}
}
