/*
 * Answers dialog buttons on the public event screen by the type fixed at construction. Type 0
 * closes the activity. Any other type stores a new SplashController on the activity, built with
 * the tag "PEA" and the vote callback, and starts its upload. A failure while building or starting
 * it is logged.
 */
package app.handlers;

import android.content.DialogInterface;

import app.permission.SplashController;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCPublicEventActivity;

public final class PublicEventDialogListener implements DialogInterface.OnClickListener {

    public final int type;
    public final FCPublicEventActivity activity;

    public PublicEventDialogListener(FCPublicEventActivity activity, int type){
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        int type = this.type;
        final FCPublicEventActivity activity = this.activity;

        switch(type){
        case 0:

            activity.finish();
            return;
        default:

            try
            {
                activity.resultHandler = new SplashController(activity, "PEA", activity.eventVoteCallback);
                activity.resultHandler.startUpload();
            }
            catch(final Exception e) {SomoimHelper.logException(e);}

            return;
        }
    }
}
