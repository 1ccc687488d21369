/*
 * Maps clicks on the store lesson group screen through the held adapter's activity, cast to
 * FCStoreLessonGroupActivity. Mode 0 opens a fixed help page in the in-app browser, mode 1 opens
 * FCShowTermsActivity with 1, and any other mode opens it with 2.
 */
package app.handlers;

import android.view.View;

import app.base.BaseActivity;
import app.ui.ScreenAdapter;

import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

public final class StoreLessonClickListener2 implements View.OnClickListener {

    public final int mode;

    /**
     * host.host must be an FCStoreLessonGroupActivity, or the cast in each branch throws.
     */
    public final ScreenAdapter host;

    public StoreLessonClickListener2(ScreenAdapter activityHolder, int i) {
        super();
        this.mode = i;
        this.host = activityHolder;

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                FCStoreLessonGroupActivity fCStoreLessonGroupActivity = (FCStoreLessonGroupActivity) host.host;
                int i = FCStoreLessonGroupActivity.DEFAULT_CODE;
                // Opened with FCWebBrowserActivity.openUrl, not through launch as the terms pages
                // are.
                FCWebBrowserActivity.openUrl(fCStoreLessonGroupActivity, "https://support.google.com/googleplay/answer/7018481");
                return;
            }
            case 1: {
                BaseActivity fCStoreLessonGroupActivity2 = (FCStoreLessonGroupActivity) host.host;
                int i2 = FCStoreLessonGroupActivity.DEFAULT_CODE;
                // These two terms branches pass the same values 1 and 2 as the service centre
                // listener's first two modes.
                fCStoreLessonGroupActivity2.launch(FCShowTermsActivity.createIntent(1, fCStoreLessonGroupActivity2, null));
                return;
            }
            default: {
                BaseActivity fCStoreLessonGroupActivity3 = (FCStoreLessonGroupActivity) host.host;
                int i3 = FCStoreLessonGroupActivity.DEFAULT_CODE;
                fCStoreLessonGroupActivity3.launch(FCShowTermsActivity.createIntent(2, fCStoreLessonGroupActivity3, null));
                return;
            }
        }
    }


}
