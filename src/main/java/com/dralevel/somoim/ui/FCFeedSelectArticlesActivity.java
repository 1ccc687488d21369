/*
 * Shows a two-column grid of the current user's feed articles, fetched from the server one page at
 * a time, and lets the user pick articles and go on with a next button. onCreate creates the
 * paging state, builds the toolbar and grid, then starts worker task 1. runTask handles that task:
 * it posts the device parameters, the cursor and the user's id, stores the returned cursor and
 * end-of-list flag, and hands the parsed CommentList to the UI thread. Picks live in
 * selectedArticles, and selectionIndexMap gives each pick its 1-based position.
 * updateSelectionIndex must be rerun after the list changes, and updateSelectionUi keeps the title
 * and next button in step with the count.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewHelper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.WriterComment;
import app.model.CommentList;
import app.model.UserInfo;

import app.dispatch.ActionRunnable;

import org.json.JSONObject;

import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

import app.handlers.JsonFieldParser;
import app.model.UploadQueue;

import app.state.PagingState;
import app.state.GridSpacingItemDecoration;

import app.handlers.ListUpdateTask5;
import app.handlers.FeedSelectArticlesClickListener;
import app.handlers.ScreenAdapter;

public class FCFeedSelectArticlesActivity extends ToolbarActivity {
    public static final int DEFAULT_TYPE = 0;
    public CommentList commentList;
    public ScreenAdapter adapter;
    public RecyclerView gridView;
    public ViewHelper header;
    /**
     * Articles the user has picked, in pick order; a pick's place in this list is the position
     * that selectionIndexMap records, and removeArticle locks on this list while removing.
     */
    public final ArrayList selectedArticles = new ArrayList();
    /**
     * Maps each selected article's unique key to its 1-based position as a string;
     * updateSelectionIndex rebuilds it from scratch.
     */
    public final HashMap selectionIndexMap = new HashMap();

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes this screen; other results and cancellations
        // leave it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                finish();
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.z_activity_feedselectatricles);
        try {
            // runTask reads this state's cursor and busy flag, so it has to exist before the
            // worker task started at the end of onCreate.
            dataModel = new PagingState();

            // 처음 선택된 글들의 index 기록
            updateSelectionIndex();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            setupViews();

            gridView = findViewById(R.id.main_grid);

            // Two columns, matching the column count of 2 given to the spacing decoration below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridView.setLayoutManager(gridLayoutManager);

            int spacing = getResources().getDimensionPixelSize(R.dimen.dp_4);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(
                    spacing, 2);
            gridView.addItemDecoration(decoration);

            adapter = new ScreenAdapter(7, this);
            gridView.setAdapter(adapter);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Started after the view setup above, and still started if that setup threw and was
        // logged.
        this.runOnWorker(1);
    }

    public void setupViews() {
        try {
            Toolbar toolbar = this.findViewById(R.id.fc_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            header = new ViewHelper(0);
            header.titleText = findViewById(R.id.title_text);
            header.headerView = findViewById(R.id.title_layout);

            // The cancel and next labels sit in the header's subtitleText and countText slots;
            // updateSelectionUi reads countText as the next button, so these assignments must come
            // before that call.
            header.subtitleText = findViewById(R.id.top_cancel_btn);
            header.subtitleText.setText("취소");
            header.subtitleText.setOnClickListener(new FeedSelectArticlesClickListener(this, 0));

            header.countText = findViewById(R.id.top_next_btn);
            header.countText.setText("다음");
            header.countText.setOnClickListener(new FeedSelectArticlesClickListener(this, 1));

            updateSelectionUi();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void reloadData() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void runTask(int taskType, Object... params) {
        if (taskType == 1) {
            // The busy flag drops a second load while one is in flight; the finally block clears
            // it on every exit, including the early return on a request error.
            if (dataModel.runningRequestToServer) {
                return;
            }
            dataModel.runningRequestToServer = true;
            try {
                // The cursor doubles as the page marker: 0 means nothing loaded yet, giving action
                // 1 (first page); any other value, such as the s_t saved from the previous reply,
                // gives action 2 (next page).
                long startTime = dataModel.cursor;
                // 1: first page, 2: next page
                int actionType = (startTime == 0L) ? 1 : 2;
                JSONObject jo = ApiRequest.buildDeviceParams();
                jo.put("s_t", startTime);
                jo.put("type", 1);
                String userId = UserInfo.getInstance().fcid;
                jo.put("wid", userId);
                String history = "feed_articles/select_feed_articles";
                CommentList newCommentList = new CommentList();
                Bundle bundle = new Bundle();
                // The bundle is passed only to this parser and is read back below for s_t and eof,
                // so those reply values reach this method through it.
                JsonFieldParser browserRequest =
                        new JsonFieldParser(newCommentList, new UploadQueue(), bundle, 1);
                ApiRequest request = ApiRequest.createWithCallback(history, jo, this, browserRequest);
                ApiResponse response = ApiClient.performRequest(request);
                // A request-level error returns with no server-error message; only the finally
                // block runs.
                if (response.hasError) {
                    return;
                }
                long s_t = bundle.getLong("s_t");
                String eofFlag = bundle.getString("eof");
                // Result code 100 is treated as success; any other code keeps the old cursor and
                // shows the server error.
                if (response.resultCode == 100) {
                    dataModel.cursor = s_t;
                    // Only the exact string "Y" ends paging; a missing or different eof value
                    // keeps the more button shown.
                    dataModel.eof = eofFlag != null && eofFlag.equals("Y");
                    dataModel.showMoreButton = !dataModel.eof;
                    // The parsed list goes to the UI thread together with the first-page or
                    // next-page action chosen above.
                    this.runOnUiThread(new ActionRunnable(this,
                            actionType, newCommentList, 15));
                } else {
                    PurchaseHelper.showServerError(this);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                PurchaseHelper.showServerError(this);
            } finally {
                dataModel.runningRequestToServer = false;
            }
        }
    }

    @Override
    public void setTitleText(String text) {
        // Posted to the UI thread, so both the worker and UI code can set the title through this
        // method.
        this.runOnUiThread(new ListUpdateTask5(this, 9, text));
    }

    public void updateSelectionUi() {
        TextView nextButton = header.countText;
        int total = selectedArticles != null ? selectedArticles.size() : 0;

        // For example, 3 picks give the title "3개 선택" and an enabled next button in the accent
        // color; 0 gives the placeholder title and a disabled button in the border color.
        if (total > 0) {
            setTitleText(total + "개 선택");
            nextButton.setEnabled(true);
            nextButton.setTextColor(ColorPalette.colorAccent);
        } else {
            setTitleText("게시물 선택");
            nextButton.setEnabled(false);
            nextButton.setTextColor(ColorPalette.colorBorder);
        }
    }

    public void updateSelectionIndex() {
        try {
            selectionIndexMap.clear();
            // Positions are 1-based: the first article maps to "1" and the third to "3". Clearing
            // the map first means removed articles leave no stale entries.
            for (int i = 0; i < (selectedArticles != null ? selectedArticles.size() : 0); i++) {
                WriterComment item = (WriterComment) selectedArticles.get(i);
                selectionIndexMap.put(item.getUniqueKey(), String.valueOf(i + 1)); // uniqueKey로 사용.
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void removeArticle(FCFeedSelectArticlesActivity activity, WriterComment article) {
        // Locks on the list object itself, so other code touching the list only waits on this
        // removal if it locks the same object.
        synchronized (activity.selectedArticles) {
            for (Object item : activity.selectedArticles) {
                WriterComment artilce = (WriterComment) item;
                if (artilce.getUniqueKey().equals(article.getUniqueKey())) {
                    activity.selectedArticles.remove(artilce);
                    // The break right after remove is required, because continuing a for-each over
                    // a modified ArrayList throws ConcurrentModificationException. Only the first
                    // article with a matching unique key is removed, and neither the index map nor
                    // the UI is refreshed here.
                    break;
                }
            }
        }
    }

}
