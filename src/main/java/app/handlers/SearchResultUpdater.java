/*
 * Writes one fetched page of groups into one of three screens, chosen by the constructor that
 * built the task: the discovery list (kind 0), moim search (kind 1) or tab search (kind 2). Each
 * path either replaces or extends the screen's list, sets the paging cursor and the end flags, and
 * then calls reloadData. The two search paths also add synthetic MoimGroup rows with ids
 * "LOCAL_LANGE" and "CREATE_GROUP_KEYWORD" as front and end entries. Each path catches its own
 * exceptions and logs them, so a failure part way through skips the remaining steps, including the
 * reload.
 */
package app.handlers;

import android.content.Context;

import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.InterestPagingState;
import app.state.PagingState;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import java.util.ArrayList;

public final class SearchResultUpdater implements Runnable {
    public final ToolbarActivity target;
    /**
     * For kind 0, only the value 1 matters, and it means replace rather than append. For kinds 1
     * and 2 it is stored on the screen as a code, and the values 0 and -1 turn off the nearby row.
     */
    public final int category;
    public final ArrayList items;
    public final String flag;
    /**
     * For kind 0 this value is stored as rangeNum; for kinds 1 and 2 it is stored as adRandomCount
     * or altRandomCode.
     */
    public final int sortOrder;
    /**
     * For kind 0 this value is stored as ageRangeNum; for kinds 1 and 2, page 1 replaces the list
     * and any other page appends.
     */
    public final int page;
    public final long timestamp;
    public final int kind;

