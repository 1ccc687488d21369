/*
 * Shows the reply thread under one feed comment and lets the user load, write, edit, delete and
 * love replies. The parent comment and paging flag arrive as Intent extras, while the reply and
 * love lists pass from createIntent to handleIntent through static fields. onCreate relies on
 * handleIntent having filled those fields, builds the paging state, adapter and input bar, then
 * queues TASK_LOAD_DATA. runTask then runs each numbered job off the UI thread, posts view updates
 * with runOnUiThread, and announces changes under the BC_TOTAL action, which this activity also
 * receives. The isSending and runningRequestToServer flags keep a second write or page load from
 * starting while one is in flight.
 */
package com.dralevel.somoim.ui;

import app.base.TaskRunnable;
import app.base.ToolbarActivity;
import app.analytics.BackgroundTask;
import app.db.BlockMembersDbHelper;
import app.dialog.BroadcastDispatcher;
import app.core2.Dispatcher;
import app.dispatch.MultiTypeDispatcher;
import app.device.JsonParsingHolder;
import app.common.LayoutChangeListener;
import app.handlers.FeedReplyClickListener;
import app.handlers.FeedReplyLongClickListener;
import app.handlers.FeedReplyRunnable;
import app.handlers.ActivityUpdateRunnable;
import app.handlers.ItemAdapter;
import app.model.Article2;
import app.model.Comment2;
import app.model.ItemList;
import app.model.ReplyInfo;
import app.model.UploadQueue;
import app.model.UserInfo;
import app.model.WriterComment;
import app.net.ApiClient;
import app.state.PagingState;
import app.sync.support.ItemClickCallback;
import app.sync.support.TypedDispatcher;
import app.ui.BlockMemberTask;
import app.ui.ClickDispatcher;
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

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppContext;

import org.json.JSONObject;

import java.util.ArrayList;

// 답글 리스트
public class FCFeedReplyActivity extends ToolbarActivity {
	
	/**
	 * Hand-off slot for the reply list: createIntent stores it, and handleIntent copies it into
	 * replyList and then nulls it, so the list never travels inside the Intent.
	 */
	public static ItemList pendingReplyList;
	/**
	 * Same hand-off for the love records; createIntent writes it only when a non-null queue is
	 * passed.
	 */
	public static UploadQueue pendingLoveList;
	
	public FirebaseAnalytics analytics;

	public InputTextBar inputBar;
	
	/**
	 * Parent comment whose articlePK and writeTime identify the thread in every request this
	 * activity sends.
	 */
	public Article2 feedComment; // 답글의 부모 댓글(comment) 정보 
	public ItemList replyList; // 답글 데이터 모델
	public UploadQueue loveList; // 좋아요 데이터 모델 
	
	public WriterComment feedArticle; // 댓글의 부모 피드 정보

	/**
	 * Sent as ptype when loading replies and tested by isFeedNotificationType for analytics.
	 */
	public int fromType; // 어디에서 넘어왔는지 extra에 표시
	
	public Comment2 selectedReply;

	public String option1;

	/**
	 * Copied into dataModel.eof in onCreate, so a thread already known to be complete starts
	 * without a next page.
	 */
	public boolean hasReplyEof;
	
	/**
	 * Builds the launch Intent and, as a side effect, fills the static hand-off slots; the lists
	 * reach only the next instance that runs handleIntent.
	 */
	public static Intent createIntent(ToolbarActivity ctx, Article2 feedComment, int fromType, boolean hasReplyEof, ItemList replyList, UploadQueue loveList) {

		Intent intent = new Intent(ctx, FCFeedReplyActivity.class);
		intent.putExtra("feedComment", feedComment);
		intent.putExtra("fromType", fromType);
		intent.putExtra("hasReplyEOF", hasReplyEof);
		
		pendingReplyList = replyList; // 자료만 연결 
		if (loveList != null)
			pendingLoveList = loveList; // 좋아요 연결
		
		return intent;
	}
    
