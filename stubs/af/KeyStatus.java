// Stand-in for Tink's proto KeyStatusType (renamed af.KeyStatus).
package af;

public enum KeyStatus {
    UNKNOWN_STATUS,
    ENABLED,
    DISABLED,
    DESTROYED
}
