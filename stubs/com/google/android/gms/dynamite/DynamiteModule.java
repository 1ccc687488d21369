// Stand-in for Play services' com.google.android.gms.dynamite.DynamiteModule: its VersionPolicy,
// which picks which copy of a module to load from the two versions that IVersions reports.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    private DynamiteModule() {
    }

    public interface VersionPolicy {

        // Tells the version of a module that the app carries and the version that Play services
        // offers.
        interface IVersions {

            int getInstalledVersion(Context context, String moduleId);

            int getVersion(Context context, String moduleId, boolean forceStaging);
        }

        // The two versions of a module and which one is chosen (0 none, 1 remote, -1 local).
        class SelectionResult {

            public int localVersion;

            public int remoteVersion;

            public int selection;
        }

        SelectionResult selectModule(Context context, String moduleId, IVersions versions);
    }
}
