/*
 * Shows a member's feed profile: the header with face, name and details, interest chips, and three
 * tabs for joined groups, written articles and written comments. handleIntent fills person and the
 * optional context extras, and onCreate then reads local group and block state, builds the header
 * and hands task code 1 to runOnWorker. runTask's code 1 calls members/get_profile and merges the
 * server's group list with locally stored groups, then posts the updated profile to the UI thread.
 * Tabs 1 and 2 page through the member's articles or comments with a time cursor held in
 * dataModel. A runningRequestToServer flag stops two page requests from overlapping. Most methods
 * read person.fcid, so person must be set before onCreate runs.
 */
package com.dralevel.somoim.ui;

import app.ui.ViewHelper;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.chipview.ChipView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.ProfileUpdateTask;

import app.permission.SplashController;

import app.dialog.BroadcastDispatcher;

import java.text.DateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import app.check.MiscUtils;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.AdRecord;
import app.model.Article;
import app.model.Article2;
import app.model.ChatMessage;
import app.model.Comment2;
import app.model.CommentItem;
import app.model.GroupMember;
import app.model.Interest2;
import app.model.InterestItem;
import app.model.ItemList;
import app.model.ItemPage;
import app.model.LocalArea;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.model.WriterComment;
import app.model.AppConfig;
import app.model.ChatIdMap;

import app.db.AdInventoryHelper;
import app.db.BlockMembersDbHelper;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.MyInfoDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.MakeItemListArticle;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import app.common.ActionRunnable;

import app.sync.support.MakePhotoImageLoader;


import app.state.BaseArticleViewHolder;
import app.state.PagingState;

import app.text.Utils;

import app.chip.ChipAdapter;

import app.handlers.FeedProfileActionHandler;
import app.handlers.FeedProfileAdapter;
import app.handlers.FeedProfileCallback;
import app.handlers.FeedProfileClickListener;
import app.handlers.FeedProfileTask;
import app.handlers.InterestChipAdapter2;
import app.handlers.ProfileClickListener2;
import app.handlers.ProfileDialogListener;
import app.handlers.ProfileLayoutListener;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;

/**
 * Fields are public, and every listener below is built with this activity as its argument. The
 * static helpers switchTab and refreshBlockState take the activity explicitly instead of running
 * as instance methods.
 */
public class FCFeedProfileActivity extends ToolbarActivity {

    /**
     * Set only from the "groupMember" extra; bindProfile reads its joinTime only when joinState is
     * above 0.
     */
    public GroupMember groupMember;

    /**
     * Optional. While it is null, joinState stays 0 and get_profile is sent without "gid". The
     * article and comment page requests send it as "gid" whether or not it is set.
     */
    public String groupId;
    public Article article;
    public PhotoComment photo;
    public CommentItem comment;
    public ChatMessage chat;
    public WriterComment feedArticle;
    public Article2 feedComment;
    public Comment2 feedReply;

    /**
     * Forwarded as "lgid" in the get_profile request, and only when the extra was present.
     */
    public String linkedGroupId;

    public boolean pendingFlag;
    public FirebaseAnalytics analytics;
    /**
     * The profile being viewed. It comes unconditionally from the "person" extra and is
     * dereferenced without null checks across this class.
     */
    public UserProfile2 person;

    /**
     * Holds the value returned by AdInventoryHelper.popAdForPosition(4) in onResume, which may be
     * null.
     */
    public AdRecord adRecord;
    public ViewHelper viewHelper;

    public static final int DEFAULT_MODE = 0;
    /**
     * Forwarded as "inter" in the neighbor invite request, and only when non-null.
     */
    public String interaction;
    /**
     * Selects the second face-image branch in bindProfile, which is used whenever the profile is
     * not the current user's.
     */
    public boolean showFaceImage = true;

    /**
     * Comes from the extra with a default of 0. It is sent as "utyp" to get_profile and mapped to
     * a readable name for the visit analytics event.
     */
    public int fromType;
    /**
     * Defaults to 211 when the extra is absent. Values 212 and 213 make get_profile send ft=1; any
     * other value sends ft=2.
     */
    public int neighborGroupType;
    public MoimGroup moimGroup;
    /**
     * Derived in onCreate: it stays 0 when groupId is null or GroupInfoHelper has no stored group
     * for it.
     */
    public int joinState; // 0: not a member, 1: member, 2: group manager or owner.

    /**
     * Read by showGroupPicker. If it is still null there, the size call throws and the exception
     * is only logged.
     */
    public ArrayList<MoimGroup> groups;
    /**
     * Chip cap used by loadInterests: 15 normally, or 10000 when showAllInterests is set.
     */
    public int maxInterests;
    public boolean showAllInterests;
    /**
     * Chip page built by loadInterests and consumed by setupInterestChips; while it is null, no
     * chips are set.
     */
    public ItemPage interestPage;
    public ArrayList<InterestItem> interests;
    public int tabMode; // 0:joined, 1:article, 2:comment.
    public ArrayList pendingList;
    /**
     * Replaced with a fresh ItemList(0) each time switchTab enters tab 1.
     */
    public ItemList articleList;
    /**
     * Replaced with a fresh ItemList(1) each time switchTab enters tab 2.
     */
    public ItemList commentList;
    public boolean isBlocked;
    public View blockMemberBg;
    /**
     * Wall-clock millis of the last logged ad impression; it starts at 0, so the first onResume
     * always passes the 100 ms check.
     */
    public long lastImpressionTime;
    /**
     * When non-null, it receives every activity result and permission result before this class
     * handles them.
     */
    public SplashController splashController;

