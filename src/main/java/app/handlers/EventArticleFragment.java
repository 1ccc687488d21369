/*
 * Shows a group's article board inside FCEventActivity: it loads pages from the server, opens
 * long-press menus for articles, and runs delete and pin requests. onTask dispatches numbered
 * tasks: 1 loads a page, 2 deletes an article, 3 sends a whisper message to the group, and 4 sets
 * or clears pinning; executeOnApp and executeBackground are called with these same numbers. Paging
 * state lives in dataModel (cursor, eof, running flag) and the loaded articles in articleMap, and
 * initState replaces both together. The activity's group, membership, staff role and reload or
 * new-article flags decide what is requested and shown. menuMode and selectedArticle carry the
 * long-press target from showArticleMenu to the menu callbacks.
 */
package app.handlers;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import java.util.ArrayList;

import org.json.JSONObject;

import app.base.RetainedFragment2;
import app.check.MiscUtils;
import app.common.LayoutChangeListener;
import app.core2.Dispatcher;
import app.core2.TypedHolder;
import app.db.GroupInfoHelper;
import app.dispatch.MultiTypeDispatcher;
import app.model.Article;
import app.model.ChatMessage;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.PagingState;
import app.ui.ActivityHolder;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

public class EventArticleFragment extends RetainedFragment2
{
    /**
     * Filter code with no category restriction; it is the starting filter and the first entry of
     * categoryCodes.
     */
    protected static final String CATEGORY_ALL = "all";

    /**
     * showArticleMenu looks articles up here by view id, so each article row's view id must be its
     * key in this list.
     */
    public ItemList articleMap;

    public TypedHolder articleLoader;

    public ArrayList articleList;
    public ArrayList featuredList;

    // 게시판 분류 필터 코드값
    public String category = CATEGORY_ALL;
    /**
     * The position of each code is the item order in the category filter menu, and
     * onContextItemSelected maps the chosen order back through this array, so reordering it
     * changes which filter each item selects.
     */
    public final String[] categoryCodes = {CATEGORY_ALL, "F", "I", "E", "J", "A", "V"};

    public final EventLayoutListener2 swipeListener = new EventLayoutListener2(this);

    /**
     * Marks which context menu is open: contextMenu for article actions, categoryFilterMenu for
     * the filter list, and -1 for none; it is reset to -1 after every selection.
     */
    public int menuMode = -1;
    private static final int contextMenu = 11;
    private static final int categoryFilterMenu = 21;

    public final MultiTypeDispatcher dispatcher = new MultiTypeDispatcher(19, EventArticleFragment.this);

    public final EventItemClickListener loadListener = new EventItemClickListener(EventArticleFragment.this, 0);
    /**
     * Attached to the floating write button by updateWriteButton.
     */
    public final EventItemClickListener writeClickListener = new EventItemClickListener(EventArticleFragment.this, 1);
    public final EventItemClickListener retryClickListener = new EventItemClickListener(EventArticleFragment.this, 2);

    public final ChatLongClickListener menuListener = new ChatLongClickListener(0, EventArticleFragment.this);
    public final EventItemClickListener noticeClickListener = new EventItemClickListener(EventArticleFragment.this, 3);
    public final EventItemClickListener refreshListener = new EventItemClickListener(EventArticleFragment.this, 4);
    public final LayoutChangeListener swipeRefreshListener = new LayoutChangeListener(6, EventArticleFragment.this);
    public final EventItemClickListener emptyClickListener = new EventItemClickListener(EventArticleFragment.this, 5);

    /**
     * Set by showArticleMenu and cleared in the finally block of onContextItemSelected, so it is
     * valid only between opening the menu and choosing an item.
     */
    public Article selectedArticle;
    public Article pendingArticle;

