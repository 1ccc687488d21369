/*
 * Lets the user browse the device's images by folder and pick photos for a feed post, then passes
 * the picks on. When read access is granted, loadPhotos queries MediaStore newest-modified-first
 * and files every image both under a "최근 항목" entry and under its own bucket, so the first folder
 * holds all images. selectFolder then feeds one folder's photos into the two-column grid, while
 * the bottom list shows the folders. Photos already chosen arrive through the "feedPhotos" extra
 * into selectedPhotos. rebuildPhotoIndex must run before loadPhotos so that each loaded photo's
 * selected flag can be set from photoIndexMap, and openEditorOrCrop sends the selection either to
 * the photo editor or, as a broadcast, to the crop flow.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewHelper;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import com.dralevel.somoim.R;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.model.PhotoItem;

import app.util.PermissionHelper;
import app.util.ThumbnailLoader;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.dispatch.MultiTypeDispatcher;

import app.handlers.MultiTypeAdapter;
import app.handlers.ListUpdateTask5;
import app.handlers.SelectFolderClickListener;
import app.handlers.ScreenAdapter;
import app.handlers.SelectPhotoFolderTask;
import app.handlers.SectionInfo;
import app.handlers.PhotoFolderAdapter;

import app.state.GridSpacingItemDecoration;

public class FCFeedSelectPhotoFolderActivity extends ToolbarActivity {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Callback object handed to the PermissionHelper that onCreate creates when read access is not
     * yet granted.
     */
    public final MultiTypeDispatcher permissionCallback = new MultiTypeDispatcher(24, this);
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * SectionInfo folders in the order they are first met while scanning images newest-first;
     * index 0 is the all-images "최근 항목" entry whenever any image was filed.
     */
    public final ArrayList folders = new ArrayList();
    public ScreenAdapter folderAdapter;
    public RecyclerView folderRecycler;
    /**
     * Maps the content-URI string of each selected photo to its 1-based pick order;
     * rebuildPhotoIndex rebuilds it.
     */
    public final HashMap photoIndexMap = new HashMap();
    // Photos 최근항목 Adapter
    public RecyclerView photoRecycler;
    public ThumbnailLoader photoLoader;
    public MultiTypeAdapter photoAdapter;
    public ViewHelper headerView;
    /**
     * Stays -1 until a folder has been shown; selectFolder compares against it to decide whether
     * the grid needs a fresh adapter.
     */
    public int selectedFolderIndex = -1;
    public TextView pictureNumText;
    /**
     * This flag and fullAccess record which grant PermissionHelper.getStatus reported in onCreate.
     */
    public boolean limitedAccess;
    public boolean fullAccess;
    public PermissionHelper permissionHelper;
    public boolean isFirstSelect;
    /**
     * Replaced wholesale by the "feedPhotos" extra, which can leave it null; getSelectedCount
     * guards that case.
     */
    public ArrayList selectedPhotos = new ArrayList(10);

    public void addPhotoToFolder(String folderName, PhotoItem photo) {
        // Null bucket names, and buckets named temp in any letter case, are left out of the folder
        // list.
        if (folderName == null || folderName.equalsIgnoreCase("temp")) {
            return;
        }
        try {
            SectionInfo folder = null;
            // 해당 폴더명으로 폴더가 이미 추가되었는지 조사.
            for (Object obj : folders) {
                SectionInfo item = (SectionInfo) obj;
                if (item.title.equals(folderName)) { // 폴더 발견
                    folder = item;
                    break;
                }
            }
            if (folder == null) { // 폴더가 추가되지 않았으면 새로 추가.
                folder = new SectionInfo();
                folder.title = folderName;
                folder.entries = new ArrayList();
                folders.add(folder);
            }
            // The same PhotoItem instance goes into the all-images entry and into its bucket, so
            // its selected flag is shared by both; count grows in step with entries.
            folder.entries.add(photo);
            folder.count++;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void rebuildPhotoIndex() {
        try {
            photoIndexMap.clear();
            for (int i = 0; i < getSelectedCount(); i++) {
                PhotoItem photo = (PhotoItem) selectedPhotos.get(i);
                String key = photo.getContentUriString();
                if (key == null) {
                    // A photo with no URI string gets no index entry, so loadPhotos cannot mark it
                    // selected; the toString result is discarded.
                    photo.toString();
                } else {
                    // For example, the second selected photo maps to "2".
                    photoIndexMap.put(key, String.valueOf(i + 1));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void removeSelectedPhoto(FCFeedSelectPhotoFolderActivity activity, PhotoItem photoItem) {
        try {
            synchronized (activity.selectedPhotos) {
                for (Object obj : activity.selectedPhotos) {
                    PhotoItem aPhoto = (PhotoItem) obj;
                    // Photos match by mediaId, not by object identity, so any PhotoItem with the
                    // same id removes the stored one.
                    if (aPhoto.mediaId == photoItem.mediaId) {
                        activity.selectedPhotos.remove(aPhoto);
                        // Breaking at once avoids the ConcurrentModificationException that the
                        // for-each would throw after the list was modified.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /** The title (the current folder's name) shows or hides the photo grid over the folder list. */
    public final void onCancelClicked() {
        if (photoRecycler != null) {
            photoRecycler.setVisibility(photoRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void selectFolder(int position) {
        try {
            // With no folders, for example before read access is granted, size 0 is <= 0, so
            // position 0 logs an error and returns.
            if (folders.size() <= position) {
                SomoimHelper.logError("folder position error");
                return;
            }
            SectionInfo item = (SectionInfo) folders
                    .get(position);
            // An empty folder is ignored, and the grid keeps its current contents.
            if (item.entries == null || item.entries.size() <= 0) {
                return;
            }
            // Only a switch between two different folders replaces the grid adapter: showing 0 and
            // then 2 builds a new adapter, while the first call (index -1) or reselecting the same
            // folder reuses the existing one.
            if (selectedFolderIndex >= 0 && selectedFolderIndex != position) {
                photoAdapter = new MultiTypeAdapter(5, this);
                photoRecycler.setAdapter(photoAdapter);
            }
            selectedFolderIndex = position;

            // During onCreate's first call the adapter and grid do not exist yet, so only
            // selectedFolderIndex and the title are set; the second selectFolder(0) after setup
            // loads the photos into the adapter.
            if (photoAdapter != null) {
                ArrayList list = item.entries;
                photoAdapter.setPhotos(list);
            }

            if (photoRecycler != null) {
                photoRecycler.setVisibility(View.VISIBLE);
            }
            reloadData();
            setTitleText(item.title);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    public int getSelectedCount() {
        if (selectedPhotos != null) {
            return selectedPhotos.size();
        } else {
            return 0;
        }
    }

    public void loadPhotos() {
        try {
            // Clearing first makes a reload rebuild the folders instead of appending duplicates.
            folders.clear();

            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.SIZE
            };

            // Newest modification first, so the all-images entry and each bucket both list photos
            // in that order.
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    sortOrder);
            if (cursor != null) try {
                int idColumnIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media._ID);
                int count = cursor.getCount();
                // Rows are visited by absolute position up to getCount.
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    int mediaId = cursor.getInt(idColumnIndex);
                    PhotoItem photo = new PhotoItem();
                    photo.mediaId = mediaId;
                    String folderName = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    // The content URI is built from the media id, and its string form is the key
                    // into photoIndexMap.
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                    photo.contentUri = contentUri;
                    int fileSize = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Images.Media.SIZE));
                    photo.fileSize = fileSize;
                    int orientation = cursor
                            .getInt(cursor
                                    .getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                    photo.orientation = orientation;

                    // A photo counts as selected when its URI string has an index entry, which
                    // relies on rebuildPhotoIndex having already run.
                    if (selectedPhotos != null) {
                        String key = photo.getContentUriString();
                        String index = null;
                        if (key != null) {
                            index = (String) photoIndexMap.get(key);
                        }
                        photo.selected = index != null;
                    }

                    // Filed under the all-images entry before its own bucket, which puts "최근 항목"
                    // at index 0 from the first row on.
                    addPhotoToFolder("최근 항목", photo);
                    addPhotoToFolder(folderName, photo);
                }
            } finally {
                // Closed in finally so a failing row still releases the cursor; the outer catch
                // then logs the error.
                cursor.close();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Missing extras keep the defaults: an empty list and isFirstSelect false.
        if (intent.hasExtra("feedPhotos")) {
            selectedPhotos = intent
                    .getParcelableArrayListExtra("feedPhotos");
        }
        if (intent.hasExtra("isFirstSelect")) {
            isFirstSelect = intent
                    .getBooleanExtra("isFirstSelect", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the editor launch in openEditorOrCrop, and a RESULT_OK from it closes
        // this picker too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                finish();
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.z_activity_feedselectphotofolder);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // The index is built before any loadPhotos call so the selected flags can be set while
            // rows are read.
            rebuildPhotoIndex();
            int status = PermissionHelper.getStatus(this);
            // Status 2 means full access and 1 means limited access; both load photos at once,
            // while any other value asks for permission with request code 3 and leaves the folder
            // list empty for now.
            if (status == 2) {
                fullAccess = true;
                loadPhotos();
                selectFolder(0);
            } else if (status == 1) {
                limitedAccess = true;
                loadPhotos();
                selectFolder(0);
            } else {
                this.permissionHelper = new PermissionHelper(this.permissionCallback);
                this.permissionHelper.request(this, 3);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            // 상단 타이틀
            setupToolbar3();

            PurchaseHelper.resetStatusBarColor(this);

            // 최근항목 그리드 영역
            if (photoLoader == null) {
                photoLoader = ThumbnailLoader
                        .getInstance();
            }
            PhotoFolderAdapter cachedAdapter =  new PhotoFolderAdapter(this, 2);
            this.setRecyclerAdapter(cachedAdapter, false);
            // The photo grid and its adapter are created after the permission block above, which
            // is why the earlier selectFolder(0) could not fill them.
            photoRecycler = this.findViewById(R.id.main_grid);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            photoRecycler.setLayoutManager(gridLayoutManager);

            photoAdapter = new MultiTypeAdapter(5, this);
            photoRecycler.setAdapter(photoAdapter);
            int spacing = getResources().getDimensionPixelSize(R.dimen.dp_4);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(
                    spacing, 2);
            photoRecycler.addItemDecoration(decoration);

            pictureNumText = this
                    .findViewById(R.id.picture_num_text);
            if (pictureNumText != null) {
                int selectedCount = getSelectedCount();
                // Shows the selected count out of 10, for example "3/10" when three photos were
                // passed in.
                pictureNumText.setText(selectedCount + "/10");
            }

            // 하단 폴더 선택 영역
            folderRecycler = this
                    .findViewById(R.id.bottom_recyclerview);

            ScreenAdapter cachedAdapter1 =  new ScreenAdapter(8,
                    this);
            folderAdapter = cachedAdapter1;
            folderRecycler.setAdapter(folderAdapter);

            ImageView bottomNextBtn = this
                    .findViewById(R.id.bottom_next_btn);
            bottomNextBtn
                    .setOnClickListener(new SelectFolderClickListener(this, 0));

            // When the earlier call got far enough to set selectedFolderIndex to 0, this call
            // keeps the new adapter and gives it folder 0's photos.
            selectFolder(0);

            // Until the preference is true, a task of type 0 is posted to run 500 ms later on this
            // thread's handler.
            if (!SomoimUtil.getPrefBoolean("IsCheckBlackContentAlert")) {
                new Handler()
                        .postDelayed(new SelectPhotoFolderTask(this, 0), 500);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Logged after both try blocks, so the visit is recorded even if setup failed.
        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedSelectPhotoFolder"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (photoLoader != null) {
                // Cancels thumbnail loads still queued in the shared loader once the screen is
                // gone.
                photoLoader.cancelPending();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void setupToolbar3() {
        try {
            Toolbar toolbar = this.findViewById(R.id.fc_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            headerView = new ViewHelper(0);
            headerView.titleText = findViewById(R.id.title_text);
            // Starts with the name of folder 0, matching the folder that is shown first.
            headerView.titleText.setText("최근 항목");
            headerView.headerView = findViewById(R.id.title_layout);
            // The title tap, cancel and next use listener types 1, 2 and 3; type 0 belongs to the
            // bottom next button.
            headerView.headerView
                    .setOnClickListener(new SelectFolderClickListener(this, 1));

            headerView.subtitleText = findViewById(R.id.top_cancel_btn);
            headerView.subtitleText.setText("취소");
            headerView.subtitleText
                    .setOnClickListener(new SelectFolderClickListener(this, 2));

            headerView.countText = findViewById(R.id.top_next_btn);
            headerView.countText.setText("다음");
            headerView.countText.setOnClickListener(new SelectFolderClickListener(this, 3));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void setTitleText(String text) {
        // Posted to the UI thread with type 10, where the articles screen uses 9.
        this.runOnUiThread(new ListUpdateTask5(this, 10, text));
    }

    public static void openEditorOrCrop(FCFeedSelectPhotoFolderActivity activity) {
        try {
            // With nothing selected, only a toast is shown.
            if (activity.getSelectedCount() > 0) {
                // On a first selection the editor opens for result with request code 1, and this
                // screen stays until onActivityResult sees RESULT_OK; otherwise the list is
                // broadcast with type 144 and this screen closes at once.
                if (activity.isFirstSelect) {
                    Intent intent = new Intent(activity,
                            FCFeedPhotoEditorActivity.class);
                    intent.putExtra("isModificationMode", false);
                    intent.putParcelableArrayListExtra(
                            "feedPhotos", activity.selectedPhotos);
                    activity.launchForResult(intent, 1, null);
                } else {
                    Intent intent = new Intent("com.dralevel.somoim.BC_FEED_CROP_IMAGE");
                    intent.putExtra("type", 144);
                    intent.putParcelableArrayListExtra("feedPhotos", activity.selectedPhotos);
                    SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                    activity.finish();
                }
            } else {
                PurchaseHelper.showToastOnUi(0, activity, "이미지를 선택해 주세요.");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                               String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (this.permissionHelper != null) {
                // Results go to the helper created in onCreate; when access was already granted
                // there is no helper, and the result is ignored.
                this.permissionHelper.handleResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
