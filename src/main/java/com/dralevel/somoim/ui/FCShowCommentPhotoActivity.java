/*
 * Shows a full-screen, swipeable viewer for the photos attached to a single comment. onCreate
 * expands the comment from the intent into one copy per photo, with extraCount as the photo
 * number, and opens the pager at the tapped photo. commentList and currentIndex drive the
 * ViewPager2 adapter and the bottom bar, which shows the comment's writer and opens that writer's
 * profile. savePhoto stores the current photo, first requesting storage permission when scoped
 * storage is not in use.
 */
package com.dralevel.somoim.ui;

import app.ui.ChatItemViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.runnable.ActionRunnable;

import pager.PageChangeCallback;

import java.util.ArrayList;

import app.core.AppContext;

import app.base.NavigationActivity;

import app.model.CommentItem;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;

import app.db.GroupMembersDbHelper;

import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.PermissionHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import app.handlers.ActionClickListener7;
import app.handlers.CallbackDispatcher;
import app.handlers.CommentPhotoRunnable;
import app.handlers.MultiListener;
import app.handlers.ScreenAdapter;
import app.handlers.ViewClickHandler;

public class FCShowCommentPhotoActivity extends NavigationActivity {

    public static final int DEFAULT_INDEX = 0;

    public CommentItem comment; // 화면에 보여줄 comment (사진을 첨부한 쪽지)
    public MoimGroup group;

    /**
     * Zero-based number of the tapped photo, compared with each copy's extraCount.
     */
    public int clickedPhotoNumber;

    /**
     * Here the list holds copies of just the one comment, one per photo, with extraCount running
     * from 0 to imgCount-1.
     */
    public ArrayList commentList; // 이미지(img_count>0)가 첨부된 쪽지 리스트 (사진수만큼 확장시킨 것)
    public int currentIndex;

    public ViewPager2 viewPager;
    public ScreenAdapter pagerAdapter;

    public ChatItemViewHolder bottomBar;

    public PermissionHelper permissionRequester;
    public int pendingPosition;

    public FirebaseAnalytics analytics;

