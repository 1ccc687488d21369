// Stand-in for Material Components' BottomSheetDialog: a dialog whose content sits in a sheet at
// the bottom of the screen (a FrameLayout with the id design_bottom_sheet in a CoordinatorLayout,
// moved by a BottomSheetBehavior). Tapping outside cancels it when it is cancelable, and so does
// hiding the sheet.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetDialog extends Dialog {

    private BottomSheetBehavior<FrameLayout> mBehavior;
    private FrameLayout mContainer;
    private FrameLayout mBottomSheet;
    public boolean mCancelable = true;
    public boolean mCanceledOnTouchOutside = true;
    // Set once mCanceledOnTouchOutside has been read from the theme's windowCloseOnTouchOutside.
    public boolean mCanceledOnTouchOutsideSet;

    public BottomSheetDialog(Context context) {
        this(context, 0);
    }

    public BottomSheetDialog(Context context, int theme) {
        // Unlike the library, which picks the theme's bottomSheetDialogTheme when theme is 0, this
        // stub passes 0 on, so the platform's default dialog theme applies.
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (mCancelable != cancelable) {
            mCancelable = cancelable;
            if (mBehavior != null) {
                mBehavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !mCancelable) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = cancel;
        mCanceledOnTouchOutsideSet = true;
    }

    /** The behavior that moves the sheet; the sheet is made on first use. */
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        if (mBehavior == null) {
            ensureContainerAndBehavior();
        }
        return mBehavior;
    }

    private FrameLayout ensureContainerAndBehavior() {
        if (mContainer == null) {
            Context context = getContext();
            // The library inflates this hierarchy from its own layout and styles the sheet from
            // the theme; here it is built in code with a plain white background.
            CoordinatorLayout coordinator = new CoordinatorLayout(context);
            View touchOutside = new View(context);
            touchOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When setCanceledOnTouchOutside was never called, the library reads
                    // windowCloseOnTouchOutside from the theme; this stub never reads the theme
                    // and uses mCanceledOnTouchOutside, which starts as true.
                    if (mCancelable && isShowing() && mCanceledOnTouchOutside) {
                        cancel();
                    }
                }
            });
            coordinator.addView(touchOutside, new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mBottomSheet = new FrameLayout(context);
            int sheetId = context.getResources().getIdentifier("design_bottom_sheet", "id", context.getPackageName());
            mBottomSheet.setId(sheetId != 0 ? sheetId : View.generateViewId());
            mBottomSheet.setBackgroundColor(Color.WHITE);
            mBehavior = new BottomSheetBehavior<>();
            mBehavior.setHideable(mCancelable);
            mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        cancel();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
            CoordinatorLayout.LayoutParams sheetParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sheetParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            sheetParams.setBehavior(mBehavior);
            coordinator.addView(mBottomSheet, sheetParams);

            mContainer = new FrameLayout(context);
            mContainer.addView(coordinator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mContainer;
    }

    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        ensureContainerAndBehavior();
        if (layoutResId != 0 && view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, mBottomSheet, false);
        }
        mBottomSheet.removeAllViews();
        if (params == null) {
            mBottomSheet.addView(view);
        } else {
            mBottomSheet.addView(view, params);
        }
        return mContainer;
    }
}
