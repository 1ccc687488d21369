/*
 * Connects popup results and page navigation to the private chat screen. A result is posted to the
 * UI thread as ListUpdateTask5 code 23. Moving back sends the current text of the input box as a
 * message. Moving forward does nothing.
 */
package app.handlers;

import app.model.SavedLink;
import app.ui.PageListener;
import app.util.ResultListener;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

public final class PrivateChatListener implements ResultListener, PageListener {
    public final FCPrivateChatActivity activity;
    public PrivateChatListener(FCPrivateChatActivity host) {
        this.activity = host;
    }

    @Override
    public void onResult(SavedLink popupResult) {
        activity.runOnUiThread(new ListUpdateTask5(this, 23, popupResult));
    }

    @Override
    public void onPrevious() {
        FCPrivateChatActivity activity = this.activity;
        try {
            // Any failure while reading the text or sending it is logged and swallowed, so the
            // navigation callback never throws.
            String text = activity.inputTextHelper.editText.getText().toString();
            activity.sendTextMessage(text, null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onNext() {

    }
}
