/*
 * Resolves views for a grid of up to ten picture layouts in a row built on BaseArticleViewHolder.
 * initViews is empty here, and findPhotoViews is what fills the photoHolder fields and the
 * photoHolders list. It finds photo_layout_1 through photo_layout_10 and wraps each in a
 * ChatItemViewHolder whose image fields are filled from picture_image1 upward, with the n-th
 * layout getting n images. The ten holders are then collected in photoHolders in the same order,
 * so index k holds the layout with k+1 images.
 */
package app.state;

import android.widget.TextView;
import app.ui.ChatItemViewHolder;

import android.view.View;

import com.dralevel.somoim.R;

import java.util.ArrayList;

public final class PhotosViewHolder extends BaseArticleViewHolder {

    public ChatItemViewHolder photoHolder1;
    public ChatItemViewHolder photoHolder2;
    public ChatItemViewHolder photoHolder3;
    public ChatItemViewHolder photoHolder4;
    public ChatItemViewHolder photoHolder5;
    public ChatItemViewHolder photoHolder6;
    public ChatItemViewHolder photoHolder7;
    public ChatItemViewHolder photoHolder8;
    public ChatItemViewHolder photoHolder9;
    public ChatItemViewHolder photoHolder10;

    /**
     * Filled by findPhotoViews with photoHolder1 through photoHolder10 in order; it is replaced by
     * a new list on each call.
     */
    public ArrayList photoHolders;

    /**
     * Intentionally empty: building the holder resolves no views, and the grid views are looked up
     * only when findPhotoViews runs.
     */
    @Override
    public final void initViews() {
    }

    /**
     * Each layout n fills the first n of faceImage, badgeImage, thumbImage, overlayImage,
     * menuIcon, replyIcon, shareIcon, likeIcon, deleteIcon and moreIcon from picture_image1
     * through picture_imageN. Calling it again replaces every holder with a new one.
     */
    public final void findPhotoViews() {
        {
            View itemView = this.itemView;
            itemView.findViewById(R.id.photos_container_layout);

            // Layout 1 has a single picture, stored as faceImage.
            ChatItemViewHolder holder = new ChatItemViewHolder(0);
            View view = itemView.findViewById(R.id.photo_layout_1);
            holder.bubbleLayout = view;
            // A layout missing from the inflated view leaves the holder with a null bubbleLayout
            // and no image fields, but the holder is still stored and listed.
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
            }

            photoHolder1 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_2);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                // Inside the null check, holder.bubbleLayout is the same non-null view, so these
                // lookups are in range.
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
            }

            photoHolder2 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_3);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                // Layout 3 adds thumbImage from picture_image3 on top of the two images before it.
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
            }

            photoHolder3 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_4);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
                // Each later layout repeats the earlier lookups and adds one more image field,
                // keeping the same order of field names.
                holder.overlayImage = holder.bubbleLayout.findViewById(R.id.picture_image4);
            }

            photoHolder4 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_5);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
                holder.overlayImage = holder.bubbleLayout.findViewById(R.id.picture_image4);
                holder.menuIcon = holder.bubbleLayout.findViewById(R.id.picture_image5);
            }

            photoHolder5 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_6);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
                holder.overlayImage = holder.bubbleLayout.findViewById(R.id.picture_image4);
                holder.menuIcon = holder.bubbleLayout.findViewById(R.id.picture_image5);
                holder.replyIcon = holder.bubbleLayout.findViewById(R.id.picture_image6);
            }

            photoHolder6 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_7);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
                holder.overlayImage = holder.bubbleLayout.findViewById(R.id.picture_image4);
                holder.menuIcon = holder.bubbleLayout.findViewById(R.id.picture_image5);
                holder.replyIcon = holder.bubbleLayout.findViewById(R.id.picture_image6);
                // shareIcon comes from picture_image7; field names follow slot position, not what
                // the image shows.
                holder.shareIcon = holder.bubbleLayout.findViewById(R.id.picture_image7);
            }

            photoHolder7 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_8);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
                holder.overlayImage = holder.bubbleLayout.findViewById(R.id.picture_image4);
                holder.menuIcon = holder.bubbleLayout.findViewById(R.id.picture_image5);
                holder.replyIcon = holder.bubbleLayout.findViewById(R.id.picture_image6);
                holder.shareIcon = holder.bubbleLayout.findViewById(R.id.picture_image7);
                holder.likeIcon = holder.bubbleLayout.findViewById(R.id.picture_image8);
            }

            photoHolder8 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_9);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
                holder.overlayImage = holder.bubbleLayout.findViewById(R.id.picture_image4);
                holder.menuIcon = holder.bubbleLayout.findViewById(R.id.picture_image5);
                holder.replyIcon = holder.bubbleLayout.findViewById(R.id.picture_image6);
                holder.shareIcon = holder.bubbleLayout.findViewById(R.id.picture_image7);
                holder.likeIcon = holder.bubbleLayout.findViewById(R.id.picture_image8);
                // Layout 9 adds deleteIcon from picture_image9.
                holder.deleteIcon = holder.bubbleLayout.findViewById(R.id.picture_image9);
            }

            photoHolder9 = holder;

            holder = new ChatItemViewHolder(0);
            view = itemView.findViewById(R.id.photo_layout_10);
            holder.bubbleLayout = view;
            if (view != null) {
                holder.faceImage = view.findViewById(R.id.picture_image1);
                holder.badgeImage = holder.bubbleLayout.findViewById(R.id.picture_image2);
                holder.thumbImage = holder.bubbleLayout.findViewById(R.id.picture_image3);
                holder.overlayImage = holder.bubbleLayout.findViewById(R.id.picture_image4);
                holder.menuIcon = holder.bubbleLayout.findViewById(R.id.picture_image5);
                holder.replyIcon = holder.bubbleLayout.findViewById(R.id.picture_image6);
                holder.shareIcon = holder.bubbleLayout.findViewById(R.id.picture_image7);
                holder.likeIcon = holder.bubbleLayout.findViewById(R.id.picture_image8);
                holder.deleteIcon = holder.bubbleLayout.findViewById(R.id.picture_image9);
                // Layout 10 is the only one that fills moreIcon, from picture_image10.
                holder.moreIcon = holder.bubbleLayout.findViewById(R.id.picture_image10);
            }

            photoHolder10 = holder;

        }

        // The list order matches the layout numbers, so callers can index holders by picture count
        // minus one.
        ArrayList<ChatItemViewHolder> list = new ArrayList<>();

        list.add(photoHolder1);
        list.add(photoHolder2);
        list.add(photoHolder3);
        list.add(photoHolder4);
        list.add(photoHolder5);
        list.add(photoHolder6);
        list.add(photoHolder7);
        list.add(photoHolder8);
        list.add(photoHolder9);
        list.add(photoHolder10);

        // Always a fresh list holding all ten holders, including those whose layouts were not
        // found.
        photoHolders = list;
    }

    public TextView bottomButton;
    public ui.FaceViewHolder photoGroup;
    public ArrayList photoGroups;

    /**
     * Only stores the view; no photo views are resolved until findPhotoViews runs.
     */
    public PhotosViewHolder(View view) {
        super(view);
    }
}
