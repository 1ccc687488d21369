// Stand-in for Glide's MultiModelLoaderFactory (renamed loader.MultiLoaderFactory): the registry a
// model loader factory is handed when it builds its loader.
package loader;

public interface MultiLoaderFactory {
    /** The loader for models of modelClass that gives data of dataClass. */
    Loader lookup(Class modelClass, Class dataClass);
}
