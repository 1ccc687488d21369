package tabinfo;

/**
 * One bottom tab of the main screen: its title and its icons when not selected and when
 * selected.
 */
public final class TabInfo {
    public String title;
    public int inactiveIconRes;
    public int activeIconRes;
}
