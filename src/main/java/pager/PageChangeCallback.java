package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;

/**
 * Page listener of the photo viewers; kind tells the screen: 2 the album viewer (title and
 * bottom bar follow the page), 3 the chat photo viewer, 4 the comment photo viewer (bottom bar
 * follows the page). Each keeps the shown page in currentIndex.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageChangeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 2: {
                FCShowBigImageActivity activity = (FCShowBigImageActivity) target;
                activity.currentIndex = position;
                activity.updateTitle(position);
                activity.bindPhoto(position);
                return;
            }
            case 3: {
                FCShowChatPhotoActivity activity = (FCShowChatPhotoActivity) target;
                activity.currentIndex = position;
                activity.bindBottomBar(position);
                return;
            }
            case 4: {
                FCShowCommentPhotoActivity activity = (FCShowCommentPhotoActivity) target;
                activity.currentIndex = position;
                activity.bindBottomBar(position);
                return;
            }
            default:
                return;
        }
    }
}
