/*
 * Lesson list screen with a row of category tabs, a floating post button, paged loading and a
 * schedule search. runTask runs on a worker. Command 1 fetches a page of lessons and moves the
 * cursor to the last item's writeTime. It drops the user's own and sponsored lessons passed in the
 * intent, then filters by the user's locations and posts the result to the UI thread. Command 2
 * runs a one-shot search with per-day schedule conditions and marks the list as ended. A static
 * finishRequested flag lets other code ask this screen to close the next time it resumes.
 */
package com.dralevel.somoim.ui;

import app.ui.JsonConfigParser;
import app.ui.JsonListParser;
import app.ui.ViewHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.ChatIdMap;
import app.model.IdMapBase;
import app.model.Interest;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.Region;
import app.model.UserInfo;

import app.dispatch.ActionRunnable;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import app.state.PagingState;

import app.handlers.ArticleListAdapter;
import app.handlers.LessonListClickListener;
import app.handlers.ListUpdateTask5;

public class FCLessonListActivity extends ToolbarActivity {
	/**
	 * LessonListClickListener instances carry a numeric mode. Mode 0 is given to the floating
	 * button in onCreate.
	 */
	public final LessonListClickListener refreshListener = new LessonListClickListener(this, 1);
	public final LessonListClickListener searchListener = new LessonListClickListener(this, 2);
	public final LessonListClickListener categoryClickListener = new LessonListClickListener(this, 3);
	public int fromType;
	public FirebaseAnalytics analytics;
	public Lesson searchFilter; // 필터
	public ArrayList categories; // Interests
	public ArrayList categoryButtons; // TextView[]
	public String filterItem; // 필터 item id
	public ArrayList myLessons, sponsoredLessons; // 필터해야 하는 Data
	/**
	 * Static, so it is shared by every instance. onResume consumes it.
	 */
	public static boolean finishRequested = false;

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lessonlist);
		analytics = FirebaseAnalytics.getInstance(this);

		// 화면 데이터 초기화
		try {
			dataModel = new PagingState();

			ArrayList interests = new ArrayList();
			// The first category is an "전체" item with a null id. The interests from
			// getInterestList(2) follow it, so that list starts at index 1.
			Interest emptyItem = new Interest(0);
			emptyItem.id = null;
			emptyItem.name = "전체";
			interests.add(emptyItem);
			interests.addAll(PurchaseHelper.getInterestList(2));
			categories = interests;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		// 화면 그리기
		try {
			initActionBar("클래스", true);
			setRecyclerAdapter(new ArticleListAdapter(this), false);
			// searchFilter must exist before command 2 runs, because the search reads its day
			// schedules.
			searchFilter = new Lesson();
			setupCategoryTabs();
			// The button setup has its own try, so a missing button view only logs and the rest of
			// the screen stays usable.
			try {
				View view = findViewById(R.id.postbutton_layout);
				view.setVisibility(View.VISIBLE);
				FCFloatingActionButton button = view.findViewById(R.id.fab);
				button.attachToRecyclerView(recyclerView);
				button.setIconImage(R.drawable.ic_plus_white);
				button.setText("클래스");
				button.setButtonClickListener(new LessonListClickListener(this, 0));
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		// 데이터 로딩
		runOnWorker(1);

		// Logs one analytics event each time the screen is created.
		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitLessonList"));
	}

	@Override public final void onResume() {
		super.onResume();
		if (finishRequested) {
			// The flag is cleared before finish so that it cannot close a later instance as well.
			finishRequested = false;
			finish();
		}
	}

	/**
	 * Either list stays at its previous value, null on a fresh activity, when its extra is absent.
	 */
	@Override public final void handleIntent(Intent intent) {
		fromType = intent.getIntExtra("fromType", 0);
		if (intent.hasExtra("KEY_MY_LESSONS")) {
			myLessons = intent.getParcelableArrayListExtra("KEY_MY_LESSONS");
		}
		if (intent.hasExtra("KEY_SPONSORED_LESSONS")) {
			sponsoredLessons = intent.getParcelableArrayListExtra("KEY_SPONSORED_LESSONS");
		}
	}

	/**
	 * Command 1 loads a page and command 2 runs a search. Any other command does nothing.
	 */
	@Override public final void runTask(int command, Object... args) {
		// 백그라운드에서 실제 동작
		switch (command) {
			case 1: {
				// This return comes before the try, so it leaves the running flag alone. Returns
				// inside the try still reach the finally reset.
				if (dataModel.runningRequestToServer) return;
				dataModel.runningRequestToServer = true;

				try {
					// Mode 1 for the first page, when the cursor is 0, and mode 2 for later pages.
					// It is handed to ActionRunnable together with 18.
					int mode = dataModel.cursor == 0 ? 1 : 2;

					// 파라미터 작성
					UserInfo my = UserInfo.getInstance();
					String loc1 = my.location;
					// "N" is sent when location2 is not a valid region code.
					String loc2 = Region.isValidCode(my.location2) ? my.location2 : "N";
					JSONObject params = ApiRequest.buildDeviceParams();
					params.put("loc", loc1);
					params.put("loc2", loc2);
					params.put("al", my.ageLine);
					params.put("type", 2);

					// request
					long s_t = dataModel.cursor;
					params.put("s_t", s_t);
					// The "it" item filter is only sent when filterItem is set. With no filter,
					// the request covers all categories.
					if (filterItem != null) {
						params.put("it", filterItem);
					}

					// Each of the three location-4 ids is sent only when LocationDetail accepts it
					// as a valid code.
					if (LocationDetail.isValidCode(my.ngLocation4Id)) {
						params.put("ng_loc4", my.ngLocation4Id);
					}
					if (LocationDetail.isValidCode(my.workingLocation4Id)) {
						params.put("w_loc4", my.workingLocation4Id);
					}
					if (LocationDetail.isValidCode(my.bookmarkLocation4Id)) {
						params.put("b_loc4", my.bookmarkLocation4Id);
					}

					ArrayList<Lesson> datas = new ArrayList<>();
					Bundle paging = new Bundle();
					ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("lesson/select_lesson_list", params, this, new JsonConfigParser(4, paging, datas)));
					if (response.hasError) return;

					String eof = paging.getString("eof");

					int resultCode = response.resultCode;
					if (resultCode != 100) {
						PurchaseHelper.showServerError(this);
						return;
					}
					// The cursor comes from the last item of the unfiltered reply, so removing
					// lessons later does not disturb paging. For example, if the last item has
					// writeTime 300, the next request sends s_t 300. An empty reply leaves the
					// cursor unchanged.
					if (!datas.isEmpty()) {
						Lesson aritlce = datas.get(datas.size()-1);
						dataModel.cursor = aritlce.writeTime;;
					}
					// Only "Y" ends paging. A null eof keeps the more button visible.
					dataModel.eof = eof == null ? false : eof.equals("Y");
					dataModel.showMoreButton = !dataModel.eof;

					// Own and sponsored lessons are removed first. The rest is then filtered
					// against the user's home, neighbour and working locations.
					ArrayList<Lesson> recommended = SomoimHelper.filterLessonsByLocation(filterMyLessons(datas), my.location, my.getNeighborIds(), my.ngLocation3Id, my.neighborId, my.workingLocation4Id, my.workingNeighborId);
					// With a category filter set, the filtered list is reordered using the
					// unfiltered reply as the second input.
					if (filterItem != null) {
						recommended = SomoimHelper.reorderByGroupMatch(recommended, datas);
					}
					runOnUiThread(new ActionRunnable(this, mode, recommended, 18));

				} catch (Exception e) {
					SomoimHelper.logException(e);
					PurchaseHelper.showServerError(this);
				} finally {
					dataModel.runningRequestToServer = false;
				}
				break;
			}

			case 2: {
				// 검색
				if (dataModel.runningRequestToServer) return;
				dataModel.runningRequestToServer = true;

				try {
					// 파라미터 작성
					UserInfo my = UserInfo.getInstance();
					String loc1 = my.location;
					String loc2 = Region.isValidCode(my.location2) ? my.location2 : "N";
					JSONObject params = ApiRequest.buildDeviceParams();
					// Search sends the locations as ng_loc1 and ng_loc2, while the list request
					// uses loc and loc2. It sends no cursor and no "it" filter.
					params.put("ng_loc1", loc1);
					params.put("ng_loc2", loc2);
					params.put("al", my.ageLine);
					params.put("type", 2);

					// 조건
					if (searchFilter.monSchedule != null) params.put("mon", searchFilter.monSchedule);
					if (searchFilter.tueSchedule != null) params.put("tue", searchFilter.tueSchedule);
					if (searchFilter.wedSchedule != null) params.put("wed", searchFilter.wedSchedule);
					if (searchFilter.thuSchedule != null) params.put("thu", searchFilter.thuSchedule);
					if (searchFilter.friSchedule != null) params.put("fri", searchFilter.friSchedule);
					if (searchFilter.satSchedule != null) params.put("sat", searchFilter.satSchedule);
					if (searchFilter.sunSchedule != null) params.put("sun", searchFilter.sunSchedule);

					if (LocationDetail.isValidCode(my.ngLocation4Id)) {
						params.put("ng_loc4", my.ngLocation4Id);
					}
					if (LocationDetail.isValidCode(my.workingLocation4Id)) {
						params.put("w_loc4", my.workingLocation4Id);
					}
					if (LocationDetail.isValidCode(my.bookmarkLocation4Id)) {
						params.put("b_loc4", my.bookmarkLocation4Id);
					}

					final ArrayList<Lesson> datas = new ArrayList<>();
					Bundle paging = new Bundle();
					ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("lesson/search_lesson", params, this, new JsonListParser(8, datas)));
					if (response.hasError) return;

					int resultCode = response.resultCode;
					if (resultCode != 100) {
						PurchaseHelper.showServerError(this);
						return;
					}

					// Search returns a single page, so paging is closed and the more button
					// hidden.
					dataModel.eof = true; // 검색은 더 이상 진행 안함
					dataModel.showMoreButton = false;

					// Search results only get the location filter; filterMyLessons is not applied
					// here. They are posted through ListUpdateTask5 with 15, not through
					// ActionRunnable.
					ArrayList<Lesson> recommended = SomoimHelper.filterLessonsByLocation(datas, my.location, my.getNeighborIds(), my.ngLocation3Id, my.neighborId, my.workingLocation4Id, my.workingNeighborId);
					runOnUiThread(new ListUpdateTask5(this, 15, recommended));
				} catch (Exception e) {
					SomoimHelper.logException(e);
					PurchaseHelper.showServerError(this);
				} finally {
					dataModel.runningRequestToServer = false;
				}
				break;
			}
		}
	}

	// 내 수업과 스폰서 수업은 걸러냄
	public final ArrayList filterMyLessons(ArrayList localMoims) {
		// Builds id maps from both intent lists and keeps, in input order, each lesson whose
		// lessonId is in neither. For example, for input ids A, B, C with myLessons holding B, the
		// result is A and C. The input list is not modified.
		ArrayList localItems = new ArrayList();
		ChatIdMap myLessonMap = IdMapBase.buildIdMap(myLessons);
		ChatIdMap sponsoredLessonMap = IdMapBase.buildIdMap(sponsoredLessons);
		for (Object _m : localMoims) {
			Lesson m = (Lesson) _m;
			boolean isMine = myLessonMap.containsKey(m.lessonId) || sponsoredLessonMap.containsKey(m.lessonId);
			if (!isMine) {
				localItems.add(m);
			}
		}
		return localItems;
	}

	public final void setupCategoryTabs() {
		try {
			// UI 배열 생성
			ArrayList categoryPanels = new ArrayList();
			categoryButtons = new ArrayList();
			// Exactly 20 tab slots, layout0 to layout19, each with the clickable text view
			// R.id.button.
			View tabLayout = findViewById(R.id.category_flip_layout);
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout0);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout1);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout2);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout3);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout4);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout5);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout6);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout7);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout8);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout9);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout10);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout11);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout12);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout13);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout14);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout15);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout16);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout17);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout18);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}
			{
				ViewHelper panel = new ViewHelper(0);
				panel.headerView = tabLayout.findViewById(R.id.layout19);
				panel.titleText = panel.headerView.findViewById(R.id.button);
				categoryPanels.add(panel);
			}

			// Makes the tab strip background opaque white.
			tabLayout.setBackgroundColor(0xFFFFFFFF); // 배경색 설정
			{
				int panelIndex = 0;
				// panelIndex advances for every category, so categories beyond the 20th get no
				// tab. categoryButtons then holds at most 20 views, in category order. Slots
				// without a category keep their layout text and get no listener.
				for (Object _interest : categories) {
					Interest interest = (Interest) _interest;
					if (categoryPanels.size() > panelIndex) {
						ViewHelper panel = (ViewHelper) categoryPanels.get(panelIndex);
						// The tag records the tab's index. The shared categoryClickListener is
						// attached to every tab.
						panel.titleText.setTag(panelIndex);
						panel.titleText.setText(interest.name);
						panel.titleText.setOnClickListener(categoryClickListener);
						categoryButtons.add(panel.titleText);
						// Tab 0, the "전체" entry, starts selected.
						if (panelIndex == 0) {
							panel.titleText.setSelected(true);
						}
					}
					panelIndex++;
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}
