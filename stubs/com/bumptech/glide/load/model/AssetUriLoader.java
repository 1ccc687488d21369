// Stand-in for Glide's AssetUriLoader: loads file:///android_asset/ uris from the asset manager
// through the fetcher its factory makes.
package com.bumptech.glide.load.model;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public class AssetUriLoader implements ModelLoader {
    public final AssetManager assetManager;
    public final AssetFetcherFactory factory;

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }

    /** Makes the fetcher that opens one asset. */
    public interface AssetFetcherFactory {
        DataFetcher buildFetcher(AssetManager assetManager, String assetPath);
    }
}
