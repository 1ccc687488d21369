/*
 * Receives the result of an image crop for the article screen, turning the cropped file into a
 * resized upload file and a 480-pixel preview bitmap. In editor mode the image is appended to
 * mImages and an img element is inserted into mEditor by script, and the editor is refreshed 500
 * ms after the script returns. Otherwise the image is appended, or put in the slot named by
 * mReplaceIndex, and the image views are refreshed. On every path the cropped file is deleted and
 * pendingCrop is cleared, including the cancel path.
 */
package com.dralevel.somoim.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import data.TempImage;

import java.io.File;

import util.BitmapUtil;
import util.DialogUtil;
import util.FileUtil;
import util.ImagePicker;
import util.Logger;

// 크롭 결과 콜백
class FCCreateArticleActivity$CropCallback implements ImagePicker.Callback {
    final FCCreateArticleActivity activity;

    FCCreateArticleActivity$CropCallback(FCCreateArticleActivity activity) { this.activity = activity; }

    @Override
    public void onImageCropped(File croppedImageFile) {
        try {
            Uri uri = Uri.fromFile(croppedImageFile);
            long originByteSize = croppedImageFile.length();

            if (activity.isEditorMode()) {
                // The new image goes at the end of the list, and its sequence number is 1-based;
                // with 2 existing images, index 2 and seq 3 give an id of mArticleId followed by
                // "3".
                int img_index = activity.mImages.size();
                int img_seq = (img_index + 1);

                String imageId = activity.mArticleId + img_seq;
                String origin_image_file_name = activity.createImageFileName(0);
                String temp_upload_file_path = BitmapUtil.getTempFilePath(100, origin_image_file_name);

                Logger.trace("mArticleId = " + activity.mArticleId);
                Logger.trace("temp_upload_file_path = " + temp_upload_file_path);

                // A positive return code means the resize failed; the code is shown to the user as
                // CAA plus that number, and nothing is added.
                int rc = ImagePicker.resizeImage(img_seq, uri, originByteSize, temp_upload_file_path, 1250, 1250, 80);
                if (rc > 0) {
                    Logger.failure("#" + img_seq + " 큰 이미지 리사이즈 fail (" + rc + ")");
                    DialogUtil.showMessage(activity.getCurrentActivity(), "이미지 처리중 오류가 발생하였습니다.(CAA" + rc + ")");
                } else {
                    // A null preview ends the method early with code CAA108; the finally block
                    // still deletes the cropped file.
                    Bitmap bitmap = BitmapUtil.decodeBitmap(temp_upload_file_path, 480, 480);
                    if (bitmap == null) {
                        DialogUtil.showMessage(activity.getCurrentActivity(), "이미지 처리중 오류가 발생하였습니다.(CAA108)");
                        return;
                    }
                    File tempFile = new File(temp_upload_file_path);
                    Uri img_src = BitmapUtil.getContentUri(activity.getCurrentActivity(), tempFile);

                    TempImage tempImage = new TempImage();
                    tempImage.uri = uri;
                    tempImage.id = imageId;
                    tempImage.fileName = origin_image_file_name;
                    tempImage.bitmap = bitmap;
                    tempImage.uploadedYn = "N";

                    activity.addImage(img_index, tempImage);
                    activity.mImageChanged = true;

                    // Backslashes are escaped before single quotes so the backslashes added for
                    // quotes are not doubled; it's becomes it\'s, safe inside the single-quoted
                    // script literals below.
                    String safeImageIdJs = imageId.replace("\\", "\\\\").replace("'", "\\'");
                    String safeImgSrcJs = String.valueOf(img_src).replace("\\", "\\\\").replace("'", "\\'");

                    String jsCode =
                            "var img = document.createElement('img');" +
                                    "img.src = '" + safeImgSrcJs + "';" +
                                    "img.setAttribute('style', 'width: 100%; height: auto;');" +
                                    "var imageId ='" + safeImageIdJs + "';" +
                                    "img.setAttribute('id', imageId);" +
                                    "img.setAttribute('onclick', 'onClickImage(this.id)');" +
                                    "document.execCommand('insertHTML', false, '<br>' + img.outerHTML + '<br><br>');";

                    Logger.verbose("jsCode: ", jsCode);

                    // The refresh runs only after the script has finished, and a further 500 ms
                    // later, so onEditorImageInserted and updateEditor see the inserted markup.
                    activity.mEditor.evaluateJavascript(jsCode, result -> {
                        Logger.trace("JavaScript execution completed : " + activity.mEditor.getHtml());

                        // 삽입 완료 후 0.5초 뒤 에디터 갱신
                        new Handler().postDelayed(
                                () -> {
                                    activity.onEditorImageInserted();
                                    activity.updateEditor(activity.mEditor);
                                }, 500);
                    });

                }
            } else {
                int img_index = activity.mImages.size();
                // Replaces in place only when mReplaceIndex falls inside the current list: with 3
                // images, a value of 1 gives index 1 and seq 2, while 5 or -1 appends at index 3.
                if (activity.mReplaceIndex >= 0 && img_index > activity.mReplaceIndex) {
                    img_index = activity.mReplaceIndex;    // 기존 이미지 자리 교체
                }
                int img_seq = (img_index + 1);

                String imageId = activity.mArticleId + img_seq;
                String temp_upload_file_path = BitmapUtil.getTempFilePath(100, imageId);

                Logger.trace("temp_upload_file_path = " + temp_upload_file_path);

                int rc = ImagePicker.resizeImage(img_index, uri, originByteSize, temp_upload_file_path, 1250, 1250, 80);
                if (rc > 0) {
                    Logger.failure("#" + img_index + " 큰 이미지 리사이즈 fail (" + rc + ")");
                    DialogUtil.showMessage(activity.getCurrentActivity(), "이미지 처리중 오류가 발생하였습니다.(CAA" + rc + ")");
                } else {
                    Bitmap bitmap = BitmapUtil.decodeBitmap(temp_upload_file_path, 480, 480);
                    if (bitmap == null) {
                        DialogUtil.showMessage(activity.getCurrentActivity(), "이미지 처리중 오류가 발생하였습니다.(CAA108)");
                        return;
                    }
                    TempImage tempImage = new TempImage();
                    tempImage.uri = uri;
                    tempImage.id = imageId;
                    // Here the file name equals the image id, whereas the editor branch uses the
                    // name from createImageFileName.
                    tempImage.fileName = imageId;
                    tempImage.bitmap = bitmap;
                    tempImage.uploadedYn = "N";

                    activity.addImage(img_index, tempImage);
                    activity.mImageChanged = true;

                    activity.refreshImageViews();
                }
            }
        } catch (Exception e) {
            Logger.failure("CROP : exception = " + e.getMessage());
            DialogUtil.showMessage(activity.getCurrentActivity(), "이미지 처리중 오류가 발생하였습니다.(CAA199): " + e.getMessage());
        } finally {
            // Runs on every exit, including the early returns, so the cropped file never outlives
            // the callback and a new crop can start.
            FileUtil.deleteFile(croppedImageFile);
            activity.pendingCrop = null;
        }
    }

    @Override
    public void onCropCancelled() {
        activity.pendingCrop = null;
    }
}
