/*
 * Shows and pages the groups of one interest category, with subcategory filtering and keyword
 * search inside it. handleIntent stores the category, the start index and a paging state handed
 * over by createIntent through a static field, and onCreate uses them to seed the list, tabs and
 * scroll position. runTask runs numbered jobs: 1 fetches category groups, 2 runs a keyword search,
 * 3 syncs subcategories, and 4 switches the subcategory and reloads. Each fetch calls the server
 * synchronously, drops groups already loaded, orders the rest and posts them to UI-thread
 * updaters. The dataModel flag runningRequestToServer keeps a second fetch from starting while one
 * is in flight.
 */
package com.dralevel.somoim.ui;

import app.base.ToolbarActivity;
import app.base.TaskRunnable;
import app.core.AppContext;
import app.db.InterestDbHelper2;
import app.dialog.BroadcastDispatcher;
import com.google.android.material.appbar.AppBarLayout;
import listeners.ScrollListener;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.Interest;
import app.model.Interest2;
import app.model.ItemPage;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.CalendarHeaderHolder;
import app.state.InterestPagingState;
import app.state.PagingState;
import app.analytics.SwitchRunnable;
import tasks.TabScrollRunnable;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.strings.StringUtil;
import app.ui.ActivityTextWatcher;
import app.ui.EditorActionHandler;
import app.ui.GroupSearchAdapter;
import app.ui.ViewHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.handlers.BundleJsonParser;
import app.handlers.FindGroupCategoryAdapter;
import app.handlers.FindGroupClickListener;
import app.handlers.FindGroupTask;
import app.handlers.GroupCategoryClickListener;
import app.handlers.GroupListUpdater2;
import app.handlers.ResponseParser;
import drarirex.TopGroupListUpdater;

public class FCFindGroupInCategoryActivity extends ToolbarActivity {
    // 카테고리
    public String currentCategory;
    /**
     * Label for the chosen subcategory: "전체" when currentSubCategory is null or "N", otherwise the
     * name from InterestDbHelper2, or an empty string when the lookup finds nothing.
     */
    public String subCategoryName;
    /**
     * Subcategory code sent as "it2"; "N" means no subcategory is chosen, and that value keeps the
     * floating button hidden.
     */
    public String currentSubCategory;

    public GroupSearchAdapter loader;

    public FirebaseAnalytics analytics;

    /**
     * ItemPage entries, each titled by a category code, whose keys hold the subcategory codes
     * chosen for that category; addSelection keeps each code at most once per page.
     */
    public ArrayList selections;
    public RecyclerView recyclerView2;

    /**
     * Maps an interest id to its InterestPagingState; it is filled by buildStateMap, and getState
     * returns null until then.
     */
    public HashMap stateMap;

    /**
     * Groups already shown; follow-up pages are checked against their ids so that a repeated group
     * is dropped, and isLastLoadedGroup looks at the last two.
     */
    public ArrayList loadedGroups;

    public ArrayList categoryPages;

    public EditText searchEdit;
    public View clearButton;

    /**
     * 2 only when currentCategory is "170000", which builds three typed subcategory pages; 1
     * builds one page per category code.
     */
    public int listMode;
    public ArrayList categoryCodes;

    /**
     * Taken from the "currentPageStartIndex" extra; onCreate scrolls only when it is above zero.
     */
    public int startIndex;
    /**
     * Paging state consumed from PurchaseHelper.purchaseManager; when present its items become
     * loadedGroups and it becomes the dataModel.
     */
    public InterestPagingState restoredState;

    public ArrayList topCategories;
    /**
     * Displayed interests the user holds, plus career ids; otherCategories takes every other
     * displayed interest, so the two lists never share an entry.
     */
    public ArrayList shuffledCategories;
    public ArrayList otherCategories;

    /**
     * Sent as "ran" and, with adultRandomCount as "aran", on each fetch; resetState sets both back
     * to zero.
     */
    public int randomCount;
    public int adultRandomCount;

    /**
     * Picks the worker job run after a subcategory change: 1 for the category list, 2 for the
     * keyword search.
     */
    public int pageMode = 1;

    public String searchWord;
    /**
     * Static, so any code can close the activity: onResume finishes it once the flag is set, and
     * onCreate clears it for a new instance.
     */
    public static boolean finishRequested = false;

    public ArrayList tabViews;
    public FloatingActionButton fab;

    public boolean categoriesReady = false;
    /**
     * The integer passed to each listener selects its behaviour; the same class also drives the
     * clear button with 3 and the back button with 4.
     */
    public final GroupCategoryClickListener tabClickListener = new GroupCategoryClickListener(this, 2);
    public final ScrollListener scrollListener = new ScrollListener(6, this);
    public final ActivityTextWatcher searchTextWatcher = new ActivityTextWatcher(12, this);
    public final GroupCategoryClickListener primaryClickListener = new GroupCategoryClickListener(this, 0);
    public final GroupCategoryClickListener secondaryClickListener = new GroupCategoryClickListener(this, 1);
    public final BroadcastDispatcher broadcastReceiver = new BroadcastDispatcher(14, this);

