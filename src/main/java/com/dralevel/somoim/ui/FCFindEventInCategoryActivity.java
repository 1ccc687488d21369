/*
 * Shows the groups of one interest category, narrowed by a chosen sub-category or a typed search
 * word, and pages them in from the server. onCreate builds sub-category tab pages from the local
 * interest database, wires the search bar and list, and passes task codes to runOnWorker. runTask
 * handles four codes: 1 fetches category groups, 2 fetches search results, 3 syncs sub-interests,
 * and 4 switches sub-category and restarts loading. Fetched groups are de-duplicated against the
 * shown list when appending, reduced to those with a first event, sorted, and handed to the UI
 * thread. The PagingState in dataModel is shared by all of these: its cursor decides first page
 * versus append, and its running flag keeps loads from overlapping.
 */
package com.dralevel.somoim.ui;

import app.analytics.SwitchRunnable;
import app.base.ToolbarActivity;
import app.db.InterestDbHelper2;
import app.dialog.BroadcastDispatcher;
import app.handlers.ActionClickListener4;
import app.handlers.FindEventCategoryAdapter;
import app.handlers.FindEventClickListener;
import app.handlers.ItemListUpdater;
import app.handlers.JsonFieldReader;
import app.handlers.JsonFieldReader2;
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
import app.state.PagingState;
import app.ui.ActivityTextWatcher;
import app.ui.EditorActionHandler;
import app.util.ColorPalette;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.AppContext;

import listeners.ScrollListener;

import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;

public class FCFindEventInCategoryActivity extends ToolbarActivity {
	public static final int NO_VALUE = 0;

	/**
	 * Chooses which load task a sub-category change restarts. Task 4 sets it to 1 and then runs
	 * task 1 while it is 1, or task 2 while it is 2.
	 */
	public int loadState = 1;
	/**
	 * Category id taken from the launching intent's "currentCategory" extra. initTabs dereferences
	 * it, so a missing extra makes initTabs throw and only log.
	 */
	public String currentCategory;
	/**
	 * Selected sub-category id, sent as "it2". "N" stands for the whole category and is the value
	 * initTabs starts with.
	 */
	public String currentSubCategory;
	public String selectedName;
	/**
	 * Category ids that get a tab page in the default tab mode; initTabs fills it with the current
	 * category only.
	 */
	public ArrayList locationKeys;
	public FirebaseAnalytics analytics;
	public ArrayList categoryTabs;
	/**
	 * ItemPage list whose title is a category id and whose keys hold the sub-category ids
	 * registered for it. addLocationToTab and changeSubCategory maintain it.
	 */
	public ArrayList locationTabs;
	/**
	 * Set to 2 when the category is "170000", which gets three typed pages, and to 1 otherwise,
	 * which gets one page per entry of locationKeys.
	 */
	public int tabMode;

	public EditText searchEdit;
	public View clearButton;
	public String searchWord;
	/**
	 * Groups already shown. filterGroups and sortGroupsByLocation use their ids to drop repeats
	 * when a later page is appended, and initSearchState empties it.
	 */
	public ArrayList filteredGroups;
	/**
	 * Along with ageRandomCount, holds the server's "ran"/"aran" values, which are echoed back as
	 * "ran"/"aran" in each request. Both restart at zero in initSearchState.
	 */
	public int randomCount;
	public int ageRandomCount;

	public FloatingActionButton fab;

	/**
	 * Listeners are created with fixed mode codes bound to this activity; onCreate attaches the
	 * scroll listener to the recycler.
	 */
	public final ScrollListener scrollListener = new ScrollListener(5, this);
	public final ActivityTextWatcher searchTextWatcher = new ActivityTextWatcher(11, this);
	public final BroadcastDispatcher notificationReceiver = new BroadcastDispatcher(13, this);

