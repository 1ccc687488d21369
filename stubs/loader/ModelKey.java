// Stand-in for Glide's GlideUrl (renamed loader.ModelKey): the model key of a URL load.
package loader;

public class ModelKey {
    public final String url;

    public ModelKey(String url) {
        this.url = url;
    }
}
