// Stand-in for androidx.coordinatorlayout:coordinatorlayout's CoordinatorLayout: a FrameLayout whose
// children may carry a Behavior (set in code or by the layout_behavior attribute). A behavior may
// lay out its child itself, and is told when a sibling it depends on has moved or resized.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Constructor;

public class CoordinatorLayout extends FrameLayout {

    /** The window insets last applied; null before any. */
    public WindowInsetsCompat mLastInsets;

    /** Whether the status bar background is drawn (the insets reserve a top area). */
    public boolean mDrawStatusBarBackground;


    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int layoutDirection = getLayoutDirection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Behavior behavior = getBehavior(child);
            if (behavior != null) {
                behavior.onLayoutChild(this, child, layoutDirection);
            }
        }
        dispatchDependentViewsChanged();
    }

    // Tells every behavior whose child depends on a sibling about that sibling's current place.
    private void dispatchDependentViewsChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = getBehavior(child);
            if (behavior == null) {
                continue;
            }
            for (int j = 0; j < getChildCount(); j++) {
                View dependency = getChildAt(j);
                if (dependency != child && behavior.layoutDependsOn(this, child, dependency)) {
                    behavior.onDependentViewChanged(this, child, dependency);
                }
            }
        }
    }

    /**
     * Runs on each pre-draw pass (type 0) and after nested scrolls: the behaviors of children that
     * depend on a sibling follow that sibling's current place.
     */
    public void onChildViewsChanged(int type) {
        dispatchDependentViewsChanged();
    }

    /** Lets the behaviors of dependent siblings follow view, which has moved or resized. */
    public void dispatchDependentViewsChanged(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = getBehavior(child);
            if (child != view && behavior != null && behavior.layoutDependsOn(this, child, view)) {
                behavior.onDependentViewChanged(this, child, view);
            }
        }
    }

    private static Behavior getBehavior(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).getBehavior() : null;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        Behavior mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            String behaviorName = readBehaviorName(context, attrs);
            if (behaviorName != null) {
                setBehavior(parseBehavior(context, attrs, behaviorName));
            }
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            mBehavior = source.mBehavior;
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            mBehavior = behavior;
        }

        // The layout_behavior attribute, found by name (it belongs to the app's own namespace).
        private static String readBehaviorName(Context context, AttributeSet attrs) {
            if (attrs == null) {
                return null;
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
                }
            }
            return null;
        }

        private static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
            String fullName = name.startsWith(".") ? context.getPackageName() + name : name;
            try {
                Class<?> clazz = Class.forName(fullName, false, context.getClassLoader());
                Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
                constructor.setAccessible(true);
                return (Behavior) constructor.newInstance(context, attrs);
            } catch (Exception e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + fullName, e);
            }
        }
    }

    /** Work a CoordinatorLayout child can carry: its own layout, and following the siblings it depends on. */
    public abstract static class Behavior<V extends View> {

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, V child,
                androidx.core.view.WindowInsetsCompat insets) {
            return insets;
        }
    }
}
