// Stand-in for androidx.appcompat:appcompat's ActionMenuView: the row of a Toolbar's menu items,
// built on the platform ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ActionMenuView extends android.widget.ActionMenuView {

    // The callbacks AppCompat's ActionMenuView keeps: told of item selection and menu mode changes
    // by its MenuBuilder (set by the owning Toolbar), and the item click listener.
    public androidx.appcompat.view.menu.MenuBuilder.Callback mMenuBuilderCallback;
    public Object mOnMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
