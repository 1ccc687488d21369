/*
 * Callbacks for FCArticleActivity. As a tagging callback, it inserts a chosen member into the
 * input box as "@name " and records the member in activity.mentions. As a resource-load listener,
 * it logs image loads. As a result listener, it hands a SavedLink to an ActionRunnable run on the
 * UI thread. Removing a tagged member does nothing.
 */
package app.handlers;

import android.content.Context;
import android.widget.EditText;

import app.core.AppContext;
import app.model.GroupMember;
import app.model.SavedLink;
import app.runnable.ActionRunnable;
import app.ui.TaggingCallback;
import app.ui.TaggingPopup;
import app.util.PurchaseHelper;
import app.util.ResultListener;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.web.WebCallback;
import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCArticleActivity;

import java.util.ArrayList;

public final class MentionCallback implements ResultListener, TaggingCallback, WebCallback, FCRichEditor.OnResourceLoadListener {
    public final FCArticleActivity activity;

    public MentionCallback(FCArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(GroupMember member) {
        FCArticleActivity activity = this.activity;
        int flags = FCArticleActivity.NO_FLAGS;
        try {
            String writerId = member.memberId;
            String writerName = member.memberName;
            // Both the id and the name are required; if either is missing, the pair is logged and
            // the member ignored.
            if (writerId == null || writerName == null) {
                SomoimHelper.logError("writer_id = " + writerId + ", writer_name = " + writerName);
                return;
            }
            String displayName = TextHelper.stripMentionMarkup(writerName);
            if (displayName != null && displayName.length() != 0) {
                EditText editText = activity.inputBar.editText;
                String currentText = "";
                if (editText.getText() != null) {
                    currentText = editText.getText().toString();
                }
                // Called with the current text before the duplicate and limit checks.
                activity.removeMentionsNotIn(currentText);
                boolean alreadyExists = currentText.contains("@" + displayName);
                if (alreadyExists) {
                    Context ctx = AppContext.context;
                    return;
                }
                // Unless isManagedOrOwned holds for the group, at most 7 mentions are allowed; an
                // eighth only shows a toast.
                if (!SomoimUtil.isManagedOrOwned(activity.group) && activity.mentions != null && activity.mentions.size() >= 7) {
                    PurchaseHelper.showToastOnUi(0, activity, "최대 7명까지 가능합니다.");
                    return;
                }
                // Each entry is stored as "id:displayName".
                String mentionEntry = writerId + ":" + displayName;
                if (activity.mentions == null) {
                    activity.mentions = new ArrayList();
                }
                if (activity.mentions != null) {
                    activity.mentions.add(mentionEntry);
                }
                String atTag = "@";
                // whisperText holds what was typed after the "@", so atTag's length tells how far
                // back from the cursor to replace.
                if (activity.whisperText != null && activity.whisperText.length() > 0) {
                    atTag = "@" + activity.whisperText;
                }
                // replace the typed "@..." fragment before the cursor with the mention
                int cursorEnd = editText.getSelectionEnd();
                // Example: text "hi @ki", cursor 6, whisperText "ki", name "kim". atTag is "@ki"
                // (length 3), so atStart is 3 and afterAt 4. The character at 3 is "@", so afterAt
                // becomes 3. The text becomes "hi " + "@kim " + "", with the cursor at 3+5=8.
                int atStart = cursorEnd - atTag.length();
                int afterAt = atStart + 1;
                String newMention = "@" + displayName + " ";
                String nextChar = "";
                // If atStart is negative, afterAt is at most 0 and the "@" check is skipped.
                if (afterAt > 0) {
                    nextChar = currentText.substring(atStart, afterAt);
                }
                // When the character at atStart is not "@", it is kept in the prefix and the
                // mention is placed after it.
                if (nextChar.equals("@")) {
                    afterAt = atStart;
                }
                String before = currentText.substring(0, afterAt);
                String after = currentText.substring(cursorEnd, currentText.length());
                String newText = before + newMention + after;
                // Raised before setText and always cleared by the finally block, including on the
                // early returns above.
                activity.ignoreTextChange = true;
                editText.setText(newText);
                editText.setSelection(afterAt + newMention.length());
                activity.whisperType = 0;
                activity.whisperText = null;
                TaggingPopup popup = activity.emoticonPanel;
                if (popup != null && popup.isPopupShowing()) {
                    popup.updatePopupPosition();
                }
                return;
            }
            // Reached only when stripping the markup leaves an empty name.
            SomoimHelper.logError("limit error writer_name = " + displayName);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        } finally {
            activity.ignoreTextChange = false;
        }
    }

    @Override
    public void onItemRemoved(GroupMember member) {
    }

    /**
     * The article's editor page loads an image (the extension test is case-sensitive and runs on
     * the whole URL): the load is logged.
     */
    @Override
    public void onResourceLoad(String url) {
        if (!TextHelper.isBlank(url) && (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".webp") || url.endsWith(".gif"))) {
            try {
                activity.analytics.logEvent("fc_image_loading", SomoimHelper.buildFcTestOnlyBundle("Article_Medium"));
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public void onResult(SavedLink link) {
        // The link goes to ActionRunnable code 26 together with this callback, so the runnable can
        // reach the activity through it.
        ActionRunnable runnable = new ActionRunnable(this, 26, link);
        activity.runOnUiThread(runnable);
    }
}
