/*
 * Handles clicks in the photo editor's adapter: type 0 moves the editor to the photo index stored
 * in the clicked view's tag, and any other type opens the photo folder picker. Before the picker
 * opens, the fragment for the current pager page saves its view locations, the editor sets
 * isClickMoreSelect, and the current photo list is put into the intent when it is non-null.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;

import java.util.ArrayList;

public final class PhotoEditorClickListener2 implements View.OnClickListener {
    public final ScreenAdapter owner;
    public final int type;

    public PhotoEditorClickListener2(ScreenAdapter screenAdapter, int i) {
        this.type = i;
        this.owner = screenAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The tag must be an Integer; any other tag fails the cast, and a null tag fails
                // on intValue.
                FCFeedPhotoEditorActivity.moveToPhoto((FCFeedPhotoEditorActivity) this.owner.activity, ((Integer) view.getTag()).intValue());
                return;
            default:
                FCFeedPhotoEditorActivity fCFeedPhotoEditorActivity = (FCFeedPhotoEditorActivity) this.owner.activity;
                int i = FCFeedPhotoEditorActivity.NONE;
                FeedPhotoEditorFragment fragment = fCFeedPhotoEditorActivity.getFragment(fCFeedPhotoEditorActivity.viewPager.getCurrentItem());
                // No fragment for the current page simply skips saving view locations; the picker
                // still opens.
                if (fragment != null) {
                    fragment.saveViewLocations();
                }
                fCFeedPhotoEditorActivity.isClickMoreSelect = true;
                ArrayList arrayList = fCFeedPhotoEditorActivity.feedPhotos;
                Intent intent = new Intent(fCFeedPhotoEditorActivity, FCFeedSelectPhotoFolderActivity.class);
                if (arrayList != null) {
                    intent.putParcelableArrayListExtra("feedPhotos", arrayList);
                }
                fCFeedPhotoEditorActivity.launch(intent);
                return;
        }
    }
}
