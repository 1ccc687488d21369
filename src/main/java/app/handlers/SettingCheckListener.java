/*
 * Handles check changes for several adapters; the mode decides which adapter type owner is cast to
 * and which host receives the change. Outside mode 3, work is sent only when the new state differs
 * from UserInfo.isProfileOpenUnset(). Most of those modes pass "Y" or "N", while mode 4 passes the
 * boolean itself. Mode 3 instead toggles the push setting of one group. Exceptions from the host
 * calls are logged.
 */
package app.handlers;

import android.os.Bundle;
import android.widget.CompoundButton;

import app.base.BaseActivity;
import app.base.RecyclerFragment;
import app.base.SectionListAdapter;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCPushSettingActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SectionListAdapter owner;

    public SettingCheckListener(SectionListAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // owner must be the adapter type the mode expects; a mismatch throws ClassCastException
        // before any try block is entered.
        int mode = this.mode;
        String noValue = "N";
        SectionListAdapter adapter = this.owner;

        switch (mode) {
            case 0:
                BaseActivity activity = ((FeedProfileAdapter) adapter).activity;
                int unusedInt = FCFeedProfileActivity.DEFAULT_MODE;
                try {
                    // Example: the flag is false and the switch turns on, so the values differ and
                    // worker code 6 runs with "Y". Turning it off while the flag is still false
                    // sends nothing.
                    if (UserInfo.isProfileOpenUnset() != z) {
                        activity.runOnWorker(6, z ? "Y" : noValue);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

            case 1:
                BaseActivity activity2 = (FCMyInfoActivity) ((app.ui.ScreenAdapter) adapter).host;
                int unusedInt2 = FCMyInfoActivity.DEFAULT_CODE;
                try {
                    if (UserInfo.isProfileOpenUnset() != z) {
                        // Same check as mode 0, but FCMyInfoActivity uses worker code 5.
                        activity2.runOnWorker(5, z ? "Y" : noValue);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

            case 2:
                BaseActivity activity3 = ((ProfileAdapter) adapter).activity;
                int unusedInt3 = FCProfileActivity.NONE;
                try {
                    if (UserInfo.isProfileOpenUnset() != z) {
                        // ProfileAdapter shares worker code 6 with mode 0.
                        activity3.runOnWorker(6, z ? "Y" : noValue);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

            case 3:
                // The button tag must be an Integer index into activity4.settings. z is not read
                // here; the new value is derived from the group.
                int index = (int) compoundButton.getTag();
                FCPushSettingActivity activity4 = (FCPushSettingActivity) ((ScreenAdapter) adapter).activity;
                int unusedInt4 = FCPushSettingActivity.DEFAULT_TYPE;
                try {
                    MoimGroup group = (MoimGroup) activity4.settings.get(index);
                    // The value sent is the opposite of isApprovedFlagE(group): "N" when it holds,
                    // "Y" otherwise.
                    String value = !SomoimUtil.isApprovedFlagE(group) ? "Y" : "N";
                    // The stored alarm type goes along with the value, or "S" when none is saved.
                    String pushAlarmType = SomoimUtil.getPrefs().getString("pushAlarmType", "S");
                    Bundle bundle = new Bundle();
                    bundle.putString("isPush", value);
                    bundle.putParcelable("group", group);
                    bundle.putString("pushAlarmType", pushAlarmType);
                    activity4.executeWithSpinner(1, bundle);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

            case 4:
                FCTabFeedActivity tabFeedActivity = ((FeedTabAdapter) adapter).tabActivity;
                boolean unusedBoolean = FCTabFeedActivity.isReady;
                try {
                    if (UserInfo.isProfileOpenUnset() != z) {
                        // This mode posts a UiUpdateTask that carries z itself rather than a
                        // "Y"/"N" string.
                        tabFeedActivity.postToApp(new UiUpdateTask(tabFeedActivity, z, 2));
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

            case 5:
                BaseActivity activity5 = ((DrariRexAdapter2) adapter).activity;
                boolean unusedBoolean2 = FCDrariRexActivity.isFirstRun;
                try {
                    if (UserInfo.isProfileOpenUnset() != z) {
                        // DrariRexAdapter2 hosts use worker code 7.
                        activity5.runOnWorker(7, z ? "Y" : noValue);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }

            default:
                RecyclerFragment recyclerFragment = ((DrariRexAdapter) adapter).fragment;
                try {
                    if (UserInfo.isProfileOpenUnset() != z) {
                        // The fragment variant sends code 7 through executeOnApp rather than
                        // runOnWorker.
                        recyclerFragment.executeOnApp(7, z ? "Y" : noValue);
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
        }
    }
}
