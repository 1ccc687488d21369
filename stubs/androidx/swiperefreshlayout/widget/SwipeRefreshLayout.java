// Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout: wraps one scrolling child; pulling
// down when the child is scrolled to its top, past a set distance, starts a refresh
// (OnRefreshListener.onRefresh) and shows a spinner at the top until setRefreshing(false).
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends ViewGroup {

    private static final int TRIGGER_DISTANCE_DP = 64;
    private static final int SPINNER_SIZE_DP = 40;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mInitialDownY;
    private boolean mIsBeingDragged;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(GONE);
        addView(mSpinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The spinner just appears or disappears here, while the library animates it in and out.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            mSpinner.bringToFront();
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child;
            }
        }
        return null;
    }

    /** Whether the child can still scroll up, in which case a pull scrolls it instead. */
    public boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        int spinnerSize = Math.round(SPINNER_SIZE_DP * getResources().getDisplayMetrics().density);
        mSpinner.measure(MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        int spinnerLeft = (getMeasuredWidth() - mSpinner.getMeasuredWidth()) / 2;
        int spinnerTop = getPaddingTop() + mSpinner.getMeasuredHeight() / 2;
        mSpinner.layout(spinnerLeft, spinnerTop, spinnerLeft + mSpinner.getMeasuredWidth(),
                spinnerTop + mSpinner.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Nothing follows the finger during the pull here, while the library draws its
                // spinner down as the drag goes; in both, the refresh is judged from the distance
                // at release.
                boolean pulledFarEnough = mIsBeingDragged && ev.getY() - mInitialDownY > mTriggerDistance;
                mIsBeingDragged = false;
                if (pulledFarEnough) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                return false;
            default:
                return true;
        }
    }

    /** Told when a pull starts a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
