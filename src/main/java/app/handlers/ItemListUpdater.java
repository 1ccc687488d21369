/*
 * Runnable that merges one page of MoimGroup results into a FCFindEventInCategoryActivity's
 * filteredGroups and then refreshes that activity. It stores index and count on the activity and
 * inserts synthetic rows marked by reserved groupIds: LOCAL_LANGE area headers and one
 * create-group entry. When refresh is 1 the page replaces the list; otherwise it is appended. The
 * cursor, end-of-data flag and more-button flag are then written into the activity's dataModel,
 * and reloadData is called. The two modes differ only in the create entry's id and name and in
 * whether the trailing create entry also needs a valid sub-category. Any exception is logged and
 * ends the run.
 */
package app.handlers;

import android.content.Context;

import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;

import app.model.Interest2;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.PagingState;
import app.util.SomoimHelper;
import app.core.AppContext;

import java.util.ArrayList;

public final class ItemListUpdater implements Runnable {
    public final FCFindEventInCategoryActivity activity;
    /**
     * Stored on the activity as randomCount. It is also passed to shouldFilterCategory, and the
     * create and header rows are prepended to the page only when it is above 3.
     */
    public final int index;
    /**
     * Stored on the activity as ageRandomCount and not read anywhere else here.
     */
    public final int count;
    /**
     * 1 replaces filteredGroups with this page and resets latestGetMorePosition. Any other value
     * appends the page.
     */
    public final int refresh;
    /**
     * The received page. Synthetic rows are inserted into this list object itself, and on refresh
     * it becomes filteredGroups, so later additions to filteredGroups change it as well.
     */
    public final ArrayList items;
    /**
     * Becomes dataModel.cursor.
     */
    public final long timestamp;
    /**
     * Only the exact string "Y" marks end of data. null or any other value means more pages
     * remain.
     */
    public final String yesNoFlag;
    // 0: interest category list, otherwise keyword search list
    public final int mode;

    /**
     * The last parameter selects the mode; every other argument is stored unchanged.
     */
    public ItemListUpdater(FCFindEventInCategoryActivity activity, int index, int count, ArrayList items, int refresh, long timestamp, String yesNoFlag, int i) {
        this.mode = i;
        this.activity = activity;
        this.index = index;
        this.count = count;
        this.items = items;
        this.refresh = refresh;
        this.timestamp = timestamp;
        this.yesNoFlag = yesNoFlag;
    }

