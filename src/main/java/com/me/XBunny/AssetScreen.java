/*
 * Abstract base for screens holding an asset manager, a resolution resolver and its resolutions,
 * and a loaded flag that starts false; className holds the concrete subclass's name.
 */
package com.me.XBunny;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.utils.Disposable;

public abstract class AssetScreen implements Disposable {

  public ResolutionFileResolver.Resolution[] resolutions;
  public ResolutionFileResolver resolver;
  public boolean loaded;
  public AssetManager assets;
  
  
  public final String className = getClass().getName();
  public AssetScreen() {
    super();
    loaded = false;
  }  
  
}
