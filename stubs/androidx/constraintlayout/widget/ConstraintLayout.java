// Stand-in for androidx.constraintlayout:constraintlayout's ConstraintLayout: a FrameLayout (children
// placed by their margins and gravity) whose children may keep a width:height ratio, given as
// dimensionRatio ("16:9", "1.5", "H,16:9" for a height taken from the width, "W,16:9" for a width
// taken from the height).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Measures as a FrameLayout, then re-measures each visible child that has a ratio to fit it,
 * growing its own height if needed; ConstraintLayout instead solves the constraints between
 * children.
 */
public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int neededHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (child.getVisibility() == GONE || !(params instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) params;
            float ratio = parseRatio(lp.dimensionRatio);
            if (ratio <= 0f) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Any child with a ratio is resized here, whatever its size was, and without an H or W
            // prefix the height follows the width; ConstraintLayout applies the ratio only to a
            // 0dp side.
            if (lp.dimensionRatio.trim().toUpperCase().startsWith("W,")) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            neededHeight = Math.max(neededHeight,
                    getPaddingTop() + lp.topMargin + height + lp.bottomMargin + getPaddingBottom());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && neededHeight > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredWidth(), resolveSize(neededHeight, heightMeasureSpec));
        }
    }

    /** width / height of "w:h", "H,w:h", "W,w:h" or a plain number; 0 when absent or unreadable. */
    private static float parseRatio(String dimensionRatio) {
        if (dimensionRatio == null) {
            return 0f;
        }
        String value = dimensionRatio.trim();
        int comma = value.indexOf(',');
        if (comma >= 0) {
            value = value.substring(comma + 1).trim();
        }
        try {
            int colon = value.indexOf(':');
            if (colon < 0) {
                return Float.parseFloat(value);
            }
            float width = Float.parseFloat(value.substring(0, colon).trim());
            float height = Float.parseFloat(value.substring(colon + 1).trim());
            return (width > 0f && height > 0f) ? width / height : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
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
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** The child's width:height ratio, as described above; null for none. */
        public String dimensionRatio;
        /**
         * Anchors to sibling ids (-1 for none). This stand-in keeps them for the callers that set
         * them but places children by margins and gravity only.
         */
        public int startToStart = -1;
        public int startToEnd = -1;
        public int topToTop = -1;
        public int topToBottom = -1;
        public int endToEnd = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
