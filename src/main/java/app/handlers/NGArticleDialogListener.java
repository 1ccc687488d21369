/*
 * Answers dialog buttons on the article screen by the type fixed at construction: type 0 runs
 * cancellable task 6, type 1 runs task 7, and any other type finishes the activity. The pressed
 * button (which) is ignored.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCNGArticleActivity;

public final class NGArticleDialogListener implements DialogInterface.OnClickListener {

    public final int type;
    public final FCNGArticleActivity activity;


    public NGArticleDialogListener(FCNGArticleActivity activity, int type){
        this.type = type;
        this.activity = activity;
    }


    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        int type = this.type;
        final FCNGArticleActivity activity = this.activity;

        switch(type){
        case 0:

            activity.executeCancellable(6);
            return;
        case 1:

            activity.executeCancellable(7);
            return;
        default:

            activity.finish();
            return;
        }
    }
}
