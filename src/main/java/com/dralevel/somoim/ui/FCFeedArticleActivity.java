/*
 * Runs the comment screen for one feed article. It loads comment pages with their replies, adds,
 * edits and deletes comments, sets and clears likes on the article or a comment, and deletes the
 * article. Background work enters runTask by a numeric code. Each case sends one request keyed by
 * the article's writer id and writeTime ("ahk"/"ark"), treats result code 100 as success, then
 * updates the UI through runOnUiThread and broadcasts BC_TOTAL carrying the article. feedArticle
 * comes from the launching intent, and onCreate builds the lists and the paging state before the
 * first load.
 */
package com.dralevel.somoim.ui;

import app.core.AppContext;
import app.base.ToolbarActivity;
import app.sync.support.BrowserRequest;
import app.sync.support.SystemIdInfoStore;
import app.common.ActionRunnable;
import app.core2.Dispatcher;
import app.db.BlockMembersDbHelper;
import app.dispatch.MultiTypeDispatcher;
import app.handlers.ArticleUpdateTask2;
import app.handlers.DialogButtonListener;
import app.handlers.FeedArticleClickListener;
import app.handlers.FeedArticleRunnable;
import app.handlers.FeedArticleRunnable2;
import app.handlers.FeedLongClickListener;
import app.handlers.ItemAdapter;
import app.handlers.ScreenAdapter;
import app.model.Article2;
import app.model.Comment2;
import app.model.ItemList;
import app.model.ObjectRef;
import app.model.ReplyInfo;
import app.model.UploadQueue;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.model.WriterComment;
import app.net.ApiClient;
import app.dialog.BroadcastDispatcher;
import app.state.PagingState;
import app.support.TaggedHelper;
import app.ui.BlockMemberTask;
import app.ui.CodeMessage;
import app.ui.InputTextBar;
import app.ui.MultiTypeHolder;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCFeedArticleActivity extends ToolbarActivity{

	// control
	public volatile boolean commentInProgress = false;
	/**
	 * Cleared in the finally of runTask case 4. It is not read anywhere in the code here.
	 */
	public volatile boolean loveInProgress = false;

	/**
	 * Read from the "feedArticle" intent extra in handleIntent. Its getWriterIdOrNone() and
	 * writeTime are sent as "ahk"/"ark" with every request, so it must be set before any runTask
	 * call.
	 */
	public WriterComment feedArticle;
	/**
	 * Defaults to noneValue (0) when the extra is absent. onCreate uses it only to decide whether
	 * to log the extra notification-visit analytics event.
	 */
	public int fromType;
	/**
	 * When true, onCreate calls showViewFadeOut on the input field instead of adjustInputMode.
	 * setExtra never sets this extra, so intents built there leave it false.
	 */
	public boolean clickWriteCommentButton = false;
	
	/**
	 * When non-null, it replaces the input hint in onCreate and is passed to the reply screen as
	 * "option1".
	 */
	public String initialInput;
	public InputTextBar inputBar;
	//--------------------------------------------------------------------------------
	public ItemList feedItems;
	public ScreenAdapter pendingRequest;
	
	/**
	 * Flat list of comments that runTask case 4 indexes by the bundle's "position" to change one
	 * comment's loveCount. The position must match this list, not feedItems.
	 */
	public ItemList comments;
	public ItemList pendingItems;
	
	/**
	 * The current user's likes, looked up by the article's getUniqueKey() or a comment's
	 * articleKey(). Case 4 reads an entry's writeTime to unlike, removes it after an unlike and
	 * adds the server's new entry after a like.
	 */
	public UploadQueue loves; // Like
	//--------------------------------------------------------------------------------
	public final Dispatcher inputListener = new Dispatcher(27, this);
	
	/**
	 * Not referenced by any code in this class.
	 */
	public final MultiTypeDispatcher refreshListener = new MultiTypeDispatcher(21, this);
	
	/**
	 * Each FeedArticleClickListener holds this activity and its own index, 0 through 9, and the
	 * index selects which action that instance performs.
	 */
	public final FeedArticleClickListener menuListener = new FeedArticleClickListener(this, 0);
	
	public final FeedArticleClickListener deleteCommentListener = new FeedArticleClickListener(this, 1);
	
	public final FeedArticleClickListener loveListener = new FeedArticleClickListener(this, 2);
	
	public final FeedArticleClickListener replyListener = new FeedArticleClickListener(this, 3);
	
	public final FeedArticleClickListener profileListener = new FeedArticleClickListener(this, 4);
	
	public final FeedArticleClickListener moreListener = new FeedArticleClickListener(this, 5);
	
	public final FeedLongClickListener dialogListener = new FeedLongClickListener(this, 0);
	
	public final FeedLongClickListener dialogListener2 = new FeedLongClickListener(this, 1);
	
	public final FeedArticleClickListener commentEditListener = new FeedArticleClickListener(this, 6);
		
	public final FeedArticleClickListener commentDeleteListener = new FeedArticleClickListener(this, 7);
	
	public final FeedArticleClickListener articleDeleteListener = new FeedArticleClickListener(this, 8);
	
	/**
	 * Passed to BlockMemberTask by blockMember.
	 */
	public final ActionRunnable reportListener = new ActionRunnable(this, 7);
	
	public final FeedArticleClickListener blockListener = new FeedArticleClickListener(this, 9);
	
	/**
	 * Registered for "com.dralevel.somoim.BC_TOTAL" in onCreate and unregistered in onDestroy.
	 */
	public final BroadcastDispatcher totalReceiver = new BroadcastDispatcher(7, this);
	//--------------------------------------------------------------------------------
	
	@Override public final void runTask(int h, Object... object) {
		// Codes 1–6 are handled and any other code does nothing. In cases 2–6 a success path
		// leaves the switch with break from inside the try, and the finally blocks still run. When
		// response.hasError is set, the break also leaves without the server-error dialog. Only an
		// exception or an unmatched result code reaches showServerError after the try.
		switch(h) {
		
			case 1 : loadComments(); break; // 댓글 목록 로드

			// object[0] must be an Article2 whose content is the comment text.
			case 2 : { // 댓글 등록
				Article2 article = (Article2)object[0];
				// Returns at once while a create or modify runs. Case 3 shares this flag, so only
				// one of them is in flight at a time.
				if(commentInProgress==true) { return;}
				commentInProgress = true;
				try {
					WriterComment fa = feedArticle;
					
					UserInfo ui = UserInfo.getInstance();
					
					JSONObject params = ApiRequest.buildDeviceParams();
					
					// comment
					params.put("c", article.content);
					// other
					params.put("wn", ui.nickname);
					// Tie the new comment to its parent article. "up_fcid" carries the article
					// writer's id.
					params.put("ahk", fa.getWriterIdOrNone());
					params.put("ark", fa.writeTime);
					params.put("up_fcid", fa.writerId);
					ApiRequest.putMessageImageFlag(params);
					
					ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_comments/create_feed_comment", params, this));
					if(response.hasError==true) { break;}
					// 100 is the only success code. Any other code drops through to
					// showServerError after the finally clears the flag.
					if(response.resultCode==100) {
						JSONObject dat = response.resultJson;
						
						// parse
						Article2 cmt = new Article2();
						// The created comment comes back under "cmt" and is parsed into a new
						// Article2, which goes to the UI runnable.
						cmt.fromJson(dat.getJSONObject("cmt"));
						
						cmt.toString();
						
						// The count rises before the broadcast below, so receivers of BC_TOTAL get
						// the updated article.
						fa.commentReplyCount++;
						analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/createFeedComment"));
						
						// 실시간 UI 업데이트
						runOnUiThread(new FeedArticleRunnable(this, cmt, 2));
						
						// Type 153 is sent after a comment is created, a like changes or a comment
						// is deleted. Type 152 is sent only after the article is deleted (case 6).
						Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
						broadIntent.putExtra("feedArticle", fa);
						broadIntent.putExtra("type", 153);
						
						SomoimUtil.sendBroadcastSafe(AppContext.context, broadIntent, true);
						break;
					}
				}
				catch(Exception e) { SomoimHelper.logException(e);}
				finally {
					// Runs on success, on failure and on exception, so a failed request never
					// leaves the screen blocked for new comments.
					commentInProgress = false;
				}
				
				// dialog
				PurchaseHelper.showServerError(this);
			} break;
			
			case 3 : { // 댓글 수정
				// object[0] is the edited comment. Its articlePK and writeTime ("chk"/"crk") name
				// the comment, and the article keys name its parent.
				Article2 article = (Article2)object[0];
				if(commentInProgress==true) { return;}
				commentInProgress = true;
				try {
					WriterComment fa = feedArticle;
					
					UserInfo ui = UserInfo.getInstance();
					
					JSONObject params = ApiRequest.buildDeviceParams();
					
					// comment
					params.put("c", article.content);
					// other
					params.put("wn", ui.nickname);
					params.put("chk", article.articlePK);
					params.put("crk", article.writeTime);
					
					params.put("ahk", fa.getWriterIdOrNone());
					params.put("ark", fa.writeTime);
					params.put("up_fcid", fa.writerId);
					
					ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_comments/modify_feed_comment", params, this));
					if(response.hasError==true) { break;}
					// An edit changes no counts and sends no broadcast. Only the UI runnable (code
					// 3) is posted.
					if(response.resultCode==100) {
						// 실시간 UI 업데이트
						runOnUiThread(new FeedArticleRunnable(this, article, 3));
						break;
					}
				}
				catch(Exception e) { SomoimHelper.logException(e);}
				finally {
					commentInProgress = false;
				}
				
				// dialog
				PurchaseHelper.showServerError(this);
			} break;

			case 4 : { // 좋아요 설정
				// The bundle carries "isLove" ("Y" or "N"), "type" (1 = the article, otherwise a
				// comment), "position" and, for comments, the parcelable "comment".
				Bundle bundle = (Bundle)object[0];
				try {
					WriterComment fa = feedArticle;
					
					String isLove = bundle.getString("isLove"); // "Y", "N"
					int type = bundle.getInt("type"); // 1 or 2
					int position = bundle.getInt("position"); // comment 일때만
					
					// Example: unliking the comment at position 3 gives isLove "N" and type 2, so
					// loving = false and isFeedArticle = false. The comment's keys are sent, and
					// "lrk" comes from loves.find(comment.articleKey()). On code 100 that key is
					// removed and comments.get(3).loveCount drops by one if it is above zero.
					boolean loving = isLove.equals("Y") ? true : false;
					boolean isFeedArticle = (type==1 ? true : false);
					String found = null;
					
					UserInfo ui = UserInfo.getInstance();
					
					JSONObject params = ApiRequest.buildDeviceParams();
					// set love
					params.put("il", isLove);
					params.put("typ", type);
					// common body
					params.put("wn", ui.nickname);
					params.put("ahk", feedArticle.getWriterIdOrNone());
					params.put("ark", feedArticle.writeTime);
					if(isFeedArticle==true) {
						String uk = fa.getUniqueKey();
						params.put("uhk", fa.getWriterIdOrNone());
						params.put("urk", fa.writeTime);
						params.put("up_ui_hk", fa.getWriterIdOrNone());
						params.put("up_ui_rk", fa.writeTime);
						params.put("up_fcid", fa.writerId);
						found = uk;
						// An unlike must name the existing like by its writeTime ("lrk"), so the
						// key must already be in loves.
						if(loving==false) {
							ReplyInfo info = loves.find(uk);
							params.put("lrk", info.writeTime);
						}
					}
					else { // comment
						Article2 comment = (Article2)bundle.getParcelable("comment");
						String uk = comment.articleKey();
						params.put("uhk", comment.articlePK);
						params.put("urk", comment.writeTime);
						params.put("up_ui_hk", comment.articlePK);
						params.put("up_ui_rk", comment.writeTime);
						params.put("up_fcid", comment.writerId);
						found = uk;
						if(loving==false) {
							ReplyInfo info = loves.find(uk); 
							params.put("lrk", info.writeTime);
						}
					}
					// Sends the like to "feed_loves/set_feed_love"; only result code 100 changes
					// loves or any count.
					ApiRequest.putMessageImageFlag(params);
					
					ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_loves/set_feed_love", params, this));
					if(response.hasError==true) { break;}
					
					if(response.resultCode==100) {
						JSONObject dat = response.resultJson;
						if(loving==false) { // 좋아요 취소
							loves.removeByKey(found);
							if(isFeedArticle) {
								// The count is never taken below zero, even if it is already out
								// of step with the server.
								if(fa.loveCount>0) {
									fa.loveCount--;}
								analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/unLoveFeedArticle"));
							}
							else {
								Article2 comment = ((Article2)comments.get(position));
								if(comment.loveCount>0) {
									comment.loveCount--;}
							}
						}
						else { // 좋아요 추가
							// The server returns the new like under "love". Adding it to loves
							// lets a later unlike find its writeTime.
							ReplyInfo info = new ReplyInfo(); 
							info.fromJson(dat.getJSONObject("love"));
							loves.add(info);
							if(isFeedArticle) {
								fa.loveCount++;
								analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/loveFeedArticle"));
								// loving is true throughout this branch, so this event is logged
								// together with "/loveFeedArticle".
								if(loving) {
									analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/loveFeedArticleInComment"));
								}
							}
							else {
								Article2 comment = ((Article2)comments.get(position));
								comment.loveCount++;
								analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/loveFeedComment"));
							}
						}
						
						reloadData();
						
						// 메인으로 보내는 방송
						Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
						broadIntent.putExtra("feedArticle", fa);
						broadIntent.putExtra("type", 153);
						if(isFeedArticle) {
							// The "Y"/"N" like flag is attached only for likes on the article
							// itself, not on comments.
							broadIntent.putExtra("myFeedLoveArticle", loving==true ? "Y" : "N");}
						SomoimUtil.sendBroadcastSafe(AppContext.context, broadIntent, true);
						break;
					}
				}
				catch(Exception e) { SomoimHelper.logException(e);}
				finally {
					loveInProgress = false;
				}
				PurchaseHelper.showServerError(this);
			} break;

			case 5 : { // 댓글 삭제
				// object[0] is the comment to delete. Unlike cases 2 and 3, no in-progress flag
				// guards this request.
				Article2 comment = (Article2)object[0];
				try {
					WriterComment fa = feedArticle;
					JSONObject params = ApiRequest.buildDeviceParams();
					
					params.put("wid", comment.writerId);
					params.put("chk", comment.articlePK);
					params.put("crk", comment.writeTime);
					params.put("ahk", fa.getWriterIdOrNone());
					params.put("ark", fa.writeTime);
					ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_comments/delete_feed_comment", params, this));
					if(response.hasError==true) { break;}
					if(response.resultCode==100) {
						// 실시간 UI 업데이트
						runOnUiThread(new FeedArticleRunnable(this, comment, 4));
						Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
						broadIntent.putExtra("feedArticle", fa);
						broadIntent.putExtra("type", 153);
						SomoimUtil.sendBroadcastSafe(AppContext.context, broadIntent, true);
						break;
					}
				}
				catch(Exception e) { SomoimHelper.logException(e);}
				
				PurchaseHelper.showServerError(this);
			} break;
			
			case 6 : { // 게시글 삭제
				// Deletes the article currently shown, sending the writer id ("wid") together with
				// the article keys.
				try {
					WriterComment article = feedArticle;
					
					JSONObject params = ApiRequest.buildDeviceParams();
					
					params.put("wid", article.writerId);
					params.put("ahk", article.getWriterIdOrNone());
					params.put("ark", article.writeTime);
										 
					ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_articles/delete_feed_article", params, this));
					if(response.hasError==true) { break;}
					
					if(response.resultCode==100) {
						// On success, other screens get type 152, a toast is shown and
						// FCTabFeedActivity.isReady is set. onCleanup runs before finish() closes
						// the screen.
						Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
						broadIntent.putExtra("feedArticle", article);
						broadIntent.putExtra("type", 152);
						SomoimUtil.sendBroadcastSafe(AppContext.context, broadIntent, true);
						
						PurchaseHelper.showToastOnUi(0, this,"삭제되었습니다.");
						FCTabFeedActivity.isReady = true;
						onCleanup();
						finish();
						break;
					}
					
					// Code 110 shows a no-permission toast and skips the generic server-error
					// dialog.
					if(response.resultCode==110) {
						PurchaseHelper.showToastOnUi(0, this,"삭제권한이 없습니다.");
						break;
					}
				}
				catch(Exception e) { SomoimHelper.logException(e);}
				
				PurchaseHelper.showServerError(this);
			} break;

			default : break;
		}
	}
	
	/**
	 * True only when an article is loaded and isOwnWriter() reports it as the user's own.
	 */
	public final boolean isArticleReady() {
		if(feedArticle!=null&&feedArticle.isOwnWriter()) { return true;}
		return false;
	}
	
	public final void openProfile(UserProfile2 user, Bundle bundle) {
		// The profile opens only if the article is the user's own or the profile's fcid matches
		// the logged-in user. Otherwise the call returns without any message.
		if(isArticleReady()==false&& TextHelper.safeEquals(user.fcid, UserInfo.getInstance().fcid)==false) {
			return;
		}
		FCProfileActivity.openFeedProfile(this, 223, user, bundle);
	}
	
	/**
	 * Default for the "fromType" extra when it is missing.
	 */
	static public final int noneValue = 0;
	//--------------------------------------------------------------------------------
	
	public FirebaseAnalytics analytics;
	
	/**
	 * Builds the launch intent with the same "feedArticle" and "fromType" keys that handleIntent
	 * reads.
	 */
	static public Intent setExtra(Activity parent, WriterComment feedArticle, int fromType) {
		Intent intent = new Intent(parent, FCFeedArticleActivity.class);
		intent.putExtra("feedArticle", feedArticle);
		intent.putExtra("fromType", fromType);
		return intent;
	}
	
	static public void openReplyActivity(FCFeedArticleActivity self, Article2 comment, ItemList replies, boolean focusInput) {
		try {
			// The reply screen gets loves.clone() rather than the field itself, with request code
			// 223. The shown article and any initialInput are added as extras.
			Intent intent = FCFeedReplyActivity.createIntent(self, comment, 223, focusInput, replies, (UploadQueue)self.loves.clone());
			intent.putExtra("feedArticle", self.feedArticle);
			String input = self.initialInput;
			if(input!=null) {
				intent.putExtra("option1", input);
			}
			self.launch(intent);
		}
		catch(Exception e) { SomoimHelper.logException(e);}
	}
	
	static public void blockMember(FCFeedArticleActivity self, Article2 comment) {
		try {
			// 이미 차단된 회원이면 해제
			String block = BlockMembersDbHelper.getInstance().isBlocked(comment.writerId) ? "N" : "Y";
			new BlockMemberTask(self, self.reportListener, comment.writerId, comment.writerName, block).show2();
		}
		catch(Exception e) { SomoimHelper.logException(e);}
	}
	
	@Override public final void handleIntent(Intent intent) {
		// A missing "feedArticle" extra leaves feedArticle null, and the runTask cases then fail
		// on first use, are logged and end with the server-error dialog.
		feedArticle = (WriterComment)intent.getParcelableExtra("feedArticle");
		fromType = intent.getIntExtra("fromType", noneValue);
		clickWriteCommentButton = intent.getBooleanExtra("clickWriteCommentButton", false);
	}
	
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_feedarticle);
		analytics = FirebaseAnalytics.getInstance(this);

		try {
			// Paging state and lists are created before runOnWorker(1). loadComments reads
			// dataModel.cursor, which starts at 0.
			dataModel = new PagingState();

			feedItems = new ItemList(3);
			comments = new ItemList(2);
			pendingItems = new ItemList(4);
			loves = new UploadQueue();

		}
		catch(Exception e) { SomoimHelper.logException(e);}
		
		try {
			initActionBar("댓글", true);

			setRecyclerAdapter(new ItemAdapter(this), false);

			listenForLayout();
			//--------------------------------------------------------------------------------
	
			View barLayout = findViewById(R.id.inputtext_layout);
			inputBar = new InputTextBar(barLayout, inputListener, true);
			// Caps the input bar at 1000. The hint is set first and then replaced by initialInput
			// when one is present.
			inputBar.limit = 1000;
			inputBar.setHintText("댓글 달기");
			if (initialInput != null) {
				inputBar.setHintText(initialInput);
			}
			if (clickWriteCommentButton == true) {
				PurchaseHelper.showViewFadeOut(inputBar.editText, this);
			} else {
				adjustInputMode();
			}
		}
		catch(Exception e) { SomoimHelper.logException(e);}
		
		// The first page of comments loads through runTask case 1. The cursor starts at 0, so
		// this is an initial load.
		runOnWorker(1);
		
		// Registered after the first load is queued, so the receiver is live for the life of the
		// screen.
		IntentFilter filter1 = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
		registerReceiverSafe(totalReceiver, filter1);
		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedComment"));
		// The extra event is logged only when fromType is a comment or like push type.
		if(PushHelper.isCommentOrLoveType(fromType)) {
			analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedCommentFromNotificationUI"));
		}
	}
	
	@Override public final boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Clears the menu and adds nothing, so the options bar shows no items from this class.
			menu.clear();
			return true;
		}
		catch(Exception e) { SomoimHelper.logException(e); return false;}
	}
	
    @Override public final void onDestroy() {
        super.onDestroy();
    	// Unregisters the receiver that onCreate registered.
    	unregisterReceiver(totalReceiver);
    }
    //--------------------------------------------------------------------------------

	@Override public final boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    switch(id) {
			// Item 1 is consumed with no action. Item 2 asks for confirmation through
			// DialogButtonListener code 0.
			case 1 : return true;

			case 2 : {
				try {
					PurchaseHelper.showOkDialog(this, "게시글을 삭제하시겠습니까?", new DialogButtonListener(this, 0));
				} catch(Exception e) { SomoimHelper.logException(e);}
			} return true;
		}
		return super.onOptionsItemSelected(item);
	}
	//--------------------------------------------------------------------------------
	@Override public final void onCleanup()  {
		// Called by case 6 just before finish().
		PurchaseHelper.runViewTask(inputBar.editText, this);
	}
	//--------------------------------------------------------------------------------

	public static void loadArticle(FCFeedArticleActivity self) {
		try {
			// Off the main thread, it hands the call to FeedArticleRunnable2 on the UI thread and
			// returns, so the rest runs only on the main thread.
			if(SomoimHelper.isMainThread()==false) {
				self.runOnUiThread(new FeedArticleRunnable2(self, 0));
				return;
			}

			// A blocked writer's article is not reloaded. The page is refreshed and a dialog
			// (DialogButtonListener code 1) is shown instead.
			if(self.feedArticle!=null&&self.feedArticle.isBlocked()==true) {
				self.refreshPage();
				PurchaseHelper.showConfirmDialog(self, null, "차단된 회원의 글입니다.", new DialogButtonListener(self, 1), false);
				return;
			}

			self.reloadData();
		}
		catch(Exception e) { SomoimHelper.logException(e);}
	}
	
	public final Article2 getComment(int i) {
		// Assumes the entry at i is an ObjectRef, as built by buildCommentItems, and unwraps it
		// with asArticle().
		ObjectRef item = (ObjectRef)feedItems.get(i);
		Article2 comment = item.asArticle();
		return comment;
	}
	//--------------------------------------------------------------------------------
	
	public final void loadComments() {
		// Ignores the call while a page request is running. The finally below clears the flag
		// after every outcome.
		if(dataModel.runningRequestToServer==true) {
			return;
		}
		dataModel.runningRequestToServer=true;
		try {
			// param
			WriterComment fa = feedArticle;
			// The cursor picks the mode. Example: the first call has cursor 0, so H_RENDER = 1.
			// After a page returns with s_t = 500, the next call has cursor 500, so H_RENDER = 2
			// and reloadData() runs before the request.
			long rk = dataModel.cursor;
			// 1: 처음 로드, 2: 다음 페이지
			int H_RENDER = rk==0 ? 1 : 2;

			if(H_RENDER==2) {
				reloadData();
			}

			JSONObject params = ApiRequest.buildDeviceParams();
			// cursor
			params.put("s_t", rk);
			// parent ID
			params.put("ahk", fa.getWriterIdOrNone());
			params.put("ark", fa.writeTime);
			params.put("mn", UserInfo.getInstance().nickname);
		
			// request
			ItemList listA = new ItemList(2);
			ItemList listB = new ItemList(4);
			UploadQueue listC = new UploadQueue();
			Bundle bundle = new Bundle();

			// The SystemIdInfoStore callback fills listA, listB, listC and the bundle. The "s_t",
			// "eof", "atc" and "opt1" values read below come from that bundle.
			ApiRequest request = ApiRequest.createWithCallback("feed_comments/select_feed_comments", params, this, new SystemIdInfoStore(listA, listB, bundle, listC));
			request.background = true;
			ApiResponse response = ApiClient.performRequest(request);
			
			if(response.hasError==true) { return;}
			long s_t = bundle.getLong("s_t");
			String eof = bundle.getString("eof");
			WriterComment atc = bundle.getParcelable("atc");
			String opt1 = bundle.getString("opt1");
			
			switch(response.resultCode) {
				case 100: {
					dataModel.cursor = s_t;
					// Only an "eof" of exactly "Y" ends paging. A null or any other value leaves
					// hasMore true.
					dataModel.eof = eof!=null && eof.equals("Y");
					dataModel.hasMore = !dataModel.eof;
					// ui
					ItemList uiList = FCFeedArticleActivity.buildCommentItems(listA, listB);
					runOnUiThread(new ArticleUpdateTask2(this, H_RENDER, atc, opt1, listA, listB, uiList, listC));
					return;
				}

				// Code 220 shows the server's own message in a dialog (DialogButtonListener code
				// 2) and returns without the generic error.
				case 220: {
					refreshPage();
					PurchaseHelper.showConfirmDialog(this, null, response.message, new DialogButtonListener(this, 2), false);
					return;
				}

				default: break;
			}
		}
		catch(Exception e) { SomoimHelper.logException(e);}
		finally {
			dataModel.runningRequestToServer=false;
		}
		// Reached only for result codes other than 100 and 220, or after an exception. A response
		// with hasError set returns earlier, without this dialog.
		PurchaseHelper.showServerError(this);
	}
	//--------------------------------------------------------------------------------
	// 댓글마다 그 댓글에 달린 답글을 뒤에 붙임
	static public ItemList buildCommentItems(ItemList cmtList, ItemList replyList) {
		// Each comment is followed by its replies. Example: comments A, B and replies r1(A),
		// r2(B), r3(A) give A, r1, r3, B, r2. A reply whose commentKey matches no comment is left
		// out.
		ItemList tempItems = new ItemList(3);
		
		try {
			for(int i=0; i<cmtList.size(); i++) {
				Article2 comment = (Article2)cmtList.get(i);
				
				String key = comment.articleKey();
				// Type 1 marks a comment entry and type 2 a reply entry. Both store the parent
				// comment's key as objId.
				ObjectRef item1 = new ObjectRef();
				item1.type = 1;
				item1.objId = key;
				item1.objectOfType = comment;
				tempItems.add(item1);
				for(int k=0; k<replyList.size(); k++) {
					Comment2 reply = (Comment2)replyList.get(k);
					if(TextHelper.safeEquals(key, reply.commentKey)) {
						ObjectRef item2 = new ObjectRef();
						item2.type = 2;
						item2.objId = key;
						item2.objectOfType = reply;
						tempItems.add(item2);
					}
				}
			}
		}
		catch(Exception e) { SomoimHelper.logException(e);}
		
		return tempItems;
	}
	//--------------------------------------------------------------------------------
	public final void showCommentMenu(Article2 item) {
		// 내 댓글이면 수정/삭제, 아니면 신고/차단
		if(TextHelper.safeEquals(item.writerId, UserInfo.getInstance().fcid)) {
			// Own comments get codes 0 (edit) and 1 (delete), handled by BrowserRequest tag 17.
			ArrayList items = new ArrayList();
			items.add(new CodeMessage(0, "수정하기"));
			items.add(new CodeMessage(1, "삭제하기"));
			new MultiTypeHolder(this, items, new BrowserRequest(this, item, 17, false)).showPopupFilter();
		} else {
			// Other writers' comments get 0 (report) and 1 (block this writer), handled by
			// TaggedHelper tag 18.
			ArrayList items = new ArrayList();
			items.add(new CodeMessage(0, "신고하기"));
			items.add(new CodeMessage(1, "이 회원의 글 차단하기"));
			new MultiTypeHolder(this, items, new TaggedHelper(this, item, 18, false)).showPopupFilter();
		}
	}
}
