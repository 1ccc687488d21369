/*
 * Moves focus from the wrapped edit text to the next view below it when the keyboard's next action
 * fires.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.view.FCEditText;

import app.core.AppContext;
import app.util.SomoimHelper;

public final class EditorActionFocusListener implements TextView.OnEditorActionListener {
  public final FCEditText editText;

  public EditorActionFocusListener(FCEditText editText) {
    this.editText = editText;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    FCEditText target = this.editText;
    int editFlag = FCEditText.editFlag;
    // 5 is EditorInfo.IME_ACTION_NEXT; any other action returns false so the default handling
    // still runs.
    if (actionId != 5) {
      return false;
    }
    try {
      Context context = AppContext.context;
      // 130 is View.FOCUS_DOWN; true is returned even when no view is found, so the action counts
      // as handled.
      View focusView = target.focusSearch(130);
      if (focusView != null) {
        focusView.requestFocus();
      }
      return true;
    } catch (Exception e) {
      SomoimHelper.logException(e);
      return false;
    }
  }
}
