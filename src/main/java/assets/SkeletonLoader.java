/*
 * Loads a Spine skeleton as a SpineData asset for the libGDX AssetManager, in two steps the
 * manager drives. getDependencies first names the texture atlas from the parameters, so the
 * manager has that atlas loaded before it calls load. load then reads the atlas back, parses the
 * skeleton JSON against it and bundles atlas, skeleton data and JSON handle into one SpineData.
 */
package assets;

import app.spine.SpineData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public final class SkeletonLoader extends SynchronousAssetLoader
{
	public static final class SkeletonParameter extends AssetLoaderParameters<SpineData>
	{
		public String atlasPath;
		public String skeletonPath;
	}
	
	public SkeletonLoader(InternalFileHandleResolver fileHandleResolver) 
	{
		super(fileHandleResolver);
	}

	@Override 
	public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters params) 
	{
		// Null means no dependencies; only a parameter with a non-null atlasPath adds the atlas
		// descriptor.
		Array dependencies = null;
		SkeletonParameter spineParam = (SkeletonParameter)params;
		if (spineParam != null)
		{
			if (spineParam.atlasPath != null)
			{
				dependencies = new Array();
				TextureAtlasLoader.TextureAtlasParameter atlasParam = new TextureAtlasLoader.TextureAtlasParameter();
				dependencies.add(new AssetDescriptor(spineParam.atlasPath, TextureAtlas.class, atlasParam));
			}
		}
	    
		return dependencies;
	}

	@Override 
	public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters params) 
	{
		SkeletonParameter param = (SkeletonParameter)params;
		// The atlas is already in the manager here because getDependencies listed it.
		TextureAtlas atlas = (TextureAtlas)assetManager.get(param.atlasPath, TextureAtlas.class);
		
		// The skeleton is read from skeletonPath as an internal file; the fileName and file
		// arguments are not used for it.
		FileHandle skeletonFile = Gdx.files.internal(param.skeletonPath);
		SkeletonJson loader = new SkeletonJson(atlas);
		loader.setScale(1.0f);
		SkeletonData data = loader.readSkeletonData(skeletonFile);
		SpineData spineData = new SpineData();
		spineData.atlas = atlas;
		spineData.skeleton = data;
		spineData.jsonFile = skeletonFile;
		return spineData;
	}
}
