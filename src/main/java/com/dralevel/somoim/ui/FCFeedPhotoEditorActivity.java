/*
 * Lets the user edit a set of chosen photos one page at a time and then publish them as a feed
 * article. onCreate reads the launch extras, fills defaults, builds one editor fragment per photo,
 * wires the views and registers the crop receiver. Publishing starts in startUpload, which hands a
 * WriterComment to executeWithDialog under event code 1, the code that runTask acts on. runTask
 * calls uploadImages, which fetches an article key, submits one upload job per photo to a
 * five-thread pool, and waits on feedPhotos until pendingUploadCount reaches zero. It then checks
 * every photo's status before posting create_feed_article. pendingUploadCount, uploadedTags and
 * isUploading are the state shared between the waiting thread and the upload jobs.
 */
package com.dralevel.somoim.ui;

import app.ui.ClickDispatcher;
import app.ui.LoadingDialog;
import app.ui.ViewHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppContext;

import app.base.NavigationActivity;

import app.net.ApiClient;

import app.model.WriterComment;
import app.model.PhotoItem;
import app.model.UserInfo;
import app.model.MoimGroup;

import app.dispatch.ActionRunnable;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import editor.EditorView;

import app.handlers.FeedPhotoEditorFragment;
import app.handlers.ScreenAdapter;
import app.handlers.PhotoEditorClickListener;
import app.handlers.PhotoEditorTask;
import app.handlers.PhotoPagerAdapter;

import org.json.JSONObject;

public class FCFeedPhotoEditorActivity extends NavigationActivity {

    public static final int NONE = 0;

    /**
     * One FeedPhotoEditorFragment per photo, kept in the same order as feedPhotos. buildFragments
     * replaces the whole list, and readers cast each raw element back to the fragment type.
     */
    public ArrayList photoFragments = new ArrayList();

    public RecyclerView bottomRecycler;
    public ScreenAdapter bottomAdapter;

    public ViewPager2 viewPager;
    public PhotoPagerAdapter pagerAdapter;

    /**
     * PhotoItem list taken whole from the "feedPhotos" extra. It may end up null, which photoCount
     * treats as zero. It also serves as the monitor that uploadImages waits on.
     */
    public ArrayList feedPhotos = new ArrayList(10);
    /**
     * In onCreate a value of zero or less becomes 11. In buildFragments, 12, 13 and 14 map to the
     * aspect ratios 1:1, 3:4 and 16:9, and any other value passes an aspect of 0:0.
     */
    public int cropType;
    public boolean isClickMoreSelect;
    /**
     * Page to open first. A value of -1 means none, and initViews resets the field to -1 after
     * using it so the jump happens only once.
     */
    public int selectedImageButtonId = -1;
    /**
     * articlePk and writeTime are filled by fetchArticlePk and sent as apk and w_t. apk is sent
     * only when non-null, and w_t only when positive.
     */
    public String articlePk;
    public long writeTime;

    // 수정모드
    public WriterComment article;
    /**
     * When false, onCreate replaces article with a fresh one and sets both category numbers to 1.
     * startUpload launches an upload only in that case.
     */
    public boolean isModificationMode;
    public MoimGroup targetGroup;
    public int photoCategoryNo;
    public int groupCategoryNo;

