// Stand-in for AndroidX DrawerLayout.DrawerListener (renamed app.listener.ActionListener): told
// when a drawer of drawer.DrawerLayoutView opens, closes or slides.
package app.listener;

public interface ActionListener {
    void onOpened();

    void onClosed();

    void onSliding();
}
