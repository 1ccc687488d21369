/*
 * Runs a pick-then-crop flow: an image comes from the gallery or the camera, is cropped, and the
 * resulting file goes to a Listener. callAlbumActivity or callCameraActivity starts an external
 * activity, and the host passes that activity's result to onActivityResult. onActivityResult then
 * opens the crop screen and, once cropping returns, checks the output file and calls onCompleted
 * or onCanceled. Permission codes 3 and 4 are requested through FCPermissionHelper, and the host
 * must also pass on onRequestPermissionsResult so that mPermissionHelperListener can retry the
 * camera or album call. Between the crop launch and its result, the source URI and the crop output
 * URI are kept in fields.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.view.cropimage.Crop;

import java.io.File;

public class FCImageEditor {

    /**
     * Request codes that onActivityResult switches on, so the host must pass them through
     * unchanged.
     */
    public static final int IMAGE_FROM_ALBUM = 1001;
    public static final int IMAGE_FROM_CAMERA = 1002;
    public static final int IMAGE_CROP = 1003;

    /**
     * When true, permission requests go through FCTabBarActivity.getInstance() instead of
     * mActivity, so that activity has to forward its permission results to this instance.
     */
    public boolean mIsInTabbar = false;

    private Activity mActivity;
    private Listener mListener;

    /**
     * Both values stay 0 unless the constructor sets them, and a crop aspect is applied only when
     * both are above 0.
     */
    private int mAspectX = 0;
    private int mAspectY = 0;

    private FCPermissionHelper mPermissionHelper;

    private String mErrorCodePrefix = "IEH";

    /**
     * Plain file URI of the camera output file, set before capture starts and read back when the
     * camera result arrives, because ACTION_IMAGE_CAPTURE returns no data when EXTRA_OUTPUT is
     * given.
     */
    private Uri mTempImageUriForCamera;

    /**
     * Static, so it is shared by every instance, and the only assignment sets it to true. After
     * one failed crop with permission 3 already granted, every later callAlbumActivity wraps the
     * picker in a chooser.
     */
    private static boolean sShouldChooseApp;

    private MediaScannerConnection mScanner;

    /**
     * Passed to Crop.withFCType and also chooses the aspect ratio in the constructor.
     */
    private int mType;           // from Crop.java -> FCType

    private Uri mSourceImageUri;
    /**
     * Destination of the crop output; the IMAGE_CROP branch reads the result from this path and
     * copies the source here when cropping produced nothing.
     */
    private Uri mTempFileUri;

    public interface Listener {
        void onCompleted(File croppedImageFile);
        void onCanceled();
    }

    /**
     * The type picks the crop aspect: type 2 gives mAspectX=20, mAspectY=9; type 3 gives 1:1; any
     * other type leaves 0:0, so cropping is free-form.
     */
    public FCImageEditor(Activity activity, String errorCodePrefix, Listener listener, int type) {
        mActivity = activity;
        mErrorCodePrefix = errorCodePrefix;
        mListener = listener;
        mType = type;

        if (mType == 2) {         // 20:9
            mAspectX = 20;
            mAspectY = 9;
        }
        else
        if (mType == 3) {         // 1:1
            mAspectX = 1;
            mAspectY = 1;
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Picks from images of the content type; a failure to start is only logged, and the listener
     * is not told.
     */
    public void callAlbumActivity() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            Intent finalIntent;
            if (sShouldChooseApp) {
                Intent chooser = Intent.createChooser(intent, "Somoim");
                finalIntent = chooser;
            }
            else {
                finalIntent = intent;
            }
            getActivity().startActivityForResult(finalIntent, IMAGE_FROM_ALBUM);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void callCameraActivity() {
        try {
            // Below the version FCApp.hasNougat checks for, an alert is shown and nothing starts,
            // without notifying the listener.
            if (!FCApp.hasNougat()) {
                FCAlertDialog.showAlertDialog(getActivity(), "안드로이드 7.0버전 이상에서 사용가능합니다.");
                return;
            }

            // Permission 3 is asked first, then 4, and each request returns early. A grant
            // re-enters this method through mPermissionHelperListener, so the checks chain: grant
            // 3, recheck, request 4, grant 4, recheck, capture. mLoadType=2 makes the code-3 grant
            // come back here rather than to the album.
            if (!FCPermissionHelper.checkSelfPermission(getActivity(), 3)) {
                mLoadType = 2;          // 기기내 이미지파일 권한 -> 카메라 권한 순서
                mPermissionHelper = new FCPermissionHelper(mPermissionHelperListener);
                Activity activity = (mIsInTabbar?FCTabBarActivity.getInstance():getActivity());
                mPermissionHelper.requestPermissions(activity, 3);
                return;
            }
            else
            if (!FCPermissionHelper.checkSelfPermission(getActivity(), 4)) {
                mPermissionHelper = new FCPermissionHelper(mPermissionHelperListener);
                Activity activity = (mIsInTabbar?FCTabBarActivity.getInstance():getActivity());
                mPermissionHelper.requestPermissions(activity, 4);
                return;
            }

            // The file URI is kept for cropping, while the camera app gets a FileProvider content
            // URI for the same file with a read grant.
            File tempUploadFile = File.createTempFile(FCImageHelper.createPictureName(), ".png", getActivity().getExternalFilesDir("Camera")); // Camera 사용
            mTempImageUriForCamera = Uri.fromFile(tempUploadFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.dralevel.somoim.fileprovider", tempUploadFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivityForResult(intent, IMAGE_FROM_CAMERA);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * A null URI shows error 301 and returns without calling the listener. Every crop writes to
     * the same temp_upload path, so a second flow overwrites the first one's output.
     */
    private void callCropImageActivity(Uri imageUri) {
        FCLog.tLog("imageUri = " + imageUri);
        try {
            if (imageUri == null) {
                showErrorToast(301);
                return;
            }

            mSourceImageUri = imageUri;
            File tempUploadFile = new File(FCImageHelper.getImagePath(100, "temp_upload"));
            mTempFileUri = Uri.fromFile(tempUploadFile);

            Crop crop = Crop.of(imageUri, mTempFileUri).withFCType(mType);
            if (mAspectX > 0 && mAspectY > 0) {
                crop.withAspect(mAspectX, mAspectY);
            }

            crop.start(getActivity(), IMAGE_CROP);
        }
        catch (Exception e) {
            FCLog.exLog(e);
            showErrorToast(1999);
            if (mListener != null) {
                mListener.onCanceled();
            }
        }
    }

    /**
     * Returns true for the three known request codes. Any other code, and an exception caught in
     * the album or camera branch, falls through to the end, where onCanceled is called and false
     * is returned.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent result) {
        try {
            switch (requestCode) {
                // 이미지선택 하러가기
                case IMAGE_FROM_ALBUM: {
                    try {
                        // 0 is Activity.RESULT_CANCELED.
                        if (resultCode == 0) {
                            FCLog.tLog("select album cancel");
                            if (mListener != null) {
                                mListener.onCanceled();
                            }
                            return true;        //next_for_external
                        }
                        if (result == null) {
                            showErrorToast(90);
                            if (mListener != null) {
                                mListener.onCanceled();
                            }
                            return true;        //next_for_external
                        }
                        if (result.getData() == null) {
                            if (mListener != null) {
                                mListener.onCanceled();
                            }
                            showErrorToast(91);
                            return true;        //next_for_external
                        }
                        callCropImageActivity(result.getData());
                        return true;
                    }
                    catch (Exception e) {
                        FCLog.exLog(e);
                        showErrorToast(1999);
                    }
                } break;

                // 카메라 촬영 하러가기
                case IMAGE_FROM_CAMERA: {
                    try {
                        if (resultCode == 0) {
                            FCLog.tLog("select camera cancel");
                            if (mListener != null) {
                                mListener.onCanceled();
                            }
                            return true;        //next_for_external
                        }
                        // Uses the file created before capture, since the camera result carries no
                        // image URI.
                        callCropImageActivity(mTempImageUriForCamera);
                        return true;
                    }
                    catch (Exception e) {
                        FCLog.exLog(e);
                        showErrorToast(1999);
                    }
                } break;

                // 이미지 자르기 결과
                case IMAGE_CROP: {
                    if (resultCode == 0) {
                        try {
                            FCLog.tLog("crop cancel");
                            if (mListener != null) {
                                mListener.onCanceled();
                            }
                            return true;        //next_for_external
                        }
                        catch (Exception e) {
                            FCLog.exLog(e);
                            showErrorToast(1999);
                            break;
                        }
                    }
                    File croppedImageFile = null;
                    try {
                        croppedImageFile = new File(mTempFileUri.getPath());
                        boolean is_temp_file_exist = false;
                        if (croppedImageFile.exists() && croppedImageFile.length() > 0) {
                            is_temp_file_exist = true;
                        }
                        if (FCApp.debugMode) {
                            FCLog.tLog("#111 is_temp_file_exist = " + is_temp_file_exist + ", file size = " + croppedImageFile.length());
                        }
                        // 크롭 결과 파일이 없거나 resultCode == 504 이면 원본 파일을 복사해서 사용한다.
                        if (resultCode == 504 || is_temp_file_exist == false) {
                            FCLog.dLog("use source file : " + mSourceImageUri);
                            // Falls back to copying the original picked image into the crop output
                            // path when cropping left no non-empty file or returned 504.
                            FCFileHelper.copyFile(getActivity(), mSourceImageUri, croppedImageFile);
                        }
                        // Checked again because the copy itself may fail or produce an empty file.
                        is_temp_file_exist = false;
                        if (croppedImageFile.exists() && croppedImageFile.length() > 0) {
                            is_temp_file_exist = true;
                        }
                        if (FCApp.debugMode) {
                            FCLog.tLog("#222 is_temp_file_exist = " + is_temp_file_exist + ", file size = " + croppedImageFile.length());
                        }
                        if (is_temp_file_exist) {
                            if (mListener != null) {
                                // The file is deleted in the finally block as soon as this call
                                // returns, so the listener has to read or copy it inside
                                // onCompleted.
                                mListener.onCompleted(croppedImageFile);
                            }
                            return true;
                        }
                        else {
                            // Still no file: without permission 3, it is requested with
                            // mLoadType=1, so a grant reopens the album even if the image came
                            // from the camera, and the listener is not notified on this path. With
                            // the permission held, the chooser flag is set, error 101 is shown and
                            // the flow is canceled.
                            if (!FCPermissionHelper.checkSelfPermission(getActivity(), 3)) {
                                mLoadType = 1;
                                mPermissionHelper = new FCPermissionHelper(mPermissionHelperListener);
                                Activity activity = (mIsInTabbar?FCTabBarActivity.getInstance():getActivity());
                                mPermissionHelper.requestPermissions(activity, 3);
                            }
                            else {
                                sShouldChooseApp = true;
                                showErrorToast(101);
                                if (mListener != null) {
                                    mListener.onCanceled();
                                }
                            }
                        }
                    }
                    catch(Exception e) {
                        FCLog.eLog("CROP : exception = " + e.getMessage());
                        if (mListener != null) {
                            mListener.onCanceled();
                        }
                        showErrorToast(199);
                    } finally {
                        // Runs on every path through this block, including the successful return
                        // right after onCompleted.
                        FCFileHelper.deleteFile(croppedImageFile);      // croppedImageFile을 반드시삭제한다.
                    }
                    return true;
                }

                default: {
                    break;
                }
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
            showErrorToast(1999);
        }
        if (mListener != null) {
            mListener.onCanceled();
        }
        return false;
    }

    /**
     * The message ends with the prefix and the code, e.g. prefix IEH with code 301 gives (IEH301).
     */
    public void showErrorToast(int errorCode) {
        FCToast.showFCToast(getActivity(), "이미지 처리중 오류가 발생하였습니다.(" + mErrorCodePrefix + errorCode + ")");
    }

    /**
     * Decides where a code-3 grant resumes: 2 restarts the camera, and any other value opens the
     * album.
     */
    private int mLoadType;
    /**
     * Does nothing unless a permission request is pending, because mPermissionHelper is created
     * only when a request is made.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (mPermissionHelper != null) {
                mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private FCPermissionHelper.HelperListener mPermissionHelperListener = new FCPermissionHelper.HelperListener() {
        @Override
        public void onRequestPermissionsResult(int requestCode, boolean granted) {
            if (granted) {
                // The helper is dropped only on a grant. A denial leaves it set and triggers no
                // retry and no listener call.
                mPermissionHelper = null;
            }
            switch (requestCode) {
                case 3: {
                    if (granted) {
                        if (mLoadType == 2) {           // FILE_STORAGE -> CAMERA (2)
                            callCameraActivity();
                        }
                        else {
                            callAlbumActivity();
                        }
                    }
                } break;

                case 4: {
                    if (granted) {
                        callCameraActivity();
                    }
                } break;
            }
        }
    };
}
