/*
 * Screen for naming a feed category and, when opened in edit mode, browsing articles under two
 * tabs. handleIntent reads the mode flag and any preselected articles. onCreate then builds one
 * PagingState per tab, the toolbar, the name field and the tabs. Only in edit mode does it wire
 * two grids and queue the first page load for the current tab on a worker thread. Worker task 1
 * pages through the server with a per-tab cursor and hands results to the UI thread, tab switches
 * go through selectTab, and the done menu item finishes with RESULT_OK only when at least one
 * article is selected.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewHelper;
import app.ui.MixedViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ActionTask;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppContext;

import app.base.ToolbarActivity;


import tabs.TabListener;

import app.net.ApiClient;

import app.model.WriterComment;
import app.model.CommentList;
import app.model.UserInfo;

import org.json.JSONObject;

import app.util.TextHelper;
import app.util.MenuItemHelper;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.AppSettings;
import app.util.SomoimHelper;

import app.sync.support.TypedDispatcher;

import app.state.PagingState;
import app.state.GridSpacingItemDecoration;

import app.handlers.CategorySwipeListener;
import app.handlers.FeedCategoryRunnable;

public class FCFeedCreateCategoryActivity extends ToolbarActivity {

    public static final int INITIAL_FLAG;

    static {
        INITIAL_FLAG = 0;
    }

    public boolean pendingLoad;
    public ArrayList tabTitles;
    public TabLayout tabLayout;
    /**
     * Holders for the two custom tab views, in the same order as tabTitles. Outside edit mode this
     * stays null because setupTabs returns before assigning it, and setTabSelected checks for
     * that.
     */
    public ViewHelper[] tabViewHolders;
    /**
     * Index of the current tab. It is also the key into loadStates and the position in
     * recyclerViews and adapters. It starts at 0, so the first load in onCreate targets the first
     * tab.
     */
    public int selectedIndex;
    public ArrayList recyclerViews;
    public ArrayList adapters;
    /**
     * One PagingState per tab, keyed by the boxed tab index 0 or 1. Each holds the server cursor,
     * the end flag and the in-flight guard that runTask uses.
     */
    public HashMap loadStates;
    public boolean isModificationMode;
    public EditText categoryNameEdit;

    /**
     * Articles chosen for the category. handleIntent replaces the whole list with the intent
     * extra, and removeArticle shrinks it while holding a lock on this list.
     */
    public ArrayList selectedArticles = new ArrayList();

    public final HashMap requestStates = new HashMap<>();

    public final CategorySwipeListener swipeActionListener;
    public final TabListener tabSelectedListener;

    public FCFeedCreateCategoryActivity() {
        super();
        new ArrayList<>();
        tabSelectedListener = new TabListener(3, this);
        swipeActionListener = new CategorySwipeListener(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_feedcreatecategory);

        FirebaseAnalytics.getInstance(this);

        try{
            // set tabs data --> 여러개를 생성한다.
            tabTitles = new ArrayList();
            tabTitles.add("선택된 게시물");
            tabTitles.add("게시물 추가");

            loadStates = new HashMap<>();
            // Creates one state per title, so tabs 0 and 1 each keep their own paging cursor. The
            // tab count here has to match the two recycler views and the two tab views built
            // later.
            for (int i = 0; i < (tabTitles != null ? tabTitles.size() : 0); i++) {
                loadStates.put(i, new PagingState());
            }
        } catch (Exception e) { SomoimHelper.logException(e); }

        try{
            // Runs before the mode branch below and reads isModificationMode itself. The flag
            // defaults to false, so the creation layout is used unless handleIntent has set the
            // flag before this point.
            setupToolbar2();
            // views
            if (!isModificationMode) {
                // Creation mode shows only the name field: the list container is hidden and no
                // recycler views or adapters are created.
                findViewById(R.id.swipe_refresh_layout).setVisibility(View.GONE);
            } else {
                setupRecyclerViews();
                try{
                    ((FCRelativeLayout) findViewById(R.id.activity_inner_layout)).setSwipeActionListener(swipeActionListener);
                } catch (Exception e) { SomoimHelper.logException(e); }
            }
        } catch (Exception e) { SomoimHelper.logException(e); }

        if (isModificationMode) {
            // Queues the first page for the current tab (tab 0 by default), which reaches runTask
            // case 1 on a worker thread.
            runOnWorker(1, selectedIndex);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        // A missing extra yields false, which selects the creation layout.
        isModificationMode = intent.getBooleanExtra("isModificationMode", false);
        if (intent.hasExtra("categoryId")) {
            String categoryId = intent.getStringExtra("categoryId");
        }
        if (intent.hasExtra("feedArticles")) {
            // Replaces the default empty list; the done menu item counts this list before
            // finishing.
            selectedArticles = intent.getParcelableArrayListExtra("feedArticles");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try{
            menu.clear();
            // Item id 1 is the id that onOptionsItemSelected checks for.
            MenuItemHelper.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT, menu.add(0, 1, 1, "완료"));
        } catch (Exception e) { SomoimHelper.logException(e);  return false; }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if ((item.getItemId() == 1)) {
            try{
                int articleCount = selectedArticles != null ? selectedArticles.size() : 0;
                // Finishing with RESULT_OK needs at least one selected article. A null
                // list counts as zero and shows the toast instead.
                if (articleCount > 0) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else {
                    PurchaseHelper.showToastOnUi(0, this, "이미지를 선택해 주세요.");
                    return true;
                }
            } catch (Exception e) { SomoimHelper.logException(e); return true; }
        }
        return super.onOptionsItemSelected(item);
    }

	/* Task defined on worker thread ------------
    1: request data for the given tab

	 */

    @Override
    public final void runTask(int what, Object... arg) {
        try{
            switch (what) {
                case 1:
                    final int index = (Integer) arg[0];

                    final PagingState state = (PagingState) loadStates.get(index);
                    // Drops the call while a request for this tab is still in flight. The finally
                    // block below clears the flag on every exit path, including the early returns.
                    if (state.runningRequestToServer) {
                        break;
                    }
                    state.runningRequestToServer = true;

                    try{
                        // The first page (cursor 0) is requested with sort type 1 and later pages
                        // with 2. For example, after a response returns s_t 500, the next call
                        // sends s_t 500 with sort type 2.
                        final int sortType = state.cursor == 0L ? 1 : 2;
                        final JSONObject r = ApiRequest.buildDeviceParams();
                        r.put("s_t", state.cursor);
                        r.put("type", 1);
                        r.put("wid", UserInfo.getInstance().fcid);
                        CommentList commentList = new CommentList();
                        Bundle dispatchData = new Bundle();
                        // TypedDispatcher fills commentList with the returned articles and
                        // dispatchData with the paging values read below.
                        ApiResponse apiResponse = ApiClient.performRequest(ApiRequest.createWithCallback("feed_articles/select_feed_articles", r, this, new TypedDispatcher(commentList, 16, dispatchData)));
                        // A transport error returns without showing the server error. A result
                        // code other than 100, or an exception, instead falls through to
                        // showServerError.
                        if (apiResponse.hasError) {
                            return;
                        }


                        final long nextCursor = dispatchData.getLong("s_t");
                        String eof = dispatchData.getString("eof");

                        if (apiResponse.resultCode == 100) {
                            state.cursor = nextCursor;
                            // Only the exact value Y ends paging. A missing or different value
                            // keeps eof false, so the more button stays visible.
                            state.eof = eof != null && eof.equals("Y");
                            state.showMoreButton = !state.eof;
                            // The fetched articles are applied to the lists on the UI thread, not
                            // here on the worker.
                            runOnUiThread(new ActionTask(this, sortType, state, commentList, 5));
                            return;
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    finally {
                        state.runningRequestToServer = false;
                    }
                    PurchaseHelper.showServerError(this);

                    break;
            }
        } finally {
            Context applicationContext = AppContext.context;
        }
    }

    @Override
    public final void refreshListWhenReady() {
        runOnUiThread(new FeedCategoryRunnable(this,1));
    }

    @Override
    public final void reloadData() {
        runOnUiThread(new FeedCategoryRunnable(this, 0));
    }

    public final void setupRecyclerViews() {
        // setup recyclerviews
        recyclerViews = new ArrayList();
        recyclerViews.add((RecyclerView) findViewById(R.id.main_recyclerview));
        recyclerViews.add((RecyclerView) findViewById(R.id.main_recyclerview2));

        adapters = new ArrayList();
        for (int i = 0; i < recyclerViews.size(); i++) {
            RecyclerView recyclerView = (RecyclerView) recyclerViews.get(i);
            // Both lists use a two-column grid with the same spacing. The tag stores the list
            // position, which equals the tab index used by loadStates and adapters.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_4), 2));
            recyclerView.setTag(i);

            // adapters is filled in the same order as recyclerViews, so adapters.get(i) belongs to
            // tab i.
            final MixedViewAdapter adapter = new MixedViewAdapter(1, this);
            recyclerView.setAdapter(adapter);
            adapters.add(adapter);
        }


    }

    public final void setupToolbar2() {
        try {
            // The title and the layout choices below depend on isModificationMode, so handleIntent
            // has to set it before this method runs.
            String titleStr = isModificationMode ? "카테고리 편집" : "카테고리 이름";
            initActionBar(titleStr, true);

            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
            // Removing the outline provider and the elevation drops the app bar shadow.
            appBarLayout.setOutlineProvider(null);
            appBarLayout.setElevation(0.0f);

            if (!isModificationMode) {
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar_layout);
                AppBarLayout.LayoutParams param = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                // Clearing the scroll flags keeps the collapsing toolbar fixed in creation mode,
                // where there is no list to scroll.
                param.setScrollFlags(0);
                collapsingToolbarLayout.setLayoutParams(param);
            }

            
            // name
            try{
                categoryNameEdit = (EditText) findViewById(R.id.category_name_edit);
                categoryNameEdit.setHint("카테고리");
                categoryNameEdit.setHintTextColor(ColorPalette.colorDivider);
                if (isModificationMode) {
                    Context applicationContext = AppContext.context;
                }
            } catch (Exception e) { SomoimHelper.logException(e); }


            
            // tab
            setupTabs();
        } catch (Exception e) { SomoimHelper.logException(e); }
    }

    public final void setupTabs() {

        try{
            tabLayout = (TabLayout) findViewById(R.id.fc_tabs);
            // In creation mode the tabs are hidden and the method returns before tabViewHolders is
            // assigned.
            if (!isModificationMode) {
                tabLayout.setVisibility(View.GONE);
                return;
            }

            tabLayout.setOnTabSelectedListener(tabSelectedListener);
            tabLayout.setVisibility(View.VISIBLE);

            // Built in a local array and assigned to the field only after both tabs are added, so
            // a failure partway leaves the field null rather than half filled.
            ViewHelper[] tabViewHolders = new ViewHelper[2];

            ViewHelper vh0 = new ViewHelper(0);
            vh0.headerView = inflater.inflate(R.layout.z_view_tab_editcategory, null);
            vh0.titleText = (TextView) vh0.headerView.findViewById(R.id.text);
            vh0.titleText.setText((CharSequence) tabTitles.get(0));
            TabLayout.Tab tab0 = tabLayout.newTab();
            tabViewHolders[0] = vh0;
            tab0.setCustomView(vh0.headerView);
            tabLayout.addTab(tab0);

            ViewHelper vh1 = new ViewHelper(0);
            vh1.headerView = inflater.inflate(R.layout.z_view_tab_editcategory, null);
            vh1.titleText = (TextView) vh1.headerView.findViewById(R.id.text);
            vh1.titleText.setText((CharSequence) tabTitles.get(1));
            TabLayout.Tab tab1 = tabLayout.newTab();
            tabViewHolders[1] = vh1;
            tab1.setCustomView(vh1.headerView);
            tabLayout.addTab(tab1);

            this.tabViewHolders = tabViewHolders;
            tabLayout.setSelectedTabIndicatorColor(ColorPalette.colorBackground);
            tabLayout.setTabRippleColorResource(R.color.selector_tab_ripple);
            // Marks the first tab title as selected, matching selectedIndex starting at 0.
            setTabSelected(0, true);
        } catch (Exception e) { SomoimHelper.logException(e); }

    }

    public final void setTabSelected(int index, boolean selected) {
        try{
            // Guards calls made before setupTabs or in creation mode. An index outside 0..1
            // throws, and the catch logs it.
            if (tabViewHolders != null) {
                tabViewHolders[index].titleText.setSelected(selected);
            }
        } catch (Exception e) { SomoimHelper.logException(e); }


    }

    /**
     * Entry point for tab switches. It records the new index, loads from the server only when that
     * tab's state asks for it, and always reloads the adapters.
     */
    public static void selectTab(FCFeedCreateCategoryActivity activity, int index) {
        activity.selectedIndex = index;

        // refresh if needed.
        final PagingState state = (PagingState) activity.loadStates.get(index);
        // The flag is cleared before queuing, so a quick second switch to the same tab does not
        // queue another load. A missing state skips loading, but the lists are still reloaded
        // below.
        if (state != null && state.shouldRequestToServer) {
            state.shouldRequestToServer = false;
            activity.runOnWorker(1, index);
        }

        // update adapter items.
        activity.reloadData();
    }

    public static void removeArticle(FCFeedCreateCategoryActivity activity, WriterComment comment) {
        // Locks the list so concurrent removals do not interleave. Matching uses getUniqueKey
        // rather than object identity.
        synchronized (activity.selectedArticles) {
            for (Object item : activity.selectedArticles) {
                String itemKey = ((WriterComment) item).getUniqueKey();
                String key = comment.getUniqueKey();
                AppSettings settings = AppSettings.DEFAULT_STYLE;
                if (itemKey.equals(key)) {
                    activity.selectedArticles.remove(comment);
                    // Leaves the loop right after the list changes, because the for-each iterator
                    // would fail if it advanced after a removal.
                    break;
                }
            }
        }
    }
}
