package tabs;

/**
 * One bottom tab of the tab bar screen: its title and its icon when not selected and when
 * selected.
 */
public final class MainThreadTask {
    public String title;
    public int iconResId;
    public int selectedIconResId;
}
