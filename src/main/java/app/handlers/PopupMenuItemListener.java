/*
 * Serves two popup menus, choosing behaviour by action code and reading its data argument as
 * whatever that code expects. Code 0 treats the data as a String[] of category titles for the
 * photo editor; any other code treats it as an Event on the past events screen.
 */
package app.handlers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.base.BaseActivity;
import app.model.Event;
import app.util.PurchaseHelper;

import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final int action;
    public final Cloneable data;

    public final BaseActivity host;

    public PopupMenuItemListener(BaseActivity host, Cloneable data, int action) {
        this.action = action;
        this.host = host;
        this.data = data;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int action = this.action;
        Cloneable cloneable = data;
        BaseActivity baseActivity = host;
        switch (action) {
            case 0:
                FCFeedPhotoEditorActivity fCFeedPhotoEditorActivity = (FCFeedPhotoEditorActivity) baseActivity;
                String[] strArr = (String[]) cloneable;
                // Item id 0 leaves the title as it was; any other id indexes the array directly,
                // so ids must stay within its length.
                if (item.getItemId() != 0) {
                    fCFeedPhotoEditorActivity.categoryViews.titleText.setText(strArr[item.getItemId()]);
                }
                return true;
            default:
                Event eventInfo = (Event) cloneable;
                // Returns true at once; the delete itself happens only if the dialog is confirmed,
                // through DialogActionListener2 action 6.
                PurchaseHelper.showConfirmDialogWithCancel((FCPastEventsActivity) baseActivity, "정모를 삭제하시겠어요?", "정모를 삭제하면 연결된 게시글도 함께 정리돼요.\n기존 게시글을 연동한 경우에는 게시글은 남고 연결만 해제돼요.", new DialogActionListener2((FCPastEventsActivity) baseActivity, 6, eventInfo), null);
                return true;
        }
    }
}
