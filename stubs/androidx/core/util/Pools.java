// Stand-in for AndroidX core's Pools: only its SimplePool, which keeps up to maxSize released
// objects for reuse.
package androidx.core.util;

public final class Pools {

    private Pools() {
    }

    /**
     * Unlike AndroidX's generic SimplePool<T>, this one takes and returns Object, so callers must
     * cast.
     */
    public static class SimplePool {
        private final Object[] pool;
        private int size;

        public SimplePool(int maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            pool = new Object[maxSize];
        }

        public Object acquire() {
            if (size == 0) {
                return null;
            }
            Object instance = pool[--size];
            pool[size] = null;
            return instance;
        }

        public boolean release(Object instance) {
            for (int i = 0; i < size; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (size < pool.length) {
                pool[size++] = instance;
                return true;
            }
            return false;
        }
    }
}
