/*
 * Writes or edits a neighbourhood board article and, for a new article, uploads its photos
 * afterwards. The done menu item checks the title and body, shows a progress dialog that can't be
 * cancelled and calls executeTask(1) or executeTask(2). runTask then sends the request. A new
 * article that has photos goes on to uploadPhotos, which hands each photo not yet uploaded to a
 * three-thread pool and waits on the shared photo list until the pending count reaches zero. Work
 * that touches views is posted back with runOnUiThread, mostly as ArticleCreateTask codes.
 */
package com.dralevel.somoim.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ToolbarActivity;
import app.dispatch.ActionRunnable;
import app.handlers.ArticleCreateTask;
import app.handlers.CallbackDispatcher;
import app.handlers.ClickHandler;
import app.model.Article3;
import app.model.PhotoItem;
import app.model.UserInfo;
import app.net.ApiClient;
import app.ui.ActivityTextWatcher;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ImagePicker;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.R;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes an article on a neighbourhood board (ng_articles/create_article) or edits one
 * (ng_articles/modify_article). Photos are picked through ImagePicker (CallbackDispatcher kind 5
 * stores them with setPhotoItem) and uploaded after the article exists, named after its full id
 * ("&lt;id&gt;s1", "&lt;id&gt;1" ...), which is how the board shows them. The intent carries
 * "boardId" for a new article, or "isModificationMode" and "article" for an edit.
 */
public class FCNGCreateArticleActivity extends ToolbarActivity {

    public static final int DEFAULT_FLAG = 0;
    /** The request code callers start this screen with. */
    public static final int requestCode = 0;
    /** The request code of the article this screen hands back. */
    public static final int articleRequestCode = 0;

    /**
     * These ids must stay distinct: onContextItemSelected switches on them and passes any other id
     * to super.
     */
    private static final int MENU_DONE = 1;
    private static final int MENU_PICK_GALLERY = 11;
    private static final int MENU_PICK_CAMERA = 12;
    private static final int MENU_DELETE_PHOTO = 13;

    /**
     * Taken from the intent, or from the passed article's boardId when that extra is absent.
     */
    public String boardId;
    /**
     * Chooses the modify endpoint, fills the edit fields from the article and hides the add-photo
     * button.
     */
    public boolean isModificationMode;
    /** The article being written; after posting, the one the server answered. */
    public Article3 article;
    /** The neighbourhood whose board badge counts the new article. */
    public String moimId;

    public EditText titleEdit;
    public EditText contentEdit;
    public TextView lengthText;
    public LinearLayout photoLayout;
    /**
     * Enforced by the LengthFilter set in onCreate and shown as the "/3000" label.
     */
    public int maxContentLength = 3000;
    /**
     * setPhotoItem drops appends once the list holds this many, and the add button is hidden at
     * this count.
     */
    public int maxPhotoCount = 10;

    /**
     * The picked photos, in order. photoList and imageList are the same list; upload workers
     * lock it and wait on it.
     */
    public ArrayList photoItems = new ArrayList();
    /**
     * Both fields point at the same object as photoItems, so every lock and wait uses one monitor;
     * assigning a new list to only one field would split them.
     */
    public ArrayList photoList = photoItems;
    public ArrayList imageList = photoItems;
    /** "&lt;article full id&gt;": the upload names are this plus "s" and the 1-based index. */
    public String imageNamePrefix;
    /**
     * Reset and counted under the list lock in uploadPhotos, whose wait loop ends only when it
     * reaches zero; volatile so the waiting thread sees writes from other threads.
     */
    public volatile int pendingUploads;
    /**
     * A copy of pendingUploads, refreshed on each pass of the wait loop and set to 0 when the loop
     * ends.
     */
    public int remainingUploadCount;
    /**
     * Cleared at the start of uploadPhotos and set by onUploadError; its final value decides what
     * uploadPhotos returns.
     */
    public volatile boolean uploadFailed;
    public ProgressDialog uploadDialog;

    public ImagePicker imagePicker;
    /**
     * Built once, so each ImagePicker created in onContextItemSelected reports through the same
     * callback.
     */
    public final CallbackDispatcher imagePickerCallback = new CallbackDispatcher(5, this);
    /** 1: the menu of the photo at selectedPosition; 2: the menu to add a photo. */
    public int contextMenuType;
    /**
     * -1 means no photo is selected; the delete branch checks the range before removing anything.
     */
    public int selectedPosition = -1;
    /** Runs once the keyboard is down (ArticleCreateTask 2). */
    public Runnable delayedTask;

