/*
 * Lazily created singleton exposing the settings Preferences owned by GameDataStore. Because
 * getInstance is synchronized, concurrent first calls create one instance.
 */
package app.core;

import com.badlogic.gdx.Preferences;

import com.lorrolix.match3.core.utils.GameDataStore;

import java.text.SimpleDateFormat;

public final class SettingsStore {
	public static SettingsStore instance;
	public final Preferences preferences;

	public SettingsStore() {
		new SimpleDateFormat("yyyyMMdd");
		GameDataStore gameDataStoreInstance = GameDataStore.getInstance();
		this.preferences = gameDataStoreInstance.settingsPrefs;
	}

	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

}
