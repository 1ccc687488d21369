/*
 * Lets the user pick photos from device folders and send them together as one chat message.
 * onCreate numbers the photos passed in, then checks permission. When permission is granted it
 * loads folders through ChatPhotoFolderLoader; otherwise it asks through PermissionHelper, whose
 * result returns via onRequestPermissionsResult. It then wires a 3-column grid, a bottom strip and
 * the title-bar buttons. addPhotoToFolder groups photos by folder title, and selectFolder binds
 * one folder's entries to the grid. startSend shows a loading dialog and runs runTask mode 1,
 * which gets a message id, uploads on a 5-thread pool, waits for every upload and broadcasts a
 * type 56 chat event only if all succeeded.
 */
package com.dralevel.somoim.ui;

import app.ui.LoadingDialog;
import app.ui.ViewHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.ChatMessage;
import app.model.PhotoItem;

import app.dispatch.ActionRunnable;

import org.json.JSONObject;

import app.util.PermissionHelper;
import app.util.ThumbnailLoader;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.dispatch.MultiTypeDispatcher;

import app.handlers.MultiTypeAdapter;
import app.handlers.ListItemData;
import app.handlers.UiTask;
import app.handlers.ScreenAdapter;
import app.handlers.ChatPhotoFolderLoader;
import app.handlers.ChatPhotoFolderClickListener;
import app.handlers.PhotoFolderRunnable;
import app.handlers.PhotoFolderAdapter;

import app.state.GridSpacingItemDecoration;

@SuppressWarnings("Convert2Diamond")
public class FCChatSelectPhotoFolderActivity extends ToolbarActivity {




    public static final int DEFAULT_CODE = 0;

    /**
     * One ListItemData per folder title; entries holds that folder's PhotoItems and type is bumped
     * once per added photo, so it tracks the count.
     */
    public final ArrayList<ListItemData> folders = new ArrayList<ListItemData>();
    /**
     * Stays -1 until selectFolder first binds a folder; selectFolder compares against it to decide
     * whether to build a new adapter.
     */
    public int selectedFolder = -1;

    public ScreenAdapter bottomAdapter;
    public MultiTypeAdapter photoAdapter;


    public ViewHelper titleBar;

    public RecyclerView mainGridRecyclerView;
    public RecyclerView bottomRecyclerView;
    public ThumbnailLoader photoManager;

    // 사진 경로 -> 선택 순서
    public final HashMap<String, String> photoOrder = new HashMap<String, String>();


    public ProgressDialog progressDialog;

    /**
     * List order is the send order and the 1-based numbering order. The list object is also the
     * monitor for the upload counter and the wait loop in runTask.
     */
    public ArrayList<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>(10);

    public ChatMessage chatMessage;
    public FirebaseAnalytics analytics;

    public TextView pictureNumText;
    public String groupId;

    public PermissionHelper permissionHelper;

