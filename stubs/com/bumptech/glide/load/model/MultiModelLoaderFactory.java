// Stand-in for Glide's MultiModelLoaderFactory: the registry a model loader factory is handed when
// it builds its loader.
package com.bumptech.glide.load.model;

public interface MultiModelLoaderFactory {
    /** The loader for models of modelClass that gives data of dataClass. */
    ModelLoader build(Class modelClass, Class dataClass);
}