    public final void run() {
        String str;
        String str2 = "N";
        int intValue;
        int intValue2;

        ArrayList obj;
        PagingState dataModel;
        switch (this.mode) {
            case 0:
                intValue = this.refresh;
                intValue2 = this.index;
                obj = this.items;
                FCFindEventInCategoryActivity fCFindEventInCategoryActivity = this.activity;
                try {
                    MoimGroup lastValue;
                    fCFindEventInCategoryActivity.randomCount = intValue2;
                    fCFindEventInCategoryActivity.ageRandomCount = this.count;
                    UserInfo instance = UserInfo.getInstance();
                    // The user's location id replaces the "N" default. It is used for the area
                    // checks and for naming the area headers.
                    str2 = instance.location;
                    MoimGroup moimGroup;
                    // Uses the local1Id of the page's last group, or "N" for an empty page.
                    // shouldFilterCategory gets this together with the user's location and index.
                    if (obj.isEmpty()) {
                        str = "N";
                    } else {
                        lastValue = (MoimGroup) obj.get(obj.size() - 1);
                        str = lastValue.local1Id;
                    }
                    // Puts a "인근 지역" header first unless isLastTwoMatch already reports a
                    // LOCAL_LANGE row. On an empty list, add(0, x) and add(x) put it in the same
                    // place, so both branches make it the first row.
                    if (FCFindEventInCategoryActivity.shouldFilterCategory(fCFindEventInCategoryActivity, str2, str, intValue2) && !FCFindEventInCategoryActivity.isLastTwoMatch(fCFindEventInCategoryActivity, "LOCAL_LANGE")) {
                        moimGroup = new MoimGroup();
                        moimGroup.groupId = "LOCAL_LANGE";
                        moimGroup.groupName = "인근 지역";
                        if (obj.size() > 0) {
                            obj.add(0, moimGroup);
                        } else {
                            obj.add(moimGroup);
                        }
                    }
                    // Applies only to a refresh with index above 3, for example 4, and only when
                    // isFirstItemMatch fails. The create entry is prepended first and the area
                    // header second, so each insert at 0 pushes the earlier one right. A page [A,
                    // B] becomes [create, A, B] and then [header, create, A, B].
                    if (intValue == 1 && intValue2 > 3) {
                        if (!FCFindEventInCategoryActivity.isFirstItemMatch(fCFindEventInCategoryActivity, obj, str2)) {
                            moimGroup = new MoimGroup();
                            moimGroup.groupId = "CREATE_GROUP_INTEREST2";
                            moimGroup.interest1Id = fCFindEventInCategoryActivity.currentCategory;
                            moimGroup.interest2Id = fCFindEventInCategoryActivity.currentSubCategory;
                            moimGroup.groupName = fCFindEventInCategoryActivity.selectedName;
                            if (obj.size() > 0) {
                                obj.add(0, moimGroup);
                            } else {
                                obj.add(moimGroup);
                            }
                            MoimGroup moimGroup_2 = new MoimGroup();
                            moimGroup_2.groupId = "LOCAL_LANGE";
                            moimGroup_2.groupName = LocalArea.getNameById(str2);
                            if (obj.size() > 0) {
                                obj.add(0, moimGroup_2);
                            } else {
                                obj.add(moimGroup_2);
                            }
                        }
                    }
                    // From here on, the page's rows are in filteredGroups, so the header and
                    // trailing checks below look at the merged list, not only at this page.
                    if (intValue == 1) {
                        fCFindEventInCategoryActivity.filteredGroups = obj;
                        dataModel = fCFindEventInCategoryActivity.dataModel;
                        dataModel.latestGetMorePosition = -1;
                    } else {
                        fCFindEventInCategoryActivity.filteredGroups.addAll(obj);
                    }
                    // Any non-empty list whose first row is not LOCAL_LANGE gets an area header at
                    // the front. Its name is "서울경기" when the location id is the literal "160000",
                    // and otherwise it comes from LocalArea. An empty list gets no header.
                    if (fCFindEventInCategoryActivity.filteredGroups.size() > 0 && !((MoimGroup) fCFindEventInCategoryActivity.filteredGroups.get(0)).groupId.equals("LOCAL_LANGE")) {
                        lastValue = new MoimGroup();
                        lastValue.groupId = "LOCAL_LANGE";
                        if (str2.equals("160000")) {
                            lastValue.groupName = "서울경기";
                        } else {
                            lastValue.groupName = LocalArea.getNameById(str2);
                        }
                        fCFindEventInCategoryActivity.filteredGroups.add(0, lastValue);
                    }
                    // The trailing create entry is added only when the sub-category passes
                    // Interest2.isValidId and isLastTwoMatch does not already find
                    // CREATE_GROUP_INTEREST2. This entry also carries interest2Id.
                    if (Interest2.isValidId(fCFindEventInCategoryActivity.currentSubCategory) && !FCFindEventInCategoryActivity.isLastTwoMatch(fCFindEventInCategoryActivity, "CREATE_GROUP_INTEREST2")) {
                        moimGroup = new MoimGroup();
                        moimGroup.groupId = "CREATE_GROUP_INTEREST2";
                        moimGroup.interest1Id = fCFindEventInCategoryActivity.currentCategory;
                        moimGroup.interest2Id = fCFindEventInCategoryActivity.currentSubCategory;
                        moimGroup.groupName = fCFindEventInCategoryActivity.selectedName;
                        fCFindEventInCategoryActivity.filteredGroups.add(moimGroup);
                    }
                    dataModel = fCFindEventInCategoryActivity.dataModel;
                    dataModel.cursor = this.timestamp;
                    dataModel = fCFindEventInCategoryActivity.dataModel;
                    str = this.yesNoFlag;
                    // For example, "Y" sets eof to true and hides the more button, while null
                    // leaves eof false and shows it.
                    boolean z = str != null && str.equals("Y");
                    dataModel.eof = z;
                    dataModel = fCFindEventInCategoryActivity.dataModel;
                    dataModel.showMoreButton = !dataModel.eof;
                    // The list is reloaded before the deferred layout runs, and that layout is
                    // requested only on a refresh while tabMode is 2.
                    fCFindEventInCategoryActivity.reloadData();
                    if (intValue == 1 && fCFindEventInCategoryActivity.tabMode == 2) {
                        fCFindEventInCategoryActivity.runDeferredLayout(1, 0, 0);
                    }
                    Context context = AppContext.context;
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            // Keyword mode follows the same steps as mode 0, but it uses CREATE_GROUP_KEYWORD,
            // names the entry with searchWord and sets no interest2Id.
            default:
                intValue = this.refresh;
                intValue2 = this.index;
                obj = this.items;
                FCFindEventInCategoryActivity fCFindEventInCategoryActivity2 = this.activity;
                try {
                    MoimGroup lastValue2;
                    fCFindEventInCategoryActivity2.randomCount = intValue2;
                    fCFindEventInCategoryActivity2.ageRandomCount = this.count;
                    UserInfo instance2 = UserInfo.getInstance();
                    str2 = instance2.location;
                    MoimGroup moimGroup2;
                    if (obj.isEmpty()) {
                        str = "N";
                    } else {
                        lastValue2 = (MoimGroup) obj.get(obj.size() - 1);
                        str = lastValue2.local1Id;
                    }
                    if (FCFindEventInCategoryActivity.shouldFilterCategory(fCFindEventInCategoryActivity2, str2, str, intValue2) && !FCFindEventInCategoryActivity.isLastTwoMatch(fCFindEventInCategoryActivity2, "LOCAL_LANGE")) {
                        moimGroup2 = new MoimGroup();
                        moimGroup2.groupId = "LOCAL_LANGE";
                        moimGroup2.groupName = "인근 지역";
                        if (obj.size() > 0) {
                            obj.add(0, moimGroup2);
                        } else {
                            obj.add(moimGroup2);
                        }
                    }
                    if (intValue == 1 && intValue2 > 3) {
                        if (!FCFindEventInCategoryActivity.isFirstItemMatch(fCFindEventInCategoryActivity2, obj, str2)) {
                            moimGroup2 = new MoimGroup();
                            moimGroup2.groupId = "CREATE_GROUP_KEYWORD";
                            moimGroup2.interest1Id = fCFindEventInCategoryActivity2.currentCategory;
                            moimGroup2.groupName = fCFindEventInCategoryActivity2.searchWord;
                            if (obj.size() > 0) {
                                obj.add(0, moimGroup2);
                            } else {
                                obj.add(moimGroup2);
                            }
                            MoimGroup moimGroup2_2 = new MoimGroup();
                            moimGroup2_2.groupId = "LOCAL_LANGE";
                            moimGroup2_2.groupName = LocalArea.getNameById(str2);
                            if (obj.size() > 0) {
                                obj.add(0, moimGroup2_2);
                            } else {
                                obj.add(moimGroup2_2);
                            }
                        }
                    }
                    if (intValue == 1) {
                        fCFindEventInCategoryActivity2.filteredGroups = obj;
                        dataModel = fCFindEventInCategoryActivity2.dataModel;
                        dataModel.latestGetMorePosition = -1;
                    } else {
                        fCFindEventInCategoryActivity2.filteredGroups.addAll(obj);
                    }
                    if (fCFindEventInCategoryActivity2.filteredGroups.size() > 0 && !((MoimGroup) fCFindEventInCategoryActivity2.filteredGroups.get(0)).groupId.equals("LOCAL_LANGE")) {
                        lastValue2 = new MoimGroup();
                        lastValue2.groupId = "LOCAL_LANGE";
                        if (str2.equals("160000")) {
                            lastValue2.groupName = "서울경기";
                        } else {
                            lastValue2.groupName = LocalArea.getNameById(str2);
                        }
                        fCFindEventInCategoryActivity2.filteredGroups.add(0, lastValue2);
                    }
                    // Unlike mode 0, there is no sub-category check: the keyword create entry is
                    // appended whenever isLastTwoMatch does not already find one.
                    if (!FCFindEventInCategoryActivity.isLastTwoMatch(fCFindEventInCategoryActivity2, "CREATE_GROUP_KEYWORD")) {
                        moimGroup2 = new MoimGroup();
                        moimGroup2.groupId = "CREATE_GROUP_KEYWORD";
                        moimGroup2.interest1Id = fCFindEventInCategoryActivity2.currentCategory;
                        moimGroup2.groupName = fCFindEventInCategoryActivity2.searchWord;
                        fCFindEventInCategoryActivity2.filteredGroups.add(moimGroup2);
                    }
                    dataModel = fCFindEventInCategoryActivity2.dataModel;
                    dataModel.cursor = this.timestamp;
                    dataModel = fCFindEventInCategoryActivity2.dataModel;
                    str = this.yesNoFlag;
                    boolean z2 = str != null && str.equals("Y");
                    dataModel.eof = z2;
                    dataModel = fCFindEventInCategoryActivity2.dataModel;
                    dataModel.showMoreButton = !dataModel.eof;
                    fCFindEventInCategoryActivity2.reloadData();
                    if (intValue == 1 && fCFindEventInCategoryActivity2.tabMode == 2) {
                        fCFindEventInCategoryActivity2.runDeferredLayout(1, 0, 0);
                    }
                    Context context2 = AppContext.context;
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }

        }
    }
}
