/*
 * Deferred UI task for the comment photo picker, chosen by kind. Kind 0 shows the illegal-content
 * warning dialog, kinds 1 and 2 rewrite the progress dialog text for uploading and sending, and
 * any other kind refreshes the selected-photo adapter. The counts come from the activity's
 * getSelectedCount and pendingUploads at run time.
 */
package app.handlers;

import android.app.ProgressDialog;

import app.base.SectionListAdapter;
import app.ui.BlackContentAlertListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import app.text.Utils;

public final class UploadProgressRunnable implements Runnable {

    /**
     * 액티비티 참조
     */
    public final FCCommentSelectPhotoFolderActivity activity;

    public final int kind;

    public UploadProgressRunnable(final FCCommentSelectPhotoFolderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final FCCommentSelectPhotoFolderActivity activity = this.activity;

        switch (this.kind) {
            case 0:
                PurchaseHelper.showConfirmDialog(activity, "불법촬영물, 청소년유해게시물 사전경고안내",
                        "정보통신망에서 불법촬영물등을 게재할 경우 「전기통신사업법 시행령」 제22조의5제1항에 따른 삭제ㆍ접속차단 등 유통방지에 필요한 조치가 취해지며 「성폭력처벌법」 제14조, 「청소년성처벌법」 제11조에 따라 형사처벌을 받을 수 있습니다.", new BlackContentAlertListener(5), true);
                break;
            case 1:
                try {
                    ProgressDialog progressDialog = activity.progressDialog;

                    if (progressDialog != null) {
                        // The message is updated while holding the dialog object's lock, so it
                        // does not interleave with other code that synchronizes on the same
                        // dialog.
                        synchronized (progressDialog) {
                            int selectedCount = activity.getSelectedCount();
                            // The upload message always starts at 0 of the selected count; for
                            // example, four photos give "이미지 업로드중(0/4)".
                            activity.progressDialog.setMessage("이미지 업로드중(0/" + selectedCount + ")");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                break;
            case 2:
                try {
                    ProgressDialog progressDialog = activity.progressDialog;

                    if (progressDialog != null) {
                        synchronized (progressDialog) {
                            int selectedCount = activity.getSelectedCount();
                            // The finished count is the selected count minus the uploads still
                            // pending, floored at 0. With 5 selected and 2 pending the text shows
                            // 3/5; with 7 pending it shows 0/5 instead of a negative number.
                            int i = (selectedCount - activity.pendingUploads);

                            if (i < 0) {
                                i = 0;
                            }

                            activity.progressDialog.setMessage("이미지 전송중(" + i + "/" + selectedCount + ")");
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("pDialog exception = "));
                }
                break;
            default: {
                try {
                    SectionListAdapter adapter = activity.selectedPhotoAdapter;

                    // A null adapter skips the refresh.
                    if (adapter != null) {
                        adapter.refresh();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
