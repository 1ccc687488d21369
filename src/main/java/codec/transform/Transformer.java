/*
 * A single operation that maps a resource to another resource under the given options.
 */
package codec.transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface Transformer {
   Resource transform(Resource resource, Options options);
}
