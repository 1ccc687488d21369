/*
 * Shows photos full screen in one of two modes. If a photo list is handed over, it shows a
 * swipeable pager with a bottom bar (writer, time, reply and love counts, heart button) and can
 * fetch more pages from the server. If no list is handed over, it decodes one cached image chosen
 * by name and type. Input data travels from createIntent to handleIntent through static pending
 * slots. Network work (load more, delete, love, whisper) runs on workers through runTask, keyed by
 * the WHAT codes, and screen updates are posted back with runOnUiThread. Changes are announced on
 * the BC_TOTAL broadcast action, which photoReceiver also listens to.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.amplifyframework.hub.DispatchRunnable;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ActionTask;

import app.runnable.ActionRunnable;

import app.check.MiscUtils;

import app.base.NavigationActivity;

import app.net.ApiClient;

import app.model.ChatMessage;
import app.model.EntryList;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UpperPkList;
import app.model.UserInfo;
import app.model.UserProfile2;

import app.db.GroupMembersDbHelper;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.PermissionHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import app.device.JsonParsingHolder;

import app.state.PagingState;

import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;

import listeners.ProductClick;

import pager.PageChangeCallback;

import app.core.AppContext;

import app.handlers.BigImageClickListener;
import app.handlers.CallbackDispatcher;
import app.handlers.DialogActionListener3;
import app.handlers.EventGroupInfoFragment;
import app.handlers.IntentEventReceiver;
import app.handlers.MultiListener;
import app.handlers.ScreenAdapter;
import app.handlers.ShowBigImageRunnable;

import org.json.JSONObject;

import java.util.Objects;
import com.dralevel.somoim.helper.FCBroadCast;

public class FCShowBigImageActivity extends NavigationActivity {

	/**
	 * Task codes for runOnWorker, dispatched in runTask. WHAT_DELETE expects a PhotoComment as its
	 * first argument, WHAT_WHISPER the message text and WHAT_LOVE a Bundle.
	 */
	private static final int WHAT_BIGIMAGE = 1;
	private static final int WHAT_DELETE = 2;
	private static final int WHAT_WHISPER = 3;
	private static final int WHAT_LOAD_MORE = 4;
	private static final int WHAT_LOVE = 5;

	/**
	 * One request code is used both for the photo detail screen and for the profile screen.
	 */
	private static final int REQUEST_PHOTO_ACTIVITY = 93;

	/**
	 * Static hand-off slots. createIntent fills them with clone() results, and handleIntent moves
	 * them into photoList and photoInfo and then nulls them, so a later launch does not pick up an
	 * earlier list.
	 */
	public static UpperPkList pendingPhotoInfo;
	public static EntryList pendingPhotoList;

	/**
	 * Read from the intent and passed into the analytics bundle that onCreate logs on a normal
	 * visit.
	 */
	public int fromType;	

	/**
	 * bindPhoto looks photos up here by their upper key to decide whether the heart button is
	 * selected, so onCreate replaces a null value with an empty list.
	 */
	public UpperPkList photoInfo;
	public EntryList photoList;

	/**
	 * Chooses the decode branch in WHAT_BIGIMAGE and is also the cache type used when saving or
	 * deleting. It defaults to 101 when the extra is missing; 101 matches none of the decode
	 * cases, so nothing is decoded.
	 */
	public Integer imageType;
	public String imageName;	
	/**
	 * Filled on the worker thread in WHAT_BIGIMAGE and shown by ShowBigImageRunnable. It is only
	 * set when decoding returned a bitmap.
	 */
	public BitmapDrawable bigDrawable;

	public FirebaseAnalytics analytics;

	public ChatItemViewHolder bottomBar;

	public MoimGroup group;

	/**
	 * The love request path sets this back to false on each of its exits: success, error response,
	 * 222, other codes and exceptions.
	 */
	public volatile boolean busy = false;

	public String notiPhotoId;

	public UserProfile2 person;

	public ImageView bigImageView;
	public TextView commentText;

	/**
	 * Index into photoList of the shown photo. The context menu builds its items from it, and
	 * showPhotoPager sets it to the position whose photoId matches imageName.
	 */
	public int currentIndex;
	public ViewPager2 viewPager;
	public ScreenAdapter pagerAdapter;

	/**
	 * The context menu is only built, and its selections only handled, while this is 1;
	 * onContextItemSelected sets it back to 1 after every selection.
	 */
	public int menuMode = 1;

	public PermissionHelper permissionHelper;

	/**
	 * Remembers which photo savePhoto wanted while the storage permission request is pending, so
	 * the save can continue once onPermissionResult is called.
	 */
	public int pendingIndex;

	/**
	 * These shared listeners are attached in bindPhoto, which also stores the current photo index
	 * as a tag on the button they are bound to.
	 */
	public final BigImageClickListener onLoveClick = new BigImageClickListener(this, 0);

	public final BigImageClickListener onMoreClick = new BigImageClickListener(this, 1);

	public final MultiListener onPhotoTextClick = new MultiListener(7, this);

	public final CallbackDispatcher onPermissionResult = new CallbackDispatcher(10, this);

	/**
	 * Registered for BC_TOTAL in onCreate and unregistered in onDestroy.
	 */
	public final IntentEventReceiver photoReceiver = new IntentEventReceiver(this, 12);

	@Override
	public final void handleIntent(Intent intent) {
		fromType = intent.getIntExtra("fromType", 0);
		// A missing imageType extra yields 101, and a missing fromType yields 0.
		imageType = intent.getIntExtra("imageType", 101);
		imageName = intent.getStringExtra("imageName");

		// Takes over the list stored by createIntent and empties the static slots, so the list
		// belongs to this instance alone.
		this.photoList = pendingPhotoList;
		this.photoInfo = pendingPhotoInfo;
		FCShowBigImageActivity.pendingPhotoList = null;
		FCShowBigImageActivity.pendingPhotoInfo = null;

		// group is optional here, but load-more, delete, love, whisper and share all read its
		// fields directly.
		if ( intent.hasExtra("group") ) {
			this.group = intent.getParcelableExtra("group");
		}		

		// 사진으로 바로 갈때
		if ( intent.hasExtra("notiPhotoId") ) {
			// When set, onCreate opens the detail screen for the matching photo straight away.
			notiPhotoId = intent.getStringExtra("notiPhotoId");			
		}

		if ( intent.hasExtra("person") ) {
			person = intent.<UserProfile2>getParcelableExtra("person");
		}		
	}



	/**
	 * Called from the worker thread in WHAT_LOVE, so the heart state change is posted to the UI
	 * thread.
	 */
	public final void setLoveState(PhotoComment photo, boolean isLove) {	
		runOnUiThread(new app.handlers.ActionTask(this, photo, isLove, 7));
	}

	/**
	 * Puts the group id, and the photo, into the bundle for the profile screen. linkedGroupId is
	 * added only when the local member database lists the writer as a member of the group.
	 */
	public static void openProfileWithPhoto(FCShowBigImageActivity activity, UserProfile2 person, PhotoComment pt) {
		// 맴버랑 사진 정보 넣기
		Bundle bundle = new Bundle();
		if ( activity.group != null ) bundle.putString("groupId", activity.group.groupId);

		if ( activity.group != null && GroupMembersDbHelper.isMember(activity.group.groupId, person.fcid) ) {
			bundle.putString("linkedGroupId", activity.group.groupId);
		}

		bundle.putParcelable("photo", pt);

		FCProfileActivity.openFeedProfile(activity, REQUEST_PHOTO_ACTIVITY, person, bundle);
	}

	/**
	 * The lists travel through the static pending slots, not through the intent. Start the
	 * returned intent before calling createIntent again, because a second call overwrites those
	 * slots.
	 */
	public static Intent createIntent(Activity activity, int fromType, int imageType, String imageName, EntryList photoList, UpperPkList photoInfo) {
		Intent intent = new Intent(activity, FCShowBigImageActivity.class);
		intent.putExtra("fromType", fromType);
		intent.putExtra("imageType", imageType);
		intent.putExtra("imageName", imageName);
		if ( photoList != null ) FCShowBigImageActivity.pendingPhotoList = (EntryList) photoList.clone();
		if ( photoInfo != null ) FCShowBigImageActivity.pendingPhotoInfo = (UpperPkList) photoInfo.clone();

		return intent;
	}

	/**
	 * Single-image mode. It hides the pager layout, keeps the image and comment hidden until
	 * decoding finishes, and then starts WHAT_BIGIMAGE on a worker.
	 */
	public final void showBigImage() {
		try {
			findViewById(R.id.showbigimage_photolayout).setVisibility(View.GONE);
			findViewById(R.id.showbigimage_bigimagelayout).setVisibility(View.VISIBLE);

			// show photo comment
			commentText = findViewById(R.id.showbigimage_commenttext);
			bigImageView = findViewById(R.id.showbigimage_bigimage);
			bigImageView.setOnClickListener(new BigImageClickListener(this, 2));

			// Cleared so that a failed decode leaves no earlier drawable to be shown.
			this.bigDrawable = null;
			bigImageView.setVisibility(View.GONE);
			commentText.setVisibility(View.GONE);

			// 배경 클릭 했을때
			ImageButton bgImageButton = findViewById(R.id.showbigimage_bgimagebutton);
			// The background button and the image each get their own BigImageClickListener mode.
			bgImageButton.setOnClickListener(new BigImageClickListener(this, 3));

			refreshAll();
			// Decoding runs off the main thread, because runTask reads the image from cache and
			// scales it to the view's layout size.
			runOnWorker(WHAT_BIGIMAGE);
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Maps the bottom-bar views into a ChatItemViewHolder. It must run before bindPhoto, which
	 * uses these fields without null checks on them.
	 */
	public final void bindBottomBar() {
		// bottom bar
		bottomBar = new ChatItemViewHolder(0);
		bottomBar.bubbleLayout = findViewById(R.id.bottombar_layout);
		bottomBar.faceImage = findViewById(R.id.face_image);

		// 더보기
		bottomBar.actionButton = findViewById(R.id.face_button);

		// 사진정보 
		bottomBar.statusText  = findViewById(R.id.bottombar_nametext);
		// statusText receives the writer name and nameText the formatted write time, as bindPhoto
		// fills them.
		bottomBar.nameText = findViewById(R.id.bottombar_timetext);

		// 댓글 영역
		bottomBar.slotE = new ViewHelper(0);
		bottomBar.slotE.headerView = findViewById(R.id.bottombar_replylayout);
		bottomBar.slotE.titleText = findViewById(R.id.bottombar_replytext);		

		// 좋아요 영역
		bottomBar.slotF = new ViewHelper(0);
		bottomBar.slotF.headerView = findViewById(R.id.bottombar_lovelayout);
		bottomBar.slotF.titleText = findViewById(R.id.bottombar_lovetext);

		// 댓글달기 영역
		bottomBar.slotG = new ViewHelper(0);
		bottomBar.slotG.headerView = findViewById(R.id.bottombar_noreply_layout);
		bottomBar.slotG.titleText = findViewById(R.id.bottombar_noreply_text);		

		// 좋아요 버튼
		bottomBar.badgeImage = findViewById(R.id.heart_image);
	}

	/**
	 * Pager mode. The bottom bar is bound first, then the title and bottom bar are filled, then
	 * the pager adapter is set and the start page is chosen from imageName.
	 */
	public final void showPhotoPager() {
		try {
			findViewById(R.id.showbigimage_photolayout).setVisibility(View.VISIBLE);
			findViewById(R.id.showbigimage_bigimagelayout).setVisibility(View.GONE);

			View overflowLayout = findViewById(R.id.showbigimage_overflowlayout);
			overflowLayout.setOnClickListener(new BigImageClickListener(this, 4));

			// Must run before bindPhoto below, which uses the bottomBar views.
			bindBottomBar();
			showNavigationBar();
			if ( bottomBar != null ) bottomBar.bubbleLayout.setVisibility(View.VISIBLE);

			// title bar
			updateTitle(currentIndex);
			// bottom bar
			bindPhoto(currentIndex);

			// viewpager
			viewPager = findViewById(R.id.showbigimage_pager);
			// Page changes are reported through the PageChangeCallback registered on the next
			// line.
			pagerAdapter = new ScreenAdapter(15, this);
			viewPager.setAdapter(pagerAdapter);

			viewPager.registerOnPageChangeCallback(new PageChangeCallback(2, this));

			// 전달받은 photoid로 이미지 인덱스 찾음 
			for ( int i = 0; i < photoList.size(); i++ ) {
				PhotoComment pt = (PhotoComment) photoList.get(i);
				// Compares with imageName, so it expects a photo id in pager mode. If no photo
				// matches, currentIndex keeps its earlier value and the pager stays where it was;
				// the title and bottom bar above were filled with that earlier value.
				if ( pt.photoId.equals(imageName) ) {
					currentIndex = i;
					viewPager.setCurrentItem(currentIndex, false);
					break;
				}
			}

			// The Handler created here posts to the thread running onCreate, so the runnable runs
			// on the main thread half a second later.
			new Handler().postDelayed(new ShowBigImageRunnable(this, 2), 500L);
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_showbigimage);
		this.analytics = FirebaseAnalytics.getInstance(this);

		dataModel = new PagingState();

		// 다음 페이지 요청 기준 시간은 마지막 사진의 작성 시간
		if ( photoList != null && !photoList.isEmpty() ) {
			// The next-page cursor is the write time of the last photo in the list. For a list of
			// 30 photos, it is photo 29's writeTime, which WHAT_LOAD_MORE sends as s_t. With no
			// list the cursor keeps its initial value, and a cursor of 0 makes load-more use mode
			// 1.
			dataModel.cursor = ((PhotoComment)photoList.get(photoList.size() - 1)).writeTime;
		}

		// bindPhoto calls findByUpperPk on this list, so it must not be null.
		if ( photoInfo == null ) {
			photoInfo = new UpperPkList();
		}

		try {
			setupNavigationBar();

			TextView titleText = findViewById(R.id.navigationbar_title_text);
			if ( titleText != null ) titleText.setTextColor(Color.WHITE);

			View backImage = findViewById(R.id.navigationbar_back_image);
			if ( backImage != null ) backImage.setBackgroundResource(R.drawable.ic_x_white);

			View backButton = findViewById(R.id.navigationbar_back_button);
			if ( backButton != null ) backButton.setBackgroundColor(Color.TRANSPARENT);	

			// The choice of mode depends only on whether a list was handed over.
			if ( photoList != null ) {
				showPhotoPager();
			} else {
				showBigImage();
			}
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}

		IntentFilter chatIntentFilter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
		this.registerReceiverSafe(photoReceiver, chatIntentFilter);

		try {
			overridePendingTransition (0, 0);

			// When opened for a single photo id, the detail screen is opened at once instead of
			// the analytics visit event being logged. If no photo in the list matches,
			// openPhotoDetail receives null.
			if ( notiPhotoId != null ) {
				PhotoComment productClick = null;
				try {
					if ( photoList != null ) {
						final int count = photoList.size();
						for ( int i = 0; i < count; i++ ) {
							PhotoComment pt = (PhotoComment) photoList.get(i);
							if ( pt.photoId != null && pt.photoId.equals(notiPhotoId) ) {
								productClick = pt;
								break;
							}
						}
					}
				} catch ( Exception e ) {
					SomoimHelper.logException(e);
				}
				openPhotoDetail(productClick);
				// Cleared only after openPhotoDetail, because that method checks notiPhotoId to
				// decide whether to forward AppContext.pendingComment.
				notiPhotoId = null;
			} else {
				analytics.logEvent("fc_visit_gr_photoslist", SomoimHelper.buildFromTypeBundle(fromType, this.group));
			}
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}
	}

	public final void openPhotoDetail(PhotoComment pt) {
		Intent intent = FCPhotoActivity.createIntent(this, pt, REQUEST_PHOTO_ACTIVITY, this.group);

		if ( notiPhotoId != null ) {
			Objects.toString(AppContext.pendingComment);
			// The pending comment is attached only once and then cleared, so a later detail launch
			// does not carry it again.
			if ( AppContext.pendingComment != null ) {
				intent.putExtra("clickedComment", AppContext.pendingComment);
				AppContext.pendingComment = null;
			}			
		}

		launch(intent);		
	}

	public final PhotoComment getPhoto(int index) {
		EntryList returnList = this.photoList;
		// Returns null when there is no list or when the index is past the end, and callers such
		// as bindPhoto check for that.
		if ( returnList == null || returnList.size() <= index ) {
			return null;
		}

		return (PhotoComment)returnList.get(index);
	}

	// ===================================================================
	// 컨텍스트 메뉴는 여기서 처리
	// ===================================================================
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			menu.clear();

			if ( menuMode == 1 ) {
				// Each item's id carries the photo index and its order carries the action, and
				// onContextItemSelected switches on the order. For example, delete for photo 4 is
				// added with id 4 and order 3.
				final int index = currentIndex;
				PhotoComment pt = (PhotoComment) photoList.get(index);

				menu.add(0, index, 1, "저장하기");
				menu.add(0, index, 2, "모임 채팅방에 공유하기");

				// Delete is offered to group managers or owners and to the photo's writer. Report
				// is offered only for photos written by someone else.
				if ( SomoimUtil.isManagedOrOwned( group ) ) {
					menu.add(0, index, 3, "삭제하기");
				} else if ( TextHelper.safeEquals( pt.writerId, UserInfo.getInstance().fcid ) ) {
					menu.add(0, index, 3, "삭제하기");
				}

				if ( !TextHelper.safeEquals( pt.writerId, UserInfo.getInstance().fcid ) ) {
					menu.add(0, index, 4, "신고하기");
				}
			}


		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		try {
			if ( menuMode == 1 ) {
				switch (item.getOrder()) {
				case 1:
					// 저장하기
					savePhoto(item.getItemId());
					break;
				case 2:
					// 채팅방에 공유
					shareToChat(item.getItemId());
					break;
				case 3:
					// 지우기
					confirmDelete(item.getItemId());
					break;
				case 4:
					// 신고
					int index = item.getItemId();
					try {
						// The index comes from the menu item id, so it is checked against the list
						// size before use.
						if ( photoList != null && photoList.size() > index ) {
							PhotoComment pt = (PhotoComment)photoList.get(index);

							Intent intent = FCReportContentActivity.createIntent(this, 0, 3, pt.writerId, pt.writerName, "사진");
							intent.putExtra("photo", pt);
							launch(intent);
						}
					} catch ( Exception e ) {
						SomoimHelper.logException(e);
					}
					break;
				}
			}

			menuMode = 1;
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		} 

		// Every selection is reported as handled, even when menuMode is not 1.
		return true;
	}

	@Override
	public final void runTask(int what, Object... objArray) {
		switch ( what ) {
		case WHAT_BIGIMAGE: {
			try {							
				// Type 2 is shown by ShowBigImageRunnable without decoding here. Type 110 decodes
				// with its own type, and types 10, 102 and 131 all decode as type 3. The size
				// comes from the image view's layout params.
				switch(imageType) {
				case 2: {
					runOnUiThread(new ShowBigImageRunnable(this, 0)); 						
					break;
				}
				case 110: {
					int width = this.bigImageView.getLayoutParams().width;
					int height = this.bigImageView.getLayoutParams().height;
					Bitmap bigBitmap = ImageUtils.decodeSampledCachedImage(imageName, imageType, width, height);								
					if ( bigBitmap != null ) this.bigDrawable = new BitmapDrawable(getResources(), bigBitmap);
					runOnUiThread(new ShowBigImageRunnable(this, 1));
					break;
				}
				case 10:
				case 102:
				case 131: {									
					int width = this.bigImageView.getLayoutParams().width;
					int height = this.bigImageView.getLayoutParams().height;
					Bitmap bigBitmap = ImageUtils.decodeSampledCachedImage(imageName, 3, width, height);								
					if ( bigBitmap != null ) this.bigDrawable = new BitmapDrawable(getResources(), bigBitmap);
					runOnUiThread(new ShowBigImageRunnable(this, 1));								
					break;
				}
				}
			} catch ( Exception e ) {
				SomoimHelper.logException(e);
			}
		}
		break;
		case WHAT_LOAD_MORE: {

			// The runningRequestToServer flag keeps two page loads from running at the same time.
			if ( !dataModel.runningRequestToServer ) {					
				dataModel.runningRequestToServer = true;
				try {
					String groupId = this.group.groupId;
					String interestId = this.group.interest1Id;
					int groupTime = this.group.groupTime;
					long cursor = dataModel.cursor;
					// Mode 1 is passed when the cursor is 0, and mode 2 otherwise; ActionTask
					// receives it together with the parsed results.
					int način = ( cursor == 0 ) ? 1 : 2;

					JSONObject request = ApiRequest.buildDeviceParams();

					request.put("gid", groupId);
					request.put("it", interestId);
					request.put("g_t", groupTime);
					request.put("s_t", cursor);											

					EntryList returnList = new EntryList();
					UpperPkList returnInfo = new UpperPkList();
					Bundle resultBundle = new Bundle();
					// The JsonParsingHolder fills returnList, returnInfo and resultBundle from the
					// response; s_t and eof are then read from resultBundle.
					JsonParsingHolder bundleMaker = new JsonParsingHolder(12, returnList, returnInfo, resultBundle, false);
					ApiRequest r = ApiRequest.createWithCallback("photos/select_photos", request, this, bundleMaker);
					r.retryable = true;			

					ApiResponse apiResponse = ApiClient.performRequest(r);
					// The finally block below still runs after this early return.
					if ( apiResponse.hasError ) {
						dataModel.runningRequestToServer = false;
						return;
					}

					cursor = resultBundle.getLong("s_t");
					String eof = resultBundle.getString("eof");												

					switch (apiResponse.resultCode) {
					case 100: {
						dataModel.cursor = cursor;
						// End of list is set only when eof is exactly "Y". A value of "N" or a
						// missing value keeps the more button visible.
						dataModel.eof = ( eof != null && eof.equals("Y") );
						dataModel.showMoreButton = !dataModel.eof;
						runOnUiThread(new ActionTask(this, način, returnList, returnInfo, 6));
					}
					break;						
					default:
						dataModel.runningRequestToServer = false;
						PurchaseHelper.showServerError(this);
						return;										
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
					dataModel.runningRequestToServer = false;
					PurchaseHelper.showServerError(this);
				} finally {										
					// The flag is cleared on every exit, early returns included, so the guard
					// lasts only as long as the network call.
					dataModel.runningRequestToServer = false;				
				}
			}
		}
		break;

		case WHAT_DELETE: {
			PhotoComment pt = (PhotoComment)objArray[0];
			try {
				String selfFcid = UserInfo.getInstance().fcid;

				String groupId = this.group.groupId;
				String interestId = this.group.interest1Id;
				String aid = pt.photoId;
				String wid = pt.writerId;
				String sn = pt.writerName;

				JSONObject request = ApiRequest.buildDeviceParams();				
				request.put("pid", aid);
				request.put("gid", groupId);
				request.put("it", interestId);
				request.put("wid", wid);
				// isNewVer "Y" sends new=Y; any other value, null included, sends new=N.
				boolean isNew = ( pt.isNewVer != null && pt.isNewVer.equals("Y") );
				if ( isNew ) request.put("new", "Y");
				else request.put("new", "N");
				request.put("p_hk", pt.groupId);
				request.put("p_rk", pt.writeTime);

				ApiResponse apiResponse = ApiClient.performRequest(ApiRequest.create("photos/delete_photo", request, this));
				if ( apiResponse.hasError ) return;

				switch (apiResponse.resultCode) {
				case 100: {																		
					// Removes the cached image and, when the photo is flagged as having a small
					// version, the cache entry under the key from addSuffix as well.
					ImageUtils.deleteCachedImage(this.imageType, aid);

					if ( MiscUtils.isYesFlag(pt.hasSmallImage) ) {
						ImageUtils.deleteCachedImage(this.imageType, PhotoComment.addSuffix(pt.photoId) );
					}	

					// 사진 지움
					PurchaseHelper.showToastOnUi(0, this, "사진이 삭제되었습니다.");

					EventGroupInfoFragment.cacheResetPending = true;

					// 변경노티피케이션
					Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
					// Other screens learn of the deletion from this broadcast, which carries a
					// copy of the photo.
					intent.putExtra("photo", pt.copy());
					intent.putExtra("type", FCBroadCast.BC_RES_PHOTO_DELETE);
					SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);

					// 리스트 지우기
					try {
						if ( photoList != null ) {
							// Walks the list from the end and removes only the first matching
							// photo it finds.
							for ( int i=photoList.size()-1; i >=0; i-- ) {
								String photoId = ((PhotoComment)photoList.get(i)).photoId;
								if ( photoId != null && photoId.equals(aid) ) {
									photoList.remove(i);
									break;
								}
							}
						}	
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}

					// Posts the UI refresh, because this code runs on a worker.
					notifyDataChanged();

					// When someone else's photo was deleted, a whisper message naming the writer
					// is queued. wid must not be null here.
					if ( !wid.equals(selfFcid) ) {
						runOnWorker(WHAT_WHISPER, "(운영진에게만) " + sn + "님의 사진을 삭제하였습니다.");
					}
				}
				// Code 100 returns here, and 110 shows a no-permission toast. Other codes and
				// caught exceptions reach showServerError below.
				return;
				case 110: 
					PurchaseHelper.showToastOnUi(0, this, "삭제권한이 없습니다."); return;
				default:
					break;
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			PurchaseHelper.showServerError(this);
		}
		break;		

		case WHAT_LOVE: {
			// The Bundle must hold article, isLove, type and loveRK. isLove is sent as is and also
			// read as a yes flag.
			Bundle bundle = (Bundle)objArray[0];
			PhotoComment mLovePt = bundle.getParcelable("article");
			String isLove = bundle.getString("isLove");
			int type = bundle.getInt("type");
			long loveRK = bundle.getLong("loveRK");
			boolean _isLove = MiscUtils.isYesFlag(isLove);

			// 서버 결과 반영을 시작한 뒤에는 실패해도 좋아요 표시를 되돌리지 않음
			boolean resultApplied = false;
			try {
				// The copy is taken before the heart state changes and is used only for the
				// broadcast count. For example, a loveCount of 3 becomes 4 when liking and 2 when
				// unliking.
				PhotoComment copyPhoto = mLovePt.copy();
				// The heart state changes before the request; error responses, code 222 and other
				// codes change it back.
				setLoveState(mLovePt, _isLove);

				UserInfo person = UserInfo.getInstance();
				String sn = person.nickname;

				String groupId = group.groupId;
				int groupImageTime = group.imageTime;
				JSONObject request = ApiRequest.buildDeviceParams();
				request.put("it", this.group.interest1Id);
				request.put("gid", groupId);
				request.put("aid", mLovePt.photoId);																

				request.put("il", isLove);
				request.put("sn", sn);
				request.put("gn", this.group.groupName);

				String upperPk = mLovePt.getKey();

				request.put("up_hk", mLovePt.groupId);
				request.put("up_rk", mLovePt.writeTime);
				request.put("up_ui_hk", mLovePt.groupId);
				request.put("up_ui_rk", mLovePt.writeTime);							
				request.put("up_fcid", mLovePt.writerId);
				request.put("up_name", sn);

				// l_rk is sent only when a love is being removed.
				if ( !_isLove ) {																			
					request.put("l_rk", loveRK);
				}

				request.put("new", "Y");
				request.put("type", type);
				request.put("up_pk", upperPk);
				ApiRequest.putMessageImageFlag(request);
				ApiRequest.putGroupImageFlag(request, groupImageTime);
				request.put("ia", "N");

				ApiResponse apiResponse = ApiClient.performRequest(ApiRequest.create("articles/set_love", request, this));
				if ( apiResponse.hasError ) { busy = false; setLoveState(mLovePt, !_isLove); return; }

				switch (apiResponse.resultCode) {
				case 100: {
					JSONObject requestResult = apiResponse.resultJson;
					resultApplied = true;

					ReplyItem ct = null;
					if ( _isLove ) {											
						analytics.logEvent("fc_create_gr_love", SomoimHelper.buildChatBundle(this.group, null, "PhotoList"));
						String locPrefix = SomoimUtil.getDeuSuffix();						
						if ( locPrefix != null ) analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(locPrefix));
					}

					String pageSfx = ( _isLove ) ? "/lovePhoto" : "/unLovePhoto";
					analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(pageSfx));
					analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", pageSfx));

					if ( _isLove ) {										
						ct = new ReplyItem();
						JSONObject jsonLove = requestResult.getJSONObject("love");
						ct.fromJson( jsonLove );

						// When liking, the new love parsed from the response goes to the UI by
						// upper key. upperPk is then nulled, so deleteUpperPK is attached only
						// when unliking.
						runOnUiThread(new DispatchRunnable(this, upperPk, ct, 21));
						copyPhoto.loveCount += 1;
						upperPk = null;
					} else {
						copyPhoto.loveCount -= 1;
					}

					// 변경노티피케이션
					Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
					intent.putExtra("type", FCBroadCast.BC_RES_PHOTO_SYNC);
					intent.putExtra("photo", copyPhoto);
					if ( ct != null ) {
						intent.putExtra("newLove", ct);
					}
					if ( upperPk != null ) {
						intent.putExtra("deleteUpperPK", upperPk);
					}
					SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);											
					busy = false;
					return;
				}		
				case 222:
					PurchaseHelper.showToastOnUi(0, this, "모임의 회원이 아닙니다");
					busy = false;
					setLoveState(mLovePt, !_isLove);
					return;
				default:
					busy = false;
					setLoveState(mLovePt, !_isLove);
					break;
				}											
			} catch (Exception e) {
				SomoimHelper.logException(e);
				busy = false;
				if ( !resultApplied ) setLoveState(mLovePt, !_isLove);
			}
			// Reached after unhandled result codes and caught exceptions.
			PurchaseHelper.showServerError(this);
		}
		break;

		case WHAT_WHISPER: {			
			String whisperText = (String)objArray[0];
			// The message goes to the group's visible members as read from the local member
			// database.
			SomoimHelper.sendWhisperMessage(whisperText, this.group, GroupMembersDbHelper.getVisibleMembers(this.group));
		}
		break;								

		}

	}

	// ===================================================================
	// ui 액션
	// ===================================================================

	public final void shareToChat(final int index) {
		try {
			// An index outside the list is ignored quietly.
			final PhotoComment pt = (photoList != null && photoList.size() > index) ? (PhotoComment) photoList.get(index) : null;
			if ( pt == null ) return;

			ChatMessage c2 = new ChatMessage();
			c2.setPhotoInfo(pt);

			// 변경노티피케이션
			Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
			// The broadcast carries the photo as a chat message plus the group id, for whichever
			// receiver handles this type.
			intent.putExtra("type", 57);	
			intent.putExtra("chat", c2);
			intent.putExtra("groupId", this.group.groupId);

			SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}
	}

	public final void savePhoto(int index) {
		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "/savePhotoInDevice"));

		if ( photoList != null && photoList.size() > index ) {
			PhotoComment pt = (PhotoComment)photoList.get(index);			

			// There are three paths: save through the media store when storage is allowed, save to
			// external storage when permission 3 is held, and otherwise request that permission
			// and return.
			if ( AppContext.isStorageAllowed() ) {
				ImageUtils.savePhotoToMediaStore(imageType, pt.photoId, this);
			} else {				
				if ( PermissionHelper.hasPermission(this, 3) ) {
					ImageUtils.savePhotoToExternalStorage(imageType, pt.photoId, this);
				} else {
					// onRequestPermissionsResult passes the result to permissionHelper, which then
					// calls onPermissionResult; pendingIndex tells it which photo to save.
					this.pendingIndex = index;
					this.permissionHelper = new PermissionHelper(onPermissionResult);
					this.permissionHelper.requestPermission(this, 3);
					return;
				}				
			}
		}
	}

	public final void confirmDelete(final int listIndex) {		
		try {
			if ( photoList != null && photoList.size() > listIndex ) {
				final PhotoComment product = (PhotoComment) photoList.get(listIndex);

				String title = product.writerName + "님의 사진을 삭제하시겠습니까?";								

				// The dialog listener gets the photo object itself, not the index, so later list
				// changes do not affect which photo is acted on.
				PurchaseHelper.showOkDialog(this, title, new DialogActionListener3(this, 22, product));
			}
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}		
	}										

	public final void notifyDataChanged() {
		// Can be called from worker threads, because the refresh is posted to the UI thread.
		runOnUiThread(new ShowBigImageRunnable(this, 3));
	}

	public final void updateTitle(int index) {
		// The index is 0-based and shown 1-based: index 2 of 10 photos gives "(3/10)". photoList
		// must not be null.
		String title = "사진첩" + "(" + (index + 1) + "/" + photoList.size() + ")";
		runOnUiThread(new ActionRunnable(this, 5, title));
	}

	public final void bindPhoto(int index) {				
		try {
			PhotoComment photo = getPhoto(index);		

			if ( photo == null ) {
				SomoimHelper.logError("pt is null error#" + index);
				return;
			}

			// The bottom bar and its click listener work with a copy, so later changes to the list
			// entry do not affect them.
			final PhotoComment pt = photo.copy();
			final String _writerName = pt.writerName;
			final String _writerId = pt.writerId;
			UserInfo person = UserInfo.getInstance();
			final boolean isSelfWriter = TextHelper.safeEquals( pt.writerId, person.fcid );


			// actionbutton 표시
			if ( isSelfWriter ) {
				bottomBar.actionButton.setTag(Integer.valueOf(index));
				bottomBar.actionButton.setOnClickListener(onMoreClick);
				bottomBar.actionButton.setVisibility(View.VISIBLE);
			} else {
				bottomBar.actionButton.setTag(Integer.valueOf(index));
				bottomBar.actionButton.setOnClickListener(onMoreClick);
				bottomBar.actionButton.setVisibility(View.VISIBLE);
			}


			// 프로필
			if ( isSelfWriter ) {
				bottomBar.faceImage.setImageDrawable(AppContext.getPlaceholderDrawable());
			} else {
				String userId = _writerId;
				ImageRequest request = ImageRequest.createProfileThumbnail(userId);
				// The profile thumbnail's image time comes from the member database entry when
				// there is one, and otherwise from the request's cached size.
				GroupMember memberEntry = ( this.group != null ) ? GroupMembersDbHelper.getMemberField(this.group.groupId, _writerId, "*") : null;
				if ( memberEntry != null ) {
					request.imageTime = memberEntry.memberImageTime;
				} else {
					request.imageTime = request.getCachedSize();
				}
				FCGlide.displayImage(this, request, bottomBar.faceImage, null);
			}
			bottomBar.statusText.setText( _writerName );
			bottomBar.nameText.setText( SomoimHelper.formatChatTime(pt.writeTime) );

			// 댓글 표시				
			bottomBar.slotE.headerView.setVisibility( View.GONE );
			// Example: 2 replies and 0 loves shows the reply slot with "2". 0 replies and 0 loves
			// shows only the write-comment slot.
			if ( pt.replyCount > 0 ) {
				bottomBar.slotE.headerView.setVisibility( View.VISIBLE );
				bottomBar.slotE.titleText.setText( Integer.toString(pt.replyCount) );
			}

			// 좋아요 표시			
			bottomBar.slotF.headerView.setVisibility( View.GONE );
			if ( pt.loveCount > 0 ) {
				bottomBar.slotF.headerView.setVisibility( View.VISIBLE );
				bottomBar.slotF.titleText.setText( Integer.toString( pt.loveCount) );
			}

			// 댓글/좋아요가 모두 없을때 댓글달기 표시
			bottomBar.slotG.headerView.setVisibility( View.GONE );						
			if ( pt.replyCount == 0 && pt.loveCount == 0 ) {
				bottomBar.slotG.headerView.setVisibility( View.VISIBLE );
				bottomBar.slotG.titleText.setText( "댓글달기" );
			}		

			bottomBar.bubbleLayout.setOnClickListener( new ProductClick(this, 5, pt ) );
			// onLoveClick reads the photo index from this tag.
			bottomBar.badgeImage.setTag(Integer.valueOf(index));
			bottomBar.badgeImage.setOnClickListener(onLoveClick);

			String upperPk = pt.getKey();
			// The heart is selected when photoInfo holds an entry under this photo's key.
			bottomBar.badgeImage.setSelected( this.photoInfo.findByUpperPk(upperPk) != null );									
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}
	}

	// ===================================================================
	// lifecycle
	// ===================================================================
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clears the static slots so that a list not consumed by handleIntent does not outlive the
		// screen.
		pendingPhotoList = null;
		pendingPhotoInfo = null;

		unregisterReceiver(photoReceiver);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only pager mode has a list to redraw after a configuration change.
		if ( photoList != null ) {
			notifyDataChanged();
		}
	}

	@Override
	public final void finish() {
		super.finish();
		try {
			// Closes without a transition animation, as onCreate opens without one.
			overridePendingTransition(0, 0);
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// The helper is set only while savePhoto is waiting for permission; otherwise results
			// are just passed to the superclass.
			if ( permissionHelper != null ) permissionHelper.handleRequestResult(requestCode, permissions, grantResults);
		} catch ( Exception e ) {
			SomoimHelper.logException(e);
		}
	}

}
