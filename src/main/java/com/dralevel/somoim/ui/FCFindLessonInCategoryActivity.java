/*
 * Loads a paged lesson list for one interest category on a worker task and hands each page to the
 * UI thread. onCreate builds the paging state, the adapter and the floating button, then starts
 * task 1. runTask posts the user's location and interest fields with the paging cursor, parses the
 * reply into lessons and flags, and advances the cursor. It then removes lessons already shown as
 * sponsored on later pages, filters by location and, when a category is set, reorders the page.
 * The static shouldFinish flag closes the screen on its next resume.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Interest;
import app.model.IdMapBase;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.Region;
import app.model.UserInfo;
import app.model.ChatIdMap;

import app.dispatch.ActionRunnable;

import org.json.JSONObject;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.state.PagingState;

import app.handlers.ActionClickListener4;
import app.handlers.JsonBundleParser2;
import app.handlers.ItemAdapter;

public class FCFindLessonInCategoryActivity extends ToolbarActivity {
	/**
	 * Shared by all instances: when it is true, the next onResume clears it and finishes the
	 * screen.
	 */
	public static boolean shouldFinish = false;

	public int fromType;

	/**
	 * Sponsored lessons passed in the launching intent; on pages after the first, any lesson whose
	 * id is in this list is skipped.
	 */
	public ArrayList sponsoredLessons;
	// The lessons shown below the sponsored ones, page by page.
	public ArrayList lessons;
	/**
	 * Category code sent as "it" and used for the title and to turn on reordering; null sends no
	 * category.
	 */
	public String currentCategory = null;

	public FirebaseAnalytics analytics;

	public final ActionClickListener4 actionListener = new ActionClickListener4(12, this);

	@Override
	public void runTask(int taskId, Object... params) {
		if (taskId == 1) {
			// Only one request runs at a time. The finally block below clears this flag on every
			// exit, including the early returns.
			if (dataModel.runningRequestToServer) return;

			dataModel.runningRequestToServer = true;
			dataModel.showMoreButton = true;
			reloadData();

			try {
				// A zero cursor marks the first page, type 1; any later page is type 2. The type
				// chooses both the sponsored filtering and the UI action posted below.
				boolean isReloading = dataModel.cursor == 0;
				int lessonListType = isReloading? 1: 2;

				UserInfo myInfo = UserInfo.getInstance();
				String loc = myInfo.location;
				// An invalid second location is sent as "N".
				String loc2 = Region.isValidCode(myInfo.location2)? myInfo.location2: "N";

				JSONObject json = ApiRequest.buildDeviceParams();
				String interests = myInfo.interests;
				if (interests != null) json.put("its", interests);
				json.put("loc", loc);
				json.put("loc2", loc2);
				json.put("al", myInfo.ageLine);
				json.put("type", 2);
				// s_t carries the cursor, which is the write time of the last lesson of the
				// previous page, so each request continues from where the last one ended.
				json.put("s_t", dataModel.cursor);
				if (currentCategory != null) json.put("it", currentCategory);
				if (LocationDetail.isValidCode(myInfo.ngLocation4Id)) json.put("ng_loc4", myInfo.ngLocation4Id);
				if (LocationDetail.isValidCode(myInfo.workingLocation4Id)) json.put("w_loc4", myInfo.workingLocation4Id);
				if (LocationDetail.isValidCode(myInfo.bookmarkLocation4Id)) json.put("b_loc4", myInfo.bookmarkLocation4Id);

				// This local list shadows the field; the parser fills it and otherData from the
				// reply.
				ArrayList lessons = new ArrayList();
				Bundle otherData = new Bundle();
				JsonBundleParser2 parser = new JsonBundleParser2(0, otherData, lessons);
				ApiRequest request = ApiRequest.createWithCallback("lesson/select_lesson_list", json, this, parser);
				ApiResponse result = ApiClient.performRequest(request);
				// On a transport error the method returns without the server error dialog, and the
				// finally block still resets the flag.
				if (result.hasError) return;

				String eof = otherData.getString("eof");
				if (result.resultCode == 100) {
					// The cursor moves to the last lesson's writeTime, and an empty page leaves it
					// unchanged. An eof of "Y" ends paging and hides the more button; a missing
					// eof keeps the button shown.
					if (!lessons.isEmpty()) dataModel.cursor = ((Lesson) lessons.get(lessons.size() - 1)).writeTime;
					dataModel.eof = eof != null && eof.equals("Y");
					dataModel.showMoreButton = !dataModel.eof;

					{
						ArrayList filteredLessons = filterOutSponsored(lessonListType, lessons);

						ArrayList neighbors = myInfo.getNeighborIds();
						filteredLessons = SomoimHelper.filterLessonsByLocation(filteredLessons, loc, neighbors, myInfo.ngLocation3Id, myInfo.neighborId, myInfo.workingLocation4Id, myInfo.workingNeighborId);

						if (currentCategory != null) {
							// Runs only with a category, and takes the full unfiltered page along
							// with the filtered list.
							filteredLessons = SomoimHelper.reorderByGroupMatch(filteredLessons, lessons);
						}

						runOnUiThread(new ActionRunnable(this, lessonListType, filteredLessons, 16));
					}
					return;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			} finally {
				dataModel.runningRequestToServer = false;
			}
			// Reached when the result code is not 100 or an exception was thrown.
			PurchaseHelper.showServerError(FCFindLessonInCategoryActivity.this);
		}
	}

	/**
	 * Keeps every lesson on the first page (type 1); on other pages it drops any lesson whose
	 * lessonId is in sponsoredLessons, keeping the order. Example: with sponsored {A} and page [A,
	 * B], type 1 gives [A, B] and type 2 gives [B].
	 */
	public ArrayList filterOutSponsored(int lessonListType, ArrayList lessons) {
		ArrayList notSponsoredLessons = new ArrayList();
		ChatIdMap sponsoredLessonsMap = IdMapBase.buildIdMap(this.sponsoredLessons);
		for (Iterator it2 = lessons.iterator(); it2.hasNext(); ) {
			Lesson lesson = (Lesson) it2.next();
			if (lessonListType == 1 || !sponsoredLessonsMap.containsKey(lesson.lessonId)) {
				notSponsoredLessons.add(lesson);
			}
		}
		return notSponsoredLessons;
	}

	@Override
	public void handleIntent(Intent intent) {
		// A missing fromType becomes 0. The other two extras are read only when present, so
		// otherwise the earlier values stand.
		fromType = intent.getIntExtra("fromType", 0);

		if (intent.hasExtra("KEY_SPONSORED_LESSONS")) {
			sponsoredLessons = intent.getParcelableArrayListExtra("KEY_SPONSORED_LESSONS"); // 광고 미팅
		}
		if (intent.hasExtra("currentCategory")) {
			currentCategory = intent.getStringExtra("currentCategory");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findlessonincategory);
		analytics = FirebaseAnalytics.getInstance(this);

		// 데이터 모델 생성
		try {
			// Created before task 1 is started at the end of onCreate, since runTask reads and
			// writes it.
			dataModel = new PagingState();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		try {
			initActionBar(Interest.getName(currentCategory), true);
			setRecyclerAdapter(new ItemAdapter(this), false);

			FloatingActionButton floatingActionButton = findViewById(R.id.fab);
			if (floatingActionButton != null) {
				floatingActionButton.setVisibility(View.VISIBLE);
				// The button is shown and wired only if the layout contains it.
				floatingActionButton.setOnClickListener(new ViewClickListener(17, this));
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		runOnWorker(1);
		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitFindLessonInCategory"));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (shouldFinish) {
			shouldFinish = false;
			finish();
		}
	}
}
