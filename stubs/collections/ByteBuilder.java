// Stand-in for Kotlin's list builder (kotlin.collections.builders.ListBuilder, renamed): a list
// that is filled, trimmed and then sealed; a sealed list refuses changes. EMPTY is the shared
// sealed empty list.
package collections;

import java.util.ArrayList;

public class ByteBuilder extends ArrayList<Object> {
    public static final ByteBuilder EMPTY = new ByteBuilder(0);

    static {
        EMPTY.sealed = true;
    }

    public boolean sealed;

    public ByteBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    public void trim() {
        trimToSize();
    }

    private void checkMutable() {
        if (sealed) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        return super.add(element);
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        super.add(index, element);
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        return super.set(index, element);
    }

    @Override
    public Object remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }
}
