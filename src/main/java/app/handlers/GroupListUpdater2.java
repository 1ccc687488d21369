/*
 * Merges one page of group results into the list of an FCFindGroupInCategoryActivity and redraws
 * it. Both modes take the same steps. First they reset the paging position when the query changed
 * and the page is empty. Then they insert placeholder rows (group id LOCAL_LANGE and a
 * CREATE_GROUP_* id) around the real groups. Next they replace or extend activity.loadedGroups,
 * depending on step. Finally they set the cursor, the end-of-data flag and the more button, and
 * call reloadData. Mode 0 builds CREATE_GROUP_INTEREST2 rows from the current subcategory; other
 * modes build CREATE_GROUP_KEYWORD rows from the search word.
 */
package app.handlers;

import android.content.Context;

import app.check.MiscUtils;
import app.core.AppContext;
import app.model.Interest2;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.PagingState;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;

import java.util.ArrayList;

public final class GroupListUpdater2 implements Runnable {
    public final int mode;
    /**
     * This value is read only as a flag. When it equals "Y" the page is the last one, and
     * isYesFlag also uses it to keep the paging position.
     */
    public final String keyword;
    /**
     * Stored into activity.randomCount after being compared with it; together with regionId and
     * adultRandomCount, this detects a changed query.
     */
    public final int categoryId;
    public final int regionId;
    public final FCFindGroupInCategoryActivity activity;
    public final ArrayList items;
    /**
     * A step of 1 marks a first page: the list is replaced instead of extended, and the create and
     * area rows may be prepended.
     */
    public final int step;
    /**
     * Becomes activity.dataModel.cursor for the next page request.
     */
    public final long timestamp;

