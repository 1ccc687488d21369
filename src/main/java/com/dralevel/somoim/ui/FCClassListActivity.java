/*
 * Shows a paged list of recommended classes (lessons) with a grid of interest categories above it.
 * onCreate loads the interest list, builds twenty category cells in four groups of five, binds one
 * interest to each cell, and then sets up the list adapter and pull-to-refresh. loadLessons
 * performs a blocking request keyed by the paging cursor and the user's region, age and location
 * fields. It then filters and reorders the result and hands it to the UI thread. The shared
 * PagingState blocks overlapping requests and records the cursor and the end-of-list flag. Only
 * the first two category groups are visible until isExpanded is set and updateMoreButton runs.
 */
package com.dralevel.somoim.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ToolbarActivity;
import app.dispatch.ActionRunnable;
import app.model.ChatIdMap;
import app.model.IdMapBase;
import app.model.Interest;
import app.model.Lesson;
import app.model.ItemList;
import app.model.LocationDetail;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.PagingState;
import app.handlers.ClassListClickListener2;
import app.handlers.ListRowAdapter;
import app.handlers.ResponseParser;
import app.ui.ChatItemViewHolder;
import app.ui.MultiCallback;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import util.DeferredTask;
import app.util.PurchaseHelper;
import app.util.SomoimUtil;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCClassListActivity extends ToolbarActivity {
    /**
     * Every bound category cell shares this listener; each cell's interest index is stored as its
     * view tag in initCategoryViews.
     */
    public final ClassListClickListener2 categoryClickListener = new ClassListClickListener2(this, 1);
    public final ClassListClickListener2 categoryFlipListener = new ClassListClickListener2(this, 2);
    public final ClassListClickListener2 moreButtonListener = new ClassListClickListener2(this, 3);
    /**
     * Holds twenty ViewHelper cells, in group order and then layout1 to layout5 order, so a cell's
     * position equals its interest index.
     */
    public ArrayList categoryCells;
    /**
     * Holds the four category group layouts in its bubbleLayout, profileLayout, menuLayout and
     * contentLayout fields, and the more/less text in tagText.
     */
    public ChatItemViewHolder categoryViews;
    /**
     * While false, updateMoreButton hides groups 3 and 4, leaving only the first ten cells.
     */
    public boolean isExpanded;
    public ArrayList interestList;
    public ItemList categoryAdapter;
    /**
     * Sent as the "it" parameter when Interest.isValidId accepts it; "0" or an invalid id counts
     * as no category (see hasNoCategory).
     */
    public String selectedCategoryId;
    /**
     * Read by filterLessons, which drops lessons whose id is found here from every page after the
     * first.
     */
    public ArrayList selectedCategories;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.z_activity_classlist);

        analytics = FirebaseAnalytics.getInstance(this);

        // 주요 데이터 초기화
        try {
            // If this throws, interestList stays null, and the binding loop in initCategoryViews
            // then fails inside its own catch, which only logs.
            dataModel = new PagingState();
            interestList = PurchaseHelper.getInterestList(2);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 화면 배치
        try {
            initActionBar("추천 클래스", true);
            initCategoryViews();
            setRecyclerAdapter(new ListRowAdapter(0, this), false);

            // Pull to refresh
            FCSwipeRefreshLayout swipeLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            // view for blocking touch events while refreshing
            View mask = findViewById(R.id.swipe_refresh_blocking);
            swipeLayout.setRefreshListener(new MultiCallback(18, this), mask);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        postToApp(new DeferredTask(5, this));

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/visitClassList"));
    }

    public final void initCategoryViews() {
        try {
            categoryCells = new ArrayList();

            // category flip layout
            View flipView = findViewById(R.id.category_flip_layout);
            flipView.setVisibility(View.VISIBLE);

            // category group views
            categoryViews = new ChatItemViewHolder(0);
            ArrayList groupViews = new ArrayList();

            // category layout 1
            View group = flipView.findViewById(R.id.select_category_layout);
            categoryViews.bubbleLayout = group;
            groupViews.add(group);

            // category layout 2
            group = flipView.findViewById(R.id.select_category_layout2);
            categoryViews.profileLayout = group;
            groupViews.add(group);

            // category layout 3
            group = flipView.findViewById(R.id.select_category_layout3);
            categoryViews.menuLayout = group;
            groupViews.add(group);

            // category layout 4
            group = flipView.findViewById(R.id.select_category_layout4);
            categoryViews.contentLayout = group;
            groupViews.add(group);

            // Each group contributes five cells in layout1 to layout5 order, so group 1 yields
            // indices 0-4, group 2 yields 5-9, and so on up to 19.
            for (Object groupObj : groupViews) {
                View v = (View) groupObj;
                ArrayList item = new ArrayList();
                item.add(v.findViewById(R.id.layout1));
                item.add(v.findViewById(R.id.layout2));
                item.add(v.findViewById(R.id.layout3));
                item.add(v.findViewById(R.id.layout4));
                item.add(v.findViewById(R.id.layout5));
                for (Object itemObj : item) {
                    v = (View) itemObj;
                    ViewHelper cell = new ViewHelper(0);
                    cell.headerView = v;
                    cell.iconImage = (ImageView) v.findViewById(R.id.image);
                    cell.titleText = (TextView) cell.headerView.findViewById(R.id.text);
                    categoryCells.add(cell);
                }
            }

            // bind interests to cells
            int i = 0;
            for (Object cellObj : categoryCells) {
                ViewHelper viewHelper = (ViewHelper) cellObj;
                // Cells start INVISIBLE rather than GONE, so unused slots keep their space in the
                // layout; with 13 interests, for example, cells 13-19 stay hidden.
                viewHelper.headerView.setVisibility(View.INVISIBLE);
                if (interestList.size() > i) {
                    viewHelper.headerView.setVisibility(View.VISIBLE);
                    // The cell's index is stored as its tag because all cells share the same
                    // categoryClickListener.
                    viewHelper.headerView.setTag(Integer.valueOf(i));
                    viewHelper.headerView.setOnClickListener(categoryClickListener);
                    Interest interest = (Interest) interestList.get(i);
                    Interest.setIconImage(viewHelper.iconImage, interest.id);
                    viewHelper.iconImage.setBackgroundResource(R.drawable.selector_circle_category);
                    viewHelper.titleText.setText(interest.name);
                }
                i++;
            }

            // more button
            categoryViews.tagText = (TextView) flipView.findViewById(R.id.select_category_more_text);
            categoryViews.tagText.setOnClickListener(new ClassListClickListener2(this, 0));
            // Applies the initial state; isExpanded defaults to false, so groups 3 and 4 start
            // hidden.
            updateMoreButton();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void updateMoreButton() {
        boolean showMore;
        try {
            showMore = isExpanded;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
        try {
            if (showMore) {
                // Only groups 3 and 4 toggle; groups 1 and 2 (cells 0-9) are always shown.
                categoryViews.menuLayout.setVisibility(View.VISIBLE);
                categoryViews.contentLayout.setVisibility(View.VISIBLE);
                categoryViews.tagText.setText(TextHelper.underline("카테고리 접기"));
            } else {
                categoryViews.menuLayout.setVisibility(View.GONE);
                categoryViews.contentLayout.setVisibility(View.GONE);
                categoryViews.tagText.setText(TextHelper.underline("카테고리 더보기"));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Marks as selected only the cell whose position equals index, giving it a dark icon
     * background and a bold title; every other cell is reset. An index of -1 or 20 or more
     * therefore clears the highlight entirely.
     */
    public static void highlightCategory(FCClassListActivity activity, int index) {
        int idx = 0;
        for (Object obj : activity.categoryCells) {
            ViewHelper viewHelper = (ViewHelper) obj;
            boolean selected = idx == index;
            viewHelper.headerView.setSelected(selected);
            View view = viewHelper.iconImage;
            if (selected) {
                view.setBackgroundResource(R.drawable.selector_circle_category_darkgray);
            } else {
                view.setBackgroundResource(R.drawable.selector_circle_category);
            }
            ViewHelper.setBoldStyle(viewHelper.titleText, selected);
            idx++;
        }
    }

    public final void loadLessons() {
        // Re-entry guard: a second call while a request is in flight returns at once. After the
        // flag is set, the finally block clears it on every path.
        if (dataModel.runningRequestToServer) {
            return;
        }
        dataModel.runningRequestToServer = true;
        dataModel.showMoreButton = true;
        reloadData();
        try {
            long timestamp = dataModel.cursor;
            int loadType;
            // A zero cursor means no page has been loaded yet, so loadType 1 is a first page and 2
            // is a following page. The type drives filterLessons and is also passed to the
            // UI-thread runnable.
            if (timestamp == 0) {
                loadType = 1;
            } else {
                loadType = 2;
            }
            UserInfo userInfo = UserInfo.getInstance();
            String loc = userInfo.location;
            String loc2 = userInfo.location2;
            // An invalid secondary region is sent as "N".
            if (!Region.isValidCode(loc2)) {
                loc2 = "N";
            }
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("loc", loc);
            params.put("loc2", loc2);
            params.put("al", userInfo.ageLine);
            params.put("type", 2);
            // s_t is the paging cursor: the writeTime of the last lesson on the previous page, or
            // 0.
            params.put("s_t", timestamp);
            if (Interest.isValidId(selectedCategoryId)) {
                params.put("it", selectedCategoryId);
            }
            if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                params.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                params.put("w_loc4", userInfo.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                params.put("b_loc4", userInfo.bookmarkLocation4Id);
            }
            params.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
            params.put("utyp", 1);
            ArrayList lessonList = new ArrayList();
            Bundle responseBundle = new Bundle();
            ApiRequest request = ApiRequest.createWithCallback("lesson/select_lesson_list", params, this, new ResponseParser(0, responseBundle, lessonList));
            ApiResponse response = ApiClient.performRequest(request);
            // An error response returns silently, without the server error dialog; only the
            // finally block runs.
            if (response.hasError) {
                return;
            }
            String eof = responseBundle.getString("eof");
            // Any result code other than 100 falls through to showServerError below, as do
            // exceptions.
            if (response.resultCode == 100) {
                if (!lessonList.isEmpty()) {
                    // The next page starts after the last lesson returned, and an empty page
                    // leaves the cursor unchanged. For example, if the last lesson has writeTime
                    // 1700, the next call sends s_t=1700 with loadType 2.
                    Lesson lastLesson = (Lesson) lessonList.get(lessonList.size() - 1);
                    dataModel.cursor = lastLesson.writeTime;
                }
                // Only an exact "Y" ends paging; null or any other value keeps paging open and the
                // more button shown.
                boolean isEof = eof != null && eof.equals("Y");
                dataModel.eof = isEof;
                dataModel.showMoreButton = !isEof;
                ArrayList filteredLessons = filterLessons(loadType, lessonList);
                String location = userInfo.location;
                ArrayList neighborIds = userInfo.getNeighborIds();
                ArrayList recommended = SomoimHelper.filterLessonsByLocation(filteredLessons, location, neighborIds, userInfo.ngLocation3Id, userInfo.ngLocation2Id, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                // With a real category selected, the location-filtered list is reordered against
                // the full, unfiltered page.
                if (!hasNoCategory()) {
                    recommended = SomoimHelper.reorderByGroupMatch(recommended, lessonList);
                }
                // The list update is posted to the UI thread together with the load type.
                runOnUiThread(new ActionRunnable(this, loadType, recommended, 5));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            dataModel.runningRequestToServer = false;
        }
        PurchaseHelper.showServerError(this);
    }

    /**
     * For a first page (loadType 1) every lesson is kept. For later pages, lessons whose lessonId
     * is a key of the map built from selectedCategories are dropped. With ids A, B and C and the
     * map holding B, page 1 yields A, B, C while page 2 yields A, C.
     */
    public final ArrayList filterLessons(final int loadType, final ArrayList allLessons) {
        ArrayList result = new ArrayList();

        ChatIdMap idMap = IdMapBase.buildIdMap(selectedCategories);

        for (Object obj : allLessons) {
            Lesson lesson = (Lesson) obj;
            if (loadType == 1 || !idMap.containsKey(lesson.lessonId)) {
                result.add(lesson);
            }
        }
        return result;
    }

    /**
     * True when the selected id is "0" or fails Interest.isValidId; in that case loadLessons skips
     * the reordering step.
     */
    public final boolean hasNoCategory() {
        return TextHelper.safeEquals(selectedCategoryId, "0") || !Interest.isValidId(selectedCategoryId);
    }

    public static final int CATEGORY_NONE = 0;
}
