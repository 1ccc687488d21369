/*
 * Exposes a shared placeholder conversion path plus a per-instance array cache and an atomic
 * reference slot.
 */
package app.reflect;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.ArrayCache;
import app.conversion.ConversionPath;
import app.conversion.ConversionStep;
import codec.transform.ReadOnlyBufferCopier;

public final class ReflectionCache {

    /**
     * Built once and shared by all instances; every type in it is Object and the path has a single
     * step.
     */
    public static final ConversionPath emptyType = new ConversionPath(Object.class, Object.class, Object.class, Collections.singletonList(new ConversionStep(Object.class, Object.class, Object.class, Collections.emptyList(), new ReadOnlyBufferCopier(0), null)), null);
    public final ArrayCache pool = new ArrayCache(0);
    public final AtomicReference cachedValue = new AtomicReference<>();

}
