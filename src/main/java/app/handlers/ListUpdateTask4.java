/*
 * Applies one page of list results to an InterestPagingState and then refreshes the screen that
 * owns it. The mode picks the owner's type: modes 0 to 4 are different activities, and any other
 * value means a CategoryGroupFragment. Each branch merges the page into the item list according to
 * reset and stores the range, age range and cursor. It then sets eof and showMoreButton from the
 * "Y" flag and reloads the owner. Branches 0, 4 and the default branch also schedule a follow-up
 * task.
 */
package app.handlers;

import android.content.Context;
import android.os.Handler;

import app.core.AppContext;
import app.state.InterestPagingState;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;

import java.util.ArrayList;

public final class ListUpdateTask4 implements Runnable {
    /**
     * Stored as ageRangeNum. The eight-argument constructor fills it from responseAgeRangeNum.
     */
    public final int offset;
    public final ArrayList<Object> items;
    public final Object target;
    public final long timestamp;
    /**
     * Only the exact string "Y" sets eof. Null or any other value leaves eof false and shows the
     * more button.
     */
    public final String moreFlag;
    /**
     * In modes 0 to 3, a value of 1 replaces the list with the page; any other value appends. In
     * mode 4 and the fragment mode the page is always appended. Value 1 also resets
     * latestGetMorePosition to -1.
     */
    public final int reset;
    /**
     * Stored as rangeNum.
     */
    public final int total;
    public final InterestPagingState adapter;
    public final int mode;

