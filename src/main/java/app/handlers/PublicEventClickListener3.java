/*
 * Dispatches clicks on a public event screen to one of three navigations, with the held adapter's
 * activity always cast to FCPublicEventActivity. Modes 0 and 1 open FCEventActivity for the
 * screen's group; mode 1 also asks it to scroll to an event. Any other mode opens the feed profile
 * of the screen's shared member.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;

import app.model.Event;
import app.model.GroupMember;
import app.model.UserProfile2;

public final class PublicEventClickListener3 implements View.OnClickListener {
    public final int mode;

    /**
     * host.activity must be an FCPublicEventActivity, or every branch fails with a
     * ClassCastException.
     */
    public final ScreenAdapter host;

    public PublicEventClickListener3(ScreenAdapter screenAdapter, int i) {
        super();
        this.mode = i;
        this.host = screenAdapter;

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                FCPublicEventActivity fCPublicEventActivity = (FCPublicEventActivity) host.activity;
                boolean z = FCPublicEventActivity.needsRefresh;
                // The same value 264 goes to both FCEventActivity and FCProfileActivity in every
                // branch.
                fCPublicEventActivity.launch(FCEventActivity.createIntent(fCPublicEventActivity, fCPublicEventActivity.group, 264));
                return;
            case 1:
                FCPublicEventActivity fCPublicEventActivity2 = (FCPublicEventActivity) host.activity;
                boolean z2 = FCPublicEventActivity.needsRefresh;
                Event kgEvent = fCPublicEventActivity2.eventInfo;
                Intent createIntent = FCEventActivity.createIntent(fCPublicEventActivity2, fCPublicEventActivity2.group, 264);
                // The scroll flag is always set, while the event extra is added only when
                // eventInfo is non-null.
                createIntent.putExtra("KEY_SCROLL_TO_EVENT", true);
                if (kgEvent != null) {
                    createIntent.putExtra("event", kgEvent);
                }
                fCPublicEventActivity2.launch(createIntent);
                return;
            default:
                FCPublicEventActivity fCPublicEventActivity3 = (FCPublicEventActivity) host.activity;
                // shareInfo is wrapped in a new UserProfile2 and passed with an empty Bundle of
                // extras.
                GroupMember member = fCPublicEventActivity3.shareInfo;
                FCProfileActivity.openFeedProfile(fCPublicEventActivity3, 264, new UserProfile2(member), new Bundle());
                return;
        }
    }
}