    public GroupListUpdater2(FCFindGroupInCategoryActivity activity, String keyword, ArrayList items,
                      int categoryId, int regionId, int step, long timestamp, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.keyword = keyword;
        this.items = items;
        this.categoryId = categoryId;
        this.regionId = regionId;
        this.step = step;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FCFindGroupInCategoryActivity activity = this.activity;
        ArrayList newItems = this.items;
        int categoryId = this.categoryId;
        int regionId = this.regionId;
        String keyword = this.keyword;
        int step = this.step;
        long timestamp = this.timestamp;

        switch (mode) {
            case 0:
                try {
                    // The reset fires only when the flag is not set, the page is empty, and the
                    // stored pair differs. Example: keyword "N", no items, stored (2,5), new (3,5)
                    // resets latestGetMorePosition to -1; any returned item keeps the old
                    // position.
                    if (MiscUtils.isYesFlag(keyword) || !newItems.isEmpty() || (activity.randomCount == categoryId && activity.adultRandomCount == regionId)) {
                        // paging position stays as it is
                    } else {
                        Context ctx = AppContext.context;
                        activity.dataModel.latestGetMorePosition = -1;
                    }
                    // The new pair is recorded after the comparison, so the next page is compared
                    // against this query.
                    activity.randomCount = categoryId;
                    activity.adultRandomCount = regionId;
                    String loc = UserInfo.getInstance().location;
                    // lastId is the local1Id of the page's last group, or "N" for an empty page;
                    // it is passed to isCategoryChanged along with the user location.
                    String lastId = newItems.isEmpty() ? "N" : ((MoimGroup) newItems.get(newItems.size() - 1)).local1Id;
                    // Skipped when isLastLoadedGroup already finds a LOCAL_LANGE entry.
                    if (FCFindGroupInCategoryActivity.isCategoryChanged(activity, loc, lastId, categoryId)
                            && !FCFindGroupInCategoryActivity.isLastLoadedGroup(activity, "LOCAL_LANGE")) {
                        MoimGroup gi = new MoimGroup();
                        gi.groupId = "LOCAL_LANGE";
                        gi.groupName = "인근 지역";
                        // The nearby-area row is placed at the head of this page.
                        if (newItems.size() > 0) {
                            newItems.add(0, gi);
                        } else {
                            newItems.add(gi);
                        }
                    }
                    // Runs only on a first page with categoryId above 3 when isFirstGroupInLocal
                    // is false. The create row is prepended first and the area row ahead of it, so
                    // the page begins LOCAL_LANGE, CREATE_GROUP_INTEREST2, then any earlier rows.
                    if (step == 1 && categoryId > 3) {
                        if (!FCFindGroupInCategoryActivity.isFirstGroupInLocal(activity, newItems, loc)) {
                            MoimGroup gi2 = new MoimGroup();
                            gi2.groupId = "CREATE_GROUP_INTEREST2";
                            gi2.interest1Id = activity.currentCategory;
                            gi2.interest2Id = activity.currentSubCategory;
                            gi2.groupName = activity.subCategoryName;
                            if (newItems.size() > 0) {
                                newItems.add(0, gi2);
                            } else {
                                newItems.add(gi2);
                            }
                            MoimGroup gi3 = new MoimGroup();
                            gi3.groupId = "LOCAL_LANGE";
                            gi3.groupName = LocalArea.getNameById(loc);
                            if (newItems.size() > 0) {
                                newItems.add(0, gi3);
                            } else {
                                newItems.add(gi3);
                            }
                        }
                    }
                    if (step == 1) {
                        // A first page makes loadedGroups refer to newItems itself, inserted rows
                        // included; later pages are appended to the existing list.
                        activity.loadedGroups = newItems;
                        activity.dataModel.latestGetMorePosition = -1;
                    } else {
                        activity.loadedGroups.addAll(newItems);
                    }
                    // This makes any non-empty list start with a LOCAL_LANGE row. Location
                    // "160000" gets a fixed label; other locations get their LocalArea name.
                    if (activity.loadedGroups.size() > 0 && !((MoimGroup) activity.loadedGroups.get(0)).groupId.equals("LOCAL_LANGE")) {
                        MoimGroup gi4 = new MoimGroup();
                        gi4.groupId = "LOCAL_LANGE";
                        if (loc.equals("160000")) {
                            gi4.groupName = "서울경기";
                        } else {
                            gi4.groupName = LocalArea.getNameById(loc);
                        }
                        activity.loadedGroups.add(0, gi4);
                    }
                    // The create row goes at the tail, and only when the subcategory id is valid
                    // and isLastLoadedGroup does not already report such a row.
                    if (Interest2.isValidId(activity.currentSubCategory) && !FCFindGroupInCategoryActivity.isLastLoadedGroup(activity, "CREATE_GROUP_INTEREST2")) {
                        MoimGroup gi5 = new MoimGroup();
                        gi5.groupId = "CREATE_GROUP_INTEREST2";
                        gi5.interest1Id = activity.currentCategory;
                        gi5.interest2Id = activity.currentSubCategory;
                        gi5.groupName = activity.subCategoryName;
                        activity.loadedGroups.add(gi5);
                    }
                    activity.dataModel.cursor = timestamp;
                    // eof is true only for keyword exactly "Y", and null counts as more to come.
                    // The more button shows exactly when eof is false.
                    boolean morePassed = keyword != null && keyword.equals("Y");
                    activity.dataModel.eof = morePassed;
                    PagingState ps = activity.dataModel;
                    ps.showMoreButton = !morePassed;
                    activity.reloadData();
                    Context ctx2 = AppContext.context;
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                try {
                    // Same reset rule as mode 0: an empty page for a changed query, without the
                    // flag, resets the paging position.
                    if (MiscUtils.isYesFlag(keyword) || !newItems.isEmpty() || (activity.randomCount == categoryId && activity.adultRandomCount == regionId)) {
                        // paging position stays as it is
                    } else {
                        Context ctx3 = AppContext.context;
                        activity.dataModel.latestGetMorePosition = -1;
                    }
                    activity.randomCount = categoryId;
                    activity.adultRandomCount = regionId;
                    String loc5 = UserInfo.getInstance().location;
                    String lastId5 = newItems.isEmpty() ? "N" : ((MoimGroup) newItems.get(newItems.size() - 1)).local1Id;
                    if (FCFindGroupInCategoryActivity.isCategoryChanged(activity, loc5, lastId5, categoryId)
                            && !FCFindGroupInCategoryActivity.isLastLoadedGroup(activity, "LOCAL_LANGE")) {
                        MoimGroup gi6 = new MoimGroup();
                        gi6.groupId = "LOCAL_LANGE";
                        gi6.groupName = "인근 지역";
                        if (newItems.size() > 0) {
                            newItems.add(0, gi6);
                        } else {
                            newItems.add(gi6);
                        }
                    }
                    if (step == 1 && categoryId > 3) {
                        if (!FCFindGroupInCategoryActivity.isFirstGroupInLocal(activity, newItems, loc5)) {
                            // The keyword create row carries only the category and searchWord; no
                            // subcategory is set.
                            MoimGroup gi7 = new MoimGroup();
                            gi7.groupId = "CREATE_GROUP_KEYWORD";
                            gi7.interest1Id = activity.currentCategory;
                            gi7.groupName = activity.searchWord;
                            if (newItems.size() > 0) {
                                newItems.add(0, gi7);
                            } else {
                                newItems.add(gi7);
                            }
                            MoimGroup gi8 = new MoimGroup();
                            gi8.groupId = "LOCAL_LANGE";
                            gi8.groupName = LocalArea.getNameById(loc5);
                            if (newItems.size() > 0) {
                                newItems.add(0, gi8);
                            } else {
                                newItems.add(gi8);
                            }
                        }
                    }
                    if (step == 1) {
                        activity.loadedGroups = newItems;
                        activity.dataModel.latestGetMorePosition = -1;
                    } else {
                        activity.loadedGroups.addAll(newItems);
                    }
                    if (activity.loadedGroups.size() > 0 && !((MoimGroup) activity.loadedGroups.get(0)).groupId.equals("LOCAL_LANGE")) {
                        MoimGroup gi9 = new MoimGroup();
                        gi9.groupId = "LOCAL_LANGE";
                        if (loc5.equals("160000")) {
                            gi9.groupName = "서울경기";
                        } else {
                            gi9.groupName = LocalArea.getNameById(loc5);
                        }
                        activity.loadedGroups.add(0, gi9);
                    }
                    // Unlike mode 0, there is no subcategory check: a keyword create row is
                    // appended unless isLastLoadedGroup already reports one.
                    if (!FCFindGroupInCategoryActivity.isLastLoadedGroup(activity, "CREATE_GROUP_KEYWORD")) {
                        MoimGroup gi10 = new MoimGroup();
                        gi10.groupId = "CREATE_GROUP_KEYWORD";
                        gi10.interest1Id = activity.currentCategory;
                        gi10.groupName = activity.searchWord;
                        activity.loadedGroups.add(gi10);
                    }
                    activity.dataModel.cursor = timestamp;
                    activity.dataModel.eof = keyword != null && keyword.equals("Y");
                    PagingState ps5 = activity.dataModel;
                    ps5.showMoreButton = !ps5.eof;
                    activity.reloadData();
                    // Only a first page shown in listMode 2 requests runDeferredLayout(2, 0, 0),
                    // and only after the reload.
                    if (step == 1 && activity.listMode == 2) {
                        activity.runDeferredLayout(2, 0, 0);
                    }
                    Context ctx4 = AppContext.context;
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
        }
    }
}
