/*
 * Collects picked photos in the tempImages queue and posts them to a group. When the upload menu
 * item is tapped, each queued photo is named from requestId, and worker task 1 submits one
 * ActionRunnable per item to a five-thread pool, then waits on tempImages until pendingUploads
 * falls to zero. resizeAndUploadImage, given an item and its queue index, resizes the image,
 * uploads each size, marks the item with uploadStatus "Y" and decrements the counter in its
 * finally block. Once every item is marked, runTask calls photos/make_photos, builds PhotoComment
 * entries for the feed and deletes the temp files. tempImages is the shared lock for the queue,
 * the counter and the wait, and error codes from any thread collect in errorLog.
 */
package com.dralevel.somoim.ui;

import app.ui.LoadingDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.dispatch.ActionRunnable;
import app.dispatch.BitmapCache;

import app.handlers.ActionTask2;
import app.handlers.EventGroupInfoFragment;
import app.handlers.ListUpdateTask5;
import app.handlers.MakePhotoAdapter;
import app.handlers.MakePhotoTask;
import app.handlers.MultiListener;
import app.handlers.PhotoFolderAdapter;
import app.handlers.PhotoFolderItem;

import app.model.PhotoComment;
import app.model.PhotoItem;
import app.model.UserInfo;
import app.model.MoimGroup;

import app.net.ApiClient;

import app.util.ThumbnailLoader;

import app.tasks.ImageTransferHelper;