    /**
     * shutdown in onDestroy lets tasks already submitted run but refuses new ones.
     */
    public final ExecutorService uploadExecutor = Executors.newFixedThreadPool(3);

    /** Puts item at index, or appends it when index is past the end. */
    public static void setPhotoItem(FCNGCreateArticleActivity activity, int index, PhotoItem item) {
        // Locks the list so it can't change while uploadPhotos submits workers or updatePhotoViews
        // copies it. With 3 items, index 1 replaces the second item and index 3 or 7 appends as a
        // fourth; with 10 items, an append is dropped silently.
        synchronized (activity.photoList) {
            if (index < activity.photoList.size()) {
                activity.photoList.set(index, item);
            } else if (activity.photoList.size() < activity.maxPhotoCount) {
                activity.photoList.add(item);
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        try {
            // Defaults to false when the extra is missing, which is the new-article case.
            isModificationMode = intent.getBooleanExtra("isModificationMode", false);
            boardId = intent.getStringExtra("boardId");
            if (intent.hasExtra("article")) {
                article = (Article3) intent.getParcelableExtra("article");
                if (boardId == null) {
                    boardId = article.boardId;
                }
            }
        } catch (Exception e) {
            // Any failure only logs; if article stays null, onCreate builds a fresh one.
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngcreatearticle);
        try {
            UserInfo me = UserInfo.getInstance();
            moimId = me.neighborId;
            // A new article copies the user's location ids and neighbour id, which the create
            // request sends as ng_loc1 to ng_loc4 and ng_id.
            if (article == null) {
                article = new Article3();
                article.boardId = boardId;
                article.ngLocation1Id = me.ngLocation1Id;
                article.ngLocation2Id = me.ngLocation2Id;
                article.ngLocation3Id = me.ngLocation3Id;
                article.ngLocation4Id = me.ngLocation4Id;
                article.neighborId = me.neighborId;
            }
            // An edit shows a fixed title; a new article shows its board's name.
            initActionBar(isModificationMode ? "글 수정" : Article3.getBoardName(boardId), true);

            titleEdit = findViewById(R.id.title_edit);
            contentEdit = findViewById(R.id.content_edit);
            lengthText = findViewById(R.id.content_length_text1);
            photoLayout = findViewById(R.id.imgs_layout);
            // Caps typed and pasted text at maxContentLength characters; the trimmed text posted
            // later can be shorter.
            contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxContentLength) });
            contentEdit.addTextChangedListener(new ActivityTextWatcher(17, this));
            TextView maxText = findViewById(R.id.content_length_text2);
            maxText.setText("/" + maxContentLength);
            if (isModificationMode) {
                titleEdit.setText(article.articleTitle);
                contentEdit.setText(article.getContentText());
            }
            // Sets the counter for the starting text: 0 for a new article, or the loaded body's
            // length for an edit.
            lengthText.setText(Integer.toString(contentEdit.getText().length()));
            updatePhotoViews();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        uploadExecutor.shutdown();
        // Dismisses any dialog still showing before the window goes away.
        hideLoading();
        super.onDestroy();
    }