    /**
     * Kind 0 constructor; note that the parameter order differs in each of the three constructors.
     */
    public SearchResultUpdater(FCGDiscoveryMoimListActivity target, int category, ArrayList items, String flag, int sortOrder, int page, long timestamp) {
        this.kind = 0;
        this.target = target;
        this.category = category;
        this.items = items;
        this.flag = flag;
        this.sortOrder = sortOrder;
        this.page = page;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                int page = this.page;
                int sortOrder = this.sortOrder;
                String flag = this.flag;
                ArrayList newItems = this.items;
                FCGDiscoveryMoimListActivity target = (FCGDiscoveryMoimListActivity) this.target;
                try {
                    InterestPagingState interestPagingState = target.pagingState;
                    ArrayList allItems = interestPagingState.items;
                    // Category 1 swaps in the new page and sets latestGetMorePosition to -1. Any
                    // other value appends to the existing list in place, so
                    // interestPagingState.items is modified even before it is assigned again
                    // below.
                    if (this.category == 1) {
                        interestPagingState.latestGetMorePosition = -1;
                        allItems = newItems;
                    } else {
                        allItems.addAll(newItems);
                    }
                    // resetGetMorePosition runs after the merge but before the other fields are
                    // assigned, so it sees the new items argument while the state still holds its
                    // old rangeNum, ageRangeNum and cursor.
                    interestPagingState.resetGetMorePosition(newItems, flag, sortOrder, page);
                    interestPagingState.rangeNum = sortOrder;
                    interestPagingState.ageRangeNum = page;
                    interestPagingState.items = allItems;
                    interestPagingState.cursor = this.timestamp;
                    // hasMore is false only for exactly "Y"; null or any other value keeps paging,
                    // and isEnd is always its inverse.
                    interestPagingState.hasMore = !"Y".equals(flag);
                    interestPagingState.eof = !interestPagingState.hasMore;
                    target.reloadData();
                    Context context = AppContext.context;
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            case 1: {
                int page = this.page;
                int sortOrder = this.sortOrder;
                String flag = this.flag;
                int category = this.category;
                ArrayList newItems = this.items;
                FCSearchMoimActivity searchActivity = (FCSearchMoimActivity) this.target;
                try {
                    // The get-more position is reset only when the flag is not a yes flag, the
                    // page is empty and at least one of the two codes differs from the stored
                    // ones. The codes are stored right after this check, so the next call compares
                    // against these values.
                    if (!MiscUtils.isYesFlag(flag) && newItems.isEmpty() && (searchActivity.randomCount != category || searchActivity.adRandomCount != sortOrder)) {
                        Context context = AppContext.context;
                        searchActivity.dataModel.latestGetMorePosition = -1;
                    }
                    searchActivity.randomCount = category;
                    searchActivity.adRandomCount = sortOrder;
                    String location = UserInfo.getInstance().location;
                    // The last item's region id is used, or "N" when the page is empty.
                    String lastLocalId = !newItems.isEmpty() ? ((MoimGroup) newItems.get(newItems.size() - 1)).local1Id : "N";
                    Context context = AppContext.context;
                    // Categories 0 and -1 never get the nearby row. For any other location than
                    // "160000", the row appears when the last region differs from the user's
                    // location. For "160000", it stays on unless the last region is "160000" or
                    // "010000"; for example, a last region of "010000" turns it off. A null
                    // location or local1Id makes equals throw, and the catch treats that as no
                    // row.
                    boolean showNearby = category == 0 || category == -1 ? false : true;
                    if (showNearby) {
                        try {
                            if (!location.equals("160000")) {
                                showNearby = !lastLocalId.equals(location);
                            } else if (lastLocalId.equals(location) || lastLocalId.equals("010000")) {
                                showNearby = false;
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            showNearby = false;
                        }
                    }
                    // Both branches leave the nearby row first in this page. It is skipped when
                    // isRecentSearch reports LOCAL_LANGE.
                    if (showNearby && !FCSearchMoimActivity.isRecentSearch(searchActivity, "LOCAL_LANGE")) {
                        MoimGroup nearbyGroup = new MoimGroup();
                        nearbyGroup.groupId = "LOCAL_LANGE";
                        nearbyGroup.groupName = "인근 지역";
                        if (newItems.size() > 0) {
                            newItems.add(0, nearbyGroup);
                        } else {
                            newItems.add(nearbyGroup);
                        }
                    }
                    // On page 1 with a category above 3, a page whose first item is not in the
                    // user's region gets the keyword row and then the region row pushed to the
                    // front. The page then starts with the region row, followed by the keyword
                    // row.
                    if (page == 1 && category > 3) {
                        boolean firstIsLocal = false;
                        if (!newItems.isEmpty()) {
                            String firstLocalId = ((MoimGroup) newItems.iterator().next()).local1Id;
                            firstIsLocal = firstLocalId != null && firstLocalId.equals(location);
                        }
                        if (!firstIsLocal) {
                            MoimGroup keywordGroup = new MoimGroup();
                            keywordGroup.groupId = "CREATE_GROUP_KEYWORD";
                            keywordGroup.groupName = searchActivity.searchWord;
                            if (newItems.size() > 0) {
                                newItems.add(0, keywordGroup);
                            } else {
                                newItems.add(keywordGroup);
                            }
                            MoimGroup localGroup = new MoimGroup();
                            localGroup.groupId = "LOCAL_LANGE";
                            localGroup.groupName = LocalArea.getNameById(location);
                            if (newItems.size() > 0) {
                                newItems.add(0, localGroup);
                            } else {
                                newItems.add(localGroup);
                            }
                        }
                    }
                    // On page 1 the list becomes the caller's items object itself, so the header
                    // and footer inserted below also change the list the caller passed in.
                    if (page == 1) {
                        searchActivity.eventList = newItems;
                        searchActivity.dataModel.latestGetMorePosition = -1;
                    } else {
                        searchActivity.eventList.addAll(newItems);
                    }
                    // A LOCAL_LANGE header is put at index 0 whenever the first row is not one. It
                    // is named "서울경기" for location "160000" and by LocalArea otherwise. A first
                    // row with a null groupId throws here, and paging and the reload are then
                    // skipped.
                    if (searchActivity.eventList.size() > 0 && !((MoimGroup) searchActivity.eventList.get(0)).groupId.equals("LOCAL_LANGE")) {
                        MoimGroup headerGroup = new MoimGroup();
                        headerGroup.groupId = "LOCAL_LANGE";
                        if (location.equals("160000")) {
                            headerGroup.groupName = "서울경기";
                        } else {
                            headerGroup.groupName = LocalArea.getNameById(location);
                        }
                        searchActivity.eventList.add(0, headerGroup);
                    }
                    // The keyword footer is appended to the end of the whole list on each call
                    // unless isRecentSearch reports CREATE_GROUP_KEYWORD.
                    if (!FCSearchMoimActivity.isRecentSearch(searchActivity, "CREATE_GROUP_KEYWORD")) {
                        MoimGroup footerGroup = new MoimGroup();
                        footerGroup.groupId = "CREATE_GROUP_KEYWORD";
                        footerGroup.groupName = searchActivity.searchWord;
                        searchActivity.eventList.add(footerGroup);
                    }
                    PagingState pagingState = searchActivity.dataModel;
                    // The cursor and end flags follow the same "Y" rule as kind 0 and are set
                    // before reloadData is called.
                    pagingState.cursor = this.timestamp;
                    pagingState.hasMore = !"Y".equals(flag);
                    PagingState updatedState = searchActivity.dataModel;
                    updatedState.eof = !updatedState.hasMore;
                    searchActivity.reloadData();
                    Context appContext = AppContext.context;
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
            // Tab search mirrors kind 1, using recentGroups, randomCode and altRandomCode, and
            // isLastSearched. Unlike kind 1, it has no empty-page reset of the get-more position,
            // and it stores both codes without comparing them.
            default: {
                int page = this.page;
                int category = this.category;
                ArrayList newItems = this.items;
                FCTabSearchActivity tabSearchActivity = (FCTabSearchActivity) this.target;
                try {
                    tabSearchActivity.randomCode = category;
                    tabSearchActivity.altRandomCode = this.sortOrder;
                    String location = UserInfo.getInstance().location;
                    // An empty page yields "N"; the nearby-row rules below match kind 1 case for
                    // case.
                    String lastLocalId = newItems.isEmpty() ? "N" : ((MoimGroup) newItems.get(newItems.size() - 1)).local1Id;
                    Context context = AppContext.context;
                    boolean showNearby = category == 0 || category == -1 ? false : true;
                    if (showNearby) {
                        try {
                            if (!location.equals("160000")) {
                                showNearby = !lastLocalId.equals(location);
                            } else if (lastLocalId.equals(location) || lastLocalId.equals("010000")) {
                                showNearby = false;
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                            showNearby = false;
                        }
                    }
                    if (showNearby && !FCTabSearchActivity.isLastSearched(tabSearchActivity, "LOCAL_LANGE")) {
                        MoimGroup nearbyGroup = new MoimGroup();
                        nearbyGroup.groupId = "LOCAL_LANGE";
                        nearbyGroup.groupName = "인근 지역";
                        if (newItems.size() > 0) {
                            newItems.add(0, nearbyGroup);
                        } else {
                            newItems.add(nearbyGroup);
                        }
                    }
                    if (page == 1 && category > 3) {
                        boolean firstIsLocal = false;
                        if (!newItems.isEmpty()) {
                            String firstLocalId = ((MoimGroup) newItems.iterator().next()).local1Id;
                            firstIsLocal = firstLocalId != null && firstLocalId.equals(location);
                        }
                        if (!firstIsLocal) {
                            MoimGroup keywordGroup = new MoimGroup();
                            keywordGroup.groupId = "CREATE_GROUP_KEYWORD";
                            keywordGroup.groupName = tabSearchActivity.searchWord;
                            if (newItems.size() > 0) {
                                newItems.add(0, keywordGroup);
                            } else {
                                newItems.add(keywordGroup);
                            }
                            MoimGroup localGroup = new MoimGroup();
                            localGroup.groupId = "LOCAL_LANGE";
                            localGroup.groupName = LocalArea.getNameById(location);
                            if (newItems.size() > 0) {
                                newItems.add(0, localGroup);
                            } else {
                                newItems.add(localGroup);
                            }
                        }
                    }
                    if (page == 1) {
                        tabSearchActivity.recentGroups = newItems;
                        tabSearchActivity.dataModel.latestGetMorePosition = -1;
                    } else {
                        tabSearchActivity.recentGroups.addAll(newItems);
                    }
                    // The header rule matches kind 1: a first row that is not LOCAL_LANGE gets one
                    // at index 0, named "서울경기" for location "160000".
                    if (tabSearchActivity.recentGroups.size() > 0 && !((MoimGroup) tabSearchActivity.recentGroups.get(0)).groupId.equals("LOCAL_LANGE")) {
                        MoimGroup headerGroup = new MoimGroup();
                        headerGroup.groupId = "LOCAL_LANGE";
                        if (location.equals("160000")) {
                            headerGroup.groupName = "서울경기";
                        } else {
                            headerGroup.groupName = LocalArea.getNameById(location);
                        }
                        tabSearchActivity.recentGroups.add(0, headerGroup);
                    }
                    // The footer is appended unless isLastSearched reports CREATE_GROUP_KEYWORD.
                    if (!FCTabSearchActivity.isLastSearched(tabSearchActivity, "CREATE_GROUP_KEYWORD")) {
                        MoimGroup footerGroup = new MoimGroup();
                        footerGroup.groupId = "CREATE_GROUP_KEYWORD";
                        footerGroup.groupName = tabSearchActivity.searchWord;
                        tabSearchActivity.recentGroups.add(footerGroup);
                    }
                    PagingState pagingState = tabSearchActivity.dataModel;
                    pagingState.cursor = this.timestamp;
                    // Only an exact "Y" ends paging.
                    pagingState.hasMore = !"Y".equals(this.flag);
                    PagingState updatedState = tabSearchActivity.dataModel;
                    updatedState.eof = !updatedState.hasMore;
                    tabSearchActivity.reloadData();
                    Context appContext = AppContext.context;
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            }
        }
    }

    /**
     * Kind 1 constructor; the flag comes second here, while the other two constructors take it in
     * different positions.
     */
    public SearchResultUpdater(FCSearchMoimActivity target, String flag, ArrayList items, int category, int sortOrder, int page, long timestamp) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
        this.items = items;
        this.category = category;
        this.sortOrder = sortOrder;
        this.page = page;
        this.timestamp = timestamp;
    }

    /**
     * Kind 2 constructor; the flag comes last and the items come third.
     */
    public SearchResultUpdater(FCTabSearchActivity target, int category, int sortOrder, ArrayList items, int page, long timestamp, String flag) {
        this.kind = 2;
        this.target = target;
        this.category = category;
        this.sortOrder = sortOrder;
        this.items = items;
        this.page = page;
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
