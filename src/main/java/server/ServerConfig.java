package server;

import java.util.HashMap;
import java.util.Map;

/**
 * The game server settings: the project name and the URL of each table (URL_USER, URL_BUILD_ROOM...).
 */
public class ServerConfig {
	public String project;
	public final Map<String, String> urls = new HashMap<String, String>();

	public void put(String key, String url) {
		urls.put(key, url);
	}
}
