/*
 * Static helpers that resize, show or hide, enable, restyle and raise Android views, plus public
 * fields for holding view references. Most helpers work on a view's existing LayoutParams, which
 * must already be set, and wrap the change in a try block that logs any exception through
 * FCLog.exLog instead of throwing. Sizes are given as dimension resource ids and turned into
 * pixels through the application context in getDimensionPixelSize. The elevation helpers do
 * nothing unless FCApp.hasMarshmallow() is true, and shadow colour also needs FCApp.hasPie().
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;

public class FCView {

    /**
     * Public slots a caller can fill with view references; none of the static helpers in this
     * class read or write them.
     */
    public Button button;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    
    public View view;
    public View view2;
    public View view3;
    public View view4;

    public TextView textView;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
   
    public EditText editText;
    
    public ImageView imageView;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    
    public WebView webView;    

    /**
     * Changes only the height and passes the params back through setLayoutParams so the view is
     * laid out again; a view with no params yet throws, and the exception is logged and swallowed.
     */
    public static void setLayoutHeight(View v, int height){
    	try{
    		ViewGroup.LayoutParams lParams = v.getLayoutParams();
    		lParams.height = height;
    		v.setLayoutParams(lParams);
    	} catch (Exception e) {
            FCLog.exLog(e);
        }    	
    }

    /**
     * Makes the height a fraction of the screen width in pixels, for example 1080 px wide with
     * factor 0.75 gives 810; the value is written into the view's current LayoutParams object.
     */
    public static void setAutoHeight(final View view, final Activity activity, final float factor) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) (metrics.widthPixels * factor);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * For a scrollable view nested in a scrolling parent: on each touch the parent is told not to
     * intercept, so the inner view keeps the gesture until the finger lifts. Returning false lets
     * the view handle the touch itself.
     */
    public static void allowInsideScrolling(final View view) {
        
        if(view == null) return;
        
        view.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener is only attached to this view, so this check holds for every call
                // it gets.
                if (v == view) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events again.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }

                return false;
            }
        });
    }
    
    /**
     * Disabled views keep a faded background at alpha 100 of 255, about 39 percent opacity. If the
     * background is null the exception is logged and setEnabled is never reached.
     */
    public static void setEnabled(View view, boolean enabled){
        try {
            view.getBackground().setAlpha(enabled ? 255 : 100);
            view.setEnabled(enabled);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    /**
     * Only VISIBLE becomes GONE; INVISIBLE and GONE both become VISIBLE.
     */
    public static void toggle(View view){
        try {
            view.setVisibility(view.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    /**
     * Size is in scaled pixels, so it follows the user's font-size setting; a null view is
     * ignored.
     */
    public static void setTextSize(TextView v, float size){
        if(v!=null) v.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    
    public static void setTextBold(TextView v, boolean isBold){
        // A null family keeps the default typeface and applies only the bold or normal style.
        if(v!=null) v.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
    }
    
    /**
     * Trims the text; a null field gives an empty string rather than null.
     */
    public static String getText(EditText et){
        return et!=null ? et.getText().toString().trim() : "";
    }
    
    /**
     * Resolves through the application context, so it works without an Activity; the result is
     * rounded to whole pixels.
     */
    public static int getDimensionPixelSize(int dimenResId) {
        return FCApp.appContext.getResources().getDimensionPixelSize(dimenResId);
    }
    
    public static void setHeight(RelativeLayout layout, int dimenResId){
        if(layout==null) return;
        try {
            layout.getLayoutParams().height = getDimensionPixelSize(dimenResId);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    /**
     * Assumes the parent is a RelativeLayout; with another parent the cast throws, it is logged,
     * and no margin changes. The same holds for the three margin helpers below.
     */
    public static void setMarginTop(View view, int dimenResId){
        if(view==null) return;
        try {
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).topMargin = getDimensionPixelSize(dimenResId);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    public static void setMarginRight(View view, int dimenResId){
        if(view==null) return;
        try {
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).rightMargin = getDimensionPixelSize(dimenResId);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    public static void setMarginLeft(View view, int dimenResId){
        if(view==null) return;
        try {
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).leftMargin = getDimensionPixelSize(dimenResId);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    public static void setMarginBottom(View view, int dimenResId){
        if(view==null) return;
        try {
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).bottomMargin = getDimensionPixelSize(dimenResId);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    /**
     * The dimension is resolved to whole pixels and then used as a float elevation.
     */
    public static void setElevation(View v, int dimenResId){
        if (!FCApp.hasMarshmallow()) return;
        
        try {
            float factor = getDimensionPixelSize(dimenResId);
            v.setElevation(factor);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }    

    public static void setButtonElevation(View v) {
        setElevation(v, R.dimen.dp_8);
    }
    
    /**
     * Unlike setButtonElevation it returns early on null, and it also tints the shadow with the
     * elevation_shadow colour.
     */
    public static void setLongButtonElevation(View v) {
        if(v==null) return;
        setElevation(v, R.dimen.dp_8);
        setElevationShadowColor(v, FCColor.getColor(FCApp.appContext, R.color.elevation_shadow));
    }
    
    /**
     * Sets both the ambient and the spot shadow so the whole shadow takes the colour.
     */
    public static void setElevationShadowColor(View v, int color){
        if (!FCApp.hasPie()) return;
        
        try {
            v.setOutlineAmbientShadowColor(color);
            v.setOutlineSpotShadowColor(color);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    /**
     * The state list animator is cleared first because it can set elevation again when the pressed
     * or enabled state changes, which would undo the zero.
     */
    public static void removeElevation(View v) {
        if(!FCApp.hasMarshmallow()) return;
        
        try {
            v.setStateListAnimator(null);
            v.setElevation(0);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
