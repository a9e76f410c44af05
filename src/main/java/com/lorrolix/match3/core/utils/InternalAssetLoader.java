/*
 * Subclass of MapDefinitionBuilder that only passes an internal-file resolver to its constructor.
 */
package com.lorrolix.match3.core.utils;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

import app.core.MapDefinitionBuilder;

/**
 * 内部资源加载器
 */
public final class InternalAssetLoader extends MapDefinitionBuilder {

	public InternalAssetLoader(InternalFileHandleResolver resolver){
		super(resolver);
	}
}
