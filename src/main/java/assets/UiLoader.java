/*
 * Registers a UI file with the asset manager. ActionFactory.loadFile reads the file as a side
 * effect, and the manager gets back a newly built UiAsset with nothing from the file set on it, so
 * it can track the load. No dependencies are declared and UiParameter carries no settings.
 */
package assets;

import ads.ActionFactory;
import app.spine.UiAsset;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

public final class UiLoader extends SynchronousAssetLoader
{
	public static final class UiParameter extends AssetLoaderParameters<UiAsset>
	{
	}
	
	public UiLoader(InternalFileHandleResolver fileHandleResolver) 
	{
		super(fileHandleResolver);
	}

	@Override 
	public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters params) 
	{
		UiParameter actionParam = (UiParameter)params;
		return null;
	}

	@Override 
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters params) 
	{
		UiParameter param = (UiParameter)params;
		// A failure is logged and rethrown, so the asset manager reports the load as failed.
		try
		{
			// Runs on the thread libGDX uses for synchronous loads, with the path the manager
			// passed as fileName.
			ActionFactory.loadFile(fileName);
		}
		catch (Exception e)
		{
			Gdx.app.error("UILoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
			throw new GdxRuntimeException("Couldn't load UI file: " + fileName, e);
		}
		UiAsset asset = new UiAsset();
		return asset;
	}
}