    /**
     * Number of upload jobs still outstanding. uploadImages sets it to the photo count before
     * submitting them. It is volatile so the thread waiting on feedPhotos sees the changes made by
     * the job threads.
     */
    public volatile int pendingUploadCount;
    /**
     * At most five photo uploads run at once. onDestroy shuts the pool down.
     */
    public final ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);
    /**
     * Space-separated photo indices built up by appendIndex and cleared at the start of
     * uploadImages. For example, indices 0 and 2 give " 0 2", which shows up in the error message
     * as "(PEA 0 2)".
     */
    public String uploadedTags = "";
    /**
     * Re-entry guard for runTask. A request that arrives while an upload is running returns at
     * once.
     */
    public volatile boolean isUploading = false;

    public ProgressDialog progressDialog;

    public ViewHelper topBarViews;
    public ViewHelper categoryViews;
    public ViewHelper editMenuViews;
    public ViewHelper bottomViews;

    public FirebaseAnalytics analytics;

    // ============================================================
    // 인텐트 -----------------------------------------------------
    // ============================================================
    @Override
    public final void handleIntent(Intent breakpoint) {
        // An extra is read only when it is present, so absent keys leave the earlier field values
        // in place. Any exception is logged, and the extras after the failing one are skipped.
        try {
            isModificationMode = breakpoint.getBooleanExtra("isModificationMode", false);
            // The article is taken only if none is set yet, so delivering the intent again does
            // not overwrite it.
            if(article == null && breakpoint.hasExtra("article")) {
                article = breakpoint.getParcelableExtra("article");
                if(article != null) {
                    article.copy();
                }
            }
            if(breakpoint.hasExtra("feedPhotos")) {
                feedPhotos = breakpoint.getParcelableArrayListExtra("feedPhotos");
            }
            if(breakpoint.hasExtra("cropType")) {
                cropType = breakpoint.getIntExtra("cropType", 11);
            }
            if(breakpoint.hasExtra("IsClickMoreSelect")) {
                isClickMoreSelect = breakpoint.getBooleanExtra("IsClickMoreSelect", false);
            }
            if(breakpoint.hasExtra("selectedImageButtonId")) {
                selectedImageButtonId = breakpoint.getIntExtra("selectedImageButtonId", -1);
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // ============================================================
    // 뷰 초기화 --------------------------------------------------
    // ============================================================
    public final void initViews() {
        PurchaseHelper.resetStatusBarColor(this);
        progressDialog = LoadingDialog.create(this, true);
        // ----- [상단 바] -----
        topBarViews = new ViewHelper(0);
        topBarViews.headerView = findViewById(R.id.fc_appbar);
        topBarViews.titleButton = findViewById(R.id.navigationbar_back_button);
        // The integer given to each PhotoEditorClickListener tells the handlers apart: 0 is back,
        // 1 is category, 2 is the edit menu and 3 is next.
        topBarViews.titleButton.setOnClickListener(new PhotoEditorClickListener(this, 0));
        ImageView topFaceImage = findViewById(R.id.top_face_image);
        topFaceImage.setImageDrawable(AppContext.getTopFaceDrawable());
        // ----- [카테고리 바] -----
        categoryViews = new ViewHelper(0);
        categoryViews.headerView = findViewById(R.id.feed_category_layout);
        categoryViews.headerView.setOnClickListener(new PhotoEditorClickListener(this, 1));
        categoryViews.titleText = findViewById(R.id.feed_category_text);

        // ---- [이미지뷰 페이저] ------
        viewPager = findViewById(R.id.viewPager2);
        pagerAdapter = new PhotoPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so the page changes only through setCurrentItem calls such as the
        // one in moveToPhoto.
        viewPager.setUserInputEnabled(false);
        if(selectedImageButtonId >= 0) {
            // Jumps without animation to the page requested by the intent, then clears the
            // request.
            viewPager.setCurrentItem(selectedImageButtonId, false);
            selectedImageButtonId = -1;
        }

        // ----- [텍스트 입력 툴바 안내 메시지] -----
        editMenuViews = new ViewHelper(0);
        editMenuViews.headerView = findViewById(R.id.edit_menu_layout);
        editMenuViews.titleText = findViewById(R.id.add_text_btn);
        editMenuViews.headerView.setOnClickListener(new PhotoEditorClickListener(this, 2));

        // ----- [하단바 이미지뷰들] -----
        bottomViews = new ViewHelper(0);
        bottomViews.headerView = findViewById(R.id.bottom_layout);
        bottomRecycler = (RecyclerView)findViewById(R.id.bottom_recyclerview);
        bottomAdapter = new ScreenAdapter(6, this);
        bottomRecycler.setAdapter(bottomAdapter);

        // ----- [다음 버튼] -----
        bottomViews.titleText = findViewById(R.id.bottom_next_btn);
        bottomViews.titleText.setOnClickListener(new PhotoEditorClickListener(this, 3));
        // The window is not resized when the keyboard opens, so the photo layout stays still while
        // the user types text onto it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    // ============================================================
    // 업로드 테스크 --------------------------------------------------
    // ============================================================
    @Override
    public final void runTask(int eventCode, Object... params) {
        // Handles only event code 1, and params[0] must be a WriterComment. The method blocks on
        // network calls and on the upload wait, and it hands UI work to runOnUiThread.
        if(eventCode == 1) {
            WriterComment writer = (WriterComment) params[0];
            if (isUploading) {
                return;
            }
            // Set before the try block so that the finally clause clears it on every exit path,
            // including the early return and any exception.
            isUploading = true;

            boolean hasPhotos = photoCount() > 0;

            try {
                // 업로드
                if(hasPhotos) {
                    boolean uploadFlag = uploadImages();
                    if(uploadFlag == false) {
                        SomoimHelper.logError("upload images error");
                        String errorMessage = "이미지 업로드 중 오류가 발생하였습니다.\n다시 시도해주세요.\n(PEA" + uploadedTags + ")";
                        PurchaseHelper.showPurchaseError(this, errorMessage);
                        // This return still runs the finally clause, so isUploading is reset and a
                        // retry is possible.
                        return;
                    }
                }

                // 글 생성
                UserInfo session = UserInfo.getInstance();
                int imgCount = writer.imgCount;
                String contentType = writer.contentType;
                JSONObject parameters = ApiRequest.buildDeviceParams();

                // With no photos, uploadImages is not called, so these fields keep whatever values
                // they already held.
                if (articlePk != null) {
                    parameters.put("apk", articlePk);
                }
                if (writeTime > 0) {
                    parameters.put("w_t", writeTime);
                }
                if(contentType != null) {
                    parameters.put("c", contentType);
                }
                parameters.put("wn", session.nickname);
                parameters.put("ic", imgCount);
                ApiRequest.putMessageImageFlag(parameters);

                parameters.put("utb", "Y");

                if (targetGroup != null) {
                    parameters.put("tgid", targetGroup.groupId);
                    // Y when the user manages or owns the target group, otherwise N.
                    parameters.put("i_m", (SomoimUtil.isManagedOrOwned(targetGroup) ? "Y" : "N"));
                    parameters.put("tgit", targetGroup.interest1Id);
                }
                parameters.put("ng_loc4", session.ngLocation4Id);
                parameters.put("bir", session.birth);
                parameters.put("pcatn", photoCategoryNo);
                parameters.put("gcatn", groupCategoryNo);

                String url = "feed_articles/create_feed_article";
                ApiRequest request = ApiRequest.create(url, parameters, this);
                ApiResponse response = ApiClient.performRequest(request);
                // If the response reports an error, this method shows nothing. Only a non-100
                // result code triggers the server error dialog.
                if (!response.hasError) {
                    // 100 is the success code, the same one fetchArticlePk checks for.
                    if (response.resultCode == 100) {
                        JSONObject breakpoint = response.resultJson;
                        // The local article is replaced by the server's copy only when the
                        // response contains atc.
                        if (!breakpoint.isNull("atc")) {
                            WriterComment createdArticle = new WriterComment();
                            createdArticle.readFromJson(breakpoint.getJSONObject("atc"));
                            article = createdArticle;
                        }

                        // 피드 글 생성 Analytics ----
                        analytics.logEvent("fc_create_feed", SomoimHelper.buildDefaultBundle());
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/createFeedArticle"));
                        // The event name carries the image count. For example, three photos give
                        // "/createFeedArticle_P3".
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/createFeedArticle" + "_P" + imgCount));
                        if (targetGroup != null) {
                            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/createFeedArticle" + "_GT"));
                        }
                        if(hasText() == true) {
                            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/createFeedArticle" + "_Text"));
                        }
                        // 피드 이미지 업로드 Analytics ----
                        for (int i = 0; i < imgCount; i++) {
                            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/uploadFeedPhoto"));
                        }
                        // Sets a static flag on the feed tab activity, then runs PhotoEditorTask
                        // code 0 on the UI thread to finish up.
                        FCTabFeedActivity.isReady = true;
                        runOnUiThread(new PhotoEditorTask(this, 0));
                    } else {
                        PurchaseHelper.showServerError(this);
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                PurchaseHelper.showServerError(this);
            } finally {
                isUploading = false;
            }
        }
    }

    /**
     * Synchronized on the activity, the same lock uploadImages takes when it clears uploadedTags,
     * so appends made from several upload threads are not lost.
     */
    public final synchronized void appendIndex(int index) {
        try {
            uploadedTags += (" " + index);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Stamps the current user as the writer and clears contentType. In modification mode it works
     * on a copy of article but submits nothing. In new mode it uploads only when at least one
     * photo is chosen, and otherwise shows a toast.
     */
    public final void startUpload() {
        try {
            UserInfo session = UserInfo.getInstance();
            WriterComment newArticle = null;
            if(isModificationMode == true) {
                newArticle = article.copy();
            } else {
                newArticle = new WriterComment();
            }

            // 글 생성
            newArticle.writerId = session.fcid;
            newArticle.writerName = session.nickname;
            newArticle.contentType = null;

            // 파일 업로드 --- 메시지창 표시 스레드에서 시작
            if(isModificationMode == false) {
                if (photoCount() > 0) {
                    newArticle.imgCount = photoCount();
                    // Event code 1 is the code that runTask handles.
                    executeWithDialog(progressDialog, 1, newArticle);
                } else {
                    PurchaseHelper.showToastOnUi(0, this, "이미지를 선택해 주세요.");
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns true as soon as any fragment's EditorView holds at least one view. Fragments whose
     * state is null are skipped, so the result is false when no editor has any views.
     */
    public final boolean hasText() {
        for(int photoIndex = 0; photoIndex < photoFragments.size(); photoIndex++) {
            FeedPhotoEditorFragment fragment = (FeedPhotoEditorFragment) photoFragments.get(photoIndex);
            EditorView state = fragment.state;
            if(state != null) {
                ArrayList list = (ArrayList) state.views;
                if(list.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when every photo's status is "Y", and false on any failure or exception.
     * With zero photos it returns true without fetching an article key.
     */
    public final boolean uploadImages() {
        try {
            int imageCount = photoCount();
            synchronized (this) {
                // Cleared under the same lock that appendIndex uses.
                uploadedTags = "";
            }
            if(imageCount == 0) {
                return true;
            }
            // 1. 글 생성시 article_pk 생성 및 w_t 얻기
            int resultCode = fetchArticlePk();
            if(resultCode != 100) {
                SomoimHelper.logError("get apk error!!");
                return false;
            }
            // 2. UI 스레드에서 업로드 시작 처리
            runOnUiThread(new PhotoEditorTask(this, 1));

            // 3. 업로드 task 실행
            pendingUploadCount = imageCount;
            for (int index = 0; index < imageCount; index++) {
                PhotoItem feedPhoto = (PhotoItem) feedPhotos.get(index);
                // Each job gets its index, its PhotoItem and action code 12.
                uploadExecutor.submit(new ActionRunnable(this, index, feedPhoto, 12));
            }

            synchronized (feedPhotos) {
                // The loop ends only when pendingUploadCount reaches zero. The 60000 ms timeout
                // re-checks the count once a minute even without a notify. Inside this class the
                // count is lowered only in the catch below, which forces it to zero so the loop
                // exits.
                while (pendingUploadCount > 0) {
                    try {
                        feedPhotos.wait(60000L);
                    } catch (Exception e) {
                        SomoimHelper.logError("wait exception = " + e.getMessage());
                        pendingUploadCount = 0;
                    }
                }
            }
            // 4. 이미지 업로드 상태 검사
            for (int index = 0; index < imageCount; index++) {
                PhotoItem feedPhoto = (PhotoItem) feedPhotos.get(index);
                String uploadStatus = feedPhoto.uploadStatus;
                if(uploadStatus == null || uploadStatus.equals("Y") == false) {
                    SomoimHelper.logError("upload images is not complete error#2 = " + feedPhoto);
                    return false;
                }
            }
            return true;

        } catch(Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    /**
     * Saves the current fragment's view positions before switching pages. An index out of range
     * still triggers the save but leaves the page unchanged. A successful move also runs
     * PhotoEditorTask code 4.
     */
    public static void moveToPhoto(FCFeedPhotoEditorActivity activity, int pageIndex) {
        FeedPhotoEditorFragment fragment = activity.getFragment(activity.viewPager.getCurrentItem());
        if(fragment != null) {
            fragment.saveViewLocations();
        }
        if(pageIndex >= 0 && pageIndex < activity.photoFragments.size()) {
            activity.viewPager.setCurrentItem(pageIndex, true);
            activity.runOnUiThread(new PhotoEditorTask(activity, 4));
        }
    }

    /**
     * Returns 100 only when the response holds apk. It returns -1 on a request error, another
     * result code, a missing apk or an exception. If w_t is absent, writeTime keeps its earlier
     * value.
     */
    public final int fetchArticlePk() {
        try {
            JSONObject parameters = ApiRequest.buildDeviceParams();
            String url = "feed_articles/get_feed_article_pk";
            ApiRequest request = ApiRequest.create(url, parameters, this);
            ApiResponse response = ApiClient.performRequest(request);
            if(response.hasError) {
                return -1;
            } else if(response.resultCode == 100) {
                JSONObject breakpoint = response.resultJson;
                if(!breakpoint.isNull("apk")) {
                    articlePk = breakpoint.getString("apk");
                    if(!breakpoint.isNull("w_t")) {
                        writeTime = breakpoint.getLong("w_t");
                    }
                    return 100;
                } else {
                    SomoimHelper.logError("no article_pk error!!");
                }
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
        return -1;
    }

    /**
     * Logs the bad position and returns null for any index outside photoFragments.
     */
    public final FeedPhotoEditorFragment getFragment(int fragmentIndex) {
        if(fragmentIndex >= 0 && fragmentIndex < photoFragments.size()) {
            return (FeedPhotoEditorFragment) photoFragments.get(fragmentIndex);
        } else {
            SomoimHelper.logError("no fragment error : position = " + fragmentIndex);
        }
        return null;
    }

    /**
     * Rebuilds the fragment list to match feedPhotos. The fragment at the same index is reused
     * when both content URI strings match; otherwise a new one is created with crop arguments.
     */
    public final void buildFragments() {
        ArrayList newFragments = new ArrayList();
        for(int photoIndex = 0; photoIndex < photoCount(); photoIndex++) {
            FeedPhotoEditorFragment fragment = null;
            // ---- fragment를 생성한다 -----
            if(photoIndex >= 0 && photoIndex < photoCount()) {
                PhotoItem feedPhoto = (PhotoItem) feedPhotos.get(photoIndex);

                // --- 같은 사진의 fragment는 재사용한다 ---
                if(photoFragments != null && photoFragments.size() > photoIndex) {
                    FeedPhotoEditorFragment temp = (FeedPhotoEditorFragment) photoFragments.get(photoIndex);
                    if(temp != null && TextHelper.safeEquals(feedPhoto.getContentUriString(), temp.feedPhoto != null ? temp.feedPhoto.getContentUriString() : null)) {
                        fragment = temp;
                    }
                }

                if(fragment == null) {
                    int cropX = 0;
                    int cropY = 0;
                    switch (cropType) {
                        case 12:
                            cropX = 1;
                            cropY = 1;
                            break;
                        case 13:
                            cropX = 3;
                            cropY = 4;
                            break;
                        case 14:
                            cropX = 16;
                            cropY = 9;
                            break;
                    }

                    Bundle args = new Bundle();
                    args.putParcelable("feedPhoto", feedPhoto);
                    args.putInt("fc_type", cropType);
                    args.putParcelable("fc_source_uri", feedPhoto.contentUri);
                    args.putInt("aspect_x", cropX);
                    args.putInt("aspect_y", cropY);

                    args.putParcelable("com.dralevel.somoim.InputUri", feedPhoto.contentUri);
                    // Each page crops into its own cache file named after its index. For example,
                    // the third photo writes to temp_upload2.
                    File cacheFile = new File(ImageUtils.buildCachePath(100, "temp_upload" + photoIndex));
                    args.putParcelable("com.dralevel.somoim.OutputUri", Uri.fromFile(cacheFile));

                    fragment = new FeedPhotoEditorFragment();
                    fragment.setArguments(args);
                    fragment.pageIndex = photoIndex;
                }
            } else {
                SomoimHelper.logError("no image error : position = " + photoIndex);
            }

            // --------------------- fragment 생성 끝 -----------------------------
            if(fragment != null) {
                newFragments.add(fragment);
            }
        }
        // The new list replaces the old one only after the loop ends, so photoFragments is never
        // seen half built.
        this.photoFragments = newFragments;
    }

    public final int photoCount() {
        // A null photo list counts as zero photos.
        return feedPhotos != null ? feedPhotos.size() : 0;
    }

    public final void setButtonsVisible(boolean flag) {
        // The top and bottom bars become INVISIBLE and keep their space, while the edit menu
        // becomes GONE and collapses.
        int visibilityFlag = flag ? View.VISIBLE : View.INVISIBLE;
        topBarViews.headerView.setVisibility(visibilityFlag);
        bottomViews.headerView.setVisibility(visibilityFlag);

        int menuVisibility = flag ? View.VISIBLE : View.GONE;
        editMenuViews.headerView.setVisibility(menuVisibility);
    }

    // ============================================================
    // 액티비티 라이프 사이클 --------------------------------------------------
    // ============================================================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters. handleIntent fills the fields first, the defaults then cover anything the
        // intent left unset, and the fragments are built before initViews wires the pager.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.z_activity_feedphotoeditor);

            analytics = FirebaseAnalytics.getInstance(this);

            // 인텐트
            handleIntent(getIntent());

            // ------ model 초기화 -----
            try {
                // Only a new article gets a fresh WriterComment and category numbers of 1.
                // Modification mode keeps the article passed in the intent.
                if(isModificationMode == false) {
                    article = new WriterComment();
                    photoCategoryNo = 1;
                    groupCategoryNo = 1;
                }
                if(cropType <= 0) {
                    cropType = 11;
                }
                // 1. 사진 편집 fragment 생성
                buildFragments();
            } catch(Exception e) {
                SomoimHelper.logException(e);
            }

            // ------ 뷰 초기화 -----
            initViews();

            // ----- receiver ------
            registerReceiverSafe(cropReceiver, new IntentFilter("com.dralevel.somoim.BC_FEED_CROP_IMAGE"));

            // ----- 피드 이미지 보정 페이지 접속 Analytics ----
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/visitFeedPhotoEditor"));
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown only stops new submissions. Uploads already running are not interrupted.
        uploadExecutor.shutdown();
        try {
            // unregisterReceiver throws if the receiver is not registered, for example when
            // onCreate failed before registering it, so the exception is caught and logged.
            unregisterReceiver(cropReceiver);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // ============================================================
    // receiver ---------------------------------------------------
    // ============================================================
    public final BroadcastDispatcher cropReceiver = new BroadcastDispatcher(10, this);

    @Override
    public final boolean interceptBack() {
        try {
            for(int photoIndex = 0; photoIndex < photoFragments.size(); photoIndex++) {
                FeedPhotoEditorFragment fragment = (FeedPhotoEditorFragment) photoFragments.get(photoIndex);
                boolean flag = (fragment.editTextTool != null) && (fragment.editTextTool.headerView.getVisibility() == View.VISIBLE);
                if(flag == true) {
                    // The inner loop reuses photoIndex. This is harmless because the method
                    // returns right after the loop.
                    for(photoIndex = 0; photoIndex < photoFragments.size(); photoIndex++) {
                        fragment = (FeedPhotoEditorFragment) photoFragments.get(photoIndex);
                        boolean flag2 = (fragment.editTextTool != null) && (fragment.editTextTool.headerView.getVisibility() == View.VISIBLE);
                        if(flag2 == true) {
                            fragment.closeTextEditor();
                        }
                    }
                    return true;
                }
            }
            if(hasText()) {
                PurchaseHelper.showDialogWithButtons(FCFeedPhotoEditorActivity.this,
                        null, "현재 편집 내용이 모두 삭제됩니다. 이전 화면으로 이동하시겠습니까?",
                        "확인", new ClickDispatcher(16, this),
                        "취소", null, true);
                return true;
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    // ============================================================
    // activity implements ----------------------------------------
    // ============================================================
    @Override
    public final Activity asActivity() {
        return this;
    }
}
