package app.util;

import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Queues the resources a screen needs before it shows (preload), by screen class name. Only the
 * first screen has a list: the strings and fonts that LoadingLocaleScreen reloads after a
 * language change. Other resources load when first asked for (ResourceLoader.get).
 */
public class ScreenLoader {
	private static ScreenLoader instance;

	/** Resource paths per screen class name. */
	public Map<String, String[]> screenResources = new HashMap<String, String[]>();
	/** Screens whose resources were queued. */
	public Set<String> preloaded = new HashSet<String>();

	public ScreenLoader() {
		screenResources.put("com.lorrolix.screens.LogoScreen", new String[] { "values/", "freefonts.xml" });
	}

	public static synchronized ScreenLoader getInstance() {
		if (instance == null) {
			instance = new ScreenLoader();
		}
		return instance;
	}

	/**
	 * Queues the screen's resources once.
	 */
	public void preload(String screenClassName) {
		if (!preloaded.add(screenClassName)) return;
		String[] paths = screenResources.get(screenClassName);
		if (paths == null) return;
		for (String path : paths) {
			LorroLix.resourceLoader.addResource(path);
		}
	}

	/**
	 * Called once the AssetManager has finished, before the screen shows: a screen that was not
	 * preloaded has its resources queued now.
	 */
	public void load(String screenClassName) {
		preload(screenClassName);
	}

	public void dispose() {
		preloaded.clear();
		instance = null;
	}
}
