/*
 * Handles popup menu picks on the event chat screen, chosen by an action code fixed at
 * construction. Code 0 maps menu items 1 to 3 onto push alarm settings. Any other code runs the
 * share-or-store action for item 1 and a delete confirmation for item 2. The share path records
 * invitation analytics and keeps two invitation counters in shared preferences. Every path returns
 * true, so the menu treats every click as consumed.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

public final class EventChatMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int action;
    public final FCEventChatActivity activity;

    public EventChatMenuListener(FCEventChatActivity fCEventChatActivity, int i) {
        this.action = i;
        this.activity = fCEventChatActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        FCEventChatActivity fCEventChatActivity = this.activity;
        switch (this.action) {
            case 0:
                // Item ids 1, 2 and 3 pass the same number to changePushAlarm. Any other id is
                // consumed without effect.
                switch (menuItem.getItemId()) {
                    case 1:
                        fCEventChatActivity.changePushAlarm(1);
                        return true;
                    case 2:
                        fCEventChatActivity.changePushAlarm(2);
                        return true;
                    case 3:
                        fCEventChatActivity.changePushAlarm(3);
                        return true;
                    default:
                        return true;
                }
            default:
                switch (menuItem.getItemId()) {
                    case 1:
                        if (fCEventChatActivity.isEventChat()) {
                            try {
                                MoimGroup group = fCEventChatActivity.group;
                                if (!SomoimHelper.shareEventNoticeType51(fCEventChatActivity, group, fCEventChatActivity.event)) {
                                    // A failed event share only shows a toast asking the user to
                                    // update the messaging app. No analytics are logged and no
                                    // counters change.
                                    PurchaseHelper.showToastOnUi(0, fCEventChatActivity, "카카오톡을 최신버전으로 업데이트해주세요.");
                                } else {
                                    fCEventChatActivity.analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(group, 263, 2));
                                    String str = fCEventChatActivity.isMember ? "/clickKaKaoShareEventButton" : "/clickKaKaoShareEventButtonNonMem";
                                    fCEventChatActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", str));
                                    SharedPreferences prefs = SomoimUtil.getPrefs();
                                    // The firstInvitation flag makes the first-invitation event
                                    // fire once per install. commit writes synchronously, so the
                                    // flag is stored before the count is read.
                                    if (!prefs.getBoolean("firstInvitation", false)) {
                                        fCEventChatActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("firstInvitation", true);
                                        editor.commit();
                                    }
                                    String str2;
                                    int i = prefs.getInt("totalInvitationCount", 0);
                                    // The stored count picks the label before it is incremented.
                                    // Stored 0 gives "_1", stored 14 gives "_15", and 15 or more
                                    // gives "_N". The count itself keeps growing past 15.
                                    if (i > 14) {
                                        str2 = "/totalInvitation_N";
                                    } else {
                                        str2 = "/totalInvitation_" + (i + 1);
                                    }
                                    fCEventChatActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", str2));
                                    SharedPreferences.Editor edit = prefs.edit();
                                    edit.putInt("totalInvitationCount", i + 1);
                                    edit.commit();
                                    return true;
                                }
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                            return true;
                        } else if ((fCEventChatActivity.group.freeDays == 99 && !SomoimUtil.hasOwnerId(fCEventChatActivity.group)) || (!SomoimUtil.hasOwnerId(fCEventChatActivity.group) && !SomoimUtil.isMarkedDeleted(fCEventChatActivity.group))) {
                            // Type-two groups open the lesson store with the group attached as an
                            // extra. All other groups open the general store.
                            if (fCEventChatActivity.group.isTypeTwo()) {
                                Intent createIntent = FCStoreLessonGroupActivity.createIntent(fCEventChatActivity);
                                createIntent.putExtra("group", fCEventChatActivity.group);
                                fCEventChatActivity.launch(createIntent);
                            } else {
                                fCEventChatActivity.launch(FCStoreActivity.createIntent(fCEventChatActivity));
                            }
                            return true;
                        } else {
                            MoimGroup group2 = fCEventChatActivity.group;
                            fCEventChatActivity.analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(group2, 263, 1));
                            fCEventChatActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickShareGroupURL"));
                            fCEventChatActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/clickShareGroupURL"));
                            SomoimHelper.shareTodayJoinInvite(fCEventChatActivity, group2);
                            return true;
                        }
                    case 2:
                        // Deletion only asks for confirmation here. EventChatDialogListener with
                        // code 0 handles the OK press.
                        PurchaseHelper.showOkDialog(fCEventChatActivity, "채팅메시지를 삭제하시겠습니까?", new EventChatDialogListener(fCEventChatActivity, 0));
                        return true;
                }
                return true;
        }
    }
}
