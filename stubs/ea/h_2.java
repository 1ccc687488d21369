// Stand-in for Glide's GlideSuppliers.GlideSupplier (renamed ea.h_2): a supplier of a lazily built
// value, such as Glide's registry.
package ea;

public interface h_2 {
    Object get();
}
