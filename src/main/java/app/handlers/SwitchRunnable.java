/*
 * Dispatches a deferred load or refresh to an owner reached through holder; each case casts holder
 * to the type it expects, so caseIndex and holder must be paired correctly. Most cases forward to
 * one load method on a tab fragment or activity, some first going through a ViewClickHandler's
 * target. Cases 23 and 27 fetch a page of recommended groups from
 * group_infos/get_group_memberlist2, guarded by the paging state's running flag. They then hand
 * the results to a runnable on the UI thread or mark the list finished. The last two cases refresh
 * interest chips on the profile or search screen.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.core.AppContext;
import app.model.Region;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.ui.JsonConfigParser;
import app.ui.MixedViewAdapter;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import drarirex.MoimFragmentOwner;

public final class SwitchRunnable implements Runnable {

	/**
	 * Its runtime type must match what the chosen case casts it to; a mismatch throws
	 * ClassCastException when run.
	 */
	public final Object holder;
	public final int caseIndex;

	/**
	 * Unlike the other runnables here, the index comes first and the target second.
	 */
	public SwitchRunnable(int caseIndex, Object holder) {
		this.caseIndex = caseIndex;
		this.holder = holder;
	}

	@Override
	public final void run() {
		switch (caseIndex) {
		// Reloads the event tab using the interest id already stored on the fragment.
		case 0:
			((InterestClickListener2) holder).fragment.loadEventTabGroups(
					((InterestClickListener2) holder).fragment.eventTabInterestId);
			return;
		case 1:
			((InterestClickListener2) holder).fragment.loadClassTabGroups(
					((InterestClickListener2) holder).fragment.classTabInterestId);
			return;
		case 2:
			((InterestTabAdapter4) holder).fragment.loadActiveGroups();
			return;
		case 3:
			((InterestTabAdapter4) holder).fragment.loadActiveLessons();
			return;
		case 4:
			TabInterestFragment.loadInterestGroups(
					((InterestFragmentAdapter) holder).fragment,
					((InterestFragmentAdapter) holder).categoryKey);
			return;
		case 5:
			((InterestTabAdapter4) holder).fragment.loadDiscoveryEvents();
			return;
		case 6:
			((TabInterestFragment) ((MoimTabAdapter) holder).host)
					.loadDiscoveryMoim();
			return;
		case 7:
			((TabInterestFragment) ((MoimTabAdapter) holder).host)
					.loadTabGroups(2);
			return;
		case 8:
			((InterestTabAdapter4) holder).fragment.loadKeptRcmdEvents();
			return;
		// Cases 9 and 10 run the same load for the adapter's tab key.
		case 9:
			((MoimsTrackerAdapter) holder).host.loadNewTabGroups(
					((MoimsTrackerAdapter) holder).tabKey);
			return;
		case 10:
			((MoimsTrackerAdapter) holder).host.loadNewTabGroups(
					((MoimsTrackerAdapter) holder).tabKey);
			return;
		case 11:
			((InterestTabAdapter4) holder).fragment.loadNewUserEvents();
			return;
		case 12:
			((TabInterestFragment) ((MixedViewAdapter) holder).host)
					.loadLessons();
			return;
		case 13:
			((InterestTabAdapter4) holder).fragment.loadViewedClusters();
			return;
		// The fragment is reached through the handler's target, cast to MoimFragmentOwner.
		case 14:
			((MoimFragmentOwner) ((ViewClickHandler) holder).target).host
					.loadDiscoveryMoim();
			return;
		case 15:
			TabInterestFragment.onMoreGroupsClick(
					((TabInterestFragment) ((InterestSectionAdapter) holder).host),
					((InterestSectionAdapter) holder).categoryIndex);
			return;
		case 16:
			// The same call as case 15, but through a ViewClickHandler that wraps the section
			// adapter.
			TabInterestFragment.onMoreGroupsClick(
					((TabInterestFragment) ((InterestSectionAdapter) ((ViewClickHandler) holder).target).host),
					((InterestSectionAdapter) ((ViewClickHandler) holder).target).categoryIndex);
			return;
		case 17:
			((TabInterestFragment) ((MultiViewAdapter) ((ViewClickHandler) holder).target).activity)
					.loadEventTabGroups(
							((TabInterestFragment) ((MultiViewAdapter) ((ViewClickHandler) holder).target).activity).eventTabInterestId);
			return;
		// Loads the new-groups tab for the category id kept on the fragment.
		case 18:
			((TabInterestFragment) ((TabInterestAdapter) holder).mHost)
					.loadNewTabGroups(
							((TabInterestFragment) ((TabInterestAdapter) holder).mHost).newTabCategoryId);
			return;
		case 19:
			((TabInterestFragment) ((TabInterestAdapter) ((ViewClickHandler) holder).target).mHost)
					.loadNewTabGroups(
							((TabInterestFragment) ((TabInterestAdapter) ((ViewClickHandler) holder).target).mHost).newTabCategoryId);
			return;
		case 20:
			((TabInterestFragment) ((MultiViewAdapter) holder).activity)
					.loadClassTabGroups(
							((TabInterestFragment) ((MultiViewAdapter) holder).activity).classTabInterestId);
			return;
		case 21:
			((TabInterestFragment) ((MultiViewAdapter) ((ViewClickHandler) holder).target).activity)
					.loadClassTabGroups(
							((TabInterestFragment) ((MultiViewAdapter) ((ViewClickHandler) holder).target).activity).classTabInterestId);
			return;
		case 22:
			FCDrariRexActivity.loadCategoryGroups(
					((MoimCategoryAdapter) holder).activity,
					((MoimCategoryAdapter) holder).categoryName);
			return;
			
		case 23: { // load list from server
			// The adapter's host must be the FCDrariRexActivity, whose localAdLoader holds the
			// paging state for this list.
			FCDrariRexActivity host = ((FCDrariRexActivity) ((MixedViewAdapter) holder).host);

			boolean firstRun = FCDrariRexActivity.isFirstRun;

			Context context = AppContext.context;

			final InterestPagingState ld = host.localAdLoader;
			// Without paging state the run ends here after logging, with no UI refresh.
			if (ld == null) {
				SomoimHelper.logError("ld is null error");
				return;
			}

			// The request-needed flag is cleared before the busy check, so a trigger that arrives
			// while a fetch is running is dropped rather than queued.
			ld.shouldRequestToServer = false;

			// At most one fetch runs per paging state. The flag is released in the finally block
			// below on every path through the try.
			if (ld.runningRequestToServer == true){
				return;
			}
			ld.runningRequestToServer = true;

			ld.showMoreButton = true;

			// A cursor of 0 means the first page and gives direction 1; any other cursor, for
			// example 1500, continues with direction 2.
			long s_t = ld.cursor;
			int direction = 2;
			if (s_t == 0){
				direction = 1;
			}

			try {
				// start the request.
				String eof = null;

				int ranNum = 0;
				int aranNum = 0;

				final ArrayList _dataList = new ArrayList<>();

				UserInfo userinfo = UserInfo.getInstance();
				int age = userinfo.ageLine;
				String loc = userinfo.location;
				String ipLoc = null;
				// An invalid secondary region code is sent as "N", so loc2 is always present.
				if (Region.isValidCode(userinfo.location2)) {
					ipLoc = userinfo.location2;
				}
				else{
					ipLoc = "N";
				}

				// Device parameters form the base of the body, and the paging, interest, location
				// and age fields are added on top.
				JSONObject postParam = ApiRequest.buildDeviceParams();

				postParam.put("s_t", s_t);
				postParam.put("it", "0");

				postParam.put("it2", "N");

				String mGroupIds = userinfo.interests;
				if (null != mGroupIds) {
					postParam.put("its", mGroupIds);
				}

				if (loc != null) {
					postParam.put("loc", loc);
				}

				if (ipLoc != null) {
					postParam.put("loc2", ipLoc);
				}

				postParam.put("al", age);
				// The range values from the paging state are sent, and the response supplies the
				// next ones.
				postParam.put("ran", ld.rangeNum);
				postParam.put("aran", ld.ageRangeNum);
				postParam.put("age", SomoimUtil.yymmddToYear(userinfo.birth));
				// Each location-4 id is sent only when LocationDetail accepts it as valid.
				if (LocationDetail.isValidCode(userinfo.ngLocation4Id)) {
                    postParam.put("ng_loc4", userinfo.ngLocation4Id);
				}
				if (LocationDetail.isValidCode(userinfo.workingLocation4Id)) {
					postParam.put("w_loc4", userinfo.workingLocation4Id);
				}
				if (LocationDetail.isValidCode(userinfo.bookmarkLocation4Id)) {
					postParam.put("b_loc4", userinfo.bookmarkLocation4Id);
				}
				postParam.put("tab", 3);
				postParam.put("utyp", 2);


                // ifj becomes Y when the user has no groups or when the gap between nowTimeInt and
                // regTime, in either direction, is under 60*60*24*2 = 172800. A gap of 100000
                // gives Y; a gap of 200000 with at least one group gives N.
                String ifj = "N";


                // no groups yet, or joined within the last two days
                if (SomoimUtil.getGroupCount() == 0 || Math.abs(SomoimUtil.nowTimeInt() - userinfo.regTime) < 60 * 60 * 24 * 2) {
                    ifj = "Y";
                }

                postParam.put("ifj", ifj);


				Bundle b = new Bundle();

				// While the request runs, the parser fills b with the paging fields and _dataList
				// with the parsed groups; both are read only after performRequest returns.
				JsonConfigParser parser = new JsonConfigParser(10, b, _dataList);
				ApiRequest request = ApiRequest.createWithCallback("group_infos/get_group_memberlist2", postParam, host, parser);
				request.displayNetworkError = true;
				ApiResponse response = ApiClient.performRequest(request);

				// On error the list is put in its finished state and a refresh is requested before
				// returning. The finally block still clears the running flag.
				if (true == response.hasError) {
					// error

					// set me to the same state as finished loading
					ld.eof = true;
					ld.showMoreButton = false;

					host.refreshListWhenReady();
					return;
				}
				else {

					// The new cursor, the end marker and the range values come from the bundle the
					// parser filled.
					s_t = b.getLong("s_t");
					eof = b.getString("eof");

					ranNum = b.getInt("ran");
					aranNum = b.getInt("aran");

					int rc = response.resultCode;
					// Only result code 100 yields a page. The groups are filtered by direction
					// against the paging state, passed to buildRecommendedList with the user's
					// location and neighbourhood ids, and then handed to MoimLoadTask on the UI
					// thread.
					if (rc == 100) {

						ArrayList ngroupList = PurchaseHelper.buildRecommendedList(
								FCDrariRexActivity.filterGroupList(direction, _dataList, ld),
								userinfo.location, userinfo.getNeighborIds(), userinfo.ngLocation3Id, userinfo.neighborId, userinfo.workingLocation4Id, userinfo.workingNeighborId);

						// This return skips the finished-state fallback below, while the finally
						// block still releases the running flag.
						host.runOnUiThread(new MoimLoadTask(host, ld, direction, ngroupList, ranNum, aranNum, s_t, eof, 1));
						return;
					}
				}
			} catch (Exception e) {
				// Exceptions are logged here; like any result code other than 100, they continue
				// to the fallback below.
				SomoimHelper.logException(e);
			} finally {
                ld.runningRequestToServer = false;
			}

			// set me to the same state as finished loading
			ld.eof = true;
			// Any outcome that is neither an error response nor code 100 leaves the list in the
			// same end state as a completed load.
			ld.showMoreButton = false;

            host.refreshListWhenReady();

			return;
		}
		// The ad-loaded flag is cleared before the adapter reloads.
		case 24:
			((DrariRexFragment) ((MultiListener) holder).target).adLoaded = false;
			((DrariRexFragment) ((MultiListener) holder).target).reloadAdapter();
			return;
		// adShown is cleared before the groups are synced and refreshed.
		case 25:
			((DrariRexFragment) ((CallbackDispatcher) holder).target).adShown = false;
			((DrariRexFragment) ((CallbackDispatcher) holder).target).syncGroupsAndRefresh();
			return;
		case 26:
			DrariRexFragment.loadCategoryGroups(
					((CategoryGroupAdapter) holder).fragment,
					((CategoryGroupAdapter) holder).groupKey);
			return;
			
		// Mirrors case 23 for DrariRexFragment, whose paging state is selectedGroupLoad.
		case 27: { // load list from server
			// Differs from case 23 in using BundleJsonParser with 8, the fragment's activity as
			// request context, reloadAdapter for refreshes and runOnUi for results.
			DrariRexFragment host = ((DrariRexFragment) ((MoimTabAdapter) holder).host);

			Context context = AppContext.context;

			final InterestPagingState ld = host.selectedGroupLoad;
			if (ld == null) {
				SomoimHelper.logError("ld is null error");
				return;
			}

			ld.shouldRequestToServer = false;

			// As in case 23, a trigger that arrives while a fetch is running is dropped.
			if (ld.runningRequestToServer == true){
				return;
			}
			ld.runningRequestToServer = true;

			ld.showMoreButton = true;

			long s_t = ld.cursor;
			int direction = 2;
			if (s_t == 0){
				direction = 1;
			}

			try {
				// start the request.
				String eof = null;

				int ranNum = 0;
				int aranNum = 0;

				final ArrayList _dataList = new ArrayList<>();

				UserInfo userinfo = UserInfo.getInstance();
				int age = userinfo.ageLine;
				String loc = userinfo.location;
				String ipLoc = null;
				if (Region.isValidCode(userinfo.location2)) {
					ipLoc = userinfo.location2;
				}
				else{
					ipLoc = "N";
				}

				JSONObject postParam = ApiRequest.buildDeviceParams();

				postParam.put("s_t", s_t);
				postParam.put("it", "0");

				postParam.put("it2", "N");

				String mGroupIds = userinfo.interests;
				if (null != mGroupIds) {
					postParam.put("its", mGroupIds);
				}

				if (loc != null) {
					postParam.put("loc", loc);
				}

				if (ipLoc != null) {
					postParam.put("loc2", ipLoc);
				}

				postParam.put("al", age);
				postParam.put("ran", ld.rangeNum);
				postParam.put("aran", ld.ageRangeNum);
				postParam.put("age", SomoimUtil.yymmddToYear(userinfo.birth));
				if (LocationDetail.isValidCode(userinfo.ngLocation4Id)) {
                    postParam.put("ng_loc4", userinfo.ngLocation4Id);
				}
				if (LocationDetail.isValidCode(userinfo.workingLocation4Id)) {
					postParam.put("w_loc4", userinfo.workingLocation4Id);
				}
				if (LocationDetail.isValidCode(userinfo.bookmarkLocation4Id)) {
					postParam.put("b_loc4", userinfo.bookmarkLocation4Id);
				}
				postParam.put("tab", 3);
				postParam.put("utyp", 2);


                String ifj = "N";


                // no groups yet, or joined within the last two days
                if (SomoimUtil.getGroupCount() == 0 || Math.abs(SomoimUtil.nowTimeInt() - userinfo.regTime) < 60 * 60 * 24 * 2) {
                    ifj = "Y";
                }

                postParam.put("ifj", ifj);


                Bundle b = new Bundle();

				BundleJsonParser parser = new BundleJsonParser(8, b, _dataList);
				// getActivity() returns null once the fragment is detached, and that value is
				// passed straight to the request.
				ApiRequest request = ApiRequest.createWithCallback("group_infos/get_group_memberlist2", postParam, host.getActivity(), parser);
				request.displayNetworkError = true;
				ApiResponse response = ApiClient.performRequest(request);

				if (true == response.hasError) {
					// error

					// set me to the same state as finished loading
					ld.eof = true;
					ld.showMoreButton = false;

					host.reloadAdapter();
					return;
				}
				else {

					s_t = b.getLong("s_t");
					eof = b.getString("eof");

					ranNum = b.getInt("ran");
					aranNum = b.getInt("aran");

					int rc = response.resultCode;
					if (rc == 100) {

						ArrayList ngroupList = PurchaseHelper.buildRecommendedList(
								DrariRexFragment.filterGroupsForList(direction, _dataList, ld),
								userinfo.location, userinfo.getNeighborIds(), userinfo.ngLocation3Id, userinfo.neighborId, userinfo.workingLocation4Id, userinfo.workingNeighborId);

						// ArticleLoadRunnable2 takes eof before the range values and ends with
						// index 0, unlike the MoimLoadTask call in case 23.
						host.runOnUi(new ArticleLoadRunnable2(host, ld, direction, ngroupList, eof, ranNum, aranNum, s_t, 0));
						return;
					}
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			} finally {
				ld.runningRequestToServer = false;
			}

			// set me to the same state as finished loading
			ld.eof = true;
			ld.showMoreButton = false;

			host.reloadAdapter();

			return;
		}
		case 28: {
			// The holder here is the profile activity itself.
			FCTabProfileActivity profile = (FCTabProfileActivity) holder;
			boolean needsReload = FCTabProfileActivity.needsRefresh;
			profile.showInterestChips();
			return;
		}
		// Any caseIndex above 28 expects the search activity as holder.
		default: {
			FCTabSearchActivity search = (FCTabSearchActivity) holder;
			boolean pendingReset = FCTabSearchActivity.pendingReset;
			search.updateChips();
			return;
		}
		}
	}

}
