/*
 * Searches groups by a typed word. While typing, it suggests interests that match the text from
 * the local interest tables. It pages group results from the "group_infos/search_groups" endpoint.
 * runTask(1) builds the request from the user profile and the paging cursor and waits for the
 * response. It then reorders the groups (same-region first, purchase priority on the first page,
 * and event filtering for groupType 2) and hands them to a SearchResultUpdater on the UI thread.
 * dataModel (a PagingState) holds the cursor, eof and in-flight flag for these steps, and
 * resetSearch replaces it. Recent search words are kept in memory, up to 20, and mirrored to
 * SearchWordTempDb.
 */
package com.dralevel.somoim.ui;

import app.ui.ActivityTextWatcher;
import app.ui.EditorActionHandler;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.base.ToolbarActivity;
import app.chip.ChipAdapter;
import app.db.InterestDbHelper;
import app.db.InterestDbHelper2;
import app.db.MemberInterestHelper;
import app.db.SearchWordTempDb;
import app.handlers.ActionTask2;
import app.handlers.ResponseParser;
import app.handlers.ListUpdateTask5;
import app.handlers.MultiListener;
import app.handlers.IntentEventReceiver;
import app.handlers.SearchAdapter;
import app.handlers.SearchChipAdapter;
import app.handlers.SearchClickListener;
import app.handlers.SearchResultUpdater;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.MoimGroup;
import app.model.Interest;
import app.model.Interest2;
import app.model.InterestItem;
import app.model.ItemPage;
import app.model.LocationDetail;
import app.model.Region;
import app.model.SearchHistory;
import app.model.UserInfo;
import app.net.ApiClient;
import listeners.ScrollListener;
import app.state.PagingState;
import app.analytics.SwitchRunnable;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.chipview.ChipView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.adrop.ads.TaskRunnable;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 *  검색 액티비티
 */
public class FCSearchMoimActivity extends ToolbarActivity {

    private static final String HINT_TEXT = "검색어 입력";

    public EditText searchEdit;
    public ViewHelper searchButtonHolder;
    /**
     * Groups already shown. sortEvents uses it to drop repeated ids on later pages, and
     * isRecentSearch reads its last entry.
     */
    public ArrayList eventList;
    public ArrayList interestList;

    /**
     * Static, so it is shared by every instance. The next onResume clears it and finishes the
     * activity, and onCreate resets it to false.
     */
    public static boolean finishOnResume;
    public String lastSearchWord;

