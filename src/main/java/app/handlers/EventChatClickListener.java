/*
 * Click handler for the event chat screen; the mode picks the action on the shared activity. Modes
 * 0 and 4 confirm chat entry with "Y" or "N". Mode 2 and any unlisted mode open the event detail.
 * Mode 1 toggles the pending emoticon's favorite flag in memory and in the emoticon database. Mode
 * 3 asks before cancelling attendance. Mode 5 opens the photo folder picker or explains why it
 * cannot.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.db.EmoticonDatabase;
import app.check.MiscUtils;
import app.model.Emoticon;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

public final class EventChatClickListener implements View.OnClickListener {

    public final FCEventChatActivity activity;
    public final int mode;

    public EventChatClickListener(FCEventChatActivity fCEventChatActivity, int i) {
        this.mode = i;
        this.activity = fCEventChatActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                final boolean needsEventRefresh = FCEventChatActivity.needsRefresh;
                this.activity.confirmEnterChat("Y");
                return;
            case 1:
                final FCEventChatActivity activity = this.activity;
                final boolean needsEventRefresh_ = FCEventChatActivity.needsRefresh;
                try {
                    final Emoticon pendingEmoticon = activity.pendingEmoticon;
                    final TaggedHolder emoticonPanel = activity.emoticonPanel;
                    // A pending emoticon and the panel's tertiary button are both needed; without
                    // either, only an error is logged. A null emoticonPanel instead throws at the
                    // button check, and the catch below logs it.
                    if (pendingEmoticon == null) {
                        SomoimHelper.logError("selected emotion is null error");
                        return;
                    }
                    if (emoticonPanel.tertiary == null) {
                        SomoimHelper.logError("favorite button is null error");
                        return;
                    }
                    // Its id selects the row through the "emoticon_id = ?" bind argument, so only
                    // that emoticon's row changes.
                    final String default_code = pendingEmoticon.emoticonId;
                    // Toggle the favorite flag and persist it
                    if (pendingEmoticon.isFavorite != null && pendingEmoticon.isFavorite.equals("Y")) {
                        // The field in memory changes before the database write. If updateRows
                        // throws, the flag keeps its new value while the button and database do
                        // not.
                        pendingEmoticon.isFavorite = "N";
                        final ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("is_favorite", "N");
                        EmoticonDatabase.getInstance().updateRows(contentValues2, "emoticon_id = ?", new String[]{default_code});
                    } else {
                        // Reached when isFavorite is null or any value other than exactly "Y", so
                        // unknown values become favorite.
                        pendingEmoticon.isFavorite = "Y";
                        final ContentValues contentValues2_ = new ContentValues();
                        contentValues2_.put("is_favorite", "Y");
                        EmoticonDatabase.getInstance().updateRows(contentValues2_, "emoticon_id = ?", new String[]{default_code});
                    }
                    ((View) emoticonPanel.tertiary).setSelected(MiscUtils.isYesFlag(pendingEmoticon.isFavorite));
                    // The button's selected state now follows the new flag. The member panel is
                    // redrawn only when the stored "recentImoticonTitlePositionDB" value is 0,
                    // which is also the value used when the preference is absent.
                    if (SomoimUtil.getPrefInt("recentImoticonTitlePositionDB", 0) == 0) {
                        final EmoticonPanel memberPanel = activity.memberPanel;
                        if (memberPanel != null) {
                            memberPanel.refresh();
                        }
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 2:
                final boolean needsEventRefresh__ = FCEventChatActivity.needsRefresh;
                this.activity.openEventDetail();
                return;
            case 3:
                // Groups where isTypeTwo holds get a dialog with listener code 2 and a
                // double-quoted event name. Others get code 1, a single-quoted name and a
                // different message. No cancellation happens in this handler; the choice goes to
                // EventChatDialogListener, and a null event is caught and logged.
                if (this.activity.group.isTypeTwo()) {
                    try {
                        final FCEventChatActivity activity2 = this.activity;
                        final EventChatDialogListener mDialogListener = new EventChatDialogListener(activity2, 2);
                        final String str = ("\"" + activity2.event.eventName + "\"");
                        PurchaseHelper.showOkDialog(activity2, str.concat("\n참석을 취소 하시겠습니까?"), mDialogListener);
                        return;
                    } catch (Exception ex) {
                        SomoimHelper.logException(ex);
                        return;
                    }
                }
                try {
                    final FCEventChatActivity activity3 = this.activity;
                    final EventChatDialogListener mDialogListener_ = new EventChatDialogListener(activity3, 1);
                    final String str_ = "'" + activity3.event.eventName +
                            "' 정모 참석을 취소하시겠습니까?";
                    PurchaseHelper.showOkDialog(activity3, str_, mDialogListener_);
                    return;
                } catch (Exception ex2) {
                    SomoimHelper.logException(ex2);
                    return;
                }
            case 4:
                final FCEventChatActivity activity_ = this.activity;
                final boolean needsEventRefresh___ = FCEventChatActivity.needsRefresh;
                activity_.confirmEnterChat("N");
                return;
            case 5:
                final FCEventChatActivity activity____ = this.activity;
                // Groups not marked by isMarkedOwnerFlagged never reach the picker. Owners or
                // managers get the upgrade dialog, and other users get a toast saying the group
                // has stopped operating.
                if (!SomoimUtil.isMarkedOwnerFlagged(activity____.group)) {
                    if (activity____.isOwnerOrManager()) {
                        activity____.showUpgradeDialog();
                        return;
                    }
                    PurchaseHelper.showToastOnUi(0, activity____, "운영이 중단된 모임입니다.");
                    return;
                } else {
                    final String groupId = activity____.getGroupId();
                    final int defaultType = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
                    final Intent intent = new Intent(activity____, FCChatSelectPhotoFolderActivity.class);
                    // The groupId extra is added only when it is non-null, so the picker can start
                    // without one.
                    if (groupId != null) {
                        intent.putExtra("groupId", groupId);
                    }
                    activity____.launch(intent);
                    return;
                }
            default:
                final FCEventChatActivity ai_pay_cancellation = this.activity;
                final boolean needsEventRefresh____ = FCEventChatActivity.needsRefresh;
                ai_pay_cancellation.openEventDetail();
        }
    }
}
