/*
 * Switch listener on a settings row that calls FCSettingActivity.toggleMarketing with a preference
 * key chosen by kind. Kind 0 uses the article push sound key, and any other kind uses the private
 * push sound key. Only the key is passed; the new isChecked value is not.
 */
package app.handlers;

import android.widget.CompoundButton;

import com.dralevel.somoim.ui.FCSettingActivity;
import adapter.SettingHolder;

public final class SoundSettingListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingHolder host;

    public SoundSettingListener(SettingHolder host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            default: {
                // host.owner must be an FCSettingActivity, or this cast throws ClassCastException
                // on every toggle.
                FCSettingActivity.toggleMarketing(((FCSettingActivity)host.owner), "offPrivatePushSound");
            } break;
            case 0: {
                FCSettingActivity.toggleMarketing(((FCSettingActivity)host.owner), "offArticlePushSound");
            } break;
        }
    }
}