	/**
	 * Registers subCategory under the page titled category, creating that page if none matches.
	 * Example: with one page "X" holding [N], the call ("X","A") gives [N, A], and repeating it
	 * changes nothing. The call ("Y","A") appends a new page "Y" holding [A]. Only the first page
	 * whose title matches is examined.
	 */
	public final void addLocationToTab(String category, String subCategory) {
		ArrayList pageList = this.locationTabs;
		int pageSize = pageList.size();
		int subIndex = NO_VALUE;

		for (int pageIndex = NO_VALUE; pageIndex < pageSize; pageIndex++) {
			ItemPage pageItem = (ItemPage) pageList.get(pageIndex);
			String pageTitle = pageItem.title;
			ArrayList subCategoryList = pageItem.keys;

			if (pageTitle.equals(category)) {
				int subSize = subCategoryList.size();

				while (subIndex < subSize) {
					String item = (String) subCategoryList.get(subIndex);
					subIndex++;
					if (item.equals(subCategory)) {
						return;
					}
				}

				// Reached only when no key matched, so this method never adds the same id twice to
				// a page.
				subCategoryList.add(subCategory);
				return;
			}
		}

		ItemPage pageItem = new ItemPage(category);
		pageItem.keys.add(subCategory);
		this.locationTabs.add(pageItem);
	}

	/**
	 * Swaps the registered sub-category for the current category and recomputes the label. The
	 * previous id is removed from the first matching page only, and the new one is then added
	 * through addLocationToTab. Example: previous "N" and new "A" turn [N] into [A]. selectedName
	 * becomes the name stored for "A", or an empty string when the database has none. Null or "N"
	 * gets the same fixed label that initTabs sets.
	 */
	public final void changeSubCategory(String currentSubCategory) {
		String previousSubCategory = this.currentSubCategory;
		if (previousSubCategory != null) {
			String category = this.currentCategory;
			ArrayList items = this.locationTabs;
			int pageSize = items.size();

			pageLoop:
			for (int pageIndex = NO_VALUE; pageIndex < pageSize; pageIndex++) {

				ItemPage pageItem = (ItemPage) items.get(pageIndex);
				String title = pageItem.title;
				ArrayList subCategoryList = pageItem.keys;

				if (!title.equals(category)) {
					continue;
				}

				int subSize = subCategoryList.size();
				for (int subIndex = NO_VALUE; subIndex < subSize; subIndex++) {
					String item = (String) subCategoryList.get(subIndex);
					if (item.equals(previousSubCategory)) {
						// remove(Object) drops the first equal string, and the labelled break ends
						// both loops once one id is gone.
						subCategoryList.remove(item);
						break pageLoop;
					}
				}
			}
		}

		addLocationToTab(this.currentCategory, currentSubCategory);
		String name;
		this.currentSubCategory = currentSubCategory;
		if (currentSubCategory != null && !currentSubCategory.equals("N")) {
			Interest2 subInterest2 = InterestDbHelper2.getSubInterest(this.currentSubCategory);
			if (subInterest2 != null) {
				name = subInterest2.name;
			} else {
				name = "";
			}
		} else {
			name = "\uc804\uccb4";
		}
		this.selectedName = name;
	}

	/**
	 * Keeps groups that have an id and stores each one's first event in firstEvent. In mode 2 (a
	 * later page) it also drops groups whose id is already in filteredGroups. Example: with
	 * filteredGroups ids {a, b} and input [b, c, no-id], mode 2 returns [c] and mode 1 returns [b,
	 * c].
	 */
	public final ArrayList filterGroups(int mode, ArrayList newGroups) {
		ChatIdMap existingIdMap = null;
		if (mode == 2) {
			existingIdMap = ChatIdMap.mapKeysOnly(this.filteredGroups);
		}
		ArrayList filteredList = new ArrayList();
		int addSize = newGroups.size();
		for (int addIndex = NO_VALUE; addIndex < addSize; addIndex++) {
			MoimGroup group = (MoimGroup) newGroups.get(addIndex);
			String groupId = group.groupId;
			if (groupId != null && (mode != 2 || existingIdMap == null || !existingIdMap.containsKey(groupId))) {
				group.firstEvent = group.getFirstEvent();
				filteredList.add(group);
			}
		}
		return filteredList;
	}

