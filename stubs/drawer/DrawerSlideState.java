// Stand-in for AndroidX DrawerLayout's ViewDragCallback (renamed drawer.DrawerSlideState): the
// drag state of one drawer edge (gravity 3 left, 5 right) of a drawer layout, which its peek
// runnable slides the drawer by.
package drawer;

import androidx.customview.widget.ViewDragHelper;

public class DrawerSlideState {
    public final DrawerLayoutView drawer;
    public final ViewDragHelper dragHelper;
    public final int gravity;

    public DrawerSlideState(DrawerLayoutView drawer, ViewDragHelper dragHelper, int gravity) {
        this.drawer = drawer;
        this.dragHelper = dragHelper;
        this.gravity = gravity;
    }
}
