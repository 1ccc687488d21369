/*
 * Runnable steps for a photo post screen. Mode 0 shows the illegal content warning with a
 * BlackContentAlertListener, and the other modes write the upload count into host.progressDialog.
 * Both progress modes do nothing while the dialog is null, and pass any exception, prefixed, to
 * Utils.appendExceptionMessage.
 */
package app.handlers;

import android.app.ProgressDialog;

import com.dralevel.somoim.ui.FCMakePhotoActivity;

import app.text.Utils;
import app.ui.BlackContentAlertListener;
import app.util.PurchaseHelper;

/**
 * Tasks of {@link FCMakePhotoActivity}: the illegal content warning and the upload progress text.
 */
public final class MakePhotoTask implements Runnable {

    /** 0 shows the warning dialog, 1 shows the upload progress at zero, any other value shows the current upload progress. */
    public final int mode;

    public final FCMakePhotoActivity activity;

    public MakePhotoTask(FCMakePhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FCMakePhotoActivity host = activity;

        switch (mode) {
            case 0: {
                BlackContentAlertListener listener = new BlackContentAlertListener(7);
                PurchaseHelper.showConfirmDialog(host,
                        "불법촬영물, 청소년유해게시물 사전경고안내",
                        "정보통신망에서 불법촬영물등을 게재할 경우 「전기통신사업법 시행령」 제22조의5제1항에 따른 삭제\u318d접속차단 등 유통방지에 필요한 조치가 취해지며 「성폭력처벌법」 제14조, 「청소년성처벌법」 제11조에 따라 형사처벌을 받을 수 있습니다.",
                        listener, true);
                return;
            }

            case 1: {
                try {
                    ProgressDialog pd = host.progressDialog;
                    if (pd != null) {
                        // The dialog's monitor is held while the totals are read and the message
                        // set, so code locking the same dialog cannot interleave with this update.
                        synchronized (pd) {
                            int total = host.tempImages.size();
                            // Shows 0 of the total whatever pendingUploads holds.
                            host.progressDialog.setMessage("이미지 업로드중(0/" + total + ")");
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("pDialog exception = "));
                }
                return;
            }

            default: {
                try {
                    ProgressDialog pd = host.progressDialog;
                    if (pd != null) {
                        synchronized (pd) {
                            int total = host.tempImages.size();
                            // The uploaded count is total minus pendingUploads. Example: 5 images
                            // with 2 pending show "(3/5)"; 7 pending give -2, shown as "(0/5)".
                            int uploading = total - host.pendingUploads;
                            // Never show a negative count.
                            int uploaded = (uploading < 0) ? 0 : uploading;
                            host.progressDialog.setMessage("이미지 업로드중(" + uploaded + "/" + total + ")");
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("pDialog exception = "));
                }
                return;
            }
        }
    }

}
