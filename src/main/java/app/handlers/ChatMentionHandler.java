/*
 * Reacts to selections in the event chat. onItemAdded inserts an "@name " mention and records the
 * member in taggedWriters. onItemRemoved inserts a "(name에게만) " whisper marker and records the
 * member in whisperWriters. onLoaded shows the chosen emoticon in the preview panel. Both insert
 * paths resync the lists from the current text, refuse to mix tags with whispers, skip names
 * already in the text, cap non-managers at seven entries, then replace the partly typed trigger
 * before the cursor with the full token and call retryLoader.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventChatActivity;

import java.util.ArrayList;

/** Handles mention (@) and whisper selections and emoticon loads for the event chat. */
public final class ChatMentionHandler implements app.ui.ListenerCallbacks, app.ui.TaggingCallback {

    /**
     * The chat screen whose input box, tag and whisper lists and emoticon panel all three
     * callbacks read and change.
     */
    public final FCEventChatActivity activity;

    public ChatMentionHandler(FCEventChatActivity eventChatActivity) {
        this.activity = eventChatActivity;
    }

    @Override
    public void onItemAdded(app.model.GroupMember groupMember) {
        FCEventChatActivity activity = this.activity;
        boolean needsRefresh = FCEventChatActivity.needsRefresh;
        try {
            String writerId = groupMember.memberId;
            String writerName = groupMember.memberName;
            // Both values are needed to build the "id:name" entry, so a member missing either is
            // logged and ignored.
            if (writerId == null || writerName == null) {
                app.util.SomoimHelper.logError("writer_id = " + writerId + ", writer_name = " + writerName);
                return;
            }
            // Mention markup is stripped from the display name; a name that ends up null or empty
            // is logged and rejected.
            String name = app.util.TextHelper.stripMentionMarkup(writerName);
            if (name == null || name.length() == 0) {
                app.util.SomoimHelper.logError("limit error writer_name = " + name);
                return;
            }
            EditText editText = activity.inputPanel.editText;
            // A null Editable is treated as an empty string, so the contains and substring steps
            // below have a value to work on.
            String text = editText.getText() != null ? editText.getText().toString() : "";
            // The current text is handed to these calls before whisperWriters is read, so their
            // effect on the lists is in place for the conflict check.
            activity.collectWhispers(text);
            activity.removeStaleTags(text);
            activity.removeStaleWhispers(text);
            ArrayList whisperWriters = activity.whisperWriters;
            // A non-empty whisper list blocks tagging, with a toast saying that tags and whispers
            // cannot be used together.
            if (whisperWriters != null && whisperWriters.size() > 0) {
                app.util.PurchaseHelper.showToastOnUi(0, activity, "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                return;
            }
            // If "@name" is already in the text, the member is not added again and no message is
            // shown.
            if (text != null ? text.contains("@".concat(name)) : false) {
                Context context = app.core.AppContext.context;
                return;
            }
            // Owners and managers have no cap; for others a list already holding seven entries
            // refuses the eighth, while a list of six still accepts a seventh.
            if (!activity.isOwnerOrManager()) {
                ArrayList taggedWriters = activity.taggedWriters;
                if (taggedWriters != null && taggedWriters.size() >= 7) {
                    app.util.PurchaseHelper.showToastOnUi(0, activity, "최대 7명까지 가능합니다.");
                    return;
                }
            }
            // Entries are stored as "id:name"; an id of 12 with the name A gives "12:A".
            String entry = writerId + ":" + name;
            if (activity.taggedWriters == null) {
                activity.taggedWriters = new ArrayList<>();
            }
            ArrayList taggedWriters = activity.taggedWriters;
            if (taggedWriters != null) {
                taggedWriters.add(entry);
            }
            String pendingText = activity.pendingWhisperText;
            // The prefix is the trigger plus the text typed after it, "@" alone or "@" followed by
            // pendingWhisperText; its length tells how far back from the cursor the token began.
            String prefix = (pendingText == null || pendingText.length() <= 0) ? "@" : "@" + activity.pendingWhisperText;
            int selectionEnd = editText.getSelectionEnd();
            // With text "hi @ki", the cursor at 6 and pending text "ki", the prefix "@ki" gives
            // start 3, where "@" is found, so start stays 3 and the result is "hi @kim " with the
            // cursor at 8.
            int start = selectionEnd - prefix.length();
            int next = start + 1;
            String mention = "@" + name + " ";
            // If next is 0 or less, or the character at start is not "@", the replacement starts
            // one position further right, so that character is kept.
            if (next <= 0 || !text.substring(start, next).equals("@")) {
                start = next;
            }
            String newText = text.substring(0, start) + mention + text.substring(selectionEnd, text.length());
            // The finally block clears this flag on every exit, including the early returns taken
            // before it was raised.
            activity.isWhisperOpen = true;
            editText.setText(newText);
            editText.setSelection(start + mention.length());
            // The pending trigger type and text are cleared, so a later insertion does not reuse
            // this prefix.
            activity.pendingWhisperType = 0;
            activity.pendingWhisperText = null;
            activity.retryLoader();
        } catch (Exception e) {
            app.util.SomoimHelper.logException(e);
        } finally {
            activity.isWhisperOpen = false;
        }
    }

    /**
     * Load start and finish need no work; only onLoaded acts.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLoaded(app.model.Emoticon emoticon) {
        FCEventChatActivity activity = this.activity;
        boolean needsRefresh = FCEventChatActivity.needsRefresh;
        try {
            // The emoticon is stored before the panel is touched, so it stays set even if a later
            // step throws.
            activity.pendingEmoticon = emoticon;
            // The holder's primary view is shown and gets click type 2, tertiary's selected state
            // follows the favorite flag, and secondary must be an ImageView for the image load.
            app.util.TaggedHolder taggedHolder = activity.emoticonPanel;
            ((View) taggedHolder.primary).setVisibility(View.VISIBLE);
            ((View) taggedHolder.primary).setOnClickListener(new EventChatClickListener2(activity, 2));
            ((View) taggedHolder.tertiary).setSelected(app.check.MiscUtils.isYesFlag(emoticon.isFavorite));
            // The image request is keyed by the emoticon's id and imageTime.
            app.util.ImageRequest request = app.util.ImageRequest.createEmoticon();
            request.imageName = emoticon.emoticonId;
            request.imageTime = emoticon.imageTime;
            FCGlide.displayImage(activity, request, (ImageView) taggedHolder.secondary, null);
            app.util.TaggedHolder emoticonPanel = activity.emoticonPanel;
            if (emoticonPanel != null) {
                emoticonPanel.showViewIfAlive(activity);
            }
        } catch (Exception e) {
            app.util.SomoimHelper.logException(e);
        }
    }

    @Override
    public void onItemRemoved(app.model.GroupMember groupMember) {
        FCEventChatActivity activity = this.activity;
        boolean needsRefresh = FCEventChatActivity.needsRefresh;
        try {
            // A group that fails hasOwnerId gets the upgrade dialog instead of a whisper.
            if (!app.util.SomoimUtil.hasOwnerId(activity.group)) {
                activity.showUpgradeDialog();
                return;
            }
            String writerId = groupMember.memberId;
            String writerName = groupMember.memberName;
            if (writerId == null || writerName == null) {
                app.util.SomoimHelper.logError("writer_id = " + writerId + ", writer_name = " + writerName);
                return;
            }
            String name = app.util.TextHelper.stripMentionMarkup(writerName);
            if (name == null || name.length() == 0) {
                app.util.SomoimHelper.logError("limit error writer_name = " + name);
                return;
            }
            EditText editText = activity.inputPanel.editText;
            String text = editText.getText() != null ? editText.getText().toString() : "";
            // This path mirrors onItemAdded with the lists swapped: here a non-empty tag list
            // blocks the whisper.
            activity.collectTags(text);
            activity.removeStaleTags(text);
            ArrayList taggedWriters = activity.taggedWriters;
            if (taggedWriters != null && taggedWriters.size() > 0) {
                app.util.PurchaseHelper.showToastOnUi(0, activity, "태깅과 귓속말은 동시에 사용할 수 없습니다.");
                return;
            }
            // An existing "(name에게만)" marker for this member means it is already whispered, so
            // nothing is added.
            if (text != null ? text.contains("(" + name + "에게만)") : false) {
                Context context = app.core.AppContext.context;
                return;
            }
            // The same seven-entry cap as for tags applies to whisper targets unless the user is
            // owner or manager.
            if (!activity.isOwnerOrManager()) {
                ArrayList whisperWriters = activity.whisperWriters;
                if (whisperWriters != null && whisperWriters.size() >= 7) {
                    app.util.PurchaseHelper.showToastOnUi(0, activity, "최대 7명까지 가능합니다.");
                    return;
                }
            }
            String entry = writerId + ":" + name;
            if (activity.whisperWriters == null) {
                activity.whisperWriters = new ArrayList<>();
            }
            ArrayList whisperWriters = activity.whisperWriters;
            if (whisperWriters != null) {
                whisperWriters.add(entry);
            }
            String pendingText = activity.pendingWhisperText;
            String prefix = (pendingText == null || pendingText.length() <= 0) ? "(" : "(" + activity.pendingWhisperText;
            int selectionEnd = editText.getSelectionEnd();
            // With text "(j", the cursor at 2 and pending text "j", the prefix "(j" gives start 0,
            // where "(" is found, so the result is "(jin에게만) " with the cursor after the trailing
            // space.
            int start = selectionEnd - prefix.length();
            int next = start + 1;
            String whisper = "(" + name + "에게만) ";
            if (next <= 0 || !text.substring(start, next).equals("(")) {
                start = next;
            }
            String newText = text.substring(0, start) + whisper + text.substring(selectionEnd, text.length());
            activity.isWhisperOpen = true;
            editText.setText(newText);
            editText.setSelection(start + whisper.length());
            activity.pendingWhisperType = 0;
            activity.pendingWhisperText = null;
            activity.retryLoader();
        } catch (Exception e) {
            app.util.SomoimHelper.logException(e);
        } finally {
            activity.isWhisperOpen = false;
        }
    }
}