    /**
     * Sent as "ran" on each request. The response's "ran" goes to SearchResultUpdater, and
     * resetSearch sets it back to 0.
     */
    public int randomCount;
    /**
     * Sent as "aran", and handled the same way as randomCount.
     */
    public int adRandomCount;

    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The fromType extra is read back in handleIntent; values 48 to 51 choose the page-view
     * analytics event logged in onCreate.
     */
    public static Intent newIntent(Activity activity, int fromType) {
        Intent intent = new Intent(activity, FCSearchMoimActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    public int pageNumber = 1;
    public ArrayList suggestions;
    public String searchWord;
    public int groupType;
    public int fromType; // 어디서 시작 했는가
    public String searchLabel;
    public boolean fromMainActivity;

    /**
     * One SearchClickListener exists for each of codes 0 to 4; initViews creates codes 5 to 7 on
     * its own views.
     */
    public final ScrollListener scrollListener = new ScrollListener(8, this);
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(21, this);
    public final SearchClickListener recentWordClickListener = new SearchClickListener(this, 0);
    public final SearchClickListener recentWordDeleteListener = new SearchClickListener(this, 1);
    public final SearchClickListener clearRecentWordsListener = new SearchClickListener(this, 2);
    public final SearchClickListener suggestionClickListener = new SearchClickListener(this, 3);
    public final SearchClickListener groupClickListener = new SearchClickListener(this, 4);
    public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 11);

    @Override
    public final void handleIntent(Intent intent) {
        // groupType defaults to 1. A value of 2 makes runTask keep only groups that have events,
        // via filterEvents.
        fromType = intent.getIntExtra("fromType", 0);
        groupType = intent.getIntExtra("type", 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears a flag left set by an earlier instance, so this new screen is not finished on its
        // first onResume.
        finishOnResume = false;

        setContentView(R.layout.activity_searchmoim);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // 데이터 모델 초기화
        try {
            dataModel = new PagingState();
            eventList = new ArrayList();
            interestList = Interest.getDisplayed();

            pageNumber = 1;

            // The in-memory recent list that addRecentCity prepends to and trims.
            recentCities = SearchWordTempDb.getRecentWords();
            // When this preference is true, addRecentCity returns without storing anything.
            autoSaveEnabled = SomoimUtil.getPrefBoolean("DBOffAutoSaveSearchWord");
            suggestions = new ArrayList();

            // Its own try, so a failure while building chips is logged without skipping the
            // postToApp call below.
            try {
                chipSourceList = MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid);
                buildChipList();
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            postToApp(new TaskRunnable(8));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 뷰와 어댑터 초기화
        try {
            initViews();
            initRecyclerView();

            setRecyclerAdapter(new SearchAdapter(this), false);
            // Paging on scroll goes through scrollListener, built with this activity.
            recyclerView.setOnScrollListener(scrollListener);

            FloatingActionButton fbtn = (FloatingActionButton) findViewById(R.id.fab);
            // The layout may lack the FAB. It starts hidden and only appears once a search page
            // succeeds, through setFabVisible(true).
            if ( fbtn != null ) {
                fbtn.setOnClickListener(new ViewClickListener(26, this));
                fbtn.setVisibility(View.GONE);
                fabButton = fbtn;
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        IntentFilter f = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        // Registered for the activity's whole lifetime and unregistered in onDestroy, where a
        // failure to unregister is only logged.
        registerReceiverSafe(notificationReceiver, f);

        // tabHome, tabInterest, drariRex, settingTab 에서만 받는다.
        {
            String fromString = null;
            // Only fromType values 48 to 51 log the page-view event. Any other value, including
            // the default 0, skips it.
            switch (fromType) {
                case 48: fromString = "clickSearchBtnInTabHome"; break;
                case 49: fromString = "clickSearchBtnInTabInterest"; break;
                case 50: fromString = "clickSearchBtnInDrariRex"; break;
                case 51: fromString = "clickSearchBtnInTabSetting"; break;
            }
            if ( fromString != null ) {
                mFirebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(fromString));
            }
        }
        // Logged on every creation, whatever the fromType.
        mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitSearchMoim"));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Hides the soft keyboard through onCleanup, then sets
            // FCTabSearchActivity.pendingReset on every pause.
            onCleanup();
            FCTabSearchActivity.pendingReset = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if ( FCSearchMoimActivity.finishOnResume ) {
            FCSearchMoimActivity.finishOnResume = false;
            finish();
        }
    }

    public View chipContainer;
    public ArrayList chipSourceList;
    public ItemPage chipGroup;

    /**
     * Turns the member's InterestItem rows into Interest2 chips, with names from interest2Name,
     * and stores the result of Interest2.splitNames as chipGroup for showChips to render. If
     * chipSourceList is null, the loop throws, the error is logged and chipGroup keeps its old
     * value.
     */
    public final void buildChipList() {
        try {
            ItemPage group = new ItemPage();

            ArrayList chips = new ArrayList();
            for (Object item : chipSourceList) {
                InterestItem interestItem = (InterestItem) item;
                Interest2 interest2 = new Interest2();
                interest2.interest1Id = interestItem.interest1Id;
                interest2.interest2Id = interestItem.interest2Id;
                interest2.name = interestItem.interest2Name;
                chips.add(interest2);
            }
            group.items = Interest2.splitNames(chips);

            int selectedTextColor = ColorPalette.colorAccent;
            int selectedBoxColor = getResources().getColor(R.color.fc_white);
            int unselectedBoxColor = getResources().getColor(R.color.gray);

            chipGroup = group;

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void showChips() {
        // Calls from a background thread are reposted to the UI thread through ActionTask2(24) and
        // return at once, because ChipView may only be touched on the UI thread.
        if ( SomoimHelper.isMainThread() == false ) {
            runOnUiThread(new ActionTask2(24, this));
            return;
        }

        try {
            final View vChipParent = chipContainer;
            // Nothing is drawn until both chipContainer and chipGroup have been set.
            if (vChipParent != null) {
                final ChipView v = (ChipView) vChipParent.findViewById(R.id.chipview);
                if (chipGroup != null) {
                    final ArrayList items = chipGroup.items;
                    final ChipAdapter adapter = new SearchChipAdapter(this);
                    adapter.itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
                    adapter.lineSpacing = getResources().getDimensionPixelSize(R.dimen.dp_11);
                    v.setAdapter(adapter);
                    v.setChipList(items);
                    v.setOnChipClickListener(new MultiListener(6, this));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Wires the clear button (code 5), background button (code 6) and search button (code 7), sets
     * up the EditText with its text watcher and editor action handler, and gives it focus. Any
     * missing view throws, and the exception is caught and logged.
     */
    public final void initViews() {
        try {
            this.initActionBar(null, true);

            final View btn = findViewById(R.id.search_clearbutton);
            btn.setOnClickListener(new SearchClickListener(this, 5));
            clearButton = btn;
            // Kept hidden at start; an empty search box has nothing to clear.
            btn.setVisibility(View.GONE);


            findViewById(R.id.search_bgbutton).setOnClickListener(new SearchClickListener(this, 6));

            searchEdit = (EditText) findViewById(R.id.search_searchedit);
            searchEdit.setHint(HINT_TEXT);
            searchEdit.setHintTextColor(ColorPalette.colorDivider);
            searchEdit.addTextChangedListener(textWatcher);
            searchEdit.setOnEditorActionListener(new EditorActionHandler(7, this));

            EditText et = searchEdit;
            if ( et != null ) {
                et.requestFocus();
            }

            searchButtonHolder = new ViewHelper(0);
            searchButtonHolder.headerView = findViewById(R.id.search_btn_layout);
            searchButtonHolder.iconImage = (ImageView) findViewById(R.id.search_btn_image);
            searchButtonHolder.headerView.setOnClickListener(new SearchClickListener(this, 7));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCleanup() {
        try {
            EditText et = searchEdit;
            if ( et != null ) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

/////////////////////////////////////////////


    @Override
    public final void runTask(int code, Object... args) {
        // Only code 1, the group search request, is handled; every other code is ignored.
        if ( code == 1 ) {

            // Allows one request at a time. The finally block below clears the flag on every exit
            // from the try, including the early returns.
            if ( this.dataModel.runningRequestToServer ) {
                return;
            }
            this.dataModel.runningRequestToServer = true; // 1. start

            reloadData();

            requestFailed:
            {
                try {
                    String searchKey = this.searchWord;

                    // A blank word only logs and returns. The finally still clears the flag, and
                    // eof and the more button are left unchanged.
                    if ( TextHelper.isBlank(searchKey) ) {
                        SomoimHelper.logError("search word error = " + searchWord);
                        return;
                    }

                    UserInfo user = UserInfo.getInstance();
                    int ageLevel = user.ageLine;
                    String location = user.location;
                    String location2 = user.location2;
                    // A second location that is not a valid region code is sent as "N" instead.
                    if (!Region.isValidCode(location2)) {
                        location2 = "N";
                    }

                    // 쿼리조건
                    long cursor = dataModel.cursor;
                    int searchType;
                    // A cursor of 0 means the first page (searchType 1), and any other value means
                    // a next page (searchType 2). sortEvents and the priority ordering below
                    // depend on this value.
                    if ( cursor == 0L ) {
                        searchType = 1;
                    } else {
                        searchType = 2;
                    }

                    JSONObject params = ApiRequest.buildDeviceParams();
                    String interestIds = user.interests;
                    if (interestIds != null) {
                        params.put("its", interestIds);
                    }
                    if ( location != null ) {
                        params.put("loc", location);
                    }
                    if ( location2 != null ) {
                        params.put("loc2", location2);
                    }
                    params.put("s_t", cursor); // 처음 불러올때는 0, 그 다음부터는 s_t
                    params.put("al", ageLevel);
                    if ( searchKey != null ) {
                        params.put("key", searchKey);
                    }
                    params.put("ran", randomCount);
                    params.put("aran", adRandomCount);
                    params.put("age", SomoimUtil.yymmddToYear(user.birth));

                    if ( LocationDetail.isValidCode(user.ngLocation4Id) ) {
                        params.put("ng_loc4", user.ngLocation4Id);
                    }
                    if ( LocationDetail.isValidCode(user.workingLocation4Id) ) {
                        params.put("w_loc4", user.workingLocation4Id);
                    }
                    if ( LocationDetail.isValidCode(user.bookmarkLocation4Id) ) {
                        params.put("b_loc4", user.bookmarkLocation4Id);
                    }

                    // Defaults to 16. It becomes 250 when a selected city carries a valid
                    // interest2Id, and the same flag then adds ibac, cit2 and cit2n. openEvent
                    // picks 16 or 250 by the same test.
                    int searchLimit = 16;
                    SearchHistory selectedCity = this.selectedCity;
                    if ( selectedCity != null && Interest2.isValidId(selectedCity.interest2Id) ) {
                        Objects.toString(selectedCity);
                        params.put("ibac", "Y");
                        params.put("cit2", selectedCity.interest2Id);
                        params.put("cit2n", selectedCity.interest2Name);
                        searchLimit = 250;
                    }

                    params.put("typ", groupType);
                    params.put("utyp", 3);

                    ArrayList newGroups = new ArrayList();

                    // ResponseParser(3) fills this bundle with s_t, eof, ran and aran and adds the
                    // parsed groups to newGroups.
                    Bundle serverInfoBundle = new Bundle(); // serverTime, eof, randomCount, adRandomCount
                    ApiRequest request = ApiRequest.createWithCallback("group_infos/search_groups",
                            params, this, new ResponseParser(3, serverInfoBundle, newGroups));
                    request.retryable = true;
                    // Returns an ApiResponse directly, so the result is read only after the call
                    // completes, on this thread.
                    ApiResponse response = ApiClient.performRequest(request);
                    // On a transport error, paging stops (eof true, more button hidden) and the
                    // list is redrawn before returning.
                    if ( response.hasError ) {
                        dataModel.eof = true;
                        dataModel.showMoreButton = false;
                        reloadData();
                        return;
                    }

                    long serverTime = serverInfoBundle.getLong("s_t");
                    String eof = serverInfoBundle.getString("eof");
                    int newRandomCount = serverInfoBundle.getInt("ran");
                    int newAdRandomCount = serverInfoBundle.getInt("aran");

                    int statusCode = response.resultCode;
                    // Any result code other than 100 jumps to the failure block after this try,
                    // once finally has cleared the flag.
                    if (statusCode != 100) {
                        break requestFailed;
                    }

                    // success: status code = 100
                    mFirebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/searchGroups"));
                    mFirebaseAnalytics.logEvent("fc_search", SomoimHelper.buildSearchBundle(searchWord, searchLimit, searchLabel));


                    ArrayList finalNewGroups = sortEvents(searchType, newGroups);
                    // Only the first page goes through PurchaseHelper's priority order, using the
                    // user's location, neighbour and working-area ids. Later pages keep the order
                    // from sortEvents.
                    if ( searchType == 1 ) { // 첫 조회일 때
                        finalNewGroups = PurchaseHelper.orderGroupsByPriority(finalNewGroups,
                                user.location,
                                user.getNeighborIds(),
                                user.ngLocation3Id,
                                user.neighborId,
                                user.workingLocation4Id,
                                user.workingNeighborId
                        );
                    }
                    ArrayList finalNewGroups2;
                    boolean jobTypeJob = groupType == 2;
                    if ( jobTypeJob ) {
                        finalNewGroups2 = filterEvents(finalNewGroups);
                    } else {
                        finalNewGroups2 = finalNewGroups;
                    }

                    // All list and paging-state updates happen inside the updater on the UI
                    // thread, using the server time as the next cursor input.
                    final SearchResultUpdater updater = new SearchResultUpdater(this, eof, finalNewGroups2, newRandomCount, newAdRandomCount, searchType, serverTime);
                    runOnUiThread(updater);

                    setFabVisible(true);

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    break requestFailed;
                } finally {
                    // Runs on every way out of the try: returns, the break from the catch, and the
                    // normal end.
                    this.dataModel.runningRequestToServer = false; // 2. end
                }// try
                // The success path returns here, so only a break reaches the failure block below.
                return;
            }

            // if failed
            dataModel.eof = true;
            dataModel.showMoreButton = false;
            reloadData();
        }
    }

    /**
     * Keeps only groups whose eventList, after refreshEvents, is non-empty and that have a first
     * event. It stores that event in firstEvent, then orders the kept groups with
     * MoimGroup.sortList. If an exception occurs, the groups collected before it are still
     * returned.
     */
    public static ArrayList filterEvents(ArrayList newGroups) {

        ArrayList filteredList = new ArrayList();
        ArrayList filteredGroupList = new ArrayList();

        try {

            for (Object item : newGroups) {
                MoimGroup group = (MoimGroup) item;
                group.refreshEvents();
                ArrayList eventList = group.eventList;
                if ( eventList == null || eventList.size() == 0 ) {
                    continue;
                }

                Event e = group.getFirstEvent();
                group.firstEvent = e;
                if ( e == null ) {
                    continue;
                }
                filteredList.add(e);
                filteredGroupList.add(group);
            }

            MoimGroup.sortList(filteredGroupList);


        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return filteredGroupList;
    }

    /**
     * Does nothing without a valid group id. The limit passed to FCEventActivity is 250 when a
     * selected city has a valid interest2Id, and 16 otherwise.
     */
    public final void openEvent(MoimGroup group, Event event, boolean scrollToEvent) {
        if ( group != null && MoimGroup.isValidGroupId(group.groupId) ) {
            SearchHistory city = this.selectedCity;
            Intent intent = FCEventActivity.newIntent(this, group, city != null && Interest2.isValidId(city.interest2Id) ? 250 : 16);
            if ( scrollToEvent ) {
                intent.putExtra("KEY_SCROLL_TO_EVENT", true);
            }
            if ( event != null ) {
                intent.putExtra("event", event);
            }
            launch(intent);
        }
    }

    /**
     * Skips groups with a null id. On a next page (type 2) it also skips ids already in eventList.
     * It sets firstEvent on each kept group and puts groups whose local1Id equals the user's
     * location first, keeping the server order within each part. Example: user location "A" and
     * results [g1(B), g2(A), g3(null id)] give [g2, g1].
     */
    public final ArrayList sortEvents(int nextSearchType, ArrayList resultList) {

        String neighborLocation = UserInfo.getInstance().location;
        ChatIdMap chatIds = null;
        if ( nextSearchType == 2 ) {
            chatIds = ChatIdMap.mapKeysOnly(eventList);
        }

        // 우선순위 모임 리스트( local1이 같은 모임 )
        ArrayList priorityGroups = new ArrayList();
        ArrayList normalGroups = new ArrayList();
        ArrayList finalNewGroups = new ArrayList();

        for (Object item : resultList) {
            MoimGroup group = (MoimGroup) item;

            String groupId = group.groupId;
            if ( groupId == null ) {
                continue;
            }

            if ( nextSearchType == 2 && chatIds != null && chatIds.containsKey(groupId) ) {
                continue;
            }

            Event e = group.getFirstEvent();
            group.firstEvent = e;

            if ( neighborLocation != null && neighborLocation.equals(group.local1Id) ) {
                priorityGroups.add(group);
            } else {
                normalGroups.add(group);
            }
        }

        finalNewGroups.addAll(priorityGroups);
        finalNewGroups.addAll(normalGroups);

        return finalNewGroups;
    }

    /**
     * Starts a fresh PagingState with the more button on and clears the shown groups and both
     * random counters, so the next runTask(1) asks for the first page.
     */
    public final void resetSearch() {
        try {
            dataModel = new PagingState();
            dataModel.showMoreButton = true;
            eventList = new ArrayList();

            randomCount = 0;
            adRandomCount = 0;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    /**
     * 검색어로 관심사를 찾는다
     */
    public final void searchInterests(String keyword) {
        try {
            if ( TextHelper.isBlank(keyword) ) {
                if ( suggestions != null ) {
                    suggestions.clear();
                }
                reloadData();
                resetSearch();
                return;
            }

            String sql = "SELECT * FROM interest2" +
                    " WHERE is_display = 'Y' AND name LIKE ?";

            ArrayList tempSuggestions = InterestDbHelper2.getInstance().query(sql, new String[] {"%"+keyword+"%"}, false);

            // A one-character keyword would match too many parent categories, so parent lookup
            // starts at two characters.
            if ( keyword.length() >= 2 ) {
                sql = "SELECT * FROM interest1" +
                        " WHERE is_display = 'Y' AND name LIKE ?";
                ArrayList parents = InterestDbHelper.getInstance().queryInterests(sql, new String[] {"%"+keyword+"%"}, false);
                for (Object item : parents) {
                    Interest parentInterest = (Interest) item;
                    ArrayList subInterests = InterestDbHelper2.getSubInterests(parentInterest.id);
                    for (Object item2 : subInterests) {
                        Interest2 subInterest = (Interest2) item2;
                        // 복수 추가를 막는다.
                        boolean conflictFound = false;
                        for (Object item3 : tempSuggestions) {
                            Interest2 existing = (Interest2) item3;
                            if ( TextHelper.safeEquals(existing.interest2Id, subInterest.interest2Id)
                                    && TextHelper.safeEquals(existing.name, subInterest.name)) {
                                conflictFound = true;
                                break;
                            }
                        }
                        if ( conflictFound ) {
                            continue;
                        }
                        tempSuggestions.add(subInterest);
                    }
                }
            }
            runOnUiThread(new ListUpdateTask5(this, 28, tempSuggestions));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void setFabVisible(final boolean b) {
        // Called from runTask on a background thread, so it reposts itself to the UI thread with
        // SwitchRunnable(6) before touching the view.
        if ( SomoimHelper.isMainThread() == false ) {
            runOnUiThread(new SwitchRunnable(6, this, b));
            return;
        }
        FloatingActionButton fbtn = fabButton;
        if ( fbtn != null ) {
            fbtn.setVisibility(b?View.VISIBLE:View.GONE);
        }
    }

    public FloatingActionButton fabButton;

    /////////////////////////////////////////////////////////////////////////
    //region button events

    public View clearButton;
    public SearchHistory selectedCity;
    public ArrayList recentCities;
    public boolean autoSaveEnabled;

    /**
     * Returns true when groupId equals the id of the last group in eventList. A null or empty list
     * gives false, and any exception is logged and also gives false.
     */
    public static boolean isRecentSearch(FCSearchMoimActivity activity, String groupId) {
        try {
            if ( activity.eventList == null ) {
                return false;
            }
            boolean found1 = false;
            boolean found2 = false;

            int size = activity.eventList.size();
            if ( size >= 1 ) {
                found1 = ((MoimGroup) activity.eventList.get(activity.eventList.size() - 1)).groupId.equals(groupId);
            } else if ( activity.eventList.size() >= 2 ) {
                found2 = ((MoimGroup) activity.eventList.get(activity.eventList.size() - 2)).groupId.equals(groupId);
            }

            if ( found1 || found2 ) {
                return true;
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return false;
    }


    /**
     * Moves city to the front of the recent list and drops any older entry with the same search
     * word. The list is capped at 20 entries. The stored copy is updated by deleting and then
     * inserting city. Nothing is done when autoSaveEnabled is true.
     */
    public static void addRecentCity(FCSearchMoimActivity activity, SearchHistory city) {
        try {
            if ( activity.autoSaveEnabled ) {
                return;
            }
            ArrayList newList = new ArrayList();
            newList.add(city);
            for (Object item : activity.recentCities) {
                SearchHistory tempChip = (SearchHistory) item;
                if ( TextHelper.safeEquals(tempChip.searchWord, city.searchWord) == false ) {
                    newList.add(tempChip);
                }
                if ( newList.size() >= 20 ) {
                    break;
                }
            }
            activity.recentCities = newList;
            SearchWordTempDb.deleteWord(city);
            SearchWordTempDb.insertWord(city);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
    //endregion
}
