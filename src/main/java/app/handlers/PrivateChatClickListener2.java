/*
 * Handles clicks on the private chat screen by the type fixed at construction. Type 0 opens the
 * photo folder picker for the chat's group, and type 1 opens the group's event screen. Type 2
 * toggles the favorite flag of the pending emoticon both in memory and in the emoticon database.
 * Any other type asks the user to confirm leaving the chat with the partner. Type 2 reads the
 * activity's pendingEmoticon and emoticonPanel, so both must be set before that button is clicked.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import app.check.MiscUtils;
import app.db.EmoticonDatabase;
import app.model.Emoticon;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.view.EmoticonPanel;

public final class PrivateChatClickListener2 implements View.OnClickListener {

    public final int type;
    public final FCPrivateChatActivity activity;

    public PrivateChatClickListener2(FCPrivateChatActivity activity, int type){
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {

        int type = this.type;
        final FCPrivateChatActivity activity = this.activity;

        switch(type){
        case 0:

            final String groupId = activity.groupId;
            final Intent intent = new Intent(activity, FCChatSelectPhotoFolderActivity.class);
            // Without a groupId, the picker opens with no group extra.
            if(groupId != null) {
                intent.putExtra("groupId", groupId);
            }
            activity.launch(intent);

            return;
        case 1:

            activity.launch(FCEventActivity.createIntent(activity, activity.group, 261));

            return;
        case 2:

            try {

                final Emoticon selectedEmoticon = activity.pendingEmoticon;
                final TaggedHolder emoticonPanel = activity.emoticonPanel;
                // Both a selected emoticon and the favorite button in the panel's tertiary slot
                // are needed; if either is missing, the click is only logged. A null emoticonPanel
                // throws, and the exception is caught below.
                if(selectedEmoticon == null) {
                    SomoimHelper.logError("selected emotion is null error");
                }
                else if((View)emoticonPanel.tertiary == null) {
                    SomoimHelper.logError("favorite button is null error");
                }
                else {

                    final String emotionID = selectedEmoticon.emoticonId;
                    final String isFavoriteFromDB = selectedEmoticon.isFavorite;
                    // Only an exact "Y" counts as favorite, so "N", null or any other value
                    // becomes "Y". The in-memory flag and every database row with the same
                    // emoticon_id get the new value, and the button's selected state then follows
                    // the flag.
                    if(isFavoriteFromDB!=null && isFavoriteFromDB.equals("Y")) {

                        selectedEmoticon.isFavorite = "N";

                        final ContentValues v = new ContentValues();
                        v.put("is_favorite", "N");
                        final EmoticonDatabase emoticonDB = EmoticonDatabase.getInstance();
                        emoticonDB.updateRows(v, "emoticon_id = ?", new String[]{ emotionID });
                    }
                    else {

                        selectedEmoticon.isFavorite = "Y";

                        final ContentValues v = new ContentValues();
                        v.put("is_favorite", "Y");
                        final EmoticonDatabase emoticonDB = EmoticonDatabase.getInstance();
                        emoticonDB.updateRows(v, "emoticon_id = ?", new String[]{ emotionID });
                    }

                    ((View)emoticonPanel.tertiary).setSelected(MiscUtils.isYesFlag(selectedEmoticon.isFavorite));

                    // When the stored tab position, read with fallback 0, is 0, the open emoticon
                    // popup is hidden after the toggle.
                    final int type2 = SomoimUtil.getPrefInt("recentImoticonTitlePositionDB", 0);
                    if(type2==0) {
                        final EmoticonPanel emoticonPopup = activity.emoticonPopup;
                        if(emoticonPopup != null) {
                            emoticonPopup.hide();
                        }
                    }
                }
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        default:

            try {

                // Confirming this dialog is handled by ChatDeleteDialogListener with type 1.
                final String alertString = activity.personName + "님과의 채팅방을 나가시겠습니까?";
                PurchaseHelper.showOkDialog(activity, alertString, new ChatDeleteDialogListener(activity, 1));
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        }
    }
}
