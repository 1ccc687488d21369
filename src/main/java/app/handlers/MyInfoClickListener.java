/*
 * Click handler whose ScreenAdapter host is the my-info screen. Kind 0 opens the location picker,
 * kinds 1 and 2 both forward the clicked view to the static gender handler, and any other kind
 * reopens dialog 0.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;

import app.ui.ScreenAdapter;
import app.util.SomoimHelper;

public final class MyInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final ScreenAdapter host;

    public MyInfoClickListener(ScreenAdapter screenAdapter, int i) {
        this.kind = i;
        this.host = screenAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FCMyInfoActivity fCMyInfoActivity = (FCMyInfoActivity) this.host.host;
                // onCleanup runs before the location screen is launched with true and the screen's
                // locationCallback; the default branch calls it too.
                fCMyInfoActivity.onCleanup();
                fCMyInfoActivity.launch(FCProfileLocation4Activity.createIntent(fCMyInfoActivity, true, fCMyInfoActivity.locationCallback));
                return;
            case 1:
                FCMyInfoActivity.onGenderClick((FCMyInfoActivity) this.host.host, view);
                return;
            case 2:
                FCMyInfoActivity.onGenderClick((FCMyInfoActivity) this.host.host, view);
                return;
            default:
                FCMyInfoActivity fCMyInfoActivity2 = (FCMyInfoActivity) this.host.host;
                try {
                    fCMyInfoActivity2.onCleanup();
                    // removeDialog drops the managed dialog, so the following showDialog builds it
                    // fresh through onCreateDialog instead of reusing the old one.
                    fCMyInfoActivity2.removeDialog(0);
                    fCMyInfoActivity2.showDialog(0);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
        }
    }
}
