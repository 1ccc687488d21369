// Stand-in for Tink's proto KeyData.KeyMaterialType (renamed af.KeyMaterialKind).
package af;

public enum KeyMaterialKind {
    UNKNOWN_KEYMATERIAL,
    SYMMETRIC,
    ASYMMETRIC_PRIVATE,
    ASYMMETRIC_PUBLIC,
    REMOTE
}