import app.util.MenuItemHelper;
import app.util.PermissionHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.ApiRequest;
import app.util.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCMakePhotoActivity extends ToolbarActivity {

	public static final int defaultFlag = 0;

	public FirebaseAnalytics analytics;

	public ThumbnailLoader imageCache;

	public MoimGroup group;

	public GridView gridView;
	public String title;
	public MakePhotoAdapter gridAdapter;
	/**
	 * One PhotoFolderItem per album name, filled by addToAlbum.
	 */
	public final ArrayList albums = new ArrayList();
	/**
	 * A random UUID made once per onCreate; each photo's imageName is this string plus the photo's
	 * 1-based position in the queue.
	 */
	public String requestId;
	public PermissionHelper permissionHelper;
	/**
	 * This flag and isCameraPending are set from the permission check result in onCreate.
	 */
	public boolean isGalleryPending;
	public boolean isCameraPending;
	public int selectedIndex = -1;
	public ProgressDialog progressDialog;

	public ArrayList tempImages = new ArrayList(10);  // 업로드 할 사진 큐
	/**
	 * Number of submitted uploads not yet finished; the waiting loop in runTask reads it, and
	 * resizeAndUploadImage decrements it while holding tempImages.
	 */
	public volatile int pendingUploads;
	/**
	 * At most five images are resized and uploaded at the same time; onDestroy shuts the pool
	 * down.
	 */
	public final ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);

	/**
	 * Each appendError adds a space and a code, so 200 followed by 204 gives " 200 204", which the
	 * failure message shows as "(MPA 200 204)".
	 */
	public String errorLog = "";

	/**
	 * Passed to PermissionHelper only when permissions still have to be requested.
	 */
	public final MultiListener photoPickerListener = new MultiListener(0, this);

	/**
	 * Matches the queued item by mediaId rather than by reference, and builds the temp file path
	 * (cache type 100) from the argument's tempFileName.
	 */
	public static void removeImage(FCMakePhotoActivity mInstance, PhotoItem photoItem) {
		try {
			String cacheName = ImageUtils.buildCachePath(100, photoItem.tempFileName);
			synchronized (mInstance.tempImages) {
				for (int x = 0, size = mInstance.tempImages.size(); x < size; x++) {
					PhotoItem item = (PhotoItem) mInstance.tempImages.get(x);
					if (item.mediaId == photoItem.mediaId) {
						// 큐에 있던 사진은 큐에서 제거하고 임시 파일도 삭제한다
						mInstance.tempImages.remove(item);
						new File(cacheName).delete();  // delete temp file
						// Returning right after the removal keeps the cached size from being used
						// on the shrunken list. The cache file is deleted whether or not the image
						// was in the queue.
						return;
					}
				}
			}
			File f = new File(cacheName);  // delete temp file
			f.delete();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Steps run in a fixed order, and the first failing one stops the rest: resize into cache type
	 * 101 within 1250 by 1250, upload the small image, the m/n/t sizes, then the large file. For
	 * imageName "abc1" the uploads are addSuffix("abc1"), "abc1m", "abc1n", "abc1t" and "abc1". A
	 * positive result is a failure code recorded through appendError.
	 */
	public static void resizeAndUploadImage(FCMakePhotoActivity mInstance, int x, PhotoItem item) {
		Objects.toString(item);
		try {
			// With no network, code 200 is recorded and nothing is uploaded, but the finally block
			// below still decrements the counter.
			if (!ApiClient.isNetworkAvailable()) {
				mInstance.appendError(200);
				return;
			}

			SomoimUtil.nowTimeInt();

			Uri uri = item.contentUri;
			long size = item.fileSize;
			String data_i = item.imageName;
			String cacheName = ImageUtils.buildCachePath(101, data_i);
			int upload_result = ImagePicker.resizeImageTo(x, uri, size, cacheName, 1250, 1250);
			if (upload_result > 0) {
				SomoimHelper.logError("#" + x + " 큰 이미지 리사이즈 fail (" + upload_result + ")");
				mInstance.appendError(upload_result);
				return;
			}

			ImageTransferHelper helper = new ImageTransferHelper(7);

			upload_result = ImageUtils.uploadSmallImage(x, null, cacheName, 101, PhotoComment.addSuffix(data_i));
			if (upload_result > 0) {
				mInstance.appendError(upload_result);
				return;
			}
			upload_result = ImageUtils.uploadImagesWithDefaultSizes(x, helper, cacheName, 101, data_i + "m", data_i + "n", data_i + "t");
			if (upload_result > 0) {
				mInstance.appendError(upload_result);
				return;
			}

			// This upload reports only true or false, so its failure is recorded as fixed code
			// 204.
			if (!ImageTransferHelper.uploadFile(data_i, 101, cacheName)) {
				SomoimHelper.logError("#" + x + " 라지 크기 s3 fail");
				mInstance.appendError(204);
				return;
			}

			// delete local temp file
			File f = new File(cacheName);  // delete temp file
			// The resized file is deleted only after every upload succeeded; an earlier failure
			// leaves it in place.
			ImageUtils.deleteFile(f);
			// x must still be this item's index in tempImages; the "Y" mark is what runTask checks
			// before calling make_photos.
			synchronized (mInstance.tempImages) {
				PhotoItem imageItem = (PhotoItem) mInstance.tempImages.get(x);
				imageItem.uploadStatus = "Y";
				mInstance.tempImages.set(x, imageItem);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
			// Any exception in the steps above is recorded as code 299.
			mInstance.appendError(299);
		} finally {
			// Every return path decrements once and wakes the waiting runTask so it rechecks the
			// counter.
			synchronized (mInstance.tempImages) {
				--(mInstance.pendingUploads);
				mInstance.tempImages.notifyAll();
			}
			// Progress update code 2 is posted after every finished upload, whether it succeeded
			// or not.
			mInstance.runOnUiThread(new MakePhotoTask(mInstance, 2));
		}
	}

	@Override
	public final void runTask(int taskCode, Object... params) {
		if (taskCode == 1) {
			Context context = AppContext.context;
			// 이미지 업로드가 실패하면 이 블록을 빠져나가 오류 메시지를 보여준다
			uploadFailed:
			{
				try {
					// A null queue skips the uploads and goes straight to the upload error
					// message.
					if (tempImages == null) {
						SomoimHelper.logError("mTempImages is null error");
						break uploadFailed;
					}
					if (tempImages.size() > 0) {  // 큐에 이미지가 들어있을 경우 프로그래스 업데이트를 실행한다.
						runOnUiThread(new MakePhotoTask(this, 1));
					}

					// The counter is reset before submitting and increased after each submit; its
					// value is only checked once the loop ends and the wait begins.
					pendingUploads = 0;
					for (int i = 0; i < tempImages.size(); i++) {
						PhotoItem item = (PhotoItem) tempImages.get(i);
						uploadExecutor.submit(new ActionRunnable(this, i, item, 20));
						synchronized (tempImages) {
							pendingUploads++;
						}
					}
					synchronized (tempImages) {
						// Each wait lasts at most 60 seconds before the counter is checked again;
						// a failed wait zeroes the counter to leave the loop, and unmarked items
						// then lead to the failure path.
						while (pendingUploads > 0)
						{
							try {
								tempImages.wait(60000);
							} catch (Exception e) {
								SomoimHelper.logError("wait exception = " + e.getMessage());
								pendingUploads = 0;
							}
						}
					}

					for (int i = 0; i < tempImages.size(); i++) {
						PhotoItem item = (PhotoItem) tempImages.get(i);
						// One unmarked item, such as one whose resize failed, sends control past
						// the posting block to the upload error message.
						if (item.uploadStatus == null || !item.uploadStatus.equals("Y")) {
                            SomoimHelper.logError("upload images is not complete error#2 = " + item);
                            break uploadFailed;
                        }
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
					break uploadFailed;
				}

				try {
					UserInfo userInfo = UserInfo.getInstance();
					String fcid = userInfo.fcid;
					String nickname = userInfo.nickname;
					// The group must be set here; a null group throws, is logged, and ends with
					// the server error dialog.
					String groupId = group.groupId;
					String mInterestId = group.interest1Id;
					String group_name = group.groupName;

					ArrayList photoIds = new ArrayList();
					int imageCount = tempImages.size();
					for (int i = 0; i < imageCount; i++) {
						PhotoItem item = (PhotoItem) tempImages.get(i);
						photoIds.add(item.imageName);
					}

					JSONObject post_param = ApiRequest.buildDeviceParams();
					// Photo ids are sent in queue order, matching the names set in
					// onOptionsItemSelected.
					post_param.put("pids", new JSONArray(photoIds));
					post_param.put("gid", groupId);
					post_param.put("gn", group_name);
					post_param.put("wn", nickname);
					post_param.put("it", mInterestId);
					post_param.put("utb", "Y");
					ApiResponse response = ApiClient.performRequest(ApiRequest.create("photos/make_photos", post_param, this));
					// On a request error the task returns without showing any dialog of its own.
					if (response.hasError)
						return;
					int resultCode = response.resultCode;
					if (resultCode == 100) {
						// 썸네일 폭이 가장 큰 사진을 모임의 최신 사진으로 쓴다
						int max_thumb_width = 0;
						String feed_photo_id = null;

						// The "ps" array is optional; without it no widths are stored and no
						// latest photo is updated.
						if (!response.resultJson.isNull("ps")) {
							JSONArray photosJson = response.resultJson.getJSONArray("ps");
							for (int i = 0; i < photosJson.length(); i++) {
								JSONObject currentItem = photosJson.getJSONObject(i);

								String photoId = currentItem.getString("id");
								int imageWidth = currentItem.getInt("w_t");
								// The server's w_t value is stored in extraValue of the queued
								// item with the same imageName.
								for (int j = 0, size = tempImages.size(); j < size; j++) {
									PhotoItem add_photo_item = (PhotoItem) tempImages.get(j);
									if (add_photo_item.imageName.equals(photoId)) {
										add_photo_item.extraValue = imageWidth;
										break;
									}
								}

								// The comparison is strict, so ties keep the first photo: widths
								// 300, 480, 480 pick the second id with width 480.
								if (max_thumb_width < imageWidth) {
									max_thumb_width = imageWidth;
									feed_photo_id = photoId;
								}
							}
						}
						logMakePhotoEvents(tempImages.size());

						String appVersion = SomoimUtil.getDeuSuffix();
						if (appVersion != null) {
							analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(appVersion));
						}

						ArrayList<PhotoComment> photoCommentList = new ArrayList();
						imageCount = tempImages.size();
						for (int i = 0; i < imageCount; i++) {
							PhotoItem item = (PhotoItem) tempImages.get(i);
							PhotoComment newItem = new PhotoComment();
							newItem.photoId = item.imageName;
							newItem.groupId = groupId;
							newItem.interest1Id = mInterestId;
							newItem.writerId = fcid;
							newItem.writerName = nickname;
							newItem.writeTime = item.extraValue;
							newItem.isNewVer = "Y";
							newItem.hasSmallImage = "Y";
							photoCommentList.add(newItem);
						}
						try {
							// Sorting with the POOL comparator runs only when there are at least
							// two comments.
							if (photoCommentList.size() >= 2) {
								Collections.sort(photoCommentList, PhotoComment.POOL);
							}
						} catch (Exception e) {
							SomoimHelper.logException(e);
						}

						EventGroupInfoFragment.cacheResetPending = true;
						// Updated only when some returned photo had a positive w_t.
						if (max_thumb_width > 0) {
							SomoimUtil.updateLatestPhoto(groupId, max_thumb_width, feed_photo_id);
						}

						runOnUiThread(new ListUpdateTask5(this, 17, photoCommentList));
						// Temp files are deleted before the queue is replaced, because
						// deleteTempFiles walks the current tempImages list.
						deleteTempFiles();
						tempImages = new ArrayList();
						FCTabFeedActivity.isReady = true;
						return;

					} else if (resultCode == 222) {
						PurchaseHelper.showPurchaseError(this, "모임의 회원이 아닙니다");
						return;
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				PurchaseHelper.showServerError(this);
				return;
			}

			// Reached only through break uploadFailed, after a failed or incomplete upload.
			SomoimHelper.logError("uploadImages error");
			PurchaseHelper.showPurchaseError(this, "이미지 업로드 중 오류가 발생하였습니다.\n다시 시도해주세요.\n(MPA" + errorLog + ")");
		}
	}

	public final void logMakePhotoEvents(int imagesCount) {
		// Each of the three events is logged once per image, each time carrying the total count;
		// the first exception stops the loop.
		for (int i = 0; i < imagesCount; i++) {
			try {
				analytics.logEvent("fc_make_gr_photo", SomoimHelper.buildGroupBundle(String.valueOf(imagesCount), group));

				analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/makePhoto"));
				analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/makePhoto"));
			} catch (Exception e) {
				SomoimHelper.logException(e);
				break;
			}
		}
	}

	@Override
	public final void handleIntent(Intent intent) {
		if (intent.hasExtra("group")) {
			group = intent.getParcelableExtra("group");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_makephoto);
		analytics = FirebaseAnalytics.getInstance(this);
		try {
			requestId = UUID.randomUUID().toString();
			Context context = AppContext.context;
			// A result of 2 marks the gallery as pending and 1 the camera, each then posting
			// ActionTask2 16; any other value requests permissions with code 3.
			int permissionResult = PermissionHelper.checkPermissions(this);
			if (permissionResult == 2) {
				isGalleryPending = true;
				postToApp(new ActionTask2(16, this));
			} else if (permissionResult == 1) {
				isCameraPending = true;
				postToApp(new ActionTask2(16, this));
			} else {
				permissionHelper = new PermissionHelper(photoPickerListener);
				permissionHelper.requestPermissions(this, 3);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		try {
			title = "사진첩";
			// At creation the queue is empty, so the title reads "사진첩(0/10)".
			String acTitle = title + "(" + tempImages.size() + "/10)";
			initActionBar(acTitle, true);
			if (imageCache == null) {
				imageCache = new ThumbnailLoader(10, false);
				imageCache.contentResolver = getApplicationContext().getContentResolver();
				DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
				// The cache budget is width times height times 12, e.g. 1080 by 2400 gives
				// 31,104,000.
				int maxMBmemory = displayMetrics.widthPixels * displayMetrics.heightPixels * 12;
				imageCache.bitmapCache = new BitmapCache(maxMBmemory, 1);
			}
			progressDialog = LoadingDialog.create(this, true);

			PhotoFolderAdapter adapter = new PhotoFolderAdapter(this, 3);
			setRecyclerAdapter(adapter, true);

			gridView = (GridView) findViewById(R.id.main_grid);
			gridAdapter = new MakePhotoAdapter(this);
			gridView.setAdapter(gridAdapter);
			// The grid starts hidden; interceptBack hides it again when back is pressed.
			gridView.setVisibility(View.GONE);

			// MakePhotoTask 0 is posted after 500 ms only while the "IsCheckBlackContentAlert"
			// preference is false.
			if (SomoimUtil.getPrefBoolean("IsCheckBlackContentAlert") == false) {
				new Handler().postDelayed(new MakePhotoTask(this, 0), 500);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		try {
			menu.clear();
			// Item id 1 is the upload action handled in onOptionsItemSelected.
			MenuItemHelper.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT, menu.add(0, 1, 1,
					"업로드"));
			return true;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return false;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		imageCache = null;
		deleteTempFiles();
		// shutdown accepts no new tasks but lets already submitted uploads run to completion.
		uploadExecutor.shutdown();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1: {
				try {
					// An empty queue shows a toast instead of starting task 1.
					if (tempImages.size() == 0) {
						PurchaseHelper.showToastOnUi(0, this, "이미지를 선택해 주세요.");
						return true;
					}

					// photo id 생성
					for (int i = 0, size = tempImages.size(); i < size; i++) {
						PhotoItem photoItem = (PhotoItem) tempImages.get(i);
						// With requestId "abc", photos are named "abc1", "abc2" and so on; names
						// are set before task 1 so the uploads and make_photos use the same ids.
						photoItem.imageName = requestId + (i + 1);
					}

					// Task 1 runs with the progress dialog created in onCreate.
					executeWithDialog(progressDialog, 1);
					return true;
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// The helper exists only when onCreate had to request permissions.
			if (permissionHelper != null) {
				permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final boolean interceptBack() {
		try {
			// A visible grid is hidden and the back press consumed; otherwise false leaves the
			// back press to the default handling.
			if (gridView != null && gridView.getVisibility() == View.VISIBLE) {
				refreshOptionsMenu();
				gridView.setVisibility(View.GONE);
				return true;
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return false;
	}

	/**
	 * Synchronized because pool threads record errors concurrently, and string concatenation is
	 * not atomic.
	 */
	public final synchronized void appendError(int errorCode) {
		try {
			this.errorLog += " " + errorCode;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public final void addToAlbum(String albumName, PhotoItem item) {
		try {
			PhotoFolderItem folderItem = null;
			// A null name or one equal to "temp" in any case is not grouped into an album.
			if (albumName == null || albumName.equalsIgnoreCase("temp")) {
				return;
			}
			int size = albums.size();
			// folderItem is reset to null after each miss, so it is null after the loop exactly
			// when no album title matched.
			for (int i = 0; i < size; i++) {
				folderItem = (PhotoFolderItem) albums.get(i);
				if (folderItem.title.equals(albumName)) {
					break;
				}
				folderItem = null;
			}
			if (folderItem == null) {
				folderItem = new PhotoFolderItem();
				folderItem.title = albumName;
				folderItem.photos = new ArrayList();
				albums.add(folderItem);
			}
			ArrayList itemList = folderItem.photos;
			itemList.add(item);
			++(folderItem.count);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	public final void deleteTempFiles() {
		try {
			// Only the cache type 100 temp files are removed here; the resized type 101 files are
			// deleted by resizeAndUploadImage.
			synchronized (tempImages) {
				for (int x = 0; x < tempImages.size(); x++) {
					PhotoItem imageItem = (PhotoItem) tempImages.get(x);
					String cacheName = ImageUtils.buildCachePath(100, imageItem.tempFileName);
					File f = new File(cacheName);  // delete temp file
					f.delete();
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}
