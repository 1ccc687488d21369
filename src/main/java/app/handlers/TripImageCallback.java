/*
 * onComplete posts a TaskRunnable for this callback to the UI thread, and onFileReady then
 * processes the picked file. A file under 300000 bytes that is not a GIF is copied unchanged to
 * the cache under a name built from SomoimUtil.nowTimeInt(). Larger files and GIFs are loaded
 * through loadScaledBitmap with 1250 by 1250 and saved there instead. A 480 by 480 thumbnail is
 * then loaded, and the new image is placed in the activity's list. Both onFileReady, whatever its
 * outcome, and onCancelled clear the activity's cropTask.
 */
package app.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.base.TaskRunnable;
import app.core.AppContext;
import app.util.CompletionCallback;
import app.util.ImageUtils;
import app.util.PickResultListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCCreateTripActivity;
import gb.TempImage;

import java.io.File;

/**
 * Takes the picked image file, stores a cached full-size copy and a thumbnail, and inserts a
 * TempImage into the trip form.
 */
public final class TripImageCallback implements PickResultListener, CompletionCallback {
    public final FCCreateTripActivity activity;

    public TripImageCallback(FCCreateTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReady(File file) {
        FCCreateTripActivity activity = this.activity;
        try {
            String path = file.getPath();
            long length = file.length();
            boolean isGif = ImageUtils.isGifUri(Uri.fromFile(file));
            if (isGif) {
                SomoimHelper.logError("GIF 이미지 : tempFile = " + Uri.fromFile(file));
            }
            String tempName = "temp_article__ng_article_" + SomoimUtil.nowTimeInt();
            // Example: a 250000-byte JPEG is copied as is, while a 300000-byte JPEG or any GIF
            // goes through the load-and-save branch.
            if (length < 300000 && !isGif) {
                SomoimHelper.formatByteSize(length);
                Context context = AppContext.context;
                if (!SomoimUtil.copyFile(path, ImageUtils.buildCachePath(100, tempName))) {
                    // Each failing step shows its own error code in the toast and returns, and the
                    // finally block still runs.
                    PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(CLA114)");
                    return;
                }
            } else {
                SomoimHelper.formatByteSize(length);
                Context context = AppContext.context;
                Bitmap scaledBitmap = ImageUtils.loadScaledBitmap(path, 1250, 1250);
                if (scaledBitmap == null) {
                    PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(CLA102)");
                    return;
                } else if (!ImageUtils.saveCachedBitmap(100, tempName, scaledBitmap)) {
                    PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(CLA104)");
                    return;
                }
            }
            // The thumbnail is loaded from the original path, not from the cached copy.
            Bitmap thumbnail = ImageUtils.loadScaledBitmap(path, 480, 480);
            if (thumbnail == null) {
                PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(CLA108)");
                return;
            }
            int maxCount = activity.maxImageCount;
            int size = activity.images.size();
            // The slot is the current image count capped at maxImageCount; with 12 images and a
            // maximum of 10, the image goes to slot 10.
            if (size > maxCount) {
                size = maxCount;
            }
            TempImage photoInfo = new TempImage();
            photoInfo.tempFileName = tempName;
            photoInfo.bitmap = thumbnail;
            photoInfo.uploaded = "N";
            activity.setImageAt(size, photoInfo);
            activity.refreshView();
        } catch (Exception e) {
            SomoimHelper.logError("CROP : exception = " + e.getMessage());
            PurchaseHelper.showToastOnUi(0, activity, "이미지 처리중 오류가 발생하였습니다.(CTA199): " + e.getMessage());
        } finally {
            SomoimUtil.deleteFileQuietly(file);
            activity.cropTask = null;
        }
    }

    @Override
    public void onCancelled() {
        this.activity.cropTask = null;
    }

    @Override
    public void onComplete() {
        TaskRunnable runnable = new TaskRunnable(15, this);
        this.activity.runOnUiThread(runnable);
    }
}
