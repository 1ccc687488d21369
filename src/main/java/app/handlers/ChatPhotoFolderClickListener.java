/*
 * Routes clicks on the chat photo folder picker to one of three actions, chosen by the code given
 * at construction. Every click works on the same activity that was passed in then. Code 0, and any
 * value other than 1 or 2, starts sending through the activity's static startSend; code 1 toggles
 * the grid and code 2 closes the screen.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;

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
                // The title shows or hides the photo grid over the folder list, as on the comment
                // photo picker.
                if (fCChatSelectPhotoFolderActivity.mainGridRecyclerView != null) {
                    View grid = fCChatSelectPhotoFolderActivity.mainGridRecyclerView;
                    grid.setVisibility(grid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                return;
            case 2:
                // Cancel closes the picker.
                fCChatSelectPhotoFolderActivity.finish();
                return;
            default:
                FCChatSelectPhotoFolderActivity.startSend(fCChatSelectPhotoFolderActivity);
                return;
        }
    }
}
