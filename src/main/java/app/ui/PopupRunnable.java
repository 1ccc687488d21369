/*
 * Runs one of three actions on a TodayEventPopup, chosen by the integer passed as token. Value 1
 * dismisses the popup window if it is showing, 0 hides the soft keyboard for the popup's four
 * input fields, and any other value rebinds the popup's views.
 */
package app.ui;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util.SomoimHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PopupRunnable implements Runnable
{
    public final TodayEventPopup owner;
    public final int kind;

    public PopupRunnable(TodayEventPopup owner, int token)
    {
        super();
        this.kind = token;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 1:
                // Null and hidden windows are skipped, so running this twice does nothing the
                // second time.
                if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
                    owner.popupWindow.dismiss();
                }
                break;

            case 0:
            {
                try
                {
                    EditText[] inputFields = new EditText[]{ owner.nameEdit, owner.locationEdit, owner.expenseEdit, owner.minCountEdit };
                    InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    Iterable<EditText> fields = Arrays.asList(inputFields);
                    Collection<EditText> collection = new ArrayList<>();
                    Iterator<EditText> it = fields.iterator();
                    while (it.hasNext()) {
                        EditText item = it.next();
                        // Fields that are null or not attached to a window are dropped, since
                        // hideSoftInputFromWindow needs a window token; for example, with
                        // minCountEdit null and locationEdit detached, only nameEdit and
                        // expenseEdit are hidden.
                        if (item != null && item.getWindowToken() != null) {
                            collection.add(item);
                        }
                    }

                    Iterator inputs = ((List) collection).iterator();
                    while (inputs.hasNext()) {
                        EditText input = (EditText) inputs.next();
                        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    // Any failure is logged, and fields after the failing one are not processed.
                    SomoimHelper.logException(e);
                }
                break;
            }

            default:
                // Every token other than 0 and 1 lands here.
                owner.bindViews();
                break;
        }
    }
}
