/*
 * Shows feed articles one per page in a vertical pager, either those tagged to one group or a
 * recommended feed, and lets the user love or unlove an article, remove its group tag, or delete
 * it. createIntent parks clones of the caller's article and love lists in static fields, and
 * handleIntent moves them onto the instance; onCreate expects comments and loves to be set by
 * then, since it seeds the paging cursor from them. Server calls live in runTask, selected by the
 * TASK_ codes, and UI updates are posted back with runOnUiThread. Successful changes are broadcast
 * on the BC_TOTAL action, which this activity's own receiver also listens to. The busy flag and
 * dataModel.runningRequestToServer stop a second love toggle or a second feed load from starting
 * while one is pending.
 */
package com.dralevel.somoim.ui;

import app.base.ToolbarActivity;
import app.sync.support.BrowserRequest;
import app.sync.support.ItemClickCallback;
import app.ui.CodeMessage;
import app.ui.MultiCallback;
import app.ui.MultiTypeHolder;
import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.handlers.FeedGroupTagClickListener;
import app.handlers.FeedGroupTagRunnable;
import app.handlers.FeedGroupTagTask;
import app.handlers.JsonFieldParser;
import app.handlers.ScreenAdapter;
import app.common.LayoutChangeListener;
import app.model.CommentList;
import app.model.MoimGroup;
import app.model.ReplyInfo;
import app.model.UploadQueue;
import app.model.UserInfo;
import app.model.WriterComment;
import app.net.ApiClient;
import app.dialog.BroadcastDispatcher;
import app.state.PagingState;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimUtil;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCFeedGroupTagActivity extends ToolbarActivity {

    public FirebaseAnalytics analytics;

    /**
     * One page per article; onStart and the options menu both use the pager's current item as an
     * index into comments.
     */
    public ViewPager2 viewPager;

    /**
     * When null, or when its groupId fails MoimGroup.isValidGroupId, onCreate loads the
     * recommended feed instead of this group's tagged articles.
     */
    public MoimGroup group;
    /**
     * Unique key of the article to open first; onStart consumes it and then clears it.
     */
    public String feedArticleId;
    /**
     * Love entries the user already has, looked up by article unique key; toggleLove uses a hit to
     * decide the request is an unlove.
     */
    public UploadQueue loves;
    public CommentList comments;

    public final HashMap cache = new HashMap();
    /**
     * Set by toggleLove and cleared in the finally of TASK_TOGGLE_LOVE, so taps made while a
     * toggle is pending are dropped; volatile makes the write on one thread visible to a read on
     * another.
     */
    public volatile boolean busy = false;

    public final FeedGroupTagClickListener clickListener2 = new FeedGroupTagClickListener(this, 2);
    public final FeedGroupTagClickListener clickListener3 = new FeedGroupTagClickListener(this, 3);
    public final FeedGroupTagClickListener clickListener4 = new FeedGroupTagClickListener(this, 4);
    public final FeedGroupTagClickListener clickListener0 = new FeedGroupTagClickListener(this, 0);
    public final FeedGroupTagClickListener clickListener1 = new FeedGroupTagClickListener(this, 1);
    public final LayoutChangeListener layoutListener = new LayoutChangeListener(8, this);

    /**
     * Builds the request for TASK_TOGGLE_LOVE and hands it to executeWithSpinner. If the article's
     * unique key has an entry in loves, isLove becomes "N" (unlove); otherwise it stays "Y"
     * (love). For example, an article the user has not loved yet sends "Y", and the next tap after
     * success sends "N".
     */
    public static void toggleLove(final FCFeedGroupTagActivity activity, final WriterComment feedArticle) {
        if (activity.busy) {
            return;
        }
        activity.busy = true;
        // 내가 좋아요를 했는 지 체크
        String uniqueKey = feedArticle.getUniqueKey();
        String isLove = "Y";
        ReplyInfo reply = activity.loves.find(uniqueKey);
        if (reply != null) {
            isLove = "N";
        }
        Bundle bundle = new Bundle();
        bundle.putString("isLove", isLove);
        bundle.putInt("type", 1);
        bundle.putParcelable("article", feedArticle);
        activity.executeWithSpinner(TASK_TOGGLE_LOVE, bundle);
    }

    /**
     * The lists do not travel in the intent. Clones are stored in the static pending fields, which
     * handleIntent takes, so the activity works on its own copies rather than the caller's lists.
     */
    public static Intent createIntent(FragmentActivity activity, MoimGroup group, String feedArticle, CommentList comments, UploadQueue loves) {
        Intent i = new Intent(activity, FCFeedGroupTagActivity.class);
        i.putExtra("group", group);
        i.putExtra("feedArticle", feedArticle);
        if (comments != null) {
            pendingComments = (CommentList) comments.clone();
        }
        if (loves != null) {
            pendingLoves = (UploadQueue) loves.clone();
        }
        return i;
    }

    /**
     * Codes 1 and 2 are the same numbers onCreate passes to runOnWorker for the recommended feed
     * and the group feed.
     */
    final private static int TASK_TOGGLE_LOVE = 3;
    final private static int TASK_LOAD_RECOMMEND_FEED = 1;
    final private static int TASK_LOAD_FEED = 2;
    final private static int TASK_DELETE_ARTICLE = 5;
    final private static int TASK_DEL_GROUP_TAG = 4;

    @Override
    public final void runTask(int what, Object... containers) {
        // Loads the next page of the recommended feed. It does nothing when another feed request
        // is already running.
        if (what == TASK_LOAD_RECOMMEND_FEED) {
            if (dataModel.runningRequestToServer) {
                Context context = AppContext.context;
            } else {
                // Set before the try so that the finally clears it on every exit, including the
                // early return when the response has an error.
                dataModel.runningRequestToServer = true;
                try {
                    UserInfo userInfo = UserInfo.getInstance();
                    long cursor = dataModel.cursor;
                    // A zero cursor means nothing is loaded yet. loadType is 1 for that first page
                    // and 2 for later pages, and it is passed on to FeedGroupTagTask.
                    int loadType = (cursor == 0) ? 1 : 2;
                    JSONObject jsonObject = ApiRequest.buildDeviceParams();
                    // Sends the current cursor as s_t along with every locally known group id and
                    // several of the user's profile fields.
                    jsonObject.put("s_t", cursor);
                    jsonObject.put("type", 1);
                    jsonObject.put("gids", new JSONArray(GroupInfoHelper.getAllGroupIds()));
                    jsonObject.put("its", userInfo.interests);
                    jsonObject.put("loc", userInfo.location);
                    jsonObject.put("ng_loc4", userInfo.ngLocation4Id);
                    jsonObject.put("bir", userInfo.birth);

                    CommentList newComments = new CommentList();
                    UploadQueue newLoves = new UploadQueue();
                    Bundle bundle = new Bundle();

                    // The parser fills newComments, newLoves and bundle from the response; bundle
                    // returns the next s_t and the eof marker.
                    JsonFieldParser parser = new JsonFieldParser(newComments, newLoves, bundle, 2);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("feed_articles/select_recommend_feed_articles", jsonObject, this, parser));
                    if (response.hasError) {
                        return;
                    }

                    // Only result code 100 advances paging. The cursor moves to the server's s_t,
                    // and eof "Y" sets eof true and hides the more button; a null or other eof
                    // leaves paging open. Any other code shows a server error and keeps the cursor
                    // as it was.
                    long versionFromServer = bundle.getLong("s_t");
                    String eof = bundle.getString("eof");
                    int code = response.resultCode;
                    if (code == 100) {
                        dataModel.cursor = versionFromServer;
                        dataModel.eof = eof != null && eof.equals("Y");
                        dataModel.showMoreButton = !dataModel.eof;
                        // The fresh lists go to the UI thread. The trailing 0 here, and 1 in the
                        // group feed, tell FeedGroupTagTask which feed produced them.
                        runOnUiThread(new FeedGroupTagTask(this, loadType, newComments, newLoves, 0));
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
        } else if (what == TASK_LOAD_FEED) {
            if (dataModel.runningRequestToServer) {
                Context context = AppContext.context;
            } else {
                dataModel.runningRequestToServer = true;
                try {
                    long cursor = dataModel.cursor;
                    int loadType = (cursor == 0) ? 1 : 2;
                    JSONObject jsonObject = ApiRequest.buildDeviceParams();
                    jsonObject.put("s_t", cursor);
                    jsonObject.put("type", 1);
                    jsonObject.put("gid", group.groupId);

                    CommentList newComments = new CommentList();
                    UploadQueue newLoves = new UploadQueue();
                    Bundle bundle = new Bundle();

                    JsonFieldParser parser = new JsonFieldParser(newComments, newLoves, bundle, 3);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("feed_articles/select_group_tag_articles", jsonObject, this, parser));
                    if (response.hasError) {
                        return;
                    }

                    long versionFromServer = bundle.getLong("s_t");
                    String eof = bundle.getString("eof");
                    int code = response.resultCode;
                    if (code == 100) {
                        dataModel.cursor = versionFromServer;
                        dataModel.eof = eof != null && eof.equals("Y");
                        dataModel.showMoreButton = !dataModel.eof;

                        newComments.size();
                        runOnUiThread(new FeedGroupTagTask(this, loadType, newComments, newLoves, 1));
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
        } else if (what == TASK_TOGGLE_LOVE) {
            Bundle bundle = (Bundle) containers[0];
            try {
                String isLove = bundle.getString("isLove");
                int type = bundle.getInt("type");
                WriterComment feedArticle = (WriterComment) bundle.getParcelable("article");
                // Only "Y" means add; any other value is handled as removing the existing love.
                boolean bIsLove = isLove.equals("Y");

                UserInfo userInfo = UserInfo.getInstance();
                JSONObject jsonObject = ApiRequest.buildDeviceParams();
                jsonObject.put("il", isLove);
                jsonObject.put("typ", type);
                jsonObject.put("wn", userInfo.nickname);
                // The article's writer id (or its none value) and its writeTime fill three
                // parallel key pairs.
                jsonObject.put("ahk", feedArticle.getWriterIdOrNone());
                jsonObject.put("ark", feedArticle.writeTime);
                String uniqueKey = feedArticle.getUniqueKey();
                jsonObject.put("uhk", feedArticle.getWriterIdOrNone());
                jsonObject.put("urk", feedArticle.writeTime);
                jsonObject.put("up_ui_hk", feedArticle.getWriterIdOrNone());
                jsonObject.put("up_ui_rk", feedArticle.writeTime);
                jsonObject.put("up_fcid", feedArticle.writerId);
                // For an unlove, the write time of the user's existing love entry is sent. This
                // relies on the entry that toggleLove found in loves still being there.
                if (!bIsLove) {
                    jsonObject.put("lrk", loves.find(uniqueKey).writeTime);
                }
                ApiRequest.putMessageImageFlag(jsonObject);

                ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_loves/set_feed_love", jsonObject, this));
                if (response.hasError) {
                    return;
                }

                int code = response.resultCode;
                if (code == 100) {
                    JSONObject resultJson = response.resultJson;
                    // After success, local state is brought in line with the server. A love adds
                    // the returned love entry and adds one to loveCount. An unlove removes the
                    // entry by key and subtracts one, but never below zero: a count of 0 stays 0.
                    if (bIsLove) {
                        JSONObject loveJson = resultJson.getJSONObject("love");
                        ReplyInfo reply = new ReplyInfo();
                        reply.fromJson(loveJson);
                        loves.add(reply);
                        feedArticle.loveCount = feedArticle.loveCount + 1;
                    } else {
                        loves.removeByKey(uniqueKey);
                        int loveCount = feedArticle.loveCount;
                        if (loveCount > 0) {
                            feedArticle.loveCount = loveCount - 1;
                        }
                    }

                    // The label becomes "/loveFeedArticle" or "/unLoveFeedArticle"; the extra
                    // group-tag event is logged only for loves.
                    String analyticsLabel = "/";
                    if (bIsLove) {
                        analyticsLabel += "loveFeedArticle";
                    } else {
                        analyticsLabel += "unLoveFeedArticle";
                    }
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", analyticsLabel));
                    if (bIsLove) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/loveFeedArticleInGroupTag"));
                    }

                    // The page is redrawn, and the updated article with its Y/N love state goes
                    // out as type 153 on BC_TOTAL, which this activity's receiver is also
                    // registered for.
                    reloadData();
                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    intent.putExtra("feedArticle", feedArticle);
                    intent.putExtra("type", 153);
                    intent.putExtra("myFeedLoveArticle", bIsLove ? "Y" : "N");
                    SomoimUtil.sendBroadcast(AppContext.context, intent, true);
                } else {
                    PurchaseHelper.showServerError(this);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                PurchaseHelper.showServerError(this);
            } finally {
                busy = false;
            }
        } else if (what == TASK_DEL_GROUP_TAG) {
            WriterComment feedArticle = (WriterComment) containers[0];
            try {
                String groupId = feedArticle.taggedGroupId;
                JSONObject jsonObject = ApiRequest.buildDeviceParams();
                jsonObject.put("wid", feedArticle.writerId);
                jsonObject.put("ahk", feedArticle.getWriterIdOrNone());
                jsonObject.put("ark", feedArticle.writeTime);
                jsonObject.put("tgid", groupId);

                // tgit is added only when the tagged group's info is known locally; otherwise the
                // request goes without it.
                MoimGroup moimGroup = GroupInfoHelper.getGroupInfo(groupId);
                if (moimGroup != null) {
                    jsonObject.put("tgit", moimGroup.interest1Id);
                }

                ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_articles/del_group_tag", jsonObject, this));
                if (response.hasError) {
                    return;
                }

                int code = response.resultCode;
                if (code == 100) {
                    // Marks the article untagged locally, while the broadcast still carries the
                    // removed group id under taggedGroupId.
                    feedArticle.taggedGroupId = "N";

                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    intent.putExtra("feedArticle", feedArticle);
                    intent.putExtra("type", 153);
                    intent.putExtra("taggedGroupId", groupId);
                    SomoimUtil.sendBroadcast(AppContext.context, intent, true);
                    PurchaseHelper.showToastOnUi(0, this, "모임태그가 삭제되었습니다.");
                } else {
                    PurchaseHelper.showServerError(this);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                PurchaseHelper.showServerError(this);
            }
        } else if (what == TASK_DELETE_ARTICLE) {
            WriterComment feedArticle = (WriterComment) containers[0];
            try {
                JSONObject jsonObject = ApiRequest.buildDeviceParams();
                jsonObject.put("wid", feedArticle.writerId);
                jsonObject.put("ahk", feedArticle.getWriterIdOrNone());
                jsonObject.put("ark", feedArticle.writeTime);

                ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_articles/delete_feed_article", jsonObject, this));
                if (response.hasError) {
                    return;
                }

                int code = response.resultCode;
                if (code == 100) {
                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    intent.putExtra("feedArticle", feedArticle);
                    intent.putExtra("type", 152);
                    SomoimUtil.sendBroadcast(AppContext.context, intent, true);
                    PurchaseHelper.showToastOnUi(0, this, "삭제되었습니다.");
                    FCTabFeedActivity.isReady = true;
                } else {
                    PurchaseHelper.showServerError(this);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                PurchaseHelper.showServerError(this);
            }
        }
    }

    @Override
    public final void initActionBar(String menuTitle, boolean hasScrollFlags) {
        try {
            setupToolbar();

            actionBar = getSupportActionBar();
            setTitleText(menuTitle);
            try {
                actionBar.setDisplayShowTitleEnabled(false);
            } catch (Exception ignored) {
                SomoimHelper.logException(ignored);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white);

            refreshOptionsMenu();
        } catch (Exception ignored) {
            SomoimHelper.logException(ignored);
        }
    }

    // handed over from createIntent and taken in handleIntent
    public static CommentList pendingComments;
    public static UploadQueue pendingLoves;

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("group")) {
            group = intent.getParcelableExtra("group");
        }
        if (intent.hasExtra("feedArticle")) {
            feedArticleId = intent.getStringExtra("feedArticle");
        }
        comments = pendingComments;
        loves = pendingLoves;

        FCFeedGroupTagActivity.pendingComments = null;
        FCFeedGroupTagActivity.pendingLoves = null;
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.z_activity_feedgrouptag);

        analytics = FirebaseAnalytics.getInstance(this);
        try {
            dataModel = new PagingState();
            if (comments != null && !comments.isEmpty()) {
                dataModel.cursor = comments.get(comments.size() - 1).writeTime;
            }
            // An empty list replaces null so that toggleLove's loves.find always has a list to
            // search.
            if (loves == null) {
                loves = new UploadQueue();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("", true);
            PurchaseHelper.resetStatusBarColor(this);

            viewPager = (ViewPager2) findViewById(R.id.main_viewpager);
            // The same adapter instance is also stored in the inherited recyclerAdapter field.
            ScreenAdapter screenAdapter = (ScreenAdapter) (recyclerAdapter = new ScreenAdapter(5, this));
            viewPager.setAdapter(screenAdapter);
            viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

            FCSwipeRefreshLayout swipeRefreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View blockingView = findViewById(R.id.swipe_refresh_blocking);
            swipeRefreshLayout.setRefreshListener(new MultiCallback(20, this), blockingView);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiverSafe(receiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));

        // A server load starts only when no articles were passed in. A valid group gets work 2
        // (group feed); otherwise work 1 (recommended feed) is used.
        if (comments == null || comments.isEmpty()) {
            if (group != null && MoimGroup.isValidGroupId(group.groupId)) {
                runOnWorker(2);
            } else {
                runOnWorker(1);
            }
        }
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedGroupTag"));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();
            int resId = R.drawable.ic_more_horizontal_white;
            MenuItem item = menu.add(Menu.NONE, 2, 1, "설정");
            item.setIcon(resId);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    /**
     * The same codes mean different actions in the two menus. On the user's own article, 0 removes
     * the tag and 1 deletes the article, handled by ItemClickCallback case 19. On someone else's
     * article, 0 removes the tag, 1 reports and 2 blocks, handled by BrowserRequest case 18. Code
     * 0 is offered only when taggedGroupId passes isValidGroupId.
     */
    public final void showArticleMenu(WriterComment writerComment) {
        if (writerComment.isOwnWriter()) {
            ArrayList codeMessages = new ArrayList();
            if (MoimGroup.isValidGroupId(writerComment.taggedGroupId)) {
                codeMessages.add(new CodeMessage(0, "모임태그 삭제하기"));
            }
            codeMessages.add(new CodeMessage(1, "게시물 삭제하기"));
            new MultiTypeHolder(this, codeMessages, new ItemClickCallback(this, 19, writerComment)).showPopup();
        } else {
            ArrayList codeMessages = new ArrayList();
            if (MoimGroup.isValidGroupId(writerComment.taggedGroupId)) {
                MoimGroup moimGroup = GroupInfoHelper.getGroupInfo(writerComment.taggedGroupId);
                // On someone else's article, tag removal is offered only when
                // SomoimUtil.isManagedOrOwned accepts the tagged group.
                if (SomoimUtil.isManagedOrOwned(moimGroup)) {
                    codeMessages.add(new CodeMessage(0, "모임태그 삭제하기"));
                }
            }
            codeMessages.add(new CodeMessage(1, "신고하기"));
            codeMessages.add(new CodeMessage(2, "이 회원의 글 차단하기"));
            new MultiTypeHolder(this, codeMessages, new BrowserRequest(this, writerComment, 18, false)).showPopup();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Item id 2 is the single item added in onCreateOptionsMenu. The size check skips the
            // menu when the pager index has no matching article, but still returns true.
            if (item.getItemId() == 2) {
                int index = viewPager.getCurrentItem();
                if (comments != null && comments.size() > index) {
                    WriterComment feedArticle = comments.get(index);
                    showArticleMenu(feedArticle);
                }
                return true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Safe to call from any thread. Off the main thread it posts FeedGroupTagRunnable case 0; on
     * it, reloadData is called, which posts case 1.
     */
    public final void onRefreshOnmain() {
        try {
            if (!SomoimHelper.isMainThread()) {
                runOnUiThread(new FeedGroupTagRunnable(this, 0));
            } else {
                reloadData();
            }
        } catch (Exception ignored) {
            SomoimHelper.logException(ignored);
        }
    }

    public final BroadcastDispatcher receiver = new BroadcastDispatcher(9, this);

    @Override
    public final void onStart() {
        super.onStart();

        try {
            if (feedArticleId != null && comments != null) {
                int matchIndex = 0;
                for (int idx = 0; idx < comments.size(); idx++) {
                    WriterComment comment = comments.get(idx);
                    if (TextHelper.safeEquals(comment.getUniqueKey(), feedArticleId)) {
                        matchIndex = idx;
                        break;
                    }
                }
                if (matchIndex > 0) {
                    viewPager.setCurrentItem(matchIndex, false);
                }
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        } finally {
            feedArticleId = null;
        }
    }

    @Override
    public final void reloadData() {
        runOnUiThread(new FeedGroupTagRunnable(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because Android throws when the receiver is not registered, for example if
            // onCreate failed before registering it.
            unregisterReceiver(receiver);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }
}
