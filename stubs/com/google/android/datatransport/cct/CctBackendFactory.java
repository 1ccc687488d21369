// Stand-in for com.google.android.datatransport.cct.CctBackendFactory (transport-backend-cct): the
// factory that the transport backend registry builds by reflection for the "cct" backend.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
