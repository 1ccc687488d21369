/*
 * Click handler for profile tab entries; the mode picks which screen the adapter's activity opens.
 * Modes 0 and 7 open the viewed list, 1 to 3 open my info, and 5 and 6 open kept groups. Mode 8
 * opens received invitations, 9 the store member screen and 10 the kept group events. Mode 4 and
 * any unlisted mode start event creation through openMakeEvent, with 2 and 1 respectively. Screens
 * that take a source value receive 222.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;

import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;

public final class ProfileMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final TabProfileAdapter owner;

    public ProfileMenuClickListener(final TabProfileAdapter tabMyPageAdapter, final int i) {
        this.mode = i;
        this.owner = tabMyPageAdapter;
    }

    @Override
    public final void onClick(final View view) {
        // The mode is read once. An unknown value is not an error; it falls to the default, which
        // opens event creation with 1.
        final int mode = this.mode;
        final TabProfileAdapter TabMyPageAdapter = this.owner;
        switch (mode) {
            case 0:
                final BaseActivity fCActivity = TabMyPageAdapter.activity;
                final boolean needsEdit = FCTabProfileActivity.needsRefresh;
                // The viewed list takes 222 as its "fromType" extra. Mode 7 builds the same
                // intent.
                final Intent intent = new Intent(fCActivity, FCViewedListActivity.class);
                intent.putExtra("fromType", 222);
                fCActivity.launch(intent);
                return;
            case 1:
                final BaseActivity fCActivity_ = TabMyPageAdapter.activity;
                final boolean needsEdit_ = FCTabProfileActivity.needsRefresh;
                // Modes 1, 2 and 3 build identical plain intents with no extras, so which of them
                // a view uses has no effect.
                fCActivity_.launch(new Intent(fCActivity_, FCMyInfoActivity.class));
                return;
            case 2:
                final BaseActivity fCActivity__ = TabMyPageAdapter.activity;
                final boolean needsEdit__ = FCTabProfileActivity.needsRefresh;
                fCActivity__.launch(new Intent(fCActivity__, FCMyInfoActivity.class));
                return;
            case 3:
                final BaseActivity fCActivity___ = TabMyPageAdapter.activity;
                final boolean needsEdit___ = FCTabProfileActivity.needsRefresh;
                fCActivity___.launch(new Intent(fCActivity___, FCMyInfoActivity.class));
                return;
            case 4:
                // This path and the default are the only ones that call the static openMakeEvent
                // instead of launch.
                FCTabProfileActivity.openMakeEvent(TabMyPageAdapter.activity, 2);
                return;
            case 5:
                final BaseActivity fCActivity____ = TabMyPageAdapter.activity;
                final boolean needsEdit____ = FCTabProfileActivity.needsRefresh;
                // Modes 5 and 6 are identical; 222 goes to FCKeepGroupActivity.newIntent rather
                // than being put as an extra here.
                fCActivity____.launch(FCKeepGroupActivity.newIntent(fCActivity____, 222));
                return;
            case 6:
                final BaseActivity fCActivity_____ = TabMyPageAdapter.activity;
                final boolean needsEdit_____ = FCTabProfileActivity.needsRefresh;
                fCActivity_____.launch(FCKeepGroupActivity.newIntent(fCActivity_____, 222));
                return;
            case 7:
                final BaseActivity fCActivity______ = TabMyPageAdapter.activity;
                final boolean needsEdit______ = FCTabProfileActivity.needsRefresh;
                final Intent intent_ = new Intent(fCActivity______, FCViewedListActivity.class);
                intent_.putExtra("fromType", 222);
                fCActivity______.launch(intent_);
                return;
            case 8:
                final BaseActivity fCActivity_______ = TabMyPageAdapter.activity;
                final boolean needsEdit_______ = FCTabProfileActivity.needsRefresh;
                // The invitations intent comes from its factory with 222, the same value the other
                // screens get.
                fCActivity_______.launch(FCReceivedInvitationActivity.createIntent(fCActivity_______, 222));
                return;
            case 9:
                final BaseActivity fCActivity________ = TabMyPageAdapter.activity;
                final boolean needsEdit________ = FCTabProfileActivity.needsRefresh;
                final int default_CODE = FCStoreMemberActivity.DEFAULT_CODE;
                // Unlike most destinations, the store member screen gets a bare intent with no
                // fromType.
                fCActivity________.launch(new Intent(fCActivity________, FCStoreMemberActivity.class));
                return;
            case 10:
                final BaseActivity fCActivity_________ = TabMyPageAdapter.activity;
                final boolean needsEdit_________ = FCTabProfileActivity.needsRefresh;
                // Kept group events take 222 as a plain "fromType" extra, like the viewed list.
                final Intent intent__ = new Intent(fCActivity_________, FCKeepGroupEventActivity.class);
                intent__.putExtra("fromType", 222);
                fCActivity_________.launch(intent__);
                return;
            default:
                FCTabProfileActivity.openMakeEvent(TabMyPageAdapter.activity, 1);
                return;
        }
    }
}
