package app.handlers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;

/**
 * The photo editor's pager: one FeedPhotoEditorFragment page per photo, taken from the activity's
 * photoFragments. itemCount is read when the adapter is made and again by PhotoEditorTask after the
 * activity rebuilds its fragments, so it stays in step with the list only through those updates.
 */
public final class PhotoPagerAdapter extends FragmentStateAdapter {
    public final FCFeedPhotoEditorActivity activity;
    public int itemCount;

    public PhotoPagerAdapter(FCFeedPhotoEditorActivity activity, FragmentActivity host) {
        super(host);
        this.activity = activity;
        this.itemCount = activity.photoFragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return activity.getFragment(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
