/*
 * Runs one of three steps on a FCCommentSelectPhotoFolderActivity, chosen by kind. Kind 1 rebuilds
 * the activity's photo folders from the device image MediaStore, newest modification first, and
 * marks photos already selected. It then posts a kind 2 loader to the UI thread. Kind 2 shows
 * folder 0 and refreshes the options menu, and kind 0 enables the count label only when at least
 * one photo is selected.
 */
package app.handlers;

import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;

import app.model.PhotoItem;
import app.util.ColorPalette;
import app.util.SomoimHelper;

public final class PhotoFolderLoader implements Runnable {

    public final int kind;
    public final FCCommentSelectPhotoFolderActivity activity;

    public PhotoFolderLoader(FCCommentSelectPhotoFolderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                FCCommentSelectPhotoFolderActivity _this = activity;

                try {
                    // Folders are cleared first, so a repeated scan does not add each photo twice.
                    _this.folders.clear();

                    String[] projection = {
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.ORIENTATION,
                            MediaStore.Images.Media.SIZE,
                    };
                    // Rows are sorted by DATE_MODIFIED descending, so each folder fills newest
                    // first.
                    Cursor cursor = _this.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                    if (cursor != null) {
                        try {
                        // The _ID column index is looked up once, while the other columns are
                        // looked up per row. The loop walks positions 0 to count minus 1.
                        int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int n = cursor.getCount();
                        for (int i = 0; i < n; i++) {
                            cursor.moveToPosition(i);

                            int id = cursor.getInt(idIndex);
                            PhotoItem photo = new PhotoItem();
                            photo.mediaId = id;
                            String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            photo.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            photo.fileSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                            photo.orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));

                            // Selection is checked only when selectedPhotos is non-null. The check
                            // looks up the content URI string in photoNumberMap, and a non-null
                            // entry means the photo is selected.
                            if (_this.selectedPhotos != null) {
                                String photoNumber;
                                {
                                    String key = photo.getContentUriString();
                                    photoNumber = key != null ? (String) _this.photoNumberMap.get(key) : null;
                                }
                                photo.selected = photoNumber != null;
                            }

                            // Every photo goes into the fixed aggregate folder and into its own
                            // bucket folder, so it appears in both lists.
                            _this.addPhotoToFolder("최근 항목", photo);
                            _this.addPhotoToFolder(folderName, photo);
                        }
                        } finally {
                            // The cursor is closed even when a row throws.
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                // This post sits outside the try block, so the folder display runs even after a
                // failed scan.
                _this.runOnUiThread(new PhotoFolderLoader(_this, 2));
                break;
            }
            default: {
                FCCommentSelectPhotoFolderActivity _this = activity;
                _this.showFolder(0);
                _this.refreshOptionsMenu();
                break;
            }
            case 0: {
                FCCommentSelectPhotoFolderActivity _this = activity;

                try {
                    int count = _this.getSelectedCount();
                    TextView countTextView = _this.titleViews.countText;
                    boolean isEnabled = count > 0;
                    countTextView.setEnabled(isEnabled);
                    // -1 is opaque white as an ARGB int, used when enabled, and colorOverlay is
                    // used at a count of 0.
                    countTextView.setTextColor(isEnabled ? -1 : ColorPalette.colorOverlay);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
