/*
 * Maps clicks on the service centre screen to screen launches through the held adapter's activity,
 * cast to FCServiceCenterActivity. Modes 0, 1 and 2 open FCShowTermsActivity with the values 1, 2
 * and 13, and any other mode opens FCWebAdContactActivity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.ui.ScreenAdapter;

import com.dralevel.somoim.ui.FCServiceCenterActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.FCWebAdContactActivity;

public final class ServiceCenterClickListener implements View.OnClickListener {

    /**
     * Selects which screen a click opens; values other than 0, 1 and 2 fall to the contact screen.
     */
    public final int mode;

    /**
     * host.host must be an FCServiceCenterActivity, or each branch throws a ClassCastException on
     * the cast.
     */
    public final ScreenAdapter host;

    public ServiceCenterClickListener(ScreenAdapter activityHolder, int i) {
        super();
        this.mode = i;
        this.host = activityHolder;

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                BaseActivity fCServiceCenterActivity = (FCServiceCenterActivity) host.host;
                int i = FCServiceCenterActivity.DEFAULT_MODE;
                // The same activity is both the launcher and the context given to createIntent,
                // and no extra Bundle is passed.
                fCServiceCenterActivity.launch(FCShowTermsActivity.createIntent(1, fCServiceCenterActivity, null));
                return;
            }
            case 1: {
                BaseActivity fCServiceCenterActivity2 = (FCServiceCenterActivity) host.host;
                int i2 = FCServiceCenterActivity.DEFAULT_MODE;
                fCServiceCenterActivity2.launch(FCShowTermsActivity.createIntent(2, fCServiceCenterActivity2, null));
                return;
            }
            case 2: {
                BaseActivity fCServiceCenterActivity3 = (FCServiceCenterActivity) host.host;
                int i3 = FCServiceCenterActivity.DEFAULT_MODE;
                // Only the first argument differs between the three terms branches.
                fCServiceCenterActivity3.launch(FCShowTermsActivity.createIntent(13, fCServiceCenterActivity3, null));
                return;
            }
            default: {
                BaseActivity fCServiceCenterActivity4 = (FCServiceCenterActivity) host.host;
                int i4 = FCServiceCenterActivity.DEFAULT_MODE;
                // An explicit Intent with no extras, unlike the terms branches, which build theirs
                // through createIntent.
                fCServiceCenterActivity4.launch(new Intent(fCServiceCenterActivity4, FCWebAdContactActivity.class));
                return;
            }
        }
    }
}
