package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;

/**
 * Action 0 and any unlisted action both behave as a back click.
 */
public final class ChatPhotoFolderClickListener implements View.OnClickListener {
    public final int action;
    public final FCChatSelectPhotoFolderActivity activity;

    public ChatPhotoFolderClickListener(FCChatSelectPhotoFolderActivity fCChatSelectPhotoFolderActivity, int i) {
        this.action = i;
        this.activity = fCChatSelectPhotoFolderActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        FCChatSelectPhotoFolderActivity fCChatSelectPhotoFolderActivity = this.activity;
        switch (i) {
            case 0:
                FCChatSelectPhotoFolderActivity.startSend(fCChatSelectPhotoFolderActivity);
                return;
            case 1:
                // Actions 1 and 2 call instance methods, while the send handler is static and
                // takes the activity as its argument.
                fCChatSelectPhotoFolderActivity.handleDoneClick();
                return;
            case 2:
                fCChatSelectPhotoFolderActivity.handleFolderClick();
                return;
            default:
                FCChatSelectPhotoFolderActivity.startSend(fCChatSelectPhotoFolderActivity);
                return;
        }
    }
}
