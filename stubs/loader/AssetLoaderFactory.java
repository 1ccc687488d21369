// Stand-in for Glide's ModelLoaderFactory for asset uris (renamed loader.AssetLoaderFactory): builds
// the loader for file:///android_asset/ uris.
package loader;

public interface AssetLoaderFactory {
    Loader createAssetLoader(MultiLoaderFactory factory);
}
