// Stand-in for a Glide ModelLoader that loads through another loader (renamed loader.StreamLoader):
// wraps the loader for the model key to InputStream.
package loader;

public class StreamLoader implements Loader {
    public final Loader wrapped;
    public final int kind;

    public StreamLoader(Loader wrapped, int kind) {
        this.wrapped = wrapped;
        this.kind = kind;
    }
}
