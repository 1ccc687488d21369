/*
 * Closes the report-content activity when run; every step value, including unknown ones, leads to
 * the same finish call, so the step code does not change what happens.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCReportContentActivity;

public final class FinishRunnable implements Runnable {

    private final int step;
    private final FCReportContentActivity activity;

    public FinishRunnable(FCReportContentActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                activity.finish();
                break;
            }
            case 2: {
                activity.finish();
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