    /**
     * Builds the launch intent; the group extra is put only when non-null.
     */
    public static Intent createIntent(Activity context, CommentItem comment, int clickedPhotoNumber, MoimGroup group) {
        Intent intent = new Intent(context, FCShowCommentPhotoActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("clickedPhotoNumber", clickedPhotoNumber);
        if(group!=null) intent.putExtra("group", group);
        return intent;
    }

    /**
     * Returns null while commentList is not built or when position is at or past its end.
     */
    public final CommentItem getComment(int position) {
        if((commentList!=null) && (commentList.size()>position)) {
            return (CommentItem) commentList.get(position);
        }
        return null;
    }

    public final ViewClickHandler faceClickListener = new ViewClickHandler(7, this);

    public final MultiListener contentClickListener = new MultiListener(9, this);

    public final CallbackDispatcher permissionCallback = new CallbackDispatcher(12, this);

    // onRequestPermissionsResult() 를 재정의하면서 호출해야 한다
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to the helper created in savePhoto; if it is null the result is ignored
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if(permissionRequester!=null) permissionRequester.handleResult(requestCode, permissions, grantResults);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Saves the photo on page position, keyed by the copy's extraCount. Positions at or past the
     * list size are ignored.
     */
    public static void savePhoto(FCShowCommentPhotoActivity activity, int position) {
        if(activity.commentList!=null && activity.commentList.size()>position) {
            CommentItem comment = (CommentItem) activity.commentList.get(position);
            String imgName = comment.getCommentKey(comment.extraCount);
            /******
             * scoped storage : 권한은 미리 받아졌다고 가정
             ******/
            if(AppContext.isScopedStorage()) {
                // On scoped storage the save goes ahead with no permission check.
                ImageUtils.savePhotoToMediaStore(132, imgName, activity);
            } else {
                if(!PermissionHelper.hasPermission(activity, 3)) {
                    // Remembers the page and starts a permission request whose result returns
                    // through onRequestPermissionsResult; nothing is saved in this call.
                    activity.pendingPosition = position;
                    activity.permissionRequester = new PermissionHelper(activity.permissionCallback);
                    activity.permissionRequester.requestPermission(activity, 3);
                    return;
                }
                ImageUtils.savePhotoToExternalStorage(132, imgName, activity);
            }
        }
    }

    /**
     * Opens the writer's feed profile, adding linkedGroupId only when the writer is a member of
     * the known group.
     */
    public static void showProfile(FCShowCommentPhotoActivity activity, UserProfile2 profile, CommentItem comment) {
        Bundle bundle = new Bundle();
        if(activity.group!=null) bundle.putString("groupId", activity.group.groupId);
        if(activity.group!=null && GroupMembersDbHelper.isMember(activity.group.groupId, profile.fcid)) {
            bundle.putString("linkedGroupId", activity.group.groupId);
        }
        bundle.putParcelable("comment", comment);
        FCProfileActivity.openFeedProfile(activity, 423, profile, bundle);
    }

    /**
     * Must run before bindBottomBar fills these views; statusText gets the writer's name and
     * nameText the time.
     */
    public final void bindBottomBarViews() {
        bottomBar = new ChatItemViewHolder(0);
        bottomBar.bubbleLayout = findViewById(R.id.bottombar_layout);
        bottomBar.faceImage = (ImageView) findViewById(R.id.face_image);
        bottomBar.actionButton = (Button) findViewById(R.id.face_button);
        bottomBar.statusText = (TextView) findViewById(R.id.bottombar_nametext);
        bottomBar.nameText = (TextView) findViewById(R.id.bottombar_timetext);
    }

    /**
     * Views are bound before they are filled, and the adapter is set before jumping, without
     * animation, to currentIndex. An exception is logged and skips the remaining steps.
     */
    public final void setupViews() {
        try {
            findViewById(R.id.overflow_layout).setOnClickListener(new ActionClickListener7(1, this));

            bindBottomBarViews();
            showNavigationBar();
            if(bottomBar!=null) bottomBar.bubbleLayout.setVisibility(View.VISIBLE);

            runOnUiThread(new ActionRunnable(this, 5, "사진"));
            bindBottomBar(currentIndex);

            viewPager = (ViewPager2) findViewById(R.id.showbigimage_pager);
            pagerAdapter = new ScreenAdapter(17, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.registerOnPageChangeCallback(new PageChangeCallback(4, this));
            viewPager.setCurrentItem(currentIndex, false);

            // Runs a follow-up task on the main thread after 500 ms.
            new Handler().postDelayed(new CommentPhotoRunnable(this, 0), 500);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Fills the bottom bar for page item; the button's tag carries the page index for
     * faceClickListener.
     */
    public final void bindBottomBar(int item) {
        try {
            CommentItem comment = getComment(item);
            String userid = comment.writerId;

            // 프로필 보기
            bottomBar.actionButton.setTag(Integer.valueOf(item));
            bottomBar.actionButton.setOnClickListener(faceClickListener);
            bottomBar.actionButton.setVisibility(View.VISIBLE);

            // For the viewer's own comment, the default image and the viewer's own nickname are
            // used and no thumbnail is loaded.
            if(comment.isMine()) {
                bottomBar.faceImage.setImageDrawable(AppContext.getDefaultProfileImage());
                bottomBar.statusText.setText(UserInfo.getInstance().nickname);
            } else {
                int timeFromDb = 0;
                ImageRequest imageRequest = ImageRequest.createProfileThumbnail(userid);
                // With no group, or no member row, imageTime falls back to getCachedSize.
                GroupMember member = group!=null ? GroupMembersDbHelper.getMemberField(group.groupId, userid, "*") : null;
                if(member!=null) {
                    timeFromDb = member.memberImageTime;
                    imageRequest.imageTime = timeFromDb;
                } else {
                    /**
                     * GroupMember 정보를 찾을 수 없을 때도 바텀바 이미지를 업데이트해 줌
                     */
                    timeFromDb = imageRequest.getCachedSize();
                    imageRequest.imageTime = timeFromDb;
                }
                FCGlide.displayImage(this, imageRequest, bottomBar.faceImage, null);
                bottomBar.statusText.setText(comment.writerName);
            }
            // Formatted comment time after a bullet.
            bottomBar.nameText.setText(" \u2022 "+comment.getFormattedTime());
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void finish() {
        // Closes without an exit animation.
        super.finish();

        try {
            overridePendingTransition(0, 0);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reruns task 1 on the UI thread after a configuration change.
        runOnUiThread(new CommentPhotoRunnable(this, 1));
    }

    @Override
    public final void handleIntent(Intent intent){
        // clickedPhotoNumber defaults to 0 when absent.
        if(intent.hasExtra("comment")) comment = (CommentItem) intent.getParcelableExtra("comment");
        clickedPhotoNumber = intent.getIntExtra("clickedPhotoNumber", 0);

        if(intent.hasExtra("group")) {
            group = (MoimGroup) intent.getParcelableExtra("group");
            String groupId = group.groupId;
        }
        if(intent.hasExtra("groupId")) intent.getStringExtra("groupId");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Relies on comment already being set; a null comment is logged and leaves commentList
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcommentphoto);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            ArrayList commentListFromSever = new ArrayList();
            // Only the tapped comment is shown, so the list starts with that single item.
            commentListFromSever.add(comment);

            // comment가 첨부한 이미지 수만큼 확장시켜서 리스트에 추가해 줌, 사용자가 클릭한 쪽지와 그 쪽지에 있는 몇번째 사진을 클릭했는지도 파악함
            ArrayList newCommentList = new ArrayList();
            // A comment with imgCount 3 becomes 3 pages with extraCount 0, 1, 2; imgCount 0 yields
            // no pages.
            for(Object item : commentListFromSever) {
                CommentItem commentItem = (CommentItem) item;
                ArrayList expandedItems = new ArrayList();
                try {
                    for(int i = 0; i < commentItem.imgCount; i++) {
                        CommentItem copied = commentItem.copy();
                        copied.extraCount = i;
                        expandedItems.add(copied);
                    }
                } catch(Exception e2) {
                    SomoimHelper.logException(e2);
                }
                newCommentList.addAll(expandedItems);
            }

            /*
            ViewPager 초기화를 위해 어떤 이미지를 최초로 보여줄 것이지 index 를 찾아야 함
            사용자가 클릭한 쪽지 #과 그 쪽지에 있는 사진 중 몇번째 사진인지 찾은 후, 그 사진을 보여주어야 하므로
             */
            int index = DEFAULT_INDEX;
            int c = 0;
            // Since only one comment is expanded, index equals clickedPhotoNumber when it lies in
            // 0 to imgCount-1. With 3 photos, a tap on photo 2 gives index 2, while a photo number
            // of 5 leaves index at 0.
            for(Object item : newCommentList) {
                CommentItem ci = (CommentItem) item;
                if(TextHelper.safeEquals(ci.commentId, comment.commentId) && (ci.extraCount==clickedPhotoNumber)) {
                    index = c;
                    break;
                }
                c++;
            }
            commentList = newCommentList;
            currentIndex = index;

            int count1 = commentListFromSever.size();
            int count2 = newCommentList.size();
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }

        // 네비게이션 바를 그림
        try {
            // Makes the title white, uses a white X for the back icon and a transparent back
            // button; views that are not found are skipped.
            setupNavigationBar();

            TextView titleView = (TextView) findViewById(R.id.navigationbar_title_text);
            if(titleView!=null) titleView.setTextColor(Color.WHITE);
            View backImageView = findViewById(R.id.navigationbar_back_image);
            if(backImageView!=null) backImageView.setBackgroundResource(R.drawable.ic_x_white);
            View backButtonView = findViewById(R.id.navigationbar_back_button);
            if(backButtonView!=null) backButtonView.setBackgroundColor(Color.TRANSPARENT);

            setupViews();
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            // Shows the screen without an enter animation.
            overridePendingTransition(0, 0);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }

        /** FIREBASE **/
        Bundle bundle = SomoimHelper.buildSingleParamBundle("article", "/visitShowCommentPhoto");
        analytics.logEvent("somoim_android_2022", bundle);
    }
}
