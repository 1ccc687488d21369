/*
 * Search tab screen that turns a typed word into interest suggestions from local tables, sends the
 * chosen word to the group search endpoint and shows the returned groups in a paged list. onCreate
 * loads recent search words and the member's interest chips, wires the views and registers a
 * notification receiver. onResume and onPause apply a reset requested through the static
 * pendingReset flag. runTask(1) lets only one request run at a time, using
 * dataModel.runningRequestToServer as the guard. It orders and filters the fetched groups, then
 * posts them to the UI thread together with the server's cursor, random codes and eof marker.
 * resetSearch clears the paging state so the next request starts again from the first page.
 */
package com.dralevel.somoim.ui;

import app.analytics.SwitchRunnable;
import app.base.NeighborBaseActivity;
import app.chip.ChipAdapter;
import app.core.AppContext;
import app.handlers.IntentEventReceiver;
import app.handlers.SearchAdapter;
import app.handlers.SearchChipAdapter;
import app.handlers.SearchClickListener2;
import app.handlers.SearchResultUpdater;
import app.handlers.CallbackDispatcher;
import app.handlers.MenuClickListener;
import app.handlers.JsonBundleParser2;
import app.handlers.TaskRunnable;
import app.db.InterestDbHelper;
import app.db.InterestDbHelper2;
import app.db.MemberInterestHelper;
import app.db.SearchWordTempDb;
import app.model.ChatIdMap;
import app.model.Interest;
import app.model.Interest2;
import app.model.InterestItem;
import app.model.ItemPage;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.SearchHistory;
import app.model.UserInfo;
import app.net.ApiClient;
import listeners.ScrollListener;
import app.state.PagingState;
import app.ui.ActivityTextWatcher;
import app.ui.EditorActionHandler;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.chipview.ChipView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public class FCTabSearchActivity extends NeighborBaseActivity {

    /**
     * Weak reference to the resumed instance, replaced on every onResume. onDestroy clears it only
     * when it is null or still points at this instance, so destroying an older screen does not
     * wipe a newer screen's reference.
     */
    public static WeakReference activityRef;
    /**
     * Static request for a reload, checked in both onPause and onResume. resetState clears it
     * first, so each request is applied only once.
     */
    public static boolean pendingReset;
    public FirebaseAnalytics analytics;
    public EditText searchEdit;
    public ViewHelper searchButtonHolder;
    public FloatingActionButton fab;
    public View chipViewContainer;
    public View clearButton;
    /**
     * Sent to the server as "key". runTask(1) logs an error and sends nothing when this is blank.
     */
    public String searchWord;
    public ArrayList suggestions;
    public ItemPage chipData;
    public ArrayList interestTags;
    /**
     * When set and its interest2Id is valid, the request adds ibac, cit2 and cit2n, and the
     * analytics value becomes 250 instead of 16.
     */
    public SearchHistory selectedCity;
    /**
     * Groups already shown. In sort mode 2, fetched groups whose ids appear here are dropped.
     * resetSearch empties it.
     */
    public ArrayList recentGroups;
    /**
     * Recent search history, newest first. addRecentLocation caps it at 20 entries.
     */
    public ArrayList recentLocations;
    public ArrayList categories;
    /**
     * Sent as "ran", and altRandomCode is sent as "aran". Both are zeroed by resetSearch, and the
     * values the server returns go to SearchResultUpdater.
     */
    public int randomCode;
    public int altRandomCode;
    public String category;
    public int page = 1;
    public boolean loadingFlag;
    /**
     * Sent as "typ". A value of 2 keeps only groups that have a first event, through
     * filterGroupsWithLocation. handleIntent sets it to 1.
     */
    public int searchType;
    /**
     * Loaded from the "DBOffAutoSaveSearchWord" preference. While it is true, addRecentLocation
     * returns at once and records nothing.
     */
    public boolean autoSaveSearch;
    public String searchSource;

    @Override
    public final Activity asActivity() {
        return this;
    }

    @Override
    public final void onBindViews() {
        refreshListWhenReady();
    }

    @Override
    public final void onHomeSelected() {
        // Hides the keyboard first. The tab switch happens only when the tab bar instance exists
        // and AppContext.pendingTabIndex is zero or more.
        onCleanup();
        FCTabBarActivity activity = FCTabBarActivity.getInstance();
        if ((activity != null) && (AppContext.pendingTabIndex >= 0)) {
            activity.selectTabOnUiThread(AppContext.pendingTab);
        }
    }

    public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 16);

    public final ScrollListener scrollListener = new ScrollListener(11, this);
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(22, this);
    public final SearchClickListener2 chipClickListener = new SearchClickListener2(this, 0);
    public final SearchClickListener2 cityClickListener = new SearchClickListener2(this, 1);
    public final SearchClickListener2 groupClickListener = new SearchClickListener2(this, 2);
    public final SearchClickListener2 interestClickListener = new SearchClickListener2(this, 3);
    public final SearchClickListener2 moreClickListener = new SearchClickListener2(this, 4);

    /**
     * Synchronized so two threads cannot run overlapping reloads. It re-reads the recent words and
     * the auto-save preference, replaces the suggestions with an empty list, rebuilds the interest
     * chips and redraws the list.
     */
    public final synchronized void resetState() {
        Context context = AppContext.appContext;
        pendingReset = false;
        this.recentLocations = SearchWordTempDb.getRecentWords();
        this.autoSaveSearch = SomoimUtil.getPrefBoolean("DBOffAutoSaveSearchWord");
        this.suggestions = new ArrayList();
        loadRecentSearches();
        reloadData();
    }

    @Override
    public final void onHeaderReady() {
    }

    @Override
    public final void onSetupContent() {
    }

    public final void initViews() {
        try {
            // All view wiring sits in one try block. A missing view stops the wiring that follows
            // it, and the exception is only logged.
            initActionBar(null, true);

            clearButton = findViewById(R.id.search_clearbutton);
            clearButton.setOnClickListener(new SearchClickListener2(this, 5));
            // Starts hidden. The text watcher and click handlers decide when it appears.
            clearButton.setVisibility(View.GONE);

            View bgButton = findViewById(R.id.search_bgbutton);
            bgButton.setOnClickListener(new SearchClickListener2(this, 6));

            searchEdit = (EditText) findViewById(R.id.search_searchedit);
            searchEdit.setHint("검색어 입력");
            searchEdit.setHintTextColor(ColorPalette.colorDivider);
            searchEdit.addTextChangedListener(textWatcher);
            searchEdit.setOnEditorActionListener(new EditorActionHandler(8, this));

            searchButtonHolder = new ViewHelper(0);
            searchButtonHolder.headerView = findViewById(R.id.search_btn_layout);
            searchButtonHolder.iconImage = (ImageView) findViewById(R.id.search_btn_image);
            searchButtonHolder.headerView.setOnClickListener(new SearchClickListener2(this, 7));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRefreshData() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The data setup and the view setup each have their own try block, so a failure while
        // loading data still lets the views be built. The receiver registration sits outside both
        // blocks.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabsearch);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            this.dataModel = new PagingState();

            this.recentGroups = new ArrayList();
            this.categories = Interest.getDisplayed();
            this.page = 1;
            this.recentLocations = SearchWordTempDb.getRecentWords();
            this.autoSaveSearch = SomoimUtil.getPrefBoolean("DBOffAutoSaveSearchWord");

            this.suggestions = new ArrayList();
            loadRecentSearches();

            postToApp(new io.adrop.ads.TaskRunnable(18));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initViews();
            initRecyclerView();

            setRecyclerAdapter(new SearchAdapter(this), false);
            // recyclerView is used only after initRecyclerView and setRecyclerAdapter have run, so
            // this line must stay below them.
            recyclerView.setOnScrollListener(scrollListener);

            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            if (fab != null) {
                fab.setOnClickListener(new MenuClickListener(2, this));
                // The button stays hidden until runTask(1) finishes a successful search and calls
                // setFabVisible(true).
                fab.setVisibility(View.GONE);
                this.fab = fab;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            synchronized (FCTabSearchActivity.class) {
                if ((activityRef == null) || (activityRef.get() == this)) {
                    activityRef = null;
                }
            }

            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // Hides the keyboard before any pending reset is applied.
            onCleanup();

            if (FCTabSearchActivity.pendingReset) {
                resetState();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            synchronized (FCTabSearchActivity.class) {
                activityRef = new WeakReference(this);
            }

            if (FCTabSearchActivity.pendingReset) {
                resetState();
            }

            SomoimUtil.maybeRequestReview(this);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCleanup() {
        try {
            View current = this.searchEdit;
            if (current != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Safe to call from any thread. Off the main thread it re-posts itself as a SwitchRunnable
     * that carries the flag. On the main thread it switches between VISIBLE and GONE, and does
     * nothing when no button was found.
     */
    public final void setFabVisible(final boolean visible) {
        if (!SomoimHelper.isMainThread()) {
            this.runOnUiThread(new SwitchRunnable(8, this, visible));
            return;
        }

        if (this.fab != null) {
            this.fab.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A blank word clears the suggestions and redraws the list. Any other word matches displayed
     * interest2 names that contain it. Words of two or more characters also match interest1
     * categories and append each category's sub-interests. For example, "a" runs only the first
     * query, while "ab" runs both. The result is posted to the UI thread as TaskRunnable code 9.
     */
    public final void searchInterests(final String word) {
        try {
            if (TextHelper.isBlank(word)) {
                Context context = AppContext.appContext;

                ArrayList suggestions = this.suggestions;
                if (suggestions != null) {
                    suggestions.clear();
                }

                reloadData();
                refreshListWhenReady();
                return;
            }

            // The word is bound as a parameter inside '%…%'. It is never pasted into the SQL text,
            // but any % or _ characters in the word still act as LIKE wildcards.
            ArrayList suggestions = InterestDbHelper2.getInstance().query("SELECT * FROM interest2 WHERE is_display = 'Y' AND name LIKE ?", new String[]{'%' + word + '%'}, false);
            if (word.length() >= 2) {
                ArrayList interests = InterestDbHelper.getInstance().queryInterests("SELECT * FROM interest1 WHERE is_display = 'Y' AND name LIKE ?", new String[]{'%' + word + '%'}, false);

                Iterator iterator = interests.iterator();
                while (iterator.hasNext()) {
                    Interest interest = (Interest) iterator.next();
                    ArrayList subInterests = InterestDbHelper2.getSubInterests(interest.id);

                    // add sub-interests of matching categories unless already listed
                    label:
                    for (Iterator iterator2 = subInterests.iterator(); iterator2.hasNext(); ) {
                        Interest2 sub = (Interest2) iterator2.next();
                        for (Iterator iterator3 = suggestions.iterator(); iterator3.hasNext(); ) {
                            Interest2 existing = (Interest2) iterator3.next();
                            // A sub-interest is skipped only when both its id and its name match
                            // an entry already listed. The same id with a different name is still
                            // added.
                            if (TextHelper.safeEquals(existing.interest2Id, sub.interest2Id) && TextHelper.safeEquals(existing.name, sub.name)) {
                                continue label;
                            }
                        }
                        suggestions.add(sub);
                    }
                }
            }

            this.runOnUiThread(new TaskRunnable(this, 9, suggestions));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds a new list with the given entry first, then the older entries whose searchWord
     * differs. For example, adding "a" to [b, a, c] gives [a, b, c]. The list then replaces the
     * old one and the word is written back to SearchWordTempDb.
     */
    public static void addRecentLocation(final FCTabSearchActivity activity, SearchHistory location) {
        try {
            if (activity.autoSaveSearch) {
                Context context = AppContext.appContext;
                return;
            }

            // newest entry first, duplicates dropped, at most 20 entries
            ArrayList recentLocations = new ArrayList();
            recentLocations.add(location);

            Iterator iterator = activity.recentLocations.iterator();
            while (iterator.hasNext()) {
                SearchHistory existing = (SearchHistory) iterator.next();
                if (!TextHelper.safeEquals(existing.searchWord, location.searchWord)) {
                    recentLocations.add(existing);
                }

                // The size is checked after each add, so the list holds at most 20 entries. With
                // 25 distinct older entries, only the 19 newest are kept after the new one.
                if (recentLocations.size() >= 20) {
                    break;
                }
            }
            activity.recentLocations = recentLocations;

            SearchWordTempDb.deleteWord(location);
            SearchWordTempDb.insertWord(location);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onLoadData() {
    }

    @Override
    public final void runTask(final int n, final Object... word) {
        switch (n) {
            case 1: {
                if (this.dataModel.runningRequestToServer) {
                    Context context = AppContext.appContext;
                    return;
                }
                this.dataModel.runningRequestToServer = true;
                reloadData();

                try {
                    final String searchWord = this.searchWord; //search key
                    Context context = AppContext.appContext;

                    // This return leaves through finally, but it skips the eof marking after the
                    // try block.
                    if (TextHelper.isBlank(searchWord)) {
                        SomoimHelper.logError("search word error = " + this.searchWord);
                        return;
                    }

                    final UserInfo userInfo = UserInfo.getInstance();
                    final int ageLimit = userInfo.ageLine;

                    final String location = userInfo.location;
                    // "N" is sent whenever the second region code is invalid. Because the variable
                    // is never null, loc2 is always sent.
                    String locationCode2 = "N";
                    if (Region.isValidCode(userInfo.location2)) {
                        locationCode2 = userInfo.location2;
                    }

                    // A zero cursor means a first page, so it uses mode 1. Mode 1 adds priority
                    // ordering, and mode 2 drops groups already in recentGroups.
                    long serverTime = this.dataModel.cursor;
                    // 1 when no cursor is set yet, otherwise 2
                    int searchMode = 2;
                    if (serverTime == 0) {
                        searchMode = 1;
                    }

                    final JSONObject nParams = ApiRequest.buildDeviceParams();
                    if (location != null) {
                        nParams.put("loc", location);
                    }
                    if (locationCode2 != null) {
                        nParams.put("loc2", locationCode2);
                    }
                    nParams.put("s_t", serverTime);
                    nParams.put("al", ageLimit);
                    if (this.searchWord != null) {
                        nParams.put("key", this.searchWord);
                    }
                    nParams.put("ran", this.randomCode);
                    nParams.put("aran", this.altRandomCode); // alternative ran
                    nParams.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
                    if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                        nParams.put("ng_loc4", (Object) userInfo.ngLocation4Id);
                    }
                    if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                        nParams.put("w_loc4", (Object) userInfo.workingLocation4Id);
                    }
                    if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                        nParams.put("b_loc4", (Object) userInfo.bookmarkLocation4Id);
                    }

                    // Used only in the fc_search analytics bundle. It is 16 by default and 250
                    // when a valid city interest is selected.
                    int ibackupValue = 16; // default value
                    if (this.selectedCity != null && Interest2.isValidId(this.selectedCity.interest2Id)) {
                        Objects.toString(this.selectedCity);
                        nParams.put("ibac", (Object) "Y");
                        nParams.put("cit2", this.selectedCity.interest2Id);
                        nParams.put("cit2n", this.selectedCity.interest2Name);
                        ibackupValue = 250;
                    }
                    nParams.put("typ", this.searchType);
                    nParams.put("utyp", 3);

                    final Bundle responseData = new Bundle();
                    ArrayList fetchedGroups = new ArrayList();
                    // The parser fills responseData and fetchedGroups. The s_t, eof, ran and aran
                    // values are read from responseData once the request returns.
                    final ApiRequest apiRequest = ApiRequest.createWithCallback("group_infos/search_groups", nParams, this, new JsonBundleParser2(9, responseData, fetchedGroups));
                    apiRequest.retryable = true;

                    final ApiResponse apiResponse = ApiClient.performRequest(apiRequest);
                    // On an error response, the list is marked finished, the more button is hidden
                    // and the list is redrawn. The finally block still clears the busy flag.
                    if (apiResponse.hasError) {
                        this.dataModel.eof = true;
                        this.dataModel.showMoreButton = false;
                        this.reloadData();
                        return;
                    }

                    serverTime = responseData.getLong("s_t");
                    String eof = responseData.getString("eof");
                    int requestRandomCode = responseData.getInt("ran");
                    int requestAltRandomCode = responseData.getInt("aran");

                    // Only result code 100 counts as success. Any other code falls through to the
                    // eof marking below the try block.
                    if (apiResponse.resultCode == 100) {
                        this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/searchGroups"));
                        this.analytics.logEvent("fc_search", SomoimHelper.buildSearchBundle(this.searchWord, ibackupValue, this.searchSource));

                        // Groups pass through sortGroups, which drops duplicates and puts
                        // same-region groups first. The priority ordering is applied only on the
                        // first page, and the event filter only for search type 2.
                        fetchedGroups = this.sortGroups(searchMode, fetchedGroups);
                        if(searchMode == 1) {
                            fetchedGroups = PurchaseHelper.orderGroupsByPriority(fetchedGroups, userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id, userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                        }
                        if (this.searchType == 2) {
                            fetchedGroups = filterGroupsWithLocation(fetchedGroups);
                        }

                        final int finalRandomCode = requestRandomCode;
                        final int finalAltRandomCode = requestAltRandomCode;
                        final ArrayList finalGroups = fetchedGroups;
                        final int finalSearchMode = searchMode;
                        final long finalServerTime = serverTime;
                        final String finalEof = eof;
                        this.runOnUiThread(new SearchResultUpdater(this, finalRandomCode, finalAltRandomCode, finalGroups, finalSearchMode, finalServerTime, finalEof));

                        // Shown after every successful page. setFabVisible moves the call to the
                        // UI thread itself.
                        this.setFabVisible(true);
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    this.dataModel.runningRequestToServer = false;
                }

                // Reached when an exception is thrown or the result code is not 100. It stops
                // further paging.
                this.dataModel.eof = true;
                this.dataModel.showMoreButton = false;
                this.reloadData();
                break;
            }
            default:
        }
    }

    /**
     * Loads the interests of the current member, found by fcid, into interestTags, then turns them
     * into chip data.
     */
    public final void loadRecentSearches() {
        try {
            UserInfo myUserInfo = UserInfo.getInstance();
            interestTags = MemberInterestHelper.getInterestsByMember(myUserInfo.fcid);

            buildChipData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Copies each InterestItem's ids and interest2Name into a new Interest2, then stores the
     * output of Interest2.splitNames as the chip list. chipData is assigned last, so a failure
     * leaves the previous chips in place.
     */
    public final void buildChipData() {
        try {
            ItemPage chipPage = new ItemPage();
            ArrayList chipAppliers = new ArrayList();

            for (Object item : interestTags) {
                InterestItem interestItem = (InterestItem) item;
                Interest2 interest = new Interest2();
                interest.interest1Id = interestItem.interest1Id;
                interest.interest2Id = interestItem.interest2Id;
                interest.name = interestItem.interest2Name;

                chipAppliers.add(interest);
            }

            chipPage.items = Interest2.splitNames(chipAppliers);

            int chipBackground = ColorPalette.colorAccent;
            int chipBackgroundSelected = getResources().getColor(R.color.fc_white);
            int chipTextColor = getResources().getColor(R.color.gray);
            chipData = chipPage;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Off the main thread it re-posts itself with SwitchRunnable 29. It needs both
     * chipViewContainer and chipData, and builds a fresh SearchChipAdapter with dp_8 item spacing
     * and dp_11 line spacing on each call.
     */
    public final void updateChips() {
        if (!SomoimHelper.isMainThread()) {
            this.runOnUiThread(new app.handlers.SwitchRunnable(29, this));
            return;
        }
        try {
            if (this.chipViewContainer != null) {
                ChipView chipView = (ChipView) this.chipViewContainer.findViewById(R.id.chipview);
                if (this.chipData != null) {
                    ArrayList chips = this.chipData.items;
                    ChipAdapter adapter = new SearchChipAdapter(this);
                    adapter.itemSpacing = this.getResources().getDimensionPixelSize(R.dimen.dp_8);
                    adapter.lineSpacing = this.getResources().getDimensionPixelSize(R.dimen.dp_11);

                    chipView.setAdapter(adapter);
                    chipView.setChipList(chips);
                    chipView.setOnChipClickListener(new CallbackDispatcher(19, this));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns false for a null or empty list, or on any exception. Otherwise it compares the given
     * id with the groupId of the last entry in recentGroups.
     */
    public static boolean isLastSearched(final FCTabSearchActivity activity, final String interestItem) {
        try {
            if ((activity.recentGroups == null) || (activity.recentGroups.size() <= 0)) {
                return false;
            }

            boolean lastItem = false;
            boolean secondLastItem = false;
            if (activity.recentGroups.size() >= 1) {
                ArrayList recentGroups = activity.recentGroups;
                MoimGroup lastGroup = (MoimGroup) recentGroups.get(recentGroups.size() - 1);
                lastItem = lastGroup.groupId.equals(interestItem);
            } else if (activity.recentGroups.size() >= 2) {
                ArrayList recentGroups = activity.recentGroups;
                MoimGroup secondLastGroup = (MoimGroup) recentGroups.get(recentGroups.size() - 2);
                secondLastItem = secondLastGroup.groupId.equals(interestItem);
            }

            return lastItem || secondLastItem;

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return false;
    }

    /**
     * Skips groups with no id. In mode 2 it also skips ids already in recentGroups. It fills in
     * firstEvent, then splits the rest by whether local1Id equals the user's location, keeping the
     * original order within each part. For example, A(same), B(other), C(same) becomes [A, C, B].
     */
    public final ArrayList sortGroups(final int sortMode, final ArrayList list) {
        final String location = UserInfo.getInstance().location;
        ChatIdMap recentGroupIds = null;
        if (sortMode == 2) {
            recentGroupIds = ChatIdMap.mapKeysOnly(this.recentGroups);
        }

        ArrayList sameLocation = new ArrayList();
        ArrayList otherLocation = new ArrayList();
        ArrayList sortedList = new ArrayList();

        // groups already loaded are skipped; groups in the user's region come first
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            MoimGroup group = (MoimGroup) iterator.next();
            if (group.groupId == null) {
                continue;
            }
            if ((sortMode == 2) && (recentGroupIds != null) && recentGroupIds.containsKey(group.groupId)) {
                Context context = AppContext.appContext;
                continue;
            }
            group.firstEvent = group.getFirstEvent();
            if ((location != null) && location.equals(group.local1Id)) {
                sameLocation.add(group);
            } else {
                otherLocation.add(group);
            }
        }

        sortedList.addAll(sameLocation);
        sortedList.addAll(otherLocation);
        return sortedList;
    }

    /**
     * Refreshes each group's events and keeps only groups with a non-empty event list and a
     * non-null first event, then sorts them with MoimGroup.sortList. If an exception is thrown,
     * the groups collected so far are returned unsorted.
     */
    public static ArrayList filterGroupsWithLocation(ArrayList groups) {
        ArrayList result = new ArrayList();
        ArrayList filteredGroups = new ArrayList();

        try {
            for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
                MoimGroup group = (MoimGroup) iterator.next();
                group.refreshEvents();

                if ((group.eventList != null) && (group.eventList.size() != 0)) {
                    group.firstEvent = group.getFirstEvent();
                    if (group.firstEvent == null) {
                        continue;
                    }

                    result.add(group.firstEvent);
                    filteredGroups.add(group);
                }
            }

            MoimGroup.sortList(filteredGroups);
            return filteredGroups;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return filteredGroups;
    }

    /**
     * A fresh PagingState resets the paging. An empty recentGroups means the mode 2 duplicate
     * check starts over, and the random codes go back to 0 for the next request.
     */
    public final void resetSearch() {
        try {
            this.dataModel = new PagingState();
            this.dataModel.showMoreButton = true;
            this.recentGroups = new ArrayList();

            this.randomCode = 0;
            this.altRandomCode = 0;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void openMakeEvent(MoimGroup group) {
        Intent intent = FCMakeEventActivity.createIntent(this, 16);
        // The group extra is optional. A null group opens the screen without one.
        if (group != null) {
            intent.putExtra("group", group);
        }
        launch(intent);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Ignores the intent's contents and always switches to search type 1.
        this.searchType = 1;
    }
}
