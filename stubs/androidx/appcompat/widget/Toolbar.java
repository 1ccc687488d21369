// Stand-in for androidx.appcompat:appcompat's Toolbar: a bar with a navigation (up) button, title
// and menu items, built on the platform Toolbar, which AppCompatActivity.setSupportActionBar makes
// the activity's action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    // What AppCompat's Toolbar keeps for its menu: the menu providers added to it, asked first
    // when an item is selected, and the item click listener set on it.
    public final androidx.core.view.MenuHostHelper mMenuHostHelper =
            new androidx.core.view.MenuHostHelper(this::invalidateMenu);
    public Object mOnMenuItemClickListener;

    /** Holds the menu item whose action view is expanded in the bar, if any. */
    public static class ExpandedActionViewMenuPresenter {
        public android.view.MenuItem mCurrentExpandedItem;
    }

    public ExpandedActionViewMenuPresenter mExpandedMenuPresenter;

    private void invalidateMenu() {
    }

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
