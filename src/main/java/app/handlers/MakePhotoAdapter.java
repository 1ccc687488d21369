/*
 * Shows photos as rows of a thumbnail and a check image, and lets the user select up to 10 of them
 * for the photo maker screen. getView binds each row to an item, giving the thumbnail its position
 * as view id and the check image the position plus 30000, and attaches delegating click listeners
 * with codes 0 and 1. toggleSelection maps a view id back to a position, adds or removes the item
 * in the activity's tempImages, flips its selected flag and updates the title counter. count and
 * items are set from outside and must agree, since getCount reports count while getView reads
 * items.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.core.AppContext;
import app.model.PhotoItem;
import app.state.HiddenViewHolderBase;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCMakePhotoActivity;

import java.util.ArrayList;

public final class MakePhotoAdapter extends BaseAdapter {
    public final FCMakePhotoActivity activity;
    /**
     * Holds PhotoItem objects and starts null, so any bind before it is set falls into the catch
     * in getView and returns a hidden view.
     */
    public ArrayList items = null;
    /**
     * Row count reported to the list, kept apart from items.size().
     */
    public int count = 0;

    public MakePhotoAdapter(FCMakePhotoActivity fCMakePhotoActivity) {
        this.activity = fCMakePhotoActivity;
    }

    /**
     * Handles taps on both images of a row, since ids at or above 30000 are shifted back to the
     * position.
     */
    public static void toggleSelection(MakePhotoAdapter makePhotoAdapter, View view) {
        boolean canToggle;
        FCMakePhotoActivity fCMakePhotoActivity = makePhotoAdapter.activity;
        int id = 0;
        try {
            // check images carry the item position offset by 30000 as their id
            id = view.getId();
            // For the check image at position 4 the id is 30004, which becomes 4; the thumbnail at
            // position 4 already has id 4.
            if (id >= 30000) {
                id -= 30000;
            }
            // An id past the end of the current list is ignored.
            if (makePhotoAdapter.items.size() <= id) {
                return;
            }
            PhotoItem photoItem = (PhotoItem) makePhotoAdapter.items.get(id);
            boolean wasSelected = photoItem.selected;
            // Deselecting goes through the activity's removeImage and is always allowed; selecting
            // is refused with a toast once tempImages already holds 10 items.
            if (wasSelected) {
                FCMakePhotoActivity.removeImage(fCMakePhotoActivity, photoItem);
                canToggle = true;
            } else if (fCMakePhotoActivity.tempImages.size() >= 10) {
                PurchaseHelper.showToastOnUi(0, fCMakePhotoActivity, "\uCD5C\uB300 10\uAC1C\uAE4C\uC9C0 \uC120\uD0DD\uAC00\uB2A5\uD569\uB2C8\uB2E4.");
                return;
            } else {
                canToggle = false;
                Context appContext = AppContext.context;
                try {
                    // The add runs while holding the tempImages lock; canToggle stays false if the
                    // add does not happen or throws, which leads to the refusal toast below.
                    synchronized (fCMakePhotoActivity.tempImages) {
                        if (fCMakePhotoActivity.tempImages.size() <= 10) {
                            fCMakePhotoActivity.tempImages.add(photoItem);
                            canToggle = true;
                        } else {
                            SomoimHelper.logError("array max error");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            if (!canToggle) {
                PurchaseHelper.showToastOnUi(0, fCMakePhotoActivity, "\uC774 \uC774\uBBF8\uC9C0\uB294 \uC120\uD0DD\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.");
            } else {
                // The flag is flipped only after the list change, and the check image with id
                // position plus 30000 is looked up on the activity to show the new state.
                photoItem.selected ^= true;
                ((ImageView) fCMakePhotoActivity.findViewById(id + 30000)).setSelected(photoItem.selected);
                // The title gets the current count appended; after a third selection it reads the
                // title followed by "(3/10)".
                fCMakePhotoActivity.setTitleText(fCMakePhotoActivity.title + ("(" + fCMakePhotoActivity.tempImages.size() + "/10)"));
            }
        } catch (Exception e2) {
            SomoimHelper.logException(e2);
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.count;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // Returns the position boxed as an Integer, not the PhotoItem; the photo itself is read
        // from items.
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewPair imageViewPair;
        FCMakePhotoActivity fCMakePhotoActivity = this.activity;
        try {
            // A recycled row keeps its ImageViewPair in the tag, so the two findViewById lookups
            // run only when a row is first inflated.
            if (view == null) {
                imageViewPair = new ImageViewPair();
                view = fCMakePhotoActivity.inflater.inflate(R.layout.item_makephoto, (ViewGroup) null);
                imageViewPair.leftImage = (ImageView) view.findViewById(R.id.thumb_image);
                imageViewPair.rightImage = (ImageView) view.findViewById(R.id.check_image);
                view.setTag(imageViewPair);
            } else {
                imageViewPair = (ImageViewPair) view.getTag();
            }
            PhotoItem photoItem = (PhotoItem) this.items.get(i);
            // Ids are set again on every bind, since a recycled row may now show a different
            // position.
            imageViewPair.leftImage.setId(i);
            fCMakePhotoActivity.imageCache.loadThumbnail(photoItem.mediaId, imageViewPair.leftImage);
            imageViewPair.leftImage.setOnClickListener(new DelegatingClickListener2(this, 0));
            imageViewPair.rightImage.setId(30000 + i);
            imageViewPair.rightImage.setSelected(photoItem.selected);
            imageViewPair.rightImage.setOnClickListener(new DelegatingClickListener2(this, 1));
            return view;
        } catch (Exception e) {
            // Any failure while binding is logged with its position, and a hidden view is returned
            // so the list keeps drawing.
            SomoimHelper.logError("#" + i + " : exception = " + e.getMessage());
            return HiddenViewHolderBase.createHiddenView();
        }
    }
}
