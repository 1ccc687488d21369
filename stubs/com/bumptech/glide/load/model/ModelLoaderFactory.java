// Stand-in for Glide's ModelLoaderFactory: builds the loader from the loaders the registry holds.
package com.bumptech.glide.load.model;

public interface ModelLoaderFactory {
    ModelLoader build(MultiModelLoaderFactory multiFactory);
}
