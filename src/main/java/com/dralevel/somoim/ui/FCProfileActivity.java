/*
 * Shows a member's profile screen, which can be the signed-in user's own. It fetches the profile
 * from the server, merges in the member's groups and lets the viewer switch between articles and
 * comments, block or report the member, or invite them to a group. handleIntent stores the launch
 * extras, onCreate uses groupId to work out how the viewer relates to the linked group, and then
 * it requests worker id 1, the profile fetch that runTask handles. Each network branch of runTask
 * posts its result back with runOnUiThread. Article and comment paging share one PagingState in
 * dataModel, whose busy flag is checked by applyMode and by tasks 3 and 4. A broadcast receiver is
 * registered in onCreate and released in onDestroy.
 */
package com.dralevel.somoim.ui;

import app.ui.BlockMemberTask;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import sync.AppSync;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCCoordinatorLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;

import app.check.MiscUtils;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.AppConfig;
import app.model.Article;
import app.model.Article2;
import app.model.ChatIdMap;
import app.model.ChatMessage;
import app.model.Comment2;
import app.model.CommentItem;
import app.model.MoimGroup;
import app.model.GroupMember;
import app.model.ItemList;
import app.model.PhotoComment;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.model.WriterComment;

import app.db.BlockMembersDbHelper;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.MyInfoDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import app.sync.support.ItemClickCallback;
import app.util.MakeItemListArticle;
import app.base.BaseActivity;


import app.state.PagingState;

import app.handlers.IntentEventReceiver;
import app.handlers.MultiListener;
import app.handlers.ProfileAdapter;
import app.handlers.ProfileClickListener;
import app.handlers.ProfileListener;
import drarirex.ProfileRunnable;
import app.handlers.StoreOpenClickListener;
import app.handlers.DrariRexFragment;

import app.dispatch.ActionRunnable;

/**
 * Hosts the profile list and its menus; blocking work runs in runTask and view changes go back
 * through runOnUiThread.
 */
public class FCProfileActivity extends ToolbarActivity {

	public static final int NONE = 0;

	public FirebaseAnalytics analytics;
	public UserProfile2 person;
	public ArrayList groupItems;
	public int fromType;
	/**
	 * Read once from AppConfig in onCreate.
	 */
	public int profileDisplayNum;
	public String boardId;
	public ArrayList groupMenuItems; // 컨텍스트 메뉴의 모임 선택 목록
	public String interaction;
	public String groupId;
	public MoimGroup linkedGroup;
	public int memberState; // 0: 연결된 모임 없음, 1: 모임 멤버, 2: 관리 중인 모임
	/**
	 * Both lists are rebuilt, with kinds 0 and 1, whenever applyMode switches to their mode, and
	 * dataModel is reset along with them.
	 */
	public ItemList articleList;
	public ItemList commentList;
	public int actionType; // applyMode로 정해지는 현재 목록 모드
	public Article article;
	public PhotoComment photo;
	public CommentItem comment;
	public ChatMessage chat;
	public boolean isBlocked;
	/**
	 * The overlay is visible exactly when isBlocked is true, both after onCreate and after
	 * refreshBlockState.
	 */
	public View blockMemberBg;
	/**
	 * Start as auto-refresh on and no refresh in progress.
	 */
	public boolean autoRefresh = true;
	public boolean isRefreshing = false;
	public final ProfileListener swipeListener = new ProfileListener(this);
	/**
	 * Value 1 makes onCreateContextMenu list groupMenuItems as choices; onContextItemSelected sets
	 * it back to -1 afterwards.
	 */
	public int contextMenuMode = 0;
	/**
	 * Listeners created once for this activity, each given its own int code next to the activity
	 * reference.
	 */
	public final ProfileClickListener neighborInviteTask = new ProfileClickListener(this, 6);
	public final ProfileClickListener profileLoadTask = new ProfileClickListener(this, 0);
	public final MultiListener refreshTask = new MultiListener(3, this);
	public final ProfileClickListener articleTask = new ProfileClickListener(this, 1);
	public final ProfileClickListener commentTask = new ProfileClickListener(this, 2);
	public final ProfileClickListener sendMessageTask = new ProfileClickListener(this, 3);
	public final ProfileClickListener updateIpoTask = new ProfileClickListener(this, 4);
	public final ProfileClickListener reportTask = new ProfileClickListener(this, 5);
	public final app.common.ActionRunnable blockCallback = new app.common.ActionRunnable(this, 11);
	/**
	 * Registered in onCreate for the BC_TOTAL broadcast and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	public final IntentEventReceiver totalReceiver = new IntentEventReceiver(this, 7);

	/**
	 * Records menuId as the list mode and reloads. The whole call is ignored while a paging
	 * request is in flight, so a new PagingState is never swapped in under a running task 3 or 4.
	 * Mode 0 only reloads. Modes 2 and 3 show a members-only toast when memberState is 0;
	 * otherwise they reset paging and the list, then queue worker id 3 or 4. Any other menuId only
	 * updates actionType.
	 */
	public static void applyMode(FCProfileActivity rActivity, int menuId) {
		try {
			PagingState state = rActivity.dataModel;
			if (state != null && state.runningRequestToServer) {
				return;
			}
			rActivity.actionType = menuId;
			switch (menuId) {
				case 0:
					rActivity.reloadData();
					break;
				case 2:
					if (rActivity.memberState == 0) {
						PurchaseHelper.showToastOnUi(0, rActivity, "모임 멤버에게만 공개됩니다.");
					} else {
						// A fresh PagingState starts with cursor 0, which task 3 sends as a
						// first-page request (type 1) rather than a show-more request.
						rActivity.dataModel = new PagingState();
						rActivity.articleList = new ItemList(0);
						rActivity.reloadData();
						rActivity.runOnWorker(3);
					}
					break;
				case 3:
					if (rActivity.memberState == 0) {
						PurchaseHelper.showToastOnUi(0, rActivity, "모임 멤버에게만 공개됩니다.");
					} else {
						rActivity.dataModel = new PagingState();
						rActivity.commentList = new ItemList(1);
						rActivity.reloadData();
						rActivity.runOnWorker(4);
					}
					break;
			}
		} catch (Exception e) {
            SomoimHelper.logException(e);
        }
	}


