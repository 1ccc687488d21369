/*
 * Builds the rows of an event popup list with sticky headers: in one mode a summary row, member
 * rows and an optional invite row; in the other the summary row, chat comment rows and a load-more
 * footer. refreshState copies counts and flags from the owning TodayEventPopup2 into fields, and
 * getCount and getView route every position through getSectionCount, so refreshState must run
 * after the popup's data changes. Each row builder reuses a recycled view only if it carries a
 * holder tagged under its own layout id, and returns a hidden placeholder on any exception.
 * Binding a comment row also writes back to the popup: it advances the last-read comment number
 * and may start a further comment load.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.check.MiscUtils;
import app.core.AppContext;
import app.model.Comment;
import app.model.GroupEvent;
import app.model.GroupMember2;
import app.model.MoimGroup;
import app.model.UserInfo;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersAdapter;
import app.state.HiddenViewHolderBase;
import app.state.LegacyItemViewHolder;
import app.state.MoreButtonHolder;
import app.util.ColorPalette;
import app.util.GroupLinkHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventActivity;

public final class TodayEventPopupAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Owning popup; supplies the data, inflater, listeners and shared read/load state that every
     * row builder reads and some write back to.
     */
    public final TodayEventPopup2 popup;
    /**
     * Cached copy of the popup's selected tab; 0 shows the member sections, 1 the comment
     * sections, and any other value makes every section count zero.
     */
    public int viewMode;
    /**
     * Member count and comment count as of the last refreshState; a null list counts as 0.
     */
    public int listCount;
    public int chatCount;
    /**
     * Whether the load-more footer shows a button rather than a hidden view; the footer row itself
     * is counted in comment mode either way.
     */
    public boolean showFooter;
    public boolean showInvite;

    /**
     * The counts must be filled before the list first asks for getCount.
     */
    public TodayEventPopupAdapter(TodayEventPopup2 popup) {
        this.popup = popup;
        refreshState();
    }

    @Override
    public final int getCount() {
        // Sums the per-section counts in section order; e.g. member mode with 3 members and invite
        // shown gives 1 + 3 + 1 = 5, and comment mode with 4 comments gives 1 + 4 + 1 = 6.
        int count = 0;
        for (int sectionIdx = 0; sectionIdx < SECTION_COUNT; sectionIdx++) {
            if (getSectionCount(sectionIdx) != 0) {
                count += getSectionCount(sectionIdx);
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Rows are built from the position and the popup's lists, so no model object is exposed
        // here.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final long getHeaderId(int section) {
        // An argument of 0 gets id -1 and anything else gets 1, so all rows after the first share
        // a single header; the list library groups rows with equal header ids under one header,
        // and getHeaderView hides the header for 0.
        if (section != 0) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Subtracts each non-empty section's size until the position falls inside a section,
        // leaving position2 as the offset within it; e.g. member mode with 3 members, position 2:
        // the top section takes 1 leaving 1, which falls in the member section, so member row 1 is
        // built.
        int position2 = position;
        for (int sectionIdx = 0; sectionIdx < SECTION_COUNT; sectionIdx++) {
            try {
                if (getSectionCount(sectionIdx) != 0) {
                    int sectionCount = getSectionCount(sectionIdx);
                    if (position2 < sectionCount) {
                        // In comment mode the top section is also counted, so the summary row
                        // precedes the comments in both modes.
                        if (sectionIdx == SECTION_TOP) {
                            return getTopView(view, parent);
                        } else if (sectionIdx == SECTION_MEMBER) {
                            return getMemberView(position2, view, parent);
                        } else if (sectionIdx == SECTION_INVITE) {
                            return getInviteView(view, parent);
                        } else if (sectionIdx == SECTION_COMMENT) {
                            // The index passed here is the offset inside the comment section, not
                            // the list position; e.g. comment mode position 3 becomes comment 2
                            // after the single top row.
                            Comment comment = popup.getComment(position2);
                            if (comment == null) {
                                // A missing comment yields an empty placeholder rather than an
                                // exception, keeping the row count consistent with getCount.
                                SomoimHelper.logError("null error #"+position2);
                                return HiddenViewHolderBase.createHiddenView();
                            }
                            // Rows are split by comparing the writer id with the signed-in user's
                            // id; a null writer id would throw, be caught below, and end in the
                            // placeholder.
                            if (comment.writerId.equals(UserInfo.getInstance().fcid)) {
                                // 채팅글 보기 (내가 입력)
                                return getMyMessageView(comment, position2, view, parent);
                            } else {
                                // 채팅글 보기 (상대가 입력)
                                return getYourMessageView(comment, position2, view, parent);
                            }
                        } else if (sectionIdx == SECTION_FOOTER) {
                            // The footer row always exists in comment mode, so when there are no
                            // more comments it still occupies a position but renders hidden.
                            if (showFooter) {
                                return MoreButtonHolder.obtainMoreButton(view, parent, new MenuClickListener(this, M_MORE_BTN));
                            } else {
                                return HiddenViewHolderBase.createHiddenView();
                            }
                        }
                    }
                    position2 -= sectionCount;
                }
            } catch(Exception e) {
                SomoimHelper.logException(e);
                // Any exception stops the walk; the error is logged and the row becomes the hidden
                // placeholder.
                break;
            }
        }
        // Reached when the position is past the last section or an exception occurred.
        SomoimHelper.logError("error position = "+position2);
        return HiddenViewHolderBase.createHiddenView();
    }

    // 채팅글 보기 (내가 입력)
    public final View getMyMessageView(Comment comment, int position, View view, ViewGroup parent) {
        // Builds the signed-in user's own chat bubble, including the settings and resend controls
        // that the other-user row lacks.
        ViewHolder holder;
        int position2 = position;
        try {
            // The holder is stored under this layout's id, so a recycled view from another row
            // type carries no tag here and is replaced by a fresh inflation instead of being cast
            // to the wrong holder.
            if (view != null && view.getTag(R.layout.item_todayevent_popup_msg_me) != null) {
                holder = (ViewHolder) view.getTag(R.layout.item_todayevent_popup_msg_me);
            } else {
                view = popup.layoutInflater.inflate(R.layout.item_todayevent_popup_msg_me, parent, false);
                holder = new ViewHolder();
                // Holder field names do not describe these widgets: title holds the comment
                // number, subtitle the name, detail the time, divider the bubble container,
                // actionText the bubble text, avatar the sticker and badgeView the settings
                // button.
                holder.title = (TextView) view.findViewById(R.id.number_text);
                holder.subtitle = (TextView) view.findViewById(R.id.name_text);
                TextView hostText = (TextView) view.findViewById(R.id.host_text);
                holder.detail = (TextView) view.findViewById(R.id.time_text);
                holder.icon = (ImageView) view.findViewById(R.id.face_image);
                holder.actionButton = (Button) view.findViewById(R.id.retry_button);
                holder.headerView = view.findViewById(R.id.notice_layout);
                holder.footerText = (TextView) view.findViewById(R.id.notice_text);
                holder.divider = view.findViewById(R.id.content_layout);
                holder.actionText = (TextView) view.findViewById(R.id.content_text);
                holder.avatar = (ImageView) view.findViewById(R.id.sticker_image);
                holder.badgeView = view.findViewById(R.id.setting_button);
                view.setTag(R.layout.item_todayevent_popup_msg_me, holder);
            }

            // 여기서 프로필 사진, 닉네임 등 셋팅

            UserInfo userInfo = UserInfo.getInstance();
            String memberId = userInfo.fcid;
            int number = comment.number;
            boolean isChief = SomoimHelper.isEventHost(popup.todayEvent, memberId);
            // The own row uses the local profile drawable and nickname from UserInfo instead of
            // loading a thumbnail; the host suffix is appended when the user hosts the event.
            holder.title.setText(""+number);
            holder.icon.setImageDrawable(AppContext.getMyProfileDrawable());
            holder.subtitle.setText(userInfo.nickname + (isChief ? "(진행자)" : ""));
            holder.detail.setVisibility(View.VISIBLE);
            holder.detail.setText(SomoimHelper.formatAmPmTime(comment.writeTime));

            // 말풍선 (부)

            holder.avatar.setVisibility(View.GONE);
            // A null emoticon id or the value "N" means no sticker; any other value is loaded as
            // an emoticon image.
            boolean hasImage = comment.emoticonId != null && !comment.emoticonId.equals("N");
            if (hasImage) {
                holder.avatar.setVisibility(View.VISIBLE);
                try {
                    final ImageRequest ireq = ImageRequest.createEmoticon();
                    ireq.imageName = comment.emoticonId;
                    ireq.imageTime = 1;
                    FCGlide.displayImage(popup.fragmentActivity, ireq, holder.avatar, null);
                    holder.avatar.setOnClickListener(popup.myStickerClickListener);
                } catch(Exception e) {
                    SomoimHelper.logError("load image exception = "+e);
                }
            }

            // 말풍선 (주)

            String contentText = comment.content;
            boolean hasText = contentText != null && contentText.length() > 0;
            // A comment with neither text nor sticker is shown as a one-space bubble so the row
            // never renders empty.
            if (!hasText && !hasImage) {
                contentText = " ";
                hasText = true;
            }
            View layout = holder.divider;
            if (hasText) {
                layout.setVisibility(View.VISIBLE);
                GroupLinkHelper.setupAutoLink(holder.actionText, contentText,
                        null, null);
                holder.actionText.setText(contentText);
                holder.actionText.setOnClickListener(popup.myMessageClickListener);

                holder.actionText.setBackgroundResource(R.drawable.selector_bubble_me_blue);

            } else {
                layout.setVisibility(View.GONE);
            }

            // 설정 버튼, 재전송 버튼

            holder.badgeView.setVisibility(View.VISIBLE);
            // The row offset is stored on the button so the shared settings listener can find the
            // comment; the resend button gets the same tag below.
            holder.badgeView.setTag(position2);
            holder.badgeView.setOnClickListener(popup.settingClickListener);
            holder.actionButton.setVisibility(View.GONE);
            String isSent = comment.isSent;
            // Send state "W" hides both controls, "N" replaces the settings button with the resend
            // button, and any other value, null included, keeps settings shown and resend hidden.
            if (isSent != null && isSent.equals("W")) {
                holder.badgeView.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
            } else if (isSent != null && isSent.equals("N")) {
                holder.badgeView.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setTag(position2);
                holder.actionButton.setOnClickListener(popup.retryClickListener);
            }

            holder.actionText.bringToFront();

            // 아래 횡선 텍스트

            holder.headerView.setVisibility(View.GONE);
            // The read-up-to marker appears only on the comment whose number equals the popup's
            // latest comment number while more comments are loading.
            if (number == popup.latestCommentNum && popup.loadingMore) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.footerText.setText("여기까지 읽으셨습니다");
            }
            // Binding a row counts as reading it: the popup's last-read number is raised to the
            // highest comment number rendered so far and never lowered here.
            if (number > popup.lastReadCommentNum) {
                popup.lastReadCommentNum = number;
            }

            // 마지막 항목 도달 시 처리
            if (popup.hasMoreComments && position2 >= chatCount - 1 && position2 != popup.lastLoadPosition) {
                popup.dispatchTask(8, 1);
                popup.lastLoadPosition = position2;
            }
            // Runs whenever the last comment row is bound, even when no further comments remain.
            if (position2 >= chatCount - 1){
                popup.runOnUiThread(new UiTaskRunnable(popup, 11));
            }
            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    // 채팅글 보기 (상대가 입력)
    public final View getYourMessageView(Comment comment, int position, View view, ViewGroup parent) {
        // Builds another member's chat bubble; unlike the own row it loads the writer's thumbnail,
        // links the face and bubble to profile and message listeners, and has no settings or
        // resend controls.
        ViewHolder holder;
        int position2 = position;
        try {
            if (view != null && view.getTag(R.layout.item_todayevent_popup_msg_you) != null) {
                holder = (ViewHolder) view.getTag(R.layout.item_todayevent_popup_msg_you);
            } else {
                view = popup.layoutInflater.inflate(R.layout.item_todayevent_popup_msg_you, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.number_text);
                holder.subtitle = (TextView) view.findViewById(R.id.name_text);
                TextView hostText = (TextView) view.findViewById(R.id.host_text);
                holder.detail = (TextView) view.findViewById(R.id.time_text);
                holder.icon = (ImageView) view.findViewById(R.id.face_image);
                holder.headerView = view.findViewById(R.id.notice_layout);
                holder.footerText = (TextView) view.findViewById(R.id.notice_text);
                holder.divider = view.findViewById(R.id.content_layout);
                holder.actionText = (TextView) view.findViewById(R.id.content_text);
                holder.avatar = (ImageView) view.findViewById(R.id.sticker_image);
                view.setTag(R.layout.item_todayevent_popup_msg_you, holder);
            }

            // 여기서 프로필 사진, 닉네임 등 셋팅

            String writerId = comment.writerId;
            int number = comment.number;
            boolean isChief = SomoimHelper.isEventHost(popup.todayEvent, writerId);
            holder.title.setText(""+number);
            ImageRequest ireq = ImageRequest.createProfileThumbnail(writerId);
            // The request's image time is set from its own cached size before loading.
            ireq.imageTime = ireq.getCachedSize();
            FCGlide.displayImage(popup.fragmentActivity, ireq, holder.icon, null);
            String writerName = comment.writerName;
            // A missing writer name is shown as empty text rather than the string "null".
            if (writerName == null) {
                writerName = "";
            }
            holder.subtitle.setText( writerName + (isChief ? "(진행자)" : ""));
            // The face carries the whole comment, while the sticker and bubble carry only the
            // writer id, for their respective click listeners.
            holder.icon.setTag(comment);
            holder.icon.setOnClickListener(popup.profileClickListener);
            holder.detail.setText(SomoimHelper.formatAmPmTime(comment.writeTime));

            // 말풍선 (부)

            holder.avatar.setVisibility(View.GONE);
            Context context = AppContext.context;
            boolean hasImage = comment.emoticonId != null && !comment.emoticonId.equals("N");
            if (hasImage) {
                holder.avatar.setVisibility(View.VISIBLE);
                try {
                    final ImageRequest ireq2 = ImageRequest.createEmoticon();
                    ireq2.imageName = comment.emoticonId;
                    ireq2.imageTime = 1;
                    FCGlide.displayImage(popup.fragmentActivity, ireq2, holder.avatar, null);
                    holder.avatar.setTag(writerId);
                    holder.avatar.setOnClickListener(popup.messageClickListener);
                } catch(Exception e) {
                    SomoimHelper.logError("load image exception = "+e);
                }
            }

            // 말풍선 (주)

            String contentText = comment.content;
            boolean hasText = contentText != null && contentText.length() > 0;
            // Same fallback as the own row: no text and no sticker yields a one-space bubble.
            if (!hasText && !hasImage) {
                contentText = " ";
                hasText = true;
            }
            View layout = holder.divider;
            if (hasText) {
                layout.setVisibility(View.VISIBLE);
                GroupLinkHelper.setupAutoLink(holder.actionText, contentText,
                        null, null);
                holder.actionText.setText(contentText);
                holder.actionText.setTag(writerId);
                holder.actionText.setOnClickListener(popup.messageClickListener);
                holder.actionText.setBackgroundResource(R.drawable.selector_bubble_you_white);
                holder.actionText.bringToFront();
            } else {
                layout.setVisibility(View.GONE);
            }

            // 아래 횡선 텍스트

            holder.headerView.setVisibility(View.GONE);
            if (number == popup.latestCommentNum && popup.loadingMore) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.footerText.setText("여기까지 읽으셨습니다");
            }
            // Rendering another user's comment also advances the popup's last-read number,
            // matching the own-message row.
            if (number > popup.lastReadCommentNum) {
                popup.lastReadCommentNum = number;
            }

            // 마지막 항목 도달 시 처리
            if (popup.hasMoreComments && position2 >= chatCount - 1 && position2 != popup.lastLoadPosition) {
                popup.dispatchTask(8, 1);
                popup.lastLoadPosition = position2;
            }
            if (position2 >= chatCount - 1) {
                popup.runOnUiThread(new UiTaskRunnable(popup, 11));
            }
            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    // 초대하기
    public final View getInviteView(View view, ViewGroup parent) {
        // Fixed invite row; only counted when showInvite is set, and bound with a new click
        // listener carrying the invite menu code on each call.
        try {
            LegacyItemViewHolder holder;
            if (view != null && view.getTag(R.layout.item_todayevent_popup_invite) != null) {
                holder = (LegacyItemViewHolder) view.getTag(R.layout.item_todayevent_popup_invite);
            } else {
                view = popup.layoutInflater.inflate(R.layout.item_todayevent_popup_invite, parent, false);
                holder = new LegacyItemViewHolder();
                holder.iconImage = (ImageView) view.findViewById(R.id.image);
                holder.titleText = (TextView) view.findViewById(R.id.text);
                view.setTag(R.layout.item_todayevent_popup_invite, holder);
            }
            holder.iconImage.setImageResource(R.drawable.ic_kakao);
            holder.iconImage.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
            holder.titleText.setText("카톡으로 벙개 초대하기");
            view.setOnClickListener(new MenuClickListener(this, M_INVITE));
            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    // 멤버 보기
    public final View getMemberView(final int position, View view, ViewGroup parent) {

        // Popup values are read once at the start; the activity and entry type decide whether
        // area, staff and new-member details are shown.
        final MoimGroup sgi = popup.eventInfo;
        final FCEventActivity n = popup.eventActivity;
        final ChatClickListener l = popup.memberClickListener;
        final int m = popup.entryType;

        try {
            ItemViewHolder holder;
            if (view != null && view.getTag(R.layout.item_todayevent_popup_member) != null) {
                holder = (ItemViewHolder) view.getTag(R.layout.item_todayevent_popup_member);
            } else {
                view = popup.layoutInflater.inflate(R.layout.item_todayevent_popup_member, parent, false);
                holder = new ItemViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.face_image);
                holder.nameText = (TextView) view.findViewById(R.id.name_text);
                holder.infoText = (TextView) view.findViewById(R.id.keyword_text);
                holder.timeText = (TextView) view.findViewById(R.id.chief_text);
                holder.countText = (TextView) view.findViewById(R.id.isnewmember_text);
                holder.button = (Button) view.findViewById(R.id.ban_button);
                ViewHelper.removeElevation(holder.button);
                view.setTag(R.layout.item_todayevent_popup_member, holder);
            }

            // 여기서 프로필 사진, 닉네임 등 셋팅

            GroupMember2 member = popup.getMember(position);

            // A member without an id would break the comparisons below, so it becomes a hidden row
            // instead.
            if (member == null || member.fcid == null) {
                SomoimHelper.logError("#"+position+" : error");
                return HiddenViewHolderBase.createHiddenView();
            }

            final UserInfo userInfo = UserInfo.getInstance();
            final String myFcid = userInfo.fcid;
            final String fcid = member.fcid;
            final String nickname = member.nickname;
            final String keyword = member.keyword;
            final boolean isMe = fcid.equals(myFcid);
            final boolean isChief = SomoimHelper.isEventHost(popup.todayEvent, fcid);
            // The user's own row uses local profile data from UserInfo rather than the member
            // record.
            if (isMe) {
                // 내 정보
                final String myNickname = userInfo.nickname;
                final String myKeyword = userInfo.keyword;
                holder.image.setImageDrawable(AppContext.getMyProfileDrawable());
                holder.nameText.setText(myNickname + (isChief ? "(진행자)" : ""));
                holder.infoText.setVisibility(View.VISIBLE);
                holder.infoText.setText(myKeyword);
                view.setBackgroundResource(R.drawable.selector_listitem_color2);
                view.setTag(fcid);
                view.setOnClickListener(l);
            } else {
                // 다른 멤버
                final ImageRequest ireq = ImageRequest.createProfileThumbnail(fcid);
                ireq.imageTime = ireq.getCachedSize();
                // 지역 인증
                boolean areaAgreed = false;
                try {
                    // Area agreement is read only for entry type 2 with an activity present;
                    // otherwise, or on an exception, it stays false and the image request is
                    // marked persistent.
                    if (m == 2 && n != null) {
                        areaAgreed = n.areaAgreed;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                ireq.persistent = !areaAgreed;
                FCGlide.displayImage(popup.fragmentActivity, ireq, holder.image, null);
                holder.nameText.setText(nickname + (isChief ? "(진행자)" : ""));
                holder.infoText.setVisibility(View.VISIBLE);
                holder.infoText.setText(keyword);
                view.setBackgroundResource(R.drawable.selector_listitem_color2);
                view.setTag(fcid);
                view.setOnClickListener(l);
            }

            // Applied after both branches, so for a viewer who has not joined it overrides them:
            // the keyword is hidden, the background changed and row clicks removed.
            if (!popup.isJoined()) {
                holder.infoText.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.bg_white_micro9);
                view.setOnClickListener(null);
            }

            // 관리자
            holder.timeText.setVisibility(View.GONE);
            // The owner check runs first and takes precedence, so a member matching it never gets
            // the staff label.
            if (SomoimUtil.isMemberOf(fcid, sgi)) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText("모임장");
            } else if (m == 2 && n != null) {
                // 운영진
                boolean isMod;
                try {
                    // A failing staff lookup is logged and treated as not staff.
                    isMod = n.isStaff(fcid);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    isMod = false;
                }
                if (isMod) {
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText("운영진");
                }
            }

            // 새멤버
            holder.countText.setVisibility(View.GONE);
            // The new-member badge is limited to entry type 2 and members whose flag is a yes
            // value.
            if (m == 2 && MiscUtils.isYesFlag(member.isNewMember)) {
                holder.countText.setText("신규");
                holder.countText.setVisibility(View.VISIBLE);
            }

            // ban
            holder.button.setVisibility(View.GONE);
            // Ban mode clears the role label and makes the keyword invisible but space-keeping,
            // and offers the ban button only on rows that are neither the user nor the host; the
            // button's tag is the member offset used to find the member.
            if (popup.banMode) {
                holder.timeText.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.INVISIBLE);
                if (!isMe && !isChief) {
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button.setText("강퇴");
                    holder.button.setTag(position);
                    holder.button.setOnClickListener(new MenuClickListener(this, M_BAN));
                }
            }
            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    // 벙개 정보
    public final View getTopView(View view, ViewGroup parent) {
        // Builds the event summary row, shown first in both tab modes.
        ItemViewHolder2 holder;
        final TodayEventPopup2 p = popup;
        try {
            if (view != null && view.getTag(R.layout.item_todayevent_popup_top) != null) {
                holder = (ItemViewHolder2) view.getTag(R.layout.item_todayevent_popup_top);
            } else {
                view = p.layoutInflater.inflate(R.layout.item_todayevent_popup_top, parent, false);
                holder = new ItemViewHolder2();
                holder.titleText = (TextView) view.findViewById(R.id.nametext);
                holder.subtitleText = (TextView) view.findViewById(R.id.timetext);
                holder.countText = (TextView) view.findViewById(R.id.locationtext);
                holder.dateText = (TextView) view.findViewById(R.id.expensetext);
                holder.container = view.findViewById(R.id.joinlayout);
                holder.actionButton = (Button) view.findViewById(R.id.joinbutton);
                holder.badgeText = (TextView) view.findViewById(R.id.min_text);
                // 알림 버튼
                holder.footerBinder = new ViewHelper(0);
                holder.footerBinder.headerView = view.findViewById(R.id.push_button);
                holder.footerBinder.iconImage = (ImageView) view.findViewById(R.id.push_image);
                view.findViewById(R.id.publiclayout);
                Button publicButton = (Button) view.findViewById(R.id.publicbutton);
                view.setTag(R.layout.item_todayevent_popup_top, holder);
            }

            GroupEvent sgpi = popup.todayEvent;

            // info

            String groupName = popup.eventInfo.groupName;
            UserInfo userInfo = UserInfo.getInstance();
            String myFcid = userInfo.fcid;
            boolean isChief = SomoimHelper.isEventHost(popup.todayEvent, myFcid);
            boolean joined = p.isJoined();

            // Title shows the name with current over maximum members, e.g. name(3/10).
            holder.titleText.setText(sgpi.eventName + "(" + sgpi.currentMember + "/" + sgpi.maxMember + ")");
            holder.subtitleText.setText(sgpi.formatTime());
            holder.countText.setText(sgpi.eventLocation);
            holder.dateText.setText(sgpi.eventExpenses);
            holder.badgeText.setText("최소 "+sgpi.minMember+"명 참석시 진행합니다.");

            // 참가버튼

            View layout = holder.container;
            // The host gets no join or cancel button; others get cancel styling once joined and
            // join styling otherwise, each with a listener carrying its menu code.
            if (isChief) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                Button button = holder.actionButton;
                if (joined) {
                    button.setTextColor(ColorPalette.getColorStateListRes(popup.fragmentActivity, R.color.selector_text_darkgray_white));
                    button.setText("취소");
                    button.setBackgroundResource(R.drawable.selector_outline_rounded_btn_darkgray_bold);
                    button.setOnClickListener(new MenuClickListener(this, M_CANCEL));
                } else {
                    button.setText("참석");
                    button.setTextColor(0xffffffff);
                    button.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                    button.setOnClickListener(new MenuClickListener(this, M_JOIN));
                }
                ViewHelper.removeElevation(button);
            }

            // 알림 설정

            holder.footerBinder.headerView.setVisibility(View.GONE);
            // The push toggle shows only for the host or a joined member, with the bell icon
            // chosen by the event's push flag.
            if (isChief || joined) {
                int pushRes = MiscUtils.isYesFlag(sgpi.isPush) ? R.drawable.selector_ic_bell_black_blue : R.drawable.selector_ic_bell_off_black_blue;
                holder.footerBinder.iconImage.setBackgroundResource(pushRes);
                holder.footerBinder.headerView.setVisibility(View.VISIBLE);
                holder.footerBinder.headerView.setOnClickListener(new MenuClickListener(this, M_AUTO_JOIN));
            }

            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    // section

    public final void refreshState() {
        // Snapshot of popup state read by getSectionCount; without calling this after the popup's
        // lists or tab change, getCount and getView keep using stale sizes.
        viewMode = popup.selectedTab;
        listCount = popup.members != null ? popup.members.size() : 0;
        chatCount = popup.comments != null ? popup.comments.size() : 0;
        showFooter = popup.hasMoreComments;
        // The invite row is counted only for entry type 2 when the event info has an owner id.
        showInvite = popup.entryType == 2 && SomoimUtil.hasOwnerId(popup.eventInfo);
    }

    public final int getSectionCount(int section) {
        // Lookup table of rows per section: member mode has 1 top row, one row per member and 0 or
        // 1 invite row; comment mode has 1 top row, one row per comment and 1 footer row;
        // everything else is 0.
        if (viewMode == VIEW_MODE_TOP) {
            if (section == SECTION_TOP) {
                return 1;
            } else if (section == SECTION_MEMBER) {
                return listCount;
            } else if (section == SECTION_INVITE) {
                return showInvite ? 1 : 0;
            }
        } else if (viewMode == VIEW_MODE_COMMENT) {
            if (section == SECTION_COMMENT) {
                return chatCount;
            } else if (section == SECTION_TOP || section == SECTION_FOOTER) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Section numbers double as the order of rows in the list, since getCount and getView iterate
     * them from 0 to SECTION_COUNT - 1.
     */
    private static final int SECTION_TOP = 0;
    private static final int SECTION_MEMBER = 1;
    private static final int SECTION_INVITE = 2;
    private static final int SECTION_COMMENT = 3;
    private static final int SECTION_FOOTER = 4;
    private static final int SECTION_COUNT = 5;

    /**
     * Selected-tab values; also set as tags on the two tabs so the tab listener can tell which was
     * tapped.
     */
    private static final int VIEW_MODE_TOP = 0;
    private static final int VIEW_MODE_COMMENT = 1;

    // tab

    @Override
    public final View getHeaderView(int position, View view, ViewGroup parent) {
        // The header for 0 is hidden, matching its distinct header id from getHeaderId.
        if (position == 0) {
            return HiddenViewHolderBase.createHiddenView();
        }
        final TodayEventPopup2 p = popup;
        try {
            RowViewHolder holder;
            if (view != null && view.getTag(R.layout.item_todayevent_popup_tab) != null) {
                holder = (RowViewHolder) view.getTag(R.layout.item_todayevent_popup_tab);
            } else {
                view = p.layoutInflater.inflate(R.layout.item_todayevent_popup_tab, parent, false);
                holder = new RowViewHolder();
                holder.container = view.findViewById(R.id.tab_layout1);
                holder.divider = view.findViewById(R.id.tab_layout2);
                holder.icon = (ImageView) view.findViewById(R.id.tab_badge1);
                holder.titleText = (TextView) view.findViewById(R.id.tab_text1);
                holder.subtitleText = (TextView) view.findViewById(R.id.tab_text2);
                holder.dateText = (TextView) view.findViewById(R.id.number_text);
                holder.badge = (ImageView) view.findViewById(R.id.tab_badge2);
                view.setTag(R.layout.item_todayevent_popup_tab, holder);
            }

            // Tab widgets are written into popup fields so the popup can update their selection
            // state later; the field names do not match their use, e.g. modifyLayout is the
            // members tab and deleteLayout the comments tab.
            p.modifyLayout = holder.container;
            ChatClickListener l = p.tabClickListener;

            // 참석자

            p.deleteLayout = holder.divider;
            p.modifyText = holder.titleText;
            p.closeButton = holder.icon;
            p.deleteText = holder.subtitleText;
            p.sendButton = holder.badge;
            String member = "참석자";
            p.modifyLayout.setTag(VIEW_MODE_TOP);
            p.modifyText.setText(member);
            p.modifyLayout.setOnClickListener(l);

            // 댓글

            String comment = "댓글";
            p.deleteLayout.setTag(VIEW_MODE_COMMENT);
            p.deleteText.setText(comment);
            p.deleteLayout.setOnClickListener(l);

            // selector

            if (p.modifyLayout != null) {
                // Each tab is highlighted when its tag matches the cached viewMode.
                TodayEventPopup2.setSelectedState(p, p.modifyLayout, p.modifyText, viewMode == VIEW_MODE_TOP);
            }

            if (p.deleteLayout != null) {
                TodayEventPopup2.setSelectedState(p, p.deleteLayout, p.deleteText, viewMode == VIEW_MODE_COMMENT);
            }

            // New Marker

            holder.icon.setVisibility(View.GONE);
            holder.badge.setVisibility(View.GONE);
            // New-content markers appear only for joined members, driven by two stored preference
            // flags.
            if (p.isJoined()) {
                if (SomoimUtil.getPrefBoolean("newMemInTodayEventDB")) {
                    holder.icon.setVisibility(View.VISIBLE);
                }
                if (SomoimUtil.getPrefBoolean("newCmtInTodayEventDB")) {
                    holder.badge.setVisibility(View.VISIBLE);
                }
            }

            // 댓글 수

            holder.dateText.setVisibility(View.GONE);
            // Shows the larger of the event's recent comment number and the loaded count, e.g. 12
            // and 15 give 15; hidden when both are 0.
            int current = Math.max(p.todayEvent.recentCmtNumber, chatCount);
            if (current > 0) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(""+current);
            }
            return view;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    // 클릭 메뉴
    private static final int M_CANCEL = 0;
    private static final int M_JOIN = 1;
    private static final int M_AUTO_JOIN = 2;
    private static final int M_BAN = 3;
    private static final int M_INVITE = 4;
    private static final int M_MORE_BTN = 5;
}
