/*
 * Click handler for the location screen: kind 0 delegates to handleBack, and any other kind
 * finishes the screen only when checkRequiredLocations returns false.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCProfileLocation4Activity;

public final class ProfileLocationClickListener implements View.OnClickListener {
    public final int kind;
    public final FCProfileLocation4Activity activity;

    public ProfileLocationClickListener(FCProfileLocation4Activity fCProfileLocation4Activity, int i) {
        this.kind = i;
        this.activity = fCProfileLocation4Activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.handleBack();
                return;
            default:
                FCProfileLocation4Activity fCProfileLocation4Activity = this.activity;
                // A true result leaves the screen open, and nothing further happens in this
                // handler.
                if (!fCProfileLocation4Activity.checkRequiredLocations()) {
                    fCProfileLocation4Activity.finish();
                    return;
                }
                return;
        }
    }
}