    // 게시글 길게 누르기: 멤버에게만, 작성자나 운영진일 때 컨텍스트 메뉴를 연다.
    public static void showArticleMenu(EventArticleFragment fragment, View view)
    {
        try
        {
            // Non-members get a short toast and no menu.
            if (!fragment.isMember())
            {
                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment.getActivity(), "모임 멤버에게만 공개됩니다.");
                return;
            }

            int id = view.getId();
            Article article = (Article)fragment.articleMap.get(id);
            // Only the author or a staff member (canPinArticle) gets the menu; for anyone else the
            // long press does nothing.
            if (!article.isMine() && !fragment.canPinArticle()) return;

            // menuMode and selectedArticle must be set before openContextMenu, because
            // onCreateContextMenu and onContextItemSelected read them to build and handle the
            // article menu.
            fragment.selectedArticle = article;
            fragment.menuMode = contextMenu;
            fragment.registerForContextMenu(view);
            fragment.getActivity().openContextMenu(view);
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // dataModel always starts fresh, while an existing articleMap is kept and only created
            // when absent.
            dataModel = new PagingState();
            if (articleMap == null) articleMap = new ItemList(0);

            articleLoader = new TypedHolder(dispatcher, 2, 4);
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_article, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            EventLayoutListener2 swipeActionListener = swipeListener;

            // The swipe wiring has its own try, so a failure there still lets the adapter, refresh
            // layout and write button be set up.
            try
            {
                FCRelativeLayout layout = (FCRelativeLayout) findChildView(R.id.fragment_layout_event_article);
                layout.setSwipeActionListener(swipeActionListener);

                FCRelativeLayout layout2 = (FCRelativeLayout)findChildView(R.id.nocontent_layout);
                layout2.setClickable(true);
                layout2.setSwipeActionListener(swipeActionListener);
            }
            catch (Exception e) { SomoimHelper.logException(e); }

            setRecyclerAdapter(new ItemAdapter(this), false);

            FCSwipeRefreshLayout swipeRefreshLayout = (FCSwipeRefreshLayout)findChildView(R.id.swipe_refresh_layout);
            View swipeRefreshBlocking = findChildView(R.id.swipe_refresh_blocking);
            // The blocking view is passed along with the refresh listener to the swipe refresh
            // layout.
            swipeRefreshLayout.setRefreshListener(new Dispatcher(26, EventArticleFragment.this), swipeRefreshBlocking);

            updateWriteButton();
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }


