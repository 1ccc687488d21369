// Stand-in for Glide's ModelLoaderFactory (renamed loader.Converter): builds the loader from the
// loaders the registry holds.
package loader;

public interface Converter {
    Loader createInputStreamLoader(MultiLoaderFactory registry);
}
