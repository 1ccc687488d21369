/*
 * Routes the buttons of an interest-selection screen: action 0 goes back through handleBack, and
 * any other action code calls onNextClicked.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCSelectInterest2Activity;

public final class SelectInterestClickListener implements View.OnClickListener
{
    /**
     * Fixed at construction. Only 0 is special, so every non-zero value acts as the next button.
     */
    public final int action;
    public final FCSelectInterest2Activity activity;

    public SelectInterestClickListener(FCSelectInterest2Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FCSelectInterest2Activity selectActivity = this.activity;
        switch(action) {
            case 0:
                int backDefault = FCSelectInterest2Activity.DEFAULT_VALUE;
                selectActivity.handleBack();
                break;
            default:
                int nextDefault = FCSelectInterest2Activity.DEFAULT_VALUE;
                selectActivity.onNextClicked();
        }

    }
}
