/*
 * Loads an image into a DataTexture in the two phases of libGDX's asynchronous loader. loadAsync
 * decodes the file into prepared TextureData off the GL thread. loadSync, on the GL thread, wraps
 * that data in a DataTexture and applies the parameters' filters and wrap. The single dataHolder
 * field carries the data between the phases, so loadSync uses whatever the last loadAsync stored.
 */
package assets;

import app.spine.DataTexture;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

public final class TextureLoader extends AsynchronousAssetLoader
{
	public static final class TextureHolder
	{
		public TextureData textureData;
	}

	public static final class TextureParameter extends AssetLoaderParameters<DataTexture>
	{
		/**
		 * Filters default to Nearest and can be changed, while both wrap modes are fixed at
		 * ClampToEdge.
		 */
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
		public final Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge;
		public final Texture.TextureWrap vWrap = Texture.TextureWrap.ClampToEdge;
	}
	
	public final TextureHolder dataHolder = new TextureHolder();

	public TextureLoader(InternalFileHandleResolver fileHandleResolver) 
	{
		super(fileHandleResolver);
	}

	@Override public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters params) 
	{
		return null;
	}


	@Override public void loadAsync(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters params) 
	{
		TextureParameter param = (TextureParameter)params;
		// The null format keeps the image file's own pixel format, and false requests no mipmaps.
		dataHolder.textureData = TextureData.Factory.loadFromFile(file, null, false);
		if (!dataHolder.textureData.isPrepared())
			dataHolder.textureData.prepare();
	}

	@Override public final Object loadSync(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters params) 
	{
		TextureParameter param = (TextureParameter)params;
		DataTexture texture = null;
		TextureHolder holder = this.dataHolder;
		if (holder != null)
		{
			texture = new DataTexture(holder.textureData);
			// Without parameters, no filter or wrap is set on the texture here.
			if (param != null)
			{
				texture.setFilter(param.minFilter, param.magFilter);
				texture.setWrap(param.uWrap, param.vWrap);
			}
		}
		return texture;
	}
}
