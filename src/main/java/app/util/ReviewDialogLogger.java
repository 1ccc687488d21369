/*
 * Records a review-dialog choice in SomoimUtil and logs it to analytics without opening the store.
 * Every click clears the shown flag. For choices 1 and 3, mode 0 stores the current time as the
 * later-time, while any other mode stores zero.
 */
package app.util;

import android.content.DialogInterface;
import android.os.Bundle;


import com.google.firebase.analytics.FirebaseAnalytics;

public final class ReviewDialogLogger implements DialogInterface.OnClickListener {
    /** Selects the review state recorded on click. */
    public final int mode;

    /** The review choice being handled. */
    public final int choice;

    /** Firebase analytics sink for the current review-dialog interaction. */
    public final FirebaseAnalytics analytics;

    public ReviewDialogLogger(int choice, FirebaseAnalytics analytics, int mode) {
        this.mode = mode;
        this.choice = choice;
        this.analytics = analytics;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.mode) {
            case 0:
                SomoimUtil.isReviewRequestShown = false;
                int intChoice = choice;
                if(intChoice == 1) {
                    SomoimUtil.setRequestReviewDone();
                    SomoimUtil.setClickReviewLaterTime(SomoimUtil.nowTimeInt());
                } else if(intChoice == 2) {
                    SomoimUtil.setRequestReviewDone();
                } else if(intChoice == 3) {
                    SomoimUtil.putPrefBoolean("isRequestReview3DB", true);
                    SomoimUtil.setClickReviewLaterTime(SomoimUtil.nowTimeInt());
                }
                // The bundle's second argument is 2 here and 3 in the default branch, so logged
                // events tell the two modes apart.
                Bundle bundle = AppHelper.buildFirstJoinBundle(intChoice, 2);
                analytics.logEvent("fc_review_click_btn", bundle);
                return;
            default:
                // Same state updates as ReviewDialogClickListener's mode 0, without opening the
                // Play Store.
                SomoimUtil.isReviewRequestShown = false;
                int iChoice = choice;
                if(iChoice == 1) {
                    SomoimUtil.setRequestReviewDone();
                    SomoimUtil.setClickReviewLaterTime(0);
                } else if(iChoice == 2) {
                    SomoimUtil.setRequestReviewDone();
                } else if(iChoice == 3) {
                    SomoimUtil.setRequestReviewDone();
                    SomoimUtil.putPrefBoolean("isRequestReview3DB", true);
                    SomoimUtil.setClickReviewLaterTime(0);
                }
                Bundle bundle2 = AppHelper.buildFirstJoinBundle(iChoice, 3);
                analytics.logEvent("fc_review_click_btn", bundle2);
                return;
        }
    }
}
