/*
 * Handles three kinds of click on the article screen, chosen by the type code given at
 * construction. Type 0 toggles the favorite flag of the emoticon held in pendingPhoto, both in
 * memory and in the emoticon database, and updates the favorite button. Type 1 runs cleanup and
 * opens the comment photo-folder picker for the article's group. Any other type toggles the quick
 * bar.
 */
package app.handlers;

import android.content.ContentValues;
import android.view.View;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.check.MiscUtils;
import app.db.EmoticonDatabase;
import app.model.Emoticon;
import app.model.MoimGroup;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

public final class ArticleClickListener implements View.OnClickListener {

    public final int type;
    public final FCArticleActivity activity;

    public ArticleClickListener(FCArticleActivity activty, int type) {
        this.type = type;
        this.activity = activty;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                final int flag = FCArticleActivity.NO_FLAGS;
                try {
                    // Both the pending emoticon and the favorite button in
                    // emoticonSelection.tertiary must be set; if either is null the error is
                    // logged and nothing changes.
                    Emoticon photo = activity.pendingPhoto;
                    TaggedHolder info = activity.emoticonSelection;
                    String emoticonId;
                    if (photo == null) {
                        SomoimHelper.logError("selected emotion is null error");
                        return;
                    } else if (info.tertiary == null) {
                        SomoimHelper.logError("favorite button is null error");
                        return;
                    } else {
                        emoticonId = photo.emoticonId;
                        String b = photo.isFavorite;
                        // Only "Y" counts as favorite: "Y" becomes "N", while "N", null or any
                        // other value becomes "Y". The same value is written to every database row
                        // with this emoticon_id, and the favorite button's selected state then
                        // follows the toggled value.
                        if (b != null && b.equals("Y")) {
                            photo.isFavorite = "N";
                            ContentValues value = new ContentValues();
                            value.put("is_favorite", "N");
                            EmoticonDatabase.getInstance().updateRows(value, "emoticon_id = ?", new String[]{emoticonId});
                        } else {
                            photo.isFavorite = "Y";
                            ContentValues value = new ContentValues();
                            value.put("is_favorite", "Y");
                            EmoticonDatabase.getInstance().updateRows(value, "emoticon_id = ?", new String[]{emoticonId});
                        }
                        ((View) info.tertiary).setSelected(MiscUtils.isYesFlag(photo.isFavorite));
                        // The popup is hidden only when the saved preference is 0, which is also
                        // the value used when it is unset.
                        if (SomoimUtil.getPrefInt("recentImoticonTitlePositionDB", 0) != 0) {
                            return;
                        }
                        final EmoticonPanel emoticonsPopup = activity.emoticonsPopup;
                        if (emoticonsPopup == null) {
                            return;
                        }
                        emoticonsPopup.hide();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                FCArticleActivity _this = activity;
                final int flag1 = FCArticleActivity.NO_FLAGS;
                // Cleanup runs before the picker is launched; with no group loaded the picker
                // receives a null group id.
                _this.onCleanup();
                String groupId = null;
                final MoimGroup group = _this.group;
                if (group != null) {
                    groupId = group.groupId;
                }
                _this.launch(FCCommentSelectPhotoFolderActivity.createIntent(1, _this, groupId));
                break;
            default:
                final int flag2 = FCArticleActivity.NO_FLAGS;
                activity.toggleQuickBar();
                break;
        }
    }
}
