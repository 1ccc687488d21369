/*
 * Runs one background job on an owner chosen by mode while a progress dialog is open. The
 * constructors chain down to the ProgressDialog form, most of them through LoadingDialog.create,
 * and each sets mode and target after chaining. Modes 0 to 4 hand taskId and params to the owner.
 * Any other mode treats target as a SplashController and uploads the profile image (taskId 1) or
 * the background image (taskId 2). Outcomes are reported through showImageError codes and the
 * completion callback, and doInBackground returns true on every path.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;

import org.json.JSONObject;

import app.base.BaseActivity;
import app.base.BaseTask;
import app.base.RecyclerFragment;
import app.core.AppContext;
import app.db.CachedImagesDbHelper;
import app.db.MyInfoDbHelper;
import app.model.ImageRecord;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.permission.SplashController;
import app.tasks.ImageTransferHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.CompletionCallback;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.ProfileTabFragment;

/**
 * Runs one background job for an owner object chosen by mode: 0 DialogBase, 1 TodayEventPopup, 2
 * TodayEventPopup2, 3 BaseActivity, 4 RecyclerFragment, 5 SplashController. Any dialog passed in is
 * shown before the job and closed after it.
 */
public final class ProfileImageUploadTask extends BaseTask {

	/**
	 * May be null. The dismiss calls check for null before closing it.
	 */
	public final ProgressDialog progressDialog;
	/**
	 * Defaults to 0. The owner constructors overwrite it after chaining, while the ProgressDialog
	 * and Context forms leave it at 0 with no target.
	 */
	public int mode = 0;
	public Object target;
	
	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		try {
			Dialog d = this.progressDialog;
			if(d != null) {
				d.dismiss();
			}
			d.show();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onPostExecute(final Object pResultOK) {
		super.onPostExecute(pResultOK);
		try {
			Dialog d = this.progressDialog;
			if(d != null) {
				d.dismiss();
			}
		}
		catch(Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final void onCancelled(){
		super.onCancelled();
		try {
			Dialog d = this.progressDialog;
			if(d != null) {
				d.dismiss();
			}
		}
		catch(Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * 넘겨받은 ProgressDialog가 null이 아니면
	 * onPreExecute, onPostExecute, onCancelled에서 dialog를 관리한다.
	 */
	public ProfileImageUploadTask(final ProgressDialog dialog, final int action) {
		super(action);
		this.progressDialog = dialog;
	}

	/**
	 * DialogBase 모드.
	 */
	public ProfileImageUploadTask(final DialogBase dialog) {
		this((Activity)dialog.activity, 1, false);
		this.target = dialog;
		mode = 0;
	}

	public ProfileImageUploadTask(final DialogBase dialog, final int taskid) {
		this((Activity)dialog.activity, taskid, true);
		mode = 0;
		this.target = dialog;
	}

	/**
	 * Fragment mode.
	 */
	public ProfileImageUploadTask(final RecyclerFragment ctrl, final int action, final boolean showLoadingIcon) {
		this(ctrl.getActivity(), action, showLoadingIcon);
		mode = 4;
		this.target = ctrl;
	}

	// ==============================================================
	// 아래는 BaseActivity mode
	public ProfileImageUploadTask(final BaseActivity activity, final int action, final boolean showLoadingIcon) {
		this(activity.asActivity(), action, showLoadingIcon);
		mode = 3;
		this.target = activity;
	}

	/**
	 * Uses the caller's dialog as it is instead of creating a LoadingDialog.
	 */
	public ProfileImageUploadTask(final BaseActivity activity, final ProgressDialog dialog, final int action) {
		this(dialog, action);
		mode = 3;
		this.target = activity;
	}
	
	/**
	 * Context로부터 LoadingDialog를 만들어 사용한다.
	 */
	public ProfileImageUploadTask(final Context context, final int action, final boolean showLoadingIcon) {
		this(LoadingDialog.create(context, showLoadingIcon), action);
	}

	/**
	 * TodayEventPopup2 모드.
	 */
	public ProfileImageUploadTask(final TodayEventPopup2 gService, final int action) {
		this(gService.fragmentActivity, action, true);
		mode = 2;
		this.target = gService;
	}

	public ProfileImageUploadTask(final TodayEventPopup gService, final int action) {
		this(gService.activity, action, true);
		mode = 1;
		this.target = gService;
	}

	public ProfileImageUploadTask(final SplashController gService, final int action) {
		this((Activity)gService.activity, action, true);
		mode = 5;
		this.target = gService;
	}

	/**
	 * mode 마다 대상 객체의 작업을 taskId로 수행.
	 */
	@Override
	public final Boolean doInBackground(final Object[] params) {
		switch (mode) {
		case 0:
			((DialogBase)target).onCodeChanged(taskId);
			return true;
		case 1:
			TodayEventPopup.submitEvent((TodayEventPopup)target, taskId, params);
			return true;
		case 2:
			TodayEventPopup2.runAction((TodayEventPopup2)target, taskId, params);
			return true;
		case 3:
			BaseActivity ctrl = (BaseActivity)target;
			ctrl.runTask(taskId, params);
			return true;
		case 4:
			((RecyclerFragment)target).onTask(taskId, params);
			return true;
		}

		// Reached for mode 5 and for any unmatched mode; target must then be a SplashController.
		final SplashController gService = (SplashController)target;
		final int taskId = this.taskId;
		// Optional. It is called only after a task finishes all its steps without reporting an
		// error code.
		final CompletionCallback callback = (CompletionCallback)gService.completion;

		// 프로필 이미지 업로드
		if(taskId == 1) {
			try {
				// 네트워크 두절시
				if(!ApiClient.isNetworkAvailable()) {
					// The profile path uses codes 300 to 306, plus 399 for any exception. Each
					// code ends the task, but the task still returns true.
					gService.showImageError(300); return true;
				}
				// 값 세팅 - 기본 프로필 이미지
				UserInfo myInfo = UserInfo.getInstance();
				String my_fcid = myInfo.fcid;
				if(my_fcid == null || my_fcid.equals("N")) {
					SomoimHelper.logError("my fcid error");
					gService.showImageError(301); return true;
				}
				// The working files for the large image and the small main image sit under cache
				// kind 100. Both are deleted at the end, once the small image has been copied.
				final String oldImageFcid = UserProfile2.appendSuffix(my_fcid);
				final String controlPicPath = ImageUtils.buildCachePath(100, oldImageFcid);
				String mainImageCacheFcid = my_fcid;  // 원본.
				String mainImagePicPath = ImageUtils.buildCachePath(100, mainImageCacheFcid);
				ImageTransferHelper imageTransfer = new ImageTransferHelper(7);
				// 이미지 업로드 - 메인 이미지 추가
				if(!ImageTransferHelper.uploadFile(mainImageCacheFcid, 1, mainImagePicPath)) {
					// The first upload failed, so the uploadImageFile fallback decides whether the
					// task continues or stops with 302.
					SomoimHelper.logError("스몰 이미지 s3 fail");
		
				    // fc 서버로 이미지를 올림
			        if(ImageTransferHelper.uploadImageFile(mainImageCacheFcid, 1, mainImagePicPath)) {
						Context context = AppContext.context;
			        }
			        else {
			        	SomoimHelper.logError("스몰 이미지 fc_server fail");
						gService.showImageError(302);
			        	return true;
			        }
				}
				// 이미지 업로드 - 리사이즈 이미지 추가 - 추가 실패시 미처리
				ImageUtils.uploadResizedImages(0, imageTransfer, controlPicPath, 1, my_fcid + "m",  my_fcid + "n", 120, my_fcid + "t", 60);
				// 이미지 업로드 - 대형 프로필 사진 추가
				String newImageFcid = UserProfile2.appendSuffix(my_fcid);
				if(!ImageTransferHelper.uploadFile(newImageFcid, 2, controlPicPath)) {
					SomoimHelper.logError("라지 이미지 s3 fail");
					PurchaseHelper.logNonFatal(ImageTransferHelper.buildConnectionError(2, my_fcid));
		
				    // fc 서버로 이미지를 올림
					if(!ImageTransferHelper.uploadImageFile(newImageFcid, 2, controlPicPath)) {
						SomoimHelper.logError("라지 이미지 fc_server fail");
					}
					else {
						Context context = AppContext.context;
					}
				}
				// fc 서버에 업로드 알림
				final JSONObject json = gService.requestImageUpdate("Y");
				// The reply's t field becomes the image time stored below. A null reply stops the
				// task with 304.
				if(json == null) {
					SomoimHelper.logError("fc server fail");
					gService.showImageError(304); return true;
				}
				final int nTime = json.getInt("t");
				// my_info table 값 변경
				ContentValues values = new ContentValues();
				values.put("image", "Y");
				values.put("image1_time", nTime);
				// The database row is written first, and the in-memory UserInfo is updated only
				// after that write succeeds. This way the memory copy never runs ahead of the
				// database.
				boolean isUpdateOK = MyInfoDbHelper.updateMyInfo(values);
				if(!isUpdateOK) {
					SomoimHelper.logError("update my_info table fail");
					gService.showImageError(305); return true;
				}
				else {
					myInfo.image = "Y"; myInfo.image1Time = nTime;
				}
				// 작은 메인 이미지를 png로 저장
				if(!SomoimUtil.copyFile(mainImagePicPath, ImageUtils.buildCachePath(1, mainImageCacheFcid))) {
					// A failed copy to cache kind 1 stops the task with 306. By this point the
					// server and the database already hold the new image.
					SomoimHelper.logError("작은 메인 이미지 png로 저장 fail");
					gService.showImageError(306); return true;
				}
				// 불필요 캐시 삭제
				ImageUtils.deleteCachedImage(100, oldImageFcid);
				ImageUtils.deleteCachedImage(100, mainImageCacheFcid);
				// 최초 사진 등록 표시
				SharedPreferences pref = SomoimUtil.getPrefs();
				// Set once, the first time a profile photo upload completes; later uploads leave
				// it true.
				boolean isFirstPhoto = pref.getBoolean("firstMyInfoPhoto", false/* default */);
				if(!isFirstPhoto) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("firstMyInfoPhoto", true).commit();
				}
				// 프로필 변경 알림
				AppContext.notifyProfileChanged();
				// need refresh
				FCTabSettingActivity.needsRefresh = true;
				FCTabProfileActivity.needsRefresh = true;
				ProfileTabFragment.pendingReload = true;
		
				// callback
				if(callback != null) {
					callback.onComplete();
				}
			}
			catch(Exception e) {
				SomoimHelper.logException(e); gService.showImageError(399);
			}
			return true;
		}
		// 배경 이미지 업로드
		else if(taskId == 2) {
			try {
				// 값 세팅 - 배경 이미지
				JSONObject json;
				UserInfo myInfo = UserInfo.getInstance();
				String my_fcid = myInfo.fcid;
				// The background path uses codes 401, 403 and 404, plus 399 for any exception. It
				// makes one upload with no fallback.
				if(my_fcid == null || my_fcid.equals("N")) {
					SomoimHelper.logError("my fcid error");
					gService.showImageError(401); return true;
				}
				// The bg suffix keeps the background image apart from the profile image files of
				// the same fcid.
				String controlPicFcid = my_fcid + "bg";
				String controlPicPath = ImageUtils.buildCachePath(100, controlPicFcid);
				if(!ImageTransferHelper.uploadFile(controlPicFcid, 120, controlPicPath)) {
					SomoimHelper.logError("큰 이미지 s3 fail");
					gService.showImageError(403); return true;
				}
		
				// fc 서버에게 업로드를 통지함
				try {
					JSONObject body = ApiRequest.buildDeviceParams();
					body.put("i", "Y"); body.put("utb", "Y");
					final ApiResponse _result1 = ApiClient.performRequest(ApiRequest.create("members/update_bg_image", body, (Activity)gService.activity));
					// A transport error or any result code other than 100 counts as failure. So
					// does an exception while building or sending the request. Each of these gives
					// 404.
					json = _result1.hasError || (_result1.resultCode != 100) ? null : _result1.resultJson;
				} catch (Exception e) {
					SomoimHelper.logException(e); json = null;
				}
				if(json == null) {
					SomoimHelper.logError("fc server fail");
					gService.showImageError(404); return true;
				}
				final int nTime = json.getInt("t");

				// my_info table에 변경값 넣음
				ContentValues values = new ContentValues();
				values.put("image2_time", nTime);
				// Unlike the profile path, neither this update's result nor the copy below stops
				// the task.
				MyInfoDbHelper.updateMyInfo(values);
				// UserInfo에 변경값 넣음
				myInfo.image2Time = nTime;
				// png로 저장
				SomoimUtil.copyFile(controlPicPath, ImageUtils.buildCachePath(120, controlPicFcid));
				// 임시 캐시 삭제
				ImageUtils.deleteCachedImage(100, controlPicFcid);
				// 캐시 db 갱신
				ImageRecord cacheItem = new ImageRecord();
				cacheItem.fcId = controlPicFcid;
				// The cache record uses the server time t as both its image time and its insert
				// time.
				cacheItem.imageTime = nTime; cacheItem.isDeleted = "N"; cacheItem.insertTime = nTime;
				CachedImagesDbHelper.insertCachedImage(cacheItem);
				// 최초 배경 사진 등록 표시
				SharedPreferences pref = SomoimUtil.getPrefs();
				boolean isFirstPhoto = pref.getBoolean("firstMyBgPhoto", false/* default */);
				if(!isFirstPhoto) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("firstMyBgPhoto", true).commit();
				}
				// need refresh
				FCTabSettingActivity.needsRefresh = true;
				FCTabProfileActivity.needsRefresh = true;
				ProfileTabFragment.pendingReload = true;
				// callback
				if(callback != null) {
					callback.onComplete();
				}
			}
			catch(Exception e) {
				SomoimHelper.logException(e); gService.showImageError(399);
			}
			return true;
		}

		// Any other taskId does nothing.
		return true;
	}
	
}
