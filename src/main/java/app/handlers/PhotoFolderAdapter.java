/*
 * Drives a sectioned folder-picker list shared by four photo-folder screens, with mode choosing
 * which activity the host is and which of its fields are read. init copies the folder count and
 * two activity flags into itemCount, showSelectAll and limitedAccess. getSectionSize turns those
 * into row counts, getItemViewType maps each section to one view type, createItemViewHolder
 * inflates the matching layout, and bindItem fills folder rows from the host's folder list and
 * attaches click listeners. Modes 0 to 2 lay out four sections ending in a bottom spacer, while
 * any other mode has three and no spacer.
 */
package app.handlers;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCMakePhotoActivity;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.model.PhotoItem;
import app.state.BaseArticleViewHolder;
import app.state.SpacerViewHolder;
import app.text.Utils;
import app.ui.ClickDispatcher3;

import java.util.ArrayList;

/**
 * Every method that reads the host has a precondition: mode 0 needs a
 * FCChatSelectPhotoFolderActivity, 1 a FCCommentSelectPhotoFolderActivity, 2 a
 * FCFeedSelectPhotoFolderActivity and any other value a FCMakePhotoActivity, because those casts
 * sit outside any try and would throw ClassCastException.
 */
public final class PhotoFolderAdapter extends SectionListAdapter {

    public final ToolbarActivity host;
    /**
     * Fixed at construction; selects the host activity type, the section layout and which listener
     * classes are attached.
     */
    public final int mode;

    /**
     * Folder rows in section 0, copied from the host's list size by init; zero when that list is
     * null.
     */
    public int itemCount;
    /**
     * Snapshots of two host flags taken by init: showSelectAll turns on the one-row section 1, and
     * limitedAccess being true empties section 2.
     */
    public boolean limitedAccess, showSelectAll;

    public PhotoFolderAdapter(ToolbarActivity a, int m) { mode = m; host = a; }

    /**
     * Modes 0, 1 and 2 have four sections, the last being a spacer; other modes omit it.
     */
    @Override public final int getSectionCount() {
        switch (mode) {
        case 0: return 4;
        case 1: return 4;
        case 2: return 4;
        default: return 3;
        }
    }

    /**
     * Row counts per section. Example: mode 0 with itemCount 5, showSelectAll true and
     * limitedAccess false gives 5, 1, 1 and 1, eight rows; with limitedAccess true section 2 drops
     * to 0, leaving seven. Unknown sections report zero.
     */
    @Override public final int getSectionSize(int section) {
        switch (mode) {
        case 0:
            switch (section) {
            case 0: return itemCount;
            case 1: return showSelectAll ? 1 : 0;
            case 2: return limitedAccess ? 0 : 1;
            case 3: return 1;
            default: return 0;
            }
        case 1:
            switch (section) {
            case 0: return itemCount;
            case 1: return showSelectAll ? 1 : 0;
            case 2: return limitedAccess ? 0 : 1;
            case 3: return 1;
            default: return 0;
            }
        case 2:
            switch (section) {
            case 0: return itemCount;
            case 1: return showSelectAll ? 1 : 0;
            case 2: return limitedAccess ? 0 : 1;
            case 3: return 1;
            default: return 0;
            }
        default:
            switch (section) {
            case 0: return itemCount;
            case 1: return showSelectAll ? 1 : 0;
            case 2: return limitedAccess ? 0 : 1;
            default: return 0;
            }
        }
    }

    /**
     * Builds a holder for the types from getItemViewType: 1 a folder row, 2 the select-more row, 3
     * the permission-settings row with a second text, 4 a spacer. In modes 0 to 2 both action rows
     * get white title text on a black selectable background; the other mode keeps the layout
     * defaults, and its folder row has no count view, so textA stays unset there.
     */
    @Override public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseArticleViewHolder h;
        View v;

