/*
 * Lets the user pick photos from device folders for a comment, uploads them in parallel and
 * broadcasts the finished comment. onCreate checks the media permission and either starts the
 * folder loader or asks for permission. It then builds a three-column photo grid, a strip of
 * selected photos and the toolbar buttons; folders are filled through addPhotoToFolder and
 * displayed by showFolder. startUpload opens a loading dialog and hands task code 1 to
 * executeWithDialog. runTask case 1 fetches a comment id, submits one upload per selected photo to
 * a five-thread pool, and waits on the selectedPhotos monitor until pendingUploads drops to zero.
 * It then checks every photo's status, broadcasts and finishes; selectedPhotos is both the
 * selection and the lock for the pending counter.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import app.base.ToolbarActivity;
import app.core2.Dispatcher;
import app.dispatch.ActionRunnable;
import app.model.CommentItem;
import app.model.PhotoItem;
import app.net.ApiClient;
import app.state.GridSpacingItemDecoration;
import app.handlers.ItemGroup;
import app.handlers.MultiTypeAdapter;
import app.handlers.PhotoFolderAdapter;
import app.handlers.PhotoFolderClickListener;
import app.handlers.PhotoFolderLoader;
import app.handlers.ScreenAdapter;
import app.handlers.UiTask;
import app.handlers.UploadProgressRunnable;
import app.ui.LoadingDialog;
import app.ui.ViewHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PermissionHelper;
import app.util.SomoimUtil;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.ThumbnailLoader;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class FCCommentSelectPhotoFolderActivity extends ToolbarActivity {
    /**
     * groupId is added only when non-null. The type becomes postType in handleIntent, where 1 and
     * 2 choose commentWriteTime or replyWriteTime and broadcast codes 94 or 95.
     */
    public static Intent createIntent(int type, Activity activity, String groupId) {
        Intent intent = new Intent(activity, FCCommentSelectPhotoFolderActivity.class);
        if (groupId != null)
            intent.putExtra("groupId", groupId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Preselected photos replace the default empty list; getSelectedCount treats a null list
        // as zero.
        if (intent.hasExtra("photos"))
            selectedPhotos = intent.getParcelableArrayListExtra("photos");
        if (intent.hasExtra("isFirstSelect"))
            intent.getBooleanExtra("isFirstSelect", false);
        if (intent.hasExtra("groupId"))
            groupId = intent.getStringExtra("groupId");
        if (intent.hasExtra("type"))
            postType =  intent.getIntExtra("type", 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commentselectphotofolder);

        analytics = FirebaseAnalytics.getInstance(this);

        // 데이터 초기화
        try {
            // -1 means no folder has been shown yet, so the first showFolder call keeps the
            // adapter built below.
            selectedFolderIndex = -1;
            // Numbers any photos that were preselected through the intent.
            updateNumberMap();

            // States 2 and 1 each set one denial flag and still start folder loading with
            // PhotoFolderLoader mode 1. Any other state asks for permission through
            // PermissionHelper, whose result is forwarded from onRequestPermissionsResult.
            int permissionState = PermissionHelper.getPermissionState(this);
            if (permissionState == 2) {
                permissionDeniedForever = true;
                postToApp(new PhotoFolderLoader(this, 1));
            }
            else if (permissionState == 1) {
                permissionDenied = true;
                postToApp(new PhotoFolderLoader(this, 1));
            }
            else {
                permissionHelper = new PermissionHelper(permissionCallback);
                permissionHelper.requestPermission(this, 3);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 화면 배치
        try {
            // 뷰 관련 초기화
            setupViews();
            PurchaseHelper.resetStatusBarColor(this);
            if (photoLoader == null) {
                photoLoader = ThumbnailLoader.getInstance();
            }
            setRecyclerAdapter(new PhotoFolderAdapter(this, 1), false);
            photoGrid = (RecyclerView) findViewById(R.id.main_grid);
            // Three columns, matched by the column count given to GridSpacingItemDecoration along
            // with dp_2 spacing.
            photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
            photoAdapter = new MultiTypeAdapter(1, this);
            photoGrid.setAdapter(photoAdapter);
            photoGrid.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_2), 3));
            pictureNumText = (TextView) findViewById(R.id.picture_num_text);
            if (pictureNumText != null) {
                // Shows the selection as a count over a limit of 1, for example "0/1".
                pictureNumText.setText(getSelectedCount() + "/" + 1);
            }
            selectedPhotoList = (RecyclerView) findViewById(R.id.bottom_recyclerview);
            selectedPhotoAdapter = new ScreenAdapter(2, this);
            selectedPhotoList.setAdapter(selectedPhotoAdapter);
            ImageView bottomNextBtn= (ImageView) findViewById(R.id.bottom_next_btn);
            bottomNextBtn.setOnClickListener(new PhotoFolderClickListener(this, 0));

            // If no folder has been added yet, showFolder takes its out-of-range path and shows
            // the empty state unless both denial flags are set.
            showFolder(0);

            // While the preference IsCheckBlackContentAlert is not true, UploadProgressRunnable
            // mode 0 is posted to run 500 ms later.
            if (!SomoimUtil.getPrefBoolean("IsCheckBlackContentAlert")) {
                Handler handler = new Handler();
                handler.postDelayed(new UploadProgressRunnable(this, 0), 500);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/visitCommentSelectPhotoFolder"));
    }

    /**
     * Maps a photo's content URI string to its 1-based position in selectedPhotos, stored as text;
     * updateNumberMap rebuilds it.
     */
    public final HashMap photoNumberMap = new HashMap();
    /**
     * The selection, which also serves as the monitor guarding pendingUploads and the wait in
     * runTask.
     */
    public ArrayList selectedPhotos = new ArrayList(1);
    /**
     * Five upload threads, shut down in onDestroy.
     */
    public final ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);
    /**
     * Count of submitted uploads that have not yet finished; runTask waits until it reaches zero.
     */
    public volatile int pendingUploads;
    /**
     * Space-separated media ids, built up by appendUploadedId.
     */
    public String uploadedIds = "";
    public FirebaseAnalytics analytics;
    public final Dispatcher permissionCallback = new Dispatcher(22, this);

    public ThumbnailLoader photoLoader;

    /**
     * Rebuilds the map from scratch in selection order. A photo without a content URI is skipped
     * but still uses up its position, so if the second photo lacks a URI, the third is numbered
     * "3".
     */
    public final void updateNumberMap() {
        HashMap map = photoNumberMap;
        try {
            map.clear();
            for (int i = 0; i < getSelectedCount(); i++) {
                PhotoItem item = (PhotoItem) selectedPhotos.get(i);
                String key = item.getContentUriString();
                if (key == null) {
                    item.toString();
                    continue;
                }
                String number = String.valueOf(i + 1);
                map.put(key, number);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void removeSelectedPhoto(FCCommentSelectPhotoFolderActivity activity, PhotoItem photo) {
        try {
            // Removes the first selected photo with the same mediaId while holding the
            // selectedPhotos lock; if nothing matches, the list is unchanged.
            synchronized (activity.selectedPhotos) {
                Iterator iterator = activity.selectedPhotos.iterator();

                Object selectedPhoto;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    selectedPhoto = iterator.next();
                } while (((PhotoItem)selectedPhoto).mediaId != photo.mediaId);

                // remove(Object) deletes the first element equal to the match; the method leaves
                // right after, so the iterator is not used again.
                activity.selectedPhotos.remove(selectedPhoto);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int taskType, Object... args) {
        switch (taskType) {
            // Case 1 is the code that startUpload hands to executeWithDialog. It blocks while
            // uploads run, so it must not run on the UI thread, and it reaches the UI only through
            // runOnUiThread.
            case 1:
                try {
                    int selectedCount = getSelectedCount();
                    if (selectedCount == 0) {
                        return;
                    }
                    commentDraft = new CommentItem();
                    commentDraft.imgCount = selectedCount;

                    // requestCommentId fills commentId and the write time on commentDraft and
                    // returns 100 only on success, so any failure stops here before upload keys
                    // are assigned.
                    int requestIdResult = requestCommentId();
                    if (requestIdResult != 100) {
                        SomoimHelper.logError("get msg_id error!!");
                        return;
                    }

                    runOnUiThread(new UploadProgressRunnable(this, 1));
                    System.currentTimeMillis();

                    // upload images
                    pendingUploads = 0;
                    for (int i = 0; i < selectedCount; i++) {
                        PhotoItem photoItem = (PhotoItem) selectedPhotos.get(i);
                        // Each photo's upload names come from the draft and the photo's index i,
                        // so the comment id must already be set.
                        photoItem.imageName = commentDraft.getCommentKey(i);
                        photoItem.originalName = commentDraft.getSmallKey(i);
                        synchronized (selectedPhotos) { pendingUploads += 1; }
                        // Each photo runs on the pool as ActionRunnable mode 6, together with its
                        // index.
                        uploadExecutor.submit(new ActionRunnable(this, i, photoItem, 6));
                    }

                    // wait for completion of all upload
                    synchronized (selectedPhotos) {
                        // The loop re-checks the counter after every wake-up or 60-second timeout.
                        // It exits only when pendingUploads reaches zero or when wait throws, in
                        // which case the counter is forced to zero to break out.
                        while (pendingUploads > 0) {
                            try {
                                selectedPhotos.wait(60000);
                            } catch (Exception ie) {
                                SomoimHelper.logError("wait exception = " + ie.getMessage());

                                pendingUploads = 0;
                            }
                        }
                    }

                    // 업로드 결과를 확인한다 #2
                    for (int i = 0; i < selectedCount; i++) {
                        PhotoItem photoItem = (PhotoItem) selectedPhotos.get(i);
                        String uploadStatus = photoItem.uploadStatus; // Y: 성공
                        if (uploadStatus == null || !uploadStatus.equals("Y")) {
                            SomoimHelper.logError("upload images is not complete error#2 = " + photoItem);
                            return;
                        }
                    }
                    //로그 전송
                    for (int i = 0; i < selectedCount; i++) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/makeCommentPhoto"));
                    }
                    // send finish broadcast
                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    // postType 1 maps to 94, 2 maps to 95, and any other value maps to 0.
                    int typeCode = postType == 1 ? 94 : (postType == 2 ? 95 : 0);
                    intent.putExtra("type", typeCode);
                    intent.putExtra("comment", commentDraft);
                    if (groupId != null)
                        intent.putExtra("groupId", groupId);
                    SomoimUtil.sendBroadcast(AppContext.context, intent, true);

                    finish(); // 다시 이전 화면으로
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }

    public int postType;
    public String groupId;
    public CommentItem commentDraft;

    /**
     * Returns 100 on success, and -1 on an error response, any other result code or an exception.
     * On success, cid sets commentDraft.commentId, and cw_t sets commentWriteTime for postType 1
     * or replyWriteTime for postType 2; other types leave both unchanged. commentDraft must be set
     * before the call.
     */
    public final int requestCommentId() {
        int result = -1;
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            ApiResponse apiResponse = ApiClient.performRequest(ApiRequest.create("comments/get_comment_id", params, this));
            if (apiResponse.hasError) {
                return -1;
            }

            if (apiResponse.resultCode == 100) {
                JSONObject json = apiResponse.resultJson;
                if (!json.isNull("cid")) {
                    commentDraft.commentId = json.getString("cid");
                }
                if (!json.isNull("cw_t")) {
                    int cw_t = json.getInt("cw_t");
                    if (postType == 1) {
                        commentDraft.commentWriteTime = cw_t;
                    } else if (postType == 2 || postType == 2) {
                        commentDraft.replyWriteTime = cw_t;
                    }
                }
                result = apiResponse.resultCode;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return result;
    }

    /**
     * Set only when onCreate asks for permission, so otherwise permission results are not
     * forwarded.
     */
    public PermissionHelper permissionHelper;
    /**
     * Set from permission state 1; state 2 sets permissionDeniedForever instead. showFolder skips
     * the empty state only when both flags are true.
     */
    public boolean permissionDenied;
    public boolean permissionDeniedForever;

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            if (photoLoader != null) {
                // Stops queued thumbnail loads. shutdown refuses new uploads but lets tasks that
                // were already submitted finish.
                photoLoader.cancelPending();
            }
            uploadExecutor.shutdown();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A successful result for request 1 closes this screen as well.
                if (resultCode == RESULT_OK) {
                    try {
                        finish();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 권한 요청 이후 처리
        try {
            if (permissionHelper != null) {
                permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Displays folder number index in the grid. An index past the end logs an error and, unless
     * both denial flags are set, shows the empty state. Otherwise the folder's items become the
     * adapter data under the adapter's lock, the grid is shown and the title becomes the folder's
     * label; an empty folder also triggers the empty state.
     */
    public final void showFolder(final int index) {
        try {
            if (folders.size() <= index) {
                SomoimHelper.logError("folder position error");
                if (!permissionDenied || !permissionDeniedForever) {
                    refreshEmptyState();
                    return;
                }
            } else {
                ItemGroup folder = (ItemGroup) folders.get(index);
                ArrayList folderPhotos = folder.items;
                int photoCount = folderPhotos != null ? folderPhotos.size() : 0;
                int previousIndex = selectedFolderIndex;
                // a different folder gets a fresh adapter
                if (previousIndex >= 0 && previousIndex != index) {
                    photoAdapter = new MultiTypeAdapter(1, this);
                    photoGrid.setAdapter(photoAdapter);
                }
                selectedFolderIndex = index;
                MultiTypeAdapter adapter = photoAdapter;
                if (adapter != null) {
                    ArrayList photos = folder.items;
                    synchronized (adapter) {
                        try {
                            adapter.data = photos;
                            // itemCount follows the list size, or 0 for a null list, and is set
                            // together with data before notifyDataSetChanged.
                            adapter.itemCount = photos != null ? photos.size() : 0;
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                View view = photoGrid;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                reloadData();
                setTitleText(folder.label);
                if (photoCount == 0 && (!permissionDenied || !permissionDeniedForever)) {
                    refreshEmptyState();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Appends item to the folder named folderName, creating that folder at the end of folders on
     * first use. Null names and "temp" in any letter case are ignored, while other names must
     * match exactly, so "Camera" and "camera" become two folders. count rises with each item
     * added.
     */
    public final void addPhotoToFolder(final String folderName, final PhotoItem item) {
        ArrayList list = folders;
        if (folderName != null) {
            try {
                // "temp" folder is not listed
                if (!folderName.equalsIgnoreCase("temp")) {
                    ItemGroup folder = null;
                    for (Object obj : list) {
                        ItemGroup candidate = (ItemGroup) obj;
                        if (candidate.label.equals(folderName)) {
                            folder = candidate;
                            break;
                        }
                    }
                    if (folder == null) {
                        folder = new ItemGroup();
                        folder.label = folderName;
                        folder.items = new ArrayList();
                        list.add(folder);
                    }
                    folder.items.add(item);
                    folder.count++;
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    @Override
    public final void setTitleText(final String text) {
        // Posts the title change to the UI thread, so this may be called from any thread.
        runOnUiThread(new UiTask(this, 2, text));
    }

    /** The title (the current folder's name) shows or hides the photo grid over the folder list. */
    public final void onBackClicked() {
        if (photoGrid != null) {
            photoGrid.setVisibility(photoGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public final void setupViews() {
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.fc_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            // The ViewHelper fields are reused here: subtitleText holds the cancel button and
            // countText holds the send button. The title row, cancel and send use click modes 1, 2
            // and 3.
            titleViews = new ViewHelper(0);
            titleViews.titleText = (TextView) findViewById(R.id.title_text);
            titleViews.titleText.setText(TITLE_TEXT_LABEL);

            titleViews.headerView = findViewById(R.id.title_layout);
            titleViews.headerView.setOnClickListener(new PhotoFolderClickListener(this, 1));

            titleViews.subtitleText = (TextView) findViewById(R.id.top_cancel_btn);
            titleViews.subtitleText.setText(CANCEL_TEXT_LABEL);
            titleViews.subtitleText.setOnClickListener(new PhotoFolderClickListener(this, 2));

            titleViews.countText = (TextView) findViewById(R.id.top_next_btn);
            titleViews.countText.setText(SEND_TEXT_LABEL);
            titleViews.countText.setOnClickListener(new PhotoFolderClickListener(this, 3));

            refreshOptionsMenu();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    private static final String TITLE_TEXT_LABEL = "최근 항목";

    private static final String CANCEL_TEXT_LABEL = "취소";

    private static final String SEND_TEXT_LABEL = "전송";

    public static final int DEFAULT_FLAG = 0;

    public final ArrayList folders = new ArrayList();

    public int selectedFolderIndex = -1;

    public MultiTypeAdapter photoAdapter;

    public ScreenAdapter selectedPhotoAdapter;

    public RecyclerView photoGrid;

    public RecyclerView selectedPhotoList;

    public ViewHelper titleViews;

    public TextView pictureNumText;

    @Override
    public final void refreshOptionsMenu() {
        // Posts PhotoFolderLoader mode 0 to the UI thread; onCreate uses the same class with mode
        // 1 to load folders.
        runOnUiThread(new PhotoFolderLoader(this, 0));
    }

    /**
     * With at least one photo selected, opens a LoadingDialog, keeps it in progressDialog and
     * passes it with task code 1 to executeWithDialog; otherwise it only shows a toast asking for
     * an image.
     */
    public static void startUpload(FCCommentSelectPhotoFolderActivity activity) {
        try {
            if (activity.getSelectedCount() > 0) {
                ProgressDialog dialog;
                activity.progressDialog = dialog = LoadingDialog.create(activity, false);
                activity.executeWithDialog(dialog, 1);
            } else {
                PurchaseHelper.showToastOnUi(0, activity, "이미지를 선택해 주세요.");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public ProgressDialog progressDialog;

    /**
     * Synchronized on the activity so that concurrent appends don't lose ids. Each id gets a
     * leading space: starting from empty, ids 12 and then 34 give " 12 34".
     */
    public final synchronized void appendUploadedId(int mediaId) {
        try {
            uploadedIds += " " + mediaId;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    public final int getSelectedCount() {
        // A null selection counts as zero.
        return selectedPhotos != null ? selectedPhotos.size() : 0;
    }
}
