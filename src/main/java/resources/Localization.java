package resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The game's strings for the current locale, by key "group/name" (e.g. "vstring/label_loading").
 * A strings folder holds one properties file per language: "strings_<language>.properties", and
 * "strings.properties" for any other language. Its keys are written in full ("vstring/...").
 */
public class Localization {
	public Map<String, String> strings = new HashMap<String, String>();
	public Locale locale = Locale.getDefault();

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Loads the folder's table for the current locale into strings. An entry is also found by
	 * its name alone (without "group/").
	 */
	public void load(String folder) {
		FileHandle file = Gdx.files.internal(folder + "strings_" + locale.getLanguage() + ".properties");
		if (!file.exists()) {
			file = Gdx.files.internal(folder + "strings.properties");
		}
		if (!file.exists()) return;
		ObjectMap<String, String> table = new ObjectMap<String, String>();
		Reader reader = file.reader("UTF-8");
		try {
			PropertiesUtils.load(table, reader);
		} catch (Exception e) {
			Gdx.app.error("Localization", "load() - file=" + file.path(), e);
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
		for (ObjectMap.Entry<String, String> entry : table) {
			strings.put(entry.key, entry.value);
			int slash = entry.key.lastIndexOf('/');
			if (slash >= 0 && !strings.containsKey(entry.key.substring(slash + 1))) {
				strings.put(entry.key.substring(slash + 1), entry.value);
			}
		}
	}

	/** The string for key; a key with no string gives the key itself. */
	public String get(String key) {
		String value = strings.get(key);
		return value != null ? value : key;
	}

	/** The string for key with its {0}, {1}... replaced by args. */
	public String format(String key, Object... args) {
		String text = get(key);
		for (int i = 0; i < args.length; i++) {
			text = text.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return text;
	}
}
