/*
 * Lets the user pick an article of a group. onCreate reads the "gid" and "it" extras, sets up the
 * toolbar with back (code 0) and done (code 1) buttons, and attaches an EventListAdapter to the
 * list. It then starts SelectEventArticleTask to load the articles. The results come back through
 * updateArticles, which replaces the list, shows either the list or the empty text, and refreshes
 * the adapter.
 */
package com.dralevel.somoim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ToolbarActivity;
import com.dralevel.somoim.R;
import app.handlers.EventListAdapter;
import app.handlers.SelectArticleClickListener;
import app.handlers.SelectEventArticleTask;
import app.handlers.SelectedArticle;
import app.util.ColorPalette;
import app.util.SomoimHelper;

import java.util.ArrayList;

public class FCSelectEventArticleActivity extends ToolbarActivity {

    public EventListAdapter adapter;

    public RecyclerView recyclerView4;
    /**
     * Starts empty, so the adapter has a list to read before the background load finishes.
     */
    public ArrayList articles = new ArrayList();
    public SelectedArticle selectedArticle;
    public TextView menuButtonText;
    public TextView emptyText;
    public String groupId;
    public String itemKey;

    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_event_article);

        try {

            // 다른 액티비티에서 Intent를 받아옴
            Intent intent = getIntent();

            groupId = intent.getStringExtra("gid");
            itemKey = intent.getStringExtra("it");

            Toolbar toolbar = (Toolbar) findViewById(R.id.fc_toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            findViewById(R.id.navigationbar_back_button).setOnClickListener(new SelectArticleClickListener(this, 0));

            menuButtonText = (TextView) findViewById(R.id.menu_btn_text);
            // The done button label starts in the border colour; the accent colour is used only
            // while an article is selected.
            menuButtonText.setText("완료");
            menuButtonText.setTextColor(ColorPalette.colorBorder);
            findViewById(R.id.menu_btn_layout).setOnClickListener(new SelectArticleClickListener(this, 1));

            recyclerView4 = (RecyclerView) findViewById(R.id.main_recyclerview);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView4.setLayoutManager(llm);
            adapter = new EventListAdapter(this, 1);
            recyclerView4.setAdapter(adapter);

            emptyText = (TextView) findViewById(R.id.empty_text);

            // Articles are loaded off the main thread, on the app's background pool.
            postToApp(new SelectEventArticleTask(this, 0));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    /**
     * Touches views, so it must run on the UI thread. Each new result set clears the previous
     * selection.
     */
    public final void updateArticles(final ArrayList resultSet) {
        this.articles = resultSet;
        selectedArticle = null;
        // An empty result hides the list and shows the empty text instead.
        if ( articles.isEmpty() ) {
            recyclerView4.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView4.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        if ( selectedArticle != null ) {
            menuButtonText.setTextColor(ColorPalette.colorAccent);
        } else {
            menuButtonText.setTextColor(ColorPalette.colorBorder);
        }
    }

}
