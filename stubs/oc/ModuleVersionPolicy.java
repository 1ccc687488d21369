package oc;

import android.content.Context;

import be.ModuleSelection;

/**
 * Stand-in for Play services' DynamiteModule.VersionPolicy: picks the local or remote module.
 */
public interface ModuleVersionPolicy {
    ModuleSelection selectModule(Context context, String moduleId, VersionSource versions);
}
