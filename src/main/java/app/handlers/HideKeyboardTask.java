/*
 * Runnable for the my-info screen, with the kind chosen at construction: kind 0 hides the soft
 * keyboard from each of the name, keyword and MBTI fields, and any other kind calls reloadData.
 */
package app.handlers;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCMyInfoActivity;

public final class HideKeyboardTask implements Runnable {
    public final FCMyInfoActivity activity;
    public final int kind;

    public HideKeyboardTask(FCMyInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
       switch (this.kind) {
           case 0:
               // The fields are collected into a fixed array of three so that a null field is
               // skipped rather than dereferenced.
               EditText[] views = new EditText[3];
               FCMyInfoActivity target = this.activity;
               try {
                   views[0] = target.nameEdit;
                   views[1] = target.keywordEdit;
                   views[2] = target.mbtiEdit;
                   // Each non-null field's window token is passed to hideSoftInputFromWindow with
                   // flags 0, and the input method manager is fetched again on every pass.
                   for (int i = 0; i < 3; i++) {
                       View focus = views[i];
                       if (focus != null) {
                           ((InputMethodManager) target.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
                       }
                   }
                   return;
               } catch (Exception e) {
                   // An exception on one field ends the loop for the fields after it, and it is
                   // only logged.
                   SomoimHelper.logException(e);
                   return;
               }
           // Kind 1 redraws the form from the activity's myProfile.
           default:
               this.activity.reloadData();
               return;
       }
    }
}