    /**
     * One thumbnail per picked photo, then an add button while there is room. Photos stay as
     * posted when an article is edited.
     */
    public final void updatePhotoViews() {
        try {
            photoLayout.removeAllViews();
            // 64 dp square thumbnails with an eighth as margin; at density 2.0 that is 128 px with
            // 16 px margins.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            int margin = size / 8;
            ArrayList items;
            // Copies under the lock and builds the views from the copy, so upload workers never
            // wait on view creation.
            synchronized (photoList) {
                items = new ArrayList(photoList);
            }
            for (int i = 0; i < items.size(); i++) {
                PhotoItem item = (PhotoItem) items.get(i);
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(item.thumbnail);
                // The tag is the photo's index in the copy, which ClickHandler 21 receives through
                // the view.
                image.setTag(Integer.valueOf(i));
                image.setOnClickListener(new ClickHandler(21, this));
                photoLayout.addView(image, photoParams(size, margin));
            }
            if (!isModificationMode && items.size() < maxPhotoCount) {
                TextView add = new TextView(this);
                add.setText("+");
                add.setTextSize(24);
                add.setGravity(android.view.Gravity.CENTER);
                add.setBackgroundColor(0xFFE0E0E0);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard first, then runs ArticleCreateTask 2 after 150 ms; as
                        // the delayedTask note says, that runs the stored task once the keyboard
                        // is down.
                        hideKeyboard();
                        delayedTask = new Runnable() {
                            @Override
                            public void run() {
                                openAddPhotoMenu();
                            }
                        };
                        photoLayout.postDelayed(new ArticleCreateTask(FCNGCreateArticleActivity.this, 2), 150);
                    }
                });
                photoLayout.addView(add, photoParams(size, margin));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    private static LinearLayout.LayoutParams photoParams(int size, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    public final void openAddPhotoMenu() {
        runOnUiThread(new ArticleCreateTask(this, 1));
    }

    /**
     * Clears the field before running it, so each stored task runs at most once even if this is
     * called twice.
     */
    public final void handleDelayedTask() {
        Runnable task = delayedTask;
        delayedTask = null;
        if (task != null) {
            task.run();
        }
    }

    public final void hideKeyboard() {
        runOnUiThread(new ArticleCreateTask(this, 5));
    }

    /**
     * The dialog is nulled even when dismiss throws, so a second call does nothing.
     */
    public final void hideLoading() {
        try {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        uploadDialog = null;
    }

    /**
     * An upload worker failed: 200 no network, 201 no small image, 202 small upload, 204 large
     * upload, 299 any other error. The post waits for the other workers, then reports.
     */
    public final void onUploadError(int code) {
        // Only raises the flag; pendingUploads is left alone, so uploadPhotos still waits for it
        // to reach zero before reporting.
        uploadFailed = true;
        SomoimHelper.logError("ng article upload error " + code);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // contextMenuType must be set before the menu opens; any value other than 1 shows the
        // add-photo items.
        if (contextMenuType == 1) {
            menu.add(Menu.NONE, MENU_DELETE_PHOTO, 1, "사진 삭제");
        } else {
            menu.add(Menu.NONE, MENU_PICK_GALLERY, 1, "앨범에서 선택");
            menu.add(Menu.NONE, MENU_PICK_CAMERA, 2, "사진 촬영");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case MENU_PICK_GALLERY:
                case MENU_PICK_CAMERA:
                    // A new picker replaces the old one for each pick, so activity and permission
                    // results go only to the latest.
                    imagePicker = new ImagePicker(this, "NCAA", imagePickerCallback, 1);
                    if (item.getItemId() == MENU_PICK_GALLERY) {
                        imagePicker.launchGallery();
                    } else {
                        imagePicker.launchCamera();
                    }
                    return true;
                case MENU_DELETE_PHOTO:
                    synchronized (photoList) {
                        // A stale selectedPosition is ignored. The removed photo's cached temp
                        // file is deleted as well.
                        if (selectedPosition >= 0 && selectedPosition < photoList.size()) {
                            PhotoItem removed = (PhotoItem) photoList.remove(selectedPosition);
                            SomoimUtil.deleteFileQuietly(new File(ImageUtils.buildCachePath(100, removed.tempFileName)));
                        }
                    }
                    // Rebuilt after the lock is released, since updatePhotoViews takes the same
                    // lock.
                    updatePhotoViews();
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            // Returns true even on failure, so the item counts as handled.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any pick go only to super.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding a second done item.
        menu.clear();
        MenuItem done = menu.add(Menu.NONE, MENU_DONE, 1, "완료");
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_DONE) {
            return super.onOptionsItemSelected(item);
        }
        // Both fields are trimmed before the blank checks. The title is checked first, so if both
        // are blank only the title message shows.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextHelper.isBlank(title)) {
            PurchaseHelper.showToastOnUi(0, this, "제목을 입력해주세요.");
            return true;
        }
        if (TextHelper.isBlank(content)) {
            PurchaseHelper.showToastOnUi(0, this, "내용을 입력해주세요.");
            return true;
        }
        // The values are stored on the article before posting because runTask reads them there
        // rather than from the views.
        hideKeyboard();
        article.articleTitle = title;
        article.content = content;
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setCancelable(false);
        uploadDialog.setMessage(isModificationMode ? "수정중입니다." : "게시글을 올리는 중입니다.");
        uploadDialog.show();
        // 1 creates a new article, 2 sends an edit.
        executeTask(isModificationMode ? 2 : 1);
        return true;
    }

    /**
     * 1 posts a new article and then its photos; 2 posts an edit. The article text is sent as
     * the title, a blank line and the body, which is how the board splits it again.
     */
    @Override
    public void runTask(int code, Object... params) {
        try {
            UserInfo me = UserInfo.getInstance();
            JSONObject query = ApiRequest.buildDeviceParams();
            // Title "Hi" and body "Body" are sent as "Hi\n\nBody", while "at" carries the title
            // alone.
            String text = article.articleTitle + "\n\n" + article.content;
            ApiResponse response;
            if (code == 1) {
                query.put("bid", article.boardId);
                query.put("ng_loc1", article.ngLocation1Id);
                query.put("ng_loc2", article.ngLocation2Id);
                query.put("ng_loc3", article.ngLocation3Id);
                query.put("ng_loc4", article.ngLocation4Id);
                query.put("ng_id", article.neighborId);
                query.put("wn", me.nickname);
                query.put("at", article.articleTitle);
                query.put("c", text);
                // Sends the photo count at posting time, including photos already marked uploaded.
                query.put("ic", photoList.size());
                response = ApiClient.performRequest(ApiRequest.create("ng_articles/create_article", query, this));
            } else {
                // An edit identifies the article by its key and write time instead of board and
                // location.
                query.put("a_hk", article.getArticleKey());
                query.put("a_rk", article.writeTime);
                query.put("at", article.articleTitle);
                query.put("c", text);
                response = ApiClient.performRequest(ApiRequest.create("ng_articles/modify_article", query, this));
            }
            if (response.hasError) {
                // The network error was shown by ApiClient.
                hideLoadingOnUi();
                return;
            }
            // Only result code 100 counts as success; any other code hides the dialog and shows
            // the server error.
            if (response.resultCode != 100) {
                hideLoadingOnUi();
                PurchaseHelper.showServerError(this);
                return;
            }
            // An edit stores the combined text as content and uploads no photos.
            if (code == 2) {
                article.content = text;
                runOnUiThread(new ArticleCreateTask(this, 4));
                return;
            }
            JSONObject json = response.resultJson;
            // The server's copy of the article is merged in when present; getFullId, used for the
            // photo names, reads from this article.
            if (!json.isNull("atc")) {
                article.fromJson(json.getJSONObject("atc"));
            }
            // Set after fromJson, so the combined text replaces any content that came back from
            // the server.
            article.content = text;
            // If uploads fail, the article already exists on the server without all its photos,
            // hence the message asking the user to edit and post again.
            if (photoList.size() > 0 && !uploadPhotos()) {
                hideLoadingOnUi();
                PurchaseHelper.showToastOnUi(0, this, "이미지 업로드 중 오류가 발생하였습니다.\n게시글을 수정해서 다시 올려주세요.");
                return;
            }
            runOnUiThread(new ArticleCreateTask(this, 3));
        } catch (Exception e) {
            // JSON errors and an InterruptedException from uploadPhotos both end here: logged,
            // dialog hidden, server error shown.
            SomoimHelper.logException(e);
            hideLoadingOnUi();
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * hideLoading touches the dialog, so calls from other threads are posted to the UI thread.
     */
    private void hideLoadingOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * Uploads every photo not yet uploaded (ActionRunnable 21) and waits until the workers are
     * done. True when all of them succeeded.
     */
    public final boolean uploadPhotos() throws InterruptedException {
        // Must be set before any worker is submitted, since the upload names are built from it.
        imageNamePrefix = article.getFullId();
        uploadFailed = false;
        synchronized (photoList) {
            // Workers are counted and submitted while this thread holds the list's monitor. A
            // worker that locks the list to report back blocks until wait releases the monitor, so
            // it can't report before the count is complete.
            pendingUploads = 0;
            for (int i = 0; i < photoList.size(); i++) {
                PhotoItem item = (PhotoItem) photoList.get(i);
                // Photos already marked "Y" are skipped and don't add to the count.
                if (!"Y".equals(item.uploadStatus)) {
                    pendingUploads++;
                    // The worker gets the photo's list index i; the upload name uses i + 1, so the
                    // first photo is the prefix plus "s1".
                    uploadExecutor.submit(new ActionRunnable(this, i, item, 21));
                }
            }
            remainingUploadCount = pendingUploads;
            runOnUiThread(new ArticleCreateTask(this, 0));
            while (pendingUploads > 0) {
                // The one-second timeout makes the loop re-check the count at least once a second
                // even without a notify, and refresh remainingUploadCount each time.
                photoList.wait(1000);
                remainingUploadCount = pendingUploads;
            }
            remainingUploadCount = 0;
        }
        // True only if no worker called onUploadError during this run.
        return !uploadFailed;
    }
}
