/*
 * Updates the photo folder screen in one of four modes. Mode 0 shows a warning dialog about
 * posting illegally filmed or youth-harmful material, citing Korean law. Modes 1 and 2 rewrite the
 * progress dialog's message with upload counts, and any other mode refreshes the bottom section
 * adapter. Modes 1 and 2 lock on the progress dialog so their message updates do not overlap.
 */
package app.handlers;

import android.app.ProgressDialog;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;

import app.base.SectionListAdapter;
import app.text.Utils;
import app.ui.BlackContentAlertListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class PhotoFolderRunnable implements Runnable {
    public final int mode;
    public final FCChatSelectPhotoFolderActivity activity;

    public PhotoFolderRunnable(FCChatSelectPhotoFolderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The dialog gets BlackContentAlertListener(4) as its listener and true as the
                // last flag.
                PurchaseHelper.showConfirmDialog(this.activity, "불법촬영물, 청소년유해게시물 사전경고안내", "정보통신망에서 불법촬영물등을 게재할 경우 「전기통신사업법 시행령」 제22조의5제1항에 따른 삭제ㆍ접속차단 등 유통방지에 필요한 조치가 취해지며 「성폭력처벌법」 제14조, 「청소년성처벌법」 제11조에 따라 형사처벌을 받을 수 있습니다.", new BlackContentAlertListener(4), true);
                return;
            case 1:
                try {
                    ProgressDialog progressDialog = this.activity.progressDialog;
                    // A null progress dialog makes this mode do nothing.
                    if (progressDialog != null) {
                        synchronized (progressDialog) {
                            // Shows zero done out of the current selection count; for example, 4
                            // selected photos give "이미지 업로드중(0/4)".
                            this.activity.progressDialog.setMessage("이미지 업로드중(0/" + this.activity.getSelectedCount() + ")");
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 2:
                try {
                    ProgressDialog progressDialog = this.activity.progressDialog;
                    if (progressDialog != null) {
                        synchronized (progressDialog) {
                            int nTotal = this.activity.getSelectedCount();
                            // The shown count is the total minus pendingUploads, clamped at zero.
                            // For example, 5 selected with 2 pending shows 3/5, while 7 pending
                            // gives -2, shown as 0/5.
                            int nRemain = nTotal - this.activity.pendingUploads;
                            if (nRemain < 0) {
                                nRemain = 0;
                            }
                            this.activity.progressDialog.setMessage("이미지 전송중(" + nRemain + "/" + nTotal + ")");
                        }
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    // Errors here are recorded through Utils.appendExceptionMessage with a
                    // "pDialog exception = " prefix instead of SomoimHelper.logException.
                    Utils.appendExceptionMessage(e2, new StringBuilder("pDialog exception = "));
                    return;
                }
            default:
                try {
                    SectionListAdapter bottomAdapter = this.activity.bottomAdapter;
                    // With no bottom adapter, this mode does nothing.
                    if (bottomAdapter != null) {
                        bottomAdapter.refresh();
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
        }
    }
}
