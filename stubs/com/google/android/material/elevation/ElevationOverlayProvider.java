// Stand-in for Material Components' ElevationOverlayProvider: the elevation overlay, enabled when
// the theme turns it on.
package com.google.android.material.elevation;

public class ElevationOverlayProvider {

    public boolean elevationOverlayEnabled;

    public boolean isThemeElevationOverlayEnabled() {
        return elevationOverlayEnabled;
    }
}
