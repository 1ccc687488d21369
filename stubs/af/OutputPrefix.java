// Stand-in for Tink's proto OutputPrefixType (renamed af.OutputPrefix).
package af;

public enum OutputPrefix {
    UNKNOWN_PREFIX,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
