// Stand-in for the AppCompat/AndroidX internal that reads and writes a Configuration's colorMode
// bits (wide colour gamut 0x3, HDR 0xC), under the renamed name its caller uses.
package config;

import android.content.res.Configuration;

public final class ConfigurationFlags {

    private ConfigurationFlags() {
    }

    public static int getFlags(Configuration configuration) {
        return configuration.colorMode;
    }

    public static void setFlags(Configuration configuration, int flags) {
        configuration.colorMode = flags;
    }
}
