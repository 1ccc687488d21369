// Stand-in for AndroidX DrawerLayout (renamed drawer.DrawerLayoutView): content children fill the
// layout; drawer children (gravity 3 left, 5 right) sit off screen until opened. Lock mode 0 means
// unlocked. Listeners hear when a drawer opens or closes.
package drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.listener.ActionListener;

import java.util.ArrayList;

public class DrawerLayoutView extends ViewGroup {
    public boolean childrenCanceledTouch;
    private int mLockModeLeft;
    private int mLockModeRight;
    private final ArrayList<ActionListener> mListeners = new ArrayList<ActionListener>();

    public DrawerLayoutView(Context context) {
        super(context);
    }

    public DrawerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int gravityOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof DrawerLayoutParams ? ((DrawerLayoutParams) lp).gravity : 0;
    }

    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (gravityOf(child) == gravity) {
                return child;
            }
        }
        return null;
    }

    public View getDrawerView(int gravity) {
        return findDrawerWithGravity(gravity);
    }

    public static boolean isDrawer(View child) {
        return gravityOf(child) != 0;
    }

    public static boolean isDrawerOpen(View drawerView) {
        ViewGroup.LayoutParams lp = drawerView.getLayoutParams();
        return lp instanceof DrawerLayoutParams && ((DrawerLayoutParams) lp).isOpen;
    }

    public void addDrawerListener(ActionListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public int getLockMode(View drawerView) {
        return getDrawerLockMode(drawerView);
    }

    public int getDrawerLockMode(View drawerView) {
        return gravityOf(drawerView) == 5 ? mLockModeRight : mLockModeLeft;
    }

    public void openDrawer(int gravity) {
        View drawerView = findDrawerWithGravity(gravity);
        // A missing drawer is ignored here, while AndroidX DrawerLayout throws
        // IllegalArgumentException.
        if (drawerView == null) {
            return;
        }
        DrawerLayoutParams lp = (DrawerLayoutParams) drawerView.getLayoutParams();
        boolean wasOpen = lp.isOpen;
        lp.isOpen = true;
        lp.isPeeking = false;
        requestLayout();
        // Listeners hear onOpened at once, with no slide animation, while AndroidX reports the
        // open only after the drawer settles.
        if (!wasOpen) {
            for (ActionListener listener : new ArrayList<ActionListener>(mListeners)) {
                listener.onOpened();
            }
        }
    }

    /** Closes every drawer. */
    public void closeDrawer() {
        closeDrawers(false);
    }

    public void closeDrawer(View drawerView) {
        ViewGroup.LayoutParams lp = drawerView.getLayoutParams();
        boolean wasOpen = false;
        // A view that is not a drawer is only laid out again here, while AndroidX throws
        // IllegalArgumentException.
        if (lp instanceof DrawerLayoutParams) {
            wasOpen = ((DrawerLayoutParams) lp).isOpen;
            ((DrawerLayoutParams) lp).isOpen = false;
            ((DrawerLayoutParams) lp).isPeeking = false;
        }
        requestLayout();
        if (wasOpen) {
            for (ActionListener listener : new ArrayList<ActionListener>(mListeners)) {
                listener.onClosed();
            }
        }
    }

    public void closeDrawers(boolean peekingOnly) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (gravityOf(child) != 0 && (!peekingOnly || ((DrawerLayoutParams) lp).isPeeking)) {
                closeDrawer(child);
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new DrawerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        DrawerLayoutParams lp = new DrawerLayoutParams(getContext(), attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
        // Start and end gravities reduce to left and right here without regard to layout
        // direction, unlike AndroidX, which resolves them by direction.
        int gravity = a.getInt(0, 0) & 7;
        a.recycle();
        lp.gravity = gravity == 3 || gravity == 5 ? gravity : 0;
        return lp;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof DrawerLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new DrawerLayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any measure mode is taken as the size here, while AndroidX throws unless both specs are
        // EXACTLY, outside edit mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = gravityOf(child) == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = gravityOf(child);
            int childWidth = child.getMeasuredWidth();
            boolean open = gravity != 0 && ((DrawerLayoutParams) child.getLayoutParams()).isOpen;
            int left;
            if (gravity == 3) {
                left = open ? 0 : -childWidth;
            } else if (gravity == 5) {
                left = open ? width - childWidth : width;
            } else {
                left = 0;
            }
            child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
        }
    }
}
