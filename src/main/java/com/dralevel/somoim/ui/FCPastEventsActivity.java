/*
 * Shows a group's past events in a RecyclerView. onCreate reads the gid, it and group_name extras
 * and loads the stored group info, or a blank MoimGroup when none exists. Blank interest and name
 * are filled from the extras, the paging state is reset, and then setupRecyclerView runs.
 * setupRecyclerView attaches the adapter and a PastEventsScrollListener for later pages, and posts
 * the first PastEventsLoader once. updateEmptyState shows either the list or the empty text,
 * depending on whether events holds any item.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;

import app.model.MoimGroup;

import app.db.GroupInfoHelper;

import app.util.SomoimHelper;
import app.util.TextHelper;

import app.handlers.EventListAdapter;
import app.handlers.PastEventsLoader;
import app.handlers.PastEventsScrollListener;

public class FCPastEventsActivity extends ToolbarActivity {
    public static final int NO_VALUE = 0;
    public String groupId;
    public String itemId;
    public String groupName;
    public MoimGroup group;
    public final ArrayList events = new ArrayList<>();
    public String lastCursor;
    /**
     * Guards the first page load so setupRecyclerView posts PastEventsLoader only once; onCreate
     * resets it before calling setupRecyclerView.
     */
    public boolean loadStarted;
    /** Set while a next page is being fetched, so scrolling starts no second load. */
    public boolean loading;
    public RecyclerView recyclerView;
    public EventListAdapter adapter;
    public TextView emptyText;

    public final void setupRecyclerView() {
        try {
            initActionBar("지난 정모", true);
            this.recyclerView = (RecyclerView) findViewById(R.id.past_events_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            this.recyclerView.setLayoutManager(layoutManager);
            this.adapter = new EventListAdapter(this, 0);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.addOnScrollListener(new PastEventsScrollListener(this, layoutManager));
            this.emptyText = (TextView) findViewById(R.id.empty_text);
            if (!this.loadStarted) {
                this.loadStarted = true;
                // The first page starts with a null cursor.
                PastEventsLoader pageLoadTask = new PastEventsLoader(this, null, false);
                postToApp(pageLoadTask);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void updateEmptyState() {
        this.emptyText.setText("지난 정모가 없어요");
        // An empty events list hides the RecyclerView and shows the empty text; otherwise the
        // reverse.
        if (events.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_past_events);

        try {
            Intent intent = getIntent();
            this.groupId = intent.getStringExtra("gid");
            this.itemId = intent.getStringExtra("it");
            this.groupName = intent.getStringExtra("group_name");
            this.group = GroupInfoHelper.getGroupInfo(this.groupId);
            if (this.group == null) {
                this.group = new MoimGroup();
            }
            MoimGroup moimGroup = this.group;
            // groupId is always set from the extra, even on a group loaded from storage, while
            // interest1Id and groupName are filled only when blank.
            moimGroup.groupId = this.groupId;
            if (TextHelper.isBlank(moimGroup.interest1Id)) {
                this.group.interest1Id = this.itemId;
            }
            if (TextHelper.isBlank(this.group.groupName)) {
                this.group.groupName = this.groupName;
            }

            // Resets the list, cursor and load guard before the first load, so setupRecyclerView
            // starts from the first page.
            this.events.clear();
            this.lastCursor = null;
            this.loadStarted = false;

            setupRecyclerView();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }


}