    /**
     * Scrolls the tab strip so that the right edge of the tab container, plus R.dimen.dp_40, lines
     * up with the right edge of the viewport, clamped to [0, contentWidth - viewportWidth].
     * Example: viewport 1000 px, tab left 1200 and width 200 gives a right edge of 1400; with a
     * 120 px margin the target is 1400 - 1000 + 120 = 520, and a 2000 px content width allows up
     * to 1000, so 520 is used. Any failure while measuring falls back to 0.
     */
    public static void scrollTabIntoView(FCFindGroupInCategoryActivity activity, HorizontalScrollView scrollView, View tabContainer) {
        int desiredX;
        try {
            int hWidth = scrollView.getWidth();

            int targetRight = tabContainer.getLeft() + tabContainer.getWidth();
            int targetButton = targetRight - hWidth + activity.getResources().getDimensionPixelSize(R.dimen.dp_40);

            View child = scrollView.getChildAt(0);
            int contentWidth = child.getWidth();
            int maxScrollX = Math.max(0, contentWidth - hWidth);
            desiredX = Math.max(0, Math.min(targetButton, maxScrollX));
        } catch (Exception e) {
            SomoimHelper.logException(e);
            desiredX = 0;
        }
        try {
            // Moves of 10 px or less are skipped, which avoids a tiny jitter when the tab is
            // already nearly in place.
            if(Math.abs(scrollView.getScrollX() - desiredX) > 10)
                scrollView.smoothScrollTo(desiredX, 0);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Index 0 or -1 always yields false. For "160000", a current category of "010000" also counts
     * as unchanged; for any other code only an exact match does. A null currentCategory throws,
     * and the catch logs the exception and returns false.
     */
    public static boolean isCategoryChanged(FCFindGroupInCategoryActivity activity, String newCategory, String currentCategory, int index) {

        boolean flag = false;
        if(index == 0 || index == -1) {

        } else {
            try {
                if(newCategory.equals("160000")) {
                    if(currentCategory.equals(newCategory) || currentCategory.equals("010000")) {

                    } else {
                        flag = true;
                    }
                } else {
                    if(currentCategory.equals(newCategory)) {

                    } else {
                        flag = true;
                    }
                }
            } catch(Exception e) {
                SomoimHelper.logException(e);
            }
        }

        return flag;
    }

    /**
     * Marks each tab whose tag equals currentCategory as selected and sets its font weight. If
     * several tabs match, the last one is scrolled to, and no scroll happens when none match.
     */
    public static void updateTabSelection(FCFindGroupInCategoryActivity activity, boolean scrollToSelected) {
        TextView selectedView = null;
        int selectedIndex = -1;
        try {
            for (int i = 0; i < activity.tabViews.size(); i++) {
                TextView titleText = ((ViewHelper) activity.tabViews.get(i)).titleText;
                boolean selected = StringUtil.isEqual((String) titleText.getTag(), activity.currentCategory);
                titleText.setSelected(selected);
                ViewHelper.setMediumFont(titleText, selected);
                if(selected) {
                    selectedIndex = i;
                    selectedView = titleText;
                }
            }
            if(scrollToSelected && selectedView != null && selectedIndex >= 0) {
                activity.scrollToTab(selectedView, selectedIndex);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * A null groupId stored in one of the last two groups throws, and the catch logs the exception
     * and returns false.
     */
    public static boolean isLastLoadedGroup(FCFindGroupInCategoryActivity activity, String groupId) {
        try {
            ArrayList list = activity.loadedGroups;
            if(list == null) return false;

            boolean lastMatches = false;
            boolean secondLastMatches = false;
            // Compares the id with the last two loaded groups; a null or empty list yields false.
            if(list.size() >= 1) {
                lastMatches = ((MoimGroup) list.get(list.size() - 1)).groupId.equals(groupId);
            }
            if(list.size() >= 2) {
                secondLastMatches = ((MoimGroup) list.get(list.size() - 2)).groupId.equals(groupId);
            }
            return lastMatches || secondLastMatches;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    /**
     * Only the first group is examined, so a match further down the list still yields false, as
     * does an empty list.
     */
    public static boolean isFirstGroupInLocal(FCFindGroupInCategoryActivity activity, ArrayList groups, String localCode) {
        if(!groups.isEmpty()) {
            Iterator iterator = groups.iterator();
            if(iterator.hasNext()) {
                String local1Id = ((MoimGroup) iterator.next()).local1Id;
                if(local1Id != null && local1Id.equals(localCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns a raw top-group page into displayable items. On follow-up pages (fromType 2) ids
     * already present in state.items are dropped, and groups without an id are always skipped.
     * firstEvent is overwritten only when getFirstEvent returns a value, so a cached event is kept
     * otherwise. Input order is preserved.
     */
    public static ArrayList filterTopGroups(int fromType, ArrayList group, InterestPagingState state) {
        final ChatIdMap excludesMap = fromType == 2? ChatIdMap.mapKeysOnly(state.items): null;

        ArrayList filterList = new ArrayList();

        for (int i = 0, count = group.size(); i < count; i++) {
            MoimGroup item = (MoimGroup) group.get(i);

            String groupId = item.groupId;
            if(groupId == null) continue;
            if(fromType == 2 && excludesMap != null && excludesMap.containsKey(groupId)) {
                continue;
            }

            Event event = item.getFirstEvent();
            if(event != null) {
                item.firstEvent = event;
            }

            filterList.add(item);
        }
        return filterList;
    }

    /**
     * The paging state travels through the static PurchaseHelper.purchaseManager rather than an
     * extra; handleIntent reads it and sets it back to null, so only the next instance to handle
     * an intent receives it.
     */
    public static Intent createIntent(Activity activity, String category, int fromType, InterestPagingState state) {
        Intent intent = new Intent(activity, FCFindGroupInCategoryActivity.class);
        intent.putExtra("currentCategory", category);
        intent.putExtra("fromType", fromType);
        PurchaseHelper.purchaseManager = state;
        return intent;
    }

    /**
     * Fetches one page of top groups for currentCategory into that category's entry in stateMap.
     * The request runs synchronously on the calling thread, and results reach the UI through
     * runOnUiThread. It returns without a request when the state is missing or already running.
     * Unlike job 1, it sends "it2" as "N" and takes "ran"/"aran" from the per-category state
     * rather than the activity fields.
     */
    public final void loadTopGroups() {
        String category = this.currentCategory;
        app.util.AppHelper.formatDisplayName(category);
        Context context = AppContext.context;

        InterestPagingState ld = getState(category);
        if(ld == null) {
            SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(category)));
            return;
        }
        // The pending flag is consumed before the busy check, so a call that finds a request
        // already running still marks the state as no longer waiting.
        ld.shouldRequestToServer = false;
        if(ld.runningRequestToServer)
            return;
        ld.runningRequestToServer = true;
        ld.showLoading = true;

        long syncTime = ld.cursor;
        // A zero cursor means the first page (fromType 1); any other cursor asks for a follow-up
        // page (fromType 2), which filters out repeats.
        int fromType = (syncTime == 0)? 1: 2;

        boolean hasError = false;

        try {
            UserInfo ui = UserInfo.getInstance();

            int al = ui.ageLine;
            String loc = ui.location;
            // "N" is sent for loc2 when the user's second region code is not valid.
            String loc2 = "N";
            if(Region.isValidCode(ui.location2))
                loc2 = ui.location2;

            ArrayList groups = new ArrayList();
            Bundle responseInfo = new Bundle();
            ApiResponse response;

            JSONObject json = ApiRequest.buildDeviceParams();
            json.put("s_t", syncTime);
            json.put("it", category);
            json.put("it2", "N");
            if(ui.interests != null)
                json.put("its", ui.interests);
            if(loc != null)
                json.put("loc", loc);
            if(loc2 != null)
                json.put("loc2", loc2);
            json.put("al", al);
            json.put("ran", ld.rangeNum);
            json.put("aran", ld.ageRangeNum);
            json.put("age", SomoimUtil.yymmddToYear(ui.birth));
            if(LocationDetail.isValidCode(ui.ngLocation4Id))
                json.put("ng_loc4", ui.ngLocation4Id);
            if(LocationDetail.isValidCode(ui.workingLocation4Id))
                json.put("w_loc4", ui.workingLocation4Id);
            if(LocationDetail.isValidCode(ui.bookmarkLocation4Id))
                json.put("b_loc4", ui.bookmarkLocation4Id);

            ApiRequest sr = ApiRequest.createWithCallback("group_infos/find_category_top", json, this, new ResponseParser(1, responseInfo, groups));
            sr.retryable = true;
            response = ApiClient.performRequest(sr);

            // A transport error returns early; the finally block still clears
            // runningRequestToServer, so a later call can retry.
            if(response.hasError) {
                ld.hasFailed = true;
                ld.showLoading = false;
                reloadData();
                return;
            }

            // The parser wrote these paging values into responseInfo; s_t becomes the next cursor
            // and eof tells the updater whether more pages exist.
            syncTime = responseInfo.getLong("s_t");
            String eof = responseInfo.getString("eof");
            int ran = responseInfo.getInt("ran");
            int aran = responseInfo.getInt("aran");

            // Only result code 100 counts as success; any other code goes through the same failure
            // path as an exception.
            if(response.resultCode == 100) {
                ArrayList topList = PurchaseHelper.buildRecommendedList(filterTopGroups(fromType, groups, ld), ui.location, ui.getNeighborIds(), ui.ngLocation3Id, ui.neighborId, ui.workingLocation4Id, ui.workingNeighborId);

                runOnUiThread(new TopGroupListUpdater(this, ld, fromType, topList, eof, ran, aran, syncTime, 0));
            } else {
                hasError = true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            hasError = true;
        } finally {
            ld.runningRequestToServer = false;
        }

        // A failure marks the state as failed, stops its spinner and redraws, so the list can show
        // the error state.
        if(hasError) {
            ld.hasFailed = true;
            ld.showLoading = false;
            reloadData();
        }
    }

    /**
     * Adds newItem under the page titled matchCategory, creating the page if none exists. Example:
     * with "170000" holding ["N"], adding "N" changes nothing, while adding "X" gives ["N", "X"];
     * for a title not present, a new page holding ["X"] is appended.
     */
    public final void addSelection(String matchCategory, String newItem) {
        boolean shouldAdd = true;
        ItemPage match = null;
        for(int i = 0; i < selections.size(); i++) {
            ItemPage selection = (ItemPage)selections.get(i);
            if(selection.title.equals(matchCategory)) {
                match = selection;
                for(int j = 0; j < selection.keys.size(); j++) {
                    String code = selection.keys.get(j);
                    if(code.equals(newItem)) {
                        shouldAdd = false;
                        break;
                    }
                }
                break;
            }
        }

        if(match == null) {
            ItemPage select = new ItemPage(matchCategory);
            select.keys.add(newItem);
            selections.add(select);
        } else {
            if(shouldAdd == true) {
                match.keys.add(newItem);
            }
        }
    }

    /**
     * Returns null when stateMap is not built yet or holds no entry for the category; callers such
     * as loadTopGroups log and stop in that case.
     */
    public final InterestPagingState getState(String category) {
        if(stateMap == null) return null;

        InterestPagingState ld = (InterestPagingState)stateMap.get(category);
        return ld;
    }

    /**
     * Starts a fresh paging model with the spinner on and forgets the loaded groups and random
     * counters, so the next fetch asks for a first page and no new result is filtered against the
     * old list.
     */
    public final void resetState() {
        try {
            this.dataModel = new PagingState();
            this.dataModel.showLoading = true;
            this.loadedGroups = new ArrayList();
            this.randomCount = 0;
            this.adultRandomCount = 0;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishRequested = false;

        this.setContentView(R.layout.activity_findgroupincategory);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // A restored state shares its item list with loadedGroups, so groups appended later
            // are visible through both.
            if(this.restoredState != null) {
                this.loadedGroups = this.restoredState.items;
                this.dataModel = this.restoredState;

            } else {
                this.loadedGroups = new ArrayList();
                this.dataModel = new PagingState();
            }

            ArrayList list = new ArrayList();
            list.addAll(PurchaseHelper.getInterestList(1));
            this.topCategories = list;

            // Must run after currentCategory is set from the intent, since it builds the
            // subcategory pages and selections from that code.
            this.initCategoryTabs();

            ArrayList list2 = new ArrayList();
            // Both lists come from Interest.getDisplayed: list2 keeps interests the user holds
            // plus career ids, and list3 keeps the rest, so each displayed interest lands in
            // exactly one. If building a list throws, whatever was collected so far is still
            // stored.
            try {
                ArrayList source = Interest.getDisplayed();
                for (int i = 0, count = source.size(); i < count; i++) {
                    Interest interest = (Interest) source.get(i);
                    if(UserInfo.containsInterest(interest.id)) {
                        list2.add(interest);
                    } else {
                        if(Interest.isCareerId(interest.id)) {
                            list2.add(interest);
                        }
                    }
                }
                Collections.shuffle(list2);
                Collections.shuffle(list2);

            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }
            this.shuffledCategories = list2;

            ArrayList list3 = new ArrayList();
            try {
                ArrayList source = Interest.getDisplayed();
                for (int i = 0, count = source.size(); i < count; i++) {
                    Interest interest = (Interest) source.get(i);
                    if(UserInfo.containsInterest(interest.id)) {

                    } else {
                        if(Interest.isCareerId(interest.id)) {

                        } else {
                            list3.add(interest);
                        }
                    }
                }
                Collections.shuffle(list3);
                Collections.shuffle(list3);
            }
            catch (Exception e) {
                SomoimHelper.logException(e);
            }
            this.otherCategories = list3;

            // Needs shuffledCategories and otherCategories, which the steps above always assign,
            // possibly as empty lists.
            this.buildStateMap();

            this.postToApp(new FindGroupTask(this, 1));

            runOnWorker(3);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            this.setupViews();

            this.setRecyclerAdapter(new FindGroupCategoryAdapter(this), false);

            this.recyclerView.setOnScrollListener(this.scrollListener);

            // The scroll target is startIndex + 1, clamped to the restored list. The scroll happens
            // only when a restored state holds items.
            if(this.startIndex > 0) {
                int index = this.startIndex;
                index += 1;

                try {

                    int PrevNavigationButtonHeight = 0;
                    if(this.restoredState != null) {
                        PrevNavigationButtonHeight = this.restoredState.getItemCount();
                    }

                    // The restored state's item count is passed as the list size; without a
                    // restored state, or with an empty one, no scroll happens.
                    if(PrevNavigationButtonHeight != 0) {
                        int paddingTop = PurchaseHelper.dpToPx(this, 20.0F);
                        PurchaseHelper.animateScrollTo(this.recyclerView, index, PrevNavigationButtonHeight, paddingTop);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // The button starts hidden; setFabVisible shows it once a fetch completes with a
            // specific subcategory chosen.
            FloatingActionButton fab = (FloatingActionButton) this.findViewById(R.id.fab);
            if(fab != null) {
                fab.setOnClickListener(new FindGroupClickListener(this, 0));
                fab.setVisibility(View.GONE);
                this.fab = fab;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Paired with the unregister call in onDestroy, whose exception is logged rather than
        // thrown.
        this.registerReceiverSafe(this.broadcastReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));

        // The first category fetch starts here only when nothing was restored; a restored list is
        // shown as it is.
        if(this.loadedGroups == null || this.loadedGroups.size() <= 0) {
            this.runOnWorker(1);
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitFindGroupInCategory"));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            this.unregisterReceiver(this.broadcastReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // Hides the soft keyboard when the activity leaves the foreground.
            this.onCleanup();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(finishRequested) {
            finishRequested = false;
            this.finish();
        }
    }

    @Override
    public final void onCleanup() {
        try {
            View view = this.searchEdit;
            if(view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Wires the toolbar scroll behaviour, the search box and its clear and cover buttons, the
     * category tab strip and the back button, each guarded so one failing view does not stop the
     * rest.
     */
    public final void setupViews() {
        try {
            View toolbar = this.findViewById(R.id.fc_toolbar);
            if(toolbar != null) {
                try {
                    // The cast succeeds only when the toolbar sits in an AppBarLayout; otherwise
                    // the exception is logged and the flags stay as they were.
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)toolbar.getLayoutParams();
                    params.setScrollFlags(21);
                    toolbar.setLayoutParams(params);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            View clearButton = this.findViewById(R.id.search_clearbutton);
            clearButton.setOnClickListener(new GroupCategoryClickListener(this, 3));
            this.clearButton = clearButton;
            this.clearButton.setVisibility(View.GONE);

            EditText searchEdit = (EditText)this.findViewById(R.id.search_searchedit);
            this.searchEdit = searchEdit;
            searchEdit.setHint("모임을 검색해보세요.");
            searchEdit.setHintTextColor(ColorPalette.colorLightGray);
            searchEdit.addTextChangedListener(this.searchTextWatcher);

            searchEdit.setOnEditorActionListener(new EditorActionHandler(4, this));

            View searchCoverButton = this.findViewById(R.id.search_cover_btn);
            searchCoverButton.setVisibility(View.VISIBLE);
            searchCoverButton.setOnClickListener(new FindGroupClickListener(this, 1));

            this.adjustInputMode();

            View _flipLayout = this.findViewById(R.id.category_flip_layout);

            ArrayList list = this.topCategories;
            final GroupCategoryClickListener tabClickListener = this.tabClickListener;


            try {
                // Tab views are labelled by position from topCategories; if there are more views
                // than categories, the extra views keep whatever text they already had.
                ArrayList viewList = CalendarHeaderHolder.bindInterestItems(_flipLayout, list, tabClickListener);

                this.tabViews = viewList;

                int index = 0;
                for (int i = 0, count = viewList.size(); i < count; i++) {
                    ViewHelper viewHelper = (ViewHelper) viewList.get(i);

                    if (list.size() > index) {
                        final Interest interest = (Interest) list.get(index);
                        final String name = interest.name;
                        final TextView tv = viewHelper.titleText;
                        tv.setText(name);
                    }

                    index += 1;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }


            Button navbarBackButton = (Button)this.findViewById(R.id.navigationbar_back_button);
            navbarBackButton.setOnClickListener(new GroupCategoryClickListener(this, 4));

            Handler handler = new Handler(Looper.getMainLooper());
            // Runs task 25 on the main looper 300 ms after setup, once the views have had a chance
            // to lay out.
            handler.postDelayed(new TaskRunnable(25, this), 300L);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Finds the tab container holding target and hands it to a TabScrollRunnable posted on the
     * scroll view. Posting defers the work to the view's message queue, after pending layout
     * passes, so widths read then are current. Nothing happens if the scroll view or the container
     * cannot be found.
     */
    public final void scrollToTab(final TextView target, final int index) {
        try {
            final HorizontalScrollView scrollView = (HorizontalScrollView)this.findViewById(R.id.category_flip_scroll);
            if(scrollView == null) return;

            // the tab container is the ancestor whose parent is the R.id.layout view
            View targetTabContainer = null;
            try {
                ViewParent parent = target.getParent();
                while(parent != null) {
                    if(!(parent instanceof View))
                        break;
                    View child = (View)parent;
                    if(child.getParent() instanceof View) {
                        View layoutContainer = (View)child.getParent();
                        if(layoutContainer.getId() == R.id.layout) {
                            targetTabContainer = child;
                            break;
                        }
                    }
                    parent = parent.getParent();
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            if(targetTabContainer == null) return;

            scrollView.post(new TabScrollRunnable(this, scrollView, targetTabContainer, index));
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Replaces the current subcategory in the selections of currentCategory. Example: keys ["N"]
     * with currentSubCategory "N", then nextCategory "X": "N" is removed and "X" added, giving
     * ["X"]. Only the first matching key is removed, and the name shown is then looked up again.
     */
    public final void selectCategory(String nextCategory) {
        if(this.currentSubCategory != null) {
            String currentCategory = this.currentCategory;
            for(int j = 0; j < this.selections.size(); j++) {
                ItemPage select = (ItemPage)this.selections.get(j);

                if(select.title.equals(currentCategory)) {
                    for(int i = 0; i < select.keys.size(); i++) {
                        String interest2 = select.keys.get(i);
                        if(interest2.equals(this.currentSubCategory)) {
                            select.keys.remove(interest2);
                            break;
                        }
                    }
                    break;
                }
            }
        }

        addSelection(this.currentCategory, nextCategory);

        this.currentSubCategory = nextCategory;

        if(this.currentSubCategory != null && !this.currentSubCategory.equals("N")) {
            Interest2 interest2 = InterestDbHelper2.getSubInterest(this.currentSubCategory);
            String interestName = interest2 != null? interest2.name: "";
            this.subCategoryName = interestName;
        } else {
            this.subCategoryName = "전체";
        }
    }

    /**
     * Resets the subcategory state to "N"/"전체" and builds categoryPages for currentCategory. For
     * "170000" it builds three pages from subcategory types 1 to 3; only the first gets an "all"
     * entry, is enabled and starts loading. Otherwise it builds one page per code in
     * categoryCodes, which holds only currentCategory, each with an "all" entry. Each page
     * registers "N" as selected. A null currentCategory throws, and the exception is logged.
     */
    public final void initCategoryTabs() {
        try {
            this.categoriesReady = false;

            this.categoryCodes = new ArrayList();

            //카테고리
            {
                this.categoryCodes.add(currentCategory);
            }

            this.listMode = 1;

            {
                if(this.currentCategory.equals("170000")) {
                    this.listMode = 2;
                }

                this.currentSubCategory = "N";
                this.subCategoryName = "전체";

                ArrayList pages = new ArrayList();
                this.selections = new ArrayList();

                if(this.listMode == 2) {
                    String categoryCode = "170000";
                    {
                        Interest interest = Interest.findById(categoryCode);

                        for(int i = 1; i <= 3; i++) {
                            ItemPage page = new ItemPage(interest);

                            int flags = i;
                            ArrayList source = SomoimUtil.sortByInterest(InterestDbHelper2.getSubInterestsByType(flags));

                            // Only page 1 registers "N" in selections, so the other two typed
                            // pages start with no selection.
                            if(i == 1) {
                                source.add(0, Interest2.createAllInterest(categoryCode));
                                this.addSelection(categoryCode, "N");
                                page.isEnabled = true;
                                page.isLoading = true;
                            } else {
                                page.isEnabled = false;
                                page.isLoading = false;
                            }

                            source.size();
                            page.items = source;
                            page.count = flags;
                            int accentColor = ColorPalette.colorAccent;
                            this.getResources().getColor(R.color.light_gray);
                            this.getResources().getColor(R.color.gray);

                            pages.add(page);
                        }
                    }
                } else {

                    for(int j = 0; j < this.categoryCodes.size(); j++) {
                        String categoryCode = (String)this.categoryCodes.get(j);
                        Interest interest = Interest.findById(categoryCode);
                        ItemPage page = new ItemPage(interest);

                        ArrayList source = SomoimUtil.sortByInterest(InterestDbHelper2.getSubInterests(categoryCode));

                        source.add(0, Interest2.createAllInterest(categoryCode));
                        this.addSelection(categoryCode, "N");

                        source.size();
                        page.items = source;
                        int accentColor = ColorPalette.colorAccent;
                        this.getResources().getColor(R.color.light_gray);
                        this.getResources().getColor(R.color.gray);

                        pages.add(page);
                    }
                }

                this.categoryPages = pages;

            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Copies the category and start index from extras when they are present, and takes the
     * handed-over paging state, clearing the static field so a later launch does not reuse it.
     */
    @Override
    public final void handleIntent(Intent intent) {

        intent.getIntExtra("fromType", 0);

        if(intent.hasExtra("currentCategory")) {
            this.currentCategory = intent.getStringExtra("currentCategory");
        }

        InterestPagingState state = PurchaseHelper.purchaseManager;

        if(state != null) {
            this.restoredState = state;
            PurchaseHelper.purchaseManager = null;
        }

        if(intent.hasExtra("currentPageStartIndex")) {
            this.startIndex = intent.getIntExtra("currentPageStartIndex", 0);
        }
    }

    /**
     * Job 1 calls this from a worker thread, so the visibility change is posted to the UI thread;
     * a call on the main thread applies it at once.
     */
    public final void setFabVisible(boolean isVisible) {
        if(!SomoimHelper.isMainThread()) {
            runOnUiThread(new SwitchRunnable(5, this, isVisible));
        } else {
            FloatingActionButton fab = this.fab;
            if(fab != null) {
                fab.setVisibility(isVisible? View.VISIBLE: View.GONE);
            }
        }
    }

    /**
     * Dispatches by job number: 1 fetches category groups, 2 runs a keyword search, 3 syncs
     * subcategories, and 4 takes an Interest2 in extra[0] and switches to it. Jobs 1 and 2 block
     * on the network, and both return at once while dataModel reports a request in flight.
     */
    @Override
    public final void runTask(int what, Object... extra) {
        switch (what) {
            case 1: {
            Context context = AppContext.context;
            if(this.dataModel.runningRequestToServer) {
                return;
            }

            this.dataModel.runningRequestToServer = true;
            this.dataModel.showLoading = true;
            // The redraw happens before the network call, so the spinner is shown while the
            // request blocks.
            this.reloadData();

            boolean hasError = false;

            try {
                long syncTime = this.dataModel.cursor;

                int fromType = (syncTime == 0) ? 1: 2;

                UserInfo userInfo = UserInfo.getInstance();
                int al = userInfo.ageLine;
                String loc = userInfo.location;
                String loc2 = "N";
                if(Region.isValidCode(userInfo.location2))
                    loc2 = userInfo.location2;

                ArrayList groups = new ArrayList();
                Bundle responseInfo = new Bundle();
                ApiResponse response;

                JSONObject json = ApiRequest.buildDeviceParams();
                json.put("s_t", syncTime);
                json.put("it", this.currentCategory);
                // Unlike loadTopGroups, the chosen subcategory code is sent, and "ran"/"aran" come
                // from the activity fields.
                json.put("it2", this.currentSubCategory);
                if(userInfo.interests != null)
                    json.put("its", userInfo.interests);
                if(loc != null)
                    json.put("loc", loc);
                if(loc2 != null)
                    json.put("loc2", loc2);
                json.put("al", al);
                json.put("ran", this.randomCount);
                json.put("aran", this.adultRandomCount);
                json.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
                if(LocationDetail.isValidCode(userInfo.ngLocation4Id))
                    json.put("ng_loc4", userInfo.ngLocation4Id);
                if(LocationDetail.isValidCode(userInfo.workingLocation4Id))
                    json.put("w_loc4", userInfo.workingLocation4Id);
                if(LocationDetail.isValidCode(userInfo.bookmarkLocation4Id))
                    json.put("b_loc4", userInfo.bookmarkLocation4Id);

                ApiRequest sr = ApiRequest.createWithCallback("group_infos/find_category_groups", json, this, new BundleJsonParser(0, responseInfo, groups));
                sr.retryable = true;
                response = ApiClient.performRequest(sr);

                if(response.hasError) {
                    this.dataModel.hasFailed = true;
                    this.dataModel.showLoading = false;
                    this.reloadData();
                    return;
                }

                syncTime = responseInfo.getLong("s_t");
                String eof = responseInfo.getString("eof");
                int ran = responseInfo.getInt("ran");
                int aran = responseInfo.getInt("aran");

                if(response.resultCode == 100) {
                    // Follow-up pages are checked against loadedGroups; only a first page is
                    // reordered by location priority, while later pages keep the order the server
                    // sent.
                    ArrayList filterList = this.prepareGroups(fromType, groups);
                    ArrayList newList = filterList;
                    if(fromType == 1) {
                        newList = PurchaseHelper.orderGroupsByPriority(newList, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                    }
                    this.runOnUiThread(new GroupListUpdater2(this, eof, newList, ran, aran, fromType, syncTime, 0));

                    // The floating button appears only when a specific subcategory is chosen, that
                    // is when the code is neither null nor "N".
                    String subCategoryCode = this.currentSubCategory;
                    boolean isVisible = subCategoryCode != null && !subCategoryCode.equals("N");
                    this.setFabVisible(isVisible);

                } else {
                    hasError = true;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                hasError = true;
            } finally {
                this.dataModel.runningRequestToServer = false;
            }

            if(hasError) {
                this.dataModel.hasFailed = true;
                this.dataModel.showLoading = false;
                this.reloadData();
            }

            break;
            }
            // Searches within the current category and subcategory for searchWord. The spinner
            // flag is not raised here, unlike job 1. A null or empty word is logged and no request
            // is sent; the running flag is still cleared, and the failure state is not set.
            case 2: {
            if(this.dataModel.runningRequestToServer) {
                return;
            }

            this.dataModel.runningRequestToServer = true;
            this.reloadData();

            boolean hasError = false;

            try {
                String word = this.searchWord;
                if(word != null && word.length() > 0) {
                    UserInfo userInfo = UserInfo.getInstance();
                    int al = userInfo.ageLine;
                    String loc = userInfo.location;
                    String loc2 = "N";
                    if(Region.isValidCode(userInfo.location2))
                        loc2 = userInfo.location2;

                    long syncTime = this.dataModel.cursor;
                    int fromType = (syncTime == 0) ? 1: 2;

                    ArrayList groups = new ArrayList();
                    Bundle responseInfo = new Bundle();
                    ApiResponse response;

                    JSONObject json = ApiRequest.buildDeviceParams();
                    json.put("it", this.currentCategory);
                    json.put("it2", this.currentSubCategory);
                    if(userInfo.interests != null)
                        json.put("its", userInfo.interests);
                    if(loc != null)
                        json.put("loc", loc);
                    if(loc2 != null)
                        json.put("loc2", loc2);
                    json.put("s_t", syncTime);
                    json.put("al", al);
                    if(this.searchWord != null)
                        json.put("key", this.searchWord);
                    json.put("type", 1);
                    json.put("ran", this.randomCount);
                    json.put("aran", this.adultRandomCount);
                    json.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
                    if(LocationDetail.isValidCode(userInfo.ngLocation4Id))
                        json.put("ng_loc4", userInfo.ngLocation4Id);
                    if(LocationDetail.isValidCode(userInfo.workingLocation4Id))
                        json.put("w_loc4", userInfo.workingLocation4Id);
                    if(LocationDetail.isValidCode(userInfo.bookmarkLocation4Id))
                        json.put("b_loc4", userInfo.bookmarkLocation4Id);

                    ApiRequest sr = ApiRequest.createWithCallback("group_infos/search_category_groups", json, this, new ResponseParser(1, responseInfo, groups));
                    sr.retryable = true;
                    response = ApiClient.performRequest(sr);

                    if(response.hasError) {
                        this.dataModel.hasFailed = true;
                        this.dataModel.showLoading = false;
                        this.reloadData();
                        return;
                    }

                    syncTime = responseInfo.getLong("s_t");
                    String eof = responseInfo.getString("eof");
                    int ran = responseInfo.getInt("ran");
                    int aran = responseInfo.getInt("aran");

                    if(response.resultCode == 100) {
                        // Both analytics events are logged only after a successful search
                        // response.
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/searchGroups"));
                        analytics.logEvent("fc_search", SomoimHelper.buildSearchBundle(this.searchWord, 16, "clickSearchBtn"));

                        // Repeats from earlier pages are dropped, and groups in the user's
                        // province are placed first; only a first page is then reordered by
                        // priority.
                        ArrayList sortedList = this.sortByCategory(fromType, groups);
                        ArrayList newList = sortedList;
                        if(fromType == 1) {
                            newList = PurchaseHelper.orderGroupsByPriority(newList, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                        }
                        this.runOnUiThread(new GroupListUpdater2(this, eof, newList, ran, aran, fromType, syncTime, 1));
                    } else {
                        hasError = true;
                    }
                } else {
                    SomoimHelper.logError("search word error = " + this.searchWord);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                hasError = true;
            } finally {
                this.dataModel.runningRequestToServer = false;
            }

            if(hasError) {
                this.dataModel.hasFailed = true;
                this.dataModel.showLoading = false;
                this.reloadData();
            }

            break;
            }
            case 3:
            SomoimUtil.syncInterest2(this.currentCategory);
            break;
            case 4: {
            // extra[0] must be an Interest2; a missing or different argument throws before the try
            // block and is not caught here.
            Interest2 changedInterest = (Interest2)extra[0];

            try {
                this.selectCategory(changedInterest.interest2Id);
                this.pageMode = 1;
                // Paging is reset and the list redrawn before the new fetch, so results for the
                // old subcategory are cleared rather than merged with the new ones.
                this.resetState();
                this.reloadData();
                this.onCleanup();

                if(this.pageMode == 1) {
                    runOnWorker(1);
                } else if(this.pageMode == 2) {
                    runOnWorker(2);
                }

            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            break;
            }
        }
    }


    /**
     * Same filtering as filterTopGroups but checked against loadedGroups; here firstEvent is
     * always replaced, even with null.
     */
    public final ArrayList prepareGroups(int st, ArrayList group) {
        final ChatIdMap excludesMap = st == 2? ChatIdMap.mapKeysOnly(this.loadedGroups): null;

        ArrayList filterList = new ArrayList();

        for (int i = 0, count = group.size(); i < count; i++) {
            MoimGroup item = (MoimGroup) group.get(i);

            String groupId = item.groupId;
            if(groupId == null) continue;
            if(st == 2 && excludesMap != null && excludesMap.containsKey(groupId)) {

                continue;
            }

            item.firstEvent = item.getFirstEvent();

            filterList.add(item);
        }
        return filterList;
    }

    /**
     * Creates a paging state for every interest in the two shuffled lists, each waiting for a
     * server request; groupType is 1 for the user's interests and career ids and 2 for the rest.
     * The lists are disjoint as onCreate builds them, so no entry from the first loop is replaced
     * by the second.
     */
    public final void buildStateMap() {
        HashMap map = new HashMap();

        {
            for (int j = 0, count = this.shuffledCategories.size(); j < count; j++) {
                Interest item = (Interest) this.shuffledCategories.get(j);
                InterestPagingState ld = new InterestPagingState();
                ld.interestId = item.id;
                ld.shouldRequestToServer = true;
                map.put(ld.interestId, ld);
                ld.groupType = 1;
            }
        }

        {
            for (int j = 0, count = this.otherCategories.size(); j < count; j++) {
                Interest item = (Interest) this.otherCategories.get(j);
                InterestPagingState ld = new InterestPagingState();
                ld.interestId = item.id;
                ld.shouldRequestToServer = true;
                map.put(ld.interestId, ld);
                ld.groupType = 2;
            }
        }

        this.stateMap = map;
    }

    // groups in the user's own province come first
    public final ArrayList sortByCategory(int fromType, ArrayList group) {
        // Relative order is kept within each bucket. Example: with location "A", groups g1(B),
        // g2(A), g3(A) come out as g2, g3, g1.
        String currentLocal1Code = UserInfo.getInstance().location;
        final ChatIdMap excludesMap = fromType == 2? ChatIdMap.mapKeysOnly(this.loadedGroups): null;

        ArrayList currentProvinceList = new ArrayList();
        ArrayList otherList = new ArrayList();
        ArrayList filterList = new ArrayList();

        for (int i = 0, count = group.size(); i < count; i++) {
            MoimGroup item = (MoimGroup) group.get(i);

            String groupId = item.groupId;
            if(groupId == null) continue;
            if(fromType == 2 && excludesMap != null && excludesMap.containsKey(groupId)) {

                continue;
            }

            // With a null code every group goes to otherList, as do groups with a null local1Id.
            if(currentLocal1Code != null && currentLocal1Code.equals(item.local1Id)) {
                currentProvinceList.add(item);
            } else {
                otherList.add(item);
            }

        }

        filterList.addAll(currentProvinceList);
        filterList.addAll(otherList);

        return filterList;
    }

}
