// Stand-in for AndroidX WorkManager's Trackers (renamed app.ui.PopupMenuDialog): the context and the system-state trackers the constraint controllers read.
package app.ui;

public class PopupMenuDialog {
    public Object context;
    // battery charging tracker
    public Object state;
    // battery not low tracker
    public Object view;
    // storage not low tracker
    public Object payload;
    // network state tracker
    public Object buffer;
}