	/**
	 * Applies the same null-id and repeat filtering as filterGroups but does not set firstEvent.
	 * It reorders the groups: those whose local1Id equals the user's location come first, then the
	 * rest, each part keeping input order. Example: with user location L, input [g1@M, g2@L, g3@L]
	 * gives [g2, g3, g1]. With no user location every group goes to the second part, so the order
	 * is unchanged.
	 */
	public final ArrayList sortGroupsByLocation(int mode, ArrayList newGroups) {

		String currentUserLocation = UserInfo.getInstance().location;
		ChatIdMap existingIdMap = null;
		if (mode == 2) {
			existingIdMap = ChatIdMap.mapKeysOnly(this.filteredGroups);
		}

		ArrayList nearbyList = new ArrayList();
		ArrayList otherList = new ArrayList();
		ArrayList resultList = new ArrayList();

		int size = newGroups.size();
		int index = NO_VALUE;

		for (; index < size; index++) {
			MoimGroup localGroup = (MoimGroup) newGroups.get(index);
			String groupId = localGroup.groupId;
			if (groupId != null) {
				// groups that are already listed are skipped
				if (mode == 2 && existingIdMap != null && existingIdMap.containsKey(groupId)) {
					continue;
				}
				String local1Id = localGroup.local1Id;
				if (currentUserLocation != null && currentUserLocation.equals(local1Id)) {
					nearbyList.add(localGroup);
				} else {
					otherList.add(localGroup);
				}
			}

		}
		resultList.addAll(nearbyList);
		resultList.addAll(otherList);
		return resultList;
	}

