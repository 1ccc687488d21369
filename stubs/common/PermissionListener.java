// Stand-in for the permission-result callback type of the permission helper library the app was
// built with (renamed common.PermissionListener); the result itself comes through
// app.util.ValueChangeListener.
package common;

public interface PermissionListener {
}
