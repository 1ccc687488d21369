// Stand-in for a renamed library interface (app.permission.PermissionCallback) that
// app.core2.Dispatcher implements: a value read that must not happen while deserializing
// (readUnsupported), and an optional value, none by default; the library is not identified.
package app.permission;

public interface PermissionCallback {
    void readUnsupported();

    Integer getOptionalValue();
}
