// Stand-in for Glide's RegistryFactory: builds the registry of a Glide instance from its modules.
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.module.AppGlideModule;

public final class RegistryFactory {
    private RegistryFactory() {
    }

    /** The registry: here the list of modules, the app module last. */
    public static Object createAndInitRegistry(Glide glide, List manifestModules, AppGlideModule annotationGeneratedModule) {
        List<Object> registry = new ArrayList<>();
        if (manifestModules != null) {
            registry.addAll(manifestModules);
        }
        if (annotationGeneratedModule != null) {
            registry.add(annotationGeneratedModule);
        }
        return registry;
    }
}
