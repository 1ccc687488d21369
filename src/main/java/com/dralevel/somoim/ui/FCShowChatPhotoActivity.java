/*
 * Shows a full-screen, swipeable viewer for the photos attached to chat messages near the one the
 * user tapped. onCreate loads up to 50 earlier and up to 50 later sent messages that carry images,
 * from either the group or the private chat database, and adds the tapped message between them. It
 * sorts the list and expands each message into one entry per photo; the resulting chatList and
 * currentIndex drive the ViewPager2 adapter and the bottom bar. The bottom bar shows who sent the
 * current page and lets the viewer open that sender's profile. savePhoto stores the current page's
 * image, first requesting storage permission on devices without scoped storage.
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
import java.util.Collections;

import app.core.AppContext;

import app.base.NavigationActivity;

import app.model.ChatMessage;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;

import app.db.GroupChatsDb;
import app.db.GroupMembersDbHelper;
import app.db.PrivateChatDatabase;

import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.PermissionHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import app.handlers.ActionClickListener7;
import app.handlers.CallbackDispatcher;
import app.handlers.MultiListener;
import app.handlers.ScreenAdapter;
import app.handlers.ShowChatPhotoTask;
import app.handlers.ViewClickHandler;

public class FCShowChatPhotoActivity extends NavigationActivity {

    public static final int DEFAULT_INDEX = 0;

    public MoimGroup group;
    public String groupId;
    public ChatMessage chat;

    /**
     * Zero-based number of the tapped photo within the tapped message. It is matched against the
     * flags of the expanded entries to choose the first page.
     */
    public int clickedPhotoNumber;

    /**
     * Each entry is a copy of a message whose flags field holds its photo number within that
     * message, so a message with 3 images appears 3 times with flags 0, 1 and 2.
     */
    public ArrayList chatList; // 이미지(img_count>0)가 첨부된 쪽지 리스트 (사진수만큼 확장시킨 것)
    /**
     * Page shown first; it stays 0 when the tapped photo is not found in chatList.
     */
    public int currentIndex;

    public ViewPager2 viewPager;
    public ScreenAdapter pagerAdapter;

    public ChatItemViewHolder bottomBar;

    public PermissionHelper permissionRequester;
    /**
     * Page whose save is waiting on the storage permission request.
     */
    public int pendingPosition;

    public FirebaseAnalytics analytics;

    /**
     * Builds the launch intent. The group extra is optional and is only put when non-null;
     * clickedPhotoNumber is the zero-based photo within chat.
     */
    public static Intent createIntent(Activity context, ChatMessage chat, int clickedPhotoNumber, MoimGroup group) {
        Intent intent = new Intent(context, FCShowChatPhotoActivity.class);
        intent.putExtra("chat", chat);
        intent.putExtra("clickedPhotoNumber", clickedPhotoNumber);
        if(group!=null) intent.putExtra("group", group);
        return intent;
    }

    /**
     * Returns null while chatList is not built or when position is at or past its end;
     * bindBottomBar then throws on the null message and only logs it.
     */
    public final ChatMessage getChat(int position) {
        if((chatList!=null) && (chatList.size()>position)) {
            return (ChatMessage) chatList.get(position);
        }
        return null;
    }

    public final ViewClickHandler faceClickListener = new ViewClickHandler(5, this);

    public final MultiListener contentClickListener = new MultiListener(8, this);

    public final CallbackDispatcher permissionCallback = new CallbackDispatcher(11, this);

    // onRequestPermissionsResult() 를 재정의하면서 호출해야 한다
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to the helper created in savePhoto; before any request that helper is
        // null and the result is ignored here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if(permissionRequester!=null) permissionRequester.handleResult(requestCode, permissions, grantResults);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int taskType, Object... params) {
    }

    /**
     * Saves the photo on page position, keyed by the entry's flags (its photo number within the
     * message). Positions at or past the list size are ignored.
     */
    public static void savePhoto(FCShowChatPhotoActivity activity, int position) {
        if(activity.chatList!=null && activity.chatList.size()>position) {
            ChatMessage chat = (ChatMessage) activity.chatList.get(position);
            String imgName = chat.buildKey(chat.flags);
            /******
             * scoped storage : 권한은 미리 받아졌다고 가정
             ******/
            if(AppContext.isScopedStorage()) {
                // On scoped storage the save goes ahead with no permission check.
                ImageUtils.savePhotoToMediaStore(130, imgName, activity);
            } else {
                if(!PermissionHelper.hasPermission(activity, 3)) {
                    // Remembers the page and hands the request to a new helper, whose result comes
                    // back through onRequestPermissionsResult; nothing is saved in this call.
                    activity.pendingPosition = position;
                    activity.permissionRequester = new PermissionHelper(activity.permissionCallback);
                    activity.permissionRequester.requestPermission(activity, 3);
                    return;
                }
                ImageUtils.savePhotoToExternalStorage(130, imgName, activity);
            }
        }
    }

    /**
     * Opens the sender's feed profile. linkedGroupId is added only when a group is known and the
     * profile's fcid is a member of it.
     */
    public static void showProfile(FCShowChatPhotoActivity activity, UserProfile2 profile, ChatMessage chat) {
        Bundle bundle = new Bundle();
        if(activity.group!=null) bundle.putString("groupId", activity.group.groupId);
        if(activity.group!=null && GroupMembersDbHelper.isMember(activity.group.groupId, profile.fcid)) {
            bundle.putString("linkedGroupId", activity.group.groupId);
        }
        bundle.putParcelable("chat", chat);
        FCProfileActivity.openFeedProfile(activity, 280, profile, bundle);
    }

    /**
     * Must run before bindBottomBar, which writes into these views; statusText receives the
     * sender's name and nameText the time.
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
     * Order matters here. Bottom bar views are bound before bindBottomBar fills them, and the
     * adapter is attached before setCurrentItem jumps, without animation, to currentIndex. Any
     * exception is logged and skips the remaining steps.
     */
    public final void setupViews() {
        try {
            findViewById(R.id.overflow_layout).setOnClickListener(new ActionClickListener7(0, this));

            bindBottomBarViews();
            showNavigationBar();
            if(bottomBar!=null) bottomBar.bubbleLayout.setVisibility(View.VISIBLE);

            runOnUiThread(new ActionRunnable(this, 5, "사진"));
            bindBottomBar(currentIndex);

            viewPager = (ViewPager2) findViewById(R.id.showbigimage_pager);
            pagerAdapter = new ScreenAdapter(16, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.registerOnPageChangeCallback(new PageChangeCallback(3, this));
            viewPager.setCurrentItem(currentIndex, false);

            // Runs a follow-up task on the main thread half a second after setup.
            new Handler().postDelayed(new ShowChatPhotoTask(this, 0), 500);
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Fills the bottom bar for page item; the button's tag carries the page index used by
     * faceClickListener.
     */
    public final void bindBottomBar(int item) {
        try {
            ChatMessage chat = getChat(item);
            String userid = chat.senderId;

            // 프로필 보기
            bottomBar.actionButton.setTag(Integer.valueOf(item));
            bottomBar.actionButton.setOnClickListener(faceClickListener);
            bottomBar.actionButton.setVisibility(View.VISIBLE);

            // For the viewer's own message, the default profile image and the viewer's own
            // nickname are shown and no thumbnail is loaded.
            if(TextHelper.safeEquals(chat.senderId, UserInfo.getInstance().fcid)) {
                bottomBar.faceImage.setImageDrawable(AppContext.getDefaultProfileImage());
                bottomBar.statusText.setText(UserInfo.getInstance().nickname);
            } else {
                int timeFromDb = 0;
                ImageRequest imageRequest = ImageRequest.createProfileThumbnail(userid);
                // The member lookup happens only when a group was passed in; otherwise the
                // fallback branch is used.
                GroupMember member = group!=null ? GroupMembersDbHelper.getMemberField(group.groupId, userid, "*") : null;
                if(member!=null) {
                    timeFromDb = member.memberImageTime;
                    imageRequest.imageTime = timeFromDb;
                } else {
                    /**
                     * GroupMember 정보를 찾을 수 없을 때도 바텀바 이미지를 업데이트해 줌
                     */
                    timeFromDb = imageRequest.getCachedSize();
                    // Without a member row, imageTime comes from the request's getCachedSize value
                    // so the thumbnail still loads.
                    imageRequest.imageTime = timeFromDb;
                }
                FCGlide.displayImage(this, imageRequest, bottomBar.faceImage, null);
                bottomBar.statusText.setText(chat.senderName);
            }
            // The formatted send time, shown after a bullet.
            bottomBar.nameText.setText(" \u2022 "+SomoimHelper.formatChatTime(chat.time));
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void finish() {
        // Closes without an exit animation; a failure there is only logged.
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
        runOnUiThread(new ShowChatPhotoTask(this, 1));
    }

    @Override
    public final void handleIntent(Intent intent){
        // A groupId extra overrides the id taken from the group extra; clickedPhotoNumber defaults
        // to 0.
        if(intent.hasExtra("chat")) chat = (ChatMessage) intent.getParcelableExtra("chat");
        clickedPhotoNumber = intent.getIntExtra("clickedPhotoNumber", 0);

        if(intent.hasExtra("group")) {
            group = (MoimGroup) intent.getParcelableExtra("group");
            groupId = group.groupId;
        }
        if(intent.hasExtra("groupId")) groupId = intent.getStringExtra("groupId");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The list-building step relies on chat and groupId already being set; if either is null
        // the exception is logged, chatList stays null and setupViews only logs its own failure.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showchatphoto);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            String groupIdToUse = groupId;
            ChatMessage chatToUse = chat;
            int baseTime = chatToUse.time;
            int offset = chatToUse.offset;
            ArrayList chatListFromDb = new ArrayList();
            // Chooses the table: a groupId that contains the current user's fcid is read from
            // private_chats, any other groupId from group_chats.
            if (!groupIdToUse.contains(UserInfo.getInstance().fcid)) {
                // Selects messages strictly before the tapped one by (time, offset). For a tap at
                // time 100, offset 3, it matches time 99 or time 100 with offset 0 to 2, newest
                // first, at most 50 rows.
                String sql = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND img_count > 0 AND (time < ? OR (time = ? AND offset < ?)) ORDER BY time desc, offset desc LIMIT ?";
                ArrayList<ChatMessage> list = GroupChatsDb.getInstance().queryMessages(sql, new String[]{groupIdToUse, Integer.toString(baseTime), Integer.toString(baseTime), Integer.toString(offset), Integer.toString(50)}, false);
                if (!list.isEmpty()) chatListFromDb.addAll(list);
                // The tapped message goes between the earlier and later blocks.
                chatListFromDb.add(chat); // 사용자가 클릭한 이미지를 포함하는 쪽지도 더해줘야 함

                // Selects messages strictly after the tapped one, oldest first, at most 50 rows.
                String sql2 = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND img_count > 0 AND (time > ? OR (time = ? AND offset > ?)) ORDER BY time, offset LIMIT ?";
                ArrayList<ChatMessage> list2 = GroupChatsDb.getInstance().queryMessages(sql2, new String[]{groupIdToUse, Integer.toString(baseTime), Integer.toString(baseTime), Integer.toString(offset), Integer.toString(50)}, false);
                if (!list2.isEmpty()) chatListFromDb.addAll(list2);
            } else {
                String sql = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'Y' AND img_count > 0 AND (time < ? OR (time = ? AND offset < ?)) ORDER BY time desc, offset desc LIMIT ?";
                ArrayList<ChatMessage> list = PrivateChatDatabase.getInstance().queryChats(sql, new String[]{groupIdToUse, Integer.toString(baseTime), Integer.toString(baseTime), Integer.toString(offset), Integer.toString(50)}, false);
                if (!list.isEmpty()) chatListFromDb.addAll(list);
                chatListFromDb.add(chat); // 사용자가 클릭한 이미지를 포함하는 쪽지도 더해줘야 함

                String sql2 = "SELECT * FROM private_chats WHERE group_id = ? AND is_sent = 'Y' AND img_count > 0 AND (time > ? OR (time = ? AND offset > ?)) ORDER BY time, offset LIMIT ?";
                ArrayList<ChatMessage> list2 = PrivateChatDatabase.getInstance().queryChats(sql2, new String[]{groupIdToUse, Integer.toString(baseTime), Integer.toString(baseTime), Integer.toString(offset), Integer.toString(50)}, false);
                if (!list2.isEmpty()) chatListFromDb.addAll(list2);
            }
            try {
                // The earlier block arrives in descending order, so the final order is whatever
                // idComparator gives; a list of 0 or 1 entries needs no sort.
                if(chatListFromDb.size()>=2) Collections.sort(chatListFromDb, ChatMessage.idComparator);
            } catch(Exception e2) {
                SomoimHelper.logException(e2);
            }

            ArrayList newChatList = new ArrayList();
            // 쪽지 리스트를 사진 장수만큼 확장시켜서 추가해 줌
            for(Object oldItem : chatListFromDb) {
                ChatMessage item = (ChatMessage) oldItem;
                ArrayList expandedItems = new ArrayList();
                try {
                    for(int i = 0; i < item.imgCount; i++) {
                        ChatMessage copied = item.copy();
                        copied.flags = i;
                        expandedItems.add(copied);
                    }
                } catch(Exception e2) {
                    SomoimHelper.logException(e2);
                }
                newChatList.addAll(expandedItems);
            }

            /*
            ViewPager 초기화를 위해 어떤 이미지를 최초로 보여줄 것이지 index 를 찾아야 함
            사용자가 클릭한 쪽지 #과 그 쪽지에 있는 사진 중 몇번째 사진인지 찾은 후, 그 사진을 보여주어야 하므로
             */
            int index = DEFAULT_INDEX;
            int c = 0;
            // The first entry with the tapped msgId and a matching photo number wins. If the list
            // starts with the tapped message's photos 0 and 1 and photo 1 was tapped, index
            // becomes 1.
            for(Object item : newChatList) {
                ChatMessage mi = (ChatMessage) item;
                if(TextHelper.safeEquals(mi.msgId, chat.msgId) && (mi.flags==clickedPhotoNumber)) {
                    index = c;
                    break;
                }
                c++;
            }
            chatList = newChatList;
            currentIndex = index;

            int count1 = chatListFromDb.size();
            int count2 = newChatList.size();
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }

        /*********
         *  네비게이션 바를 그림
         ************/
        try {
            // Makes the title text white, swaps the back icon for a white X and clears the back
            // button's background; views that are not found are skipped.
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
        Bundle bundle = SomoimHelper.buildSingleParamBundle("chat", "/visitShowChatPhoto");
        analytics.logEvent("somoim_android_2022", bundle);
    }
}
