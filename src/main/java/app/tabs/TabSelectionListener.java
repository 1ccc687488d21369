package app.tabs;

/** Told which tab was picked (UiActionTask kind 6). */
public interface TabSelectionListener {
    void onTabSelected(int position);
}
