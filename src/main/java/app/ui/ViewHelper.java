/*
 * Groups static view helpers with an instance side that is only a set of public view references.
 * Each helper makes one layout or style change. All but getTrimmedText, setupRecycler and
 * setTextSizeSp wrap the work in try/catch, logging failures through SomoimHelper instead of
 * throwing. Most return early on a null view, while the others let a null view throw inside their
 * catch. The dimension helpers read pixel sizes from the shared AppContext.context resources,
 * which must be set before they run.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;

import app.core.AppContext;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.state.ListTouchInterceptor;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class ViewHelper {
  /**
   * Public view slots; the class assigns none of them, so each stays null until a caller sets it.
   */
  public View touchParentLayout;
  public View containerView;
  public View headerView;
  public View footerView;
  public View dividerView;
  public Button confirmButton;
  public Button cancelButton;
  public TextView titleText;
  public TextView amountText;
  public TextView nameText;
  public TextView dateText;
  public TextView counterText;
  public TextView messageText;
  public ImageView actionIcon;
  public ImageView headerImage;
  public ImageView avatarImage;
  public EditText inputText;
  public Switch toggleSwitch;
  public View container;
  public ImageView profileImage;
  public TextView nameView;
  public TextView messageView;

  public ImageView badgeImage;
  public View badgeView;
  public Button button1;
  public Button button2;
  public View checkVoteImage;
  public View countBar;
  public TextView countText;
  public ImageView faceImage;
  public TextView firstButton;
  public TextView fourthText;
  public View header;
  public ImageView iconImage;
  public ImageView image;
  public ImageView imageBar;
  public EditText inputEdit;
  public View layout;
  public View layoutView;
  public Button leftButton;
  public TextView msgText;
  public View rightArea;
  public TextView rightButton;
  public View rootView;
  public TextView submitButton;
  public TextView subtitleText;
  public TextView textView;
  public TextView thirdText;
  public ImageView thumbImage;
  public TextView timeText;
  public TextView title;
  public Button titleButton;
  public View view;

  public View actionView;
  public Button button;
  public TextView extraText;
  public View focusIndicator;
  public View focusUnderline;
  public TextView infoText;
  public Button secondButton;
  public TextView subText;
  public TextView text;

  public View root;

  public ViewHelper() {
  }

  /**
   * Null gives an empty string; otherwise outer whitespace is removed, so "  hi " becomes "hi" and
   * whitespace alone becomes empty.
   */
  public static String getTrimmedText(EditText editText) {
    String trimmedText = "";
    if (editText != null) {
      trimmedText = editText.getText().toString().trim();
    }
    return trimmedText;
  }

  /**
   * Setting the height to 0 and reassigning the params triggers a layout, so the view takes no
   * vertical space but keeps its visibility.
   */
  public static void collapseHeight(View view) {
    try {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = 0;
      view.setLayoutParams(layoutParams);
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Each call adds another ListTouchInterceptor, so repeated calls stack interceptors;
   * setHasFixedSize tells RecyclerView that item changes don't alter its own size.
   */
  public static void setupRecycler(RecyclerView recycler) {
    if (recycler == null) {
      return;
    }
    recycler.addOnItemTouchListener(new ListTouchInterceptor());
    recycler.setHasFixedSize(true);
  }

  /**
   * The state list animator is cleared first because it can animate elevation on state changes
   * such as a press, which would restore the shadow.
   */
  public static void removeElevation(View view) {
    Context context = AppContext.context;
    try {
      view.setStateListAnimator(null);
      view.setElevation(0f);
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Turns the view once through 360 degrees in 30 ms at constant speed; the animator isn't kept,
   * so it can't be cancelled from here.
   */
  public static void startRotation(View view) {
    if (view == null) {
      return;
    }
    try {
      ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
      animator.setDuration(30);
      animator.setInterpolator(new LinearInterpolator());
      animator.start();
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * A GradientDrawable is recoloured in place to keep its shape and corners, whereas
   * setBackgroundColor would replace it with a plain color.
   */
  public static void setBackgroundColorSafe(View view, int color) {
    if (view == null) {
      return;
    }
    try {
      Drawable background = view.getBackground();
      if (background instanceof GradientDrawable) {
        ((GradientDrawable) background).setColor(color);
      } else {
        view.setBackgroundColor(color);
      }
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  public static void setLayoutTag(View view, String tag) {
    // The tag is the view's width:height ratio. A blank tag is ignored and the old one stays.
    // Params that are not ConstraintLayout.LayoutParams fail the cast and are only logged.
    if (view == null || TextHelper.isBlank(tag)) {
      return;
    }
    try {
      ConstraintLayout.LayoutParams layoutParams =
          (ConstraintLayout.LayoutParams) view.getLayoutParams();
      // setLayoutParams is called again so the new ratio takes effect in a layout pass.
      layoutParams.dimensionRatio = tag;
      view.setLayoutParams(layoutParams);
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Background alpha is 255 when enabled and 100, about 39 percent, when disabled. A view with no
   * background throws before setEnabled, so its enabled state stays unchanged.
   */
  public static void setEnabledWithAlpha(View view, boolean enabled) {
    try {
      view.getBackground().setAlpha(enabled ? 255 : 100);
      view.setEnabled(enabled);
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  public static void setHalfAlpha(View view) {
    try {
      view.setAlpha(0.5f);
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * getDimensionPixelSize rounds the dimen to whole pixels; the height is written into the
   * existing params without calling setLayoutParams.
   */
  public static void setHeightFromDimen(View view, int resId) {
    if (view == null) {
      return;
    }
    try {
      int heightPx = AppContext.context.getResources().getDimensionPixelSize(resId);
      view.getLayoutParams().height = heightPx;
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Only RelativeLayout and ConstraintLayout params get the margin; any other params type is left
   * untouched and nothing is logged.
   */
  public static void setLeftMarginDimen(View view, int resId) {
    if (view == null) {
      return;
    }
    try {
      int marginPx = AppContext.context.getResources().getDimensionPixelSize(resId);
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams instanceof RelativeLayout.LayoutParams) {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = marginPx;
      } else if (layoutParams instanceof ConstraintLayout.LayoutParams) {
        ((ConstraintLayout.LayoutParams) view.getLayoutParams()).leftMargin = marginPx;
      }
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * Mirror of setLeftMarginDimen for rightMargin, covering the same two params types.
   */
  public static void setRightMarginDimen(View view, int resId) {
    if (view == null) {
      return;
    }
    try {
      int marginPx = AppContext.context.getResources().getDimensionPixelSize(resId);
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams instanceof RelativeLayout.LayoutParams) {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = marginPx;
      } else if (layoutParams instanceof ConstraintLayout.LayoutParams) {
        ((ConstraintLayout.LayoutParams) view.getLayoutParams()).rightMargin = marginPx;
      }
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * SP units scale with the user's font size setting.
   */
  public static void setTextSizeSp(TextView textView, float size) {
    if (textView != null) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
  }

  /**
   * Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL; a null typeface picks the default family in
   * that style, dropping any custom font.
   */
  public static void setBoldStyle(TextView textView, boolean bold) {
    if (bold) {
      if (textView != null) {
        try {
          textView.setTypeface(null, 1);
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
      }
    } else if (textView != null) {
      try {
        textView.setTypeface(null, 0);
      } catch (Exception e) {
        SomoimHelper.logException(e);
      }
    }
  }

  public static void setElevationDp4(View view) {
    if (view == null) {
      return;
    }
    Context context = AppContext.context;
    try {
      view.setElevation(AppContext.context.getResources().getDimensionPixelSize(R.dimen.dp_4));
    } catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  /**
   * true applies sans-serif-medium in normal style and false resets to the default typeface; on
   * the true path a null view is caught and only logged.
   */
  public static void setMediumFont(TextView textView, boolean font) {
    if (font) {
      try {
        textView.setTypeface(Typeface.create("sans-serif-medium", 0));
      } catch (Exception e) {
        SomoimHelper.logException(e);
      }
    } else if (textView != null) {
      try {
        textView.setTypeface(null, 0);
      } catch (Exception e) {
        SomoimHelper.logException(e);
      }
    }
  }

  public ViewHelper(int mode) {
  }
}
