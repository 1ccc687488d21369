// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory (renamed loader.AssetFetcherFactory):
// makes the fetcher that opens one asset.
package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public interface AssetFetcherFactory {
    DataFetcher openAsset(AssetManager assets, String name);
}
