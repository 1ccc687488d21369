/*
 * Dialog click listener with two unrelated behaviors, chosen by which constructor was used. Mode 0
 * opens the Play Store, records the review choice in SomoimUtil and logs it to analytics. Mode 1
 * forwards an event's date and time, plus a value, to the feed activity. target and source are
 * cast back to the types that constructor took, so what each field holds depends on mode.
 */
package app.util;

import android.content.DialogInterface;
import android.os.Bundle;


import app.base.BaseActivity;
import app.base.ToolbarActivity;
import app.model.Event;

import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ReviewDialogClickListener implements DialogInterface.OnClickListener {
    /** The activity in mode 0, or the event in mode 1. */
    public final Object target;

    /** The analytics instance in mode 0, or the feed activity in mode 1. */
    public final Object source;

    /** The review choice in mode 0, or the value passed on with the event in mode 1. */
    public final int choice;

    /** 0 handles a review dialog button; 1 forwards an event to the feed activity. */
    public final int mode;

    public ReviewDialogClickListener(ToolbarActivity target, int choice, FirebaseAnalytics source) {
        this.mode = 0;
        this.target = target;
        this.choice = choice;
        this.source = source;
    }

    public ReviewDialogClickListener(FCTabFeedActivity source, Event target, int choice) {
        this.mode = 1;
        this.source = source;
        this.target = target;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.mode) {
            case 0:
                // Cleared on every mode-0 click, whatever the choice.
                SomoimUtil.isReviewRequestShown = false;
                ToolbarActivity activity = (ToolbarActivity)target;
                IntentHelper.openPlayStore(activity);

                int intChoice = choice;
                // Choices 1 and 3 mark the review done and zero the later-time, and 3 also sets a
                // preference flag. Choice 2 only marks it done. Any other value changes no review
                // state but is still logged.
                if(intChoice == 1) {
                    SomoimUtil.setRequestReviewDone();
                    SomoimUtil.setClickReviewLaterTime(0);
                } else if(intChoice == 2) {
                    SomoimUtil.setRequestReviewDone();
                } else if(intChoice == 3) {
                    SomoimUtil.setRequestReviewDone();
                    SomoimUtil.putPrefBoolean("isRequestReview3DB", true);
                    SomoimUtil.setClickReviewLaterTime(0);
                }
                FirebaseAnalytics analytics = (FirebaseAnalytics)source;
                // The second argument, 1, sets this listener's events apart from
                // ReviewDialogLogger's, which pass 2 and 3.
                Bundle bundle = AppHelper.buildFirstJoinBundle(intChoice, 1);
                analytics.logEvent("fc_review_click_btn", bundle);
                return;
            default:
                BaseActivity self = (FCTabFeedActivity)source;
                Event event = (Event)target;
                Object[] arguments = new Object[]{
                        event.eventDate,
                        event.eventTime,
                        choice
                };
                self.executeCancellable(3, arguments);
                return;
        }
    }
}
