/*
 * Builds TaggedHolder objects pairing a new Buffer2 of the given size and a producer with one
 * shared BufferPool.
 */
package app.resource;

import app.buffer.BufferPool;
import app.support.Buffer2;
import app.util.TaggedHolder;

public abstract class ResourceFactory {

    public static final BufferPool POOL = new BufferPool(12);

    public static TaggedHolder create(int size, ValueProducer<?> resource) {
        return new TaggedHolder(new Buffer2(size), resource, POOL);
    }
}
