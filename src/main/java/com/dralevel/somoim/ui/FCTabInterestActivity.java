/*
 * Runs a five-tab screen of group, event and lesson lists. switchTab sets each tab up the first
 * time it is shown. Each list is paged from the server by a loader that reads an
 * InterestPagingState cursor, builds a JSON request from the current UserInfo, filters and orders
 * the returned groups, and hands them to the UI thread through runOnUiThread. Paging state lives
 * in a per-tab map, in per-interest maps for the group, category, new-group and lesson-category
 * lists, and in single states for the fixed sections. Every loader returns at once while its
 * state's runningRequestToServer is set, and every failed request marks the state eof and hides
 * its more button. onCreate must build tabOrder and the states before any loader runs, and
 * onResume can clear the per-tab initialized flags so that switchTab sets the tabs up again.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.NeighborBaseActivity;

import com.amplifyframework.hub.DispatchRunnable;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppContext;

import app.db.GroupInfoHelper;
import app.db.InvitingGroupTempHelper;
import app.db.MemberInterestHelper;
import app.db.RcmdGroupTempHelper;
import app.db.RealTimeGroupsDbHelper;
import app.db.ViewedGroupDb;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import app.model.ChatIdMap;
import app.model.Event;
import app.model.IdMapBase;
import app.model.Interest;
import app.model.InterestItem;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;

import app.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import listeners.ScrollListener;

import app.state.InterestPagingState;
import app.state.PagingState;

import app.handlers.ActionClickListener7;
import app.handlers.BundleJsonParser;
import app.handlers.IntentEventReceiver;
import app.handlers.InterestClickListener;
import app.handlers.InterestListAdapter;
import app.handlers.InterestListUpdateRunnable;
import app.handlers.InterestSectionAdapter;
import drarirex.InterestAdapter;
import app.handlers.InterestTabAdapter3;
import app.handlers.InterestTabAdapter5;
import app.handlers.InterestTabTask;
import app.handlers.InterestTabTask2;
import app.handlers.InterestUpdateTask;
import app.handlers.InterestUpdateTask2;
import app.handlers.JsonBundleParser2;
import app.handlers.JsonFieldReader;
import app.handlers.JsonFieldReader2;
import app.handlers.MultiViewAdapter;
import app.handlers.ResponseParser;
import app.handlers.ScreenAdapter;
import app.handlers.TabInterestAdapter;
import app.handlers.TabInterestAdapter2;
import app.handlers.TabInterestTask;
import app.handlers.TabListAdapter;
import app.handlers.UiTask;

import tabs.TabListener;

import app.ui.JsonConfigParser;
import app.ui.DispatchRunnable2;
import app.ui.JsonListParser;
import app.ui.MultiCallback;
import app.ui.ViewHelper;

import app.util.AppSettings;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import android.graphics.Color;

public class FCTabInterestActivity extends NeighborBaseActivity {
	/**
	 * Static, so every instance shares it. onCreate clears it. onPause and onResume each call
	 * resetState while it is true, and resetState clears it again and zeroes lastRefreshTime.
	 */
	public static boolean needsRefresh;
	/**
	 * Static. When onResume finds it true, it clears it, updates the location text, drops all five
	 * initialized flags and tab states, posts task code 0 and runs switchTab again for the current
	 * tab.
	 */
	public static boolean pendingReload;
	/**
	 * Static. onResume clears it and then, unless skipViewedRefresh is set, replaces viewedState
	 * so the viewed-group section pages again from its first page.
	 */
	public static boolean pendingTabRefresh;
	/**
	 * Refers to the instance that was resumed last. onResume sets it under the class lock, and
	 * clearActivityRef empties it only while it still points at the activity being destroyed.
	 */
	public static WeakReference activityRef;
	public String tab4InterestId;
	public InterestListAdapter groupListAdapter;
	public TabListAdapter groupHeaderAdapter;
	public String selectedCategoryId;
	public RecyclerView groupRecycler;
	public ArrayList categoryTabHolders;
	public TabInterestAdapter2 groupTabAdapter;
	public InterestListAdapter lessonListAdapter;
	public String selectedGroupTabId;
	public RecyclerView eventRecycler;
	public ArrayList groupTabHolders;
	public InterestTabAdapter5 lessonGridAdapter;
	public RecyclerView lessonRecycler;
	public ArrayList dateTabHolders;
	public TabInterestAdapter2 lessonTabAdapter;
	public ArrayList eventDateTabHolders;
	public RecyclerView memberRecycler;
	/**
	 * Date filter for the schedule tab. It is sent as se_d only when above 0 and compared with the
	 * Integer tags of dateTabHolders. When tab 3 is first set up, switchTab raises it to today's
	 * value if it is lower.
	 */
	public long selectedDate;
	public InterestTabAdapter5 memberGridAdapter;
	/**
	 * Date filter for discovery events. loadDiscoveryEvents sends it as se_d only when above 0,
	 * and updateEventDateTabs matches it against the tags of eventDateTabHolders.
	 */
	public long selectedEventDate;
	public TabInterestAdapter2 memberTabAdapter;
	public volatile boolean homeRequested;
	public boolean homeLoadFailed;
	public boolean initialLoadPosted;
	public InterestPagingState rcmdEventState;
	public InterestPagingState discoveryState;
	public boolean discoveryFailed;
	public FirebaseAnalytics analytics;
	public volatile boolean discoveryRequested;
	public TabLayout tabLayout;
	public InterestPagingState activeGroupState;
	/**
	 * One holder per TabLayout tab in display order, so index tab - 1 belongs to tab number tab.
	 * It stays null until setupTabLayout gets past its last tab, and setTabBold checks for that.
	 */
	public ViewHelper[] tabItems;
	public boolean activeGroupsFailed;
	public boolean tabsBusy;
	public InterestPagingState activeLessonState;
	public InterestSectionAdapter mainAdapter;
	public volatile boolean lessonsRequested;
	public RecyclerView mainRecycler;
	public boolean activeLessonsFailed;
	public MultiViewAdapter secondAdapter;
	/**
	 * Tab-3 paging states keyed by interest id, plus the fixed keys 0 and 1. switchTab builds the
	 * map and loadCategoryGroups reads it; a missing key is logged and the load stops.
	 */
	public HashMap categoryStateMap;
	public RecyclerView recycler3;
	/**
	 * Tab-4 paging states, built by initNewGroupStates with the same key layout as
	 * categoryStateMap and read by loadMemberList through getLoadStateByKey.
	 */
	public HashMap newGroupStateMap;
	public TabInterestAdapter thirdAdapter;
	public volatile boolean invitingRequested;
	public RecyclerView recycler4;
	/**
	 * Tab-5 paging states, built when switchTab first sets up tab 5 and read by
	 * loadLessonCategoryGroups.
	 */
	public HashMap lessonCategoryStateMap;
	public MultiViewAdapter fifthAdapter;
	public InterestPagingState lessonState;
	public RecyclerView recycler5;
	public ArrayList lessonList;
	/**
	 * Per-tab paging state keyed by the boxed tab number. initTabStates recreates the whole map
	 * with one fresh state for each entry of tabOrder, and resetTabState replaces a single entry.
	 */
	public HashMap tabStateMap;
	public ArrayList recentLessons;
	public String interestId;
	public ChatIdMap viewedFilter;
	/**
	 * Keys of GroupInfoHelper.getAllGroups, rebuilt in onCreate and in resetState.
	 * filterViewedGroups leaves out any returned group whose id is among them.
	 */
	public ChatIdMap interestFilter;
	public boolean headerBound;
	/**
	 * Tab numbers 1 to 5 as boxed Integers. onCreate fills the list before initTabStates iterates
	 * it.
	 */
	public ArrayList tabOrder;
	public boolean footerBound;
	public InterestPagingState viewedState;
	/**
	 * Value of SomoimUtil.nowTimeInt when onResume last rebuilt the tabs. Its initial 0, and the 0
	 * that resetState writes, make the next onResume rebuild once the current time is more than
	 * 1800 past it.
	 */
	public int lastRefreshTime;
	public boolean viewedRequested;
	/**
	 * Each of the five initialized flags makes switchTab set up its tab only once. onResume clears
	 * all of them to force the set-up to run again.
	 */
	public boolean tab1Initialized;
	/**
	 * When set, the next pendingTabRefresh handled in onResume is used up without reloading the
	 * viewed section, and this flag is cleared.
	 */
	public boolean skipViewedRefresh;
	public boolean tab2Initialized;
	/**
	 * Paging states for the interests in myInterests. Each loadInterestGroups call replaces the
	 * map, and getGroupLoadState reads it.
	 */
	public HashMap groupStateMap;
	public boolean tab3Initialized;
	/**
	 * Displayed interests that the user holds or that are career ids, in random order. onCreate
	 * computes it, and onResume recomputes it on a rebuild. Their states get groupType 1.
	 */
	public ArrayList myInterests;
	public boolean tab4Initialized;
	/**
	 * Displayed interests that are not in myInterests, in random order. Their states get groupType
	 * 2.
	 */
	public ArrayList otherInterests;
	public boolean tab5Initialized;
	/**
	 * Set the first time checkRcmdGroups runs, so loadInterestGroups runs only once per activity
	 * instance.
	 */
	public boolean interestGroupsLoaded;
	public ArrayList categoryList;
	public ArrayList pendingGroups;
	/** Recommended events and their groups by id, handed over from applyRcmdEvents. */
	public ArrayList pendingItems;
	public ChatIdMap pendingGroupList;
	public ArrayList secondCategoryList;
	public ArrayList tabOneList;
	public ArrayList tabTwoList;
	public boolean headerShown;
	public String tab1InterestId;
	public ScreenAdapter screenAdapter;
	public ArrayList tab1Holders;
	public InterestTabAdapter3 eventFooterAdapter;
	public TabListAdapter eventHeaderAdapter;
	public String tab4CategoryId;
	public InterestTabAdapter3 groupFooterAdapter;
	public ArrayList tab4Holders;
	public InterestListAdapter eventListAdapter;
	/**
	 * Tab numbers run from 1 to 5 in TabLayout order. onTabClicked stores the new value before
	 * calling switchTab, so set-up, loaders and analytics labels all see the new tab.
	 */
	public int currentTab = 1;
	/**
	 * The click listeners share one class and differ only in the int passed along with this
	 * activity.
	 */
	public final InterestClickListener tab1ClickListener = new InterestClickListener(this, 0);
	public final InterestClickListener tab4ClickListener = new InterestClickListener(this, 3);
	public final InterestClickListener categoryClickListener = new InterestClickListener(this, 4);
	public final InterestClickListener groupTabClickListener = new InterestClickListener(this, 5);
	public final InterestClickListener dateClickListener = new InterestClickListener(this, 6);
	public final TabListener tabSelectedListener = new TabListener(6, this);
	public final InterestClickListener viewedClickListener = new InterestClickListener(this, 1);
	public final InterestClickListener moreClickListener = new InterestClickListener(this, 2);
	public final ScrollListener scrollListener = new ScrollListener(9, this);
	/**
	 * Registered in onCreate for the BC_NOTIFICATION action and unregistered in onDestroy.
	 */
	public final IntentEventReceiver notificationReceiver = new IntentEventReceiver(this, 15);

	/**
	 * Filters one find_category_groups page for loadCategoryGroups. Groups without an id are
	 * dropped, and so are ids already in state.items when the page is a following one. Groups
	 * without an event are kept; any event found is cached in firstEvent. Example: the state holds
	 * A and B, and the page returns A, C and one group with a null id. pageType 2 yields [C] and
	 * pageType 1 yields [A, C].
	 */
	public static ArrayList filterCategoryGroups(int pageType, ArrayList list, InterestPagingState state) {
		ChatIdMap loadedIds;
		// page type 2 loads a following page: drop groups that are already listed
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(state.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return result;
	}

	/**
	 * No cap or page type here besides the de-duplication below, and the result passes through
	 * takeFirstGroups.
	 */
	public static ArrayList filterGroupsByInterest(ArrayList list, InterestPagingState state) {
		// The map of loaded ids is built on every call, not only for pageType 2, so even a first
		// page drops ids the state already holds. Example: the state holds A, and the page returns
		// A and B, giving [B] before trimming.
		ChatIdMap loadedIds = ChatIdMap.mapKeysOnly(state.items);
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return PurchaseHelper.takeFirstGroups(result);
	}

	/**
	 * Applies the same rules as filterCategoryGroups to the tab-5 lesson-category pages loaded by
	 * loadLessonCategoryGroups.
	 */
	public static ArrayList filterLessonCategoryGroups(int pageType, ArrayList list, InterestPagingState state) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(state.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return result;
	}

	/**
	 * Applies the same rules as filterCategoryGroups to the tab-4 pages loaded by loadMemberList.
	 */
	public static ArrayList filterNewGroups(int pageType, ArrayList list, InterestPagingState state) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(state.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return result;
	}

	/**
	 * Collects the displayed interests that the user holds, according to
	 * UserInfo.containsInterest, or that are career ids, then shuffles them. loadOtherInterests
	 * takes exactly the opposite test, so the two lists split Interest.getDisplayed with no
	 * overlap. On an exception, it logs and returns the interests gathered so far.
	 */
	public static ArrayList loadMyInterests() {
		ArrayList list = new ArrayList<>();
		try {
			ArrayList all = Interest.getDisplayed();
			int size = all.size();
			int i = 0;
			while (i < size) {
				Object o = all.get(i);
				i++;
				Interest interest = (Interest) o;
				if (!UserInfo.containsInterest(interest.id) && !Interest.isCareerId(interest.id)) {
					continue;
				}
				list.add(interest);
			}
			Collections.shuffle(list);
			Collections.shuffle(list);
			return list;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return list;
		}
	}

	/**
	 * Collects the displayed interests that the user does not hold and that are not career ids, in
	 * random order. On an exception, it logs and returns what was gathered so far.
	 */
	public static ArrayList loadOtherInterests() {
		ArrayList list = new ArrayList<>();
		try {
			ArrayList all = Interest.getDisplayed();
			int size = all.size();
			int i = 0;
			while (i < size) {
				Object o = all.get(i);
				i++;
				Interest interest = (Interest) o;
				if (!UserInfo.containsInterest(interest.id) && !Interest.isCareerId(interest.id)) {
					list.add(interest);
				}
			}
			Collections.shuffle(list);
			Collections.shuffle(list);
			return list;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return list;
		}
	}

	/**
	 * Maps a tab number to the tab code sent by loadGroupListForTab, loadMemberListForTab and
	 * loadMemberList. Tabs 1, 2 and 5 become 2, tab 3 becomes 1, tab 4 becomes 3, and any other
	 * value passes through unchanged. Trace for 5: it is neither 1 nor 2, neither 3 nor 4, so the
	 * tab != 5 test fails and control falls through to return 2.
	 */
	public static int toTabCode(int tab) {
		if (tab != 1 && tab != 2) {
			if (tab == 3) {
				return 1;
			}
			if (tab == 4) {
				return 3;
			}
			if (tab != 5) {
				return tab;
			}
		}
		return 2;
	}

	/**
	 * Clears activityRef only when it is null or still refers to the given activity. So when an
	 * older instance is destroyed after a newer one has resumed, the newer reference stays in
	 * place.
	 */
	public static synchronized void clearActivityRef(FCTabInterestActivity activity) {
		if (activityRef != null) {
			FCTabInterestActivity current;
			synchronized (FCTabInterestActivity.class) {
				Reference reference = activityRef;
				current = reference != null ? (FCTabInterestActivity) reference.get() : null;
			}
			if (current != activity) {
				return;
			}
		}
		activityRef = null;
	}

	/**
	 * Static loader for groupStateMap pages. It calls find_category_groups with utyp 5 and the
	 * state's cursor, filters with filterGroupsByInterest, orders with buildRecommendedList and
	 * posts InterestUpdateTask with code 3. Unlike loadCategoryGroups, it never calls reloadData
	 * itself on any path.
	 */
	public static void loadInterestCategoryGroups(FCTabInterestActivity activity, String interestId) {
		try {
			InterestPagingState state = activity.getGroupLoadState(interestId);
			if (state == null) {
				SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(interestId)));
				return;
			}
			// shouldRequestToServer is cleared before the running check, so a state that asked for
			// its first load stops asking even when a request is already in flight.
			state.shouldRequestToServer = false;
			if (state.runningRequestToServer) {
				return;
			}
			state.runningRequestToServer = true;
			state.showMoreButton = true;
			long lastTime = state.cursor;
			// The labelled blocks send each outcome to its own cleanup. networkError only clears
			// the running flag, since eof is already set on that path. requestFailed, and caught
			// after logging, also set eof and hide the more button. Any Throwable that is not an
			// Exception clears the flag and is rethrown.
			networkError: {
				requestFailed: {
					Throwable error;
					Exception exception;
					caught: {
						int pageType;
						long nextTime;
						String eof;
						int adRand;
						int rand;
						ArrayList groups;
						try {
							// A cursor of 0 means no page is loaded yet, so pageType is 1. Any
							// other cursor gives pageType 2, which tells the filters to drop ids
							// already held.
							pageType = lastTime == 0L ? 1 : 2;
							UserInfo user = UserInfo.getInstance();
							int alarmLevel = user.ageLine;
							String location = user.location;
							String location2;
							// A second location that fails Region.isValidCode is sent as N rather
							// than left out.
							if (Region.isValidCode(user.location2)) {
								location2 = user.location2;
							} else {
								location2 = "N";
							}
							JSONObject params = ApiRequest.buildDeviceParams();
							params.put("s_t", lastTime);
							params.put("it", interestId);
							params.put("it2", "N");
							String interests = user.interests;
							if (interests != null) {
								params.put("its", interests);
							}
							if (location != null) {
								params.put("loc", location);
							}
							if (location2 != null) {
								params.put("loc2", location2);
							}
							params.put("al", alarmLevel);
							params.put("ran", state.rangeNum);
							params.put("aran", state.ageRangeNum);
							params.put("age", SomoimUtil.yymmddToYear(user.birth));
							if (LocationDetail.isValidCode(user.ngLocation4Id)) {
								params.put("ng_loc4", user.ngLocation4Id);
							}
							if (LocationDetail.isValidCode(user.workingLocation4Id)) {
								params.put("w_loc4", user.workingLocation4Id);
							}
							if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
								params.put("b_loc4", user.bookmarkLocation4Id);
							}
							params.put("utyp", 5);
							ArrayList results = new ArrayList<>();
							Bundle bundle = new Bundle();
							ApiRequest request = ApiRequest.createWithCallback("group_infos/find_category_groups", params, activity,
									new JsonConfigParser(7, bundle, results));
							request.quiet = true;
							// The bundle and the results list are read right after this call, so
							// the parser passed to createWithCallback must have filled them by the
							// time it returns.
							ApiResponse response = ApiClient.performRequest(request);
							if (response.networkError) {
								state.eof = true;
								state.showMoreButton = false;
								break networkError;
							}
							// The next cursor (s_t), eof and the two random values come back in
							// the bundle from the parser and are handed on to the UI task.
							nextTime = bundle.getLong("s_t");
							eof = bundle.getString("eof");
							rand = bundle.getInt("ran");
							adRand = bundle.getInt("aran");
							// Any code other than 100 takes the failed-request path; the bundle
							// values read just before are then discarded.
							if (response.code != 100) {
								break requestFailed;
							}
							groups = PurchaseHelper.buildRecommendedList(filterGroupsByInterest(results, state), user.location,
									user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
						} catch (Exception e) {
							exception = e;
							break caught;
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						try {
							try {
								activity.runOnUiThread(new InterestUpdateTask(activity, state, pageType, groups, rand, adRand, nextTime, eof, 3));
							} catch (Exception e) {
								exception = e;
								break caught;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						state.runningRequestToServer = false;
						return;
					}
					try {
						SomoimHelper.logException(exception);
					} catch (Throwable e) {
						error = e;
						state.runningRequestToServer = false;
						throw error;
					}
					state.runningRequestToServer = false;
					state.eof = true;
					state.showMoreButton = false;
					return;
				}
				state.runningRequestToServer = false;
				state.eof = true;
				state.showMoreButton = false;
				return;
			}
			state.runningRequestToServer = false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Hands the already loaded active-lesson items to the list screen as the groups extra, or no
	 * extra when nothing is loaded. PurchaseHelper.purchaseManager is set to null before the
	 * launch, as in the other open methods.
	 */
	public static void openActiveLessons(FCTabInterestActivity activity) {
		activity.getClass();
		PurchaseHelper.purchaseManager = null;
		Intent intent = new Intent(activity, FCGActiveLessonListActivity.class);
		InterestPagingState state = activity.activeLessonState;
		if (state != null && state.getItemCount() > 0) {
			intent.putExtra("groups", state.items);
		}
		activity.launch(intent);
	}

	/**
	 * Works like openActiveLessons, but with activeGroupState and the active-group list screen.
	 */
	public static void openActiveGroups(FCTabInterestActivity activity) {
		Intent intent = new Intent(activity, FCGActiveGroupListActivity.class);
		PurchaseHelper.purchaseManager = null;
		InterestPagingState state = activity.activeGroupState;
		if (state != null && state.getItemCount() > 0) {
			intent.putExtra("groups", state.items);
		}
		activity.launch(intent);
	}

	/**
	 * Loads a page of recently active lessons for the current interestId. The finally block clears
	 * runningRequestToServer on every exit from the try, including the network-error return. A
	 * code other than 100, or an exception, jumps to the failed block, which sets
	 * activeLessonsFailed and eof, hides the button and redraws.
	 */
	public static void loadRecentActiveLessons(FCTabInterestActivity activity) {
		String yes = "Y";
		InterestPagingState state = activity.activeLessonState;
		if (state.runningRequestToServer) {
			Context context = AppContext.context;
			return;
		}
		state.runningRequestToServer = true;
		failed: {
			try {
				state.showMoreButton = true;
				activity.reloadData();
				long lastTime = state.cursor;
				int pageType;
				if (lastTime == 0L) {
					pageType = 1;
				} else {
					pageType = 2;
				}
				UserInfo user = UserInfo.getInstance();
				int alarmLevel = user.ageLine;
				String location = user.location;
				String location2 = user.location2;
				if (!Region.isValidCode(location2)) {
					location2 = "N";
				}
				JSONObject params = ApiRequest.buildDeviceParams();
				params.put("loc", location);
				params.put("s_t", lastTime);
				params.put("al", alarmLevel);
				String interestId = activity.interestId;
				if (interestId != null) {
					params.put("it", interestId);
				}
				String interests = user.interests;
				if (interests != null) {
					params.put("its", interests);
				}
				if (location2 != null) {
					params.put("loc2", location2);
				}
				params.put("age", SomoimUtil.yymmddToYear(user.birth));
				if (LocationDetail.isValidCode(user.ngLocation4Id)) {
					params.put("ng_loc4", user.ngLocation4Id);
				}
				if (LocationDetail.isValidCode(user.workingLocation4Id)) {
					params.put("w_loc4", user.workingLocation4Id);
				}
				if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
					params.put("b_loc4", user.bookmarkLocation4Id);
				}
				params.put("ran", state.rangeNum);
				params.put("aran", state.ageRangeNum);
				// utyp is 2 on tab 1 and 3 on every other tab.
				params.put("utyp", activity.currentTab == 1 ? 2 : 3);
				params.put("ira", "Y");
				params.put("icm", "Y");
				// ifj is Y when the user is in no groups or registered within 172800 seconds,
				// which is two days on the same seconds clock as the 1800-second check in
				// onResume; otherwise it is N. Example: 3 groups and regTime 100000 seconds ago
				// give Y, while 3 groups and regTime 200000 seconds ago give N.
				params.put("ifj", SomoimUtil.getGroupCount() != 0 && Math.abs(SomoimUtil.nowTimeInt() - user.regTime) >= 172800 ? "N" : yes);
				ArrayList results = new ArrayList<>();
				Bundle bundle = new Bundle();
				ApiRequest request = ApiRequest.createWithCallback("group_infos/get_recent_active_lessons", params, activity,
						new JsonConfigParser(6, bundle, results));
				request.quiet = true;
				ApiResponse response = ApiClient.performRequest(request);
				if (response.networkError) {
					activity.activeLessonsFailed = true;
					state.eof = true;
					state.showMoreButton = false;
					activity.reloadData();
					return;
				}
				long nextTime = bundle.getLong("s_t");
				String eof = bundle.getString("eof");
				int rand = bundle.getInt("ran");
				int adRand = bundle.getInt("aran");
				if (response.code != 100) {
					break failed;
				}
				ArrayList groups = PurchaseHelper.buildRecommendedList(activity.filterActiveLessons(pageType, results), user.location,
						user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
				// Section code 2 is passed here; loadRecentActiveGroups passes 0 and
				// loadDiscoveryEvents passes 1 in the same position.
				activity.runOnUiThread(new InterestListUpdateRunnable(pageType, rand, adRand, 2, nextTime, activity, eof, groups));
			} catch (Exception e) {
				SomoimHelper.logException(e);
				break failed;
			} finally {
				state.runningRequestToServer = false;
			}
			return;
		}
		activity.activeLessonsFailed = true;
		state.eof = true;
		state.showMoreButton = false;
		activity.reloadData();
	}

	/**
	 * Loads discovery events with the same flow as loadRecentActiveLessons, but sends utyp 2 and
	 * the optional se_d from selectedEventDate, and uses discoveryFailed as its failure flag.
	 */
	public static void loadDiscoveryEvents(FCTabInterestActivity activity) {
		InterestPagingState state = activity.discoveryState;
		if (state.runningRequestToServer) {
			return;
		}
		state.runningRequestToServer = true;
		state.showMoreButton = true;
		activity.reloadData();
		failed: {
			// requestFailed has no handling of its own. Breaking it falls out of failed as well,
			// into the shared tail that sets discoveryFailed and eof.
			requestFailed: {
				try {
					long lastTime = state.cursor;
					int pageType;
					if (lastTime == 0L) {
						pageType = 1;
					} else {
						pageType = 2;
					}
					UserInfo user = UserInfo.getInstance();
					int alarmLevel = user.ageLine;
					String location = user.location;
					String location2 = user.location2;
					if (!Region.isValidCode(location2)) {
						location2 = "N";
					}
					JSONObject params = ApiRequest.buildDeviceParams();
					params.put("loc", location);
					params.put("s_t", lastTime);
					params.put("al", alarmLevel);
					String interestId = activity.interestId;
					if (interestId != null) {
						params.put("it", interestId);
					}
					String interests = user.interests;
					if (interests != null) {
						params.put("its", interests);
					}
					if (location2 != null) {
						params.put("loc2", location2);
					}
					params.put("age", SomoimUtil.yymmddToYear(user.birth));
					if (LocationDetail.isValidCode(user.ngLocation4Id)) {
						params.put("ng_loc4", user.ngLocation4Id);
					}
					if (LocationDetail.isValidCode(user.workingLocation4Id)) {
						params.put("w_loc4", user.workingLocation4Id);
					}
					if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
						params.put("b_loc4", user.bookmarkLocation4Id);
					}
					params.put("ran", state.rangeNum);
					params.put("aran", state.ageRangeNum);
					params.put("utyp", 2);
					long selectedEventDate = activity.selectedEventDate;
					if (selectedEventDate > 0L) {
						params.put("se_d", selectedEventDate);
					}
					params.put("ifj", SomoimUtil.getGroupCount() != 0 && Math.abs(SomoimUtil.nowTimeInt() - user.regTime) >= 172800 ? "N" : "Y");
					ArrayList results = new ArrayList<>();
					Bundle bundle = new Bundle();
					ApiRequest request = ApiRequest.createWithCallback("group_infos/get_discovery_events", params, activity,
							new JsonFieldReader(4, bundle, results));
					request.quiet = true;
					ApiResponse response = ApiClient.performRequest(request);
					if (response.networkError) {
						activity.discoveryFailed = true;
						state.eof = true;
						state.showMoreButton = false;
						activity.reloadData();
						return;
					}
					long nextTime = bundle.getLong("s_t");
					String eof = bundle.getString("eof");
					int rand = bundle.getInt("ran");
					int adRand = bundle.getInt("aran");
					if (response.code != 100) {
						break requestFailed;
					}
					ArrayList groups = PurchaseHelper.buildRecommendedList(activity.filterDiscoveryEvents(pageType, results), user.location,
							user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
					activity.runOnUiThread(new InterestListUpdateRunnable(pageType, rand, adRand, 1, nextTime, activity, eof, groups));
				} catch (Exception e) {
					SomoimHelper.logException(e);
					break failed;
				} finally {
					state.runningRequestToServer = false;
				}
				return;
			}
		}
		activity.discoveryFailed = true;
		state.eof = true;
		state.showMoreButton = false;
		activity.reloadData();
	}

	/**
	 * Works like openActiveLessons, but with rcmdEventState and the recommended-event list screen.
	 */
	public static void openRcmdEvents(FCTabInterestActivity activity) {
		Intent intent = new Intent(activity, FCGRcmdEventListActivity.class);
		PurchaseHelper.purchaseManager = null;
		InterestPagingState state = activity.rcmdEventState;
		if (state != null && state.getItemCount() > 0) {
			intent.putExtra("groups", state.items);
		}
		activity.launch(intent);
	}

	/**
	 * Pages the viewed-groups section from local history. ViewedGroupDb supplies the groups viewed
	 * before the cursor, their ids are sent as gids to get_viewed_cluster, and the filtered answer
	 * goes to TabInterestTask together with the last viewed time as the next cursor. An empty
	 * local page ends paging without any request.
	 */
	public static void loadViewedCluster(FCTabInterestActivity activity) {
		PagingState state = activity.viewedState;
		if (state.runningRequestToServer) {
			Context context = AppContext.context;
			return;
		}
		state.runningRequestToServer = true;
		failed: {
			try {
				long lastTime = state.cursor;
				int pageType;
				if (lastTime == 0L) {
					pageType = 1;
				} else {
					pageType = 2;
				}
				ArrayList viewedGroups = ViewedGroupDb.getRecentBefore(lastTime);
				if (viewedGroups.isEmpty()) {
					state.eof = true;
					state.showMoreButton = false;
					activity.reloadData();
					return;
				}
				int size = viewedGroups.size();
				String location2 = "N";
				// Fewer than 5 local rows marks this page as the last one. For example, 3 rows
				// give Y and 5 rows give N.
				String isLastPage = size < 5 ? "Y" : "N";
				// The viewedTime of the last local row is handed on as the next cursor for
				// getRecentBefore.
				long lastViewedTime = ((MoimGroup) viewedGroups.get(viewedGroups.size() - 1)).viewedTime;
				ArrayList groupIds = new ArrayList<>();
				int groupCount = viewedGroups.size();
				int i = 0;
				while (i < groupCount) {
					Object o = viewedGroups.get(i);
					i++;
					groupIds.add(((MoimGroup) o).groupId);
				}
				JSONArray array = new JSONArray();
				int idCount = groupIds.size();
				int j = 0;
				while (j < idCount) {
					Object o = groupIds.get(j);
					j++;
					array.put((String) o);
				}
				UserInfo user = UserInfo.getInstance();
				String location = user.location;
				if (Region.isValidCode(user.location2)) {
					location2 = user.location2;
				}
				JSONObject params = ApiRequest.buildDeviceParams();
				params.put("gids", array);
				String interests = user.interests;
				if (interests != null) {
					params.put("its", interests);
				}
				if (location != null) {
					params.put("loc", location);
				}
				if (location2 != null) {
					params.put("loc2", location2);
				}
				params.put("age", SomoimUtil.yymmddToYear(user.birth));
				if (LocationDetail.isValidCode(user.ngLocation4Id)) {
					params.put("ng_loc4", user.ngLocation4Id);
				}
				if (LocationDetail.isValidCode(user.workingLocation4Id)) {
					params.put("w_loc4", user.workingLocation4Id);
				}
				if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
					params.put("b_loc4", user.bookmarkLocation4Id);
				}
				params.put("utyp", 2);
				ArrayList results = new ArrayList<>();
				ApiRequest request = ApiRequest.createWithCallback("group_infos/get_viewed_cluster", params, activity,
						new JsonListParser(11, results));
				request.background = true;
				ApiResponse response = ApiClient.performRequest(request);
				if (response.networkError) {
					state.eof = true;
					state.showMoreButton = false;
					activity.reloadData();
					return;
				}
				if (response.code != 100) {
					break failed;
				}
				ArrayList groups = PurchaseHelper.buildRecommendedList(activity.filterViewedGroups(pageType, results), user.location,
						user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
				activity.runOnUiThread(new TabInterestTask(activity, pageType, groups, lastViewedTime, isLastPage, 1));
			} catch (Exception e) {
				SomoimHelper.logException(e);
				break failed;
			} finally {
				state.runningRequestToServer = false;
			}
			return;
		}
		state.eof = true;
		state.showMoreButton = false;
		activity.reloadData();
	}

	/**
	 * Logs the more-groups click with the tab number in its label, then loads that tab's next page
	 * through loadGroupListForTab.
	 */
	public static void logMoreGroupsClick(FCTabInterestActivity activity, int tab) {
		activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/moreGroupsBtnInSomoimTab" + tab));
		activity.loadGroupListForTab(tab);
	}

	/**
	 * Selects the date chip whose Integer tag equals selectedDate and clears the others. The tag's
	 * int is widened to long for the comparison. A tag that is not an Integer makes the cast
	 * throw, and the exception is logged, which leaves later chips untouched.
	 */
	public static void updateDateTabs(FCTabInterestActivity activity) {
		try {
			ArrayList list = activity.dateTabHolders;
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object o = list.get(i);
				i++;
				View rootView = ((ViewHelper) o).rootView;
				rootView.setSelected(((Integer) rootView.getTag()).intValue() == activity.selectedDate);
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * index is 0-based, like tabItems. An index outside 0 to 4 throws, and the exception is
	 * logged.
	 */
	public static void setTabBold(FCTabInterestActivity activity, int index, boolean selected) {
		try {
			ViewHelper[] items = activity.tabItems;
			if (items != null) {
				ViewHelper.setMediumFont(items[index].titleText, selected);
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Logs a page view for the clicked tab plus a per-tab event; tabs outside 1 to 5 get only the
	 * page view. It stores the tab before calling switchTab, so set-up and later loaders read the
	 * new value, then redraws.
	 */
	public static void onTabClicked(FCTabInterestActivity activity, int tab) {
		try {
			activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickSomoimTab" + tab));
			if (tab != 1) {
				if (tab != 2) {
					if (tab != 3) {
						if (tab != 4) {
							if (tab == 5) {
								activity.analytics.logEvent("fc_clickTab1_classTab", SomoimHelper.buildBaseBundle());
							}
						} else {
							activity.analytics.logEvent("fc_clickTab1_newTab", SomoimHelper.buildBaseBundle());
						}
					} else {
						activity.analytics.logEvent("fc_clickTab1_eventTab", SomoimHelper.buildBaseBundle());
					}
				} else {
					activity.analytics.logEvent("fc_clickTab1_groupTab", SomoimHelper.buildBaseBundle());
				}
			} else {
				activity.analytics.logEvent("fc_clickTab1_homeTab", SomoimHelper.buildBaseBundle());
			}
			activity.currentTab = tab;
			activity.switchTab(tab);
			activity.reloadData();
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Opens the category group finder for interestId with source value 53, the value this screen
	 * passes elsewhere too.
	 */
	public static void openCategory(FCTabInterestActivity activity, String interestId) {
		activity.launch(FCFindGroupInCategoryActivity.createIntent(activity, interestId, 53, null));
	}

	/**
	 * Works like updateDateTabs, but for the event-date chips, whose tag sits on headerView and is
	 * compared with selectedEventDate.
	 */
	public static void updateEventDateTabs(FCTabInterestActivity activity) {
		try {
			ArrayList list = activity.eventDateTabHolders;
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object o = list.get(i);
				i++;
				View rootView = ((ViewHelper) o).headerView;
				rootView.setSelected(((Integer) rootView.getTag()).intValue() == activity.selectedEventDate);
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Loads the home listing for one tab's state from tabStateMap. Unlike loadGroupListForTab, it
	 * sends the raw tab number rather than toTabCode. It sets homeLoadFailed on network errors, on
	 * codes other than 100 and on exceptions. The filter always runs with pageType 2, so ids
	 * already in the tab state are dropped even when the cursor is 0.
	 */
	public static void loadHomeGroups(FCTabInterestActivity activity, int tab) {
		try {
			activity.getClass();
			// getTabState returns null for a tab missing from tabOrder. Reading from that null
			// state then throws, and the outer Throwable handler rethrows the error.
			InterestPagingState state = activity.getTabState(tab);
			if (state.runningRequestToServer) {
				return;
			}
			state.runningRequestToServer = true;
			state.showMoreButton = true;
			activity.reloadData();
			// networkError skips the shared tail, because that path has already set
			// homeLoadFailed, set eof and redrawn. requestFailed clears the running flag and then
			// falls out of loadFailed. loadFailed, which caught also reaches after logging, ends
			// at the tail that sets homeLoadFailed and eof and redraws.
			networkError: {
				loadFailed: {
					requestFailed: {
						Exception exception;
						Throwable error;
						caught: {
							UserInfo user;
							long nextTime;
							String eof;
							int rand;
							int adRand;
							ArrayList filtered;
							try {
								try {
									user = UserInfo.getInstance();
									int alarmLevel = user.ageLine;
									String location = user.location;
									boolean validLocation2 = Region.isValidCode(user.location2);
									String no = "N";
									String location2;
									if (validLocation2) {
										location2 = user.location2;
									} else {
										location2 = "N";
									}
									long lastTime = state.cursor;
									JSONObject params = ApiRequest.buildDeviceParams();
									params.put("loc", location);
									params.put("s_t", lastTime);
									params.put("tab", tab);
									params.put("al", alarmLevel);
									String interestId = activity.interestId;
									if (interestId != null) {
										params.put("it", interestId);
									}
									String interests = user.interests;
									if (interests != null) {
										params.put("its", interests);
									}
									if (location2 != null) {
										params.put("loc2", location2);
									}
									params.put("age", SomoimUtil.yymmddToYear(user.birth));
									if (LocationDetail.isValidCode(user.ngLocation4Id)) {
										params.put("ng_loc4", user.ngLocation4Id);
									}
									if (LocationDetail.isValidCode(user.workingLocation4Id)) {
										params.put("w_loc4", user.workingLocation4Id);
									}
									if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
										params.put("b_loc4", user.bookmarkLocation4Id);
									}
									params.put("ran", state.rangeNum);
									params.put("aran", state.ageRangeNum);
									long selectedDate = activity.selectedDate;
									if (selectedDate > 0L) {
										params.put("se_d", selectedDate);
									}
									if (tab == 5) {
										params.put("icm", "Y");
									}
									params.put("ifj", SomoimUtil.getGroupCount() == 0 || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800 ? "Y" : no);
									ArrayList results = new ArrayList<>();
									Bundle bundle = new Bundle();
									ApiRequest request = ApiRequest.createWithCallback("group_infos/get_all_somoim_for_home", params, activity,
											new BundleJsonParser(3, bundle, results));
									request.quiet = true;
									ApiResponse response = ApiClient.performRequest(request);
									if (response.networkError) {
										activity.homeLoadFailed = true;
										state.eof = true;
										state.showMoreButton = false;
										activity.reloadData();
										break networkError;
									}
									nextTime = bundle.getLong("s_t");
									eof = bundle.getString("eof");
									rand = bundle.getInt("ran");
									adRand = bundle.getInt("aran");
									if (response.code != 100) {
										break requestFailed;
									}
									filtered = activity.filterGroupsByCategory(results, 2, tab);
								} catch (Exception e) {
									exception = e;
									break caught;
								}
							} catch (Throwable e) {
								error = e;
								state.runningRequestToServer = false;
								throw error;
							}
							String location = user.location;
							try {
								try {
									ArrayList groups = tab == 3
											? PurchaseHelper.buildRecommendedList(filtered, location, user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId)
											: PurchaseHelper.buildRecommendedList(filtered, location, user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
									// The second argument matches the pageType given to
									// filterGroupsByCategory: 2 here, and 1 in
									// loadMemberListForTab.
									activity.runOnUiThread(new InterestUpdateTask2(tab, 2, rand, adRand, nextTime, activity, eof, groups));
								} catch (Exception e) {
									exception = e;
									break caught;
								}
							} catch (Throwable e) {
								error = e;
								state.runningRequestToServer = false;
								throw error;
							}
							state.runningRequestToServer = false;
							return;
						}
						try {
							SomoimHelper.logException(exception);
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						state.runningRequestToServer = false;
						break loadFailed;
					}
					state.runningRequestToServer = false;
				}
				activity.homeLoadFailed = true;
				state.eof = true;
				state.showMoreButton = false;
				activity.reloadData();
				return;
			}
			state.runningRequestToServer = false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Opens the join-now screen with the selected interest chip of tab 1 or tab 4 as interest1Id;
	 * other tabs send no interest.
	 */
	public static void openJoinGroupNow(FCTabInterestActivity activity) {
		activity.getClass();
		Intent intent = FCJoinGroupNowActivity.newIntent(activity, null);
		int currentTab = activity.currentTab;
		if (currentTab == 1) {
			intent.putExtra("interest1Id", activity.tab1InterestId);
		} else if (currentTab == 4) {
			intent.putExtra("interest1Id", activity.tab4InterestId);
		}
		activity.launch(intent);
	}

	/**
	 * Filters an active-lessons page. It drops groups without an id and, on a following page, ids
	 * already in activeLessonState. It caches each group's first event, keeps groups that have
	 * none, and trims the result with takeFirstGroups.
	 */
	public final ArrayList filterActiveLessons(int pageType, ArrayList list) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(activeLessonState.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return PurchaseHelper.takeFirstGroups(result);
	}

	/**
	 * Works like filterActiveLessons, but checks ids against discoveryState.
	 */
	public final ArrayList filterDiscoveryEvents(int pageType, ArrayList list) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(discoveryState.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return PurchaseHelper.takeFirstGroups(result);
	}

	/**
	 * Keeps groups with an id. For pageType 2 it also drops ids already in this tab's state. Tab 3
	 * uses the upcoming event and drops groups without one; other tabs use the first event and
	 * keep them. Only tabs 1 and 3 pass through takeFirstGroups.
	 */
	public final ArrayList filterGroupsByCategory(ArrayList list, int pageType, int tab) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			// For pageType 2 the tab's state must exist, since reading items from a null state
			// throws.
			loadedIds = ChatIdMap.mapKeysOnly(getTabState(tab).items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event;
			if (tab == 3) {
				event = group.getFirstEvent();
			} else {
				event = group.getFirstEvent();
			}
			if (event != null) {
				// fillDateFields runs only here, not in the other filters, so events shown through
				// this path are prepared before they reach the adapters.
				event.fillDateFields();
				group.firstEvent = event;
			} else if (tab == 3) {
				// the schedule tab only lists groups with an event
				continue;
			}
			// An exception from the region lookup is logged, and the group is still added.
			try {
				if (SomoimUtil.hasValidSecondaryId(group)) {
					Region.findName(group.local1Id, group.local2Id);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			result.add(group);
		}
		if (tab != 1 && tab != 3) {
			return result;
		}
		return PurchaseHelper.takeFirstGroups(result);
	}

	/**
	 * Every lesson of a first page is kept. On later pages, a lesson whose lessonId is already in
	 * lessonList is dropped. Example: lessonList holds L1, and a following page of L1 and L2
	 * yields [L2].
	 */
	public final ArrayList filterLessons(int pageType, ArrayList list) {
		ArrayList result = new ArrayList<>();
		ChatIdMap loadedIds = IdMapBase.buildIdMap(lessonList);
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			Lesson lesson = (Lesson) o;
			if (pageType == 1 || !loadedIds.containsKey(lesson.lessonId)) {
				result.add(lesson);
			}
		}
		return result;
	}

	/**
	 * Used in onCreate to seed rcmdEventState from cached rows. Unlike the other group filters, it
	 * drops groups with no first event, trims the rest with takeFirstGroups, and then orders the
	 * trimmed list with MoimGroup.sortList.
	 */
	public final ArrayList filterRecommendedGroups(int pageType, ArrayList list) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(rcmdEventState.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
				result.add(group);
			}
		}
		ArrayList limited = PurchaseHelper.takeFirstGroups(result);
		MoimGroup.sortList(limited);
		return limited;
	}

	/**
	 * Drops groups without an id and groups whose id is in interestFilter, then, on a following
	 * page, ids already in viewedState. Groups without an event are kept.
	 */
	public final ArrayList filterViewedGroups(int pageType, ArrayList list) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(viewedState.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			ChatIdMap interestFilter = this.interestFilter;
			if (interestFilter != null && interestFilter.containsKey(groupId)) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return result;
	}

	@Override
	public final void refreshView() {
		runOnUiThread(new InterestTabTask2(this, 10));
	}

	/**
	 * Loads a page of tab-3 groups for one key of categoryStateMap. It sends typ 2 and utyp 2 to
	 * find_category_groups, filters with filterCategoryGroups and posts InterestUpdateTask with
	 * code 0. Every failure path sets eof and redraws with reloadData.
	 */
	public final void loadCategoryGroups(String interestId) {
		try {
			app.util.AppHelper.formatDisplayName(interestId);
			HashMap map = categoryStateMap;
			InterestPagingState state;
			if (map == null) {
				state = null;
			} else {
				state = (InterestPagingState) map.get(interestId);
			}
			if (state == null) {
				SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(interestId)));
				return;
			}
			state.shouldRequestToServer = false;
			if (state.runningRequestToServer) {
				return;
			}
			state.runningRequestToServer = true;
			state.showMoreButton = true;
			long lastTime = state.cursor;
			// A network error breaks to networkError, which only clears the running flag because
			// eof was set and the list redrawn before the break. requestFailed and caught each
			// reach a tail that also sets eof, hides the button and redraws.
			networkError: {
				requestFailed: {
					Throwable error;
					Exception exception;
					caught: {
						String eof;
						int adRand;
						ArrayList groups;
						int rand;
						int pageType;
						long nextTime;
						try {
							if (lastTime == 0L) {
								pageType = 1;
							} else {
								pageType = 2;
							}
							UserInfo user = UserInfo.getInstance();
							int alarmLevel = user.ageLine;
							String location = user.location;
							String location2;
							if (Region.isValidCode(user.location2)) {
								location2 = user.location2;
							} else {
								location2 = "N";
							}
							JSONObject params = ApiRequest.buildDeviceParams();
							params.put("s_t", lastTime);
							params.put("it", interestId);
							params.put("it2", "N");
							String interests = user.interests;
							if (interests != null) {
								params.put("its", interests);
							}
							if (location != null) {
								params.put("loc", location);
							}
							if (location2 != null) {
								params.put("loc2", location2);
							}
							params.put("al", alarmLevel);
							params.put("ran", state.rangeNum);
							params.put("aran", state.ageRangeNum);
							params.put("age", SomoimUtil.yymmddToYear(user.birth));
							if (LocationDetail.isValidCode(user.ngLocation4Id)) {
								params.put("ng_loc4", user.ngLocation4Id);
							}
							if (LocationDetail.isValidCode(user.workingLocation4Id)) {
								params.put("w_loc4", user.workingLocation4Id);
							}
							if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
								params.put("b_loc4", user.bookmarkLocation4Id);
							}
							params.put("typ", 2);
							params.put("utyp", 2);
							ArrayList results = new ArrayList<>();
							Bundle bundle = new Bundle();
							ApiRequest request = ApiRequest.createWithCallback("group_infos/find_category_groups", params, this,
									new ResponseParser(4, bundle, results));
							request.quiet = true;
							ApiResponse response = ApiClient.performRequest(request);
							if (response.networkError) {
								state.eof = true;
								state.showMoreButton = false;
								reloadData();
								break networkError;
							}
							nextTime = bundle.getLong("s_t");
							eof = bundle.getString("eof");
							rand = bundle.getInt("ran");
							adRand = bundle.getInt("aran");
							if (response.code != 100) {
								break requestFailed;
							}
							groups = PurchaseHelper.buildRecommendedList(filterCategoryGroups(pageType, results, state), user.location,
									user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
						} catch (Exception e) {
							exception = e;
							break caught;
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						try {
							try {
								runOnUiThread(new InterestUpdateTask(this, state, pageType, groups, rand, adRand, nextTime, eof, 0));
							} catch (Exception e) {
								exception = e;
								break caught;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						state.runningRequestToServer = false;
						return;
					}
					try {
						SomoimHelper.logException(exception);
					} catch (Throwable e) {
						error = e;
						state.runningRequestToServer = false;
						throw error;
					}
					state.runningRequestToServer = false;
					state.eof = true;
					state.showMoreButton = false;
					reloadData();
					return;
				}
				state.runningRequestToServer = false;
				state.eof = true;
				state.showMoreButton = false;
				reloadData();
				return;
			}
			state.runningRequestToServer = false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Loads a page of tab-5 lesson groups for one key of lessonCategoryStateMap. It calls
	 * find_category_groups with utyp 4 and icm Y, filters with filterLessonCategoryGroups and
	 * posts InterestUpdateTask with code 2.
	 */
	public final void loadLessonCategoryGroups(String interestId) {
		try {
			app.util.AppHelper.formatDisplayName(interestId);
			HashMap lessonCategoryStateMap = this.lessonCategoryStateMap;
			InterestPagingState state;
			if (lessonCategoryStateMap == null) {
				state = null;
			} else {
				state = (InterestPagingState) lessonCategoryStateMap.get(interestId);
			}
			if (state == null) {
				SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(interestId)));
				return;
			}
			state.shouldRequestToServer = false;
			if (state.runningRequestToServer) {
				return;
			}
			state.runningRequestToServer = true;
			state.showMoreButton = true;
			long lastTime = state.cursor;
			int pageType;
			if (lastTime == 0L) {
				pageType = 1;
			} else {
				pageType = 2;
			}
			Throwable error;
			// uncaught carries a Throwable that is not an Exception to a tail that clears the
			// running flag and rethrows it. Both caught and postFailed lead to the logging tail,
			// which clears the flag, sets eof, hides the button and redraws.
			uncaught: {
				Exception exception;
				postFailed: {
					caught: {
						UserInfo user;
						int alarmLevel;
						String location;
						boolean validLocation2;
						try {
							try {
								user = UserInfo.getInstance();
								alarmLevel = user.ageLine;
								location = user.location;
								validLocation2 = Region.isValidCode(user.location2);
							} catch (Exception e) {
								exception = e;
								break caught;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						String location2;
						if (validLocation2) {
							try {
								try {
									location2 = user.location2;
								} catch (Exception e) {
									exception = e;
									break caught;
								}
							} catch (Throwable e) {
								error = e;
								state.runningRequestToServer = false;
								throw error;
							}
						} else {
							location2 = "N";
						}
						// Inside these blocks, networkError leads to a tail that only clears the
						// running flag, while requestFailed leads to a tail that also ends paging
						// and redraws.
						networkError: {
							requestFailed: {
								try {
									try {
										JSONObject params = ApiRequest.buildDeviceParams();
										params.put("s_t", lastTime);
										params.put("it", interestId);
										params.put("it2", "N");
										String interests = user.interests;
										if (interests != null) {
											params.put("its", interests);
										}
										if (location != null) {
											params.put("loc", location);
										}
										if (location2 != null) {
											params.put("loc2", location2);
										}
										params.put("al", alarmLevel);
										params.put("ran", state.rangeNum);
										params.put("aran", state.ageRangeNum);
										params.put("age", SomoimUtil.yymmddToYear(user.birth));
										if (LocationDetail.isValidCode(user.ngLocation4Id)) {
											params.put("ng_loc4", user.ngLocation4Id);
										}
										if (LocationDetail.isValidCode(user.workingLocation4Id)) {
											params.put("w_loc4", user.workingLocation4Id);
										}
										if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
											params.put("b_loc4", user.bookmarkLocation4Id);
										}
										params.put("utyp", 4);
										params.put("icm", "Y");
										ArrayList results = new ArrayList<>();
										Bundle bundle = new Bundle();
										ApiRequest request = ApiRequest.createWithCallback("group_infos/find_category_groups", params, this,
												new JsonBundleParser2(4, bundle, results));
										request.quiet = true;
										ApiResponse response = ApiClient.performRequest(request);
										if (response.networkError) {
											state.eof = true;
											state.showMoreButton = false;
											reloadData();
											break networkError;
										}
										long nextTime = bundle.getLong("s_t");
										String eof = bundle.getString("eof");
										int rand = bundle.getInt("ran");
										int adRand = bundle.getInt("aran");
										if (response.code != 100) {
											break requestFailed;
										}
										ArrayList groups = PurchaseHelper.buildRecommendedList(filterLessonCategoryGroups(pageType, results, state),
												user.location, user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id,
												user.bookmarkNeighborId);
										try {
											try {
												runOnUiThread(new InterestUpdateTask(this, state, pageType, groups, rand, adRand, nextTime, eof, 2));
											} catch (Exception e) {
												exception = e;
												break postFailed;
											}
										} catch (Throwable e) {
											error = e;
											break uncaught;
										}
									} catch (Exception e) {
										exception = e;
										break postFailed;
									}
								} catch (Throwable e) {
									error = e;
									state.runningRequestToServer = false;
									throw error;
								}
								state.runningRequestToServer = false;
								return;
							}
							state.runningRequestToServer = false;
							state.eof = true;
							state.showMoreButton = false;
							reloadData();
							return;
						}
						state.runningRequestToServer = false;
						return;
					}
				}
				try {
					SomoimHelper.logException(exception);
				} catch (Throwable e) {
					error = e;
					break uncaught;
				}
				state.runningRequestToServer = false;
				state.eof = true;
				state.showMoreButton = false;
				reloadData();
				return;
			}
			state.runningRequestToServer = false;
			throw error;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Loads a page of tab-4 groups for one key of newGroupStateMap through get_group_memberlist2.
	 * It sends toTabCode(4), which is 3, and the ifj first-join flag. The page goes through
	 * filterNewGroups and is posted as InterestUpdateTask with code 1.
	 */
	public final void loadMemberList(String interestId) {
		try {
			app.util.AppHelper.formatDisplayName(interestId);
			InterestPagingState state = getLoadStateByKey(interestId);
			if (state == null) {
				SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(interestId)));
				return;
			}
			state.shouldRequestToServer = false;
			if (state.runningRequestToServer) {
				return;
			}
			state.runningRequestToServer = true;
			state.showMoreButton = true;
			long lastTime = state.cursor;
			int pageType;
			if (lastTime == 0L) {
				pageType = 1;
			} else {
				pageType = 2;
			}
			networkError: {
				requestFailed: {
					// After the UI task is queued, break posted leads to a tail that only clears
					// the running flag. An Exception falls through its catch into the logging
					// tail.
					posted: {
						Throwable error;
						Exception exception;
						try {
							try {
								UserInfo user = UserInfo.getInstance();
								int alarmLevel = user.ageLine;
								String location = user.location;
								boolean validLocation2 = Region.isValidCode(user.location2);
								String firstJoin = "N";
								String location2;
								if (validLocation2) {
									location2 = user.location2;
								} else {
									location2 = "N";
								}
								JSONObject params = ApiRequest.buildDeviceParams();
								params.put("s_t", lastTime);
								params.put("it", interestId);
								params.put("it2", "N");
								String interests = user.interests;
								if (interests != null) {
									params.put("its", interests);
								}
								if (location != null) {
									params.put("loc", location);
								}
								if (location2 != null) {
									params.put("loc2", location2);
								}
								params.put("al", alarmLevel);
								params.put("ran", state.rangeNum);
								params.put("aran", state.ageRangeNum);
								params.put("age", SomoimUtil.yymmddToYear(user.birth));
								if (LocationDetail.isValidCode(user.ngLocation4Id)) {
									params.put("ng_loc4", user.ngLocation4Id);
								}
								if (LocationDetail.isValidCode(user.workingLocation4Id)) {
									params.put("w_loc4", user.workingLocation4Id);
								}
								if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
									params.put("b_loc4", user.bookmarkLocation4Id);
								}
								params.put("tab", toTabCode(4));
								params.put("utyp", 2);
								// firstJoin becomes Y under the same rule as ifj elsewhere: no
								// groups, or registration less than 172800 seconds ago.
								if (SomoimUtil.getGroupCount() == 0 || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800) {
									firstJoin = "Y";
								}
								params.put("ifj", firstJoin);
								ArrayList results = new ArrayList<>();
								Bundle bundle = new Bundle();
								ApiRequest request = ApiRequest.createWithCallback("group_infos/get_group_memberlist2", params, this,
										new BundleJsonParser(4, bundle, results));
								request.quiet = true;
								ApiResponse response = ApiClient.performRequest(request);
								if (response.networkError) {
									state.eof = true;
									state.showMoreButton = false;
									reloadData();
									break networkError;
								}
								long nextTime = bundle.getLong("s_t");
								String eof = bundle.getString("eof");
								int rand = bundle.getInt("ran");
								int adRand = bundle.getInt("aran");
								if (response.code != 100) {
									break requestFailed;
								}
								ArrayList groups = PurchaseHelper.buildRecommendedList(filterNewGroups(pageType, results, state), user.location,
										user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
								runOnUiThread(new InterestUpdateTask(this, state, pageType, groups, rand, adRand, nextTime, eof, 1));
								break posted;
							} catch (Exception e) {
								exception = e;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						try {
							SomoimHelper.logException(exception);
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						state.runningRequestToServer = false;
						state.eof = true;
						state.showMoreButton = false;
						reloadData();
						return;
					}
					state.runningRequestToServer = false;
					return;
				}
				state.runningRequestToServer = false;
				state.eof = true;
				state.showMoreButton = false;
				reloadData();
				return;
			}
			state.runningRequestToServer = false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Loads a page of recently active groups into activeGroupState, sending utyp 2 and ira Y. It
	 * has the same try/finally shape as loadRecentActiveLessons, uses activeGroupsFailed as its
	 * failure flag and passes section code 0 to InterestListUpdateRunnable.
	 */
	public final void loadRecentActiveGroups() {
		String yes = "Y";
		InterestPagingState state = activeGroupState;
		if (state.runningRequestToServer) {
			return;
		}
		state.runningRequestToServer = true;
		state.showMoreButton = true;
		reloadData();
		failed: {
			try {
				long lastTime = state.cursor;
				int pageType;
				if (lastTime == 0L) {
					pageType = 1;
				} else {
					pageType = 2;
				}
				UserInfo user = UserInfo.getInstance();
				int alarmLevel = user.ageLine;
				String location = user.location;
				String location2 = user.location2;
				if (!Region.isValidCode(location2)) {
					location2 = "N";
				}
				JSONObject params = ApiRequest.buildDeviceParams();
				params.put("loc", location);
				params.put("s_t", lastTime);
				params.put("al", alarmLevel);
				String interestId = this.interestId;
				if (interestId != null) {
					params.put("it", interestId);
				}
				String interests = user.interests;
				if (interests != null) {
					params.put("its", interests);
				}
				if (location2 != null) {
					params.put("loc2", location2);
				}
				params.put("age", SomoimUtil.yymmddToYear(user.birth));
				if (LocationDetail.isValidCode(user.ngLocation4Id)) {
					params.put("ng_loc4", user.ngLocation4Id);
				}
				if (LocationDetail.isValidCode(user.workingLocation4Id)) {
					params.put("w_loc4", user.workingLocation4Id);
				}
				if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
					params.put("b_loc4", user.bookmarkLocation4Id);
				}
				params.put("ran", state.rangeNum);
				params.put("aran", state.ageRangeNum);
				params.put("utyp", 2);
				params.put("ira", "Y");
				params.put("ifj", SomoimUtil.getGroupCount() != 0 && Math.abs(SomoimUtil.nowTimeInt() - user.regTime) >= 172800 ? "N" : yes);
				ArrayList results = new ArrayList<>();
				Bundle bundle = new Bundle();
				ApiRequest request = ApiRequest.createWithCallback("group_infos/get_recent_active_groups", params, this,
						new JsonFieldReader2(5, bundle, results));
				request.quiet = true;
				ApiResponse response = ApiClient.performRequest(request);
				if (response.networkError) {
					activeGroupsFailed = true;
					state.eof = true;
					state.showMoreButton = false;
					reloadData();
					return;
				}
				long nextTime = bundle.getLong("s_t");
				String eof = bundle.getString("eof");
				int rand = bundle.getInt("ran");
				int adRand = bundle.getInt("aran");
				if (response.code != 100) {
					break failed;
				}
				ArrayList groups = PurchaseHelper.buildRecommendedList(filterActiveGroups(pageType, results), user.location,
						user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
				runOnUiThread(new InterestListUpdateRunnable(pageType, rand, adRand, 0, nextTime, this, eof, groups));
			} catch (Exception e) {
				SomoimHelper.logException(e);
				break failed;
			} finally {
				state.runningRequestToServer = false;
			}
			return;
		}
		activeGroupsFailed = true;
		state.eof = true;
		state.showMoreButton = false;
		reloadData();
	}

	/**
	 * Returns null while loadInterestGroups has not yet built groupStateMap, or when the id is
	 * null. Callers log and stop on null.
	 */
	public final InterestPagingState getGroupLoadState(String interestId) {
		HashMap groupStateMap = this.groupStateMap;
		if (groupStateMap != null && interestId != null) {
			return (InterestPagingState) groupStateMap.get(interestId);
		}
		return null;
	}

	/**
	 * Unlike getGroupLoadState, it passes a null id straight to the HashMap, which allows a null
	 * key and looks that entry up.
	 */
	public final InterestPagingState getLoadStateByKey(String interestId) {
		HashMap newGroupStateMap = this.newGroupStateMap;
		if (newGroupStateMap == null) {
			return null;
		}
		return (InterestPagingState) newGroupStateMap.get(interestId);
	}

	/**
	 * Loads a page for one tab from get_grouplist2, sending toTabCode(tab) as the tab code.
	 * Failures end paging and redraw but, unlike loadHomeGroups, do not set homeLoadFailed.
	 */
	public final void loadGroupListForTab(int tab) {
		try {
			InterestPagingState state = getTabState(tab);
			if (state.runningRequestToServer) {
				return;
			}
			state.runningRequestToServer = true;
			state.showMoreButton = true;
			reloadData();
			networkError: {
				requestFailed: {
					Exception exception;
					Throwable error;
					caught: {
						UserInfo user;
						long nextTime;
						String eof;
						int rand;
						int adRand;
						ArrayList filtered;
						try {
							try {
								user = UserInfo.getInstance();
								int alarmLevel = user.ageLine;
								String location = user.location;
								boolean validLocation2 = Region.isValidCode(user.location2);
								String no = "N";
								String location2;
								if (validLocation2) {
									location2 = user.location2;
								} else {
									location2 = "N";
								}
								long lastTime = state.cursor;
								JSONObject params = ApiRequest.buildDeviceParams();
								params.put("loc", location);
								params.put("s_t", lastTime);
								params.put("tab", toTabCode(tab));
								params.put("al", alarmLevel);
								String interestId = this.interestId;
								if (interestId != null) {
									params.put("it", interestId);
								}
								String interests = user.interests;
								if (interests != null) {
									params.put("its", interests);
								}
								if (location2 != null) {
									params.put("loc2", location2);
								}
								params.put("age", SomoimUtil.yymmddToYear(user.birth));
								if (LocationDetail.isValidCode(user.ngLocation4Id)) {
									params.put("ng_loc4", user.ngLocation4Id);
								}
								if (LocationDetail.isValidCode(user.workingLocation4Id)) {
									params.put("w_loc4", user.workingLocation4Id);
								}
								if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
									params.put("b_loc4", user.bookmarkLocation4Id);
								}
								params.put("ran", state.rangeNum);
								params.put("aran", state.ageRangeNum);
								long selectedDate = this.selectedDate;
								if (selectedDate > 0L) {
									params.put("se_d", selectedDate);
								}
								if (tab == 5) {
									params.put("icm", "Y");
								}
								params.put("ifj", SomoimUtil.getGroupCount() == 0 || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800 ? "Y" : no);
								ArrayList results = new ArrayList<>();
								Bundle bundle = new Bundle();
								ApiRequest request = ApiRequest.createWithCallback("group_infos/get_grouplist2", params, this,
										new BundleJsonParser(5, bundle, results));
								request.quiet = true;
								ApiResponse response = ApiClient.performRequest(request);
								if (response.networkError) {
									state.eof = true;
									state.showMoreButton = false;
									reloadData();
									break networkError;
								}
								nextTime = bundle.getLong("s_t");
								eof = bundle.getString("eof");
								rand = bundle.getInt("ran");
								adRand = bundle.getInt("aran");
								if (response.code != 100) {
									break requestFailed;
								}
								// The filter always runs as pageType 2, so groups already in the
								// tab's state are left out.
								filtered = filterGroupsByCategory(results, 2, tab);
							} catch (Exception e) {
								exception = e;
								break caught;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						String location = user.location;
						try {
							try {
								ArrayList groups = tab == 3
										? PurchaseHelper.buildRecommendedList(filtered, location, user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId)
										: PurchaseHelper.buildRecommendedList(filtered, location, user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
								runOnUiThread(new InterestUpdateTask2(tab, 2, rand, adRand, nextTime, this, eof, groups));
							} catch (Exception e) {
								exception = e;
								break caught;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						state.runningRequestToServer = false;
						return;
					}
					try {
						SomoimHelper.logException(exception);
					} catch (Throwable e) {
						error = e;
						state.runningRequestToServer = false;
						throw error;
					}
					state.runningRequestToServer = false;
					state.eof = true;
					state.showMoreButton = false;
					reloadData();
					return;
				}
				state.runningRequestToServer = false;
				state.eof = true;
				state.showMoreButton = false;
				reloadData();
				return;
			}
			state.runningRequestToServer = false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Fetches a tab's list from get_group_memberlist2 as a first page. s_t is always 0 and the
	 * filter runs with pageType 1, so no id is dropped as already loaded, and the posted task also
	 * gets pageType 1.
	 */
	public final void loadMemberListForTab(int tab) {
		try {
			InterestPagingState state = getTabState(tab);
			if (state.runningRequestToServer) {
				return;
			}
			state.runningRequestToServer = true;
			state.showMoreButton = true;
			reloadData();
			networkError: {
				requestFailed: {
					Exception exception;
					Throwable error;
					caught: {
						UserInfo user;
						long nextTime;
						String eof;
						int rand;
						int adRand;
						ArrayList filtered;
						try {
							try {
								user = UserInfo.getInstance();
								int alarmLevel = user.ageLine;
								String location = user.location;
								String location2 = user.location2;
								boolean validLocation2 = Region.isValidCode(location2);
								String no = "N";
								if (!validLocation2) {
									location2 = "N";
								}
								JSONObject params = ApiRequest.buildDeviceParams();
								params.put("loc", location);
								params.put("s_t", 0);
								params.put("tab", toTabCode(tab));
								params.put("al", alarmLevel);
								String interestId = this.interestId;
								if (interestId != null) {
									params.put("it", interestId);
								}
								String interests = user.interests;
								if (interests != null) {
									params.put("its", interests);
								}
								if (location2 != null) {
									params.put("loc2", location2);
								}
								params.put("age", SomoimUtil.yymmddToYear(user.birth));
								if (LocationDetail.isValidCode(user.ngLocation4Id)) {
									params.put("ng_loc4", user.ngLocation4Id);
								}
								if (LocationDetail.isValidCode(user.workingLocation4Id)) {
									params.put("w_loc4", user.workingLocation4Id);
								}
								if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
									params.put("b_loc4", user.bookmarkLocation4Id);
								}
								params.put("ran", state.rangeNum);
								params.put("aran", state.ageRangeNum);
								long selectedDate = this.selectedDate;
								if (selectedDate > 0L) {
									params.put("se_d", selectedDate);
								}
								if (tab == 5) {
									params.put("icm", "Y");
								}
								params.put("ifj", SomoimUtil.getGroupCount() == 0 || Math.abs(SomoimUtil.nowTimeInt() - user.regTime) < 172800 ? "Y" : no);
								ArrayList results = new ArrayList<>();
								Bundle bundle = new Bundle();
								ApiRequest request = ApiRequest.createWithCallback("group_infos/get_group_memberlist2", params, this,
										new ResponseParser(5, bundle, results));
								request.quiet = true;
								ApiResponse response = ApiClient.performRequest(request);
								if (response.networkError) {
									state.eof = true;
									state.showMoreButton = false;
									reloadData();
									break networkError;
								}
								nextTime = bundle.getLong("s_t");
								eof = bundle.getString("eof");
								rand = bundle.getInt("ran");
								adRand = bundle.getInt("aran");
								if (response.code != 100) {
									break requestFailed;
								}
								filtered = filterGroupsByCategory(results, 1, tab);
							} catch (Exception e) {
								exception = e;
								break caught;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						String location = user.location;
						try {
							try {
								ArrayList groups = tab == 3
										? PurchaseHelper.buildRecommendedList(filtered, location, user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId)
										: PurchaseHelper.buildRecommendedList(filtered, location, user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
								runOnUiThread(new InterestUpdateTask2(tab, 1, rand, adRand, nextTime, this, eof, groups));
							} catch (Exception e) {
								exception = e;
								break caught;
							}
						} catch (Throwable e) {
							error = e;
							state.runningRequestToServer = false;
							throw error;
						}
						state.runningRequestToServer = false;
						return;
					}
					try {
						SomoimHelper.logException(exception);
					} catch (Throwable e) {
						error = e;
						state.runningRequestToServer = false;
						throw error;
					}
					state.runningRequestToServer = false;
					state.eof = true;
					state.showMoreButton = false;
					reloadData();
					return;
				}
				state.runningRequestToServer = false;
				state.eof = true;
				state.showMoreButton = false;
				reloadData();
				return;
			}
			state.runningRequestToServer = false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Looks the state up by the boxed tab number. It returns null for a tab that initTabStates did
	 * not create, and throws while tabStateMap itself is still null.
	 */
	public final InterestPagingState getTabState(int tab) {
		return (InterestPagingState) tabStateMap.get(tab);
	}

	/**
	 * Replaces tabStateMap with a new map before filling it, so every state previously held for a
	 * tab is discarded. resetTabState, which skips a null map, then writes into the new one.
	 */
	public final void initTabStates() {
		tabStateMap = new HashMap<>();
		ArrayList tabOrder = this.tabOrder;
		int size = tabOrder.size();
		int i = 0;
		while (i < size) {
			Object o = tabOrder.get(i);
			i++;
			resetTabState((Integer) o);
		}
	}

	/**
	 * Refreshes each group's events, keeps only groups with at least one event and posts them for
	 * interestId as DispatchRunnable code 24's sibling, code 23. An exception anywhere drops the
	 * whole batch after logging.
	 */
	public final void fetchInterestGroups(String interestId, ArrayList list) {
		try {
			ArrayList result = new ArrayList<>();
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object o = list.get(i);
				i++;
				MoimGroup group = (MoimGroup) o;
				group.refreshEvents();
				ArrayList events = group.eventList;
				if (events != null && events.size() != 0) {
					group.firstEvent = group.getFirstEvent();
					result.add(group);
				}
			}
			runOnUiThread(new DispatchRunnable(this, interestId, result, 23));
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public final void onHeaderReady() {
		launch(FCProfileLocation4Activity.createIntent(this, true, null));
	}

	/**
	 * Keeps the groups that have a first event, sorts those events with Event.sortList, and posts
	 * the sorted events with an id map of their groups as DispatchRunnable code 24. Groups without
	 * an event are left out of both.
	 */
	public final void applyRcmdEvents(ArrayList list) {
		try {
			ArrayList events = new ArrayList<>();
			ArrayList groups = new ArrayList<>();
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object o = list.get(i);
				i++;
				MoimGroup group = (MoimGroup) o;
				Event event = group.getFirstEvent();
				if (event == null) {
					continue;
				}
				group.firstEvent = event;
				events.add(event);
				groups.add(group);
			}
			Event.sortList(events);
			ChatIdMap groupIds = ChatIdMap.mapById(groups);
			events.size();
			runOnUiThread(new DispatchRunnable(this, events, groupIds, 24));
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public final void onSetupContent() {
		analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationUI"));
		launch(FCNotificationActivity.createIntent(this, 53));
	}

	/**
	 * Sets a tab up the first time it is shown since its initialized flag was last cleared. An
	 * already initialized tab, or a number outside 1 to 5, does nothing. Set-up resets the tab's
	 * paging state or builds its per-interest state map, then posts the first loads through
	 * postToApp.
	 */
	public final void switchTab(int tab) {
		// index is the loop counter of whichever single branch runs, so it always starts at 0
		// there.
		int index = 0;
		if (tab != 1) {
			if (tab != 2) {
				if (tab != 3) {
					if (tab != 4) {
						if (tab == 5 && !tab5Initialized) {
							tab5Initialized = true;
							runOnUiThread(new io.adrop.ads.TaskRunnable(15, this));
							// lessonState and lessonList are replaced before the lesson load is
							// posted, so that load starts from an empty cursor and list.
							lessonState = new InterestPagingState();
							AppSettings style = AppSettings.DEFAULT_STYLE;
							lessonList = new ArrayList<>();
							postToApp(new InterestTabTask2(this, 4));
							HashMap map = new HashMap<>();
							ArrayList myInterests = this.myInterests;
							int size = myInterests.size();
							int i = 0;
							while (i < size) {
								Object o = myInterests.get(i);
								i++;
								Interest interest = (Interest) o;
								InterestPagingState state = new InterestPagingState();
								// Each interest id keys one state flagged to request its first
								// page. Interests from myInterests get groupType 1.
								String id = state.interestId = interest.id;
								state.shouldRequestToServer = true;
								map.put(id, state);
								state.groupType = 1;
							}
							ArrayList otherInterests = this.otherInterests;
							int otherSize = otherInterests.size();
							while (index < otherSize) {
								Object o = otherInterests.get(index);
								index++;
								Interest interest = (Interest) o;
								InterestPagingState state = new InterestPagingState();
								String id = state.interestId = interest.id;
								state.shouldRequestToServer = true;
								map.put(id, state);
								state.groupType = 2;
							}
							// Keys 0 and 1 are added after the interests, so they would replace
							// any interest stored under the same id.
							InterestPagingState allState = new InterestPagingState();
							allState.interestId = "0";
							allState.shouldRequestToServer = true;
							map.put("0", allState);
							allState.groupType = 1;
							InterestPagingState recommendState = new InterestPagingState();
							recommendState.interestId = "1";
							recommendState.shouldRequestToServer = true;
							map.put("1", recommendState);
							recommendState.groupType = 1;
							lessonCategoryStateMap = map;
							reloadData();
							// Tab 5 starts on chip 0, which updateGroupTabs reads through
							// selectedGroupTabId.
							selectedGroupTabId = "0";
							postToApp(new InterestTabTask2(this, 5));
							return;
						}
					} else if (!tab4Initialized) {
						tab4Initialized = true;
						// Tab 4 rebuilds newGroupStateMap, selects interest 1 and category 0, and
						// posts codes 2 and 3.
						initNewGroupStates();
						reloadData();
						tab4InterestId = "1";
						postToApp(new InterestTabTask2(this, 2));
						tab4CategoryId = "0";
						postToApp(new InterestTabTask2(this, 3));
						return;
					}
				} else if (!tab3Initialized) {
					tab3Initialized = true;
					// A date before today is raised to today's value; a later date is kept.
					if (selectedDate < SomoimUtil.getTodayYymmdd()) {
						selectedDate = SomoimUtil.getTodayYymmdd();
					}
					resetTabState(tab);
					postToApp(new InterestTabTask(this, tab, 3));
					HashMap map = new HashMap<>();
					ArrayList myInterests = this.myInterests;
					int size = myInterests.size();
					int i = 0;
					while (i < size) {
						Object o = myInterests.get(i);
						i++;
						Interest interest = (Interest) o;
						InterestPagingState state = new InterestPagingState();
						String id = state.interestId = interest.id;
						state.shouldRequestToServer = true;
						map.put(id, state);
						state.groupType = 1;
					}
					ArrayList otherInterests = this.otherInterests;
					int otherSize = otherInterests.size();
					while (index < otherSize) {
						Object o = otherInterests.get(index);
						index++;
						Interest interest = (Interest) o;
						InterestPagingState state = new InterestPagingState();
						String id = state.interestId = interest.id;
						state.shouldRequestToServer = true;
						map.put(id, state);
						state.groupType = 2;
					}
					InterestPagingState allState = new InterestPagingState();
					allState.interestId = "0";
					allState.shouldRequestToServer = true;
					map.put("0", allState);
					allState.groupType = 1;
					InterestPagingState recommendState = new InterestPagingState();
					recommendState.interestId = "1";
					recommendState.shouldRequestToServer = true;
					map.put("1", recommendState);
					recommendState.groupType = 1;
					categoryStateMap = map;
					reloadData();
					// Tab 3 starts on chip 1, which updateCategoryTabs reads through
					// selectedCategoryId.
					selectedCategoryId = "1";
					postToApp(new InterestTabTask2(this, 1));
					return;
				}
			} else if (!tab2Initialized) {
				tab2Initialized = true;
				resetTabState(tab);
				postToApp(new InterestTabTask(this, tab, 2));
				return;
			}
		} else if (!tab1Initialized) {
			tab1Initialized = true;
			// Nothing here clears initialLoadPosted, so task 27 is posted once per activity
			// instance even when tab 1 is set up again.
			if (!initialLoadPosted) {
				initialLoadPosted = true;
				postToApp(new InterestTabTask2(this, 27));
			}
			// Resets the home, active-group, active-lesson, discovery and viewed flags and states,
			// so those sections load from their first page again.
			homeRequested = false;
			homeLoadFailed = false;
			activeGroupsFailed = false;
			activeGroupState = new InterestPagingState();
			lessonsRequested = false;
			activeLessonState = new InterestPagingState();
			discoveryFailed = false;
			discoveryRequested = false;
			discoveryState = new InterestPagingState();
			viewedRequested = false;
			resetTabState(tab);
			postToApp(new InterestTabTask2(this, 28));
			tab1InterestId = "1";
			invitingRequested = false;
			try {
				MoimGroup firstGroup = InvitingGroupTempHelper.getRandomInvitingGroup();
				if (firstGroup != null) {
					firstGroup.groupId = SomoimUtil.truncateTo37(firstGroup.groupId);
				}
				ArrayList groups = InvitingGroupTempHelper.getAllInvitingGroups();
				ArrayList suffixedGroups = new ArrayList<>();
				ArrayList otherGroups = new ArrayList<>();
				int size = groups.size();
				int i = 0;
				while (i < size) {
					Object o = groups.get(i);
					i++;
					MoimGroup group = (MoimGroup) o;
					String groupId = group.groupId;
					// Ids ending in s are cut with truncateTo37 and kept apart from the others.
					// Each part is shuffled and ordered by buildRecommendedList, the other groups
					// come first in the merged list, and takeFirstGroups trims it before UiTask
					// code 22 receives it.
					if (groupId != null && groupId.endsWith("s")) {
						group.groupId = SomoimUtil.truncateTo37(group.groupId);
						suffixedGroups.add(group);
						continue;
					}
					otherGroups.add(group);
				}
				Collections.shuffle(otherGroups);
				Collections.shuffle(suffixedGroups);
				UserInfo user = UserInfo.getInstance();
				ArrayList otherList = PurchaseHelper.buildRecommendedList(otherGroups, user.location, user.getNeighborIds(), user.neighborId,
						user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
				ArrayList suffixedList = PurchaseHelper.buildRecommendedList(suffixedGroups, user.location, user.getNeighborIds(),
						user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
				ArrayList merged = new ArrayList<>();
				merged.addAll(otherList);
				merged.addAll(suffixedList);
				ArrayList limited = PurchaseHelper.takeFirstGroups(merged);
				runOnUiThread(new UiTask(this, 22, limited));
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			try {
				// Real-time groups from the local table get their first event cached, are trimmed
				// and are posted. Each try block logs its own exception, so a failure with the
				// inviting groups does not stop this part.
				ArrayList groups = RealTimeGroupsDbHelper.getAllGroups();
				int size = groups.size();
				while (index < size) {
					Object o = groups.get(index);
					index++;
					MoimGroup group = (MoimGroup) o;
					group.firstEvent = group.getFirstEvent();
				}
				ArrayList limited = PurchaseHelper.takeFirstGroups(groups);
				runOnUiThread(new io.adrop.ads.TaskRunnable(this, limited, 14));
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
	}

	@Override
	public final void onLoadData() {
		// Logs the private-chat notification click, then opens that notification screen with
		// source value 53.
		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
		launch(FCPrivateChatNotificationActivity.createIntent(this, 53));
	}

	/**
	 * Builds five custom tab views from the same layout, each with its own label, and adds them in
	 * tab-number order. Their holders go into tabItems for setTabBold. All titles share the
	 * tabbutton_text_color state list, and the indicator takes ColorPalette.mainColor. An
	 * exception before tabItems is assigned leaves the field as it was.
	 */
	public final void setupTabLayout() {
		try {
			TabLayout layout = (TabLayout) findViewById(com.dralevel.somoim.R.id.fc_tabs);
			tabLayout = layout;
			layout.setOnTabSelectedListener(tabSelectedListener);
			layout.setVisibility(View.VISIBLE);
			ViewHelper[] items = new ViewHelper[5];
			ViewHelper discoverItem = new ViewHelper(0);
			(discoverItem.titleText = (TextView) (discoverItem.rootView = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null))
					.findViewById(com.dralevel.somoim.R.id.text)).setText("\ubc1c\uacac");
			TabLayout.Tab discoverTab = layout.newTab();
			View discoverView = discoverItem.rootView;
			items[0] = discoverItem;
			discoverTab.setCustomView(discoverView);
			layout.addTab(discoverTab);
			ViewHelper recommendItem = new ViewHelper(0);
			(recommendItem.titleText = (TextView) (recommendItem.rootView = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null))
					.findViewById(com.dralevel.somoim.R.id.text)).setText("\ucd94\ucc9c\ubaa8\uc784");
			TabLayout.Tab recommendTab = layout.newTab();
			View recommendView = recommendItem.rootView;
			items[1] = recommendItem;
			recommendTab.setCustomView(recommendView);
			layout.addTab(recommendTab);
			ViewHelper scheduleItem = new ViewHelper(0);
			(scheduleItem.titleText = (TextView) (scheduleItem.rootView = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null))
					.findViewById(com.dralevel.somoim.R.id.text)).setText("\uc815\ubaa8\uc77c\uc815");
			TabLayout.Tab scheduleTab = layout.newTab();
			View scheduleView = scheduleItem.rootView;
			items[2] = scheduleItem;
			scheduleTab.setCustomView(scheduleView);
			layout.addTab(scheduleTab);
			ViewHelper newGroupItem = new ViewHelper(0);
			(newGroupItem.titleText = (TextView) (newGroupItem.rootView = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null))
					.findViewById(com.dralevel.somoim.R.id.text)).setText("\uc2e0\uaddc\ubaa8\uc784");
			TabLayout.Tab newGroupTab = layout.newTab();
			View newGroupView = newGroupItem.rootView;
			items[3] = newGroupItem;
			newGroupTab.setCustomView(newGroupView);
			layout.addTab(newGroupTab);
			ViewHelper classItem = new ViewHelper(0);
			(classItem.titleText = (TextView) (classItem.rootView = inflater.inflate(com.dralevel.somoim.R.layout.view_tab_interest, null))
					.findViewById(com.dralevel.somoim.R.id.text)).setText("\ud074\ub798\uc2a4");
			TabLayout.Tab classTab = layout.newTab();
			View classView = classItem.rootView;
			items[4] = classItem;
			classTab.setCustomView(classView);
			layout.addTab(classTab);
			tabItems = items;
			int color = ColorPalette.mainColor;
			ColorStateList colorStateList = getResources()
					.getColorStateList(com.dralevel.somoim.R.color.tabbutton_text_color);
			discoverItem.titleText.setTextColor(colorStateList);
			recommendItem.titleText.setTextColor(colorStateList);
			scheduleItem.titleText.setTextColor(colorStateList);
			newGroupItem.titleText.setTextColor(colorStateList);
			classItem.titleText.setTextColor(colorStateList);
			tabLayout.setSelectedTabIndicatorColor(color);
			tabLayout.setBackgroundColor(Color.WHITE);
			tabLayout.setTabRippleColorResource(com.dralevel.somoim.R.color.selector_tab_ripple);
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public final void onRefreshData() {
		launch(FCSearchMoimActivity.newIntent(this, 49));
	}

	/**
	 * Synchronized on the instance. It clears needsRefresh and zeroes lastRefreshTime, which makes
	 * the age check in onResume rebuild the tabs. It then refreshes interestFilter from
	 * GroupInfoHelper and redraws.
	 */
	public final synchronized void resetState() {
		needsRefresh = false;
		lastRefreshTime = 0;
		int count = ChatIdMap.DEFAULT_VALUE;
		interestFilter = ChatIdMap.mapKeysOnly(GroupInfoHelper.getAllGroups());
		reloadData();
	}

	@Override
	public final void onBindViews() {
		collapseAppBar();
		refreshView();
	}

	/**
	 * Marks as selected, in medium font, the chip whose String tag equals selectedCategoryId, and
	 * clears both on every other chip.
	 */
	public final void updateCategoryTabs() {
		try {
			ArrayList list = categoryTabHolders;
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object o = list.get(i);
				i++;
				TextView titleText = ((ViewHelper) o).titleText;
				boolean selected = TextHelper.safeEquals((String) titleText.getTag(), selectedCategoryId);
				titleText.setSelected(selected);
				ViewHelper.setMediumFont(titleText, selected);
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Does the same as updateCategoryTabs, but for the chips keyed by selectedGroupTabId.
	 */
	public final void updateGroupTabs() {
		try {
			ArrayList list = groupTabHolders;
			int size = list.size();
			int i = 0;
			while (i < size) {
				Object o = list.get(i);
				i++;
				TextView titleText = ((ViewHelper) o).titleText;
				boolean selected = TextHelper.safeEquals((String) titleText.getTag(), selectedGroupTabId);
				titleText.setSelected(selected);
				ViewHelper.setMediumFont(titleText, selected);
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Tab-1 chips only have their selected state toggled; their font is left unchanged.
	 */
	public final void updateTab1Tabs() {
		try {
			ArrayList tab1Holders = this.tab1Holders;
			int size = tab1Holders.size();
			int i = 0;
			while (i < size) {
				Object o = tab1Holders.get(i);
				i++;
				View titleText = ((ViewHelper) o).titleText;
				titleText.setSelected(TextHelper.safeEquals((String) titleText.getTag(), tab1InterestId));
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Does the same as updateCategoryTabs, but for the tab-4 chips keyed by tab4CategoryId.
	 */
	public final void updateTab4Tabs() {
		try {
			ArrayList holders = tab4Holders;
			int size = holders.size();
			int i = 0;
			while (i < size) {
				Object o = holders.get(i);
				i++;
				TextView titleText = ((ViewHelper) o).titleText;
				boolean selected = TextHelper.safeEquals((String) titleText.getTag(), tab4CategoryId);
				titleText.setSelected(selected);
				ViewHelper.setMediumFont(titleText, selected);
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Loads lessons for tab 5. Unlike the group loaders, it moves the cursor itself and sets eof
	 * only when the bundle's eof is exactly Y. The lessons are filtered, ordered by location and
	 * posted as DispatchRunnable2 code 9. A code other than 100, or an exception, also calls
	 * PurchaseHelper.showNetworkError after paging ends.
	 */
	public final void loadLessonList() {
		PagingState state = this.lessonState;
		if (state.runningRequestToServer) {
			return;
		}
		state.runningRequestToServer = true;
		state.showMoreButton = true;
		reloadData();
		failed: {
			try {
				long lastTime = state.cursor;
				int pageType;
				if (lastTime == 0L) {
					pageType = 1;
				} else {
					pageType = 2;
				}
				UserInfo user = UserInfo.getInstance();
				String location = user.location;
				String location2 = Region.isValidCode(user.location2) ? user.location2 : "N";
				JSONObject params = ApiRequest.buildDeviceParams();
				params.put("loc", location);
				params.put("loc2", location2);
				params.put("al", user.ageLine);
				params.put("type", 2);
				params.put("s_t", lastTime);
				if (LocationDetail.isValidCode(user.ngLocation4Id)) {
					params.put("ng_loc4", user.ngLocation4Id);
				}
				if (LocationDetail.isValidCode(user.workingLocation4Id)) {
					params.put("w_loc4", user.workingLocation4Id);
				}
				if (LocationDetail.isValidCode(user.bookmarkLocation4Id)) {
					params.put("b_loc4", user.bookmarkLocation4Id);
				}
				params.put("age", SomoimUtil.yymmddToYear(user.birth));
				params.put("utyp", 2);
				ArrayList lessons = new ArrayList<>();
				Bundle bundle = new Bundle();
				ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("lesson/select_lesson_list", params, this,
						new JsonFieldReader(5, bundle, lessons)));
				if (response.networkError) {
					state.eof = true;
					state.showMoreButton = false;
					reloadData();
					return;
				}
				String eof = bundle.getString("eof");
				if (response.code != 100) {
					break failed;
				}
				// An empty page keeps the old cursor. For example, lessons written at 500 and 420
				// set the cursor to 420.
				if (!lessons.isEmpty()) {
					state.cursor = ((Lesson) lessons.get(lessons.size() - 1)).writeTime;
				}
				boolean isEof;
				if (eof != null && eof.equals("Y")) {
					isEof = true;
				} else {
					isEof = false;
				}
				state.eof = isEof;
				state.showMoreButton = !isEof;
				ArrayList ordered = SomoimHelper.filterLessonsByLocation(filterLessons(pageType, lessons), user.location,
						user.getNeighborIds(), user.neighborId, user.workingNeighborId, user.workingLocation4Id, user.bookmarkNeighborId);
				AppSettings style = AppSettings.DEFAULT_STYLE;
				runOnUiThread(new DispatchRunnable2(this, pageType, ordered, 9));
			} catch (Exception e) {
				SomoimHelper.logException(e);
				break failed;
			} finally {
				state.runningRequestToServer = false;
			}
			return;
		}
		state.eof = true;
		state.showMoreButton = false;
		reloadData();
		PurchaseHelper.showNetworkError(this);
	}

	/**
	 * When SomoimUtil.availableForCreateGroup is false, non-premium users get the store login
	 * dialog with the limit message and premium users get a purchase error. Otherwise the event
	 * maker opens with groupType 1 under request code 3, the code onActivityResult checks.
	 */
	public final void startMakeEvent() {
		try {
			if (!SomoimUtil.availableForCreateGroup()) {
				if (!UserInfo.isPremiumUser()) {
					analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
					FCStoreMemberActivity.showLoginDialog(this, SomoimUtil.getJoinLimitMessage());
					return;
				}
				PurchaseHelper.showPurchaseError(this, SomoimUtil.getJoinLimitMessage());
				return;
			}
			Intent intent = FCMakeEventActivity.createIntent(this, 53);
			intent.putExtra("groupType", 1);
			launchForResult(intent, 3, null);
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	/**
	 * Rebuilds groupStateMap for myInterests. Then, for each valid interest id of the user plus
	 * the fixed id 170000, in random order, it picks groups from list for every related
	 * InterestItem and passes that interest's picks to fetchInterestGroups.
	 */
	public final void loadInterestGroups(ArrayList list) {
		if (list == null) {
			SomoimHelper.logError("groups is null error");
			return;
		}
		try {
			HashMap map = new HashMap<>();
			ArrayList myInterests = this.myInterests;
			int size = myInterests.size();
			int i = 0;
			while (i < size) {
				Object o = myInterests.get(i);
				i++;
				Interest interest = (Interest) o;
				InterestPagingState state = new InterestPagingState();
				String id = state.interestId = interest.id;
				state.shouldRequestToServer = true;
				map.put(id, state);
				state.groupType = 1;
			}
			groupStateMap = map;
			UserInfo user = UserInfo.getInstance();
			ArrayList merged = new ArrayList<>();
			ArrayList interestIds = Interest.parseValidIds(UserInfo.getInstance().interests);
			interestIds.add("170000");
			// Seeded from System.nanoTime, so the order differs from call to call.
			Collections.shuffle(interestIds, new Random(System.nanoTime()));
			int idCount = interestIds.size();
			ArrayList remaining = list;
			int j = 0;
			while (j < idCount) {
				Object o = interestIds.get(j);
				j++;
				String interestId = (String) o;
				ArrayList matching = new ArrayList<>();
				ArrayList items = MemberInterestHelper.getInterestsByMemberPair(UserInfo.getInstance().fcid, interestId);
				int itemCount = items.size();
				int k = 0;
				while (k < itemCount) {
					Object item = items.get(k);
					k++;
					String interest2Id = ((InterestItem) item).interest2Id;
					String location = user.location;
					ArrayList neighborIds = user.getNeighborIds();
					ArrayList topGroups = PurchaseHelper.pickTopByInterestEither(100, interest2Id, location, user.neighborId, user.workingNeighborId,
							user.workingLocation4Id, user.bookmarkNeighborId, remaining, neighborIds);
					// excludeGroups narrows remaining by the groups just picked, so each later
					// pick draws only from what the earlier picks left.
					remaining = PurchaseHelper.excludeGroups(remaining, topGroups);
					if (!topGroups.isEmpty()) {
						merged.addAll(topGroups);
						matching.addAll(topGroups);
					}
					topGroups.size();
				}
				// Called once for every interest id, whether or not it matched any group.
				fetchInterestGroups(interestId, PurchaseHelper.takeFirstGroups(matching));
			}
			PurchaseHelper.takeFirstGroups(merged);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		// Redraws even when the loop threw; only a null list returns early.
		reloadData();
	}

	@Override
	public final Activity asActivity() {
		return this;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 3 && resultCode == 118) {
			try {
				int currentTab = this.currentTab;
				try {
					String label;
					if (currentTab != 1) {
						if (currentTab != 2) {
							if (currentTab != 3) {
								if (currentTab != 4) {
									if (currentTab != 5) {
										label = null;
									} else {
										label = "/createGroupInSomoimTab5";
									}
								} else {
									label = "/createGroupInSomoimTab4";
								}
							} else {
								label = "/createGroupInSomoimTab3";
							}
						} else {
							label = "/createGroupInSomoimTab2";
						}
					} else {
						label = "/createGroupInSomoimTab1";
					}
					if (label != null) {
						analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", label));
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		needsRefresh = false;
		pendingReload = false;
		pendingTabRefresh = false;
		setContentView(com.dralevel.somoim.R.layout.activity_tabinterest);
		analytics = FirebaseAnalytics.getInstance(this);
		try {
			(tabOrder = new ArrayList<>()).add(Integer.valueOf(1));
			tabOrder.add(Integer.valueOf(2));
			tabOrder.add(Integer.valueOf(3));
			tabOrder.add(Integer.valueOf(4));
			tabOrder.add(Integer.valueOf(5));
			initTabStates();
			int count = ChatIdMap.DEFAULT_VALUE;
			interestFilter = ChatIdMap.mapKeysOnly(GroupInfoHelper.getAllGroups());
			currentTab = 1;
			interestId = "0";
			// The first category list starts with a fixed entry of id 0, and the second with id 1.
			// These are the same keys that switchTab adds to its state maps.
			ArrayList categories = new ArrayList<>();
			Interest allItem = new Interest(0);
			allItem.id = "0";
			allItem.name = "\uc804\uccb4";
			categories.add(allItem);
			categories.addAll(PurchaseHelper.getInterestList(1));
			categoryList = categories;
			ArrayList secondCategories = new ArrayList<>();
			Interest recommendItem = new Interest(0);
			recommendItem.id = "1";
			recommendItem.name = "\ub9de\ucda4\ucd94\ucc9c";
			secondCategories.add(recommendItem);
			secondCategories.addAll(PurchaseHelper.getInterestList(1));
			secondCategoryList = secondCategories;
			ArrayList tabOneItems = new ArrayList<>();
			Interest tabOneAllItem = new Interest(0);
			tabOneAllItem.id = "0";
			tabOneAllItem.name = "\uc804\uccb4";
			tabOneItems.add(tabOneAllItem);
			tabOneItems.addAll(PurchaseHelper.getInterestList(2));
			tabOneList = tabOneItems;
			tabTwoList = PurchaseHelper.getInterestList(1);
			myInterests = loadMyInterests();
			otherInterests = loadOtherInterests();
			rcmdEventState = new InterestPagingState();
			activeGroupState = new InterestPagingState();
			activeLessonState = new InterestPagingState();
			lessonState = new InterestPagingState();
			discoveryState = new InterestPagingState();
			viewedState = new InterestPagingState();
			// Up to 50 cached recommended groups seed rcmdEventState, passed through
			// filterRecommendedGroups as a first page.
			ArrayList cachedGroups = RcmdGroupTempHelper.selectLimit(50);
			rcmdEventState.items = filterRecommendedGroups(1, cachedGroups);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		try {
			setupTitleBar(1);
			FCSwipeRefreshLayout layout = (FCSwipeRefreshLayout) findViewById(com.dralevel.somoim.R.id.swipe_refresh_layout);
			View view = findViewById(com.dralevel.somoim.R.id.swipe_refresh_blocking);
			layout.setRefreshListener(new MultiCallback(25, this), view);
			setRecyclerAdapter(new InterestAdapter(this), false);
			this.recyclerView.addOnScrollListener(scrollListener);
			mainAdapter = new InterestSectionAdapter(this);
			(mainRecycler = (RecyclerView) findViewById(com.dralevel.somoim.R.id.main_recyclerview2)).setAdapter(mainAdapter);
			secondAdapter = new MultiViewAdapter(this, 2);
			(recycler3 = (RecyclerView) findViewById(com.dralevel.somoim.R.id.main_recyclerview3)).setAdapter(secondAdapter);
			thirdAdapter = new TabInterestAdapter(this);
			(recycler4 = (RecyclerView) findViewById(com.dralevel.somoim.R.id.main_recyclerview4)).setAdapter(thirdAdapter);
			fifthAdapter = new MultiViewAdapter(this, 3);
			(recycler5 = (RecyclerView) findViewById(com.dralevel.somoim.R.id.main_recyclerview5)).setAdapter(fifthAdapter);
			setupTabLayout();
			FloatingActionButton button = (FloatingActionButton) findViewById(com.dralevel.somoim.R.id.fab);
			if (button != null) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new ActionClickListener7(6, this));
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
			clearActivityRef(this);
			unregisterReceiver(notificationReceiver);
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			if (needsRefresh) {
				resetState();
				return;
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			synchronized (FCTabInterestActivity.class) {
				activityRef = new WeakReference<>(this);
			}
			if (needsRefresh) {
				resetState();
			}
			try {
				int now = SomoimUtil.nowTimeInt();
				// rebuild every tab when the last refresh is more than 30 minutes old
				if (now - lastRefreshTime > 1800) {
					lastRefreshTime = now;
					myInterests = loadMyInterests();
					otherInterests = loadOtherInterests();
					tab1Initialized = false;
					tab2Initialized = false;
					tab3Initialized = false;
					tab4Initialized = false;
					tab5Initialized = false;
					initTabStates();
					int currentTab = this.currentTab;
					try {
						// TabLayout positions are 0-based while tab numbers start at 1, so tab 3
						// selects position 2.
						tabLayout.getTabAt(currentTab - 1).select();
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			if (pendingReload) {
				try {
					pendingReload = false;
					updateLocationText();
					tab1Initialized = false;
					tab2Initialized = false;
					tab3Initialized = false;
					tab4Initialized = false;
					tab5Initialized = false;
					initTabStates();
					// Task code 0 is posted before switchTab sets the current tab up again.
					runOnUiThread(new InterestTabTask2(this, 0));
					switchTab(this.currentTab);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			SomoimUtil.maybeRequestReview(this);
			if (pendingTabRefresh) {
				try {
					pendingTabRefresh = false;
					if (skipViewedRefresh) {
						skipViewedRefresh = false;
					} else {
						viewedState = new InterestPagingState();
						viewedRequested = false;
						runOnUiThread(new InterestTabTask(this, 1, 1));
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			checkRcmdGroups();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/** Opens the list of events from kept groups. */
	public final void showKeepEventList() {
		launch(FCKeepEventActivity.newIntent(this, null, null));
	}

	/** Opens a lesson's article screen; fromType 53 is this tab, as for its groups. */
	public final void showLessonDetail(Lesson lesson) {
		launch(FCLessonArticleActivity.createIntent(this, lesson.toArticle(), 53));
	}

	public final void openEvent(MoimGroup group, Event event, boolean scrollToEvent) {
		// Does nothing unless the group has a valid id. It logs a visit event for the current tab
		// and opens the event screen with extraCount as the source, defaulting to 53 when
		// extraCount is 0 or less. It then resets extraCount to 0, so the next open applies the
		// default again. isPublicEvent selects the flagged intent, true only for Y; null selects
		// the plain intent.
		if (group != null && MoimGroup.isValidGroupId(group.groupId)) {
			int currentTab = this.currentTab;
			try {
				String label;
				if (currentTab != 1) {
					if (currentTab != 2) {
						if (currentTab != 3) {
							if (currentTab != 4) {
								if (currentTab != 5) {
									label = null;
								} else {
									label = "/visitEventInSomoimTab5";
								}
							} else {
								label = "/visitEventInSomoimTab4";
							}
						} else {
							label = "/visitEventInSomoimTab3";
						}
					} else {
						label = "/visitEventInSomoimTab2";
					}
				} else {
					label = "/visitEventInSomoimTab1";
				}
				if (label != null) {
					analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(label));
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			if (group.extraCount <= 0) {
				group.extraCount = 53;
			}
			String flag = group.isPublicEvent;
			Intent intent;
			if (flag != null) {
				boolean equals = flag.equals("Y");
				intent = FCEventActivity.createIntentWithFlag(this, group, group.extraCount, equals);
			} else {
				intent = FCEventActivity.createIntent(this, group, group.extraCount);
			}
			if (scrollToEvent) {
				intent.putExtra("KEY_SCROLL_TO_EVENT", true);
			}
			if (event != null) {
				intent.putExtra("event", event);
			}
			launch(intent);
			group.extraCount = 0;
		}
	}

	/**
	 * Runs loadInterestGroups with every cached recommended group the first time per instance. If
	 * there are no cached groups and no member interests, it logs and stops before the refresh
	 * check. Otherwise it posts task 26 when the stored recentMyRcmdGroupTime is 43200 or more
	 * seconds old, and stores now. Example: stored 1000 and now 44300 differ by 43300, so task 26
	 * is posted.
	 */
	public final void checkRcmdGroups() {
		try {
			ArrayList groups = RcmdGroupTempHelper.selectAll();
			if (!interestGroupsLoaded) {
				interestGroupsLoaded = true;
				loadInterestGroups(groups);
			}
			if (groups.isEmpty() && MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid).isEmpty()) {
				SomoimHelper.logError("no member interest error!!");
				return;
			}
			int lastTime = SomoimUtil.getPrefInt("recentMyRcmdGroupTime", 0);
			int now = SomoimUtil.nowTimeInt();
			// refresh the recommended groups at most every 12 hours
			if (now - lastTime >= 43200) {
				postToApp(new InterestTabTask2(this, 26));
				SomoimUtil.putIntPref(now, "recentMyRcmdGroupTime");
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public final void reloadData() {
		runOnUiThread(new InterestTabTask2(this, 21));
	}

	public final void initNewGroupStates() {
		// Builds the tab-4 map with the same layout switchTab uses for tabs 3 and 5. The user's
		// interests get groupType 1 and the others groupType 2, and then keys 0 and 1 get
		// groupType 1; every state is set to request its first page.
		HashMap map = new HashMap<>();
		ArrayList myInterests = this.myInterests;
		int size = myInterests.size();
		int otherIndex = 0;
		int i = 0;
		while (i < size) {
			Object o = myInterests.get(i);
			i++;
			Interest interest = (Interest) o;
			InterestPagingState state = new InterestPagingState();
			String id = state.interestId = interest.id;
			state.shouldRequestToServer = true;
			map.put(id, state);
			state.groupType = 1;
		}
		ArrayList otherInterests = this.otherInterests;
		int otherSize = otherInterests.size();
		while (otherIndex < otherSize) {
			Object o = otherInterests.get(otherIndex);
			otherIndex++;
			Interest interest = (Interest) o;
			InterestPagingState state = new InterestPagingState();
			String id = state.interestId = interest.id;
			state.shouldRequestToServer = true;
			map.put(id, state);
			state.groupType = 2;
		}
		InterestPagingState allState = new InterestPagingState();
		allState.interestId = "0";
		allState.shouldRequestToServer = true;
		map.put("0", allState);
		allState.groupType = 1;
		InterestPagingState recommendState = new InterestPagingState();
		recommendState.interestId = "1";
		recommendState.shouldRequestToServer = true;
		map.put("1", recommendState);
		recommendState.groupType = 1;
		newGroupStateMap = map;
	}

	/**
	 * Does nothing until initTabStates has created the map.
	 */
	public final void resetTabState(int tab) {
		HashMap tabStateMap = this.tabStateMap;
		if (tabStateMap != null) {
			tabStateMap.put(tab, new InterestPagingState());
		}
	}

	/**
	 * Works like filterActiveLessons, but checks ids against activeGroupState.
	 */
	public final ArrayList filterActiveGroups(int pageType, ArrayList list) {
		ChatIdMap loadedIds;
		if (pageType == 2) {
			loadedIds = ChatIdMap.mapKeysOnly(activeGroupState.items);
		} else {
			loadedIds = null;
		}
		ArrayList result = new ArrayList<>();
		int size = list.size();
		int i = 0;
		while (i < size) {
			Object o = list.get(i);
			i++;
			MoimGroup group = (MoimGroup) o;
			String groupId = group.groupId;
			if (groupId == null) {
				continue;
			}
			if (pageType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
				continue;
			}
			Event event = group.getFirstEvent();
			if (event != null) {
				group.firstEvent = event;
			}
			result.add(group);
		}
		return PurchaseHelper.takeFirstGroups(result);
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter is unchecked and erased, so the original throwable
		// propagates unchanged. The RuntimeException return type lets callers write throw
		// rethrow(...), which tells the compiler the path ends there.
		throw (T) thrown;
	}
}
