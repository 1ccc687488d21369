// Stand-in for a Glide ModelLoader that loads through another loader (renamed loader.StreamLoader):
// wraps the loader for the model key to InputStream.
package loader;

import com.bumptech.glide.load.model.ModelLoader;

public class StreamLoader implements ModelLoader {
    public final ModelLoader wrapped;
    public final int kind;

    public StreamLoader(ModelLoader wrapped, int kind) {
        this.wrapped = wrapped;
        this.kind = kind;
    }
}
