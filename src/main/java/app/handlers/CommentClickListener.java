/*
 * Handles taps on the comment screen, with the action chosen by the mode given at construction.
 * Mode 0 calls the activity's onCleanup and launches the photo folder picker for the current
 * group, and mode 13 opens the block dialog for a tapped reply. Every other mode flips the
 * favorite flag of the emoticon held in pendingAttachment, writes the flag to the emoticon
 * database and updates the favorite button. The listener keeps no state of its own; everything it
 * reads and writes lives on FCCommentActivity.
 */
package app.handlers;

import android.content.ContentValues;
import android.view.View;

import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.db.EmoticonDatabase;
import app.check.MiscUtils;
import app.model.CommentItem;
import app.model.Emoticon;
import app.model.ItemList;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

public final class CommentClickListener implements View.OnClickListener {

    public final int mode;
    public final FCCommentActivity activity;

    /**
     * @param mode 0 opens the photo folder picker, 13 asks to toggle the block of the tagged
     *        reply's writer, any other value toggles the
     *        favorite state of the selected emoticon
     */
    public CommentClickListener(FCCommentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final ItemList pendingComments = FCCommentActivity.pendingComments;
                // onCleanup runs before the picker intent is built and launched.
                this.activity.onCleanup();
                String groupId = null;
                // Without a group, the picker is created with a null group id.
                if (this.activity.group != null) {
                    groupId = this.activity.group.groupId;
                }
                this.activity.launch(FCCommentSelectPhotoFolderActivity.createIntent(2, this.activity, groupId));
                break;
            }
            case 13: {
                // A blocked reply's row: its tag is the position in comments; asks to toggle the block.
                try {
                    // The view's tag must be an Integer index into comments; any other tag, or an
                    // index comments cannot resolve, ends in an exception that is only logged.
                    CommentItem reply = (CommentItem) this.activity.comments.get((Integer) view.getTag());
                    this.activity.toggleBlockDialog(reply);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                final ItemList pendingComments = FCCommentActivity.pendingComments;
                try {
                    Emoticon selectedEmotion = null;
                    selectedEmotion = this.activity.pendingAttachment;
                    TaggedHolder holder = null;
                    holder = this.activity.selectedEmoticon;
                    // Without a pending emoticon there is nothing to toggle, so the error is
                    // logged and the click ends here.
                    if (selectedEmotion == null) {
                        SomoimHelper.logError("selected emotion is null error");
                        break;
                    }
                    // The favorite button is the tertiary view of the selectedEmoticon holder; if
                    // the holder itself is null, this line throws and the catch logs it.
                    if (((View) holder.tertiary) == null) {
                        SomoimHelper.logError("favorite button is null error");
                    } else {
                        final String imoticon_id = selectedEmotion.emoticonId;
                        // Inverts the stored flag: "Y" becomes "N", while "N", null or any other
                        // value becomes "Y". For example, a null flag leaves isFavorite true at
                        // the end, so the emoticon is saved as "Y".
                        boolean isFavorite = false;
                        if (selectedEmotion.isFavorite != null) {
                            isFavorite = true;
                        }
                        if (isFavorite && selectedEmotion.isFavorite.equals("Y")) {
                            isFavorite = false;
                        } else {
                            isFavorite = true;
                        }
                        // The in-memory emoticon and its database row, matched by emoticon_id, are
                        // changed together, so both hold the same flag afterwards.
                        if (isFavorite) {
                            selectedEmotion.isFavorite = "Y";
                            ContentValues cv_update = new ContentValues();
                            cv_update.put("is_favorite", "Y");
                            final ContentValues cv = cv_update;
                            final EmoticonDatabase db = EmoticonDatabase.getInstance();
                            db.updateRows(cv, "emoticon_id = ?", new String[] { imoticon_id });
                        } else {
                            selectedEmotion.isFavorite = "N";
                            ContentValues cv_update2 = new ContentValues();
                            cv_update2.put("is_favorite", "N");
                            final ContentValues cv2 = cv_update2;
                            final EmoticonDatabase db2 = EmoticonDatabase.getInstance();
                            db2.updateRows(cv2, "emoticon_id = ?", new String[] { imoticon_id });
                        }
                        ((View) holder.tertiary).setSelected(MiscUtils.isYesFlag(selectedEmotion.isFavorite));
                        // The panel is refreshed only while the recentImoticonTitlePositionDB
                        // preference reads 0 (0 is also the fallback passed); for any other value
                        // it is not redrawn here.
                        if (SomoimUtil.getPrefInt("recentImoticonTitlePositionDB", 0) == 0) {
                            final EmoticonPanel emoticonPanel = this.activity.emoticonPanel;
                            if (emoticonPanel != null) {
                                emoticonPanel.refresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
