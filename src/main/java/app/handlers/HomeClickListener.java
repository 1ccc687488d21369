/*
 * Click listener for the event info adapter, where actionId picks one action and the adapter's
 * owner fragment or its FCEventActivity does the work. Ids 0, 7 and 10 open the member list, while
 * 1 and 2 read an event index from the clicked view's tag. Ids 3, 8 and 9 act on the owning
 * FCEventActivity, 4 and 6 call setLoadingState(false), and 5 starts FCPastEventsActivity. Any
 * other id shows a toast and then calls checkPremiumMembership.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.model.MoimGroup;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;

public final class HomeClickListener implements View.OnClickListener {

    public final int actionId;
    public final GroupInfoAdapter parentHolder;

    public HomeClickListener(GroupInfoAdapter adapter, int id) {
        this.actionId = id;
        this.parentHolder = adapter;
    }

    @Override
    public final void onClick(View v) {
        int id = this.actionId;
        GroupInfoAdapter adapter = this.parentHolder;
        switch (id) {
    default: {
    EventGroupInfoFragment af = adapter.owner;
    String msg = "모임에 먼저 가입후, 참석할 수 있습니다.";
    int duration = 0;
    app.util.PurchaseHelper.showToastOnUi(duration, af.getActivity(), msg);
    af.checkPremiumMembership(); return;
    }
    case 0: {
    int idx = 1;
    boolean fg1 = false;
    boolean fg2 = false;
    // Ids 0, 7 and 10 all pass index 1 and differ only in the two flags: false/false here,
    // false/true for 7 and true/false for 10.
    adapter.owner.openMemberList(idx, fg1, fg2);
    return;
    }
    case 1: {
    // The tag is unboxed from an Integer, so a missing tag throws a NullPointerException; this
    // happens outside the try below.
    int idx = (int)v.getTag();
    // For a non-joined user, shareEventKakao is called directly. A joined non-member gets nothing.
    // A member gets a two-option share dialog, handled by EventDialogClickListener4, when an event
    // exists at idx.
    if (!adapter.isJoined) { adapter.owner.shareEventKakao(idx); return; }
    try {
    EventGroupInfoFragment af = adapter.owner;
    if (!af.isMember()) return;
    app.model.Event ev = af.getEventAt(idx);
    if (ev != null) {
        String[] options = new String[2];
        options[0] = "모임 채팅방에 공유하기";
        options[1] = "카카오톡으로 공유하기";
        String title = null;
        EventDialogClickListener4 cl = new EventDialogClickListener4(af, ev, idx);
        app.util.PurchaseHelper.showSingleChoiceDialog(af.getActivity(), title, options, cl);
        }
    } catch (Exception ex) { app.util.SomoimHelper.logException(ex); }
    return;
    }
    case 2: {
    int idx = (int)v.getTag();
    EventGroupInfoFragment.openLessonArticle(adapter.owner, idx); return;
    }
    case 3: {
    // Toggles the event info display mode between 0 and 1
    FCEventActivity fa = (FCEventActivity)(adapter.owner.activity);
    if (fa.infoMode == 0) { fa.infoMode = 1; } else { fa.infoMode = 0; }
    fa.bindEventInfo(fa.eventInfo);
    fa.updateLayout();
    // listFragment can be null, so the adapter is reloaded only when it exists.
    app.base.RecyclerFragment listFragment = fa.listFragment;
    if (listFragment != null) { listFragment.reloadAdapter(); }
    return;
    }
    case 4: {
    EventGroupInfoFragment af = adapter.owner;
    af.setLoadingState(false);
    return;
    }
    case 5: {
    EventGroupInfoFragment af = adapter.owner;
    try {
        MoimGroup gi = af.getGroupInfo();
        if (gi != null) {
            // Nothing opens when getGroupInfo returns null; otherwise the group id, interest1Id
            // and name travel as the extras gid, it and group_name.
            Intent intent = new Intent(af.getActivity(), FCPastEventsActivity.class);
            intent.putExtra("gid", gi.groupId);
            intent.putExtra("it", gi.interest1Id);
            intent.putExtra("group_name", gi.groupName);
            af.startActivity(intent);
            }
        } catch (Exception ex) { app.util.SomoimHelper.logException(ex); }
    return;
    }
    case 6: {
    EventGroupInfoFragment af = adapter.owner;
    af.setLoadingState(false);
    return;
    }
    case 7: {
    int idx = 1;
    boolean fg1 = false;
    boolean fg2 = true;
    adapter.owner.openMemberList(idx, fg1, fg2);
    return;
    }
    case 8: {
    app.base.RecyclerFragment af = adapter.owner;
    String str = "/clickMorePhotoInEventHome";
    android.os.Bundle b = app.util.SomoimHelper.buildSingleParamBundle("article", str);
    String event = "somoim_android_2022";
    af.analytics.logEvent(event, b);
    FCEventActivity fa = (FCEventActivity)af.activity;
    if (fa != null) {
        int idx = 2;
        fa.selectTab(idx);
        }
        return;
        }
        case 9: {
        FCEventActivity fa = (FCEventActivity)adapter.owner.activity;
        if (fa != null) {
            fa.showMoreInfo();
        }
        return;
        }
        case 10: {
        int idx = 1;
        boolean fg1 = true;
        boolean fg2 = false;
        adapter.owner.openMemberList(idx, fg1, fg2);
        return;
        }
        }

}
}
