/*
 * Dialog click listener for the profile location activity. Id 0 opens the location search with
 * value 1 and id 1 with value 2, both passing null as the last argument, while any other id
 * finishes the activity. The clicked button index is never read.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCProfileLocation4Activity;

public final class LocationDialogListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final FCProfileLocation4Activity activity;

    public LocationDialogListener(FCProfileLocation4Activity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int id = this.actionId;
        FCProfileLocation4Activity host = this.activity;
        switch (id) {
    default: {
    host.finish();
    return;
    }
    case 0: {
    int val = 1;
    FCProfileLocation4Activity.openLocationSearch(host, val, null);
    return;
    }
    case 1: {
    int val = 2;
    FCProfileLocation4Activity.openLocationSearch(host, val, null);
    return;
    }
    }

}
}
