package com.dralevel.somoim.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.util.ImagePicker;
import app.util.PickResultListener;
import gb.TempImage;
import jb.BitmapUtil;
import util.DialogUtil;
import util.Logger;

/**
 * Takes the image picked on the article write screen. The picture is resized to at most 1250 x
 * 1250 into a temp file, and a 480 x 480 copy is kept for display. In the HTML editor it is added
 * after the images already attached and inserted into the text at the caret; otherwise it replaces
 * the image of the selected image button, or is added when no button is selected.
 */
public class ImagePickCallback implements PickResultListener {

	final FCCreateArticleActivity mActivity;

	public ImagePickCallback(FCCreateArticleActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onFileReady(File file) {
		final FCCreateArticleActivity activity = mActivity;
		try {
			Uri uri = Uri.fromFile(file);
			long byteSize = file.length();

			int index = activity.tempImages.size();
			boolean isHtml = activity.isHtmlEditor();
			// A selected button inside the list is replaced. Any other pick is appended.
			if (!isHtml && activity.selectedImageIndex >= 0 && activity.selectedImageIndex < index) {
				index = activity.selectedImageIndex;
			}
			int seq = index + 1;

			final String imageId = activity.articleId + seq;
			String tempFileName = activity.createTempFileName(seq);
			String tempPath = BitmapUtil.getTempImagePath(100, tempFileName);

			int rc = ImagePicker.resizeImageTo(seq, uri, byteSize, tempPath, 1250, 1250);
			// A positive rc is an error code, shown to the user as CAA<rc>.
			if (rc > 0) {
				Logger.failure("#" + seq + " 큰 이미지 리사이즈 fail (" + rc + ")");
				DialogUtil.showMessage(activity, "이미지 처리중 오류가 발생하였습니다.(CAA" + rc + ")");
				return;
			}
			Bitmap bitmap = BitmapUtil.decodeFile(tempPath, 480, 480);
			if (bitmap == null) {
				DialogUtil.showMessage(activity, "이미지 처리중 오류가 발생하였습니다.(CAA108)");
				return;
			}

			TempImage tempImage = new TempImage();
			tempImage.id = imageId;
			tempImage.tempFileName = tempFileName;
			tempImage.bitmap = bitmap;
			tempImage.uploaded = "N";
			tempImage.order = seq;
			activity.setTempImage(index, tempImage);
			activity.isImageChanged = true;

			if (isHtml) {
				// Backslashes are escaped before quotes, so the ones added for quotes are not
				// doubled. Both values end up inside single-quoted JS strings.
				String safeImageId = imageId.replace("\\", "\\\\").replace("'", "\\'");
				String safeSrc = BitmapUtil.getTempImageUri(activity, tempFileName).replace("\\", "\\\\").replace("'", "\\'");
				String js = "var img = document.createElement('img');"
						+ "img.src = '" + safeSrc + "';"
						+ "img.setAttribute('style', 'width: 100%; height: auto;');"
						+ "img.setAttribute('id', '" + safeImageId + "');"
						+ "img.setAttribute('onclick', 'onClickImage(this.id)');"
						+ "document.execCommand('insertHTML', false, '<br>' + img.outerHTML + '<br><br>');";
				activity.richEditor.evaluateJavascript(js, null);
			}
			activity.refreshImageButtons();
		} catch (Exception e) {
			Logger.failure("image pick : exception = " + e.getMessage());
			DialogUtil.showMessage(activity, "이미지 처리중 오류가 발생하였습니다.(CAA199): " + e.getMessage());
		}
	}

	@Override
	public void onCancelled() {
	}
}
