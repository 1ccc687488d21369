// Stand-in for Glide's ModelLoader (renamed loader.Loader): turns a model into data Glide can decode.
package loader;

public interface Loader {
}
