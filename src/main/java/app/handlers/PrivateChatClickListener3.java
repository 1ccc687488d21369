/*
 * Serves as one click handler for several controls of a private chat screen, with the mode chosen
 * at construction deciding the action on the held FCPrivateChatActivity. Depending on the mode it
 * posts a PrivateChatRunnable to the UI thread, refreshes the view, opens a URL or a profile taken
 * from the clicked view's tag, or shows or hides the emoticon panel.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.model.ChatMessage;
import app.model.UserProfile2;
import app.util.SomoimHelper;
import app.util.TextHelper;

import java.lang.ref.WeakReference;

public final class PrivateChatClickListener3 implements View.OnClickListener {
    /**
     * Values 0 to 5 select the actions below; any other value hides the emoticon panel.
     */
    public final int mode;

    public final FCPrivateChatActivity activity;

    public PrivateChatClickListener3(FCPrivateChatActivity fCPrivateChatActivity, int i) {
        super();
        this.mode = i;
        this.activity = fCPrivateChatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        FCPrivateChatActivity fCPrivateChatActivity = this.activity;
        switch (i) {
            case 0:
                WeakReference<FCPrivateChatActivity> weakReference = FCPrivateChatActivity.instance;
                // Posted through runOnUiThread, not run directly, so the runnable executes on the
                // activity's UI thread.
                fCPrivateChatActivity.runOnUiThread(new PrivateChatRunnable(fCPrivateChatActivity, 0));
                return;
            case 1:
                fCPrivateChatActivity.refreshView();
                return;
            case 2:
                // The tag must hold the URL as a String; a null tag makes the click do nothing.
                String str = (String) view.getTag();
                if (str != null) {
                    FCWebBrowserActivity.openUrl(fCPrivateChatActivity, str);
                    return;
                }
                return;
            case 3:
                try {
                    // The tag holds a member id; a new profile with only fcid set is built, unless
                    // the id matches the activity's memberId, in which case the activity's full
                    // person object is used instead.
                    String str2 = (String) view.getTag();
                    UserProfile2 userProfile2 = new UserProfile2();
                    userProfile2.fcid = str2;
                    if (TextHelper.safeEquals(str2, fCPrivateChatActivity.memberId)) {
                        userProfile2 = fCPrivateChatActivity.person;
                    }
                    fCPrivateChatActivity.openProfile(userProfile2, null);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 4:
                try {
                    // Here the tag is a ChatMessage, and the profile opened is always the
                    // activity's person, passed along with that message.
                    ChatMessage chat = (ChatMessage) view.getTag();
                    fCPrivateChatActivity.openProfile(fCPrivateChatActivity.person, chat);
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 5:
                // The panel may not exist yet; a null panel makes show and hide clicks do nothing.
                EmoticonPanel emoticonPanel = fCPrivateChatActivity.emoticonPopup;
                if (emoticonPanel != null) {
                    emoticonPanel.show();
                    return;
                }
                return;
            default:
                EmoticonPanel emoticonPanel2 = fCPrivateChatActivity.emoticonPopup;
                if (emoticonPanel2 != null) {
                    emoticonPanel2.hide();
                    return;
                }
                return;
        }
    }
}
