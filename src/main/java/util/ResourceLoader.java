package util;

import java.util.Locale;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorrolix.common.LorroLix;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.spine.DataTexture;
import app.spine.SpineData;
import app.spine.UiAsset;
import assets.SkeletonLoader;
import assets.TextureLoader;
import assets.UiLoader;

/**
 * The game's AssetManager (internal files) with the project's loaders.
 * A resource key names a file under the assets folder: Sound key K is "sound/K.wav", Music key K
 * is "music/K.wav"; for every other type the key is the file's own path.
 */
public class ResourceLoader {
	public AssetManager assetManager;
	/** Key of the encoded level files (remote config "game_name"). */
	public String encodeKey;

	public ResourceLoader() {
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		assetManager = new AssetManager(resolver);
		assetManager.setLoader(DataTexture.class, new TextureLoader(resolver));
		assetManager.setLoader(SpineData.class, new SkeletonLoader(resolver));
		assetManager.setLoader(UiAsset.class, new UiLoader(resolver));
	}

	/** The file that holds the resource key of the given type. */
	public String getFileName(Class<?> type, String key) {
		if (type == Sound.class) return "sound/" + key + ".wav";
		if (type == Music.class) return "music/" + key + ".wav";
		return key;
	}

	/**
	 * Queues a file for the AssetManager, its type taken from the extension. A folder (a path
	 * ending in "/") is a strings folder: its table for the current locale goes into
	 * LorroLix.localization.
	 */
	public void addResource(String path) {
		if (path.endsWith("/")) {
			// The language chosen in settings (kept as the prefs' "language"), else the device's.
			String chosen = GameDataStore.getInstance().loadGameState().token;
			LorroLix.localization.locale = chosen == null || chosen.isEmpty() ? Locale.getDefault()
					: new Locale(chosen, Locale.getDefault().getCountry());
			LorroLix.localization.load(path);
			return;
		}
		Class<?> type = getType(path);
		if (type != null) assetManager.load(path, type);
	}

	private Class<?> getType(String path) {
		if (path.endsWith(".png") || path.endsWith(".jpg")) return Texture.class;
		if (path.endsWith(".atlas")) return TextureAtlas.class;
		if (path.endsWith(".fnt")) return BitmapFont.class;
		if (path.endsWith(".xml")) return UiAsset.class;
		return null;
	}

	/**
	 * The resource, loaded now if it is not yet; null when its file does not exist.
	 */
	public <T> T get(Class<T> type, String key) {
		String fileName = getFileName(type, key);
		if (!assetManager.isLoaded(fileName, type)) {
			FileHandle file = assetManager.getFileHandleResolver().resolve(fileName);
			if (!file.exists()) return null;
			assetManager.load(fileName, type);
			assetManager.finishLoadingAsset(fileName);
		}
		return assetManager.get(fileName, type);
	}

	public void dispose() {
		assetManager.dispose();
	}
}
