/*
 * Shows one member's feed articles as full-screen vertical pages and builds a per-article options
 * menu for them. onCreate sets up the ViewPager2. When no list is held, it queues runTask(1),
 * which fetches a page from the server starting at dataModel.cursor and passes the parsed articles
 * and love entries to an ActionTask on the UI thread. Love toggles go through loveArticle, which
 * sets the shared loading flag and runs runTask(2) behind a spinner; runTask cases 4 and 3 delete
 * an article or remove its group tag. Successful changes are broadcast on the BC_TOTAL action,
 * which refreshReceiver also listens on, and pendingArticleId from the intent makes the pager jump
 * to one article once the list exists.
 */
package com.dralevel.somoim.ui;

import app.ui.MultiCallback;
import app.ui.CodeMessage;
import app.ui.MultiTypeHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ActionTask;

import app.dialog.BroadcastDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.WriterComment;
import app.model.CommentList;
import app.model.ReplyInfo;
import app.model.UploadQueue;
import app.model.UserInfo;
import app.model.MoimGroup;

import app.db.GroupInfoHelper;

import org.json.JSONObject;

import app.util.TextHelper;
import app.util.PurchaseHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.text.Utils;

import app.common.CognitoRequestSerializer;

import app.state.PagingState;

import app.sync.support.MakePhotoImageLoader;

import app.handlers.JsonFieldParser;
import app.handlers.FeedListRefreshTask;
import app.handlers.FeedArticleClickListener2;
import app.handlers.ScreenAdapter;

public class FCFeedArticleListActivity extends ToolbarActivity
{
  public static final int defaultType = 0;

  public ViewPager2         mainPager;

  public CommentList        comments;
  /**
   * Love entries of the current user, looked up by article unique key; loveArticle uses this to
   * choose between loving and unloving.
   */
  public UploadQueue        loveList;

  public String             memberId;

