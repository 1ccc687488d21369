// Stand-in for Glide's ResourceTranscoderRegistry, for its Entry: a resource class and the class it
// is transcoded to.
package com.bumptech.glide.load.resource.transcode;

public final class ResourceTranscoderRegistry {

    private ResourceTranscoderRegistry() {
    }

    public static final class Entry {
        public final Class<?> fromClass;
        public final Class<?> toClass;

        public Entry(Class<?> fromClass, Class<?> toClass) {
            this.fromClass = fromClass;
            this.toClass = toClass;
        }
    }
}