        switch (mode) {
        case 0:
            switch (viewType) {
            case 1: {
                v = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_selectphoto_folder);
                h = new BaseArticleViewHolder(v);
                h.imageF = v.findViewById(R.id.thumnail_image);
                h.titleText = v.findViewById(R.id.name_text);
                h.textA = v.findViewById(R.id.count_text);
            }
            break;
            case 2: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_limitedadd);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
                h.titleText.setTextColor(Color.WHITE);
                v.setBackgroundResource(R.drawable.selector_listitem_color_black);
            }
            break;
            case 3: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_fullaccess);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
                h.textA = v.findViewById(R.id.text2);
                h.titleText.setTextColor(Color.WHITE);
                v.setBackgroundResource(R.drawable.selector_listitem_color_black);
            }
            break;
            // The spacer comes straight from SpacerViewHolder rather than being a
            // BaseArticleViewHolder, so bindItem has no case for it and leaves it untouched.
            case 4: return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_60);
            // Unknown view types yield a null holder.
            default: return null;
            }
            break;
        case 1:
            switch (viewType) {
            case 1: {
                v = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_selectphoto_folder);
                h = new BaseArticleViewHolder(v);
                h.imageF = v.findViewById(R.id.thumnail_image);
                h.titleText = v.findViewById(R.id.name_text);
                h.textA = v.findViewById(R.id.count_text);
            }
            break;
            case 2: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_limitedadd);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
                h.titleText.setTextColor(Color.WHITE);
                v.setBackgroundResource(R.drawable.selector_listitem_color_black);
            }
            break;
            case 3: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_fullaccess);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
                h.textA = v.findViewById(R.id.text2);
                h.titleText.setTextColor(Color.WHITE);
                v.setBackgroundResource(R.drawable.selector_listitem_color_black);
            }
            break;
            case 4: return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_60);
            default: return null;
            }
            break;
        case 2:
            switch (viewType) {
            case 1: {
                v = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_selectphoto_folder);
                h = new BaseArticleViewHolder(v);
                h.imageF = v.findViewById(R.id.thumnail_image);
                h.titleText = v.findViewById(R.id.name_text);
                h.textA = v.findViewById(R.id.count_text);
            }
            break;
            case 2: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_limitedadd);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
                h.titleText.setTextColor(Color.WHITE);
                v.setBackgroundResource(R.drawable.selector_listitem_color_black);
            }
            break;
            case 3: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_fullaccess);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
                h.textA = v.findViewById(R.id.text2);
                h.titleText.setTextColor(Color.WHITE);
                v.setBackgroundResource(R.drawable.selector_listitem_color_black);
            }
            break;
            case 4: return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_60);
            default: return null;
            }
            break;
        default:
            switch (viewType) {
            case 1: {
                // This layout binds only thumbnail and name; bindItem puts the count into the
                // title instead.
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder);
                h = new BaseArticleViewHolder(v);
                h.imageF = v.findViewById(R.id.thumnail_image);
                h.titleText = v.findViewById(R.id.name_text);
            }
            break;
            case 2: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_limitedadd);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
            }
            break;
            case 3: {
                v = ItemViewHolder.inflateItem(parent, R.layout.item_makephoto_folder_fullaccess);
                h = new BaseArticleViewHolder(v);
                h.titleText = v.findViewById(R.id.text);
                h.textA = v.findViewById(R.id.text2);
            }
            break;
            default: return null;
            }
            break;
        }
        return h;
    }

    /**
     * Each section maps to one type regardless of position: section 0 to 1, 1 to 2, 2 to 3 and, in
     * modes 0 to 2, section 3 to 4.
     */
    @Override public final int getItemViewType(int section, int position) {
        switch (mode) {
        case 0:
            switch (section) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            // Out-of-range sections give -100, for which createItemViewHolder returns null.
            default: return -100;
            }
        case 1:
            switch (section) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            default: return -100;
            }
        case 2:
            switch (section) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            default: return -100;
            }
        default:
            switch (section) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            // The other mode returns 0 for unknown sections, which createItemViewHolder also does
            // not match.
            default: return 0;
            }
        }
    }

    /**
     * Dispatches on the holder's view type, not on section, so it relies on getItemViewType and
     * createItemViewHolder agreeing. For folder rows the position indexes the host's folder list,
     * the first photo supplies the thumbnail, and the position is stored as the view id before a
     * click listener is attached.
     */
    @Override public final void bindItem(final int section, final int position, RecyclerView.ViewHolder absHolder) {
        PhotoItem item;
        ImageView imageView;
        String title;

        final BaseArticleViewHolder h;

        switch (mode) {
        case 0:
            // Type 4 spacers have no case here and receive no binding.
            switch (absHolder.getItemViewType()) {
            case 1: {
                h = (BaseArticleViewHolder)absHolder;
                final FCChatSelectPhotoFolderActivity a = (FCChatSelectPhotoFolderActivity) host;
                try {
                    // An out-of-range position or an empty entries list throws inside the try; the
                    // exception goes to Utils.appendExceptionMessage with the position as prefix,
                    // and the row is left partly bound.
                    final ListItemData data = a.folders.get(position);
                    item = (PhotoItem) data.entries.get(0);
                    imageView = h.imageF;
                    final View v = h.itemView;
                    a.photoManager.loadThumbnail(item.mediaId, imageView);
                    title = data.title;
                    h.titleText.setText(title);
                    // The second text shows the folder's type field, turned into a string by
                    // concatenation.
                    h.textA.setText(data.type + "");
                    v.setId(position);
                    v.setOnClickListener(new ClickDispatcher3(25, this));
                } catch (Exception e) { Utils.appendExceptionMessage(e, "#" + position + " : exception = "); }
            }
            break;
            case 2: {
                h = (BaseArticleViewHolder)absHolder;
                // Select-more row, titled 'select more photos'; mode 0 gives
                // PhotoFolderClickListener4 the code 0 here and 1 for the settings row, while
                // modes 1 to 3 pass the opposite codes to their own listener classes.
                h.titleText.setText("더 많은 사진 선택");
                h.itemView.setOnClickListener(new PhotoFolderClickListener4(this, 0));
            }
            break;
            case 3: {
                h = (BaseArticleViewHolder)absHolder;
                // Settings row: title 'go to permission settings' with a note that photo access
                // can be changed to 'always allow all'.
                h.titleText.setText("권한 설정으로 이동");
                h.textA.setText("사진 접근 권한을 '항상 모두 허용'으로 변경할 수 있습니다.");
                h.itemView.setOnClickListener(new PhotoFolderClickListener4(this, 1));
            }
            break;
            }
            break;
        case 1:
            switch (absHolder.getItemViewType()) {
            case 1: {
                h = (BaseArticleViewHolder)absHolder;
                final FCCommentSelectPhotoFolderActivity a = (FCCommentSelectPhotoFolderActivity) host;
                try {
                    // Here each folder is cast to ItemGroup and read through items, label and
                    // count.
                    final ItemGroup data = (ItemGroup) a.folders.get(position);
                    item = (PhotoItem) data.items.get(0);
                    imageView = h.imageF;
                    final View v = h.itemView;
                    a.photoLoader.loadThumbnail(item.mediaId, imageView);
                    title = data.label;
                    h.titleText.setText(title);
                    h.textA.setText(data.count + "");
                    v.setId(position);
                    v.setOnClickListener(new ClickDispatcher3(27, this));
                } catch (Exception e) { Utils.appendExceptionMessage(e, "#" + position + " : exception = "); }
            }
            break;
            case 2: {
                h = (BaseArticleViewHolder)absHolder;
                h.titleText.setText("더 많은 사진 선택");
                h.itemView.setOnClickListener(new PhotoFolderClickListener2(this, 1));
            }
            break;
            case 3: {
                h = (BaseArticleViewHolder)absHolder;
                h.titleText.setText("권한 설정으로 이동");
                h.textA.setText("사진 접근 권한을 '항상 모두 허용'으로 변경할 수 있습니다.");
                h.itemView.setOnClickListener(new PhotoFolderClickListener2(this, 0));
            }
            break;
            }
            break;
        case 2:
            switch (absHolder.getItemViewType()) {
            case 1: {
                h = (BaseArticleViewHolder)absHolder;
                final FCFeedSelectPhotoFolderActivity a = (FCFeedSelectPhotoFolderActivity) host;
                try {
                    // Mode 2 casts folders to SectionInfo and reads entries, title and count; its
                    // click listener is ActionClickListener4 rather than ClickDispatcher3.
                    final SectionInfo data = (SectionInfo) a.folders.get(position);
                    item = (PhotoItem) data.entries.get(0);
                    imageView = h.imageF;
                    final View v = h.itemView;
                    a.photoLoader.loadThumbnail(item.mediaId, imageView);
                    title = data.title;
                    h.titleText.setText(title);
                    h.textA.setText(data.count + "");
                    v.setId(position);
                    v.setOnClickListener(new ActionClickListener4(9, this));
                } catch (Exception e) { Utils.appendExceptionMessage(e, "#" + position + " : exception = "); }
            }
            break;
            case 2: {
                h = (BaseArticleViewHolder)absHolder;
                h.titleText.setText("더 많은 사진 선택");
                h.itemView.setOnClickListener(new PhotoFolderClickListener3(this, 1));
            }
            break;
            case 3: {
                h = (BaseArticleViewHolder)absHolder;
                h.titleText.setText("권한 설정으로 이동");
                h.textA.setText("사진 접근 권한을 '항상 모두 허용'으로 변경할 수 있습니다.");
                h.itemView.setOnClickListener(new PhotoFolderClickListener3(this, 0));
            }
            break;
            }
            break;
        default:
            switch (absHolder.getItemViewType()) {
            case 1: {
                h = (BaseArticleViewHolder)absHolder;
                final FCMakePhotoActivity a = (FCMakePhotoActivity) host;
                try {
                    // The other mode reads albums as PhotoFolderItem and shows the count inside
                    // the title, for example 'Trips (12)' for a folder titled Trips with count 12.
                    final PhotoFolderItem folderItem = (PhotoFolderItem) a.albums.get(position);
                    item = folderItem.photos.get(0);
                    imageView = h.imageF;
                    final View v = h.itemView;
                    a.imageCache.loadThumbnail(item.mediaId, imageView);
                    title = folderItem.title;
                    h.titleText.setText(title + " (" + folderItem.count + ")");
                    v.setId(position);
                    v.setOnClickListener(new ClickHandler(14, this));
                } catch (Exception e) { Utils.appendExceptionMessage(e, "#" + position + " : exception = "); }
            }
            break;
            case 2: {
                h = (BaseArticleViewHolder)absHolder;
                h.titleText.setText("더 많은 사진 선택");
                h.itemView.setOnClickListener(new PhotoClickListener(this, 1));
            }
            break;
            case 3: {
                h = (BaseArticleViewHolder)absHolder;
                h.titleText.setText("권한 설정으로 이동");
                h.textA.setText("사진 접근 권한을 '항상 모두 허용'으로 변경할 수 있습니다.");
                h.itemView.setOnClickListener(new PhotoClickListener(this, 0));
            }
            break;
            }
            break;
        }
    }

    /**
     * Must run before the row counts are used and again whenever the host's list or flags change,
     * because getSectionSize reads only these snapshots.
     */
    @Override public final void init() {
        Object data;
        switch (mode) {
        case 0:
            data = host;
            FCChatSelectPhotoFolderActivity a = (FCChatSelectPhotoFolderActivity) data;
            data = a.folders;
            // A null folder list counts as zero folders.
            itemCount = data != null ? ((ArrayList<?>)data).size() : 0;
            // In mode 0 isFromCamera drives the select-more row and isFromGallery empties the
            // settings section; the other modes map their own flag pairs the same way.
            showSelectAll = a.isFromCamera;
            limitedAccess = a.isFromGallery;
            break;
        case 1:
            data = host;
            FCCommentSelectPhotoFolderActivity b = (FCCommentSelectPhotoFolderActivity) data;
            data = b.folders;
            itemCount = data != null ? ((ArrayList<?>)data).size() : 0;
            showSelectAll = b.permissionDeniedForever;
            limitedAccess = b.permissionDenied;
            break;
        case 2:
            data = host;
            FCFeedSelectPhotoFolderActivity c = (FCFeedSelectPhotoFolderActivity) data;
            data = c.folders;
            itemCount = data != null ? ((ArrayList<?>)data).size() : 0;
            showSelectAll = c.fullAccess;
            limitedAccess = c.limitedAccess;
            break;
        default:
            data = host;
            FCMakePhotoActivity d = (FCMakePhotoActivity) data;
            data = d.albums;
            itemCount = data != null ? ((ArrayList<?>)data).size() : 0;
            showSelectAll = d.isCameraPending;
            limitedAccess = d.isGalleryPending;
            break;
        }
    }
}