	public static void refreshBlockState(FCProfileActivity rActivity) {
		try {
			// 메인 스레드가 아니면 UI 스레드에서 다시 실행
			if (!SomoimHelper.isMainThread()) {
				rActivity.runOnUiThread(new ProfileRunnable(rActivity, 0));
				return;
			}

            String memberId = rActivity.person.fcid;
			// Re-reads the block table so isBlocked matches the local DB after a block or unblock;
			// the overlay and the options menu title both follow this flag.
			rActivity.isBlocked = BlockMembersDbHelper.getInstance().isBlocked(memberId);
			rActivity.blockMemberBg.setVisibility(rActivity.isBlocked ? View.VISIBLE : View.GONE);

			// The header and the list are rebuilt so both reflect the new block state.
			rActivity.refreshHeader();
			rActivity.reloadData();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }


    /**
     * Opens FCFeedProfileActivity, not this class, for the given person. rInfo is optional, and
     * only keys holding a non-null value are copied, so the target can use hasExtra to tell an
     * absent value from a present one. activity must be a BaseActivity for launch to be called;
     * otherwise the cast throws and the exception is only logged.
     */
    public static void openFeedProfile(Activity activity, int fromType, UserProfile2 person, Bundle rInfo) {
        try {
            Intent intent = new Intent(activity, FCFeedProfileActivity.class);
            intent.putExtra("person", person);
            intent.putExtra("fromType", fromType);
            if (rInfo != null) {
                // Bundle.getInt returns 0 for a missing key, so this extra is always written, with
                // 0 when no type was given.
                intent.putExtra("neighborGroupType", rInfo.getInt("neighborGroupType"));
                // Each value is cast to its expected type. A different type stored under the same
                // key throws ClassCastException, which aborts the launch before it starts.
                String interaction = (String) rInfo.get("isInteraction");
                if (interaction != null) {
                    intent.putExtra("isInteraction", interaction);
                }

                String groupId = (String) rInfo.get("groupId");
                if (groupId != null) {
                    intent.putExtra("groupId", groupId);
                }
                Article article = (Article) rInfo.get("article");
                if (article != null) {
                    intent.putExtra("article", article);
                }
                PhotoComment photo = (PhotoComment) rInfo.get("photo");
                if (photo != null) {
                    intent.putExtra("photo", photo);
                }
                CommentItem comment = (CommentItem) rInfo.get("comment");
                if (comment != null) {
                    intent.putExtra("comment", comment);
                }
                ChatMessage chat = (ChatMessage) rInfo.get("chat");
                if (chat != null) {
                    intent.putExtra("chat", chat);
                }

                WriterComment feedArticle = (WriterComment) rInfo.get("feedArticle");
                if (feedArticle != null) {
                    intent.putExtra("feedArticle", feedArticle);
                }
                Article2 feedComment = (Article2) rInfo.get("feedComment");
                if (feedComment != null) {
                    intent.putExtra("feedComment", feedComment);
                }
                Comment2 feedReply = (Comment2) rInfo.get("feedReply");
                if (feedReply != null) {
                    intent.putExtra("feedReply", feedReply);
                }

                String linkedGroupId = (String) rInfo.get("linkedGroupId");
                if (linkedGroupId != null) {
                    intent.putExtra("linkedGroupId", linkedGroupId);
                }
                GroupMember groupMember = (GroupMember) rInfo.get("groupMember");
                if (groupMember != null) {
                    intent.putExtra("groupMember", groupMember);
                }
            }
            ((BaseActivity) activity).launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Copies the launch extras into fields. person is required, because onCreate and every task
     * read person.fcid. Optional extras leave their fields null when absent, and onCreate reads
     * groupId, so this must run before onCreate's body.
     */
    @Override
    public final void handleIntent(Intent intent) {
        UserProfile2 person = (UserProfile2) intent.getParcelableExtra("person");
        this.person = person;

        // fromType 212 or 213 later selects feed type 1 in the profile request; a missing extra
        // gives 0.
        int fromType = intent.getIntExtra("fromType", 0);
        this.fromType = fromType;

        if (intent.hasExtra("isInteraction")) {
            String interaction = intent.getStringExtra("isInteraction");
            this.interaction = interaction;
        }

        if (intent.hasExtra("boardId")) {
            String boardId = intent.getStringExtra("boardId");
            this.boardId = boardId;
        }

        if (intent.hasExtra("groupId")) {
            String groupId = intent.getStringExtra("groupId");
            this.groupId = groupId;
        }

        if (intent.hasExtra("article")) {
            this.article = (Article) intent.getParcelableExtra("article");
        }

        if (intent.hasExtra("photo")) {
            this.photo = (PhotoComment) intent.getParcelableExtra("photo");
        }

        if (intent.hasExtra("comment")) {
            this.comment = (CommentItem) intent.getParcelableExtra("comment");
        }

        if (intent.hasExtra("chat")) {
            this.chat = (ChatMessage) intent.getParcelableExtra("chat");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile);
        this.analytics = FirebaseAnalytics.getInstance(this);

        try {
            this.groupItems = new ArrayList();
            // State setup sits in its own try, so a failure here still lets the toolbar and
            // adapter setup below run.
            this.profileDisplayNum = AppConfig.getInstance().profileDisplayNum;
            this.actionType = 0;
            this.dataModel = new PagingState();
            this.articleList = new ItemList(0);
            this.commentList = new ItemList(1);
            this.memberState = 0;
            // Without a groupId, or when no cached group info is found, memberState stays 0, and
            // the article and comment modes stay locked in applyMode.
            String groupId = this.groupId;
            if (groupId != null) {
                MoimGroup group = GroupInfoHelper.getGroupInfo(groupId);
                this.linkedGroup = group;
                if (group != null) {
                    int state;
                    // For example, a cached group that the viewer manages or owns gives state 2,
                    // and any other cached group gives 1.
                    if (SomoimUtil.isManagedOrOwned(group)) {
                        state = 2;
                    } else {
                        state = 1;
                    }

                    this.memberState = state;
                }
            }

            String memberId = this.person.fcid;
            // The block state is read before the overlay below is sized to it.
            this.isBlocked = BlockMembersDbHelper.getInstance().isBlocked(memberId);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            String name = this.person.name;
            // Falls back to a generic title when the name is null or empty.
            if (name != null && name.length() != 0) {
                this.initActionBar(name, true);
            } else {
                this.initActionBar("프로필", true);
            }

            this.setRecyclerAdapter(new ProfileAdapter(this), false);

            // The swipe hookup has its own try, so a layout without an FCCoordinatorLayout at that
            // id does not stop the overlay setup below.
            try {
                ((FCCoordinatorLayout) this.findViewById(R.id.profile_activity_layout)).setSwipeActionListener(this.swipeListener);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            this.adjustInputMode();
            this.blockMemberBg = this.findViewById(R.id.block_member_bg);
            this.blockMemberBg.setVisibility(this.isBlocked ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Runs after memberState is set, because the profile request sends it as mt.
        this.runOnWorker(1);
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitGMPF"));
        // registerReceiverSafe here must stay matched by the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        this.registerReceiverSafe(totalReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(totalReceiver);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();
            if (this.contextMenuMode == 1) {
                menu.setHeaderTitle("모임 선택");

                for (int i = 0; i < this.groupMenuItems.size(); ++i) {
                    MoimGroup group = (MoimGroup) this.groupMenuItems.get(i);
                    menu.add(0, i, i + 1, group.groupName);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            item.getOrder();

            if (this.contextMenuMode == 1) {
                int itemId = item.getItemId(); //선택한 그룹의 순서가 리턴
                // The id is the list index assigned in onCreateContextMenu, so groupMenuItems must
                // not change between building the menu and the selection.
                MoimGroup group = (MoimGroup) this.groupMenuItems.get(itemId);
                // Groups for which SomoimUtil.hasOwnerId holds get an invite confirmation naming
                // the person; other groups get a premium-feature dialog. The last int tells
                // StoreOpenClickListener which of the two dialogs it belongs to.
                if (SomoimUtil.hasOwnerId(group)) {
                    PurchaseHelper.showConfirmDialog(this, this.person.name + "님을 초대하시겠습니까?", new StoreOpenClickListener(this, group, 0));
                } else {
                    PurchaseHelper.showConfirmDialogDefault(this, (String) null, "프리미엄 기능입니다.", new StoreOpenClickListener(this, group, 1));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return true;
        } finally {
            // The finally block resets the mode on every path, so a later context menu stays empty
            // until something sets the mode to 1 again.
            this.contextMenuMode = -1;
        }

        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();
            // The user's own profile gets an empty menu. Other profiles get submenu 2 with item 3
            // (block or unblock, titled from isBlocked) and item 4 (report), the ids
            // onOptionsItemSelected switches on.
            boolean myProfile = isMyProfile();
            if (!myProfile) {
                SubMenu subMenu = menu.addSubMenu(0, 2, 1, "설정");
                MenuItemHelper.setShowAsAction(5, subMenu.getItem());
                subMenu.setIcon(R.drawable.ic_more_horizontal);
                String blockTitle = !this.isBlocked ? "이 회원의 글 차단하기" : "차단 해제";
                subMenu.add(1, 3, 1, blockTitle);
                subMenu.add(1, 4, 2, "신고하기");
            }

            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;
        switch (itemId) {
            case 3:
                try {
                    // Y asks to block a member who is currently unblocked and N asks to lift an
                    // existing block; blockCallback receives the outcome.
                    String blockFlag = !this.isBlocked ? "Y" : "N";
                    (new BlockMemberTask(this, this.blockCallback, this.person.fcid, this.person.name, blockFlag)).show2();
                    return true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return true;
                }
            case 4:
                try {
                    // Picks the report target by precedence: first the article, then the photo,
                    // then the comment, then the chat message this screen was opened from,
                    // otherwise the profile itself. The third argument to createIntent is 2, 3, 4,
                    // 1 and 1 for these targets in that order, and the matching object is attached
                    // as an extra.
                    if (this.article != null) {
                        String reportText = this.article.articleTitle + "\n" + this.article.getBody();
                        intent = FCReportContentActivity.createIntent(this, 15, 2, this.article.writerId, this.article.writerName, reportText);
                        intent.putExtra("article", this.article);
                    } else if (this.photo != null) {
                        PhotoComment reportPhoto = this.photo;
                        intent = FCReportContentActivity.createIntent(this, 15, 3, reportPhoto.writerId, reportPhoto.writerName, "사진");
                        intent.putExtra("photo", this.photo);
                    } else if (this.comment != null) {
                        CommentItem reportComment = this.comment;
                        intent = FCReportContentActivity.createIntent(this, 15, 4, reportComment.writerId, reportComment.writerName, reportComment.content);
                        intent.putExtra("comment", this.comment);
                    } else if (this.chat != null) {
                        // Chat and profile reports name the profiled person as the writer and also
                        // carry groupId when one is known.
                        intent = FCReportContentActivity.createIntent(this, 15, 1, this.person.fcid, this.person.name, this.chat.msg);
                        intent.putExtra("chat", this.chat);
                        if (this.groupId != null) {
                            intent.putExtra("groupId", this.groupId);
                        }
                    } else {
                        intent = FCReportContentActivity.createIntent(this, 15, 1, this.person.fcid, this.person.name, "프로필");
                        if (this.groupId != null) {
                            intent.putExtra("groupId", this.groupId);
                        }
                    }

                    this.launch(intent);
                    return true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return true;
                }
            default:
                // Every other menu id, including the back/home item, goes to the base class.
                return super.onOptionsItemSelected(item);
        }
    }


    public final boolean isMyProfile() {
        // Compares fcid with the signed-in user's; person.fcid must be non-null, or equals throws.
        UserInfo myInfo = UserInfo.getInstance();
        return this.person.fcid.equals(myInfo.fcid);
    }

    // 로컬 DB의 공통 모임과, 내 프로필이면 가입한 모든 모임을 목록에 추가
    public final void addCommonGroups(JSONObject body, ArrayList groups, ArrayList groupIds) {
        try {
            groups.size();
            String memberId = this.person.fcid;
            ArrayList memberGroupIds;
            if (memberId == null) {
                memberGroupIds = new ArrayList();
            } else {
                // Reads the profiled member's local memberships, oldest join first, with bans left
                // out. Only ids present in the stored group map are added, and groupIds filters
                // out groups already parsed from the server response.
                memberGroupIds = GroupMembersDbHelper.getInstance().queryStrings("SELECT group_id FROM group_members WHERE member_id = ? AND is_ban != 'Y' ORDER BY join_time", new String[]{memberId});
            }

            // Groups are looked up by id in the stored map, so a membership row whose group is not
            // stored is skipped.
            AbstractMap groupMap = ChatIdMap.fromStoredList();

            for (Object item : memberGroupIds) {
                String id = (String) item;
                MoimGroup group = (MoimGroup) groupMap.get(id);
                if (group != null && !groupIds.contains(id)) {
                    groups.add(group);
                    groupIds.add(id);
                }
            }

            groups.size();
            // For the user's own profile, every group in the stored map is appended as well.
            // Example: server list [A], membership rows [A, B] and map {A, B, C} give [A, B] after
            // the first loop and [A, B, C] after this one.
            if (this.isMyProfile()) {
                for (String id : (Set<String>) groupMap.keySet()) {
                    MoimGroup group = (MoimGroup) groupMap.get(id);
                    if (group != null && !groupIds.contains(id)) {
                        groups.add(group);
                        groupIds.add(id);
                    }
                }

                groups.size();
                // After that, if the response carries ipo and MiscUtils.isYesFlag rejects it, the
                // whole list is cleared, server groups included; a null ipo keeps the list.
                if (!body.isNull("ipo") && !MiscUtils.isYesFlag(body.getString("ipo"))) {
                    groups.clear();
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller carries on with whatever groups were added
            // before the failure.
            SomoimHelper.logException(e);
        }

    }


    /**
     * Runs blocking work chosen by runnableId, with vars holding its arguments. Id 1 fetches the
     * profile, 2 invites to a group (vars[0] is a MoimGroup), 3 and 4 page articles and comments,
     * 5 sends a whisper (vars[0] is the text) and 6 changes the ipo flag (vars[0] is the flag).
     * Each branch catches and logs its own errors and reports back through toasts, dialogs or
     * runOnUiThread.
     */
    @Override
    public final void runTask(int runnableId, Object... vars) {
        String formMsg;
        UserInfo myInfo;
        UserProfile2 profile2;
        ContentValues setValues;
        String pictures;
        JSONObject params;
        JSONArray groupList;
        JSONObject group;
        String isProfileOpen;
        ArrayList memberItems;
        ArrayList<String> groupIds;
        ApiRequest request;
        ApiResponse response;

        switch (runnableId) {
            case 1:
                // 프로필 조회
                try {
                    myInfo = UserInfo.getInstance();
                    String memberId2 = this.person.fcid;
                    int authLevel = myInfo.ageLine;
                    int feedType = 2;
                    // Example: fromType 212 sends ft 1, while fromType 0 or any other value sends
                    // 2.
                    if(fromType == 212 || fromType == 213) {
                        feedType = 1;
                    }
                    params = ApiRequest.buildDeviceParams();
                    params.put("pid", memberId2);
                    params.put("al", authLevel);
                    params.put("ft", feedType);
                    if(this.boardId != null) {
                        params.put("bid", this.boardId);
                    }
                    // mt is the memberState computed in onCreate: 0, 1 or 2.
                    params.put("mt", this.memberState);

                    if(this.groupId != null) {
                        params.put("gid", this.groupId);
                    }

                    request = ApiRequest.create("members/get_profile", params, this);
                    response = ApiClient.performRequest(request);
                    // A transport error ends the branch without any message to the user.
                    if (response.hasError) {
                        break;
                    }

                    int resultCode = response.resultCode;
                    switch (resultCode) {
                        case 100:
                            JSONObject body = response.resultJson;
                            setValues = new ContentValues();
                            // Fields are written into the object returned by person.copy(), and
                            // that object, not person, is what the UI runnable receives.
                            profile2 = this.person.copy();
                            // The picture fields change only when both i and i_t are present.
                            // image1Time keeps i_t only when i is Y and is reset to 0 otherwise;
                            // for example, i=N with i_t=123 stores 0.
                            if (!body.isNull("i") && !body.isNull("i_t")) {
                                pictures = body.getString("i");
                                int time1 = body.getInt("i_t");
                                profile2.image = pictures;
                                if(pictures != null && pictures.equals("Y")) {
                                    profile2.image1Time = time1;
                                } else {
                                    profile2.image1Time = 0;
                                }
                            }

                            if (!body.isNull("n")) {
                                pictures = body.getString("n");
                                profile2.name = pictures;
                                profile2.nickname = pictures;
                                // Name and keyword also go into setValues, so the cached
                                // group_members rows for this member are updated after the UI
                                // post.
                                setValues.put("member_name", pictures);
                            }

                            if (!body.isNull("k")) {
                                pictures = body.getString("k");
                                profile2.keyword = pictures;
                                setValues.put("member_keyword", pictures);
                            }

                            if (!body.isNull("it")) {
                                pictures = body.getString("it");
                                profile2.interests = pictures;
                            }

                            if (!body.isNull("bir")) {
                                int birth = body.getInt("bir");
                                profile2.birth = birth;
                            }

                            if (!body.isNull("loc")) {
                                pictures = body.getString("loc");
                                profile2.location = pictures;
                            }

                            if (!body.isNull("loc2")) {
                                pictures = body.getString("loc2");
                                profile2.location2 = pictures;
                            }

                            if (!body.isNull("ng_loc4")) {
                                pictures = body.getString("ng_loc4");
                                profile2.ngLocation4Id = pictures;
                            }

                            // ivi is false when absent and is handed to the UI runnable with the
                            // profile.
                            boolean iviFlag = false;
                            if (!body.isNull("ivi")) {
                                String iviValue = body.getString("ivi");
                                iviFlag = MiscUtils.isYesFlag(iviValue);
                            }

                            if (!body.isNull("gnt")) {
                                body.getString("gnt");
                            }

                            if (!body.isNull("gat")) {
                                body.getString("gat");
                            }

                            if (!body.isNull("uct")) {
                                body.getString("uct");
                            }

                            if (!body.isNull("pic")) {
                                pictures = body.getString("pic");
                                SomoimUtil.putPrefString("hasPicItemDB_" + this.groupId, pictures);
                            }

                            // Groups from gs are parsed in server order, and their ids seed
                            // groupIds so that addCommonGroups skips duplicates.
                            memberItems = new ArrayList();
                            groupIds = new ArrayList();
                            if (!body.isNull("gs")) {
                                groupList = body.getJSONArray("gs");

                                for (int i = 0; i < groupList.length(); ++i) {
                                    group = groupList.getJSONObject(i);
                                    MoimGroup groupInfo = new MoimGroup();
                                    groupInfo.parseJson(group, null);
                                    memberItems.add(groupInfo);
                                    groupIds.add(groupInfo.groupId);
                                }
                            }

                            this.addCommonGroups(body, memberItems, groupIds);
                            // When the server's premium flag for the signed-in user differs from
                            // the cached one, the mismatch is logged, the local row updated and
                            // UserInfo rebuilt, so later reads see the server value.
                            if (!body.isNull("my_ipu")) {
                                pictures = body.getString("my_ipu");
                                if (!TextHelper.safeEquals(myInfo.isPremiumUser, pictures)) {
                                    SomoimHelper.logError("myInfo.isPremiumUser = " + myInfo.isPremiumUser + ", my_ipu = " + pictures);
                                    ContentValues premiumValues = new ContentValues();
                                    premiumValues.put("is_premium_user", pictures);
                                    MyInfoDbHelper.updateMyInfo(premiumValues);
                                    UserInfo.createInstance();
                                }
                            }

                            // The UI update is posted before the DB write. setValues is written
                            // only when n or k arrived, since an empty update would have nothing
                            // to set.
                            this.runOnUiThread(new AppSync(5, this, profile2, memberItems, iviFlag));
                            if(setValues.size() > 0) {
                                GroupMembersDbHelper.getInstance().updateRows(setValues, "member_id = ?", new String[]{memberId2});
                            }
                            break;


                        // Code 210 shows a not-registered toast and then posts ProfileRunnable
                        // mode 1 to the UI thread; any other code is ignored.
                        case 210:
                            PurchaseHelper.showToastOnUi(0, this, "현재 등록된 회원이 아닙니다.");
                            this.runOnUiThread(new ProfileRunnable(this, 1));
                            break;
                        default:
                            break;


                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;

            case 2: {
                // 이웃 초대
                MoimGroup oGroup = (MoimGroup) vars[0];
                try {
                    myInfo = UserInfo.getInstance();
                    params = ApiRequest.buildDeviceParams();
                    params.put("sn", myInfo.nickname);
                    params.put("gid", oGroup.groupId);
                    params.put("it", oGroup.interest1Id);
                    params.put("gn", oGroup.groupName);
                    params.put("rid", person.fcid);
                    params.put("rn", person.name);
                    // inter is sent only when the screen was opened with an isInteraction extra.
                    if(interaction != null) {
                        params.put("inter", interaction);
                    }

                    // Image flags for the message and for the group's image time are added to the
                    // request.
                    ApiRequest.putMessageImageFlag(params);
                    ApiRequest.putGroupImageFlag(params, oGroup.imageTime);

                    request = ApiRequest.create("neighbor/invite_neighbor", params, this);
                    response = ApiClient.performRequest(request);

                    // A transport error logs the failure event and returns without the
                    // server-error dialog. Any other result code, or an exception, falls through
                    // to the failure event plus dialog below.
                    if (response.hasError) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/inviteNeighbor_fail"));
                        return;
                    }

                    if (response.resultCode == 100) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/inviteNeighbor_success"));
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/inviteNeighbor_success"));

                        PurchaseHelper.showToastOnUi(0, this, "초대메시지를 보냈습니다.\n(이용약관 위배시 초대 제한됩니다.)");
                        return;
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/inviteNeighbor_fail"));
                PurchaseHelper.showServerError(this);
                return;
            }

            case 3: {
                // 프로필 게시글 목록
                PagingState state = this.dataModel;
                // Skipped while a page is loading. applyMode checks the same flag, so one
                // PagingState serves one request at a time.
                if (state.runningRequestToServer) {
                    return;
                }

                // The flag is set before the try and cleared in finally, so a failed or throwing
                // request never leaves the list stuck as busy.
                state.runningRequestToServer = true;
                boolean failed = false;
                try {
                    int type = 2; //Show More
                    long getTime = state.cursor;
                    // A zero cursor means no page has loaded yet, so type 1 marks the first page
                    // and type 2 a show-more page for the UI runnable.
                    if (getTime == 0L) { //처음
                        type = 1;
                    }

                    params = ApiRequest.buildDeviceParams();
                    params.put("gid", this.groupId);
                    params.put("mid", this.person.fcid);
                    params.put("s_t", getTime);

                    ItemList items = new ItemList(0);
                    Bundle responseExtra = new Bundle();
                    // The callback fills items and puts the eof marker into responseExtra while
                    // the response is parsed, and both are read below. request.retryable is set so
                    // the request can be retried.
                    request = ApiRequest.createWithCallback("articles/select_profile_articles", params, this, new MakeItemListArticle(items, 18, responseExtra));
                    request.retryable = true;
                    response = ApiClient.performRequest(request);

                    if (!response.hasError) {
                        String eof = responseExtra.getString("eof");
                        switch (response.resultCode) {
                            default:
                                failed = true;
                                break;

                            case 100:
                                // The cursor moves to the writeTime of the last item received.
                                // Example: a first page ending at writeTime 1500 sets cursor 1500,
                                // so the next call sends s_t 1500 as type 2; an empty page keeps
                                // the old cursor.
                                if (items.isEmpty() == false) {
                                    Article item = (Article) items.get(items.size() - 1);
                                    state.cursor = item.writeTime;
                                }
                                // eof Y sets eof and hides the show-more button; a missing or
                                // different value keeps the button.
                                state.eof = (eof != null && eof.equals("Y"));
                                state.showMoreButton = state.eof == false;
                                this.runOnUiThread(new ActionRunnable(this, type, items, 24));
                                break;
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    failed = true;
                } finally {
                    state.runningRequestToServer = false;
                }

                // A non-100 code or an exception shows the server error only after the flag is
                // cleared; a transport error stays silent.
                if (failed) {
                    PurchaseHelper.showServerError(this);
                }
                return;
            }

            case 4: {
                // 프로필 댓글 목록
                PagingState state = this.dataModel;
                if (state.runningRequestToServer) {
                    return;
                }

                state.runningRequestToServer = true;
                boolean failed = false;
                try {
                    int type = 2; //Show More
                    long getTime = state.cursor;
                    if (getTime == 0L) { //처음
                        type = 1;
                    }

                    params = ApiRequest.buildDeviceParams();
                    params.put("gid", this.groupId);
                    params.put("mid", this.person.fcid);
                    params.put("s_t", getTime);

                    ItemList items = new ItemList(1);
                    Bundle responseExtra = new Bundle();
                    request = ApiRequest.createWithCallback("comments/select_profile_comments", params, this, new MakeItemListArticle(items, 21, responseExtra));
                    request.retryable = true;
                    response = ApiClient.performRequest(request);

                    if (!response.hasError) {
                        String eof = responseExtra.getString("eof");
                        switch (response.resultCode) {
                            default:
                                failed = true;
                                break;

                            case 100:
                                if (items.isEmpty() == false) {
                                    CommentItem item = (CommentItem) items.get(items.size() - 1);
                                    state.cursor = item.writeTime;
                                }
                                state.eof = (eof != null && eof.equals("Y"));
                                state.showMoreButton = state.eof == false;
                                this.runOnUiThread(new ActionRunnable(this, type, items, 23));
                                break;
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    failed = true;
                } finally {
                    // Cleared on every path, as in the article task, so applyMode can switch modes
                    // again.
                    state.runningRequestToServer = false;
                }

                if (failed) {
                    PurchaseHelper.showServerError(this);
                }
                return;
            }

            case 5:
                // 귓속말 전송
                formMsg = (String) vars[0];
                try {
                    memberItems = new ArrayList();
                    GroupMember personItem = new GroupMember();
                    personItem.memberId = this.person.fcid;
                    personItem.memberName = this.person.name;
                    memberItems.add(personItem);
                    // The whisper goes to linkedGroup, the group onCreate loaded from groupId,
                    // with a one-member recipient list built from person. Only result 100 counts
                    // as success.
                    int resultCode = SomoimHelper.sendWhisperToGroup(formMsg, this.linkedGroup, memberItems);
                    if (resultCode == 100) {
                        String strQnaAuto = "귓속말 메시지를 전송했습니다.\n채팅탭에서 확인 가능합니다.";
                        PurchaseHelper.showPurchaseError(this, strQnaAuto);
                        return;
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                return;

            case 6:
                // 가입한 모임 공개 여부 변경
                isProfileOpen = (String) vars[0];

                try {
                    params = ApiRequest.buildDeviceParams();
                    // ipo carries the new open/closed flag chosen by the caller.
                    params.put("ipo", isProfileOpen);
                    request = ApiRequest.create("members/update_ipo", params, this);
                    response = ApiClient.performRequest(request);

                    // A transport error returns without feedback.
                    if (response.hasError) {
                        return;
                    }

                    // On success, the local my-info row gets the new flag, UserInfo is rebuilt
                    // from it, and two static refresh flags are raised for other screens. The
                    // message then depends on UserInfo.isProfileOpenUnset(), and worker id 1
                    // refetches this profile so its group list follows the new setting.
                    if (response.resultCode == 100) {
                        String msg;
                        setValues = new ContentValues();
                        setValues.put("is_profile_open", isProfileOpen);
                        MyInfoDbHelper.updateMyInfo(setValues);
                        UserInfo.createInstance();
                        FCDrariRexActivity.pendingSync = true;
                        DrariRexFragment.needRefresh = true;

                        if(UserInfo.isProfileOpenUnset()) {
                            msg = "프로필에서 내가 가입한 모임이 공개됩니다.";
                        } else {
                            msg = "프로필에서 내가 가입한 모임이 비공개됩니다.\n(프로필 방문자와 공통으로 가입된 모임과 내가 개설한 모임은 공개될 수 있습니다.)";
                        }
                        PurchaseHelper.showPurchaseError(this, msg);
                        runOnWorker(1);
                        return;
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // On a non-100 code or an exception, the current list is reloaded and the server
                // error is shown.
                reloadData();
                PurchaseHelper.showServerError(this);
                return;

            default:
                return;
        }

    }

}
