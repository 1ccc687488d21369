/*
 * Lets a user pick or shoot a new profile photo, upload it as the member's image, or remove it
 * again. The editor it starts hands back a cropped file through mImageEditorListener, which writes
 * a large and a small copy to temporary slot 100. It then runs saveMyImage on a background dialog
 * task. saveMyImage uploads both copies, reports the new state to the server, updates the my_info
 * row and the in-memory FCMyInfo, and moves the copies into the main image slots. The owning
 * activity must forward onActivityResult and onRequestPermissionsResult here so the current editor
 * receives them.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.data.FCCachedImage;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBCachedImagesHelper;
import com.dralevel.somoim.database.DBMyInfoHelper;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import java.io.File;

import org.json.JSONObject;

public class FCMyImageHelper {
	
	/**
	 * Side in pixels of the square large copy (640). The decode bound and the scaled size both use
	 * it.
	 */
	public static final int MYINFO_BIGIMAGE_WIDTH = 320 * 2;
	public static final int MYINFO_SMALLIMAGE_WIDTH = 120;
	
	private Activity mActivity;
	/**
	 * Copied into each editor when it is created, so set it before calling callAlbumActivity or
	 * callCameraActivity.
	 */
	public boolean mIsInTabbar = false;
	private FCImageEditor mImageEditor;
	private String mErrorCodePrefix = "MIH";
	private FCPermissionHelper mPermissionHelper;
	
	public interface HelperListener {
		public void onComplete();
	}
	
	/**
	 * Receives the editor's outcome. Each path clears mImageEditor so that later activity results
	 * are not forwarded to a finished editor.
	 */
	private FCImageEditor.Listener mImageEditorListener = new FCImageEditor.Listener() {
		@Override
		public void onCanceled() {
			mImageEditor = null;
		}
		
		@Override
		public void onCompleted(File imageFile) {
			try {
				// 이미지 디코딩
				Bitmap bmp = FCImageHelper.decodeFile(imageFile.getPath(), MYINFO_BIGIMAGE_WIDTH, MYINFO_BIGIMAGE_WIDTH);
				// Error codes 121–129 mark which step of the post-crop processing failed;
				// showErrorToast prefixes them with mErrorCodePrefix.
				if (bmp == null) {
					FCLog.eLog("crop : bmp is null");
					showErrorToast(121);
				}
				else {
					// Both copies are scaled to exact squares whatever the decoded aspect ratio
					// is: 640×640 and 120×120.
					Bitmap big_bmp = Bitmap.createScaledBitmap(bmp, MYINFO_BIGIMAGE_WIDTH, MYINFO_BIGIMAGE_WIDTH, true);
					Bitmap small_bmp = Bitmap.createScaledBitmap(bmp, MYINFO_SMALLIMAGE_WIDTH, MYINFO_SMALLIMAGE_WIDTH, true);
					if (big_bmp == null) {
						showErrorToast(122);
					}
					else {
						if (small_bmp != null) {
							if (FCApp.debugMode) {
								FCLog.tLog("big_bmp = "+FCImageHelper.getBitmapInfo(big_bmp));
								FCLog.tLog("small_bmp = "+FCImageHelper.getBitmapInfo(small_bmp));
							}
							// 파일로 저장
							FCImageHelper.saveImage(100, FCMyInfo.myFcid()+'s', small_bmp);
							// Both files must exist in slot 100 before the task starts, because
							// saveMyImage reads them from there by fcid plus 's' or 'b'.
							FCImageHelper.saveImage(100, FCMyInfo.myFcid()+'b', big_bmp);
							// Runs saveMyImage off the UI thread through runMethodOnThread, with a
							// progress dialog from the base task.
							new FCDialogAsyncTask(METHOD_SAVE_MY_IMAGE).execute();
						}
						else {
							showErrorToast(123);
						}
					}
				}
			}
			catch (Exception e) {
				FCLog.eLog("CROP : exception = "+e.getMessage());
				showErrorToast(129);
			}
			finally {
				// The cropped source file is removed on success, failure and exception alike.
				FCFileHelper.deleteFile(imageFile);
				mImageEditor = null;
			}
		}
	};
	
	private HelperListener mListener;
	
	/**
	 * code_prefix replaces the default "MIH", so error text reads, for example, "(XY121)" for a
	 * prefix "XY".
	 */
	public FCMyImageHelper(Activity act, String code_prefix, HelperListener listener) {
		mActivity = act;
		mErrorCodePrefix = code_prefix;
		mListener = listener;
	}
	
	public Activity getActivity() { 
		return mActivity; 
	}
	
	public void callAlbumActivity() {
		try {
			// Each call builds a fresh editor and replaces any earlier one. The trailing 3 is
			// passed through unchanged.
			mImageEditor = new FCImageEditor(getActivity(), mErrorCodePrefix, mImageEditorListener, 3);
			mImageEditor.mIsInTabbar = mIsInTabbar;
			mImageEditor.callAlbumActivity();
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	public void callCameraActivity() {
		try {
			mImageEditor = new FCImageEditor(getActivity(), mErrorCodePrefix, mImageEditorListener, 3);
			mImageEditor.mIsInTabbar = mIsInTabbar;
			mImageEditor.callCameraActivity();
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}	
	}
	
	/**
	 * Gives the result to the current editor if there is one. It returns true whether or not the
	 * editor handled it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mImageEditor != null) {
			if (mImageEditor.onActivityResult(requestCode, resultCode, data)) {
				return true;
			}
		}
		return true;
	}
	
	// thread
	
	private final int METHOD_SAVE_MY_IMAGE = 1;
	
	/**
	 * Called from FCDialogAsyncTask.doInBackground. Only METHOD_SAVE_MY_IMAGE does work, and the
	 * result is true in every case.
	 */
	public boolean runMethodOnThread(int method_code, Object... args) {
		if (method_code == METHOD_SAVE_MY_IMAGE) {
			saveMyImage();
		}
		return true;
	}
	
	/**
	 * Each failure shows a numbered error (3xx) and stops at that step. Steps that already
	 * succeeded stay done.
	 */
	public void saveMyImage() {
		try {
			// 서버와 연결 가능 여부를 체크
			if (!FCServerConnect.isConnectedToNetwork()) {
				showErrorToast(300);
				return;
			}
			FCMyInfo myInfo = FCMyInfo.myInfo();
			String my_fcid = myInfo.fcid;
			// An fcid of "N" is rejected the same way as a null one.
			if ((my_fcid == null)||my_fcid.equals("N")) {
				FCLog.eLog("my fcid error");
				showErrorToast(301);
				return;
			}
			final int max_retry_cnt = 100000;
			// The retry limit is fixed at 100000 for this upload.
			FCS3Connect s3conn = new FCS3Connect(0, max_retry_cnt);
			String small_oid = my_fcid+'s';
			String big_oid = my_fcid+'b';
			String small_path = FCImageHelper.getImagePath(100, small_oid);
			String big_path = FCImageHelper.getImagePath(100, big_oid);
			// s3를 통한 이미지 업로드
			boolean success = s3conn.putObject(1, my_fcid, small_path); // oid = fcid
			// The small image is required. If S3 fails it is sent to the app server instead, and
			// only if both fail does the save stop with 302.
			if (!success) {
				FCLog.eLog("작은 이미지 s3 fail");
				// s3 업로드실패시 fc서버로 업로드
				success = FCS3Connect.sendObjectToServer(1, my_fcid, small_path);
				if (!success) {
					showErrorToast(302);
					return;
				}
			}
			success = s3conn.putObject(2, my_fcid, big_path);
			// A failed large upload is only logged, and saving continues.
			if (!success) {
				FCLog.eLog("큰 이미지 s3 fail");
			}
			// 서버로 이미지 정보 업데이트
			JSONObject json = updateImageToServer("Y");
			// The server answer must carry "t", which becomes image1_time both locally and in the
			// cached-image record.
			if (json == null) {
				FCLog.eLog("fc server fail");
				showErrorToast(304);
				return;
			}
			// my_info_tbl 업데이트 
			int image1_time = json.getInt("t");
			ContentValues cv = new ContentValues();
			cv.put("image", "Y");
			cv.put("image1_time", image1_time);
			// The database row is written before the in-memory FCMyInfo fields, so memory changes
			// only after the row is stored.
			if (!DBMyInfoHelper.updateMyRow(cv)) {
				FCLog.eLog("update my_info table fail");
				showErrorToast(305);
				return;
			}
			myInfo.image = "Y";
			myInfo.image1Time = image1_time;
			// 메인 작은 이미지 저장
			boolean is_ok = FCFileHelper.copyFile(small_path, FCImageHelper.getImagePath(1, my_fcid));
			// The slot-100 copies are deleted only after their copy succeeds. An earlier return
			// leaves them in place.
			if (!is_ok) {
				FCLog.eLog("작은 메인 이미지 png로 저장 fail");
				showErrorToast(306);
				return;
			}
			FCImageHelper.deleteImage(100, small_oid);
			// 메인 큰 이미지 저장
			String main_oid = FCImageHelper.getBigProfileImageName(my_fcid);
			// The large main image is stored under the name from getBigProfileImageName, not under
			// the bare fcid.
			String big_image_path = FCImageHelper.getImagePath(2, main_oid);
			is_ok = FCFileHelper.copyFile(big_path, big_image_path);
			// Failure to copy the large main image is only logged, and the flow continues.
			if (!is_ok) {
				FCLog.eLog("큰 메인 이미지 png로 저장 fail");
			}
			FCImageHelper.deleteImage(100, big_oid);
			// Records the large image as a cached entry that is not deleted, with its image and
			// insert times both set to the server time.
			FCCachedImage cached_img_data = new FCCachedImage();
			cached_img_data.fcid = main_oid;
			cached_img_data.imageTime = image1_time;
			cached_img_data.isDeleted = "N";
			cached_img_data.insertTime = image1_time; 
			DBCachedImagesHelper.addCachedImage(cached_img_data);
			// 첫 프로필 사진 등록 시 한 번만 트래킹
			SharedPreferences pref = FCLocalDataHelper.getSharedPreferences();
			// The "firstMyInfoPhoto" flag makes the page view go out once per install, on the
			// first successful photo save.
			boolean sent = pref.getBoolean("firstMyInfoPhoto",false);
			if (!sent) {
				FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/firstMyInfoPhoto");
				// 플래그를 켠다
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("firstMyInfoPhoto", true);
				editor.commit();
			}
			FCApp.initMyImage();	
			// Both tabs are flagged to rebuild their UI with the new photo.
			FCTabHomeActivity.setShouldRefreshUI(true);
			FCTabSettingActivity.setShouldRefreshUI(true);
			if (mListener != null) {
				mListener.onComplete();
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
			showErrorToast(399);
		}
	}
	
	/**
	 * Clears the photo on the server first. The local row, memory and S3 objects change only when
	 * the server call and the row update both succeed. Any other outcome falls through to the
	 * connection error toast.
	 */
	public void deleteMyImage() {
		try {
			JSONObject json = updateImageToServer("N");
			if (json != null) {
				int now_t = json.getInt("t");
				ContentValues cv = new ContentValues();
				cv.put("image", "N");
				cv.put("image1_time", now_t);
				if (DBMyInfoHelper.updateMyRow(cv)) {
					FCLog.tLog("now_t = "+now_t);
					FCMyInfo mi = FCMyInfo.myInfo();
					mi.image = "N";
					mi.image1Time = now_t;
					// s3 내 이미지 파일 삭제
					deleteMyImageFromS3(json);
					FCApp.initMyImage();
					FCTabHomeActivity.setShouldRefreshUI(true);
					FCTabSettingActivity.setShouldRefreshUI(true);
					if (mListener != null) {
						mListener.onComplete();
					}
					return;
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
		FCToast.showFCConnectionErrorToast(getActivity());
	}
	
	/**
	 * Returns the response object only when the request did not end as finished and resCode is
	 * 100. In every other case, including exceptions, it returns null.
	 */
	public JSONObject updateImageToServer(String has_image) {
		try {  
			JSONObject send_json = FCServerRequest.getDefaultJSON();
			send_json.put("i", has_image);
			FCServerRequest req = FCServerRequest.createRequest("members/update_image", send_json, getActivity());
			FCServerResponse response = FCServerConnect.connect(req);
			if (response.finished) {
				return null;
			}
			if (response.resCode == 100) {
				return response.resObj;
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}
	
	/**
	 * Deletes slot 1 and slot 2 from S3. A local image is removed only if its S3 delete succeeded.
	 */
	public static void deleteMyImageFromS3(JSONObject json_wkid_list) {
		FCLog.tLog("START");
		try {
			FCMyInfo myInfo = FCMyInfo.myInfo();
			String my_fcid = myInfo.fcid;
			FCS3Connect s3conn = new FCS3Connect();
			// 파일 삭제
			boolean success = s3conn.deleteObject(1, my_fcid, json_wkid_list);
			if (success) {
				// imgFile 삭제
				FCImageHelper.deleteImage(1, my_fcid);
			}
			success = s3conn.deleteObject(2, my_fcid, json_wkid_list);
			if (success) {
				// imgFile 삭제
				FCImageHelper.deleteImage(2, my_fcid);
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	public static boolean isGalleryUri(Uri uri) {
		String authority = uri.getAuthority();
		// Only the exact authority "media" matches. A null authority gives false.
		return "media".equals(authority);
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		String authority = uri.getAuthority();
		FCLog.tLog("authority = "+authority);
		// Matches any authority that contains the photos provider string.
		return authority != null && authority.contains("com.google.android.apps.photos.content");
	}
	
	public void showErrorToast(int err_code) {
		// Shows a blocking alert, not a toast, with the code appended, as in "(MIH301)".
		FCAlertDialog.showAlertDialog(getActivity(), "이미지 처리중 오류가 발생하였습니다. ("+mErrorCodePrefix+err_code+")");
	}
	
	public static void showDialog(Activity activity, DialogInterface.OnClickListener onClickListener) {
		FCAlertDialog.showAlertDialog(activity, null, "프로필 사진을 등록해주세요.", onClickListener);
	}
	
	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
		/**
		 * Inner class, so the background work calls back into this helper's state and activity.
		 */
		public FCDialogAsyncTask(int method_code) { super(getActivity(), method_code); }
		@Override protected Boolean doInBackground(Object... args) { return runMethodOnThread(mMethodCode, args); }
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		try {
			// Permission results are dropped when no editor is active.
			if (mImageEditor != null) {
				mImageEditor.onRequestPermissionsResult(requestCode, permissions, grantResults);
			} 
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
}
