/*
 * Three states a panel can be in: expanded, collapsed, idle.
 */
package app.base;

public enum PanelState {
    EXPANDED,
    COLLAPSED,
    IDLE
}