    @Override
    public final void handleIntent(Intent intent) {
    	// One try covers every extra, so a failing read leaves the remaining fields at their
    	// defaults and only logs the exception.
    	try {
    		feedComment = (Article2)intent.getParcelableExtra("feedComment");
    		fromType = intent.getIntExtra("fromType", 0);
    		hasReplyEof = intent.getBooleanExtra("hasReplyEOF", false);
    		if (intent.hasExtra("option1"))
    			option1 = intent.getStringExtra("option1");
    		
    		// Copying and then clearing the slots means a later launch never reuses these lists by
    		// accident.
    		replyList = pendingReplyList;
    		loveList = pendingLoveList;
    		pendingReplyList = null; // 자료를 재활용하지 않음.
    		pendingLoveList = null; // 자료를 재활용하지 않음.
    		if (intent.hasExtra("feedArticle"))
    			feedArticle = (WriterComment)intent.getParcelableExtra("feedArticle");
    		
    	} catch (Exception e) {
    		SomoimHelper.logException(e);
    	}
    }
    
    @Override
	public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.z_activity_feedreply);
	    
		this.analytics = FirebaseAnalytics.getInstance(this);
	
	    try {
			// A fresh PagingState starts with cursor 0, which loadReplies treats as a first-page
			// request.
			dataModel = new PagingState();
			dataModel.eof = hasReplyEof;
			// When nothing was handed over, empty containers are made so the later tasks can add
			// to them instead of failing on null.
			if (replyList == null) {
				replyList = new ItemList(4);
			}
			if (loveList == null) {
				loveList = new UploadQueue();
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	
	    try {
			initActionBar("답글", true);
			setRecyclerAdapter(new ItemAdapter(this), false);
			
			listenForLayout();	
			
			// 하단 입력 바
			View inputtextLayout = findViewById(R.id.inputtext_layout);
			// The input bar reports its events to inputBarListener, which is initialised with the
			// other field initialisers before onCreate runs.
			inputBar = new InputTextBar(inputtextLayout, inputBarListener, true);
			inputBar.limit = 1000;
			inputBar.setHintText("답글 달기");
			// An option1 extra replaces the default hint set on the line above.
			if (option1 != null)
				inputBar.setHintText(option1);
			adjustInputMode(); // 입력 모드 설정
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		
		// Loading runs through runTask on a worker thread because loadReplies blocks on the
		// network call.
		runOnWorker(TASK_LOAD_DATA);
		
		// This is the same action the tasks broadcast with, so this screen also receives its own
		// create, edit, delete and love notices.
		final IntentFilter ifilter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
    	registerReceiverSafe(feedReplyReceiver, ifilter);
		
    	analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedReply"));
    	if (isFeedNotificationType()) { // 피드 알림으로 진입여부
    		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedReplyFromNotificationUI"));
    	}
	}
    
    @Override
    public final void onDestroy() {
    	super.onDestroy();
    	
		// Clears the static slots so a destroyed screen leaves no lists behind for the next
		// launch.
		pendingReplyList = null;
		pendingLoveList = null;
    	
    	// Pairs with the registration in onCreate.
    	unregisterReceiver(feedReplyReceiver);
    }
    
    @Override
    public final void onCleanup() {
    	PurchaseHelper.runViewTask(inputBar.editText, this);
    }
    
    public final boolean isFeedNotificationType() {
    	// True when fromType is one of the comment or love push types, including the photo
    	// variants.
    	return PushHelper.isCommentOrLoveType(fromType) || PushHelper.isPhotoCommentOrLoveType(fromType);
    }

	public final boolean hasArticle() {
		// Needs both a parent feed and its isOwnWriter check to be true; a missing feedArticle
		// gives false.
		if (feedArticle != null && feedArticle.isOwnWriter())
			return true;
		return false;
	}
	
    // 별도 스레드 작업
    protected final static int TASK_LOAD_DATA = 1;
    /**
     * These ids are the taskId values that runTask switches on.
     */
    protected final static int TASK_INSERT_CONTENT = 2; // 쓰기 작업
    protected final static int TASK_UPDATE_CONTENT = 3; // 수정 작업
    protected final static int TASK_LOVE_CONTENT = 4; // 좋아요 작업
    protected final static int TASK_DELETE_CONTENT = 5; // 삭제 작업
    /**
     * Server result code that makes loadReplies refresh the page and show the server's message in
     * a dialog.
     */
    private final static int RESULT_LOAD_DATA = 220;
    
    @Override
    public final void runTask(int taskId, Object... params) {
    	
    	JSONObject json;
    	
		switch (taskId) {
		
		case TASK_LOAD_DATA:
		{
			loadReplies();
		}
		break;
		
		case TASK_INSERT_CONTENT: // 답글 쓰기
		{
			Comment2 reply = (Comment2)params[0];
			
			// A second insert arriving while one is in flight is dropped, and the finally block
			// below resets the flag whatever the outcome.
			if (! isSending) {
				isSending = true;
			} else {
				break;
			}
			
			ApiRequest request;
			ApiResponse response;
			
		    try {
				
				UserInfo user = UserInfo.getInstance();
		    	
				json = ApiRequest.buildDeviceParams();
				json.put("c", reply.content);
				json.put("wn", user.nickname);
				json.put("typ", reply.type);
				json.put("chk", feedComment.articlePK);
				json.put("crk", feedComment.writeTime);
				json.put("ahk", feedArticle.getWriterIdOrNone());
				json.put("ark", feedArticle.writeTime);
				json.put("uhk", reply.upperHK);
				json.put("urk", reply.upperRK);
				json.put("up_fcid", reply.writerId);
			
				ApiRequest.putMessageImageFlag(json);
				request = ApiRequest.create("feed_replys/create_feed_reply", json, this);
				response = ApiClient.performRequest(request);
				// On a transport error the case ends at once, without the generic server-error
				// dialog shown further down.
				if (response.hasError == true)
					break;
				
				// Only code 100 counts as success; any other code leaves the try and reaches
				// showServerError.
				if (response.resultCode == 100) { // OK
					JSONObject data = response.resultJson;
					Comment2 newReply = new Comment2();
					newReply.fromJson(data.getJSONObject("reply"));
					newReply.toString();
					
					Context context = AppContext.context;
			    	analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/createFeedReply"));
			    	
			    	// The new server copy and the local draft both go to the UI thread so the list
			    	// can be updated there.
			    	Runnable uiTask = new BackgroundTask(18, this, newReply, reply, false);
			    	runOnUiThread(uiTask);
			    	
		    		// Type 171 marks a created reply; in this class 172 marks a deletion and 173
		    		// an update or love change.
		    		Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
		    		broadIntent.putExtra("feedReply", newReply);
		    		broadIntent.putExtra("type", 171);
		    		SomoimUtil.sendBroadcastSafe(context, broadIntent, true);
		    		
			    	break;
				}
			} catch (Exception e) {
	    		SomoimHelper.logException(e);
	    	} finally {
	    		isSending = false;
	    	}
			// Reached after a non-100 result or an exception, since the success path breaks out
			// first.
			PurchaseHelper.showServerError(this);
		}
		break;

		case TASK_UPDATE_CONTENT: // 수정 작업
		{
			Comment2 reply = (Comment2)params[0];

			if (! isSending) {
				isSending = true;
			} else {
				break;
			}

			try {

				UserInfo user = UserInfo.getInstance();

				json = ApiRequest.buildDeviceParams();
				json.put("c", reply.content);
				json.put("wn", user.nickname);
				json.put("typ", reply.type);
				json.put("rhk", reply.commentKey);
				json.put("rrk", reply.writeTime);
				json.put("chk", feedComment.articlePK);
				json.put("crk", feedComment.writeTime);
				json.put("ahk", feedArticle.getWriterIdOrNone());
				json.put("ark", feedArticle.writeTime);

				ApiRequest request = ApiRequest.create("feed_replys/modify_feed_reply", json, this);
				ApiResponse response = ApiClient.performRequest(request);
				if (response.hasError == true)
					break;

				if (response.resultCode == 100) { // OK
					
					// The mode value 0 here and 1 in the delete case tell FeedReplyRunnable which
					// change to apply on the UI thread.
					Runnable uiTask = new FeedReplyRunnable(this, reply, 0);
					runOnUiThread(uiTask);
					
		    		Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
		    		// The edited local object is broadcast as it is, not a copy returned by the
		    		// server.
		    		broadIntent.putExtra("feedReply", reply); // updated content
		    		broadIntent.putExtra("type", 173);
		    		SomoimUtil.sendBroadcastSafe(AppContext.context, broadIntent, true);
					
					break;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			} finally {
				isSending = false;
			}
			PurchaseHelper.showServerError(this);
		}
		break;
		
		case TASK_DELETE_CONTENT: // 답글 삭제
		{
			// Unlike insert and update, deletion does not check the isSending flag.
			final Comment2 reply = (Comment2)params[0];
			
			try {

				JSONObject params1 = ApiRequest.buildDeviceParams();
				
				params1.put("wid", reply.writerId);
				params1.put("typ", reply.type);
				params1.put("rhk", reply.commentKey);
				params1.put("rrk", reply.writeTime);
				params1.put("chk", feedComment.articlePK);
				params1.put("crk", feedComment.writeTime);
				params1.put("ahk", feedArticle.getWriterIdOrNone());
				params1.put("ark", feedArticle.writeTime);

				params1.put("uhk", reply.upperHK);
				params1.put("urk", reply.upperRK);

				ApiRequest request = ApiRequest.create("feed_replys/delete_feed_reply", params1, this);
				ApiResponse response = ApiClient.performRequest(request);
				if (response.hasError == true)
					break;

				if (response.resultCode == 100) { // OK
			    	// The row is removed on the UI thread first, then other screens are told, then
			    	// reloadData refreshes this view.
			    	runOnUiThread(new FeedReplyRunnable(this, reply, 1));
					
		    		Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
		    		broadIntent.putExtra("feedReply", reply);
		    		broadIntent.putExtra("type", 172);
		    		SomoimUtil.sendBroadcastSafe(AppContext.context, broadIntent, true);
			    	
					reloadData();
					break;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			PurchaseHelper.showServerError(this);
		}
		break;
			
		case TASK_LOVE_CONTENT: // 좋아요 표시하기
		{
			// The bundle carries isLove as "Y" or "N", the love type, the adapter position and the
			// target reply.
			Bundle data = (Bundle)params[0];
			Comment2 reply = null;

			String isLoveStr = null;
			int type = 0;
			int position = 0;
			try {
				isLoveStr = data.getString("isLove"); // Y, N
				type = data.getInt("type");
				position = data.getInt("position");
				reply = (Comment2)data.getParcelable("reply");
				
				boolean isAddingLove = isLoveStr.equals("Y");
				// Type 2 targets the parent feed comment; any other type targets the reply at
				// position, and both the key and the writer follow that choice.
				boolean isFeed = (type == 2);
				String onKey = ((isFeed) ? feedComment.articleKey() : reply.getKey());
				String onWriterId = ((isFeed) ? feedComment.writerId : reply.writerId);

				// 좋아요 취소 또는 추가
				UserInfo user = UserInfo.getInstance();
				json = ApiRequest.buildDeviceParams();
				json.put("il", isLoveStr);
				json.put("typ", type);
				json.put("wn", user.nickname); // 닉네임 
				json.put("uhk", ((isFeed) ? feedComment.articlePK : reply.commentKey));
				json.put("urk", ((isFeed) ? feedComment.writeTime : reply.writeTime));
				json.put("ahk", feedArticle.getWriterIdOrNone());
				json.put("ark", feedArticle.writeTime);

				json.put("up_ui_hk", feedComment.articlePK);
				json.put("up_ui_rk", feedComment.writeTime);
				json.put("up_fcid", onWriterId);

				// 좋아요 취소인 경우에만 lrk 전달
				if (!isAddingLove) {
					long loveRK = loveList.find(onKey).writeTime;
					json.put("lrk", loveRK);
				}

				ApiRequest.putMessageImageFlag(json);
				ApiRequest request = ApiRequest.create("feed_loves/set_feed_love", json, this);
				ApiResponse response = ApiClient.performRequest(request);
				if (response.hasError == true)
					break;
				
				if (response.resultCode == 100) { // OK
					
					JSONObject data2 = response.resultJson;
					Article2 feedUpdated = null; // 피드 댓글
					Comment2 replyUpdated = null; // 답글 
					String deleteUpperPK = null;
					
					ReplyInfo newLove;
					// Adding appends the server's new love record and raises the count, for
					// example 3 becomes 4; cancelling removes the record by key and lowers the
					// count.
					if (isAddingLove) {
														
						newLove = new ReplyInfo();
						newLove.fromJson(data2.getJSONObject("love"));
						loveList.add(newLove);

						if (isFeed) {
							feedUpdated = feedComment;
							feedComment.loveCount += 1;
						} else {
							// The position is used as an index into replyList, so it must still
							// point at the same reply it pointed to when the tap happened.
							replyUpdated = (Comment2)replyList.get(position); // 변경된 정보 저장
							replyUpdated.loveCount += 1;
						}
					} else {
						loveList.removeByKey(onKey);
						newLove = null;
						deleteUpperPK = onKey;
						
						if (isFeed) {
							feedUpdated = feedComment;
							// The guard keeps a count of 0 from going negative when a cancel
							// arrives.
							if (feedComment.loveCount > 0) 
								feedComment.loveCount -= 1;
						} else {
							replyUpdated = (Comment2)replyList.get(position);
							if (replyUpdated.loveCount > 0)
								replyUpdated.loveCount -= 1;
						}
					}

					// Only adding a love is logged to analytics, with a separate event for the
					// parent comment and for a reply.
					if (isAddingLove) {
						String eventAction = null;
						if (isFeed) {
							eventAction = "/loveFeedCommentInFeedReplyUI";
						} else {
							eventAction = "/loveFeedReply";
						}
						
				    	analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", eventAction));
					}
					
					reloadData();

		    		// Only the parts that changed are attached, so receivers must check each extra
		    		// before using it.
		    		Intent broadIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
		    		broadIntent.putExtra("type", 173);
			    	if (feedUpdated != null)
			    		broadIntent.putExtra("feedComment", feedUpdated); // updated
			    	if (replyUpdated != null)
						broadIntent.putExtra("feedReply", replyUpdated); // updated 
			    	if (newLove != null)
						broadIntent.putExtra("newLove", newLove); // added 
			    	if (deleteUpperPK != null) 
						broadIntent.putExtra("deleteUpperPK", deleteUpperPK); // removed 
					SomoimUtil.sendBroadcastSafe(AppContext.context, broadIntent, true);
					break;
				}	
			} catch (Exception e) {
				SomoimHelper.logException(e);
			} finally {
				// The love busy flag is cleared here on every exit from the try, including errors.
				isLoveBusy = false;
			}
			PurchaseHelper.showServerError(this);
		}
		break;
		
		} // switch
		return;
    }
    

	/**
	 * Both flags are volatile because worker tasks and the UI thread read and write them.
	 */
	public volatile boolean isSending = false;
	public volatile boolean isLoveBusy = false;
    
	// 본인 답글이면 수정/삭제, 아니면 신고/차단 메뉴 표시
	public final void showDeleteMenu(Comment2 reply) {
		
		// The writer's id is compared with the current user's fcid to choose between two popups:
		// edit and delete with DELETE_MODIFY_REPLY for the user's own reply, report and block with
		// REPORT_REPLY for anyone else's.
		if (TextHelper.safeEquals(reply.writerId, UserInfo.getInstance().fcid)) { // 본인 댓글
			ArrayList<CodeMessage> items = new ArrayList<CodeMessage>();
			items.add(new CodeMessage(0, "수정하기"));
			items.add(new CodeMessage(1, "삭제하기"));
			MultiTypeHolder holderView = new MultiTypeHolder(this, items, new TypedDispatcher(this, reply, DELETE_MODIFY_REPLY, false));
			holderView.showPopup();
			return;
		}
		ArrayList<CodeMessage> items = new ArrayList<CodeMessage>();
		items.add(new CodeMessage(0, "신고하기"));
		items.add(new CodeMessage(1, "이 회원의 글 차단하기"));
		MultiTypeHolder holderView = new MultiTypeHolder(this, items, new ItemClickCallback(this, REPORT_REPLY, reply));
		holderView.showPopup();
	}

	// 답글 수정 또는 삭제용
	protected final static int DELETE_MODIFY_REPLY = 17;
	
	// 답글 신고
	protected final static int REPORT_REPLY = 20;

	// 답글 목록 불러오기
	public final void loadReplies() {
		
		// A second call while a page request is running returns at once, and the finally block
		// always clears the flag.
		if (dataModel.runningRequestToServer) {
			return;
		}
		dataModel.runningRequestToServer = true;
		
		try {
			long cursor = dataModel.cursor;
			int apiType;
			// Cursor 0 requests the first page; any other value, such as the s_t returned by the
			// last page, requests the next one.
			if (cursor == 0) {
				apiType = 1; // 처음 로딩
			} else {
				apiType = 2; // 다음 페이지 로딩
			}
		
			ApiRequest request;
			ApiResponse response;
			
			if (apiType == 2) {
				reloadData();
			}
			
			JSONObject params = ApiRequest.buildDeviceParams();
			params.put("s_t", cursor);
			params.put("chk", feedComment.articlePK);
			params.put("crk", feedComment.writeTime);
			params.put("ptype", fromType);
			
			ItemList selectedList = null; // 답글 데이터
			Bundle bundle = null; // 파라미터 저장용
			UploadQueue loveList2 = null; // 좋아요 데이터
			{
				selectedList = new ItemList(4);
				loveList2 = new UploadQueue();
				bundle = new Bundle();
			}
			
			// The holder parses the response into the three fresh containers and writes paging
			// data and parent info into the bundle.
			JsonParsingHolder holder = new JsonParsingHolder(9, selectedList, bundle, loveList2, false);
			request = ApiRequest.createWithCallback("feed_replys/select_feed_replys", params, this, holder);
			response = ApiClient.performRequest(request);
			if (response.hasError == true)
				return;
			
			// The bundle is read before the result check, so on a failed code these values are
			// simply not used.
			long seekTime = bundle.getLong("s_t");
			String eofStr = bundle.getString("eof");
			
			Article2 articleParent = (Article2)bundle.getParcelable("cmt"); // 피드 댓글 정보
			WriterComment articleParent2 = (WriterComment)bundle.getParcelable("atc"); // 피드 정보
			String option1 = bundle.getString("opt1"); // 옵션 있으면
			
			if (response.resultCode == 100) { // OK
		    	
				dataModel.cursor = seekTime;
				// Only the exact string "Y" ends paging; a missing or other value keeps the more
				// button visible.
				dataModel.eof = (eofStr != null && eofStr.equals("Y"));
				dataModel.showMoreButton = !dataModel.eof;

				// Parsed lists and parents go to the UI thread together, and apiType tells the
				// update whether this was the first page or a following one.
				Runnable uiTask = new ActivityUpdateRunnable(this, articleParent, articleParent2, loveList2, apiType, selectedList, option1);
				runOnUiThread(uiTask);
				
				return;
			} else if (response.resultCode == RESULT_LOAD_DATA) {
		    	// 서버 메시지 표시
				refreshPage();
				// The server's message is shown in a confirm dialog, and the ClickDispatcher
				// handles the button press.
				PurchaseHelper.showConfirmDialog(this, null, response.message, new ClickDispatcher(17, this), false);
		    	return;
			}
			
		} catch (Exception e) {
	    	SomoimHelper.logException(e);
	    } finally {
	    	// Runs on every exit, including the early returns on error and success, so later loads
	    	// are not blocked.
	    	dataModel.runningRequestToServer = false;
	    }
		PurchaseHelper.showServerError(this);
	}
	
    
    // 브로드캐스트 수신
    public final BroadcastDispatcher feedReplyReceiver = new BroadcastDispatcher(12, this);

	// 하단 입력바 이벤트 
	public final Dispatcher inputBarListener = new Dispatcher(29, this);

	public static void mentionUser(FCFeedReplyActivity activity, String nickname) {
		// 닉네임 표시
		try {
			activity.inputBar.setHintText(nickname+"님께 답글 달기");
			activity.inputBar.editText.setText("@"+nickname+" ");
			EditText editText = activity.inputBar.editText;
			editText.setSelection(editText.getText().length());
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * The listener fields below send view events back to this activity, and each int chooses the
	 * handler's behaviour.
	 */
	public final MultiTypeDispatcher actionListener = new MultiTypeDispatcher(23, this);
	
   	public final FeedReplyClickListener editClickListener = new FeedReplyClickListener(this, 0);

	public final FeedReplyLongClickListener replyMenuListener = new FeedReplyLongClickListener(this, 0); 

	public final FeedReplyLongClickListener loveMenuListener = new FeedReplyLongClickListener(this, 1);

	public final FeedReplyClickListener moreClickListener = new FeedReplyClickListener(this, 1);
	public final FeedReplyClickListener refreshClickListener = new FeedReplyClickListener(this, 2);
	public final FeedReplyClickListener sendClickListener = new FeedReplyClickListener(this, 3);
	public final FeedReplyClickListener cancelClickListener = new FeedReplyClickListener(this, 4);
	public final FeedReplyClickListener mentionClickListener = new FeedReplyClickListener(this, 5); 
	
	public final FeedReplyClickListener userClickListener = new FeedReplyClickListener(this, 6);
	
	public final FeedReplyLongClickListener reportMenuListener = new FeedReplyLongClickListener(this, 2);
	
	// 차단 작업
	public final LayoutChangeListener reportCallback = new LayoutChangeListener(9, this);

	public final FeedReplyClickListener replyClickListener = new FeedReplyClickListener(this, 7);
	
	public static void reloadIfConnected(FCFeedReplyActivity activity) {
		
		try {
			// Called from a worker thread, it posts a TaskRunnable to the UI thread and returns;
			// reloadData runs directly only on the main thread.
			if (! SomoimHelper.isMainThread()) {
				Runnable task = new TaskRunnable(23, activity);
				activity.runOnUiThread(task);
				return;
			}
			
			activity.reloadData();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
	
	/**
	 * Asks the local block database whether the writer is blocked and passes the opposite as a
	 * flag: "Y" when not yet blocked, "N" when already blocked. It then opens the block or report
	 * flow, which reports back through reportCallback.
	 */
	public static void reportReply(FCFeedReplyActivity activity, Comment2 reply) {
		try {
			BlockMembersDbHelper data = BlockMembersDbHelper.getInstance();
			boolean isBlocked = data.isBlocked(reply.writerId);
			String isBlockedStr = (isBlocked ? "N" : "Y");
			BlockMemberTask task = new BlockMemberTask(activity, activity.reportCallback, reply.writerId, reply.writerName, isBlockedStr);
			task.show2();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
	
}
