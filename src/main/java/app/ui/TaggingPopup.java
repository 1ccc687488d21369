/*
 * Popup list of group members shown above a chat input so one can be picked while typing. The
 * constructor copies the activity's members and anchors to its chat input bar. initPopup drops the
 * current user and builds the PopupWindow. updateFilter narrows the list into the adapter, then
 * repositions the popup or dismisses it, and showPopup places it above the anchor.
 * notifyOwnerFinishing calls back the first owner activity field that is set.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;

import java.util.ArrayList;

import app.core.AppContext;
import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.model.AppConfig;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.EventChatFragment;
import app.handlers.EventTalkCallback;

public final class TaggingPopup {

    /**
     * Fields are typed Object and cast at each use, inside try blocks that log a failed cast.
     */
    public Object downButton;
    /**
     * Set by updateFilter. Mode 2 narrows the list when AppConfig.isOpenWhisper() is false and the
     * viewer is neither owner nor manager.
     */
    public int mode;
    /**
     * A copy of the activity's members, replaced in initPopup by a list without the current user.
     * filterItems reads it but never changes it.
     */
    public Object items;
    public Object recyclerView;
    public Object popupWindow;
    public Object listener;
    public Object popupView;
    public Object adapter;
    public Object eventActivity;
    public Object anchorView;
    public Object chatActivity;
    public Object currentUser;
    public Object articleActivity;
    public Object activity;
    public Object photoActivity;
    public Object commentActivity;

    /**
     * Leaves every field null, so isPopupShowing returns false and updatePopupPosition returns at
     * once.
     */
    public TaggingPopup() {

    }

    public TaggingPopup(FCEventActivity activity, EventTalkCallback listener) {
        try {
            this.activity = activity;
            this.eventActivity = activity;
            if (activity != null) {
                this.currentUser = activity.group;
                // ArrayList.clone is shallow, so dropping the current user in initPopup leaves
                // activity.members unchanged while the GroupMember objects stay shared.
                this.items = (ArrayList) activity.members.clone();
                FCEventActivity eventActivity = (FCEventActivity) this.activity;
                // With no chat fragment the anchor is null, so showPopup returns false and
                // updatePopupPosition does nothing.
                this.anchorView = eventActivity.chatFragment != null ? eventActivity.chatFragment.inputBar.root : null;
            }
            // Runs even with a null activity. Its first call then throws and is logged, leaving
            // popupWindow null.
            initPopup(listener);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void dismissPopup() {
        PopupWindow popup = (PopupWindow) this.popupWindow;
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Returns the candidate members for filter, or null if anything throws. In the restricted
     * mode-2 case it keeps only members that pass isMemberOf against currentUser or whose
     * isManager is a yes flag. A null or empty filter returns the candidates as they are;
     * otherwise the result keeps names containing filter as a case-sensitive substring. For
     * example, "ki" keeps "kim" but not "Kim".
     */
    public final ArrayList filterItems(String filter) {
        Context ctx = AppContext.context;
        try {
            ArrayList allItems = (ArrayList) this.items;

            if (this.mode == 2 && !AppConfig.isOpenWhisper()) {
                boolean hasOwnerPermission = false;
                FCEventActivity eventActivity = (FCEventActivity) this.eventActivity;
                // Rights come from eventActivity when set, else from chatActivity. With neither,
                // they stay false and the restriction applies.
                if (eventActivity != null) {
                    hasOwnerPermission = eventActivity.isOwnerOrManager();
                } else {
                    FCEventChatActivity chatActivity = (FCEventChatActivity) this.chatActivity;
                    if (chatActivity != null) {
                        hasOwnerPermission = chatActivity.isOwnerOrManager();
                    }
                }
                if (!hasOwnerPermission) {
                    allItems = new ArrayList();
                    for (GroupMember member : (ArrayList<GroupMember>) this.items) {
                        boolean isSelf = SomoimUtil.isMemberOf(member.memberId, (MoimGroup) this.currentUser);
                        boolean isOwner = MiscUtils.isYesFlag(member.isManager);
                        if (isSelf || isOwner) {
                            allItems.add(member);
                        }
                    }
                }
            }

            if (filter == null || filter.length() == 0) {
                // Without the restriction this is this.items itself, so the caller receives the
                // stored list rather than a copy.
                return allItems;
            }

            ArrayList filtered = new ArrayList();
            for (GroupMember member : (ArrayList<GroupMember>) allItems) {
                String name = member.memberName;
                if (name != null && name.contains(filter)) {
                    filtered.add(member);
                }
            }
            return filtered;

        } catch (Exception e) {
            SomoimHelper.logException(e);
            return null;
        }
    }

    public final void initPopup(TaggingCallback listener) {
        ToolbarActivity activity = (ToolbarActivity) this.activity;
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.popupView = inflater.inflate(R.layout.view_popup_tagging, null);
            this.listener = listener;

            activity.getResources().getDimensionPixelSize(R.dimen.tagging_popup_item_height);

            // 자신 제외
            try {
                if (((ArrayList) this.items) != null) {
                    ArrayList filtered = new ArrayList();
                    for (GroupMember member : (ArrayList<GroupMember>) this.items) {
                        // Keeps every member whose memberId differs from the current user's fcid.
                        // If the loop throws, items keeps its unfiltered content.
                        if (!member.memberId.equals(UserInfo.getInstance().fcid)) {
                            filtered.add(member);
                        }
                    }
                    this.items = filtered;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            setupRecyclerView();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width. The height is set
            // later by showPopup and updatePopupPosition.
            this.popupWindow = new PopupWindow((View) this.popupView, -1, -2);
            PopupWindow popup = (PopupWindow) this.popupWindow;
            popup.setTouchable(true);
            PopupWindow popup2 = (PopupWindow) this.popupWindow;
            // Not focusable, so the input field under the popup keeps focus while the user types.
            popup2.setFocusable(false);
            PopupWindow popup3 = (PopupWindow) this.popupWindow;
            popup3.setOutsideTouchable(true);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void setupRecyclerView() {
        try {
            View container = (View) this.popupView;

            // RecyclerView 초기화
            this.recyclerView = (RecyclerView) container.findViewById(R.id.main_recyclerview);
            // The adapter gets this popup; the three dispatchers below receive indexes 0, 1 and 2
            // for the background, close and down buttons.
            this.adapter = new GroupSearchAdapter(this);
            ((RecyclerView) this.recyclerView).setAdapter((GroupSearchAdapter) this.adapter);

            // 배경 버튼
            View bgButton = container.findViewById(R.id.bg_button);
            bgButton.setOnClickListener(new ClickDispatcher2(this, 0));

            // 닫기 버튼
            View closeButton = container.findViewById(R.id.close_button);
            closeButton.setOnClickListener(new ClickDispatcher2(this, 1));

            // 아래 버튼
            this.downButton = container.findViewById(R.id.down_button);
            View downButtonView = (View) this.downButton;
            downButtonView.setOnClickListener(new ClickDispatcher2(this, 2));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final boolean isPopupShowing() {
        PopupWindow popup = (PopupWindow) this.popupWindow;
        return popup != null && popup.isShowing();
    }

    /**
     * Stores mode first because filterItems reads it. A non-empty result replaces the adapter's
     * items under the adapter's lock and moves the popup; an empty or null result dismisses it.
     * The return value says whether any match exists. Showing the popup is left to showPopup.
     */
    public final boolean updateFilter(int mode, String filter) {
        boolean result;
        ArrayList filtered;
        Context ctx = AppContext.context;
        try {
            this.mode = mode;
            filtered = filterItems(filter);

            if (filtered != null && filtered.size() > 0) {
                GroupSearchAdapter adapter = (GroupSearchAdapter) this.adapter;
                if (adapter != null) {
                    synchronized (adapter) {
                        adapter.setItems(filtered);
                        adapter.refresh();
                    }
                }
                updatePopupPosition();
                result = true;
            } else {
                dismissPopup();
                result = false;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            result = false;
        }
        return result;
    }

    /**
     * Shows the popup with its bottom at the anchor's top. Its height is the anchor's screen y
     * minus the status bar height, so its y offset equals the status bar height. For example, an
     * anchor at y=1500 with a 60-pixel status bar gives height 1440 drawn from y=60. Returns false
     * with no anchor, with a finishing activity, or on error.
     */
    public final boolean showPopup() {
        View anchor = (View) this.anchorView;
        boolean showed = false;
        try {
            ToolbarActivity activity = (ToolbarActivity) this.activity;
            View decorView = activity.getWindow().getDecorView();

            if (anchor != null) {
                if (activity.isFinishing()) {
                    Context ctx = AppContext.context;
                    showed = false;
                } else {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    int x = location[0];
                    int screenHeight = location[1];

                    int statusBarHeight = PurchaseHelper.getStatusBarHeight(activity);
                    int availableHeight = screenHeight - statusBarHeight;

                    PopupWindow popup = (PopupWindow) this.popupWindow;
                    popup.setHeight(availableHeight);

                    PopupWindow popup2 = (PopupWindow) this.popupWindow;
                    int yOffset = screenHeight - popup2.getHeight();
                    popup2.showAtLocation(decorView, 0, x, yOffset);

                    showed = true;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return showed;
    }

    /**
     * Calls the reset method, with true, of the first non-null owner in the order event, chat,
     * article, photo, comment. Only that one is called. With no owner set, it just dismisses the
     * popup.
     */
    public final void notifyOwnerFinishing() {
        try {
            FCEventActivity eventActivity = (FCEventActivity) this.eventActivity;
            if (eventActivity != null) {
                EventChatFragment chatFragment = eventActivity.chatFragment;
                if (chatFragment != null) {
                    chatFragment.clearWhisperMode(true);
                }
            } else {
                FCEventChatActivity chatActivity = (FCEventChatActivity) this.chatActivity;
                if (chatActivity != null) {
                    chatActivity.refreshChatList(true);
                } else {
                    FCArticleActivity articleActivity = (FCArticleActivity) this.articleActivity;
                    if (articleActivity != null) {
                        articleActivity.reloadComments(true);
                    } else {
                        FCPhotoActivity photoActivity = (FCPhotoActivity) this.photoActivity;
                        if (photoActivity != null) {
                            photoActivity.resetWhisperTarget(true);
                        } else {
                            FCCommentActivity commentActivity = (FCCommentActivity) this.commentActivity;
                            if (commentActivity != null) {
                                commentActivity.resetInput(true);
                            } else {
                                dismissPopup();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Recomputes the geometry used by showPopup and applies it with PopupWindow.update. A width of
     * -1 keeps the current width, and the final true forces the update. Does nothing without an
     * activity or anchor.
     */
    public final void updatePopupPosition() {
        ToolbarActivity activity = (ToolbarActivity) this.activity;
        if (activity == null) {
            return;
        }
        try {
            View anchor = (View) this.anchorView;
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int x = location[0];
                int screenHeight = location[1];

                int statusBarHeight = PurchaseHelper.getStatusBarHeight(activity);
                int availableHeight = screenHeight - statusBarHeight;

                PopupWindow popup = (PopupWindow) this.popupWindow;
                int yOffset = screenHeight - availableHeight;
                popup.update(x, yOffset, -1, availableHeight, true);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
