/*
 * Builds, once at class load, a table from each TlsVersion ordinal to a fixed number, TLS 1.0 to 1
 * through TLS 1.3 to 4.
 */
package app.http.client;

// Maps enum ordinals to switch case indexes
abstract public class ProtocolMappingTables {
    public static final int[] TLS_VERSION_SWITCH_MAP;

    static {
        int[] protocolMap = new int[engine.HttpProtocol.values().length];
        try {
            protocolMap[engine.HttpProtocol.HTTP1_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            protocolMap[engine.HttpProtocol.HTTP2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            protocolMap[engine.HttpProtocol.H2_PRIOR_KNOWLEDGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Slots for any other TlsVersion constant stay 0.
        int[] tlsMap = new int[web.TlsVersion.values().length];
        // Each lookup is guarded on its own, so a constant missing at run time raises
        // NoSuchFieldError, leaves its slot at 0 and does not stop the remaining entries.
        try {
            tlsMap[web.TlsVersion.TLS_1_0.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tlsMap[web.TlsVersion.TLS_1_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tlsMap[web.TlsVersion.TLS_1_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tlsMap[web.TlsVersion.TLS_1_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        TLS_VERSION_SWITCH_MAP = tlsMap;
    }
}