    /**
     * Constructor for the category tab screen. The mode is fixed at 4, and the arguments come in a
     * different order from the nine-argument constructor, with the flag last.
     */
    public ListUpdateTask4(FCTabCategoryActivity activity, InterestPagingState checkMoreData, int i, ArrayList<Object> subjects1, int responseRangeNum, int responseAgeRangeNum, long responseCursor, String more) {
        mode=4;
        target=activity;
        adapter=checkMoreData;
        reset=i;
        items=subjects1;
        total=responseRangeNum;
        offset=responseAgeRangeNum;
        timestamp=responseCursor;
        moreFlag =more;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                FCFindGroupInCategoryActivity activity = (FCFindGroupInCategoryActivity) target;
                InterestPagingState adapter=this.adapter;
                int reset=this.reset;
                ArrayList<Object> items=this.items;
                String moreFlag =this.moreFlag;
                int total=this.total;
                int offset=this.offset;
                long timestamp=this.timestamp;
                boolean showLatest=FCFindGroupInCategoryActivity.finishRequested;
                try {
                    ArrayList items2 = adapter.items;
                    // With reset 1 the page itself becomes the list. Otherwise the page is
                    // appended in place to the existing list, which must not be null or addAll
                    // throws and the exception is logged.
                    if (reset == 1) {
                        items2 = items;
                        adapter.latestGetMorePosition = -1;
                    } else {
                        items2.addAll(items);
                    }
                    // resetGetMorePosition receives the new page rather than the merged list,
                    // together with the flag and the two counts.
                    adapter.resetGetMorePosition(items, moreFlag, total, offset);
                    adapter.rangeNum = total;
                    adapter.ageRangeNum = offset;
                    adapter.items = items2;
                    adapter.cursor = timestamp;
                    // Example: moreFlag "Y" gives eof true and hides the more button. "N" or null
                    // gives eof false and shows it.
                    boolean isYes = moreFlag != null && moreFlag.equals("Y");
                    adapter.eof = isYes;
                    adapter.showMoreButton = !isYes;
                    activity.reloadData();
                    // After the reload, FindGroupTask code 0 is queued to run on the UI thread.
                    activity.runOnUiThread(new FindGroupTask(activity, 0));
                    Context appContext = AppContext.context;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
                
            case 1:
                // Modes 1 to 3 repeat mode 0's steps for their own activity types, without a
                // follow-up task.
                FCGKeepedRcmdEventListActivity activity2 = (FCGKeepedRcmdEventListActivity) target;
                InterestPagingState adapter2=this.adapter;
                int reset2=this.reset;
                ArrayList<Object> items2=this.items;
                String moreFlag2=this.moreFlag;
                int total2=this.total;
                int offset2=this.offset;
                long timestamp2=this.timestamp;
                int ZERO2 =FCGKeepedRcmdEventListActivity.ZERO;
                try {
                    ArrayList items3 = adapter2.items;
                    if (reset2 == 1) {
                        items3 = items2;
                        adapter2.latestGetMorePosition = -1;
                    } else {
                        items3.addAll(items2);
                    }
                    adapter2.resetGetMorePosition(items2, moreFlag2, total2, offset2);
                    adapter2.rangeNum = total2;
                    adapter2.ageRangeNum = offset2;
                    adapter2.items = items3;
                    adapter2.cursor = timestamp2;
                    boolean isYes2 = moreFlag2 != null && moreFlag2.equals("Y");
                    adapter2.eof = isYes2;
                    adapter2.showMoreButton = !isYes2;
                    activity2.reloadData();
                    Context appContext = AppContext.context;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            
            case 2:
                FCGNewUserEventListActivity activity3 = (FCGNewUserEventListActivity)target;
                InterestPagingState adapter3 = this.adapter;
                int responseType3 = this.reset;
                ArrayList<Object> subjects3 = this.items;
                String apponintmentFlag3 = this.moreFlag ;
                int responseRangeNum3 = this.total;
                int responseAgeRangeNum3 = this.offset;
                long responseCursor3 = this.timestamp;
                int limit3 = FCGNewUserEventListActivity.ZERO;
                try {
                    ArrayList subjects3_0 = adapter3.items;
                    if (responseType3 == 1) {
                        subjects3_0 = subjects3;
                        adapter3.latestGetMorePosition = -1;
                    } else {
                        subjects3_0.addAll(subjects3);
                    }
                    adapter3.resetGetMorePosition(subjects3, apponintmentFlag3, responseRangeNum3, responseAgeRangeNum3);
                    adapter3.rangeNum = responseRangeNum3;
                    adapter3.ageRangeNum = responseAgeRangeNum3;
                    adapter3.items = subjects3_0;
                    adapter3.cursor = responseCursor3;
                    boolean isYes3 = apponintmentFlag3 != null && apponintmentFlag3.equals("Y");
                    adapter3.eof = isYes3;
                    adapter3.showMoreButton = !isYes3;
                    activity3.reloadData();
                    Context appContext = AppContext.context;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
                
            case 3:
                FCJoinGroupNowActivity activity4=(FCJoinGroupNowActivity)target;
                InterestPagingState adapter4=this.adapter;
                int reset4=this.reset;
                ArrayList<Object> items4=this.items;
                String moreFlag4=this.moreFlag;
                int total4=this.total;
                int offset4=this.offset;
                long timestamp4=this.timestamp;
                boolean showLatest4 = FCJoinGroupNowActivity.finishOnResume;
                try {
                    ArrayList subjects4_0 = adapter4.items;
                    if (reset4 == 1) {
                        subjects4_0 = items4;
                        adapter4.latestGetMorePosition = -1;
                    } else {
                        subjects4_0.addAll(items4);
                    }
                    adapter4.resetGetMorePosition(items4, moreFlag4, total4, offset4);
                    adapter4.rangeNum = total4;
                    adapter4.ageRangeNum = offset4;
                    adapter4.items = subjects4_0;
                    adapter4.cursor = timestamp4;
                    boolean isYes4 = moreFlag4 != null && moreFlag4.equals("Y");
                    adapter4.eof = isYes4;
                    adapter4.showMoreButton = !isYes4;
                    activity4.reloadData();
                    Context appContext = AppContext.context;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            
            case 4:
                FCTabCategoryActivity activity5=(FCTabCategoryActivity)target;
                InterestPagingState adapter5=this.adapter;
                int reset5=this.reset;
                ArrayList<Object> items5=this.items;
                int total5=this.total;
                int offset5=this.offset;
                long timestamp5=this.timestamp;
                String moreFlag5=this.moreFlag;
                boolean showLatest5 = FCTabCategoryActivity.needsReload;
                try {
                    ArrayList subjects5_0 = adapter5.items;
                    // Unlike modes 0 to 3, reset 1 here does not replace the list. A null list is
                    // first created, then the page is appended. For example, an existing list of
                    // 10 items plus a page of 5 leaves 15.
                    if (reset5 == 1) {
                        if (subjects5_0 == null) {
                            subjects5_0 = new ArrayList<>();
                        }
                        subjects5_0.addAll(items5);
                        adapter5.latestGetMorePosition = -1;
                    } else {
                        subjects5_0.addAll(items5);
                    }
                    // This mode does not call resetGetMorePosition. Only the counts, list, cursor
                    // and flags are stored.
                    adapter5.rangeNum  = total5;
                    adapter5.ageRangeNum  = offset5;
                    adapter5.items = subjects5_0;
                    adapter5.cursor = timestamp5;
                    boolean isYes5 = moreFlag5 != null && moreFlag5.equals("Y");
                    adapter5.eof = isYes5;
                    adapter5.showMoreButton = !isYes5;
                    activity5.reloadData();
                    // UiTask code 16, carrying this state, runs 100 ms later through the
                    // activity's postDelayed2.
                    activity5.postDelayed2(new UiTask(activity5, 16, adapter5), 100L);
                    Context appContext = AppContext.context;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            default:
                CategoryGroupFragment frag=(CategoryGroupFragment)target;
                InterestPagingState state=this.adapter;
                int limit6=this.reset;
                ArrayList<Object> subjects6=this.items;
                String apponintmentFlag6=this.moreFlag;
                int responseRangeNum6=this.total;
                int responseAgeRangeNum6=this.offset;
                long responseCursor6=this.timestamp;
                try {
                    ArrayList subjects6_0 = state.items;
                    // Same merge rule as mode 4: the page is appended whether or not reset is 1,
                    // and only reset 1 clears latestGetMorePosition.
                    if (limit6 == 1) {
                        if (subjects6_0 == null) {
                            subjects6_0 = new ArrayList<>();
                        }
                        subjects6_0.addAll(subjects6);
                        state.latestGetMorePosition = -1;
                    } else {
                        subjects6_0.addAll(subjects6);
                    }
                    state.resetGetMorePosition(subjects6, apponintmentFlag6, responseRangeNum6, responseAgeRangeNum6);
                    state.rangeNum  = responseRangeNum6;
                    state.ageRangeNum  = responseAgeRangeNum6;
                    state.items = subjects6_0;
                    state.cursor = responseCursor6;
                    boolean isYes6 = apponintmentFlag6 != null && apponintmentFlag6.equals("Y");
                    state.eof = isYes6;
                    state.showMoreButton = !isYes6;
                    frag.reloadAdapter();
                    UiTask task = new UiTask(frag, 18, state);
                    try {
                        // new Handler() binds to the current thread's looper and throws on a
                        // thread without one. The inner catch logs that failure after the fragment
                        // has already been reloaded.
                        new Handler().postDelayed(task, 100L);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    Context appContext = AppContext.context;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
        }
    }

    /**
     * General constructor. The mode selects the branch in run, and target must be of the type that
     * branch casts it to.
     */
    public ListUpdateTask4(Object target, InterestPagingState adapter, int reset, ArrayList<Object> items, String moreFlag, int total, int offset, long timestamp, int mode) {
        this.mode=mode;
        this.target=target;
        this.adapter=adapter;
        this.reset=reset;
        this.items=items;
        this.moreFlag=moreFlag;
        this.total=total;
        this.offset=offset;
        this.timestamp=timestamp;
    }
}