    public final ProfileLayoutListener swipeListener = new ProfileLayoutListener(this);
    public final FeedProfileCallback chipClickListener = new FeedProfileCallback(this);
    public final FeedProfileActionHandler actionHandler = new FeedProfileActionHandler(this);
    public final FeedProfileClickListener joinedTabListener = new FeedProfileClickListener(this, 0);
    public final FeedProfileClickListener articleTabListener = new FeedProfileClickListener(this, 1);
    public final FeedProfileClickListener commentTabListener = new FeedProfileClickListener(this, 2);
    public final ActionRunnable actionRunnable = new ActionRunnable(this, 9);
    public final FeedProfileClickListener faceClickListener = new FeedProfileClickListener(this, 3);
    /**
     * Registered for the BC_TOTAL action in onCreate and unregistered in onDestroy.
     */
    public final BroadcastDispatcher totalReceiver = new BroadcastDispatcher(11, this);

    @Override
    public final void handleIntent(Intent intent) {
        // person, fromType and neighborGroupType are read unconditionally with defaults. Every
        // other field is read only when its extra exists, so a missing extra leaves the field's
        // previous value in place.
        person = intent.getParcelableExtra("person");
        fromType = intent.getIntExtra("fromType", 0);
        neighborGroupType = intent.getIntExtra("neighborGroupType", 211);
        if (intent.hasExtra("isInteraction")) {
            interaction = intent.getStringExtra("isInteraction");
        }

        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }
        if (intent.hasExtra("article")) {
            article = intent.getParcelableExtra("article");
        }
        if (intent.hasExtra("photo")) {
            photo = intent.getParcelableExtra("photo");
        }
        if (intent.hasExtra("comment")) {
            comment = intent.getParcelableExtra("comment");
        }
        if (intent.hasExtra("chat")) {
            chat = intent.getParcelableExtra("chat");
        }
        if (intent.hasExtra("feedArticle")) {
            feedArticle = intent.getParcelableExtra("feedArticle");
        }
        if (intent.hasExtra("feedComment")) {
            feedComment = intent.getParcelableExtra("feedComment");
        }
        if (intent.hasExtra("feedReply")) {
            feedReply = intent.getParcelableExtra("feedReply");
        }
        if (intent.hasExtra("linkedGroupId")) {
            linkedGroupId = intent.getStringExtra("linkedGroupId");
        }
        if (intent.hasExtra("groupMember")) {
            groupMember = intent.getParcelableExtra("groupMember");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupHeader and bindProfile look up their views. Group
        // info and block state are loaded first because setupHeader calls hasGroupAccess, which
        // reads joinState and moimGroup, and bindProfile reads isBlocked.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedprofile);
        analytics = FirebaseAnalytics.getInstance(this);

        // If anything here throws, the rest of this block is skipped: joinState stays 0 and
        // interests are not loaded, but the header is still built by the next block.
        try {
            pendingList = new ArrayList();
            joinState = 0;
            if (groupId != null) {
                moimGroup = GroupInfoHelper.getGroupInfo(groupId);
                if (moimGroup != null) {
                    // A stored group gives joinState 1, or 2 when SomoimUtil.isManagedOrOwned
                    // accepts it.
                    joinState = SomoimUtil.isManagedOrOwned(moimGroup) ? 2 : 1;
                }
            }
            isBlocked = BlockMembersDbHelper.getInstance().isBlocked(person.fcid);
            // interests is still null at this point, so loadInterests creates an empty list and
            // interestPage holds no chips until later code fills it.
            loadInterests();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            setupHeader();
            setRecyclerAdapter(new FeedProfileAdapter(this), false);

            // Wrapped in a try of its own so that a missing or mistyped layout does not skip
            // setting the block background below.
            try {
                FCRelativeLayout layout = findViewById(R.id.activity_inner_layout);
                layout.setSwipeActionListener(swipeListener);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            blockMemberBg = findViewById(R.id.block_member_bg);
            if (blockMemberBg != null) {
                blockMemberBg.setVisibility(isBlocked ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Hands task code 1 to runOnWorker; the matching branch of runTask fetches the profile
        // from the server.
        runOnWorker(1);

        // Register following receivers.
        registerReceiverSafe(totalReceiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));

        // GA.
        boolean isOwnProfile = isOwnProfile();
        Bundle visitBundle = SomoimHelper.buildGroupBaseBundle(fromType, moimGroup);
        String fromTypeName;
        // Maps known fromType codes to readable names for the analytics event. Any unlisted code,
        // including the default 0, is turned into a name by Utils.concat with the "fromType_"
        // prefix.
        switch (fromType) {
            case 14:
                fromTypeName = "Notification";
                break;
            case 15:
                fromTypeName = "Profile";
                break;
            case 45:
                fromTypeName = "ArticleUI";
                break;
            case 46:
                fromTypeName = "PhotoUI";
                break;
            case 47:
                fromTypeName = "CommentUI";
                break;
            case 56:
                fromTypeName = "Event";
                break;
            case 57:
                fromTypeName = "Event.TabHome";
                break;
            case 58:
                fromTypeName = "Event.TabArticle";
                break;
            case 59:
                fromTypeName = "Event.TabPhoto";
                break;
            case 60:
                fromTypeName = "Event.TabChat";
                break;
            case 91:
                fromTypeName = "Love";
                break;
            case 92:
                fromTypeName = "MoimInvitation";
                break;
            case 93:
                fromTypeName = "ShowBigImage";
                break;
            case 201:
                fromTypeName = "NGArticle";
                break;
            case 202:
                fromTypeName = "NGComment";
                break;
            case 207:
                fromTypeName = "LessonArticle";
                break;
            case 208:
                fromTypeName = "NGLove";
                break;
            case 223:
                fromTypeName = "FeedArticle";
                break;
            case 225:
                fromTypeName = "FeedReply";
                break;
            case 261:
                fromTypeName = "PrivateChatUI";
                break;
            case 262:
                fromTypeName = "PrivateChatNotification";
                break;
            case 263:
                fromTypeName = "EventChat";
                break;
            case 264:
                fromTypeName = "PublicEvent";
                break;
            case 269:
                fromTypeName = "EventMember";
                break;
            case 280:
                fromTypeName = "ShowChatPhoto";
                break;
            case 281:
                fromTypeName = "FeedLove";
                break;
            case 282:
                fromTypeName = "Following";
                break;
            case 283:
                fromTypeName = "KeepersList";
                break;
            case 423:
                fromTypeName = "ShowCommentPhoto";
                break;
            default:
                fromTypeName = Utils.concat(fromType, "fromType_");
                break;
        }
        visitBundle.putString("from_type", fromTypeName);
        visitBundle.putString("fc_test", isOwnProfile ? "me" : "other");
        analytics.logEvent("fc_visit_profile", visitBundle);
        analytics.logEvent("somoim_android_2022",
                SomoimHelper.buildSingleParamBundle("feed", "/visitFeedProfile"));
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitGMPF"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so the call sits in a try and the exception is only logged.
            unregisterReceiver(totalReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int taskCode, Object... params) {
        if (taskCode == 1) {
            try {
                UserInfo myInfo = UserInfo.getInstance();
                String fcid = person.fcid;
                int al = myInfo.ageLine;
                // Example: neighborGroupType 212 gives ft=1, while the default 211 gives ft=2. mt
                // sends the joinState computed in onCreate.
                int ft = (neighborGroupType == 212 || neighborGroupType == 213) ? 1 : 2;
                int mt = joinState;
                JSONObject params1 = ApiRequest.buildDeviceParams();
                params1.put("pid", fcid);
                params1.put("al", al);
                params1.put("ft", ft);
                params1.put("mt", mt);
                if (groupId != null) {
                    params1.put("gid", groupId);
                }
                if (linkedGroupId != null) {
                    params1.put("lgid", linkedGroupId);
                }
                params1.put("utyp", fromType);
                ApiResponse response = ApiClient.performRequest(ApiRequest.create("members/get_profile", params1, this));

                // On a transport error, nothing happens and the header keeps the data from the
                // intent.
                if (response.hasError) {
                } else if (response.resultCode == 100) {
                    JSONObject resultJson = response.resultJson;
                    // read response and update ui.
                    ContentValues cv = new ContentValues();
                    // Edits go to the object that person.copy() returns. That object is handed to
                    // ProfileUpdateTask on the UI thread, and this worker thread does not assign
                    // person.
                    UserProfile2 updatedPerson = person.copy();

                    // Image fields change only when both "i" and "i_t" are non-null. i_t is kept
                    // only when i is "Y". Example: i="N" with i_t=1234 stores image "N" and
                    // image1Time 0.
                    if (!resultJson.isNull("i") && !resultJson.isNull("i_t")) {
                        String image1Flag = resultJson.getString("i");
                        int image1Time = resultJson.getInt("i_t");
                        updatedPerson.image = image1Flag;
                        if (image1Flag != null && image1Flag.equals("Y")) {
                            updatedPerson.image1Time = image1Time;
                        } else {
                            updatedPerson.image1Time = 0;
                        }
                    }
                    if (!resultJson.isNull("i2_t")) {
                        int image2Time = resultJson.getInt("i2_t");
                        // The "i2_t" value is stored in the status field.
                        updatedPerson.status = image2Time;
                    }

                    // The name fills both name and nickname. It also goes into cv, so the local
                    // group_members rows for this member get it.
                    if (!resultJson.isNull("n")) {
                        String name = resultJson.getString("n");
                        updatedPerson.name = name;
                        updatedPerson.nickname = name;
                        cv.put("member_name", name);
                    }
                    if (!resultJson.isNull("k")) {
                        String keyword = resultJson.getString("k");
                        updatedPerson.keyword = keyword;
                        cv.put("member_keyword", keyword);
                    }
                    if (!resultJson.isNull("it")) {
                        String interests = resultJson.getString("it");
                        updatedPerson.interests = interests;
                    }
                    if (!resultJson.isNull("bir")) {
                        int birth = resultJson.getInt("bir");
                        updatedPerson.birth = birth;
                    }
                    if (!resultJson.isNull("loc")) {
                        String location = resultJson.getString("loc");
                        updatedPerson.location = location;
                    }
                    if (!resultJson.isNull("loc2")) {
                        String location2 = resultJson.getString("loc2");
                        updatedPerson.location2 = location2;
                    }
                    if (!resultJson.isNull("ng_loc4")) {
                        String ngLocation4Id = resultJson.getString("ng_loc4");
                        updatedPerson.ngLocation4Id = ngLocation4Id;
                    }
                    if (!resultJson.isNull("h5")) {
                        String home5 = resultJson.getString("h5");
                        updatedPerson.home5 = home5;
                    }

                    // Collect group list to show chips area.
                    ArrayList<MoimGroup> collectedGroups = new ArrayList<>();
                    ArrayList<String> collectedGroupIds = new ArrayList<>();
                    // Groups from "gs" are added first, so server order leads.
                    // collectGroupsForMember then appends local groups whose ids are not already
                    // in collectedGroupIds.
                    if (!resultJson.isNull("gs")) {
                        JSONArray json = resultJson.getJSONArray("gs");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject json1 = json.getJSONObject(i);
                            MoimGroup g = new MoimGroup();
                            g.parseJson(json1, null);
                            collectedGroups.add(g);
                            collectedGroupIds.add(g.groupId);
                        }
                    }
                    collectGroupsForMember(resultJson, collectedGroups, collectedGroupIds);

                    // Reconciles the current user's premium flag with the server. On a mismatch,
                    // the flag is logged, written to MyInfoDbHelper, and UserInfo is rebuilt so
                    // that later getInstance calls see it.
                    if (!resultJson.isNull("my_ipu")) {
                        String myIpu = resultJson.getString("my_ipu");
                        if (!TextHelper.safeEquals(myInfo.isPremiumUser, myIpu)) {
                            SomoimHelper.logError("myInfo.isPremiumUser = " + myInfo.isPremiumUser + ", my_ipu = " + myIpu);
                            ContentValues cvForPremiumUser = new ContentValues();
                            cvForPremiumUser.put("is_premium_user", myIpu);
                            MyInfoDbHelper.updateMyInfo(cvForPremiumUser);
                            UserInfo.createInstance();
                        }
                    }

                    // Member interests from "mits" are parsed here and handed with the groups to
                    // ProfileUpdateTask.
                    ArrayList<InterestItem> collectedInterests = new ArrayList<>();
                    if (!resultJson.isNull("mits")) {
                        JSONArray json = resultJson.getJSONArray("mits");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject json1 = json.getJSONObject(i);
                            InterestItem g = new InterestItem();
                            g.fromJson(json1, null);
                            collectedInterests.add(g);
                        }
                    }

                    runOnUiThread(new ProfileUpdateTask((Object) this, (Object) updatedPerson, (Object) collectedGroups, (Object) collectedInterests, 7));

                    // Update the member rows in the local db.
                    if (cv.size() > 0) {
                        // cv holds only member_name and member_keyword, so this update runs only
                        // when "n" or "k" was present, and it touches every group_members row for
                        // this fcid.
                        GroupMembersDbHelper.getInstance().updateRows(cv, "member_id = ?", new String[]{fcid});
                    }
                } else if (response.resultCode == 210) {
                    // Not a member.
                    PurchaseHelper.showToastOnUi(0, this, "현재 등록된 회원이 아닙니다.");
                    // After the toast, FeedProfileTask code 2 runs on the UI thread.
                    runOnUiThread(new FeedProfileTask(this, 2));
                } else if (response.resultCode == 910) {
                    String s = response.message;
                    // A null or empty server message falls back to a fixed text, so the UI step
                    // always gets a non-empty message.
                    if (s == null || s.length() == 0) {
                        s = "새로운 버전으로 업데이트해주세요.";
                    }
                    final String updateMessage = s;
                    // The message reaches the UI thread through com.amplifyframework.core.a_2 with
                    // code 23.
                    runOnUiThread(new com.amplifyframework.core.a_2(this, 23, updateMessage));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

        } else if (taskCode == 6) {
            // params[0] must be the new "ipo" value as a String. On a transport error, the method
            // returns without any message.
            String newIpo = (String) params[0];
            try {
                JSONObject params1 = ApiRequest.buildDeviceParams();
                params1.put("ipo", newIpo);
                ApiResponse response = ApiClient.performRequest(ApiRequest.create(
                    "members/update_ipo", params1, this));
                if (response.hasError) {
                    return;
                }
                if (response.resultCode == 100) {
                    // 마이DB 업데이트 및 UI 적용.
                    ContentValues cv = new ContentValues();
                    // The new value is stored locally and UserInfo is rebuilt before the message
                    // is chosen, because isProfileOpenUnset reads the rebuilt instance.
                    cv.put("is_profile_open", newIpo);
                    MyInfoDbHelper.updateMyInfo(cv);
                    UserInfo.createInstance();

                    // Pending subactivities and fragments.
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    FCTabProfileActivity.needsRefresh = true;
                    ProfileTabFragment.pendingReload = true;

                    // Chooses between two fixed messages depending on
                    // UserInfo.isProfileOpenUnset().
                    String msg = UserInfo.isProfileOpenUnset() ?
                            "프로필에서 내가 가입한 모임이 공개됩니다."
                            : "프로필에서 내가 가입한 모임이 비공개됩니다.\n(프로필 방문자와 공통으로 가입된 모임과 내가 개설한 모임은 공개될 수 있습니다.)";
                    PurchaseHelper.showPurchaseError(this, msg);
                    // Refetches the profile, so collectGroupsForMember runs again with the new
                    // "ipo" value.
                    runOnWorker(1);
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            // Reached after an exception or a result code other than 100: the list is reloaded and
            // a server error is shown.
            reloadData();
            PurchaseHelper.showServerError(this);
        } else if (taskCode == 3) {
            // params[0] is the message text. The target is a single-member list built from person,
            // and it goes to moimGroup, which is null when onCreate found no stored group.
            String msg = (String) params[0];
            try {
                ArrayList<GroupMember> memberList = new ArrayList<>();
                GroupMember m = new GroupMember();
                m.memberId = person.fcid;
                m.memberName = person.name;
                memberList.add(m);
                int resultCode = SomoimHelper.sendWhisperToGroup(msg, moimGroup, memberList);
                // Any other result code, or an exception, falls through to the server error
                // message below.
                if (resultCode == 100) {
                    PurchaseHelper.showPurchaseError(this, "귓속말 메시지를 전송했습니다.\n채팅탭에서 확인 가능합니다.");
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        } else if (taskCode == 7) {
            PagingState pagingState = dataModel;
            // A page request already in flight makes this call return without doing anything, so
            // repeated taps cannot fetch the same cursor twice.
            if (pagingState.runningRequestToServer) {
            } else {
                pagingState.runningRequestToServer = true;
                try {
                    // server에 페이지 호출한다.
                    long cursor = pagingState.cursor;
                    // Trace: the first call has cursor 0, so operation is 1 and s_t=0. If that
                    // page's last article has writeTime 1700, the cursor becomes 1700, and the
                    // next call sends s_t=1700 with operation 2.
                    int operation = (cursor == 0) ? 1 : 2;
                    JSONObject p = ApiRequest.buildDeviceParams();
                    p.put("gid", groupId);
                    p.put("mid", person.fcid);
                    p.put("s_t", cursor);

                    ItemList resultList = new ItemList(0);
                    Bundle resultBundle = new Bundle();
                    ApiRequest request = ApiRequest.createWithCallback(
                            "articles/select_profile_articles", p, this, new MakeItemListArticle(resultList, 19, resultBundle));
                    request.retryable = true;
                    ApiResponse response = ApiClient.performRequest(request);
                    if (response.hasError) {
                        return;
                    }
                    // eof is read from resultBundle, which was handed to the MakeItemListArticle
                    // callback; the list is filled through the same callback.
                    String eof = resultBundle.getString("eof");
                    if (response.resultCode == 100) {
                        // 응답 content를 parsing해서 처리한다.
                        if (!resultList.isEmpty()) {
                            // The cursor moves to the last item's writeTime. An empty page leaves
                            // it where it was.
                            Article lastItem = (Article) resultList.get(resultList.size() - 1);
                            pagingState.cursor = lastItem.writeTime;
                        }
                        // Only the exact value "Y" ends paging; a missing eof keeps the more
                        // button visible.
                        pagingState.eof = (eof != null && eof.equals("Y"));
                        pagingState.showMoreButton = !pagingState.eof;

                        // ui 작업은 UI Thread에서 수행해야 한다.
                        runOnUiThread(new app.dispatch.ActionRunnable(this, operation, resultList, 13));
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    // The flag is cleared on every exit path, including the early return on a
                    // transport error, so the next request is not blocked.
                    pagingState.runningRequestToServer = false;
                }
                // Reached after an exception or a result code other than 100.
                PurchaseHelper.showServerError(this);
            }
        } else if (taskCode == 8) {
            // Same flow as task 7, but for the comments endpoint: it uses an ItemList(1), callback
            // code 18, commentWriteTime as the cursor and ActionRunnable code 14.
            PagingState pagingState = dataModel;
            if (pagingState.runningRequestToServer) {
            } else {
                pagingState.runningRequestToServer = true;
                try {
                    // server에 페이지 호출한다.
                    long cursor = pagingState.cursor;
                    int operation = (cursor == 0) ? 1 : 2;
                    JSONObject p = ApiRequest.buildDeviceParams();
                    p.put("gid", groupId);
                    p.put("mid", person.fcid);
                    p.put("s_t", cursor);

                    ItemList resultList = new ItemList(1);
                    Bundle resultBundle = new Bundle();
                    ApiRequest request = ApiRequest.createWithCallback(
                            "comments/select_profile_comments", p, this, new MakeItemListArticle(resultList, 18, resultBundle));
                    request.retryable = true;
                    ApiResponse response = ApiClient.performRequest(request);
                    if (response.hasError) {
                        return;
                    }
                    String eof = resultBundle.getString("eof");
                    if (response.resultCode == 100) {
                        // 응답 content를 parsing해서 처리한다.
                        if (!resultList.isEmpty()) {
                            CommentItem lastItem = (CommentItem) resultList.get(resultList.size() - 1);
                            pagingState.cursor = lastItem.commentWriteTime;
                        }
                        pagingState.eof = (eof != null && eof.equals("Y"));
                        pagingState.showMoreButton = !pagingState.eof;

                        // ui 작업은 UI Thread에서 수행해야 한다.
                        runOnUiThread(new app.dispatch.ActionRunnable(this, operation, resultList, 14));
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    pagingState.runningRequestToServer = false;
                }
                PurchaseHelper.showServerError(this);
            }
        } else if (taskCode == 2) {
            // params[0] must be the MoimGroup chosen for the invitation. The request carries the
            // current user's name and the invitee's fcid and name.
            MoimGroup groupInfo = (MoimGroup) params[0];
            try {
                UserInfo myInfo = UserInfo.getInstance();
                JSONObject param = ApiRequest.buildDeviceParams();
                param.put("sn", myInfo.name);
                param.put("gid", groupInfo.groupId);
                param.put("it", groupInfo.interest1Id);
                param.put("gn", groupInfo.groupName);
                param.put("rid", this.person.fcid);
                param.put("rn", this.person.name);
                if (interaction != null) {
                    param.put("inter", interaction);
                }
                ApiRequest.putMessageImageFlag(param);
                ApiRequest.putGroupImageFlag(param, groupInfo.imageTime);
                ApiResponse response = ApiClient.performRequest(ApiRequest.create(
                        "neighbor/invite_neighbor", param, this));
                // The failure event is logged exactly once on each failure path: here for
                // transport errors, and at the end for exceptions or other result codes.
                if (response.hasError) {
                    analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("invite", "/inviteNeighbor_fail"));
                    return;
                }
                if (response.resultCode == 100) {
                    // GA.
                    analytics.logEvent(
                            "somoim_android",
                            SomoimHelper.buildPageViewBundle("/inviteNeighbor_success")
                    );
                    analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("invite", "/inviteNeighbor_success"));
                    PurchaseHelper.showToastOnUi(0, this, "초대메시지를 보냈습니다.\n(이용약관 위배시 초대 제한됩니다.)");
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            analytics.logEvent("somoim_android_2022",
                    SomoimHelper.buildSingleParamBundle("invite", "/inviteNeighbor_fail"));
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * Mutates the caller's two lists in place, and they stay parallel: each addition goes to both.
     * Example: server gives [A], the DB gives [B, A, C], and ChatIdMap holds A and B. The result
     * is [A, B]: A is a duplicate, and C is skipped because it has no stored group.
     */
    public final void collectGroupsForMember(JSONObject resultJson, ArrayList<MoimGroup> collectedGroups, ArrayList<String> collectedGroupIds) {
        int n, i;
        try {
            int previousSize = collectedGroups.size();

            // 멤버의 로컬 그룹정보 중에 피드프로필에서 응답준 항목이 아닌것들 추가해준다.
            ArrayList<String> groupIds;
            if (person.fcid != null) {
                // Only non-banned memberships count, in join_time order. This decides the order in
                // which local groups are appended.
                String selectQuery = "SELECT group_id FROM group_members WHERE member_id = ? AND is_ban != 'Y' ORDER BY join_time";
                String[] selectionArgs = new String[]{person.fcid};
                groupIds = GroupMembersDbHelper.getInstance().queryStrings(selectQuery, selectionArgs);
            } else {
                groupIds = new ArrayList<>(); // dummy
            }

            // Groups are taken from this map, not from the DB rows, so a DB id without a map entry
            // adds nothing.
            AbstractMap chatGroupMap = ChatIdMap.fromStoredList();
            for (String id : groupIds) {
                MoimGroup g = (MoimGroup) chatGroupMap.get(id);
                if (g != null && !collectedGroupIds.contains(id)) {
                    collectedGroups.add(g);
                    collectedGroupIds.add(id);
                }
            }
            collectedGroups.size();

            // 내 프로필에서는 ChatIdMap에 저장되어있는 전체 가입 모임을 보여준다.
            if (this.isOwnProfile()) {
                // On the user's own profile, every group in the map is appended after the
                // DB-ordered ones, skipping ids already present.
                for (String id : (Set<String>) chatGroupMap.keySet()) {
                    MoimGroup g = (MoimGroup) chatGroupMap.get(id);
                    if (g != null && !collectedGroupIds.contains(id)) {
                        collectedGroups.add(g);
                        collectedGroupIds.add(id);
                    }
                }
                collectedGroups.size();

                // Applies only on the user's own profile. A present "ipo" that MiscUtils.isYesFlag
                // rejects empties the whole list, including the server groups. An absent "ipo"
                // keeps the list.
                if (!resultJson.isNull("ipo")) {
                    String s = resultJson.getString("ipo");
                    if (!MiscUtils.isYesFlag(s)) {
                        // 공개설정을 안한 멤버는 가입(종료)모임 보여주지 않는다.
                        collectedGroups.clear();
                    }
                }
            }

            // The name and image time of every collected group are overwritten from the stored map
            // entry when one exists.
            n = collectedGroups.size();
            for (i = 0; i < n; i++) {
                MoimGroup g = collectedGroups.get(i);

                // 모임 이름과 대표이미지는 로컬에 저장된 모임의 정보로 바꿔줍니다.
                MoimGroup chatGroup = (MoimGroup) chatGroupMap.get(g.groupId);
                if (chatGroup != null && TextHelper.safeEquals(chatGroup.groupId, g.groupId)) {
                    g.groupName = chatGroup.groupName;
                    g.imageTime = chatGroup.imageTime;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Example: 16 interests with a cap of 15 give 15 chips plus a "+1" chip. Exactly 15 give 15
     * chips and no extra chip, because the cap is checked only before adding each next item.
     */
    public final void loadInterests() {
        maxInterests = 15;
        if (showAllInterests) {
            maxInterests = 10000;
        }

        // A null list becomes empty, so the loop always runs safely and interestPage is still
        // built.
        if (interests == null) {
            interests = new ArrayList<>();
        }

        try {
            ItemPage itemPage = new ItemPage();

            ArrayList chips = new ArrayList();
            for (InterestItem item : interests) {
                if (chips.size() >= maxInterests) {
                    Interest2 moreInterest2 = new Interest2();
                    moreInterest2.name = String.format("+%d", Integer.valueOf(interests.size() - maxInterests));
                    chips.add(moreInterest2);
                    break;
                }
                Interest2 interest2 = new Interest2();
                interest2.interest1Id = item.interest1Id;
                interest2.interest2Id = item.interest2Id;
                // Chips show interest2Name and carry both interest ids.
                interest2.name = item.interest2Name;
                chips.add(interest2);
            }
            itemPage.items = chips;

            int selectedColor = ColorPalette.colorAccent;
            int unselectedColor = getResources().getColor(R.color.light_gray);
            int unselectedTextColor = getResources().getColor(R.color.gray);
            // interestPage is replaced only when the build reaches this line; an exception keeps
            // the previous page.
            interestPage = itemPage;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Must run after joinState and moimGroup are set: the send button is shown only when
     * hasGroupAccess passes for someone else's profile. The menu button appears only on other
     * members' profiles.
     */
    public final void setupHeader() {
        try {
            setupToolbar();

            viewHelper = new ViewHelper(0);
            viewHelper.leftButton = (Button) findViewById(R.id.navigationbar_back_button);
            viewHelper.leftButton.setOnClickListener(new ProfileClickListener2(this, 1));

            viewHelper.titleText = (TextView) findViewById(R.id.title_text);
            viewHelper.headerView = findViewById(R.id.menu_btn_layout);
            viewHelper.iconImage = (ImageView) findViewById(R.id.menu_btn_image);
            viewHelper.headerView.setVisibility(View.GONE);
            if (!isOwnProfile()) {
                viewHelper.headerView.setVisibility(View.VISIBLE);
                viewHelper.headerView.setOnClickListener(new ProfileClickListener2(this, 2));
            }
            viewHelper.footerView = findViewById(R.id.plus_btn_layout);
            viewHelper.avatarImage = (ImageView) findViewById(R.id.plus_btn_image);
            viewHelper.avatarImage.setImageResource(R.drawable.ic_send);
            viewHelper.footerView.setVisibility(View.GONE);
            if (!isOwnProfile() && hasGroupAccess()) {
                viewHelper.footerView.setVisibility(View.VISIBLE);
                viewHelper.footerView.setOnClickListener(new ProfileClickListener2(this, 3));
            }

            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
            // A null outline provider and zero elevation together remove the app bar shadow.
            appBarLayout.setOutlineProvider(null);
            appBarLayout.setElevation(0.0F);

            bindProfile();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void bindProfile() {
        // Off the main thread, the call is reposted through FeedProfileTask code 0, so views are
        // touched only on the UI thread.
        if(!SomoimHelper.isMainThread()) {
            runOnUiThread(new FeedProfileTask(this, 0));
        } else {
            try {
                ImageView faceImage = (ImageView) findViewById(R.id.face_image);
                String fcid = person.fcid;
                // Branches are checked in order. The user's own profile gets
                // AppContext.getDefaultFaceDrawable(), and showFaceImage (true by default) takes
                // the second branch. The image1Time branch is used only when showFaceImage is
                // false and person.image passes isYesFlag.
                if (fcid != null && fcid.equals(UserInfo.getInstance().fcid)) {
                    faceImage.setImageDrawable(AppContext.getDefaultFaceDrawable());
                } else if (showFaceImage) {
                    ImageRequest request = ImageRequest.createProfileSmall(fcid);
                    request.imageTime = request.getCachedSize();
                    FCGlide.displayImage(this, request, faceImage, null);
                } else if (MiscUtils.isYesFlag(person.image)) {
                    ImageRequest request = ImageRequest.createProfileSmall(fcid);
                    request.imageTime = person.image1Time;
                    request.persistent = true;
                    FCGlide.displayImage(this, request, faceImage, null);
                } else {
                    faceImage.setImageResource(R.drawable.default_face);
                }
                faceImage.setOnClickListener(faceClickListener);

                findViewById(R.id.constraintLayout);
                TextView nameText = (TextView) findViewById(R.id.name_text);

                nameText.setText(person.name);
                viewHelper.titleText.setText(person.name);

                TextView mbtiText = (TextView) findViewById(R.id.mbti_text);
                if (!TextHelper.isBlank(person.home5)) {
                    mbtiText.setText(person.home5);
                    mbtiText.setVisibility(View.VISIBLE);
                } else {
                    mbtiText.setVisibility(View.GONE);
                }

                TextView joinTimeText = (TextView) findViewById(R.id.join_time_text);
                joinTimeText.setVisibility(View.GONE);
                // The join line appears only with a member context. A joinTime of 0 leaves it
                // visible but with empty text.
                if (joinState > 0 && groupMember != null) {
                    joinTimeText.setVisibility(View.VISIBLE);

                    String s = "";
                    if (groupMember.joinTime > 0) {
                        DateFormat df = SomoimUtil.makeDateFormat("yyyy.MM.dd");
                        s = " • " + df.format(new Date(SomoimUtil.intTimeToMillis(groupMember.joinTime))) + " 모임 가입";
                    }
                    joinTimeText.setText(s);
                }

                TextView birthText = (TextView) findViewById(R.id.birth_text);
                // An unknown location gives an empty area, so the text then starts with " • "
                // before the birth date.
                String area = LocalArea.getNameById(person.location);
                if (area == null) {
                    area = "";
                }
                birthText.setText(area + " • " + SomoimUtil.formatYymmddDots(person.birth));

                TextView keywordText = (TextView) findViewById(R.id.keyword_text);
                keywordText.setText(person.keyword);

                // Chips and tabs are rebuilt on every bind, so refreshBlockState's rebind also
                // redraws them.
                setupInterestChips();
                setupTabs();

                View kakaoBtn = findViewById(R.id.kakaoinvite_button);
                kakaoBtn.setOnClickListener(new ProfileClickListener2(this, 0));

                // Runs after the keyword was set above, so a blocked member's keyword ends up
                // empty.
                if(isBlocked) {
                    keywordText.setText("");
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    public final void setupInterestChips() {
        // Off the main thread, it reposts itself through runOnUiThread and returns.
        if(!SomoimHelper.isMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupInterestChips();
                }
            });
        } else {
            try {
                View interestsContainerLayout = findViewById(R.id.interests_container_layout);
                ChipView chipView = (ChipView) interestsContainerLayout.findViewById(R.id.chipview);
                if (interestPage != null) {
                    ArrayList interestList = interestPage.items;
                    // A new adapter and click callback are set on each call, replacing the
                    // previous ones.
                    ChipAdapter chipAdapter = new InterestChipAdapter2(this, this);
                    chipAdapter.itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_5);
                    chipAdapter.lineSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
                    chipView.setAdapter(chipAdapter);
                    chipView.setChipList(interestList);
                    chipView.setOnChipClickListener(new FeedProfileCallback(this));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    public final void setupTabs() {
        // A new holder is built over the same views on each call. The selected state and the
        // medium font follow tabMode, so calling this after changing tabMode redraws the
        // selection.
        View tabsView = findViewById(R.id.item_profile_tabs);
        BaseArticleViewHolder tabViewHolder = new BaseArticleViewHolder(tabsView);
        tabViewHolder.tabsLayout = tabsView.findViewById(R.id.tabs);
        tabViewHolder.titleText = (TextView) tabsView.findViewById(R.id.button);
        tabViewHolder.secondText = (TextView) tabsView.findViewById(R.id.button2);
        tabViewHolder.thirdText = (TextView) tabsView.findViewById(R.id.button3);

        // All tab buttons share one listener, which reads the tab index from the tag.
        tabViewHolder.titleText.setText("가입한 모임");
        tabViewHolder.titleText.setSelected(tabMode == 0);
        ViewHelper.setMediumFont(tabViewHolder.titleText, tabMode == 0);
        tabViewHolder.titleText.setTag(0);
        tabViewHolder.titleText.setOnClickListener(joinedTabListener);

        tabViewHolder.secondText.setText("작성한 글");
        tabViewHolder.secondText.setSelected(tabMode == 1);
        ViewHelper.setMediumFont(tabViewHolder.secondText, tabMode == 1);
        tabViewHolder.secondText.setTag(1);
        tabViewHolder.secondText.setOnClickListener(joinedTabListener);

        tabViewHolder.thirdText.setText("작성한 댓글");
        tabViewHolder.thirdText.setSelected(tabMode == 2);
        ViewHelper.setMediumFont(tabViewHolder.thirdText, tabMode == 2);
        tabViewHolder.thirdText.setTag(2);
        tabViewHolder.thirdText.setOnClickListener(joinedTabListener);
    }

    /**
     * Compares person.fcid with the current user's fcid through TextHelper.safeEquals.
     */
    public final boolean isOwnProfile() {
        return TextHelper.safeEquals(person.fcid, UserInfo.getInstance().fcid);
    }

    /**
     * Requires joinState above 0 and a groupId. It then passes if isManagedOrOwned accepts
     * moimGroup (the same check that gives joinState 2), or if the member has a stored row and is
     * either found by SomoimUtil.isMemberOf or flagged as manager.
     */
    public final boolean hasGroupAccess() {
        boolean result = false;
        if (joinState > 0 && this.groupId != null) {
            boolean isGroupOwnerOrManager = SomoimUtil.isManagedOrOwned(moimGroup);
            GroupMember m = GroupMembersDbHelper.getMemberField(groupId, person.fcid, "*");
            boolean containsInGroupMembers = (m != null);
            if (containsInGroupMembers) {
                containsInGroupMembers = (SomoimUtil.isMemberOf(person.fcid, moimGroup) || MiscUtils.isYesFlag(m.isManager));
            }
            if (isGroupOwnerOrManager || containsInGroupMembers) {
                result = true;
            }
        }
        return result;
    }

    public final void showGroupPicker() {
        try {
            String title = "모임 선택";
            // Dialog items follow the order of groups, so a chosen index matches a position in
            // groups for ProfileDialogListener code 0.
            String[] items = new String[groups.size()];
            for (int i = 0; i < groups.size(); i++) {
                MoimGroup g = groups.get(i);
                items[i] = g.groupName;
            }
            PurchaseHelper.showSingleChoiceDialog(this, title, items, new ProfileDialogListener(this, 0));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void startPrivateChat() {
        try {
            // The click event is logged before any check, so it also counts attempts that stop at
            // the checks below.
            analytics.logEvent(
                    "somoim_android_2022",
                    SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatBtnOnProfile")
            );

            if (isOwnProfile()) {
                PurchaseHelper.showPurchaseError(this, "메시지를 전송할 수 없는 회원입니다.");
                return;
            }

            // Users without a profile image get the photo registration dialog instead of the chat.
            if (!UserInfo.hasImage()) {
                SplashController.showRegisterPhotoDialog(this, new ProfileDialogListener(this, 1));
                return;
            }

            launch(FCPrivateChatActivity.createIntent(this, person.fcid, person, moimGroup));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // While splashController is set, it takes every result and returns early, so request
            // code 3 is not checked here.
            if (splashController != null) {
                splashController.onActivityResult(requestCode, resultCode, data);
                return;
            }

            // Request code 3 with RESULT_OK refetches the profile through task code 1.
            if (requestCode == 3 && resultCode == RESULT_OK) {
                runOnWorker(1);
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            AppConfig appConfig = AppConfig.getInstance();
            // Everything in this block, including reloadData, runs only when adType is 2.
            if (appConfig.adType == 2) {
                long currentTime = System.currentTimeMillis();
                // The pop is attempted only when more than 100 ms have passed since the last
                // impression. adRecord takes the popped value even when it is null, and the event
                // is logged and the time updated only for a non-null ad.
                if (currentTime - lastImpressionTime > 100
                        && (adRecord = AdInventoryHelper.popAdForPosition(4)) != null) {
                    analytics.logEvent("fc_ad_driect_impression", SomoimHelper.buildFcTestOnlyBundle("Profile"));
                    lastImpressionTime = currentTime;
                }
                reloadData();
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (splashController != null) {
                // Permission results are forwarded only when a splashController exists; otherwise
                // only the superclass handles them.
                splashController.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void switchTab(FCFeedProfileActivity activity, int modeIndex) {
        try {
            // Tab 0 is always allowed. Tabs 1 and 2 need joinState above 0, and otherwise show a
            // toast and return before setupTabs, so the selection does not change. Any other index
            // only redraws the tabs.
            switch (modeIndex) {
                case 0:
                    activity.tabMode = modeIndex;
                    activity.reloadData();
                    break;
                case 1:
                    if (activity.joinState == 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "모임 멤버에게만 공개됩니다.");
                        return;
                    }

                    activity.tabMode = modeIndex;
                    // A fresh PagingState has cursor 0, so the following task 7 fetches the first
                    // page with operation 1.
                    activity.dataModel = new PagingState();
                    activity.articleList = new ItemList(0);
                    activity.reloadData();
                    activity.runOnWorker(7);
                    break;
                case 2:
                    if (activity.joinState == 0) {
                        PurchaseHelper.showToastOnUi(0, activity, "모임 멤버에게만 공개됩니다.");
                        return;
                    }

                    activity.tabMode = modeIndex;
                    activity.dataModel = new PagingState();
                    activity.commentList = new ItemList(1);
                    activity.reloadData();
                    activity.runOnWorker(8);
                    break;
            }
            activity.setupTabs();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void refreshBlockState(FCFeedProfileActivity activity) {
        try {
            // Off the main thread, it reposts through FeedProfileTask code 1 and returns.
            if (!SomoimHelper.isMainThread()) {
                activity.runOnUiThread(new FeedProfileTask(activity, 1));
                return;
            }
            // Rereads the block flag from BlockMembersDbHelper. The background, the options menu,
            // the list and the profile header are then refreshed in that order, and bindProfile
            // clears the keyword when the member is blocked.
            boolean blocked = activity.isBlocked = BlockMembersDbHelper.getInstance().isBlocked(activity.person.fcid);
            if (activity.blockMemberBg != null) {
                activity.blockMemberBg.setVisibility(blocked ? View.VISIBLE : View.GONE);
            }
            activity.refreshOptionsMenu();
            activity.reloadData();
            activity.bindProfile();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