    public boolean isFromGallery;
    public boolean isFromCamera;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatselectphotofolder);

        analytics = FirebaseAnalytics.getInstance(this);


        try {
            selectedFolder = -1;

            buildPhotoOrderMap();

            // States 2 and 1 both start folder loading and differ only in which flag they set. Any
            // other state requests permission with code 3, and the result is routed to
            // permissionCallback.
            int permState = PermissionHelper.checkPermissionState(this);
            if (permState == 2) {
                isFromCamera = true;
                postToApp(new ChatPhotoFolderLoader(this, 0));
            } else if (permState == 1) {
                isFromGallery = true;
                postToApp(new ChatPhotoFolderLoader(this, 0));
            } else {
                permissionHelper = new PermissionHelper(permissionCallback);
                permissionHelper.requestPermission(this, 3);
            }


        }catch (Exception e){
            SomoimHelper.logException(e);

        }


        try {

            initTitleBar();
            PurchaseHelper.resetStatusBarColor(this);



            if (photoManager == null) {
                photoManager = ThumbnailLoader.getInstance();
            }


            setRecyclerAdapter(new PhotoFolderAdapter(this, 0), false);

            mainGridRecyclerView = (RecyclerView) findViewById(R.id.main_grid);
            mainGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            photoAdapter = new MultiTypeAdapter(0, this);
            mainGridRecyclerView.setAdapter(photoAdapter);

            // The dp_2 dimension is converted to pixels and spaced for 3 columns, matching the
            // GridLayoutManager span above.
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_2);
            mainGridRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spacingInPixels, 3));

            pictureNumText = (TextView) findViewById(R.id.picture_num_text);
            if(pictureNumText != null){
                // Shows the selected count against 10; for example, three photos passed in through
                // the intent give "3/10".
                pictureNumText.setText(getSelectedCount() + "/" + 10);
            }


            bottomRecyclerView = (RecyclerView) findViewById(R.id.bottom_recyclerview);
            bottomRecyclerView.setAdapter(bottomAdapter = new ScreenAdapter(1, this));

            ImageView next_btn = (ImageView) findViewById(R.id.bottom_next_btn);
            next_btn.setOnClickListener(new ChatPhotoFolderClickListener(this, 0));


            // Binds the first folder at once. If folders is still empty, selectFolder logs the
            // position error and falls back to the empty state.
            selectFolder(0);

            // The alert runnable is posted 500 ms later, and only while the
            // "IsCheckBlackContentAlert" preference is false.
            if(SomoimUtil.getPrefBoolean("IsCheckBlackContentAlert") == false){
                Handler handler = new Handler();
                handler.postDelayed(new PhotoFolderRunnable(this, 0), 500);
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/visitChatSelectPhotoFolder"));
    }

    @Override
    public final void onDestroy() {
        // shutdown() stops the pool from accepting new uploads, but tasks already submitted are
        // still allowed to run to completion.
        super.onDestroy();
        try{
            if(photoManager != null){
                photoManager.cancelPending();
            }
            uploadExecutor.shutdown();
        }catch (Exception e){
            SomoimHelper.logException(e);
        }
    }

    /**
     * Synchronized so concurrent callers cannot lose appends. Each call adds a space and the
     * index, so calls with 2 then 5 give " 2 5".
     */
    public final synchronized void appendSelectedIndex(int index) {
        try {
            selectedIndexes += String.valueOf(" " + index);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public String selectedIndexes = "";

    @Override
    public final void handleIntent(Intent intent) {

        // Replaces the list wholesale with the intent's list; without the extra, the empty list
        // created with capacity 10 remains.
        if (intent.hasExtra("photos")) {
            selectedPhotos = intent.getParcelableArrayListExtra("photos");
        }

        if (intent.hasExtra("isFirstSelect")) {
            intent.getBooleanExtra("isFirstSelect", false);
        }

        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }
    }

    /**
     * Counts uploads submitted but not yet finished. It is incremented under the selectedPhotos
     * lock, and runTask waits until it drops to zero.
     */
    public volatile int pendingUploads;
    /**
     * Five threads, so at most five photo uploads run at the same time; the pool is shut down in
     * onDestroy.
     */
    public final ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);

    public final MultiTypeDispatcher permissionCallback = new MultiTypeDispatcher(15, this);

    @Override
    public final void runTask(int loadMode, Object... param) {

        switch (loadMode) {

            case 1: {

                try {
                    // The break leaves the switch with no request and no broadcast. startSend
                    // already refuses an empty selection before getting here.
                    int selectedSize = getSelectedCount();
                    if (selectedSize == 0) {
                        break;
                    }

                    // A fresh ChatMessage is made for each send; it must exist before
                    // fetchChatMsgId, which writes msgId, time and offset into it.
                    chatMessage = new ChatMessage();
                    chatMessage.imgCount = selectedSize;

                    if (fetchChatMsgId() != 100) {
                        SomoimHelper.logError("get msg_id error!!");
                        break;
                    }


                    runOnUiThread(new PhotoFolderRunnable(this, 1));

                    System.currentTimeMillis();

                    pendingUploads = 0;

                    // 선택한 사진들을 스레드 풀에서 병렬로 업로드한다.
                    for (int i = 0; i < selectedSize; ++i) {
                        PhotoItem photo = selectedPhotos.get(i);
                        // Names are set on each photo before its task is submitted, so the upload
                        // task sees them. Both are built from index i on the message that now has
                        // its server id.
                        photo.imageName = chatMessage.buildKey(i);
                        photo.originalName = chatMessage.buildSizeKey(i);
                        // The counter is raised before submit, so a task is already counted by the
                        // time it can finish.
                        synchronized (selectedPhotos) { ++pendingUploads; }
                        uploadExecutor.submit(new ActionRunnable(this, i, photo, 3));
                    }

                    // 모든 업로드가 끝날 때까지 기다린다.
                    synchronized (selectedPhotos) {
                        while (pendingUploads > 0) {

                            try {
                                // wait releases the selectedPhotos lock and sleeps up to 60000 ms
                                // (100 * 600) per round. The while loop re-checks the counter
                                // after each wake-up or timeout. An exception zeroes the counter
                                // so the wait ends.
                                selectedPhotos.wait(100 * 600);

                            } catch (Exception ex2) {
                                SomoimHelper.logError("wait exception = " + ex2.getMessage());

                                pendingUploads = 0;
                            }

                        }
                    }


                    for (int i = 0; i < selectedSize; ++i) {
                        PhotoItem photo = selectedPhotos.get(i);
                        // A single photo without status "Y" aborts the whole send: no broadcast
                        // and no finish, so the screen stays open.
                        if (photo.uploadStatus == null || !photo.uploadStatus.equals("Y")) {
                            SomoimHelper.logError("upload images is not complete error#2 = " + photo);
                            return;
                        }
                    }

                    // Logs one analytics event per photo; four photos give four "/makeChatPhoto"
                    // events.
                    for (int i = 0; i < selectedSize; i++) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/makeChatPhoto"));
                    }


                    // Listeners get type 56 with the filled ChatMessage; groupId is added only
                    // when the intent supplied one.
                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    intent.putExtra("type", 56);
                    intent.putExtra("chat", chatMessage);
                    if(groupId != null) {
                        intent.putExtra("groupId", groupId);
                    }

                    SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                    finish();


                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Called on a click. An empty selection shows a toast and returns; otherwise the dialog is
     * stored on the activity and runTask mode 1 runs through executeWithDialog.
     */
    public static void startSend(FCChatSelectPhotoFolderActivity activity) {

        try {
            int selectedSize = activity.getSelectedCount();
            if (selectedSize <= 0) {
                PurchaseHelper.showToastOnUi(0, activity, "이미지를 선택해 주세요.");
                return;
            }
            activity.progressDialog = LoadingDialog.create(activity, false);
            activity.executeWithDialog(activity.progressDialog, 1);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Matches by mediaId and removes only the first match. The break matters because the for-each
     * would throw ConcurrentModificationException if it kept iterating after the list was
     * modified.
     */
    public static void removePhoto(FCChatSelectPhotoFolderActivity activity, PhotoItem photoItem) {

        final Context appContext = AppContext.context;
        try {
            synchronized (activity.selectedPhotos) {
                for (PhotoItem photo : activity.selectedPhotos) {
                    if (photo.mediaId == photoItem.mediaId) {
                        activity.selectedPhotos.remove(photo);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // permissionHelper exists only when onCreate had to request permission, so in other
            // cases results are not forwarded.
            if(permissionHelper != null){
                final PermissionHelper fph = permissionHelper;
                fph.handlePermissionResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
    /**
     * Returns 100 on success and -1 on any failure, mirroring the server's success code. Fields
     * that are absent or null in the response leave the matching chatMessage fields unchanged.
     */
    public final int fetchChatMsgId() {

        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            ApiRequest req = ApiRequest.create("talks/get_chat_msg_id", params, this);
            ApiResponse res = ApiClient.performRequest(req);
            if (res.hasError) {
                return -1;
            }
            int returnCode = res.resultCode;

            if (returnCode != 100) {
                return -1;
            }
            JSONObject json = res.resultJson;

            if (!json.isNull("mid")) {
                chatMessage.msgId = json.getString("mid");
            }

            if (!json.isNull("o_t")) {
                chatMessage.time = json.getInt("o_t");
            }

            if (!json.isNull("o_o")) {
                chatMessage.offset = json.getInt("o_o");
            }

            return 100;

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return -1;
    }

    /**
     * Guards against null because handleIntent assigns whatever getParcelableArrayListExtra
     * returns.
     */
    public final int getSelectedCount() {
        if(selectedPhotos != null){
            return selectedPhotos.size();
        }
        return 0;
    }


    /**
     * initial top title bar.
     */
    public final void initTitleBar() {

        try {

            final Toolbar toolbar = (Toolbar) findViewById(R.id.fc_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            // The header, cancel and send views each get a ChatPhotoFolderClickListener with a
            // different mode (1, 2, 3). That mode selects the action the listener takes.
            titleBar = new ViewHelper(0);
            titleBar.titleText = (TextView) findViewById(R.id.title_text);
            titleBar.titleText.setText("최근 항목");


            titleBar.headerView = findViewById(R.id.title_layout);
            titleBar.headerView.setOnClickListener(new ChatPhotoFolderClickListener(this, 1));

            titleBar.subtitleText = (TextView) findViewById(R.id.top_cancel_btn);

            titleBar.subtitleText.setText("취소");
            titleBar.subtitleText.setOnClickListener(new ChatPhotoFolderClickListener(this, 2));

            // next button..
            titleBar.countText = (TextView) findViewById(R.id.top_next_btn);
            titleBar.countText.setText("전송");
            titleBar.countText.setOnClickListener(new ChatPhotoFolderClickListener(this, 3));

            refreshOptionsMenu();

        }catch (Exception e){
            SomoimHelper.logException(e);
        }
    }

    /**
     * Maps each content URI to its 1-based position as a string. For example, [A, B, C] with B
     * lacking a URI gives A→"1" and C→"3"; numbering follows the list index, so a skipped item
     * leaves a gap.
     */
    public final void buildPhotoOrderMap() {

        try {
            photoOrder.clear();
            for (int i = 0; i < getSelectedCount(); i++) {
                PhotoItem item = selectedPhotos.get(i);
                String contentUri = item.getContentUriString();
                if (contentUri == null) {
                    continue;
                }
                photoOrder.put(contentUri, String.valueOf(i + 1));
            }
        }catch (Exception e){
            SomoimHelper.logException(e);
        }
    }



    public final void addPhotoToFolder(String folder, PhotoItem photoItem) {

        try {
            // A null folder name or "temp" in any letter case is never added.
            if (folder == null || folder.equalsIgnoreCase("temp")) {
                return;
            }

            ListItemData data = null;
            // Exact, case-sensitive title match with a linear scan. New folders are appended, so
            // folder order is the order in which titles are first seen.
            for (ListItemData f : folders) {
                if (f.title.equals(folder)) {
                    data = f;
                    break;
                }
            }
            if (data == null) {
                data = new ListItemData();
                data.title = folder;
                data.entries = new ArrayList();
                folders.add(data);
            }

            data.entries.add(photoItem);
            data.type += 1;
        }catch (Exception e){
            SomoimHelper.logException(e);
        }
    }

    public final void selectFolder(final int selectIndex) {

        try {


            // An index past the end, which includes an empty folders list, logs and returns. The
            // empty-state condition is true unless both flags are set, and onCreate sets at most
            // one of them.
            if (folders.size() <= selectIndex) {
                SomoimHelper.logError("folder position error");
                if(!isFromGallery || !isFromCamera){
                    refreshEmptyState();
                }

                return;
            }

            final ListItemData d = folders.get(selectIndex);
            final ArrayList photoList = d.entries;
            final int physicalCount = photoList == null ? 0 : photoList.size();

            // 다른 폴더로 바뀌면 어댑터를 새로 만든다.
            if (selectedFolder < 0 || selectedFolder == selectIndex) {

            } else {
                photoAdapter = new MultiTypeAdapter(0, this);
                mainGridRecyclerView.setAdapter(photoAdapter);

            }

            selectedFolder = selectIndex;

            final MultiTypeAdapter adapter = photoAdapter;
            if (adapter != null) {
                final ArrayList entries = d.entries;
                // data and itemCount are set together under the adapter's monitor, and the refresh
                // is notified inside the same lock.
                synchronized (adapter) {
                    try {
                        adapter.data = entries;
                        adapter.itemCount = entries != null ? entries.size() : 0;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    adapter.notifyDataSetChanged();
                }
            }


            final String title = d.title;

            if (mainGridRecyclerView != null) {
                mainGridRecyclerView.setVisibility(View.VISIBLE);
            }

            refreshScrollPosition();



            setTitleText(title);

            // A folder with no photos switches to the empty state after its title is shown.
            if(physicalCount == 0 && (!isFromGallery || !isFromCamera)){
                refreshEmptyState();
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void refreshOptionsMenu() {
        // Posted through runOnUiThread, so it can be called from any thread.
        runOnUiThread(new ChatPhotoFolderLoader(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK closes this screen as well; other results leave it
        // open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    finish();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
    }


    @Override
    public final void setTitleText(String title) {
        // The title is applied through UiTask mode 1 on the UI thread, so callers on worker
        // threads can use it.
        runOnUiThread(new UiTask(this, 1, title));
    }
}
