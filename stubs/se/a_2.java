// Stand-in for Glide's RegistryFactory (obfuscated se.a_2): builds the registry of a Glide instance from its modules.
package se;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.b_2;
import s4.e_2;

public final class a_2 {
    private a_2() {
    }

    /** The registry: here the list of modules, the app module last. */
    public static Object h(b_2 glide, List modules, e_2 appModule) {
        List<Object> registry = new ArrayList<>();
        if (modules != null) {
            registry.addAll(modules);
        }
        if (appModule != null) {
            registry.add(appModule);
        }
        glide.registry = registry;
        return registry;
    }
}
