/*
 * Rebuilds the photo folders of a chat photo picker from MediaStore and keeps its title bar button
 * in step with the selection. Mode 0 queries the images, files each one into the recent group and
 * its bucket folder, and restores its selection from photoOrder. It then posts mode 2 to the UI
 * thread, which selects folder 0 and reloads. Mode 1 reads getSelectedCount() to enable or grey
 * out the count text.
 */
package app.handlers;

import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;

import app.model.PhotoItem;
import app.util.ColorPalette;
import app.util.SomoimHelper;

/**
 * Tasks of {@link FCChatSelectPhotoFolderActivity}.
 */
public final class ChatPhotoFolderLoader implements Runnable {

    /** 0 loads the photo folders, 1 updates the title bar button, any other value selects the first folder and refreshes. */
    public final int mode;

    public final FCChatSelectPhotoFolderActivity activity;

    public ChatPhotoFolderLoader(FCChatSelectPhotoFolderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final FCChatSelectPhotoFolderActivity fc = activity;

        switch (mode) {
            case 0: {
                // Queries all images, newest first, and files each one under "최근 항목" and its own folder.
                int requestCode = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
                try {
                    // Cleared first, so running mode 0 again rebuilds the folders instead of
                    // adding duplicates.
                    fc.folders.clear();
                    String[] colimn = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.MediaColumns.SIZE };
                    // Sorted newest modified first, so items reach addPhotoToFolder in that order.
                    Cursor cursor = fc.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, colimn, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    // A null cursor skips the loop; the finally closes a non-null cursor even when
                    // a row throws.
                    if (cursor != null) try {
                        // Resolved once before the loop; getColumnIndex returns -1 for a column
                        // the provider lacks.
                        int idColumn   = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                        int sizeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                        int count = cursor.getCount();
                        for (int i = 0; i < count; ++i) {
                            cursor.moveToPosition(i);
                            int imageId = cursor.getInt(idColumn);
                            PhotoItem item = new PhotoItem();
                            item.mediaId = imageId;
                            String folderName = cursor.getString(bucketColumn);
                            // The content Uri is built from the row id on the external images
                            // collection.
                            item.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                            item.fileSize = cursor.getInt(sizeColumn);
                            item.orientation = cursor.getInt(orientationColumn);
                            // Selection is restored only while selectedPhotos exists, by looking
                            // up the photo's Uri string in photoOrder; any stored value means
                            // selected.
                            if (fc.selectedPhotos != null) {
                                String key = item.getContentUriString();
                                String value = key != null ? fc.photoOrder.get(key) : null;
                                item.selected = (value != null);
                            }
                            // The same PhotoItem object goes into both folders, so a change to it
                            // shows in each.
                            fc.addPhotoToFolder("최근 항목", item);
                            fc.addPhotoToFolder(folderName, item);
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Posted after the try, so folder 0 is selected and the list reloaded even when
                // the query failed.
                fc.runOnUiThread(new ChatPhotoFolderLoader(fc, 2));
                break;
            }
            case 1: {
                // The title bar button is enabled only while photos are selected.
                int requestCode = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
                try {
                    TextView rightButton = fc.titleBar.countText;
                    final int selectedCount = fc.getSelectedCount();
                    final boolean hasSelection = selectedCount > 0;
                    rightButton.setEnabled(hasSelection);
                    // -1 is opaque white (0xFFFFFFFF); with no selection the overlay color is used
                    // and the button is disabled.
                    rightButton.setTextColor(hasSelection ? -1 : ColorPalette.colorOverlay);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                int requestCode = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
                fc.selectFolder(0);
                fc.reloadData();
                break;
            }
        }
    }

}
