// Stand-in for Glide's GlideSuppliers, for its GlideSupplier: a supplier of a lazily built value,
// such as Glide's registry.
package com.bumptech.glide.util;

public final class GlideSuppliers {

    private GlideSuppliers() {
    }

    public interface GlideSupplier<T> {
        T get();
    }
}