  public String             pendingArticleId;
  public final HashMap      cache = new HashMap();
  /**
   * Set by loveArticle and reset in the finally block of runTask case 2, so only one love request
   * is in flight from this screen.
   */
  public volatile boolean   loading = false;
  public FirebaseAnalytics  analytics;
  public final FeedArticleClickListener2 loveTask         = new FeedArticleClickListener2(this,0);
  public final FeedArticleClickListener2 unloveTask       = new FeedArticleClickListener2(this,1);
  public final FeedArticleClickListener2 deleteTask       = new FeedArticleClickListener2(this,2);
  public final FeedArticleClickListener2 reportTask       = new FeedArticleClickListener2(this,3);
  public final FeedArticleClickListener2 blockTask        = new FeedArticleClickListener2(this,4);
  public final CognitoRequestSerializer swipeRefreshListener = new CognitoRequestSerializer(this);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.z_activity_feedarticlelist);
    this.analytics = FirebaseAnalytics.getInstance(this);

    try {
      // A fresh paging state starts each time the activity is created; runTask(1) treats a cursor
      // of 0 as the first page.
      this.dataModel = new PagingState();
      // 이미 받은 목록이 있으면 마지막 게시물 시각부터 이어서 불러옴
      if( this.comments!=null && !this.comments.isEmpty() )
        this.dataModel.cursor = this.comments.get(this.comments.size()-1).writeTime;

      // Created here because loveArticle and runTask case 2 call into loveList without a null
      // check, and handleIntent sets it to null.
      if( this.loveList==null ) this.loveList = new UploadQueue();
    }
    catch(Exception e) {
      Utils.logException(e);
    }

    try {
      initActionBar("",true);
      PurchaseHelper.resetStatusBarColor(this);
      this.mainPager = (ViewPager2) findViewById(R.id.main_viewpager);
      // The adapter is also stored in the base-class recyclerAdapter field, so code working
      // through that field sees the same instance the pager uses.
      ScreenAdapter adapter = (ScreenAdapter) (this.recyclerAdapter = new ScreenAdapter(4, this));
      this.mainPager.setAdapter(adapter);
      this.mainPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
      FCSwipeRefreshLayout refreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
      View refreshBlocker = findViewById(R.id.swipe_refresh_blocking);
      // The blocking view is passed along with the listener so the layout can consult it when
      // deciding whether a pull may start.
      refreshLayout.setRefreshListener(new MultiCallback(19,this),refreshBlocker);
    }
    catch(Exception e) {
      Utils.logException(e);
    }

    // The receiver is registered before the first load starts, so broadcasts sent while the list
    // is loading are not missed.
    registerReceiverSafe(this.refreshReceiver,new IntentFilter("com.dralevel.somoim.BC_TOTAL"));
    // An empty or missing list triggers the first page load on a worker thread; a list that is
    // already present is kept as it is.
    if( this.comments==null || this.comments.isEmpty() ) {
      Context context = AppContext.appContext;
      runOnWorker(1);
    }

    this.analytics.logEvent("somoim_android_2022", Utils.buildSingleParamBundle("feed", "/visitFeedArticleList"));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    try{ unregisterReceiver(this.refreshReceiver); } catch(Exception e) { Utils.logException(e); }
  }

  @Override
  public final void initActionBar(String h,final boolean ex) {
    try {
      setupToolbar();
      this.actionBar = getSupportActionBar();
      setTitleText(h);
      // Wrapped on its own so that a failure here still lets the up-arrow and indicator setup
      // below run.
      try{ this.actionBar.setHomeButtonEnabled(false); }catch(Exception e){Utils.logException(e);}
      this.actionBar.setDisplayHomeAsUpEnabled(true);
      this.actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white);
      refreshOptionsMenu();
    }catch(Exception e) {Utils.logException(e);}
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    try {
      menu.clear();
      // Id 2 is the value onOptionsItemSelected matches to open the menu for the article on the
      // current page.
      MenuItem item = menu.add(Menu.NONE, 2, 1, "설정");
      item.setIcon(R.drawable.ic_more_horizontal_white);
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
      return true;
    }catch(Exception e) {Utils.logException(e);}
    return false;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    try {
      if( item.getItemId()==2 ) {
        int pos = this.mainPager.getCurrentItem();
        Context context = AppContext.appContext;
        // The pager position can run ahead of the list, for example before the first page arrives,
        // so the size check avoids an index error.
        if( this.comments!=null && this.comments.size()>pos )
          showArticleMenu(this.comments.get(pos));
        return true;
      }
    } catch (Exception e) {
      Utils.logException(e);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public final void onStart() {
    super.onStart();
    showPendingArticle();
  }

  // Runs at start and again from reloadData, once the list has arrived.
  private void showPendingArticle() {
    try {
      if( this.pendingArticleId!=null && this.comments!=null ) {
        int i = 0;
        for(; i < this.comments.size(); ++i) {
          WriterComment a = this.comments.get(i);
          if(TextHelper.safeEquals(a.getUniqueKey(),this.pendingArticleId)) {
            break;
          }
        }
        // If the article is not found, the index falls back to 0. Because the pager starts at the
        // first page, no jump is made, just as when the match is itself at index 0.
        if( i >= this.comments.size() ) i = 0;
        if( i>0 ) this.mainPager.setCurrentItem(i, false);
      }
    }
    catch(Exception e) {
      Utils.logException(e);
    }
    finally {
      // Cleared once the list is present, so the jump happens only once per intent.
      if( this.comments!=null ) this.pendingArticleId = null;
    }
  }

  @Override
  public final void reloadData() {
    // When this is called off the UI thread, both tasks are posted in order, so the list refresh
    // runs before the pending-article jump looks at comments.
    runOnUiThread(new FeedListRefreshTask(this,1));
    runOnUiThread(this::showPendingArticle);
  }

  @Override
  public final void handleIntent(Intent intent) {
    // Extras are read only when present, so a later intent without memberId keeps the member
    // already shown.
    if( intent.hasExtra("memberId") )
      this.memberId = intent.getStringExtra("memberId");
    if( intent.hasExtra("feedArticle") )
      this.pendingArticleId = intent.getStringExtra("feedArticle");
    // Dropping the held list and love entries makes onCreate treat the screen as empty and start a
    // fresh first-page load.
    this.comments = null;
    this.loveList = null;
  }

  public final BroadcastDispatcher refreshReceiver = new BroadcastDispatcher(8,this);
  public final void refreshIfLoggedIn() {
    try {
      // When already on the main thread, reloadData is called directly instead of posting a
      // separate refresh task.
      if( Utils.isMainThread()==false ) runOnUiThread(new FeedListRefreshTask(this,0));
      else this.reloadData();
    }
    catch(Exception e) {
      Utils.logException(e);
    }
  }

  public final void showArticleMenu(final WriterComment a) {
    // The article's own writer is offered tag removal, shown only when the tagged group id is
    // valid, and deletion. Other users get tag removal only when they manage or own the tagged
    // group, plus report and block. Each option carries its code (0, 1 or 2) to the popup's
    // handler.
    if( a.isOwnWriter() ) {
      List<CodeMessage> list = new ArrayList();
      if( MoimGroup.isValidGroupId(a.taggedGroupId) )
        list.add(new CodeMessage(0,"모임태그 삭제하기"));
      list.add(new CodeMessage(1,"게시물 삭제하기"));
      MultiTypeHolder holder = new MultiTypeHolder(this,list,new MakePhotoImageLoader(this,a,18,false));
      holder.showPopup();
    }
    else {
      List<CodeMessage> list = new ArrayList();
      if( MoimGroup.isValidGroupId(a.taggedGroupId) ) {
        if (SomoimUtil.isManagedOrOwned(GroupInfoHelper.getGroupInfo(a.taggedGroupId)))
          list.add(new CodeMessage(0,"모임태그 삭제하기"));
      }
      list.add(new CodeMessage(1,"신고하기"));
      list.add(new CodeMessage(2,"이 회원의 글 차단하기"));
      MultiTypeHolder holder = new MultiTypeHolder(this,list,new MakePhotoImageLoader(this,a,17,false));
      holder.showPopup();
    }
  }

  public static void loveArticle(FCFeedArticleListActivity caller,WriterComment a) {
    // Taps that arrive while a love request is still running are dropped instead of queued.
    if( caller.loading ) return;

    caller.loading = true;
    // An existing entry for this article means it is already loved, so the request becomes an
    // unlove ("N"); otherwise it becomes a love ("Y").
    String isLove = caller.loveList.find(a.getUniqueKey())!=null?"N":"Y";
    Bundle content = new Bundle();
    content.putString("isLove",isLove);
    content.putInt("type",1);
    content.putParcelable("article",a);
    caller.executeWithSpinner(2,content);
  }

  @Override
  public final void runTask(int what, Object... parameters) {
    switch (what) {
      case 1: { //게시물 목록 불러오기
        // A second load request that arrives while one is running is ignored; the finally block
        // below clears the flag on every exit, including the early break on error.
        if( this.dataModel.runningRequestToServer ) break;
        this.dataModel.runningRequestToServer=true;
        try {
          // Type tells the UI task whether this is the first page or a later one. For example,
          // with cursor 0 the type is 1; after a response sets the cursor to a nonzero s_t, the
          // next call uses type 2.
          int type = this.dataModel.cursor==0 ? 1 : 2;
          JSONObject json = ApiRequest.createParams();
          json.put("s_t", this.dataModel.cursor);
          json.put("type", 2);
          json.put("wid", memberId);
          CommentList min = new CommentList();
          UploadQueue req = new UploadQueue();
          Bundle resp = new Bundle();
          ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("feed_articles/select_feed_articles", json, this,
                  new JsonFieldParser(min, req, resp, 1)));
          if (response.hasError) break;
          long from = resp.getLong("s_t");
          String eof = resp.getString("eof");
          switch (response.resultCode) {
            case 100: {
              this.dataModel.cursor = from;
              this.dataModel.eof = "Y".equals(eof);
              // The more button is shown exactly when the server did not report eof as "Y".
              this.dataModel.showMoreButton = !this.dataModel.eof;
              runOnUiThread(new ActionTask(this, type, min, req, 4));
              break;
            }
            default:
              PurchaseHelper.showServerError(this);
              break;
          }
        }
        catch(Exception e) {
          Utils.logException(e);
          PurchaseHelper.showServerError(this);
        }
        finally {
          this.dataModel.runningRequestToServer=false;
        }
        break;
      }

      case 2: {
        //좋아요 설정 또는 취소
        Bundle comment = (Bundle) parameters[0];
        try {
          String isLove = comment.getString("isLove");
          int type = comment.getInt("type");
          WriterComment a = comment.getParcelable("article");
          boolean bLove = isLove.equals("Y");
          UserInfo ui = UserInfo.getInstance();
          //서버에 보내기
          JSONObject request = ApiRequest.createParams();
          request.put("il", isLove);
          request.put("typ", type);
          request.put("wn", ui.nickname);
          request.put("ahk", a.getWriterIdOrNone());
          request.put("ark", a.writeTime);
          String key = a.getUniqueKey();
          request.put("uhk", a.getWriterIdOrNone());
          request.put("urk", a.writeTime);
          request.put("up_ui_hk", a.getWriterIdOrNone());
          request.put("up_ui_rk", a.writeTime);
          request.put("up_fcid", a.writerId);
          // Unloving needs the writeTime of the existing love entry. loveArticle only chose "N"
          // because loveList.find returned an entry for this key.
          if( bLove==false )  request.put("lrk", this.loveList.find(key).writeTime);
          ApiRequest.putMessageImageFlag(request);
          ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_loves/set_feed_love", request, this));
          if (response.hasError) break;
          switch (response.resultCode) {
            case 100: {
              //로컬에 저장
              JSONObject json = response.resultJson;
              if (bLove) {
                ReplyInfo love = new ReplyInfo();
                love.fromJson(json.getJSONObject("love"));
                this.loveList.add(love);
                a.loveCount++;
              }
              else {
                this.loveList.removeByKey(key);
                // The decrement is guarded so the displayed count never drops below zero.
                if( a.loveCount>0 ) a.loveCount--;
              }
              String event = (bLove?"/loveFeedArticle":"/unLoveFeedArticle");
              this.analytics.logEvent("somoim_android_2022", Utils.buildSingleParamBundle("feed", event));
              if( bLove ) this.analytics.logEvent("somoim_android_2022",Utils.buildSingleParamBundle("feed","/loveFeedArticleInArticleList"));
              // The pager is refreshed so the new love count and state show on the current page
              // before other screens are notified.
              reloadData();
              Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
              intent.putExtra("feedArticle", a);
              intent.putExtra("type", 153);
              intent.putExtra("myFeedLoveArticle", bLove?"Y":"N");
              SomoimUtil.sendBroadcastSafe(AppContext.appContext, intent,true);
              break;
            }
            default:
              PurchaseHelper.showServerError(this);
              break;
          }
        } catch (Exception e) {
          Utils.logException(e);
          PurchaseHelper.showServerError(this);
        }
        finally {
          this.loading = false;
        }
        break;
      }
      case 4: {
        //오너의 게시물 삭제
        WriterComment a = (WriterComment) parameters[0];
        try {
          //서버에 보내기
          JSONObject request = ApiRequest.createParams();
          request.put("wid", a.writerId);
          request.put("ahk", a.getWriterIdOrNone());
          request.put("ark", a.writeTime);
          ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_articles/delete_feed_article", request, this));
          if (response.hasError) break;
          switch (response.resultCode) {
            case 100: {
              Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
              intent.putExtra("feedArticle", a);
              intent.putExtra("type", 152);
              SomoimUtil.sendBroadcastSafe(AppContext.appContext,intent,true);
              PurchaseHelper.showToastOnUi(0,this,"삭제되었습니다.");
              // The deleted article is not removed from this activity's list here; other screens
              // learn of it through the broadcast and the static flag set here.
              FCTabFeedActivity.isReady = true;
              break;
            }
            default:
              PurchaseHelper.showServerError(this);
              break;
          }
        } catch (Exception e) {
          Utils.logException(e);
          PurchaseHelper.showServerError(this);
        }
        break;
      }
      case 3: {
        //모임태그 삭제
        WriterComment a = (WriterComment) parameters[0];
        try {
          //삭제될 정보
          String oldTag = a.taggedGroupId;
          //서버에 보내기
          JSONObject request = ApiRequest.createParams();
          request.put("wid", a.writerId);
          request.put("ahk", a.getWriterIdOrNone());
          request.put("ark", a.writeTime);
          request.put("tgid", oldTag);
          MoimGroup og = GroupInfoHelper.getGroupInfo(oldTag);
          // The group's interest id is sent only when the group's info is found locally; otherwise
          // the request goes without tgit.
          if (og != null)
            request.put("tgit", og.interest1Id);
          ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_articles/del_group_tag", request, this));
          if (response.hasError) break;
          switch (response.resultCode) {
            case 100: {
              // The article object is changed in place, so the same instance sent in the broadcast
              // already carries the replaced tag value.
              a.taggedGroupId = "N";
              Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
              intent.putExtra("feedArticle", a);
              intent.putExtra("type", 153);
              intent.putExtra("taggedGroupId", oldTag);
              SomoimUtil.sendBroadcastSafe(AppContext.appContext,intent,true);
              PurchaseHelper.showToastOnUi(0,this,"모임태그가 삭제되었습니다.");
              break;
            }
            default:
              PurchaseHelper.showServerError(this);
              break;
          }
        } catch (Exception e) {
          Utils.logException(e);
          PurchaseHelper.showServerError(this);
        }
        break;
      }
    }
    Context context = AppContext.appContext;
  }

}
