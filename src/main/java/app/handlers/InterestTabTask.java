/*
 * Runnable that builds, refreshes or loads one interest tab list: mode picks the action and step
 * picks the list. Mode 0 creates the step's adapter, stores it on the activity, attaches it to the
 * matching recycler and queues InterestTabTask2 with mode 0 on the UI thread. Mode 1 refreshes the
 * stored adapter for that step, where a null field throws and is logged. Mode 2 and any other mode
 * pass the step to loadMemberListForTab.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.util.SomoimHelper;
import drarirex.InterestAdapter;

public final class InterestTabTask implements Runnable {

    public final int mode;
    public final FCTabInterestActivity activity;
    public final int step;

    /**
     * The second argument is the step and the third is the mode, so new InterestTabTask(a, 3, 1)
     * refreshes secondAdapter.
     */
    public InterestTabTask(FCTabInterestActivity fCTabInterestActivity, int i, int i2) {
        this.mode = i2;
        this.activity = fCTabInterestActivity;
        this.step = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.step;
        FCTabInterestActivity ai_pay_cancellation = this.activity;
        switch (i) {
            case 0:
                boolean isReady = FCTabInterestActivity.needsRefresh;
                try {
                    // Step 1 sets an InterestAdapter through setRecyclerAdapter(…, false) and
                    // refreshes it at once. Step 2 puts an InterestSectionAdapter on mainRecycler,
                    // and step 3 a MultiViewAdapter built with 2 on recycler3. Step 4 puts a
                    // TabInterestAdapter on recycler4, and step 5 a MultiViewAdapter built with 3
                    // on recycler5. Each adapter is stored on the activity so that mode 1 can find
                    // it.
                    if (i2 != 1) {
                        if (i2 != 2) {
                            if (i2 != 3) {
                                if (i2 != 4) {
                                    if (i2 == 5) {
                                        MultiViewAdapter fCTabInterestActivity$MultiViewAdapter = new MultiViewAdapter(ai_pay_cancellation, 3);
                                        ai_pay_cancellation.fifthAdapter = fCTabInterestActivity$MultiViewAdapter;
                                        ai_pay_cancellation.recycler5.setAdapter(fCTabInterestActivity$MultiViewAdapter);
                                    }
                                } else {
                                    TabInterestAdapter fCTabInterestActivity$TabInterestAdapter = new TabInterestAdapter(ai_pay_cancellation);
                                    ai_pay_cancellation.thirdAdapter = fCTabInterestActivity$TabInterestAdapter;
                                    ai_pay_cancellation.recycler4.setAdapter(fCTabInterestActivity$TabInterestAdapter);
                                }
                            } else {
                                MultiViewAdapter fCTabInterestActivity$MultiViewAdapter2 = new MultiViewAdapter(ai_pay_cancellation, 2);
                                ai_pay_cancellation.secondAdapter = fCTabInterestActivity$MultiViewAdapter2;
                                ai_pay_cancellation.recycler3.setAdapter(fCTabInterestActivity$MultiViewAdapter2);
                            }
                        } else {
                            InterestSectionAdapter fCTabInterestActivity$InterestSectionAdapter = new InterestSectionAdapter(ai_pay_cancellation);
                            ai_pay_cancellation.mainAdapter = fCTabInterestActivity$InterestSectionAdapter;
                            ai_pay_cancellation.mainRecycler.setAdapter(fCTabInterestActivity$InterestSectionAdapter);
                        }
                    } else {
                        ai_pay_cancellation.setRecyclerAdapter(new InterestAdapter(ai_pay_cancellation), false);
                        ai_pay_cancellation.recyclerAdapter.refresh();
                    }
                    // Reached for every step, including those outside 1 to 5 that build nothing.
                    // InterestTabTask2 is skipped only when creation throws.
                    ai_pay_cancellation.runOnUiThread(new InterestTabTask2(ai_pay_cancellation, 0));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                boolean isReady_ = FCTabInterestActivity.needsRefresh;
                // Uses the same step mapping, but only refreshes. Steps outside 1 to 5 do nothing,
                // and each refresh logs and swallows its own failure.
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 != 3) {
                            if (i2 != 4) {
                                if (i2 == 5) {
                                    try {
                                        ai_pay_cancellation.fifthAdapter.refresh();
                                        return;
                                    } catch (Exception e2) {
                                        SomoimHelper.logException(e2);
                                        return;
                                    }
                                }
                                return;
                            }
                            try {
                                ai_pay_cancellation.thirdAdapter.refresh();
                                return;
                            } catch (Exception e3) {
                                SomoimHelper.logException(e3);
                                return;
                            }
                        }
                        try {
                            ai_pay_cancellation.secondAdapter.refresh();
                            return;
                        } catch (Exception e4) {
                            SomoimHelper.logException(e4);
                            return;
                        }
                    }
                    try {
                        ai_pay_cancellation.mainAdapter.refresh();
                        return;
                    } catch (Exception e5) {
                        SomoimHelper.logException(e5);
                        return;
                    }
                }
                try {
                    ai_pay_cancellation.recyclerAdapter.refresh();
                    return;
                } catch (Exception e6) {
                    SomoimHelper.logException(e6);
                    return;
                }
            case 2:
                boolean isReady__ = FCTabInterestActivity.needsRefresh;
                ai_pay_cancellation.loadMemberListForTab(i2);
                return;
            default:
                boolean isReady___ = FCTabInterestActivity.needsRefresh;
                ai_pay_cancellation.loadMemberListForTab(i2);
                return;
        }
    }
}
