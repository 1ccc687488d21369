/*
 * Runnable steps for the feed photo folder picker. Mode 0 opens the illegal content warning
 * through PurchaseHelper.showConfirmDialog with a BlackContentAlertListener built with 6. Every
 * other mode refreshes activity.folderAdapter.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;

import app.base.SectionListAdapter;
import app.ui.BlackContentAlertListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

/**
 * Tasks of {@link FCFeedSelectPhotoFolderActivity}: mode 0 shows the illegal content warning,
 * any other mode refreshes the folder adapter.
 */
public final class SelectPhotoFolderTask implements Runnable {

    public final int mode;

    public final FCFeedSelectPhotoFolderActivity activity;

    public SelectPhotoFolderTask(FCFeedSelectPhotoFolderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Same warning text as the photo post screen, but the listener is built with 6
                // instead of 7.
                BlackContentAlertListener blackContentAlertListener = new BlackContentAlertListener(6);
                PurchaseHelper.showConfirmDialog(activity,
                        "불법촬영물, 청소년유해게시물 사전경고안내",
                        "정보통신망에서 불법촬영물등을 게재할 경우 「전기통신사업법 시행령」 제22조의5제1항에 따른 삭제\u318d접속차단 등 유통방지에 필요한 조치가 취해지며 「성폭력처벌법」 제14조, 「청소년성처벌법」 제11조에 따라 형사처벌을 받을 수 있습니다.",
                        blackContentAlertListener, true);
                return;
            }
            default: {
                try {
                    final SectionListAdapter folderAdapter = this.activity.folderAdapter;

                    // The adapter may not exist yet, and then nothing is refreshed; any exception
                    // from refresh is logged.
                    if (folderAdapter != null) {
                        folderAdapter.refresh();
                    }
                } catch (final Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
    }

}