    @Override
    public final void onTask(int task, Object... args)
    {
        switch (task)
        {
            case 1:
                loadArticlesPage();
                break;

            case 2:
                // args[0] is the article to delete, as handed over by the delete confirmation.
                Article article = (Article)args[0];

                try
                {
                    String articleId = article.articleId;
                    String writerId = article.writerId;
                    String writerName = article.writerName;
                    int imgCount = article.imgCount;

                    UserInfo ui = UserInfo.getInstance();
                    String fcid = ui.fcid;

                    MoimGroup group = getGroupData();
                    String groupId = group.groupId;
                    String interest1Id = group.interest1Id;

                    // The article is identified by its id and also by its groupId and originalTime
                    // (a_hk, a_rk), together with group, interest and writer; "new" is Y when
                    // article.hasNewVer().
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("aid", articleId);
                    params.put("gid", groupId);
                    params.put("it", interest1Id);
                    params.put("wid", writerId);
                    params.put("new", article.hasNewVer() ? "Y" : "N");
                    params.put("a_hk", article.groupId);
                    params.put("a_rk", article.originalTime);

                    ApiRequest request = ApiRequest.create("articles/delete_article", params, getActivity());
                    ApiResponse response = ApiClient.performRequest(request);
                    // A transport error ends the task with no message; only an exception or an
                    // unexpected result code reaches the server-error dialog below.
                    if (response.hasError) break;

                    // Result 100 means deleted: the cached images are removed and the article goes
                    // to SortedInsertRunnable in mode 1 on the UI thread. When the writer is not
                    // the current user, a staff-only notice naming the writer goes out as task 3.
                    if (response.resultCode == 100)
                    {
                        SomoimHelper.removeCachedImages(imgCount, articleId);
                        runOnUi(new SortedInsertRunnable(this, article, 1));

                        if (!writerId.equals(fcid))
                        {
                            executeOnApp(3, "(운영진에게만) " + writerName + "님의 게시글을 삭제하였습니다.");
                        }


                        // Flags the feed tab as ready; the group info cache reset is flagged only
                        // when the activity has a group info fragment.
                        FCTabFeedActivity.isReady = true;

                        FCEventActivity activity3 = (FCEventActivity)activity;
                        if (activity3 != null && activity3.groupInfoFragment != null)
                        {
                            try
                            {
                                EventGroupInfoFragment.cacheResetPending = true;
                            }
                            catch (Exception e) { SomoimHelper.logException(e); }
                        }
                        break;
                    }

                    if (response.resultCode == 110)
                    {
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, getActivity(), "삭제권한이 없습니다.");
                        break;
                    }
                }
                catch (Exception e) { SomoimHelper.logException(e); }
                PurchaseHelper.showServerError(getActivity());
                break;

            case 3:
                // args[0] is the message text; it is sent with the current group and the
                // activity's chatInfo.
                SomoimHelper.sendWhisperMessage((String)args[0], getGroupData(), ((FCEventActivity)activity).chatInfo);
                break;

            case 4:
                // 상위고정 설정 / 해제
                Article targetArticle = (Article)args[0];
                // "Y" pins and any other value unpins; onContextItemSelected passes the opposite
                // of the article's current state.
                String nBoardType = (String)args[1];

                try
                {
                    String nArticleId = targetArticle.articleId;

                    UserInfo ui = UserInfo.getInstance();
                    String userNickname = ui.nickname;

                    MoimGroup group = getGroupData();
                    String groupId = group.groupId;
                    String interest1Id = group.interest1Id;
                    String groupName = group.groupName;

                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("n", userNickname);
                    params.put("gid", groupId);
                    params.put("it", interest1Id);
                    params.put("bt", nBoardType);
                    params.put("gn", groupName);
                    params.put("aid", nArticleId);

                    ApiRequest request = ApiRequest.create("articles/set_notice", params, getActivity());
                    ApiResponse response = ApiClient.performRequest(request);
                    if (response.hasError) break;

                    if (response.resultCode == 100)
                    {
                        JSONObject json = response.resultJson;

                        // When the server returns wt, the article's writeTime is replaced, and
                        // originalTime too if ot is present, before the article is handed to
                        // SortedInsertRunnable in mode 0.
                        if (!json.isNull("wt"))
                        {
                            targetArticle.writeTime = json.getInt("wt");

                            if (!json.isNull("ot")) targetArticle.originalTime = json.getInt("ot");
                        }

                        runOnUi(new SortedInsertRunnable(this, targetArticle, 0));

                        // The toast wording follows the requested action, not the server data.
                        String resultMsg = nBoardType.equals("Y")
                                ? "상위고정하셨습니다"
                                : "상위고정을 해제하셨습니다";

                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, getActivity(), resultMsg);
                        break;
                    }

                    if (response.resultCode == 110)
                    {
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, getActivity(), "설정권한이 없습니다.");
                        break;
                    }
                }
                catch (Exception e) { SomoimHelper.logException(e); }
                PurchaseHelper.showServerError(getActivity());
                break;
        }
    }

    @Override
    public final void onShow()
    {
        // Each time the tab is shown, the activity's options menu is refreshed, the list is
        // reloaded and the write button is updated; before the view exists it only logs.
        if (viewCreated)
        {
            FCEventActivity activity = (FCEventActivity)this.activity;
            if (activity != null) activity.refreshOptionsMenu();

            reloadArticles();
            updateWriteButton();
        }
        else SomoimHelper.logError("view is not created!!");
    }

    @Override
    public final void onHide()
    {
        try
        {
            // Reloads the adapter when the tab is hidden, with failures only logged.
            reloadAdapter();
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Covers a reload requested while paused and clears any new-article badge.
        checkNewArticles();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Hides any loading spinner while the fragment is paused.
        hideSpinner();
    }

    /*
    컨텍스트 메뉴를 만들 때 호출된다.
    */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        try
        {
            // Drops items from an earlier opening, so each menu is built from scratch.
            menu.clear();

            switch (menuMode)
            {
                case contextMenu:
                    // Every item uses the pressed view's id as its item id; the order value 1 to 4
                    // is what onContextItemSelected switches on.
                    int id = v.getId();

                    Article article = selectedArticle;
                    // "V" 카테고리 글에는 "카테고리 이동" 메뉴를 넣지 않는다
                    if (!TextHelper.safeEquals(article.category, "V"))
                    {
                        menu.add(Menu.NONE, id, 1, "카테고리 이동");
                    }
                    // The pin toggle appears only for staff; its label depends on
                    // article.isSpecialTime().
                    if (canPinArticle())
                    {
                        if (article.isSpecialTime()) menu.add(Menu.NONE, id, 2, "상위해제");
                        else menu.add(Menu.NONE, id, 2, "상위고정");
                    }
                    menu.add(Menu.NONE, id, 3, "모임 채팅방에 공유하기");
                    menu.add(Menu.NONE, id, 4, "삭제");
                    break;

                case categoryFilterMenu:
                    // Item id and order are both the index into categoryCodes; the labels come
                    // from Article.categoryShortLabel.
                    for (int i = 0; i < categoryCodes.length; i++)
                    {
                        menu.add(Menu.NONE, i, i, Article.categoryShortLabel(categoryCodes[i]));
                    }
                    break;
            }
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    /*
    컨텍스트 메뉴 선택시 호출된다.
    */
    @Override
    public final boolean onContextItemSelected(MenuItem item)
    {
        try
        {
            switch (menuMode)
            {
                case contextMenu:
                    Article article = selectedArticle;

                    switch (item.getOrder())
                    {
                        case 1:
                            // 카테고리 이동
                            ((FCEventActivity)activity).changeArticleCategory(article, true);
                            break;

                        case 2:
                            // 상위고정 설정 / 해제
                            String yN = article.isSpecialTime() ? "N" : "Y";
                            executeBackground(4, article.copy(), yN);
                            break;

                        case 3:
                            try
                            {
                                // The article is wrapped in a ChatMessage and sent with empty text
                                // through the activity's chat fragment; nothing is sent when that
                                // fragment is null.
                                ChatMessage m = new ChatMessage();
                                m.setArticleInfo(article);

                                FCEventActivity eventActivity = (FCEventActivity)activity;

                                EventChatFragment ec = eventActivity.chatFragment;
                                if (ec != null) ec.sendMessage("", m);
                            }
                            catch (Exception e) { SomoimHelper.logException(e); }
                            break;

                        case 4:
                            confirmDelete(article);
                            break;
                    }
                    break;

                case categoryFilterMenu:
                    // The order equals the index into categoryCodes, as set in
                    // onCreateContextMenu.
                    String code = categoryCodes[item.getOrder()];
                    try
                    {
                        category = code;
                        FCEventActivity eventActivity = (FCEventActivity)activity;
                        // With needsArticleReload set, checkNewArticles resets paging and requests
                        // the first page using the new category.
                        if (eventActivity != null) eventActivity.needsArticleReload = true;
                        checkNewArticles();
                    }
                    catch (Exception e) { SomoimHelper.logException(e); }
                    break;
            }
        }
        catch (Exception e) { SomoimHelper.logException(e); }
        finally
        {
            // Cleared in finally so a stale target cannot carry into the next menu, even when
            // handling throws; the method returns true in every case.
            menuMode = -1;
            selectedArticle = null;
        }
        return true;
    }


    public final void initState()
    {
        try
        {
            // Replacing both together leaves the cursor at 0, so the next load is a first-page
            // request (viewTime 1).
            articleMap = new ItemList(0);
            dataModel = new PagingState();
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    public final void checkNewArticles()
    {
        try
        {
            MoimGroup group;

            // 다시 불러오기 플래그가 세워져 있으면 상태를 초기화하고 첫 페이지를 다시 요청한다.
            FCEventActivity eventActivity = (FCEventActivity)this.activity;
            // A pending reload is consumed once: the flag is cleared, state is reset and task 1 is
            // queued.
            if (eventActivity.needsArticleReload)
            {
                eventActivity.needsArticleReload = false;
                initState();
                executeOnApp(1);
            }

            group = getGroupData();
            // When either the activity or the stored group reports new articles, the group row's
            // has_new_article is set to N, the feed is marked ready and the tab badge is updated.
            if (((FCEventActivity)this.activity).hasNewArticle || MiscUtils.isYesFlag(group.hasNewArticle))
            {
                ContentValues values = new ContentValues();
                values.put("has_new_article", "N");

                GroupInfoHelper helper = GroupInfoHelper.getInstance();
                helper.updateRows(values, "group_id = ?", new String[]{group.groupId});

                FCTabFeedActivity.isReady = true;

                FCTabBarFragmentActivity.updateBadge(0, 0);

            }

            // The in-memory flags are cleared every time, not only when the database row was
            // written.
            group.hasNewArticle = "N";

            FCEventActivity eventActivity2 = (FCEventActivity)this.activity;
            if (eventActivity2 != null) eventActivity2.hasNewArticle = false;

            reloadArticles();
            updateWriteButton();
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    public final void refreshOrPromptLogin()
    {
        try {
            // Off the main thread, NoContentRunnable mode 0 is posted to the UI thread; on the
            // main thread only the adapter is reloaded.
            if (!SomoimHelper.isMainThread()) {
                runOnUi(new NoContentRunnable(this, 0));
            } else {
                reloadAdapter();
            }
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }

    public final void reloadArticles()
    {
        // Posts NoContentRunnable mode 1 to the UI thread, then reloads the adapter directly on
        // the calling thread.
        runOnUi(new NoContentRunnable(this, 1));
        reloadAdapter();
    }

    public final void loadArticlesPage()
    {
        if ((FCEventActivity)this.activity == null) return;

        // runningRequestToServer blocks overlapping loads, so a call made while one is in flight
        // returns at once; the finally below clears it, including on the early returns inside the
        // try.
        if (dataModel.runningRequestToServer)
        {
            return;
        }

        dataModel.runningRequestToServer = true;

        try
        {
            MoimGroup group = getGroupData();
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            int createTime = group.groupTime;
            long serverTime = dataModel.cursor;
            // A cursor of 0 means no page has loaded yet, giving viewTime 1; any other cursor
            // gives 2. After initState, for example, s_t is 0 and viewTime is 1.
            int viewTime = serverTime == 0L ? 1 : 2;

            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            params.put("it", interestId);
            params.put("g_t", createTime);
            params.put("s_t", serverTime);

            // 게시판 분류 필터
            params.put("cat", category);

            // A target article id set on the activity is sent once as naid and then cleared, so
            // later pages do not repeat it.
            String naId = ((FCEventActivity)this.activity).targetArticleId;
            if (naId != null)
            {
                params.put("naid", naId);
                FCEventActivity activity2 = (FCEventActivity)this.activity;
                if (activity2 != null) activity2.targetArticleId = null;
            }

            UserInfo userInfo = UserInfo.getInstance();
            String nickname = userInfo.nickname;
            params.put("mn", nickname);

            ItemList moreArticleList = new ItemList(0);
            ItemList articleList = new ItemList(0);
            ArrayList tagPeopleList = new ArrayList();
            ArrayList deletedArticleList = new ArrayList();
            Bundle extras = new Bundle();
            // ArticleListParser fills these lists and extras while the response is parsed; eof, na
            // and featured_article are read from extras afterwards.
            ArticleListParser listener = new ArticleListParser(this, group, viewTime, articleList, moreArticleList, extras, tagPeopleList, deletedArticleList);

            ApiRequest request = ApiRequest.createWithCallback("articles/select_articles", params, getActivity(), listener);
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest(request);
            // A transport error returns without the server-error dialog, and the finally still
            // clears the running flag.
            if (response.hasError) return;
            String eof = extras.getString("eof");
            Article naArticle = (Article)extras.getParcelable("na");
            Article featuredArticle = (Article)extras.getParcelable("featured_article");

            if (response.resultCode == 100)
            {
                if ((FCEventActivity)this.activity == null) return;

                // On a first page for a member, each item of articleList is inserted at index 0 of
                // moreArticleList, which reverses them ahead of the existing entries; articleList
                // [a, b] with moreArticleList [c] gives [b, a, c].
                if (viewTime == 1 && isMember())
                {
                    for (int i = 0, size = articleList.size(); i < size; i++)
                    {
                        moreArticleList.add(0, (Article)articleList.get(i));
                    }

                    // 순서값이 가장 큰 글을 찾아 모임의 최신 글 정보로 저장한다.
                    Article lastData;
                    try
                    {
                        // Finds the largest originalTime; articles with 0 or a negative value are
                        // never chosen, so lastData stays null when no value is positive.
                        int maxOrder = 0;
                        lastData = null;
                        for (int i = 0, size = moreArticleList.size(); i < size; i++)
                        {
                            Article article = (Article)moreArticleList.get(i);
                            int order = article.originalTime;
                            if (order > maxOrder)
                            {
                                maxOrder = order;
                                lastData = article;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        SomoimHelper.logException(e);
                        lastData = null;
                    }

                    if (lastData != null)
                    {
                        int order = lastData.originalTime;
                        // The group's latest-article record only moves forward, never back.
                        if (order > group.latestArticleWriteTime)
                        {
                            SomoimUtil.updateLatestArticle(groupId, order, lastData.articleId);
                            group.latestArticleWriteTime = order;
                        }
                    }
                }

                // The next cursor is the writeTime of the last entry in moreArticleList; an empty
                // page keeps the old cursor.
                if (!moreArticleList.isEmpty()) { dataModel.cursor = ((Article)moreArticleList.get(moreArticleList.size()-1)).writeTime; }
                // eof is true only for an exact "Y", and the more button shows whenever eof is
                // false.
                dataModel.eof = eof != null && eof.equals("Y");
                dataModel.showMoreButton = !dataModel.eof;
                // List changes are applied on the UI thread, together with the featured and target
                // articles.
                runOnUi(new ArticleUpdateTask2(this, viewTime, moreArticleList, tagPeopleList, deletedArticleList, featuredArticle, naId, naArticle));
                return;
            }
        }
        catch (Exception e) { SomoimHelper.logException(e); }
        finally
        {
            dataModel.runningRequestToServer = false;
        }
        // Reached when the result code is not 100 or an exception was caught.
        PurchaseHelper.showServerError(getActivity());
    }


    public final MoimGroup getGroupData()
    {
        FCEventActivity activity = (FCEventActivity)this.activity;
        // Returns null when the fragment has no activity.
        if (activity == null) return null;

        return activity.group;
    }

    public final boolean canPinArticle()
    {
        FCEventActivity activity = (FCEventActivity)this.activity;
        if (activity == null) return false;

        // Permission to pin and to see the pin menu item is the activity's staff role.
        return activity.isStaff();
    }

    public final boolean isMember()
    {
        FCEventActivity activity = (FCEventActivity)this.activity;
        if (activity == null) return false;

        return activity.isMember;
    }


    public final void confirmDelete(Article article)
    {
        // The confirmation dialog hands the article to DialogActionListener3 with action 4.
        PurchaseHelper.showOkDialog(getActivity(), new StringBuilder().append(article.writerName).append("님의 게시글을 삭제하시겠습니까?").toString(), new DialogActionListener3(this, 4, article));
    }

    public final void updateWriteButton()
    {
        try
        {
            View writeButtonLayout = findChildView(R.id.postbutton_layout);
            if (writeButtonLayout == null) return;

            // Non-members lose the write button; for members it is shown again, styled and bound
            // to writeClickListener on every call.
            if (!isMember())
            {
                writeButtonLayout.setVisibility(View.GONE);
                return;
            }

            writeButtonLayout.setVisibility(View.VISIBLE);
            FCFloatingActionButton fab = (FCFloatingActionButton)writeButtonLayout.findViewById(R.id.fab);
            fab.setShown(true);
            fab.setIconImage(R.drawable.ic_plus_white);
            fab.setText("작성");
            fab.setButtonClickListener(writeClickListener);
        }
        catch (Exception e) { SomoimHelper.logException(e); }
    }
}
