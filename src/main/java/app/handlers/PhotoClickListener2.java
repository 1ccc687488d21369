/*
 * Handles two buttons on FCPhotoActivity. Mode 0 opens the photo folder picker for comments, and
 * every other mode toggles the favorite flag of the emoticon held in pendingAttachment. The toggle
 * updates the in-memory Emoticon, the emoticon database row and the favorite button's selected
 * state together, and refreshes the emoticon panel when the stored panel position is 0.
 */
package app.handlers;

import android.content.ContentValues;
import android.view.View;

import app.check.MiscUtils;
import app.db.EmoticonDatabase;
import app.model.Emoticon;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;

/**
 * FCPhotoActivity 클릭 리스너.
 */
public final class PhotoClickListener2 implements View.OnClickListener {
    public final int mode;
    public final FCPhotoActivity activity;

    public PhotoClickListener2(FCPhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // onCleanup runs before the picker launch; the group id is passed when a group is
                // set and null otherwise.
                activity.onCleanup();
                activity.launch(FCCommentSelectPhotoFolderActivity.createIntent(1, activity, (activity.group != null) ? activity.group.groupId : null));
                return;
            default:
                try {
                    Emoticon emoticon = activity.pendingAttachment;
                    if (emoticon == null) {
                        SomoimHelper.logError("selected emotion is null error");
                        return;
                    }
                    else if (activity.emoticonSelector.tertiary == null) {
                        // With no favorite button, neither the emoticon nor the database is
                        // changed.
                        SomoimHelper.logError("favorite button is null error");
                    }
                    else {
                        String emoticonId = emoticon.emoticonId;
                        String isFavorite = emoticon.isFavorite;
                        // "Y" becomes "N"; null, "N" or any other value becomes "Y".
                        if (isFavorite != null && isFavorite.equals("Y")) {
                            emoticon.isFavorite = "N";
                            ContentValues values = new ContentValues();
                            values.put("is_favorite", "N");
                            // Updates every row whose emoticon_id equals this id after the object
                            // is already changed, so a failure here leaves the object toggled but
                            // the database not.
                            EmoticonDatabase.getInstance().updateRows(values, "emoticon_id = ?", new String[] { emoticonId });
                        }
                        else {
                            emoticon.isFavorite = "Y";
                            ContentValues values = new ContentValues();
                            values.put("is_favorite", "Y");
                            EmoticonDatabase.getInstance().updateRows(values, "emoticon_id = ?", new String[] { emoticonId });
                        }
                        ((View) activity.emoticonSelector.tertiary).setSelected(MiscUtils.isYesFlag(emoticon.isFavorite));
                        // The button's selected state is read back from the new flag; a missing
                        // preference counts as 0, so the panel refreshes unless another position
                        // has been stored.
                        if (SomoimUtil.getPrefInt("recentImoticonTitlePositionDB", 0) == 0) {
                            if (activity.emoticonPanelView != null) {
                                activity.emoticonPanelView.refresh();
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
        }
    }
}
