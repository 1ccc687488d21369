/*
 * Shows the voters of a poll, either for the whole poll or for one option picked by an item index.
 * handleIntent fills vote, itemNumber and group from the launching intent, and onCreate reads them
 * to build the title, the list adapters and, for a whole-poll view only, a two-tab bar; it then
 * posts ViewedOrVotersTask to load data. sortVoters takes a map of VoteRecord lists, puts the
 * current user's record first in each list and keeps the map in voterMap. refreshListWhenReady and
 * reloadData both hand VotersUpdateTask to the main thread.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewHelper;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.base.ToolbarActivity;

import com.google.android.material.appbar.AppBarLayout;

import tabs.TabListener;

import app.model.UserProfile2;
import app.model.Poll;
import app.model.UserInfo;
import app.model.VoteRecord;
import app.model.MoimGroup;

import app.db.GroupMembersDbHelper;

import app.util.ColorPalette;
import app.util.SomoimHelper;

import app.state.PagingState;

import app.handlers.ViewedOrVotersTask;
import app.handlers.VotersLayoutListener;
import app.handlers.VotersUpdateTask;
import app.handlers.TabListAdapter;

public class FCVotersListActivity extends ToolbarActivity {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * The Bundle always carries groupId when a group is known, but carries linkedGroupId only if
     * the local member database lists the voter as a member of that group; the profile screen is
     * opened with request code 211.
     */
    public static void openVoterProfile(final FCVotersListActivity activity, UserProfile2 fcdata) {
        Bundle param = new Bundle();
        if (activity.group != null) {
            param.putString("groupId", activity.group.groupId);
        }
        if (activity.group != null && GroupMembersDbHelper.isMember(activity.group.groupId, fcdata.fcid)) {
            param.putString("linkedGroupId", activity.group.groupId);
        }
        FCProfileActivity.openFeedProfile(activity, 211, fcdata, param);
    }

    /**
     * When the tab bar is hidden, tabs is null and this does nothing; an index outside 0..1 throws
     * inside the try and is only logged.
     */
    public static void setTabEnabled(final FCVotersListActivity activity, int index, boolean enabled) {
        try {
            if (activity.tabs != null) {
                ViewHelper.setMediumFont(activity.tabs[index].titleText, enabled);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public TabListAdapter adapter;
    public Poll vote;
    public int itemNumber;
    public MoimGroup group;
    public ArrayList sortedVoters;
    public VoteRecord voteRecord;
    public ArrayList voterList;
    public HashMap voterMap;
    public TabLayout tabLayout;
    public int selectedTab = 1;
    public ViewHelper[] tabs;
    public boolean initialized;
    public RecyclerView mainRecycler;
    /**
     * Attached to the inner layout only when the tab bar is shown, in setupTabs.
     */
    public final VotersLayoutListener swipeListener = new VotersLayoutListener(this);

    // Moves the current user's vote record to the front of each list.
    @SuppressWarnings("unchecked")
    public final void sortVoters(final HashMap map) {
        // Each value list is reordered in place; a list where the user is already first (index 0)
        // or absent (index -1) is left unchanged.
        for (Map.Entry localentry : (Set<Map.Entry>) map.entrySet()) {
            ArrayList list = (ArrayList) (localentry.getValue());

            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                VoteRecord data = (VoteRecord) list.get(i);
                if (UserInfo.isMyFcid(data.memberId)) {
                    index = i;
                    break;
                }
            }
            // Example: [A, B, Me, C] gives index 2, and the list becomes [Me, A, B, C] with the
            // others keeping their order.
            if (index > 0) {
                VoteRecord data = (VoteRecord) list.get(index);
                list.remove(index);
                list.add(0, data);
            }
        }
        // The same map object that was passed in is stored, so later reads see the reordered
        // lists.
        voterMap = map;
    }

    @Override
    public final void handleIntent(final Intent intent) {
        vote = intent.getParcelableExtra("vote");

        // A missing extra gives -1, meaning no single option was picked and the whole poll is
        // listed.
        itemNumber = intent.getIntExtra("KEY_ITEM_NUMBER", -1);
        if (intent.hasExtra("group")) {
            group = intent.getParcelableExtra("group");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voterslist);

        FirebaseAnalytics.getInstance(this);

        dataModel = new PagingState();

        try {

            // Throws if vote was not set by handleIntent; the catch below then logs it and the
            // rest of the setup is skipped.
            String title = null;
            title = vote.voteName;
            // Example: itemNumber 0 titles the screen with option 0's name instead of the poll's
            // name.
            if (itemNumber >= 0) {
                title = vote.getItemName(itemNumber);
            }
            initActionBar(title, true);

            // Two separate TabListAdapter instances are made; the adapter field holds the one
            // bound to main_recyclerview2.
            setRecyclerAdapter(new TabListAdapter(this, 2), false);

            adapter = new TabListAdapter(this, 2);
            mainRecycler = findViewById(R.id.main_recyclerview2);
            mainRecycler.setAdapter(adapter);

            setupTabs();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Posted outside the try, so loading starts even if the view setup failed.
        postToApp(new ViewedOrVotersTask(2, FCVotersListActivity.this));
    }

    public final void setupTabs() {
        try {
            tabLayout = findViewById(R.id.fc_tabs);

            // With an option picked, there are no tabs and no swipe listener, so tabs stays null.
            if (!isSingleItem()) {
                tabLayout.setVisibility(View.GONE);
                View toolbarView = findViewById(R.id.fc_toolbar);
                if (toolbarView != null) {
                    try {
                        AppBarLayout.LayoutParams param = (AppBarLayout.LayoutParams) toolbarView.getLayoutParams();
                        // Scroll flags of 0 keep the toolbar fixed instead of collapsing on
                        // scroll.
                        param.setScrollFlags(0);
                        toolbarView.setLayoutParams(param);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setOnTabSelectedListener(tabSelectedListener);

                try {
                    FCRelativeLayout layout = findViewById(R.id.activity_inner_layout);
                    layout.setSwipeActionListener(swipeListener);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                ViewHelper tab1 = new ViewHelper(0);
                tab1.headerView = inflater.inflate(R.layout.view_tab_event, null);
                tab1.titleText = (TextView) tab1.headerView.findViewById(R.id.text);
                tab1.titleText.setText("항목별");
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(tab1.headerView);
                tabLayout.addTab(tab);

                ViewHelper tab2 = new ViewHelper(0);
                tab2.headerView = inflater.inflate(R.layout.view_tab_event, null);
                tab2.titleText = (TextView) tab2.headerView.findViewById(R.id.text);
                tab2.titleText.setText("미참여");
                tab = tabLayout.newTab();
                tab.setCustomView(tab2.headerView);
                tabLayout.addTab(tab);

                // Array order matches the tab positions, 0 for the by-option tab and 1 for the
                // not-voted tab, which setTabEnabled indexes into.
                tabs = new ViewHelper[]{tab1, tab2};

                int indicatorColor = ColorPalette.colorTextDark;
                final ColorStateList tabTextColor = getResources().getColorStateList(R.color.tabbutton_text_color);
                tab1.titleText.setTextColor(tabTextColor);
                tab2.titleText.setTextColor(tabTextColor);
                tabLayout.setSelectedTabIndicatorColor(indicatorColor);
                tabLayout.setBackgroundColor(Color.WHITE);
                tabLayout.setTabRippleColorResource(R.color.selector_tab_ripple);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Registered on the tab layout only when setupTabs builds the tab bar.
     */
    public final TabListener tabSelectedListener = new TabListener(8, this);

    @Override
    public final void refreshListWhenReady() {
        // The two reload paths differ only in the mode argument given to VotersUpdateTask; both
        // run it on the main thread so it can touch views.
        runOnUiThread(new VotersUpdateTask(this, 1));
    }

    @Override
    public final void reloadData() {
        runOnUiThread(new VotersUpdateTask(this, 0));
    }

    /**
     * True when no option index was given, which is the only case in which setupTabs builds the
     * tab bar.
     */
    public final boolean isSingleItem() {
        return itemNumber < 0;
    }
}
