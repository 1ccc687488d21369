// Stand-in for AndroidX DrawerLayout.LayoutParams (renamed drawer.DrawerLayoutParams): a child's
// drawer gravity (3 left, 5 right, 0 content), whether it is open and whether it is peeking.
package drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class DrawerLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public boolean isOpen;
    public boolean isPeeking;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }

    public DrawerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof DrawerLayoutParams) {
            this.gravity = ((DrawerLayoutParams) source).gravity;
        }
    }
}