	/**
	 * Resets paging for a fresh query. Replacing the PagingState discards the previous cursor and
	 * end flag, and the shown list and both random counters restart. Exceptions are logged, not
	 * thrown.
	 */
	public final void initSearchState() {
		try {
			this.dataModel = new PagingState();
			this.dataModel.showMoreButton = true;
			this.filteredGroups = new ArrayList();
			this.randomCount = NO_VALUE;
			this.ageRandomCount = NO_VALUE;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Builds the tab pages from the local interest database and registers "N" as the starting
	 * sub-category. Category "170000" gets three pages from getSubInterestsByType(1..3); only the
	 * first gets an all-entry, and each page's count is its type. Any other category gets one page
	 * per locationKeys entry, each with an all-entry. categoryTabs is replaced only if no step
	 * throws.
	 */
	public final void initTabs() {
		try {
			this.locationKeys = new ArrayList();
			this.locationKeys.add(this.currentCategory);

			this.tabMode = 1;

			if (this.currentCategory.equals("170000")) {
				this.tabMode = 2;
			}

			this.currentSubCategory = "N";
			this.selectedName = "\uc804\uccb4";
			ArrayList tabList = new ArrayList();
			// locationTabs is rebuilt here so the addLocationToTab calls below start from an empty
			// registry.
			this.locationTabs = new ArrayList();

			if (this.tabMode == 2) {
				Interest category = Interest.findById("170000");

				for (int midValue = 1; midValue <= 3; ++midValue) {
					ItemPage pageData = new ItemPage(category);

					ArrayList itemList = InterestDbHelper2.getSubInterestsByType(midValue);

					if (midValue == 1) {
						Interest2 allItem = Interest2.createAllInterest("170000");
						// Inserting at index 0 makes the all-entry the first choice on the page.
						itemList.add(NO_VALUE, allItem);
						this.addLocationToTab("170000", "N");
					}

					itemList.size();
					pageData.items = itemList;
					pageData.count = midValue;

					int colorPrimary = ColorPalette.colorAccent;
					int lightGrayColor = this.getResources().getColor(R.color.light_gray);
					int grayColor = this.getResources().getColor(R.color.gray);
					tabList.add(pageData);
				}

			} else {
				Iterator subCategoryIter = this.locationKeys.iterator();
				for (; subCategoryIter.hasNext(); ) {
					String subCategory = (String) subCategoryIter.next();
					Interest mainCategory = Interest.findById(subCategory);
					ItemPage tabItem = new ItemPage(mainCategory);
					ArrayList subCategoryList = InterestDbHelper2.getSubInterests(subCategory);

					Interest2 allItem = Interest2.createAllInterest(subCategory);
					subCategoryList.add(NO_VALUE, allItem);
					this.addLocationToTab(subCategory, "N");

					subCategoryList.size();
					tabItem.items = subCategoryList;

					int colorPrimary = ColorPalette.colorAccent;
					int lightGrayColor = this.getResources().getColor(R.color.light_gray);
					int grayColor = this.getResources().getColor(R.color.gray);

					tabList.add(tabItem);
				}
			}

			this.categoryTabs = tabList;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Sets the toolbar title to the category's name, lets the toolbar react to scrolling, and
	 * wires the search bar. The clear button starts hidden, text changes go to searchTextWatcher,
	 * editor actions go to an EditorActionHandler, and the cover button over the field is shown
	 * with a FindEventClickListener in mode 0. After the toolbar step, an exception stops the rest
	 * of the setup and is only logged.
	 */
	public final void initViews() {
		try {
			this.initActionBar(Interest.getName(this.currentCategory), true);
			View appBarLayout = this.findViewById(R.id.fc_toolbar);
			if (appBarLayout != null) {
				try {
					// If the toolbar's params are not AppBarLayout.LayoutParams the cast throws; the
					// inner catch keeps the search bar setup below running.
					AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
					layoutParams.setScrollFlags(0x15);
					appBarLayout.setLayoutParams(layoutParams);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}

			// #### 상단 검색창 관련 시작 ####
			this.clearButton = this.findViewById(R.id.search_clearbutton);
			ActionClickListener4 actionClickListener = new ActionClickListener4(11, this);
			this.clearButton.setOnClickListener(actionClickListener);
			this.clearButton.setVisibility(View.GONE);
			this.searchEdit = (EditText) this.findViewById(R.id.search_searchedit);
			EditText searchEditText = this.searchEdit;
			searchEditText.setHint("\ubaa8\uc784\uc744 \uac80\uc0c9\ud574\ubcf4\uc138\uc694."); //모임을 검색해보세요.
			searchEditText.setHintTextColor(ColorPalette.colorLightGray);
			searchEditText.addTextChangedListener(this.searchTextWatcher);
			EditorActionHandler editorActionHandler = new EditorActionHandler(3, this);
			searchEditText.setOnEditorActionListener(editorActionHandler);
			View coverButton = this.findViewById(R.id.search_cover_btn);
			coverButton.setVisibility(View.VISIBLE);
			FindEventClickListener findEventListener = new FindEventClickListener(this, 0);
			coverButton.setOnClickListener(findEventListener);
			this.adjustInputMode();
			// #### 상단 검색창 관련 끝 ####
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Compares targetId with the local1Id of the first group in sourceList. An empty list or a
	 * null local1Id gives false.
	 */
	public static boolean isFirstItemMatch(FCFindEventInCategoryActivity activity, ArrayList sourceList, String targetId) {
		boolean isMatch = false;
		if (!sourceList.isEmpty()) {
			Iterator groupIter = sourceList.iterator();
			// only the first group is compared
			if (groupIter.hasNext()) {

				MoimGroup group = (MoimGroup) groupIter.next();

				if (group.local1Id != null && group.local1Id.equals(targetId)) {
					isMatch = true;
				}
			}
		}
		return isMatch;
	}

	/**
	 * Returns true when the last shown group's groupId equals targetId. A null filteredGroups
	 * gives false; a null groupId throws inside the try, is logged, and also gives false.
	 */
	public static boolean isLastTwoMatch(FCFindEventInCategoryActivity activity, String targetId) {
		try {
			boolean isLastMatch = false;
			boolean isSecondLastMatch = false;
			if (activity.filteredGroups != null) {
				if (activity.filteredGroups.size() >= 1) {
					ArrayList filteredList = activity.filteredGroups;
					MoimGroup lastGroup = (MoimGroup) filteredList.get(filteredList.size() - 1);
					if (lastGroup.groupId.equals(targetId)) {
						isLastMatch = true;
					}
				} else if (activity.filteredGroups.size() >= 2) {
					ArrayList filteredList = activity.filteredGroups;
					MoimGroup groupAtTwoPrev = (MoimGroup) filteredList.get(filteredList.size() - 2);
					if (groupAtTwoPrev.groupId.equals(targetId)) {
						isSecondLastMatch = true;
					}
				}
				if (isLastMatch || isSecondLastMatch) {
					return true;
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return false;
	}

	/**
	 * Refreshes each group's events and keeps only groups with a non-empty event list and a
	 * non-null first event, storing that event on the group. It then orders the kept groups with
	 * MoimGroup.sortList. On an exception it logs and returns what was kept so far, unsorted if
	 * the sort was not reached.
	 */
	public static ArrayList filterVisibleGroups(ArrayList groups) {

		ArrayList firstEvents = new ArrayList();
		ArrayList validGroups = new ArrayList();

		try {
			int groupSize = groups.size();

			for (int groupIndex = NO_VALUE; groupIndex < groupSize; groupIndex++) {
				MoimGroup group = (MoimGroup) groups.get(groupIndex);
				group.refreshEvents();

				ArrayList eventList = group.eventList;

				if (eventList != null && eventList.size() != 0) {
					Event firstEvent = group.getFirstEvent();
					group.firstEvent = firstEvent;

					if (firstEvent != null) {
						firstEvents.add(firstEvent);
						validGroups.add(group);
					}
				}
			}
			MoimGroup.sortList(validGroups);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return validGroups;
	}

	/**
	 * Returns true only when tabCount is neither 0 nor -1 and currentKey differs from searchWord.
	 * When searchWord is "160000", a currentKey of "010000" also gives false. Example: with
	 * tabCount 2 and searchWord "160000", currentKey "010000" gives false and "020000" gives true.
	 * A null searchWord throws inside the try and yields false.
	 */
	public static boolean shouldFilterCategory(FCFindEventInCategoryActivity activity, String searchWord, String currentKey, int tabCount) {
		boolean matched = false;

		if (tabCount != 0 && tabCount != -1) {
			try {
				if (!searchWord.equals("160000")) {
					if (!currentKey.equals(searchWord)) {
						matched = true;
					}
				} else {
					if (!currentKey.equals(searchWord)) {
						if (!currentKey.equals("010000")) {
							matched = true;
						}
					}
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
		return matched;
	}

	/**
	 * Hides the soft keyboard from the search field's window; runs from onPause and after a
	 * sub-category change.
	 */
	@Override
	public final void onCleanup() {
		try {
			EditText searchEditText = this.searchEdit;
			if (searchEditText != null) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Reads the category to show; without the extra, currentCategory keeps its previous value.
	 */
	@Override
	public final void handleIntent(Intent caller) {

		if (caller.hasExtra("currentCategory")) {
			this.currentCategory = caller.getStringExtra("currentCategory");
		}

		caller.getIntExtra("fromType", 0);
	}

	/**
	 * Setup order matters. dataModel and filteredGroups exist before any task code is passed on,
	 * and tabs are built before views. Task 3 (interest sync) is requested before the first load,
	 * task 1. The two try blocks are separate, so a failure while building tabs still lets the
	 * views and adapter be set up. The receiver registered here is released in onDestroy.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_findeventincategory);
		this.analytics = FirebaseAnalytics.getInstance(this);

		try {
			this.dataModel = new PagingState();
			this.filteredGroups = new ArrayList();
			this.initTabs();
			this.runOnWorker(3);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		try {
			this.initViews();
			FindEventCategoryAdapter adapter = new FindEventCategoryAdapter(this);
			this.setRecyclerAdapter(adapter, false);
			this.recyclerView.setOnScrollListener(this.scrollListener);
			FloatingActionButton fabButton = (FloatingActionButton) this.findViewById(R.id.fab);
			if (fabButton != null) {

				FindEventClickListener findEventListener = new FindEventClickListener(this, 1);
				fabButton.setOnClickListener(findEventListener);
				fabButton.setVisibility(View.GONE);
				this.fab = fabButton;
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
		this.registerReceiverSafe(this.notificationReceiver, filter);

		this.runOnWorker(1);

		this.analytics.logEvent("somoim_android_2022",
				SomoimHelper.buildSingleParamBundle("group", "/visitFindGroupInCategory"));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {

			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the try keeps that from escaping onDestroy.
			this.unregisterReceiver(this.notificationReceiver);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			this.onCleanup();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Dispatches on taskCode; codes other than 1 to 4 do nothing. Tasks 1 and 2 follow one
	 * pattern. They read s_t, eof, ran and aran from a Bundle the reader fills, and filter the
	 * returned groups. They then hand the list, with resultMode, to an ItemListUpdater on the UI
	 * thread. Task 2 posts with a trailing 1 and task 1 with a trailing 0.
	 */
	@Override
	public final void runTask(int taskCode, Object... params) {
		Context ctx;
		JSONObject requestBody;
		UserInfo userInfo;
		int mode;
		String location;
		String location2;
		long offset;
		int ageLimit;
		int ranCount;
		int ageRanCount;
		ArrayList groupList;
		ApiRequest request;
		ApiResponse response;
		Bundle extraData;
		long sessionTime;
		String eof;
		int lastCount;
		ArrayList result;
		String screenName;
		String searchText;
		String subCategory;

		if (taskCode != 1) {
			if (taskCode != 2) {
				if (taskCode == 3) {
					SomoimUtil.syncInterest2(this.currentCategory);
					return;
				}
				if (taskCode == 4) {
					// params[0] must be the chosen Interest2. Its id becomes the sub-category
					// before paging is reset, so the next request sends the new "it2".
					Interest2 item = (Interest2) params[0];
					try {
						this.changeSubCategory(item.interest2Id);
						this.loadState = 1;
						this.initSearchState();
						this.reloadData();
						this.onCleanup();

						if (this.loadState == 1) {
							this.runOnWorker(1);
							return;
						}
						if (this.loadState == 2) {
							this.runOnWorker(2);
							return;
						}
					} catch (Exception exception) {
						SomoimHelper.logException(exception);
						return;
					}
					return;
				}
			} else {
				ctx = AppContext.context;
				// runningRequestToServer makes a second load return at once while one is in
				// flight. The finally block clears it on every exit from the try, including the
				// early returns.
				if (this.dataModel.runningRequestToServer) {
					return;
				}

				this.dataModel.runningRequestToServer = true;

				this.reloadData();

				try {
					// A null or empty search word only logs an error. The flag is still cleared by
					// finally, but paging is not marked finished.
					if (this.searchWord != null && this.searchWord.length() > 0) {
						userInfo = UserInfo.getInstance();
						ageLimit = userInfo.ageLine;
						location = userInfo.location;
						if (Region.isValidCode(userInfo.location2)) {
							location2 = userInfo.location2;
						} else {
							location2 = "N";
						}

						offset = this.dataModel.cursor;
						int resultMode = 2;
						// Example: cursor 0 gives resultMode 1, so results are taken as a first
						// page; cursor 20 gives 2, and repeats of shown groups are dropped.
						if (offset == 0L) {
							resultMode = 1;
						}

						requestBody = ApiRequest.buildDeviceParams();
						requestBody.put("it", this.currentCategory);
						requestBody.put("it2", this.currentSubCategory);
						String interests = userInfo.interests;
						if (interests != null) {
							requestBody.put("its", interests);
						}

						if (location != null) {
							requestBody.put("loc", location);
						}
						if (location2 != null) {
							requestBody.put("loc2", location2);
						}
						requestBody.put("s_t", offset);
						requestBody.put("al", ageLimit);

						String key = this.searchWord;
						if (key != null) {
							requestBody.put("key", key);
						}

						requestBody.put("type", 1);
						requestBody.put("ran", this.randomCount);
						requestBody.put("aran", this.ageRandomCount);

						int age = SomoimUtil.yymmddToYear(userInfo.birth);
						requestBody.put("age", age);

						if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
							requestBody.put("ng_loc4", userInfo.ngLocation4Id);
						}
						if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
							requestBody.put("w_loc4", userInfo.workingLocation4Id);
						}
						if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
							requestBody.put("b_loc4", userInfo.bookmarkLocation4Id);
						}

						groupList = new ArrayList();
						extraData = new Bundle();

						JsonFieldReader2 reader = new JsonFieldReader2(0, extraData, groupList);
						request = ApiRequest.createWithCallback("group_infos/search_category_groups", requestBody, this, reader);
						request.retryable = true;

						response = ApiClient.performRequest(request);
						if (!response.hasError) {
							sessionTime = extraData.getLong("s_t");
							eof = extraData.getString("eof");
							ranCount = extraData.getInt("ran");
							ageRanCount = extraData.getInt("aran");
							if (response.resultCode == 100) {
								screenName = "/searchGroups";
								this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(screenName));

								searchText = this.searchWord;
								lastCount = 16;
								subCategory = "clickSearchBtn";
								this.analytics.logEvent("fc_search", SomoimHelper.buildSearchBundle(searchText, lastCount, subCategory));

								// Search results are ordered with the user's region first before
								// the visibility filter runs.
								result = filterVisibleGroups(sortGroupsByLocation(resultMode, groupList));
								this.runOnUiThread(new ItemListUpdater(this, ranCount, ageRanCount, result, resultMode, sessionTime, eof, 1));
								return;
							}
						} else {
							// A request error ends paging: eof is set and the more button hidden,
							// so no further page is asked for.
							PagingState state = this.dataModel;
							state.eof = true;
							state.showMoreButton = false;
							this.reloadData();
							return;
						}
					} else {
						SomoimHelper.logError("search word error = " + this.searchWord);
						return;
					}
				} catch (Exception exception) {
					SomoimHelper.logException(exception);
				} finally {
					this.dataModel.runningRequestToServer = false;
				}

				// failed request: stop paging
				PagingState state = this.dataModel;
				// Reached after an exception or a result code other than 100; returns inside the
				// try skip it.
				state.eof = true;
				state.showMoreButton = false;
				this.reloadData();
			}
		} else {
			ctx = AppContext.context;
			if (this.dataModel.runningRequestToServer) {
				return;
			}

			this.dataModel.runningRequestToServer = true;

			// The more button is shown again before each category load.
			this.dataModel.showMoreButton = true;

			this.reloadData();

			try {
				offset = this.dataModel.cursor;

				int resultMode = 2;

				if (offset == 0L) {
					resultMode = 1;
				}

				userInfo = UserInfo.getInstance();
				ageLimit = userInfo.ageLine;
				location = userInfo.location;
				// "N" is sent as loc2 unless the user's second region code passes
				// Region.isValidCode.
				location2 = "N";

				if (Region.isValidCode(userInfo.location2)) {
					location2 = userInfo.location2;
				}

				requestBody = ApiRequest.buildDeviceParams();
				requestBody.put("s_t", offset);
				requestBody.put("it", this.currentCategory);
				requestBody.put("it2", this.currentSubCategory);

				if (location != null) {
					requestBody.put("loc", location);
				}
				if (location2 != null) {
					requestBody.put("loc2", location2);
				}

				requestBody.put("al", ageLimit);
				requestBody.put("ran", this.randomCount);
				requestBody.put("aran", this.ageRandomCount);

				mode = 3;

				int age = SomoimUtil.yymmddToYear(userInfo.birth);
				requestBody.put("age", age);

				if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
					requestBody.put("ng_loc4", userInfo.ngLocation4Id);
				}

				if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
					requestBody.put("w_loc4", userInfo.workingLocation4Id);
				}

				if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
					requestBody.put("b_loc4", userInfo.bookmarkLocation4Id);
				}

				requestBody.put("typ", 2);
				requestBody.put("utyp", mode);
				groupList = new ArrayList();
				extraData = new Bundle();

				JsonFieldReader reader = new JsonFieldReader(0, extraData, groupList);
				request = ApiRequest.createWithCallback("group_infos/find_category_groups", requestBody, this, reader);
				request.retryable = true;

				response = ApiClient.performRequest(request);
				if (response.hasError) {
					PagingState state = this.dataModel;
					state.eof = true;
					state.showMoreButton = false;

					this.reloadData();
					return;
				}

				sessionTime = extraData.getLong("s_t");
				eof = extraData.getString("eof");
				ranCount = extraData.getInt("ran");
				ageRanCount = extraData.getInt("aran");
				if (response.resultCode == 100) {
					result = filterVisibleGroups(filterGroups(resultMode, groupList));

					this.runOnUiThread(new ItemListUpdater(this, ranCount, ageRanCount, result, resultMode, sessionTime, eof, 0));
					// The FAB appears only when a specific sub-category is chosen and is hidden
					// for "N" or null. setFabVisible moves to the UI thread itself, because this
					// runs on the request path.
					if (this.currentSubCategory != null && !this.currentSubCategory.equals("N")) {
						this.setFabVisible(true);
						return;
					}
					this.setFabVisible(false);
					return;
				}
			} catch (Exception exception) {
				SomoimHelper.logException(exception);
			} finally {
				this.dataModel.runningRequestToServer = false;
			}

			// failed request: stop paging
			PagingState state = this.dataModel;
			state.eof = true;
			state.showMoreButton = false;
			this.reloadData();
		}

	}

	/**
	 * Applies the visibility on the UI thread, reposting through a SwitchRunnable when called from
	 * another thread. 0 and 8 are the values of View.VISIBLE and View.GONE. Does nothing if
	 * onCreate found no FAB.
	 */
	public final void setFabVisible(boolean isVisible) {
		if (!SomoimHelper.isMainThread()) {
			SwitchRunnable runnable = new SwitchRunnable(4, this, isVisible);
			this.runOnUiThread(runnable);
			return;
		}
		if (this.fab != null) {
			int visibility;

			if (isVisible) {
				visibility = 0;
			} else {
				visibility = 8;
			}
			this.fab.setVisibility(visibility);
		}
	}
}
