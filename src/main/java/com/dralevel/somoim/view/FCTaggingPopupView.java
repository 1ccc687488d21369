/*
 * Shows a member picker above the event screen's text input so the user can tag, or whisper to,
 * another group member. The constructor shallow-copies the activity's member list and removes the
 * current user. It then inflates the layout and wraps it in a non-focusable PopupWindow whose
 * adapter starts empty. Each searchText call records the mode, filters members by name (and in
 * whisper mode possibly by role and grade), then refreshes the adapter and repositions the window,
 * or dismisses it when nothing matches. A tapped row goes to the listener callback for the current
 * mode, while the close and background buttons go through the activity's hideTaggingPopup.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCAutoSizeHelper;
import com.dralevel.somoim.helper.FCGrade;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCMemberViewHolder;
import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;

public class FCTaggingPopupView {

    /**
     * Selection modes passed to searchText and stored in type; they decide which listener callback
     * a row tap reaches, and TYPE_NONE, the field's initial value, makes a tap only dismiss the
     * popup.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TAG = 1;
    public static final int TYPE_WHISPER = 2;
    public static interface TaggingPopupListener {
        void onSelectTag(FCGroupMember member);
        void onSelectWhisper(FCGroupMember member);
    }
    private FCEventActivity mEventActivity;
    private Context mContext;
    private LayoutInflater mInflater;

    private TaggingPopupListener mTaggingPopupListener;

    private View mContentView;
    private RecyclerView mRecyclerView;
    private FCRecyclerViewAdapter mRecyclerAdapter;
    private View mDownButton;

    private String tempInputText = null;

    /**
     * Fallback row height in pixels; the constructor replaces it with the
     * tagging_popup_item_height dimension, and getListViewHeight multiplies it by the visible row
     * count.
     */
    private int popupItemHeight = 40;
    /**
     * Screen position of the text input recorded by the last successful show or update; it stays
     * {-1,-1} until then.
     */
    private int[] popupLocations = new int[]{-1,-1};
    private PopupWindow mPopupWindow;
    private View mTextInputView;

    /**
     * Both come from the activity in the constructor; initMembers later replaces members with a
     * list that excludes the current user.
     */
    private FCGroupInfo group;
    private ArrayList<FCGroupMember> members;

    private int type;

    /**
     * Every step runs inside one try, so a failure is only logged and leaves the later fields
     * null. With a null activity the getSystemService call already throws, so mPopupWindow stays
     * null, which isShowing and dismiss tolerate.
     */
    public FCTaggingPopupView(FCEventActivity c, TaggingPopupListener taggingPopupListener, String input) {
        try {
            this.mContext = c;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContentView = mInflater.inflate(R.layout.view_popup_tagging, null);
            this.mEventActivity = c;
            this.mTaggingPopupListener = taggingPopupListener;
            this.tempInputText = input;
            if (c != null) {
                group = c.getGroupInfo();
                // ArrayList.clone copies only the list, so the popup can replace and filter its
                // own list without touching the activity's, while the member objects themselves
                // are shared.
                members = (ArrayList<FCGroupMember>)c.getPureMembers().clone();
                mTextInputView = c.getTextInputView();
            }

            popupItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.tagging_popup_item_height);

            // Data is prepared before the view, but the adapter is still created with a null list;
            // member rows appear only after the first searchText.
            initContentData();
            initContentView();
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);

            mPopupWindow.setTouchable(true);
            // Not focusable, so the text input keeps focus and keeps receiving typed characters
            // while the list is shown.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public FCTaggingPopupView(FCEventActivity c, TaggingPopupListener taggingPopupListener) {
        this(c, taggingPopupListener, null);
    }

    /**
     * Sizes the popup to span from the bottom of the status bar to the top of the text input and
     * places it just above the input. Example: an input top at y=1500 with a 60px status bar gives
     * height 1440 and y = 1500 - 1440 = 60. Returns true only when the window was shown; a missing
     * activity or input view, or any exception, gives false.
     */
    public boolean show() {
        try {
            View anyView = getActivity().getWindow().getDecorView();
            if (mEventActivity != null && mTextInputView != null) {
                int[] locations = new int[2];
                mTextInputView.getLocationOnScreen(locations);
                int statusBarHeight = FCAutoSizeHelper.getStatusBarHeight(getActivity());
                mPopupWindow.setHeight(locations[1] - statusBarHeight);
                mPopupWindow.showAtLocation(anyView, Gravity.NO_GRAVITY, locations[0], locations[1]-mPopupWindow.getHeight());
                popupLocations = locations;
                return true;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Repositions the popup with the same geometry as show, passing the status-bar height directly
     * as y and force=true. MATCH_PARENT is -1, which PopupWindow.update treats as keeping the
     * current width. Update only moves a showing popup, so after a dismiss only show makes it
     * visible again.
     */
    public void update() {
        try {
            if (mEventActivity != null && mTextInputView != null) {
                int[] locations = new int[2];
                mTextInputView.getLocationOnScreen(locations);
                int statusBarHeight = FCAutoSizeHelper.getStatusBarHeight(getActivity());
                mPopupWindow.update(locations[0], statusBarHeight, ViewGroup.LayoutParams.MATCH_PARENT, locations[1]-statusBarHeight, true);
                popupLocations = locations;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public Activity getActivity() {
        return (Activity) mContext;
    }

    public boolean isShowing() {
        return (mPopupWindow != null && mPopupWindow.isShowing());
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
    //-----
    private void initContentData() {
        // Skipped when the activity was null, leaving members null; later searches then end in an
        // exception inside getTaggingMembers and get null.
        try {
            if (members != null) {
                initMembers();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void initContentView() {
        try {
            View view = mContentView;

            // With the null list only the hint row of section 0 exists until refreshAdapter
            // supplies members.
            mRecyclerView = (RecyclerView)view.findViewById(R.id.main_recyclerview);
            mRecyclerAdapter = new FCRecyclerViewAdapter(null);
            mRecyclerView.setAdapter(mRecyclerAdapter);

            //background로 빈 공간 터치에 의한 close 처리용
            view.findViewById(R.id.bg_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchCloseButton();
                }
            });
            // The explicit close button takes the same path as a tap on the empty background.
            view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchCloseButton();
                }
            });
            // mDownButton is assigned after the adapter was constructed, so the adapter's first
            // initData saw null and left the button untouched; its visibility is set from the
            // first refreshAdapter on.
            mDownButton = view.findViewById(R.id.down_button);
            mDownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchDownButton();
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Rebuilds members without the current user's entry. A null memberId throws here;
     * initContentData catches it, and members stays the unfiltered clone.
     */
    private void initMembers() {
        ArrayList<FCGroupMember> list = new ArrayList<FCGroupMember>();
        for (FCGroupMember gm : members) { //내꺼 빼고
            if (gm.memberId.equals(FCMyInfo.myFcid())) {
                continue;
            }
            list.add(gm);
        }
        members = list;
    }

    //------
    public ArrayList<FCGroupMember> getTaggingMembers(String c) {
        // Returns the candidates for the current type and query: first the whisper restriction,
        // then a case-sensitive substring match on memberName. A null or empty query returns the
        // candidate list itself, not a copy, and members without a name never match a query.
        // Example: query "Jo" keeps "John" and "Jojo" but not "john". Any exception yields null.
        FCLog.tLog("c = " + c);
        try {
            ArrayList<FCGroupMember> retnList = members;

            //귓속말 && 전체 귓속말 기능 없고 && 내가 운영진 아니고 등급이 낮으면 운영진과 등급 이상 회원만
            if (type == TYPE_WHISPER && !FCConfigs.isOpenWhisper()) {
                // The restriction applies only to a user who is neither admin nor manager and
                // whose grade is below 3; for example, grade 2 is limited while grade 3 sees
                // everyone.
                boolean isAdminOrManager = mEventActivity.amIAdminOrManager();
                int grade = mEventActivity.getMyGradeLevel();
                // Once FCGrade.isFinished() is true, the user's grade counts as 1, so only the
                // admin or manager check can lift the restriction.
                if (FCGrade.isFinished()) {
                    grade = 1;
                }
                if (!isAdminOrManager && grade < 3) {
                    retnList = getWhisperMembers();
                }
            }

            if (c == null || c.length() == 0) {
                return retnList;
            }

            ArrayList<FCGroupMember> list = new ArrayList<FCGroupMember>();
            for (FCGroupMember m : retnList) {
                if (m.memberName != null && m.memberName.contains(c)) {
                    list.add(m);
                }
            }
            return list;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    /**
     * Keeps members that are the group's admin per FCGroupInfoHelper, carry a manager flag
     * accepted by FCBaseData.isY, or have gradeLevel 3 or more. When FCGrade.isFinished() is true,
     * every grade counts as 1, so only admins and managers remain.
     */
    private ArrayList<FCGroupMember> getWhisperMembers() {
        ArrayList<FCGroupMember> list = new ArrayList<FCGroupMember>();
        for (FCGroupMember m : members) {
            String memberId = m.memberId;
            boolean isAdmin = FCGroupInfoHelper.isAdmin(group, memberId);
            boolean isManager = FCBaseData.isY(m.isManager);
            int gradeLevel = m.gradeLevel;
            if (FCGrade.isFinished()) {
                gradeLevel = 1;
            }
            if (isAdmin || isManager || gradeLevel >= 3) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Called for each change of the typed query. type is stored first because getTaggingMembers
     * and the row click listener both read it. When matches exist, the adapter is refreshed,
     * update repositions the window and true is returned; an empty or null result dismisses the
     * popup and returns false.
     */
    public boolean searchText(String c, int type) {
        FCLog.tLog("c = " + c);
        try {
            this.type = type;
            ArrayList<FCGroupMember> list = getTaggingMembers(c);
            if (list != null && list.size() > 0) {
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.refreshAdapter(list);
                }

                update();
                return true;
            }
            dismiss();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }

    /**
     * Closing goes through the activity's hideTaggingPopup(true) when there is an activity, and
     * dismisses directly only when there is none.
     */
    private void touchCloseButton() {
        try {
            if (mEventActivity != null) {
                mEventActivity.hideTaggingPopup(true);
            } else {
                dismiss();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Jumps to the adapter's last position, which is the end of the member section.
     */
    private void touchDownButton() {
        try {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(mRecyclerAdapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void setListViewHeight() {
        if (mRecyclerView != null) {
            ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
            lp.height = getListViewHeight();
            mRecyclerView.setLayoutParams(lp);
        }
    }

    /**
     * Height for at most four rows of popupItemHeight: 7 items with a 120px row give 4 * 120 =
     * 480, 2 items give 240, and no adapter gives 0.
     */
    private int getListViewHeight() {
        int count = 0;
        if (mRecyclerAdapter != null) {
            count = mRecyclerAdapter.getItemCount();
        }
        if (count > 4) {
            count = 4;
        }
        return popupItemHeight * count;
    }

    /**
     * Two-section adapter: section 0 always has one hint row, and section 1 has one row per entry
     * of tagMembers. Row indexes in section 1 index tagMembers directly, both when binding and
     * when a tap is handled.
     */
    private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {

        private final int VIEWTYPE_TOP = 1;
        private final int VIEWTYPE_MEMBER = 2;

        private ArrayList<FCGroupMember> tagMembers;
        /**
         * Cached size of tagMembers; only initData updates it, so the list must be swapped through
         * initData or refreshAdapter.
         */
        private int aMemberCount;

        public FCRecyclerViewAdapter(ArrayList<FCGroupMember> memberList) {
            initData(memberList);
        }

        //RecyclerView Data
        @Override
        public int numberOfSections() {
            return 2;
        }

        @Override
        public int numberOfRowsInSection(int section) {
            int rows = 0;

            switch (section) {
                case 0:
                    rows = 1;
                    break;
                case 1:
                    rows = aMemberCount;
                    break;
            }

            return rows;
        }

        @Override
        public int getItemViewType(int section, int row) {
            int item;
            switch (section) { //section
                case 0:	//top
                    item = VIEWTYPE_TOP;
                    break;
                case 1:	//members
                    item = VIEWTYPE_MEMBER;
                    break;
                default:
                    // Sections beyond 1 get -100, for which createViewHolderItem returns null.
                    item = -100;
                    break;
            }
            return item;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolderItem(android.view.ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            switch(viewType) {
                case VIEWTYPE_TOP: {
                    View v = inflateItem(R.layout.item_popup_tagging_top, parent);
                    vh = new FCBasicViewHolder(v);
                    FCBasicViewHolder view = (FCBasicViewHolder)vh;
                    view.textView = (TextView) v.findViewById(R.id.text);
                    break;
                }
                case VIEWTYPE_MEMBER: {
                    View v = inflateItem(R.layout.item_member_popup_tagging, parent);
                    vh = new FCMemberViewHolder(v);
                    FCMemberViewHolder view = (FCMemberViewHolder)vh;
                    view.chiefTextView = (TextView) v.findViewById(R.id.chief_text);
                    break;
                }
            }
            return vh;
        }

        @Override
        public void bindListItem(int section, int row, RecyclerView.ViewHolder holder) {
            int viewType = holder.getItemViewType();
            switch(viewType) {
                case VIEWTYPE_TOP: {
                    setTopItem((FCBasicViewHolder)holder);
                    break;
                }
                case VIEWTYPE_MEMBER: {
                    setMemberItem(row, (FCMemberViewHolder)holder);
                    break;
                }
            }
        }

        /**
         * Replaces the list reference, not a copy, and redraws every row; synchronized only
         * serialises calls to this method.
         */
        public synchronized void refreshAdapter(ArrayList<FCGroupMember> memberList) {
            initData(memberList);
            notifyDataSetChanged();
        }

        /**
         * Also toggles the down button, which is shown for more than 10 members: 11 gives VISIBLE
         * and 10 gives GONE.
         */
        public void initData(ArrayList<FCGroupMember> memberList) {
            tagMembers = memberList;

            aMemberCount = 0;
            if (tagMembers != null) {
                aMemberCount = tagMembers.size();
            }

            if (mDownButton != null) {
                mDownButton.setVisibility( aMemberCount > 10 ? View.VISIBLE : View.GONE);
            }
        }

        private void setTopItem(FCBasicViewHolder holder) {
            String text = "회원명 입력시 자동으로 검색됩니다.";
            holder.textView.setText(text);
        }

        /**
         * Binds one member row; a row beyond the current list is logged and left as it was.
         */
        private void setMemberItem(int row, FCMemberViewHolder holder) {
            FCGroupMember m = null;

            if (tagMembers != null && tagMembers.size() > row) {
                m = tagMembers.get(row);
            }

            if (m == null) {
                FCLog.eLog("#" + row + " : error");
                return;
            }

            String memberId = m.memberId;
            if (m.amI()) {
                return;
            }
            FCImageFetcherParams imageFetcherParams = FCImageFetcherParams.getFaceParams(memberId);
            imageFetcherParams.imageTime = m.memberImageTime;
            imageFetcherParams.isDeleted = true;
            // Holders are reused, so the bitmap is cleared before the load is requested; otherwise
            // the previous member's face would stay visible meanwhile.
            holder.faceImageView.setImageBitmap(null);
            FCVolley.getInstance().getImageLoader().get(imageFetcherParams, holder.faceImageView);
            holder.nameTextView.setText(m.memberName);

            // The admin label wins over the manager label, and a manager needs isManager to be
            // exactly "Y".
            boolean isAdmin = FCGroupInfoHelper.isAdmin(group, memberId);
            boolean isManager = m.isManager != null && m.isManager.equals("Y");

            // Reset on every bind because a reused holder may still show the label of its previous
            // member.
            holder.chiefTextView.setVisibility(View.GONE);
            if (isAdmin) {
                holder.chiefTextView.setVisibility(View.VISIBLE);
                holder.chiefTextView.setText(group.getAdminText());
            } else if (isManager) {
                holder.chiefTextView.setVisibility(View.VISIBLE);
                holder.chiefTextView.setText("운영진");
            }

            holder.itemView.setBackgroundResource(R.drawable.selector_listitem_color);
            // The row index travels in the view tag so the single shared click listener can find
            // the member.
            holder.itemView.setTag(row);

            holder.itemView.setOnClickListener(mItemClickListener);
        }

        //--- listener

        private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads type at tap time: TYPE_TAG goes to onSelectTag and TYPE_WHISPER to
                // onSelectWhisper, both returning without dismissing. Any other type, or a null
                // listener, just dismisses. A tag outside the current list is ignored.
                try {
                    int row = (Integer) v.getTag();
                    FCGroupMember tagMember = null;
                    if (tagMembers != null && tagMembers.size() > row) {
                        tagMember = tagMembers.get(row);
                    }
                    if (tagMember == null) {
                        return;
                    }

                    if (mTaggingPopupListener != null) {
                        if (type == TYPE_TAG) {
                            mTaggingPopupListener.onSelectTag(tagMember);
                            return;
                        } else if (type == TYPE_WHISPER) {
                            mTaggingPopupListener.onSelectWhisper(tagMember);
                            return;
                        }
                    }

                    dismiss();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        };

    }
}
