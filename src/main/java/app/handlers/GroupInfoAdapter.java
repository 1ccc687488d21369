/*
 * Builds a sectioned RecyclerView list for one group: the group image, name and description,
 * partner groups, a native ad, events, member or attendee lists, and member-invite rows. init()
 * copies state from the owning EventGroupInfoFragment and its FCEventActivity into the public
 * fields. getSectionSize, getItemViewType and getSectionTitle read those fields to map each of the
 * 25 sections to a row count, a view type and an optional header. createItemViewHolder inflates
 * and wires one layout per view type, and bindItem dispatches on the holder's view type to the
 * bind helpers. Counts and bindings reflect the last init() call, and clicks go to listener
 * objects built with this adapter and an integer action code.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCAdsRelativeLayout;

import io.adrop.ads.nativeAd.AdropMediaView;
import io.adrop.ads.nativeAd.AdropNativeAd;
import io.adrop.ads.nativeAd.AdropNativeAdView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import admodel.Ad;
import app.adrop.AdropUtils;
import adview.AdViewBinding;
import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.core.AppContext;
import app.db.InterestDbHelper2;
import app.check.MiscUtils;
import app.text.StringFormatter;
import app.state.ActivityViewHolder;
import app.state.ArticleViewHolder;
import app.state.EmptyViewHolder;
import app.state.EventViewHolder;
import app.state.NativeAdViewHolder;
import app.state.PhotosViewHolder;
import app.state.HeaderViewHolder;
import app.state.SpacerViewHolder;
import app.handlers.ClickHandler2;
import app.model.AppConfig;
import app.model.Event;
import app.model.GroupMatch;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import app.model.Place;
import app.model.Region;
import app.model.UserInfo;
import app.model.UserProfile;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.text.Utils;
import app.strings.StringUtil;
import app.ui.ReceiptRunnable;
import app.ui.ClickHandler;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.GroupLinkHelper;
import app.util.ImageRequest;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

public final class GroupInfoAdapter extends SectionListAdapter {

    /**
     * Fragment that supplies group data, member lists, listeners, analytics and the native ad.
     * Every bind method reads from it, so the adapter is only usable while this fragment has its
     * activity and group info.
     */
    public final EventGroupInfoFragment owner;
    /**
     * One listener instance shared by every recommended-member checkbox in view type 17. Each
     * checkbox is told apart by the position stored in its tag.
     */
    public final EventHomeClickListener clickListener;

    /**
     * Role and visibility flags copied from the fragment and activity by init(). The bind methods
     * read these copies, not live values.
     */
    public boolean isOwner;
    public boolean isJoined;
    public boolean isAdmin;
    public boolean isManager;
    /**
     * Page state from owner.getPageState(). Mode 1 lists group members, and modes 2 to 5 list one
     * of the four attendee lists (confirmed, pending, waiting, cancelled). Any other value makes
     * section 18 empty.
     */
    public int viewMode;

    // header fields
    public boolean isSpecialGroup;
    public boolean isPrivateGroup;
    /**
     * Holds the group's imageTime, not a count. getSectionSize only checks whether it is above
     * zero to decide whether the image row appears.
     */
    public int imageCount;

    // event items
    public int visibleCount;
    /**
     * Number of event rows in section 8. setEventItem also uses it to find the last event row, and
     * native-ad binding treats 0 as "the ad is the only event-area row".
     */
    public boolean hasMore;
    /**
     * True only when Adrop ads are enabled in AppConfig and the fragment's native ad is valid. It
     * controls section 7 and the empty-event text in view type 9.
     */
    public boolean hasNativeAd;

    // member items
    public int inviteCount;
    /**
     * Size of the activity's managedMembers list. It is used for section 18 only when isOwner is
     * set and viewMode is 1. countFirst to countFifth are the sizes of the member list and the
     * four attendee lists.
     */
    public int memberCount;
    public int countFirst;
    public int countSecond;
    public int countThird;
    public int countFourth;
    public int countFifth;

    // together group section
    public int eventCount;
    /**
     * eventCount is the number of matched partner groups (section 3). applyCount is the number of
     * match candidates (section 4), kept at 0 unless the user is a manager but not isOwner, or the
     * group is type two.
     */
    public int applyCount;
    public boolean isClosed;
    /**
     * canCreateEvent mirrors groupInfo.isTypeTwo(). It also swaps the attendee reject button's
     * listener in bindMemberItem.
     */
    public boolean canCreateEvent;
    /**
     * Turns on the single row in section 5. It needs a private group, a manager and at least 30
     * members, and init clears it again for type-two groups.
     */
    public boolean showWebLink;

    // SNS
    public boolean hasSnsLink;

    public GroupInfoAdapter(EventGroupInfoFragment owner) {
        super();
        this.owner = owner;
        new EventHomeClickListener(this, 4);
        new EventHomeClickListener(this, 5);
        // The checkbox listener is created once here, with action code 14, so all rebinds share
        // the same instance.
        clickListener = new EventHomeClickListener(this, 14);
    }

    /**
     * Builds the attendee-section header from packed integers. The last four digits of date are
     * read as two-digit pairs, and time is read as hour*100+minute. For example, date 123456 gives
     * 3456, then "34/56", and time 1405 gives hour 14 and minute 5. That becomes "오후 2:" followed
     * by the minute, with 5 padded through Utils.withPrefix.
     */
    public static String formatMeetingInfo(int date, int time, int count) {
        String dateText = date % 10000 / 100 + "/" + date % 100;
        int hour = time / 100;
        int minute = time % 100;
        // Hours 12 and above take the "오후" label and the rest take "오전". Only hours above 12 are
        // reduced by 12, so 12 stays 12 and 0 stays 0.
        String timeText = (hour >= 12 ? "오후" : "오전") + " " + (hour > 12 ? hour - 12 : hour) + ":"
                + (minute >= 10 ? Integer.toString(minute) : Utils.withPrefix(minute, "0"));
        return dateText + " " + timeText + " 정모 참석자 (" + count + "명)";
    }

    /**
     * Binds the header image row (view type 2). The action placeholder and the URL text start
     * hidden because a recycled holder may still show them from an earlier bind.
     */
    public final void bindGroupImage(ArticleViewHolder holder) {
        GroupEventClickListener fabListener = owner.fabListener;
        MoimGroup groupInfo = owner.getGroupInfo();
        String groupId = groupInfo.groupId;
        int imageTime = groupInfo.imageTime;

        holder.actionView.setVisibility(View.GONE);
        holder.titleText.setVisibility(View.GONE);

        // A positive imageTime means the group has an image. The request uses the small group
        // image preset, retagged with type 102 and the large label, and carries a preview key from
        // MoimGroup.getImageKey.
        if (imageTime > 0) {
            ImageRequest imgReq = ImageRequest.createGroupImageSmall();
            imgReq.type = 102;
            imgReq.imageName = groupId;
            imgReq.label = "GroupImage_Large";
            imgReq.imageTime = imageTime;
            // Non-joined viewers get persistent set to true, and joined members get false.
            imgReq.persistent = !isJoined;
            imgReq.previewImage = MoimGroup.getImageKey(groupId);
            FCGlide.displayImage(owner.getActivity(), imgReq, holder.image, null);

            // Tapping the image opens the fab action for managers and the notice listener for
            // everyone else.
            if (isManager)
                holder.image.setOnClickListener(fabListener);
            else
                holder.image.setOnClickListener(owner.noticeListener);

        } else if (isManager) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setOnClickListener(fabListener);
        }

        // The URL-copy text appears only for joined members of a private group, and tapping it
        // goes to action 13.
        if (isJoined && isPrivateGroup) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText("URL복사");
            holder.titleText.setOnClickListener(new EventHomeClickListener(this, 13));
        }

        // The keepers badge appears only for managers. A negative keeperCount from the activity is
        // shown as 0.
        if (isManager) {
            holder.keepersSlot.headerView.setVisibility(View.VISIBLE);

            int keeperCount = ((FCEventActivity) owner.activity).keeperCount;
            holder.keepersSlot.titleText.setText("" + ((keeperCount > 0) ? keeperCount : 0));
        }

        Context context = AppContext.context;
    }

    /**
     * Binds the name and description row (view type 4): the title, type label, main interest,
     * member count, description, role-dependent buttons, and up to three SNS shortcuts.
     */
    public final void bindNameExplain(EmptyViewHolder eHolder) {
        MoimGroup groupInfo = owner.getGroupInfo();
        eHolder.nameText.setText(groupInfo.groupName);

        eHolder.emptyText.setVisibility(View.GONE);
        // The new badge shows when the group passes SomoimUtil.isRecentlyActiveGroup with
        // 60*60*24*60 = 5,184,000 (sixty days counted in seconds) and 30. It is hidden first so
        // that a recycled row does not keep an old badge.
        if (SomoimUtil.isRecentlyActiveGroup(groupInfo, 60 * 60 * 24 * 60, 30))
            eHolder.emptyText.setVisibility(View.VISIBLE);

        eHolder.locText.setText(groupInfo.getTypeLabel(""));
        eHolder.interestText.setText(Interest.getName(groupInfo.interest1Id));
        eHolder.memberCountText.setText("멤버 " + groupInfo.getMemberCountText());

        Context context = AppContext.context;

        String groupExplain = groupInfo.groupExplain;
        // setupAutoLink runs on the description with the group. The value it returns is only used
        // to decide analytics and is never set as text, because the raw description is shown
        // below.
        String explainHtml = GroupLinkHelper.setupAutoLink(null, groupExplain, groupInfo, null);

        // When the result is non-null and not "N", two page views are logged: "/setD" and "/setD_"
        // followed by the returned value.
        if (explainHtml != null && !explainHtml.equals("N")) {
            owner.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD"));
            owner.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/setD_".concat(explainHtml)));
        }

        eHolder.explainText.setText(groupExplain);

        // The member button is shown only to joined users. The edit and past-events buttons, and a
        // tap on the whole row, are only for managers. The row listener is cleared for others so
        // that a recycled holder does not keep a manager action.
        eHolder.memberButton.setOnClickListener(new HomeClickListener(this, 0));
        eHolder.memberButton.setVisibility((isJoined) ? View.VISIBLE : View.GONE);

        eHolder.editButton.setOnClickListener(new HomeClickListener(this, 4));
        eHolder.editButton.setVisibility(isManager ? View.VISIBLE : View.GONE);

        // pastEventsButton is looked up by id and may be absent from the layout, so it is
        // null-checked before use.
        if (eHolder.pastEventsButton != null) {
            eHolder.pastEventsButton.setOnClickListener(new HomeClickListener(this, 5));
            eHolder.pastEventsButton.setVisibility(isManager ? View.VISIBLE : View.GONE);
        }

        if (isManager)
            eHolder.itemView.setOnClickListener(new HomeClickListener(this, 6));
        else
            eHolder.itemView.setOnClickListener(null);

        // The SNS block starts hidden, and only init() can set hasSnsLink, which requires a
        // type-two group with at least one link.
        eHolder.snsLinkLayout.setVisibility(View.GONE);
        if (hasSnsLink) {
            try {
                eHolder.snsLinkLayout.setVisibility(View.VISIBLE);

                MoimGroup linkGroup = owner.getGroupInfo();
                // Link types are collected in a fixed order: 1 KakaoTalk, 2 Instagram, 3 YouTube.
                // A link counts only if its value has two or more characters, so single-character
                // placeholders are skipped.
                ArrayList<Integer> linkArray = new ArrayList<>();

                // group kakao chat
                if ((linkGroup.katokId != null) && (linkGroup.katokId.length() >= 2)) {
                    linkArray.add(Integer.valueOf(1));
                }
                // group instagram
                if ((linkGroup.instaId != null) && (linkGroup.instaId.length() >= 2)) {
                    linkArray.add(Integer.valueOf(2));
                }
                // group youtube
                if ((linkGroup.youtubeLink != null) && (linkGroup.youtubeLink.length() >= 2)) {
                    linkArray.add(Integer.valueOf(3));
                }

                int linkCount = linkArray.size();

                ViewHelper[] itemArray = {eHolder.snsItem1, eHolder.snsItem2, eHolder.snsItem3};

                // The collected types fill the three slots from the left, and leftover slots go
                // INVISIBLE so the row keeps its width. For example, with only an Instagram id and
                // a YouTube link, slot 1 shows Instagram, slot 2 shows YouTube, and slot 3 stays
                // invisible.
                for (int k = 0; k < 3; k++) {
                    ViewHelper item = itemArray[k];
                    item.headerView.setVisibility(View.INVISIBLE);

                    if (linkCount > k) {
                        item.headerView.setVisibility(View.VISIBLE);

                        int linkType = linkArray.get(k);

                        // Each type sets its own icon, label, and footer listener from the
                        // fragment: joinListener, unjoinListener or leaveListener.
                        if (linkType == 1) {
                            item.headerView.setVisibility(View.VISIBLE);
                            item.iconImage.setImageResource(R.drawable.sns_katok);
                            item.titleText.setText("카카오톡");
                            item.footerView.setOnClickListener(owner.joinListener);
                        } else if (linkType == 2) {
                            item.headerView.setVisibility(View.VISIBLE);
                            item.iconImage.setImageResource(R.drawable.sns_insta);
                            item.titleText.setText("인스타그램");
                            item.footerView.setOnClickListener(owner.unjoinListener);
                        } else if (linkType == 3) {
                            item.headerView.setVisibility(View.VISIBLE);
                            item.iconImage.setImageResource(R.drawable.sns_youtu);
                            item.titleText.setText("유튜브");
                            item.footerView.setOnClickListener(owner.leaveListener);
                        }
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    /**
     * Binds one partner-group row (view type 7). Section 3 reads the activity's matchedGroups and
     * section 4 reads matchCandidateGroups, both by position.
     */
    public final void bindTogetherGroup(int section, int position, ArticleViewHolder holder) {
        try {
            MoimGroup groupObj;
            if (section == 3) {
                GroupMatch groupMatch = (GroupMatch) ((FCEventActivity) owner.activity).matchedGroups.get(position);
                // A GroupMatch holds two groups, and getPartner returns the one that is not this
                // group, found by this group's id.
                groupObj = groupMatch.getPartner(owner.getGroupInfo().groupId);
                // Only admins get the outline button on matched rows. It carries the match pkId
                // into action 3 so the link can be removed.
                if (isAdmin) {
                    String matchId = groupMatch.pkId;
                    holder.secondText.setText("해제");
                    holder.secondText.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.color.selector_text_blue_white));
                    holder.secondText.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                    holder.actionView.setOnClickListener(new listeners.ProductClick(this, 3, matchId));
                }
            } else if (section == 4) {
                // Candidate rows always get a filled connect button, and it passes the candidate
                // group to ArticleClick action 1.
                groupObj = (MoimGroup) ((FCEventActivity) owner.activity).matchCandidateGroups.get(position);
                holder.secondText.setText("연결");
                holder.secondText.setTextColor(Color.WHITE);
                holder.secondText.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                holder.actionView.setOnClickListener(new ArticleClick(this, groupObj, 1));
            } else {
                groupObj = null;
            }

            // The icon, name, and row tap (ArticleClick action 2) are bound the same way for both
            // sections. Errors, including a cast or index failure on the activity lists, are
            // caught and logged.
            Interest.setIconImage(holder.image, groupObj.interest1Id);
            holder.titleText.setText(groupObj.groupName);
            holder.itemView.setOnClickListener(new ArticleClick(this, groupObj, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds one row of section 18 (view types 13 and 14). viewMode picks the source list: mode 1
     * uses the activity's members, or managedMembers when isOwner is set, and modes 2 to 5 use the
     * fragment's four attendee lists.
     */
    public final void bindMemberItem(int position, ViewHolder holder) {
        GroupEventClickListener shareListener = owner.shareListener;

        ArrayList memberList;
        if (viewMode == 1) {
            BaseActivity activity = owner.activity;
            memberList = isOwner ? ((FCEventActivity) activity).managedMembers : ((FCEventActivity) activity).members;
        } else if (viewMode == 2) {
            memberList = owner.getConfirmedMembers();
        } else if (viewMode == 3) {
            memberList = owner.getPendingMembers();
        } else if (viewMode == 4) {
            memberList = owner.getWaitingMembers();
        } else if (viewMode == 5) {
            memberList = owner.getCancelledMembers();
        } else {
            memberList = null;
        }

        GroupMember member = (GroupMember) memberList.get(position);

        // The current user's row is built from UserInfo rather than the list entry. It shows the
        // default drawable, own nickname and keyword, and never any management buttons.
        if (member.isMe()) {
            ActivityViewHolder activityHolder = (ActivityViewHolder) holder;

            MoimGroup groupInfo = owner.getGroupInfo();
            UserInfo userInfo = UserInfo.getInstance();
            String memberId = userInfo.fcid;
            // In this branch the crown depends on SomoimUtil.isOwnedGroup for the group, and the
            // star on the activity's isStaff flag.
            boolean isMemberOfGroup = SomoimUtil.isOwnedGroup(groupInfo);
            boolean isOwnerOfGroup = SomoimUtil.isGroupOwner(memberId, groupInfo);
            boolean isStaff = ((FCEventActivity) owner.activity).isStaff;

            // Every optional widget is hidden first, because holders are recycled between members
            // with different roles.
            activityHolder.mainButton.setVisibility(View.GONE);
            activityHolder.timeText.setVisibility(View.GONE);
            activityHolder.thumbImage.setVisibility(View.GONE);
            activityHolder.button3.setVisibility(View.GONE);
            activityHolder.button2.setVisibility(View.GONE);
            activityHolder.button1.setVisibility(View.GONE);
            activityHolder.actionButton.setVisibility(View.GONE);
            activityHolder.badgeImage.setVisibility(View.GONE);

            // The keyword's right margin goes back to 20dp. Later branches widen it to 90dp when a
            // chat button is shown at the row end.
            ViewHelper.setRightMarginDimen(activityHolder.nameText, R.dimen.dp_20);

            activityHolder.mainImage.setImageDrawable(AppContext.getDefaultDrawable());
            activityHolder.titleText2.setText(userInfo.nickname);
            activityHolder.nameText.setText(userInfo.keyword);
            // On the owner's management list the keyword is made INVISIBLE rather than GONE, so
            // the row layout keeps its space.
            activityHolder.nameText.setVisibility((isOwner) ? View.INVISIBLE : View.VISIBLE);

            activityHolder.faceItem.headerView.setVisibility(View.GONE);
            if (isOwnerOfGroup) {
                activityHolder.faceItem.headerView.setVisibility(View.VISIBLE);
                activityHolder.faceItem.titleText.setText("Premium Sponsor");
            }

            activityHolder.contentText.setVisibility(View.GONE);
            // The new-member label appears only when the member is new and is neither the group
            // owner nor staff.
            if (member.isNewMember() && (isMemberOfGroup == false) && (isStaff == false))
                activityHolder.contentText.setVisibility(View.VISIBLE);

            activityHolder.countText.setVisibility(View.GONE);
            // Managers see each member's join date, and others see no date.
            if (isManager) {
                activityHolder.countText.setVisibility(View.VISIBLE);
                activityHolder.countText.setText(member.getJoinDateText());
            }

            if (isMemberOfGroup) {
                activityHolder.thumbImage.setVisibility(View.VISIBLE);
                activityHolder.thumbImage.setImageResource(R.drawable.crown_yellow);
            } else if (isStaff) {
                activityHolder.thumbImage.setVisibility(View.VISIBLE);
                activityHolder.thumbImage.setImageResource(R.drawable.star_pink);
            }

            // The row's tag holds the member id, which shareListener reads on a tap.
            activityHolder.itemView.setTag(memberId);
            activityHolder.itemView.setOnClickListener(shareListener);

            return;
        }

        // Rows for other members. The owner, manager and ban states come from the group info and
        // from the member's "Y" flags, and a null flag counts as "no".
        ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
        MoimGroup groupInfo = owner.getGroupInfo();
        String memberId = member.memberId;
        boolean isMemberOfGroup = SomoimUtil.isMemberOf(memberId, groupInfo);
        boolean isOwnerOfGroup = SomoimUtil.isGroupOwner(memberId, groupInfo);
        boolean isMic = (member.isManager != null) && member.isManager.equals("Y");
        boolean isBan = (member.isBan != null) && member.isBan.equals("Y");

        activityHolder.timeText.setVisibility(View.GONE);
        activityHolder.thumbImage.setVisibility(View.GONE);
        activityHolder.button3.setVisibility(View.GONE);
        activityHolder.button2.setVisibility(View.GONE);
        activityHolder.button1.setVisibility(View.GONE);
        activityHolder.actionButton.setVisibility(View.GONE);
        activityHolder.badgeImage.setVisibility(View.GONE);

        ViewHelper.setRightMarginDimen(activityHolder.nameText, R.dimen.dp_20);

        // bind image
        if (member.memberImageTime > 0) {
            ImageRequest imgReq = ImageRequest.createProfileThumbnail(memberId);
            imgReq.imageTime = member.memberImageTime;
            imgReq.persistent = !isJoined;
            FCGlide.displayImage(owner.getActivity(), imgReq, activityHolder.mainImage, null);
        } else {
            activityHolder.mainImage.setImageResource(R.drawable.default_face);
        }

        activityHolder.titleText2.setText(member.memberName);
        activityHolder.nameText.setText(member.memberKeyword);

        activityHolder.faceItem.headerView.setVisibility(View.GONE);
        if (isOwnerOfGroup) {
            activityHolder.faceItem.headerView.setVisibility(View.VISIBLE);
            activityHolder.faceItem.titleText.setText("Premium Sponsor");
        }

        activityHolder.contentText.setVisibility(View.GONE);
        // The new-member label skips owners and managers. Managers also get a chat shortcut
        // (PrivateChat action 0), and the name margin widens to 90dp to make room.
        if (member.isNewMember() && (isMemberOfGroup == false) && (isMic == false)) {
            activityHolder.contentText.setVisibility(View.VISIBLE);

            if (isManager) {
                activityHolder.badgeImage.setVisibility(View.VISIBLE);
                activityHolder.badgeImage.setOnClickListener(new PrivateChatClickListener(this, member, 0));
                ViewHelper.setRightMarginDimen(activityHolder.nameText, R.dimen.dp_90);
            }
        }

        activityHolder.countText.setVisibility(View.GONE);
        if (isManager) {
            activityHolder.countText.setVisibility(View.VISIBLE);
            activityHolder.countText.setText(member.getJoinDateText());
        }

        activityHolder.mainButton.setVisibility(View.GONE);

        // The row starts clickable with the member id as its tag. Only the owner's management list
        // later turns clicking off.
        activityHolder.itemView.setClickable(true);
        activityHolder.itemView.setTag(memberId);
        activityHolder.itemView.setOnClickListener(shareListener);

        // Modes 2 to 5 go to the attendee branch at the end. Mode 1 goes on, and any other mode
        // returns here with only the shared fields bound.
        if (viewMode != 2 && viewMode != 3 && viewMode != 4 && viewMode != 5) {
            if (viewMode != 1) {
                return;
            }
            // Plain member list, as seen by someone who is not isOwner. A crown marks the group
            // owner among the managers, and a star marks other managers.
            if (!isOwner) {
                // joined member
                activityHolder.nameText.setVisibility(View.VISIBLE);
                if (isMemberOfGroup && isMic) {
                    activityHolder.thumbImage.setVisibility(View.VISIBLE);
                    activityHolder.thumbImage.setImageResource(R.drawable.crown_yellow);

                    // The private-chat button to the group owner appears only to viewers who have
                    // not joined (PrivateChat action 1).
                    if (isJoined == false) {
                        activityHolder.actionButton.setVisibility(View.VISIBLE);
                        activityHolder.actionButton.setOnClickListener(new PrivateChatClickListener(this, member, 1));
                        ViewHelper.setRightMarginDimen(activityHolder.nameText, R.dimen.dp_90);
                    }
                } else if (isMic) {
                    activityHolder.thumbImage.setVisibility(View.VISIBLE);
                    activityHolder.thumbImage.setImageResource(R.drawable.star_pink);
                }

                // joined within 10 days
                if ((isMemberOfGroup || isMic) && owner.isMember()
                        && owner.getGroupInfo().joinTime > (SomoimUtil.nowTimeInt() - 60 * 60 * 24 * 10)) {
                    activityHolder.badgeImage.setVisibility(View.VISIBLE);
                    activityHolder.badgeImage.setOnClickListener(new PrivateChatClickListener(this, member, 2));
                    ViewHelper.setRightMarginDimen(activityHolder.nameText, R.dimen.dp_90);
                }
                return;
            }

            // member management
            activityHolder.nameText.setVisibility(View.INVISIBLE);
            activityHolder.faceItem.headerView.setVisibility(View.GONE);
            activityHolder.itemView.setClickable(false);

            activityHolder.mainButton.setVisibility(View.VISIBLE);
            activityHolder.mainButton.setTag(memberId);
            activityHolder.mainButton.setOnClickListener(shareListener);

            // The group owner's row shows only a crown and no action buttons, so the owner cannot
            // act on themself.
            if (isMemberOfGroup) {
                activityHolder.button1.setVisibility(View.GONE);
                activityHolder.button2.setVisibility(View.GONE);
                activityHolder.button3.setVisibility(View.GONE);
                activityHolder.thumbImage.setVisibility(View.VISIBLE);
                activityHolder.thumbImage.setImageResource(R.drawable.crown_yellow);
                return;
            }

            // For ordinary members, a banned member gets only the unban button (Option action 2).
            // Everyone else gets appoint-manager (action 4) and kick (action 5), plus
            // transfer-ownership (action 3) when the viewer is admin. Each button's id is set to
            // the row position.
            if (isMic == false) {
                if (isBan) {
                    activityHolder.button1.setVisibility(View.VISIBLE);
                    activityHolder.button1.setText("해제");
                    activityHolder.button1.setTextColor(ColorPalette.darkGray);
                    activityHolder.button1.setBackgroundResource(R.drawable.selector_outline_rounded_btn_darkgray_bold);
                    activityHolder.button1.setId(position);
                    activityHolder.button1.setOnClickListener(new OptionClickListener(this, position, 2));
                    return;
                }

                if (isAdmin) {
                    activityHolder.button3.setVisibility(View.VISIBLE);
                    activityHolder.button3.setText("모임장양도");
                    activityHolder.button3.setTextColor(Color.WHITE);
                    activityHolder.button3.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                    activityHolder.button3.setId(position);
                    activityHolder.button3.setOnClickListener(new OptionClickListener(this, position, 3));
                }

                activityHolder.button2.setVisibility(View.VISIBLE);
                activityHolder.button2.setText("운영진임명");
                activityHolder.button2.setTextColor(Color.WHITE);
                activityHolder.button2.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                activityHolder.button2.setId(position);
                activityHolder.button2.setOnClickListener(new OptionClickListener(this, position, 4));

                activityHolder.button1.setVisibility(View.VISIBLE);
                activityHolder.button1.setText("강퇴");
                activityHolder.button1.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.color.selector_text_white_darkgray));
                activityHolder.button1.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);
                activityHolder.button1.setId(position);
                activityHolder.button1.setOnClickListener(new OptionClickListener(this, position, 5));
                return;
            }

            // For managers, the star is shown, kick is hidden, and button2 becomes dismiss-manager
            // (Option action 0). Admins also get transfer-ownership here, with action 1 instead of
            // 3.
            activityHolder.thumbImage.setVisibility(View.VISIBLE);
            activityHolder.thumbImage.setImageResource(R.drawable.star_pink);

            activityHolder.button1.setVisibility(View.GONE);
            activityHolder.button2.setVisibility(View.VISIBLE);
            activityHolder.button2.setText("운영진해제");
            activityHolder.button2.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.color.selector_text_blue_white));
            activityHolder.button2.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
            activityHolder.button2.setId(position);
            activityHolder.button2.setOnClickListener(new OptionClickListener(this, position, 0));

            if (isAdmin) {
                activityHolder.button3.setVisibility(View.VISIBLE);
                activityHolder.button3.setText("모임장양도");
                activityHolder.button3.setTextColor(Color.WHITE);
                activityHolder.button3.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                activityHolder.button3.setId(position);
                activityHolder.button3.setOnClickListener(new OptionClickListener(this, position, 1));
            }
        } else {
            // event attendees
            if (isMemberOfGroup && isMic) {
                activityHolder.thumbImage.setVisibility(View.VISIBLE);
                activityHolder.thumbImage.setImageResource(R.drawable.crown_yellow);
            } else if (isMic) {
                activityHolder.thumbImage.setVisibility(View.VISIBLE);
                activityHolder.thumbImage.setImageResource(R.drawable.star_pink);
            }

            // Managers get a reject button on attendees who are not banned. Its tag and id hold
            // the row position for inviteListener.
            if (!isBan && isManager) {
                // display reject button
                activityHolder.timeText.setVisibility(View.GONE);

                activityHolder.button1.setVisibility(View.VISIBLE);
                activityHolder.button1.setText("거부");
                activityHolder.button1.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.color.selector_text_white_darkgray));
                activityHolder.button1.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);
                activityHolder.button1.setId(position);
                activityHolder.button1.setTag(Integer.valueOf(position));
                activityHolder.button1.setOnClickListener(owner.inviteListener);

                // The group owner's row keeps the listener but the button is hidden.
                if (isMemberOfGroup)
                    activityHolder.button1.setVisibility(View.GONE);

                // For type-two groups the reject button's click goes to refreshListener, replacing
                // the inviteListener set just above.
                if (canCreateEvent)
                    activityHolder.button1.setOnClickListener(owner.refreshListener);
            }
        }
    }

    /**
     * Fills a holder created by createItemViewHolder, choosing the branch by view type rather than
     * section. Section is still consulted where one view type serves several sections (types 7,
     * 15, 18).
     */
    @Override
    public final void bindItem(int section, int position, ViewHolder holder) {

        switch (holder.getItemViewType()) {
            // Type 1 replaces the group image for special groups with a fixed report-to-team card
            // that opens action 6.
            case 1: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                arHolder.image.setBackgroundResource(R.drawable.toda_thank);
                arHolder.titleText.setText("소모임팀에 알려주세요.");
                arHolder.secondText.setText("지속교류 목적의 건전한 모임을 지향합니다.");
                arHolder.itemView.setOnClickListener(new EventHomeClickListener(this, 6));
            }
            break;
            case 2:
                bindGroupImage((ArticleViewHolder) holder);
                break;
            // Type 3 is the convert-to-lesson prompt. It appears only when isClosed makes section
            // 1 non-empty, and its button goes to action 15.
            case 3: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                arHolder.titleText.setText("클래스 모임으로 사용 시, 이용이 제한됩니다.\n(클래스 모임으로 변경 바로가기)");
                arHolder.actionView.setOnClickListener(new EventHomeClickListener(this, 15));
            }
            break;
            case 4:
                bindNameExplain((EmptyViewHolder) holder);
                break;
            // Type 6 is the read-only partner row shown to non-admins. Tapping it opens the
            // partner through ArticleClick action 0, and errors are logged.
            case 6: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                try {
                    MoimGroup partner = ((GroupMatch) ((FCEventActivity) owner.activity).matchedGroups.get(position)).getPartner(owner.getGroupInfo().groupId);
                    Interest.setIconImage(arHolder.image, partner.interest1Id);
                    arHolder.titleText.setText(partner.groupName);
                    arHolder.itemView.setOnClickListener(new ArticleClick(this, partner, 0));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            break;
            case 7:
                bindTogetherGroup(section, position, (ArticleViewHolder) holder);
                break;
            // Type 8 is the create-partner-group entry for section 5, wired to action 16.
            case 8: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                try {
                    arHolder.image.setBackgroundResource(R.drawable.allinterest);
                    arHolder.titleText.setText("합력모임 만들기");
                    arHolder.itemView.setOnClickListener(new EventHomeClickListener(this, 16));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            break;
            // Type 9 is the event section header. Its new badge needs both the fragment's
            // pendingRefresh flag and at least one visible event.
            case 9: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                arHolder.titleText.setText("정기모임");

                arHolder.badgeView.setVisibility((owner.pendingRefresh && visibleCount > 0) ? View.VISIBLE : View.GONE);

                arHolder.secondText.setVisibility(View.GONE);
                arHolder.thirdText.setVisibility(View.GONE);
                arHolder.bottomButton.setVisibility(View.GONE);

                // The empty-state text appears only when there are no events and no native ad in
                // the event area. Managers get a button to create an event, and others get a
                // single line.
                if (visibleCount == 0 && !hasNativeAd) {
                    if (isManager) {
                        arHolder.secondText.setVisibility(View.VISIBLE);
                        arHolder.thirdText.setVisibility(View.VISIBLE);

                        arHolder.secondText.setText("아직 열려 있는 정모가 없어요!");
                        arHolder.thirdText.setText("정모가 열리면 신규 멤버의 참여가 더 잘 연결될 수 있어요.");
                        arHolder.bottomButton.setVisibility(View.VISIBLE);
                        arHolder.bottomButton.setText("정모 만들고 모임 활성화하기");
                        arHolder.bottomButton.setOnClickListener(owner.createLessonListener);

                        arHolder.bottomButton.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.drawable.selector_text_outline_btn_blue));
                        arHolder.bottomButton.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                        arHolder.bottomButton.setTypeface(arHolder.bottomButton.getTypeface(), Typeface.BOLD);
                    } else {
                        arHolder.thirdText.setVisibility(View.VISIBLE);
                        arHolder.thirdText.setText("아직 정모가 없습니다.");
                    }
                }
            }
            break;
            // Type 10 rows are filled by setEventItem, using the position within section 8.
            case 10:
                setEventItem(position, (EventViewHolder) holder);
                break;
            // Type 11 is the expand/collapse toggle. Its label follows owner.showUpcoming, and the
            // click goes through ReceiptRunnable with code 12 and this holder.
            case 11: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                boolean showUpcoming = owner.showUpcoming;
                if (showUpcoming)
                    arHolder.titleText.setText("접기 ▲");
                else
                    arHolder.titleText.setText("정모 더보기 ▼");
                arHolder.titleText.setEnabled(true);
                arHolder.titleText.setOnClickListener(new ReceiptRunnable(this, 12, arHolder));
            }
            break;
            case 13:
            case 14:
                bindMemberItem(position, holder);
                break;
            // Type 15 serves three sections with different icons and actions: 17 is the KakaoTalk
            // share (action 8), 19 is URL copy (action 9), and 20 invites from another group
            // (action 10). Any other section leaves the holder as created.
            case 15: {
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                if (section == 17) {
                    try {
                        articleHolder.image.setImageResource(R.drawable.ic_kakao);
                        articleHolder.image.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
                        articleHolder.titleText.setText("카카오톡으로 모임 공유하기");
                        articleHolder.itemView.setOnClickListener(new EventHomeClickListener(this, 8));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else if (section == 19) {
                    try {
                        articleHolder.image.setImageResource(R.drawable.ic_link_white);
                        articleHolder.image.setBackgroundResource(R.drawable.shape_rounded_circle_btn_blue);
                        articleHolder.titleText.setText("모임URL 복사하기");
                        articleHolder.itemView.setOnClickListener(new EventHomeClickListener(this, 9));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else if (section == 20) {
                    try {
                        // The image drawable is cleared so only the background shows, because a
                        // recycled holder may still carry the KakaoTalk or link icon.
                        articleHolder.image.setImageDrawable(null);
                        articleHolder.image.setBackgroundResource(R.drawable.allinterest);
                        articleHolder.titleText.setText("다른 모임에서 초대하기");
                        articleHolder.itemView.setOnClickListener(new EventHomeClickListener(this, 10));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
            }
            break;
            // Type 16 is the select-all checkbox. Its selected state comes from
            // owner.allMembersChecked(), and it toggles through action 12.
            case 16: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                try {
                    arHolder.actionView.setSelected(owner.allMembersChecked());
                    arHolder.actionView.setOnClickListener(new EventHomeClickListener(this, 12));
                    arHolder.titleText.setText("전체 선택");
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            break;
            // Type 17 is one recommended member to invite. The checkbox mirrors the profile's
            // isChecked flag and stores the position for the shared clickListener.
            case 17: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;

                try {
                    UserProfile userProfile = (UserProfile) owner.getRecommendedMembers().get(position);
                    arHolder.actionView.setSelected(userProfile.isChecked);
                    arHolder.actionView.setTag(Integer.valueOf(position));
                    arHolder.actionView.setOnClickListener(clickListener);

                    ImageRequest imgReq = ImageRequest.createProfileThumbnail(userProfile.fcid);
                    imgReq.persistent = true;
                    FCGlide.displayImage(owner.getActivity(), imgReq, arHolder.image, null);

                    arHolder.titleText.setText(userProfile.nickname);

                    // Members with a valid sub-interest id show "#" and the interest name. Others
                    // show their keyword instead.
                    boolean hasInterest = Interest2.isValidId(userProfile.interest2Id);
                    if (hasInterest) {
                        String interestId = userProfile.interest2Id;
                        String interestName;
                        // Sub-interest names are looked up in the db once per id and kept in
                        // owner.itemCache. An id the db does not find is not cached, so it
                        // is looked up again on the next bind.
                        if (Interest2.isValidId(interestId)) {
                            // cached sub interest name, loaded from the db on first use
                            try {
                                interestName = (String) owner.itemCache.get(interestId);
                                if (interestName == null) {
                                    Interest2 interest = InterestDbHelper2.getSubInterest(interestId);
                                    if (interest != null) {
                                        interestName = interest.name;
                                        owner.itemCache.put(interestId, interestName);
                                    }
                                }
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                                interestName = "";
                            }
                        } else {
                            interestName = "";
                        }
                        // If the database has no entry, interestName stays null and the text
                        // becomes "#null". If the lookup throws, it becomes "#" alone.
                        arHolder.secondText.setText("#" + interestName);
                    } else {
                        arHolder.secondText.setText(userProfile.keyword);
                    }

                    // The location line appears only when the group has a valid secondary id, the
                    // member's location2 is a valid region code, and the formatted text is not
                    // empty.
                    arHolder.locationLayout.setVisibility(View.GONE);

                    MoimGroup groupInfo = owner.getGroupInfo();
                    if (SomoimUtil.hasValidSecondaryId(groupInfo) && Region.isValidCode(userProfile.location2)) {
                        String myLocation = SomoimUtil.formatMultipleLocation2(userProfile.location2, groupInfo);
                        if (myLocation.length() > 0) {
                            arHolder.locationLayout.setVisibility(View.VISIBLE);
                            arHolder.thirdText.setText(myLocation);
                        }
                    }

                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " exception = "));
                }
            }
            break;
            // Type 18 is the invite button. It is bound only for section 23, where it goes to
            // action 7.
            case 18: {
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder;

                if (section == 23) {
                    articleHolder.button.setText("멤버 초대하기");
                    articleHolder.button.setTextColor(Color.WHITE);
                    articleHolder.button.setBackgroundResource(R.drawable.selector_default_long_btn);
                    articleHolder.button.setOnClickListener(new EventHomeClickListener(this, 7));
                }
            }
            break;
            // Type 20 is the inviting entry, wired to action 11.
            case 20: {
                ArticleViewHolder arHolder = (ArticleViewHolder) holder;
                try {
                    arHolder.titleText.setText("초대하기");
                    arHolder.itemView.setOnClickListener(new EventHomeClickListener(this, 11));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            break;
            // Type 21 is the member-section header. Mode 1 shows the member count, and modes 2 to
            // 5 show the matching event's date, time and attendee count through formatMeetingInfo.
            case 21: {
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                MoimGroup groupInfo = owner.getGroupInfo();

                String title;
                switch (viewMode) {
                    case 1:
                        title = StringFormatter.append(new StringBuilder("모임 멤버 ("), countFirst, ")");
                        break;
                    case 2:
                        title = formatMeetingInfo(groupInfo.eventDate, groupInfo.eventTime, countSecond);
                        break;
                    case 3:
                        title = formatMeetingInfo(groupInfo.eventDate2, groupInfo.eventTime2, countThird);
                        break;
                    case 4:
                        title = formatMeetingInfo(groupInfo.eventDate3, groupInfo.eventTime3, countFourth);
                        break;
                    case 5:
                        title = formatMeetingInfo(groupInfo.eventDate4, groupInfo.eventTime4, countFifth);
                        break;
                    default:
                        title = "";
                        break;
                }

                articleHolder.titleText.setText(title);
                ViewHelper editSlot = articleHolder.headerSlot;
                editSlot.headerView.setVisibility(View.GONE);

                // The edit-members shortcut is shown only to managers on the mode-1 list
                // (HomeClickListener action 10).
                if (owner.isManager() && viewMode == 1) {
                    editSlot.headerView.setVisibility(View.VISIBLE);
                    editSlot.headerView.setOnClickListener(new HomeClickListener(this, 10));
                }

                // While no recommended members are loaded, binding this header can start loading
                // them for a manager of a non-private group. Private groups and non-managers stop
                // here.
                if (owner.getRecommendedMembers() == null) {
                    try {
                        if (!owner.isManager()) {
                            break;
                        }
                        MoimGroup inviteGroup = owner.getGroupInfo();
                        boolean isPrivate = SomoimUtil.isPrivateGroup(inviteGroup);

                        if (isPrivate) {
                            Context context = AppContext.context;
                            return;
                        }

                        ArrayList allMembers = ((FCEventActivity) owner.activity).allMembers;
                        int allMemberCount = (allMembers != null) ? allMembers.size() : 0;
                        int year = SomoimUtil.getYearKst();
                        int month = SomoimUtil.getMonthKst();
                        int day = SomoimUtil.getDayOfMonth();
                        // Two SharedPreferences counters are read. One is keyed by group id plus
                        // year and month, and the other also adds the day. Both default to 0 when
                        // missing.
                        String sumDbName = inviteGroup.groupId + year + "/" + month + "InviteCountDB";
                        String dailyDbName = inviteGroup.groupId + year + "/" + month + "/" + day + "InviteCountDB";
                        SharedPreferences prefs = SomoimUtil.getPrefs();
                        int sumCount = prefs.getInt(sumDbName, 0);
                        int dailyCount = prefs.getInt(dailyDbName, 0);

                        // stop when the invite limits are reached
                        if ((SomoimUtil.isOwnedGroup(inviteGroup) ? allMemberCount >= 10 && sumCount >= owner.premiumMemberLimit
                                : ((FCEventActivity) owner.activity).isStaff && sumCount >= owner.dailyInviteLimit)
                                || isPrivate && allMemberCount >= 10 && dailyCount >= owner.defaultInviteLimit
                                || isPrivate && dailyCount >= owner.defaultInviteLimit * 2
                                || !owner.canLoad) {
                            break;
                        }

                        // canLoad is cleared before executeOnApp(11), so rebinding this header
                        // while the load runs does not send a second request.
                        owner.canLoad = false;
                        owner.executeOnApp(11);
                        return;
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        return;
                    }
                }
            }
            break;
            case 29: {
                ArticleViewHolder searchHolder = (ArticleViewHolder) holder;
            }
            break;
            // Type 30 is the sort toggle. Order 0 shows the recent-join label and any other value
            // the earliest-join label, and the tap goes to HomeClickListener action 3.
            case 30: {
                ViewHelper sortSlot = ((ArticleViewHolder) holder).headerSlot;
                sortSlot.titleText.setText(((FCEventActivity) owner.activity).memberSortOrder == 0 ? "최근 가입" : "먼저 가입");
                sortSlot.headerView.setOnClickListener(new HomeClickListener(this, 3));
            }
            break;
            // Type 31 is the board header. Joined members get an empty-board prompt with a write
            // button that uses owner.scrollListener. Others get one line of text.
            case 31: {
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                articleHolder.titleText.setText("게시판");
                if (articleHolder.badgeView != null)
                    articleHolder.badgeView.setVisibility(View.GONE);
                articleHolder.secondText.setVisibility(View.GONE);
                articleHolder.thirdText.setVisibility(View.GONE);
                articleHolder.bottomButton.setVisibility(View.GONE);

                if (isJoined) {
                    articleHolder.secondText.setVisibility(View.VISIBLE);
                    articleHolder.secondText.setText("아직 모임후기 글이 없어요!");
                    articleHolder.thirdText.setVisibility(View.VISIBLE);
                    articleHolder.thirdText.setText("모임 활동을 공유해보세요.");
                    articleHolder.bottomButton.setVisibility(View.VISIBLE);
                    articleHolder.bottomButton.setText("작성하기");
                    articleHolder.bottomButton.setOnClickListener(owner.scrollListener);
                } else {
                    articleHolder.thirdText.setVisibility(View.VISIBLE);
                    articleHolder.thirdText.setText("아직 모임 게시글이 없습니다.");
                }
            }
            break;
            case 32: {
                ArticleViewHolder articleItemHolder = (ArticleViewHolder) holder;
                throw null;
            }
            // Type 33 is the photo-album header. It has the same shape as the board header, and
            // joined members get an add button (HomeClickListener action 8 is the photo row's
            // button, action 9 this one).
            case 33: {
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                articleHolder.titleText.setText("사진첩");
                if (articleHolder.badgeView != null)
                    articleHolder.badgeView.setVisibility(View.GONE);
                articleHolder.secondText.setVisibility(View.GONE);
                articleHolder.thirdText.setVisibility(View.GONE);
                articleHolder.bottomButton.setVisibility(View.GONE);

                if (isJoined) {
                    articleHolder.secondText.setVisibility(View.VISIBLE);
                    articleHolder.secondText.setText("모임의 특색을 사진으로 표현해보세요!");
                    articleHolder.thirdText.setVisibility(View.VISIBLE);
                    articleHolder.thirdText.setText("활동이 활발한 모임일수록 참여율이 증가해요.");
                    articleHolder.bottomButton.setVisibility(View.VISIBLE);
                    articleHolder.bottomButton.setText("추가하기");
                    articleHolder.bottomButton.setOnClickListener(new HomeClickListener(this, 9));
                } else {
                    articleHolder.thirdText.setVisibility(View.VISIBLE);
                    articleHolder.thirdText.setText("아직 등록된 사진이 없습니다.");
                }
            }
            break;
            // Type 34 hides every photo group's bubble layout, then shows only
            // photosHolder.photoGroup's layout. Errors are logged, and the bottom button is wired
            // to action 8 either way.
            case 34: {
                PhotosViewHolder photosHolder = (PhotosViewHolder) holder;
                try {
                    ArrayList photoViews = new ArrayList<>();
                    ui.FaceViewHolder photoGroup = photosHolder.photoGroup;
                    photoViews.add(photoGroup.photo1);
                    photoViews.add(photoGroup.photo2);
                    photoViews.add(photoGroup.photo3);

                    ArrayList photoGroups = photosHolder.photoGroups;
                    int size = photoGroups.size();
                    for (int k = 0; k < size; k++) {
                        View groupLayout = ((ui.FaceViewHolder) photoGroups.get(k)).bubbleLayout;
                        if (groupLayout != null) {
                            groupLayout.setVisibility(View.GONE);
                        }
                    }
                    photoGroup.bubbleLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                photosHolder.bottomButton.setOnClickListener(new HomeClickListener(this, 8));
            }
            break;
            // Type 35 binds the Adrop native ad into the row's AdropNativeAdView. The fragment
            // keeps a weak reference to the last view used.
            case 35: {
                NativeAdViewHolder nativeHolder = (NativeAdViewHolder) holder;
                AdropUtils.describeNativeAd(owner.nativeAd);
                Context context = AppContext.context;
                try {
                    nativeHolder.bannerView.setVisibility(View.VISIBLE);
                    AdropNativeAdView adView = nativeHolder.nativeAdView;
                    Reference viewRef = owner.nativeAdView;
                    AdropNativeAdView previousView = (viewRef != null) ? (AdropNativeAdView) viewRef.get() : null;

                    // With no earlier view, or one already collected, the current view is simply
                    // recorded. If a different live view held the ad, the change is logged, the
                    // old view is released through owner.destroyNativeAdView(), and the new view
                    // is recorded.
                    if (previousView == null) {
                        Objects.toString(adView);
                        owner.nativeAdView = new WeakReference<>(adView);
                    } else if (previousView != adView) {
                        SomoimHelper.logError("changed new (" + adView + ") <-> pre (" + previousView + ")");
                        owner.destroyNativeAdView();
                        owner.nativeAdView = new WeakReference<>(adView);
                    } else {
                        Objects.toString(adView);
                    }

                    AdropNativeAd nativeAd = owner.nativeAd;
                    // An invalid ad releases each binding on the banner layout, empties the list,
                    // clears both ad tags, and hides the ad view, so a recycled row shows no stale
                    // creative.
                    if (!AdropUtils.isNativeAdValid(nativeAd)) {
                        SomoimHelper.logError("no nativeAd error => ".concat(AdropUtils.describeNativeAd(nativeAd)));
                        FCAdsRelativeLayout adsLayout = nativeHolder.bannerView;
                        if (adsLayout != null) {
                            ArrayList bindings = adsLayout.adBindings;
                            int size = bindings.size();
                            for (int k = 0; k < size; k++) {
                                AdViewBinding binding = (AdViewBinding) bindings.get(k);
                                if (binding != null) {
                                    binding.release();
                                }
                            }
                            bindings.clear();
                        }
                        if (adView != null) {
                            adView.setTag(R.id.tag_adrop_creative_id, null);
                            adView.setTag(R.id.tag_adrop_ad_instance_id, null);
                            adView.setVisibility(View.GONE);
                            return;
                        }
                        break;
                    }

                    String unitId = nativeAd.id;
                    String creativeId = nativeAd.host.getCreativeId();
                    nativeAd.getAdId();
                    String adInfo = nativeAd.getTrackingKey();
                    // The instance id is the ad object's identity hash, stored in a view tag after
                    // binding. A rebind with the same ad object skips setNativeAd and the needBind
                    // analytics event, while texts are still refreshed.
                    String instanceId = String.valueOf(System.identityHashCode(nativeAd));
                    Object tag = adView.getTag(R.id.tag_adrop_ad_instance_id);
                    String boundInstanceId = (tag instanceof String) ? (String) tag : null;
                    // bind only when the view does not hold this ad instance yet
                    boolean needBind = !(boundInstanceId != null && boundInstanceId.equals(instanceId));

                    nativeHolder.nameText.setText(nativeAd.getHeadline());
                    Ad ad = nativeAd.host.getAd();
                    String body;
                    // A missing Ad or a null body gives an empty body line.
                    if (ad == null || (body = ad.body) == null) {
                        body = "";
                    }
                    nativeHolder.timeText.setText(body);

                    // The advertiser, sub text and button label come from optional extras keys.
                    // Each widget is hidden unless its value is non-empty, and the advertiser text
                    // gets the ad suffix appended.
                    JSONObject extra = nativeAd.getExtras();
                    String advertiser = extra.has("advertiser") ? extra.optString("advertiser", null) : null;
                    TextView advertiserText = nativeHolder.locationText;
                    advertiserText.setVisibility(View.GONE);
                    if (!TextHelper.isEmpty(advertiser)) {
                        advertiserText.setVisibility(View.VISIBLE);
                        advertiserText.setText(advertiser + " ∙ 광고");
                    }

                    String subText = extra.has("sub_text") ? extra.optString("sub_text", null) : null;
                    TextView subTextView = nativeHolder.spareText2;
                    subTextView.setVisibility(View.GONE);
                    if (!TextHelper.isEmpty(subText)) {
                        subTextView.setVisibility(View.VISIBLE);
                        subTextView.setText(subText);
                    }

                    String buttonText = extra.has("btn_text") ? extra.optString("btn_text", null) : null;
                    nativeHolder.ctaButton.setVisibility(View.GONE);
                    if (!TextHelper.isEmpty(buttonText)) {
                        nativeHolder.ctaButton.setVisibility(View.VISIBLE);
                        nativeHolder.ctaButton.setText(buttonText);
                    }

                    AdropMediaView mediaView = (AdropMediaView) adView.findViewById(R.id.ad_media);
                    mediaView.setVisibility(View.VISIBLE);

                    // On a new bind the whole ad view is clickable. The headline, body and media
                    // views are always registered, and the advertiser and call-to-action views
                    // only when their text exists. The creative and instance tags are then stored
                    // for the next comparison.
                    if (needBind) {
                        adView.setEntireClick(true);
                        adView.headlineView = nativeHolder.nameText;
                        adView.setBodyView(nativeHolder.timeText);
                        if (!TextHelper.isEmpty(advertiser)) {
                            adView.advertiserView = advertiserText;
                        }
                        adView.setMediaView(mediaView);
                        if (!TextHelper.isEmpty(buttonText)) {
                            adView.setCallToActionView(nativeHolder.ctaButton);
                        }
                        adView.setNativeAd(nativeAd);
                        adView.setTag(R.id.tag_adrop_creative_id, creativeId);
                        adView.setTag(R.id.tag_adrop_ad_instance_id, instanceId);
                        owner.analytics.logEvent("fc_ad_adrop_needBind", SomoimHelper.buildTestBundleFull("EventNative", unitId, adInfo, creativeId));
                    }

                    adView.setVisibility(View.VISIBLE);
                    nativeHolder.eventBottomHolder.headerView.setVisibility(View.GONE);
                    nativeHolder.divider.setVisibility(View.VISIBLE);
                    // With no event rows, the ad is the last row of the event area, so it shows
                    // the bottom area. The divider is dropped too when no more-events toggle
                    // follows.
                    if (visibleCount == 0) {
                        nativeHolder.eventBottomHolder.headerView.setVisibility(View.VISIBLE);
                        if (!hasMore) {
                            nativeHolder.divider.setVisibility(View.GONE);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " : exception = "));
                    return;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Section headers of view type 5 are HeaderViewHolder instances filled here. Every other
     * header type goes to the base adapter.
     */
    @Override
    public final void bindSectionTitle(int section, ViewHolder holder, String title) {
        if (holder.getItemViewType() != 5) {
            super.bindSectionTitle(section, holder, title);
            return;
        }
        ((HeaderViewHolder) holder).titleText.setText(title);
    }

    /**
     * Inflates one layout per view type and caches its child views in the holder, so bindItem only
     * sets values. Types without a case, including the section types handled by the base class,
     * return null.
     */
    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_survey);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.icon_image);
                holder.titleText = (TextView) v.findViewById(R.id.text1);
                holder.secondText = (TextView) v.findViewById(R.id.text2);
                return holder;
            }
            case 2: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_groupimage);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.moim_image);
                holder.actionView = v.findViewById(R.id.default_layout);
                holder.extraImage = (ImageView) v.findViewById(R.id.camera_image);
                holder.titleText = (TextView) v.findViewById(R.id.weblink_button);
                holder.newBadgeImage = (ImageView) v.findViewById(R.id.badgenew);
                // Several holders reuse ViewHelper slots as small groups of views (a header
                // container, icon and text). The 0 passed to ViewHelper is the same for all of
                // them.
                holder.keepersSlot = new ViewHelper(0);
                holder.keepersSlot.headerView = v.findViewById(R.id.show_keepers_layout);
                holder.keepersSlot.iconImage = (ImageView) v.findViewById(R.id.show_keepers_image);
                holder.keepersSlot.titleText = (TextView) v.findViewById(R.id.show_keepers_text);
                return holder;
            }
            case 3: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_convert_to_lesson);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.actionView = v.findViewById(R.id.button_layout);
                holder.titleText = (TextView) v.findViewById(R.id.text);
                return holder;
            }
            case 4: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_name_explain);
                EmptyViewHolder holder = new EmptyViewHolder(v);
                holder.nameText = (TextView) v.findViewById(R.id.name_text);
                holder.explainText = (TextView) v.findViewById(R.id.explain_text);
                holder.memberButton = (ImageView) v.findViewById(R.id.member_btn);
                holder.editButton = (ImageView) v.findViewById(R.id.edit_btn);
                // past_events_btn is null-checked at bind time, so the layout may leave it out.
                holder.pastEventsButton = (ImageView) v.findViewById(R.id.past_events_btn);
                TextView explainMoreText = (TextView) v.findViewById(R.id.explain_more_text);
                holder.emptyText = (TextView) v.findViewById(R.id.new_badge_text);
                holder.locText = (TextView) v.findViewById(R.id.loc_text);
                holder.interestText = (TextView) v.findViewById(R.id.interest_text);
                holder.memberCountText = (TextView) v.findViewById(R.id.member_count_text);
                TextView groupTimeText = (TextView) v.findViewById(R.id.group_time_text);
                holder.snsLinkLayout = v.findViewById(R.id.sns_link_layout);
                holder.snsItem1 = new ViewHelper(0);
                holder.snsItem1.headerView = v.findViewById(R.id.layout1);
                holder.snsItem1.titleText = (TextView) v.findViewById(R.id.text1);
                holder.snsItem1.iconImage = (ImageView) v.findViewById(R.id.image1);
                holder.snsItem1.footerView = v.findViewById(R.id.button1);
                holder.snsItem2 = new ViewHelper(0);
                holder.snsItem2.headerView = v.findViewById(R.id.layout2);
                holder.snsItem2.titleText = (TextView) v.findViewById(R.id.text2);
                holder.snsItem2.iconImage = (ImageView) v.findViewById(R.id.image2);
                holder.snsItem2.footerView = v.findViewById(R.id.button2);
                holder.snsItem3 = new ViewHelper(0);
                holder.snsItem3.headerView = v.findViewById(R.id.layout3);
                holder.snsItem3.titleText = (TextView) v.findViewById(R.id.text3);
                holder.snsItem3.iconImage = (ImageView) v.findViewById(R.id.image3);
                holder.snsItem3.footerView = v.findViewById(R.id.button3);
                return holder;
            }
            case 6: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_together_group);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.interest_image);
                holder.titleText = (TextView) v.findViewById(R.id.name_text);
                holder.actionView = v.findViewById(R.id.bg_button);
                return holder;
            }
            case 7: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_together_group_enabled);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.interest_image);
                holder.titleText = (TextView) v.findViewById(R.id.name_text);
                holder.actionView = v.findViewById(R.id.button_layout);
                holder.secondText = (TextView) v.findViewById(R.id.button_text);
                return holder;
            }
            case 8: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_make_together_group);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.main_image);
                holder.titleText = (TextView) v.findViewById(R.id.main_text);
                holder.extraImage = (ImageView) v.findViewById(R.id.arrow_image);
                return holder;
            }
            case 9:
            case 31:
            // Types 9, 31 and 33 share one header layout. Only their texts and buttons differ at
            // bind time.
            case 33: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_section_header);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.titleText = (TextView) v.findViewById(R.id.text);
                holder.secondText = (TextView) v.findViewById(R.id.text2);
                holder.thirdText = (TextView) v.findViewById(R.id.text3);
                holder.bottomButton = (TextView) v.findViewById(R.id.bottom_btn);
                holder.badgeView = v.findViewById(R.id.badge_new);
                v.findViewById(R.id.divider);
                return holder;
            }
            case 10: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_event_2026);
                EventViewHolder eventHolder = new EventViewHolder(v);
                eventHolder.spareImage = (ImageView) v.findViewById(R.id.thumbnail_image);
                eventHolder.nameText = (TextView) v.findViewById(R.id.name_text);
                eventHolder.spareHolder = new ViewHelper(0);
                eventHolder.spareHolder.titleText = (TextView) v.findViewById(R.id.cal_text);
                eventHolder.spareHolder.subtitleText = (TextView) v.findViewById(R.id.cal_text2);
                eventHolder.timeText = (TextView) v.findViewById(R.id.time_text);
                eventHolder.locationText = (TextView) v.findViewById(R.id.location_text);
                eventHolder.spareText1 = (TextView) v.findViewById(R.id.map_text);
                eventHolder.spareText2 = (TextView) v.findViewById(R.id.expense_text);
                eventHolder.spareText4 = (TextView) v.findViewById(R.id.joiner_count_text0);
                eventHolder.spareText3 = (TextView) v.findViewById(R.id.join_text);
                eventHolder.shareEventHolder = new ViewHelper(0);
                eventHolder.shareEventHolder.headerView = v.findViewById(R.id.share_btn_layout);
                eventHolder.shareEventHolder.titleText = (TextView) v.findViewById(R.id.share_btn_text);
                eventHolder.shareEventHolder.iconImage = (ImageView) v.findViewById(R.id.share_btn_image);
                eventHolder.spareHolder2 = new ViewHelper(0);
                eventHolder.spareHolder2.headerView = v.findViewById(R.id.show_lesson_btn_layout);
                eventHolder.spareHolder2.iconImage = (ImageView) v.findViewById(R.id.show_lesson_btn_image);
                v.findViewById(R.id.public_mark_layout);
                eventHolder.spareView = v.findViewById(R.id.edit_text_layout);
                // The small faces row shown to non-members is attached only when faces_layout2
                // exists in the layout, and initFaces fills its slots.
                ChatItemViewHolder spareFaces = new ChatItemViewHolder(0);
                eventHolder.spareFacesHolder = spareFaces;
                View facesLayout = v.findViewById(R.id.faces_layout2);
                if (facesLayout != null) {
                    spareFaces.bubbleLayout = facesLayout;
                    EventViewHolder.initFaces(spareFaces);
                }
                eventHolder.facesRecycler = (RecyclerView) v.findViewById(R.id.faces_horizontal_recyclerview);
                // Each event row gets its own horizontal faces list backed by MultiTypeAdapter(2,
                // owner).
                eventHolder.facesRecycler.setAdapter(new MultiTypeAdapter(2, owner));
                ViewHelper.setupRecycler(eventHolder.facesRecycler);
                return eventHolder;
            }
            case 11: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_make_event_2023);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.titleText = (TextView) v.findViewById(R.id.make_btn);
                return holder;
            }
            case 13: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_grade_section);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.titleText = (TextView) v.findViewById(R.id.text);
                return holder;
            }
            case 14: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_eventmember);
                ActivityViewHolder holder = new ActivityViewHolder(v);
                holder.mainImage = (ImageView) v.findViewById(R.id.face_image);
                holder.mainButton = (Button) v.findViewById(R.id.face_button);
                holder.titleText2 = (TextView) v.findViewById(R.id.name_text);
                holder.faceItem = new ViewHelper(0);
                holder.faceItem.headerView = v.findViewById(R.id.premium_layout);
                holder.faceItem.titleText = (TextView) v.findViewById(R.id.premium_text);
                holder.nameText = (TextView) v.findViewById(R.id.keyword_text);
                holder.timeText = (TextView) v.findViewById(R.id.chief_text);
                holder.button1 = (Button) v.findViewById(R.id.ban_button);
                holder.button2 = (Button) v.findViewById(R.id.set_manager_button);
                holder.button3 = (Button) v.findViewById(R.id.yield_admin_button);
                holder.thumbImage = (ImageView) v.findViewById(R.id.chief_image);
                holder.contentText = (TextView) v.findViewById(R.id.new_member_text);
                holder.countText = (TextView) v.findViewById(R.id.join_time_text);
                holder.actionButton = (Button) v.findViewById(R.id.privatechat_button);
                holder.badgeImage = (ImageView) v.findViewById(R.id.privatechat_button2);
                // Elevation is removed from the action buttons so they sit flat in the row.
                ViewHelper.removeElevation(holder.button1);
                ViewHelper.removeElevation(holder.button2);
                ViewHelper.removeElevation(holder.button3);
                ViewHelper.removeElevation(holder.actionButton);
                return holder;
            }
            case 15: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_eventmember_kakaolink);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.titleText = (TextView) v.findViewById(R.id.text);
                // Both dividers of the shared link layout are hidden for every invite-link row.
                v.findViewById(R.id.divider).setVisibility(View.GONE);
                v.findViewById(R.id.divider2).setVisibility(View.GONE);
                return holder;
            }
            case 16: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_inviteall);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.actionView = v.findViewById(R.id.check_box);
                holder.titleText = (TextView) v.findViewById(R.id.text);
                return holder;
            }
            case 17: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_invitemember);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.actionView = v.findViewById(R.id.check_box);
                holder.image = (ImageView) v.findViewById(R.id.face_image);
                holder.titleText = (TextView) v.findViewById(R.id.name_text);
                holder.secondText = (TextView) v.findViewById(R.id.keyword_text);
                holder.locationLayout = v.findViewById(R.id.location_layout);
                holder.thirdText = (TextView) v.findViewById(R.id.location_text);
                return holder;
            }
            case 18: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_button);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.button = (Button) v.findViewById(R.id.button);
                ViewHelper.removeElevation(holder.button);
                return holder;
            }
            case 20: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_inviting);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.titleText = (TextView) v.findViewById(R.id.text);
                return holder;
            }
            case 21: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_sectionheader_members);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.titleText = (TextView) v.findViewById(R.id.text);
                holder.secondText = (TextView) v.findViewById(R.id.text2);
                holder.headerSlot = new ViewHelper(0);
                holder.headerSlot.headerView = v.findViewById(R.id.edit_members_layout);
                holder.headerSlot.titleText = (TextView) v.findViewById(R.id.edit_members_text);
                holder.headerSlot.iconImage = (ImageView) v.findViewById(R.id.edit_members_image);
                return holder;
            }
            case 25:
                // bottom spacer
                return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_90);
            case 29: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_searchmember);
                ArticleViewHolder searchHolder = new ArticleViewHolder(v);
                searchHolder.searchEdit = (EditText) v.findViewById(R.id.search_searchedit);
                // The search field only displays a hint. A cover button on top of it takes the tap
                // and sends it to HomeClickListener action 7.
                searchHolder.searchEdit.setHint("모임 멤버 검색");
                searchHolder.searchEdit.setHintTextColor(ColorPalette.hintColor);
                searchHolder.button = (Button) v.findViewById(R.id.search_cover_button);
                searchHolder.button.setVisibility(View.VISIBLE);
                searchHolder.button.setOnClickListener(new HomeClickListener(this, 7));
                return searchHolder;
            }
            case 30: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_sortmember);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                holder.headerSlot = new ViewHelper(0);
                holder.headerSlot.headerView = v.findViewById(R.id.sort_members_layout);
                holder.headerSlot.titleText = (TextView) v.findViewById(R.id.sort_members_text);
                holder.headerSlot.iconImage = (ImageView) v.findViewById(R.id.sort_members_image);
                return holder;
            }
            case 32: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_article);
                ArticleViewHolder holder = new ArticleViewHolder(v);
                v.findViewById(R.id.content_layout);
                holder.faceImage = (ImageView) v.findViewById(R.id.face_image);
                holder.nameText = (TextView) v.findViewById(R.id.name_text);
                holder.adminText = (TextView) v.findViewById(R.id.admin_text);
                holder.timeText = (TextView) v.findViewById(R.id.time_text);
                holder.titleText = (TextView) v.findViewById(R.id.title_text);
                holder.contentText = (TextView) v.findViewById(R.id.content_text);
                holder.thumbnailImage = (ImageView) v.findViewById(R.id.thumbnail_image);
                holder.categoryText = (TextView) v.findViewById(R.id.category_text);
                TextView bottomButton = (TextView) v.findViewById(R.id.bottom_btn);
                return holder;
            }
            case 34: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_photo);
                PhotosViewHolder holder = new PhotosViewHolder(v);
                holder.findPhotoViews();
                holder.bottomButton = (TextView) v.findViewById(R.id.bottom_btn);
                return holder;
            }
            case 35: {
                View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_event_adrop);
                // The ad holder is a NativeAdViewHolder, which bindItem casts back to reach its
                // ad-specific views. The text views are stored through the EventViewHolder fields
                // it inherits.
                EventViewHolder holder = new NativeAdViewHolder(v);
                holder.nameText = (TextView) v.findViewById(R.id.name_text);
                holder.timeText = (TextView) v.findViewById(R.id.time_text);
                holder.locationText = (TextView) v.findViewById(R.id.location_text);
                holder.spareText2 = (TextView) v.findViewById(R.id.expense_text);
                return holder;
            }
            default:
                return null;
        }
    }

    /**
     * Maps a section to its single row view type, since each section holds rows of one type.
     * Section 3 gives admins the enabled partner row (7) and others the read-only row (6).
     * Sections outside 0 to 24 return -100.
     */
    @Override
    public final int getItemViewType(int section, int position) {
        int itemType;

        switch (section) {
            case 0:
                itemType = (isSpecialGroup) ? 1 : 2; // group image
                break;
            case 1:
                itemType = 3; // convert to lesson
                break;
            case 2:
                itemType = 4; // name explain
                break;
            case 3:
                itemType = (isAdmin) ? 7 : 6; // together group
                break;
            case 4:
                itemType = 7;
                break;
            case 5:
                itemType = 8; // make together group
                break;
            case 6:
                itemType = 9; // event section header
                break;
            case 7:
                itemType = 35; // ADROP
                break;
            case 8:
                itemType = 10; // event item
                break;
            case 9:
                itemType = 11; // more events
                break;
            case 10:
                itemType = 31; // board header
                break;
            case 11:
                itemType = 32;
                break;
            case 12:
                itemType = 33; // photo header
                break;
            case 13:
                itemType = 34; // photos
                break;
            case 14:
                itemType = 21; // member header
                break;
            case 15:
                itemType = 29; // search members
                break;
            case 16:
                itemType = 30; // sort members
                break;
            case 17:
            case 19:
            case 20:
                itemType = 15; // invite links
                break;
            case 18:
                itemType = 14; // member item
                break;
            case 21:
                itemType = 16; // invite all
                break;
            case 22:
                itemType = 17; // invite member
                break;
            case 23:
                itemType = 18; // invite button
                break;
            case 24:
                itemType = 25; // empty area
                break;
            default:
                itemType = -100;
                break;
        }

        return itemType;
    }

    /**
     * All section headers use view type -2. bindSectionTitle handles type 5 itself and passes
     * everything else to the base class.
     */
    @Override
    public final int getSectionViewType() {
        return -2;
    }

    /**
     * Recomputes every field that sizes and binding depend on. Run it after the fragment's data
     * changes and before the list refreshes. If anything throws, the exception is logged and
     * fields not yet reached keep their earlier values.
     */
    @Override
    public final void init() {
        try {
            MoimGroup groupInfo = owner.getGroupInfo();
            isOwner = ((FCEventActivity) owner.activity).isOwner;
            viewMode = owner.getPageState();
            isJoined = owner.isMember();
            isManager = owner.isManager();
            isPrivateGroup = SomoimUtil.isPrivateGroup(groupInfo);
            imageCount = groupInfo.imageTime;
            isAdmin = SomoimUtil.isOwnedGroup(groupInfo);
            BaseActivity activity = owner.activity;
            boolean joiningEvent1 = ((FCEventActivity) activity).isJoiningEvent1;
            boolean joiningEvent2 = ((FCEventActivity) activity).isJoiningEvent2;
            boolean joiningEvent3 = ((FCEventActivity) activity).isJoiningEvent3;
            boolean joiningEvent4 = ((FCEventActivity) activity).isJoiningEvent4;
            boolean hasLink = true;
            // Special groups are groupType 99 and not private. They show the report card (type 1)
            // instead of the image row.
            isSpecialGroup = groupInfo.groupType == 99 && !SomoimUtil.isPrivateGroup(groupInfo);
            canCreateEvent = groupInfo.isTypeTwo();

            hasNativeAd = false;
            if (AppConfig.isAdropAdUsed()) {
                hasNativeAd = AdropUtils.isNativeAdValid(owner.nativeAd);
            }

            // The group's events are refreshed before eventList is read, so the counts below use
            // the current list.
            groupInfo.refreshEvents();
            ArrayList eventList = groupInfo.eventList;
            int eventSize = (eventList != null) ? eventList.size() : 0;
            int limitedSize = Math.min(eventSize, 4);
            ArrayList upcomingEvents = owner.upcomingEvents;
            int upcomingSize = (upcomingEvents != null) ? upcomingEvents.size() : 0;
            // With upcoming events shown, up to 4 group events plus all upcoming ones are listed,
            // and the toggle appears above 3 rows. For example, 5 events and 2 upcoming give 4+2=6
            // rows and a toggle. Collapsed, 5 events give 3 rows and a toggle, and 2 events give 2
            // rows and none.
            if (owner.showUpcoming) {
                visibleCount = limitedSize + upcomingSize;
                hasMore = visibleCount > 3;
            } else {
                visibleCount = Math.min(eventSize, 3);
                hasMore = eventSize > 3;
            }

            // Recommended members are counted only for managers of non-private groups. Otherwise
            // sections 21 to 23 stay empty and the header's load step is not reached.
            inviteCount = 0;
            if (!isPrivateGroup && isManager) {
                ArrayList recommended = owner.getRecommendedMembers();
                inviteCount = (recommended != null) ? recommended.size() : 0;
            }

            ArrayList managedMembers = ((FCEventActivity) owner.activity).managedMembers;
            memberCount = (managedMembers != null) ? managedMembers.size() : 0;
            ArrayList members = ((FCEventActivity) owner.activity).members;
            countFirst = (members != null) ? members.size() : 0;
            ArrayList confirmed = owner.getConfirmedMembers();
            countSecond = (confirmed != null) ? confirmed.size() : 0;
            ArrayList pending = owner.getPendingMembers();
            countThird = (pending != null) ? pending.size() : 0;
            ArrayList waiting = owner.getWaitingMembers();
            countFourth = (waiting != null) ? waiting.size() : 0;
            ArrayList cancelled = owner.getCancelledMembers();
            countFifth = (cancelled != null) ? cancelled.size() : 0;

            ArrayList matchedGroups = ((FCEventActivity) owner.activity).matchedGroups;
            eventCount = (matchedGroups != null) ? matchedGroups.size() : 0;
            // Partner candidates are offered only to managers who are not isOwner.
            if (isManager && !isOwner) {
                ArrayList candidates = ((FCEventActivity) owner.activity).matchCandidateGroups;
                applyCount = (candidates != null) ? candidates.size() : 0;
            } else {
                applyCount = 0;
            }

            showWebLink = isPrivateGroup && isManager && groupInfo.memberCount >= 30;
            SomoimUtil.getPrefBoolean("isNewWebLinkDB");
            if (isJoined) {
                boolean privateGroup = isPrivateGroup;
            }

            String status;
            // Set for an owned interest group (type 1 or below) whose editorPoint is exactly "C".
            // Only then does section 1, the convert-to-lesson row, show its one row.
            isClosed = isAdmin && groupInfo.groupType <= 1 && (status = groupInfo.editorPoint) != null && status.equals("C");

            // For type-two groups this block runs after the earlier assignments, so it overrides
            // them: candidates and the web-link row are switched off, and hasSnsLink becomes true
            // when at least one of the three links has two or more characters. For other groups
            // hasSnsLink stays false.
            hasSnsLink = false;
            if (canCreateEvent) {
                applyCount = 0;
                showWebLink = false;
                String katokId = groupInfo.katokId;
                if (!(katokId != null && katokId.length() >= 2)) {
                    String instaId = groupInfo.instaId;
                    if (!(instaId != null && instaId.length() >= 2)) {
                        String youtubeLink = groupInfo.youtubeLink;
                        if (!(youtubeLink != null && youtubeLink.length() >= 2)) {
                            hasLink = false;
                        }
                    }
                }
                hasSnsLink = hasLink;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns each section's row count from the fields set in init(). Sections 10 to 13, 19 and 20
     * are not listed, so they get 0 rows.
     */
    @Override
    public final int getSectionSize(int section) {
        int count = 0;

        switch (section) {
            case 0:
                // The image row appears for special groups, for groups with an image, and for
                // managers, who see an add-image placeholder when there is none.
                if (isSpecialGroup || imageCount > 0 || isManager)
                    count = 1; // group image
                break;
            case 1:
                if (isClosed)
                    count = 1;
                break;
            case 2:
            case 6:
            case 14:
            case 16:
            case 17:
                count = 1;
                break;
            case 3:
                count = eventCount;
                break;
            case 4:
                count = applyCount;
                break;
            case 5:
                if (showWebLink)
                    count = 1;
                break;
            case 7:
                if (hasNativeAd)
                    count = 1; // ADROP
                break;
            case 8:
                count = visibleCount;
                break;
            case 9:
                if (hasMore)
                    count = 1;
                break;
            case 15:
                // The search row appears only for members on the mode-1 list.
                if (owner.isMember() && viewMode == 1)
                    count = 1;
                break;
            case 18:
                // isOwner lists managedMembers in mode 1. Otherwise the count follows
                // the mode's list, and modes outside 1 to 5 give 0.
                if (isOwner && viewMode == 1) {
                    count = memberCount;
                } else {
                    switch (viewMode) {
                        case 1:
                            count = countFirst;
                            break;
                        case 2:
                            count = countSecond;
                            break;
                        case 3:
                            count = countThird;
                            break;
                        case 4:
                            count = countFourth;
                            break;
                        case 5:
                            count = countFifth;
                            break;
                        default:
                            break;
                    }
                }
                break;
            // The select-all row and the invite button row each show once there is at least one
            // recommended member. Section 22 lists all of them.
            case 21:
                if (inviteCount > 0)
                    count = 1;
                break;
            case 22:
                count = inviteCount;
                break;
            case 23:
                if (inviteCount > 0)
                    count = 1;
                break;
            case 24:
                // The bottom spacer is added only for users who have not joined.
                if (isJoined == false)
                    count = 1;
                break;
            default:
                break;
        }

        return count;
    }

    @Override
    public final int getSectionCount() {
        return 25;
    }

    /**
     * Only sections 3, 4 and 21 have headers, and null means no header. Section 21 has one only
     * while there are recommended members, and it adds the group's region names in parentheses
     * when the group has a valid secondary id and the names are not empty.
     */
    @Override
    public final String getSectionTitle(int section) {
        MoimGroup groupInfo = owner.getGroupInfo();

        switch (section) {
            case 3:
                return "함께하는 모임";
            case 4:
                return "아래 모임과 합력해보세요.";
            case 21:
                if (inviteCount <= 0)
                    return null;
                if (SomoimUtil.hasValidSecondaryId(groupInfo)) {
                    String regions = Region.joinNames(groupInfo.local1Id, groupInfo.local2Id, ",");
                    return "멤버 초대하기".concat(regions.length() > 0 ? Utils.concat("(", regions, ")") : "");
                }
                return "멤버 초대하기";
            default:
                return null;
        }
    }

    /**
     * Binds one event row (view type 10). The event comes from owner.getEventAt(position), and an
     * invalid position is logged and leaves the row as it was after the first resets.
     */
    public final void setEventItem(int position, EventViewHolder eventHolder) {
        View contentLayout = eventHolder.itemView;
        // The map link, attend button, share button, edit area and article button start hidden, so
        // a recycled row never keeps another event's controls.
        eventHolder.spareText1.setVisibility(View.GONE);
        eventHolder.spareText3.setVisibility(View.GONE);
        eventHolder.shareEventHolder.headerView.setVisibility(View.GONE);
        eventHolder.spareView.setVisibility(View.GONE);
        eventHolder.articleBtnHolder.headerView.setVisibility(View.GONE);

        MoimGroup groupInfo = owner.getGroupInfo();
        Event event = owner.getEventAt(position);

        if (event == null) {
            SomoimHelper.logError("setEventItem: invalid position=" + position);
            return;
        }

        boolean isJoining = false;

        // Attendance is worked out per event. An upcoming event whose findEventSlot returns 0 has
        // its attendees scanned for the user's fcid. Events in slots 1 to 4 use the activity's
        // matching isJoiningEvent flag, and any other slot leaves it false.
        try {
            if (owner.showUpcoming && (owner.upcomingEvents != null) && (owner.getGroupInfo().findEventSlot(event.eventDate, event.eventTime) == 0)) {
                if (event.attendees != null) {
                    String myFcid = UserInfo.getInstance().fcid;
                    ArrayList attendees = event.attendees;
                    int size = attendees.size();
                    for (int k = 0; k < size; k++) {
                        if (myFcid.equals(((GroupMember) attendees.get(k)).memberId)) {
                            isJoining = true;
                            break;
                        }
                    }
                }
            } else {
                switch (owner.getGroupInfo().findEventSlot(event.eventDate, event.eventTime)) {
                    case 1:
                        isJoining = ((FCEventActivity) owner.activity).isJoiningEvent1;
                        break;
                    case 2:
                        isJoining = ((FCEventActivity) owner.activity).isJoiningEvent2;
                        break;
                    case 3:
                        isJoining = ((FCEventActivity) owner.activity).isJoiningEvent3;
                        break;
                    case 4:
                        isJoining = ((FCEventActivity) owner.activity).isJoiningEvent4;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Event images are requested with expired set and start hidden. Whether they appear is
        // left to FCGlide.showImage.
        ImageRequest imgReq = ImageRequest.createEventImage(event);
        eventHolder.spareImage.setVisibility(View.GONE);
        imgReq.expired = true;
        FCGlide.showImage(imgReq, eventHolder.spareImage);

        eventHolder.nameText.setText(event.eventName);

        SomoimUtil.getKoreanWeekdayOf(event.eventDate);
        eventHolder.spareHolder.subtitleText.setText(event.dDayLabel());

        eventHolder.timeText.setText(event.fullDateLabel());
        eventHolder.locationText.setText(event.eventLocation);

        // The map link appears only for joined members, and only when eventMapLatLng is an http
        // URL or passes Place.isValidText. It goes to ProductClick action 4 with the event.
        if (isJoined && (IntentHelper.isHttpUrl(event.eventMapLatLng) || Place.isValidText(event.eventMapLatLng))) {
            eventHolder.spareText1.setVisibility(View.VISIBLE);
            eventHolder.spareText1.setText("(지도보기)");
            eventHolder.spareText1.setOnClickListener(new listeners.ProductClick(this, 4, event));
        }

        eventHolder.spareText2.setText(event.eventExpenses);

        // Joined members get a filled attend button or an outline cancel button (actions 1 and 0).
        // Non-joined users get an outline attend button through HomeClickListener action 11. In
        // every case the tag holds the row position.
        if (isJoined) {
            eventHolder.spareText3.setVisibility(View.VISIBLE);
            if (isJoining) {
                eventHolder.spareText3.setText("취소");
                eventHolder.spareText3.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.color.selector_text_darkgray_white));
                eventHolder.spareText3.setBackgroundResource(R.drawable.selector_outline_rounded_btn_gray_bold);
                eventHolder.spareText3.setTag(Integer.valueOf(position));
                eventHolder.spareText3.setOnClickListener(new EventHomeClickListener(this, 0));
            } else {
                eventHolder.spareText3.setText("참석");
                eventHolder.spareText3.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.color.selector_text_white_blue));
                eventHolder.spareText3.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                eventHolder.spareText3.setTag(Integer.valueOf(position));
                eventHolder.spareText3.setOnClickListener(new EventHomeClickListener(this, 1));
            }
        } else {
            eventHolder.spareText3.setVisibility(View.VISIBLE);
            eventHolder.spareText3.setText("참석");
            eventHolder.spareText3.setTextColor(ColorPalette.getColorStateList(owner.getActivity(), R.color.selector_text_blue_white));
            eventHolder.spareText3.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
            eventHolder.spareText3.setTag(Integer.valueOf(position));
            eventHolder.spareText3.setOnClickListener(new HomeClickListener(this, 11));
        }

        // show share button
        eventHolder.shareEventHolder.headerView.setVisibility(View.VISIBLE);
        eventHolder.shareEventHolder.headerView.setTag(Integer.valueOf(position));
        eventHolder.shareEventHolder.headerView.setOnClickListener(new HomeClickListener(this, 1));

        // show lesson button
        eventHolder.spareHolder2.headerView.setVisibility(View.GONE);
        // Type-two groups show an arrow button on each event, tagged with the position and handled
        // by HomeClickListener action 2.
        if (groupInfo.isTypeTwo()) {
            eventHolder.spareHolder2.headerView.setVisibility(View.VISIBLE);
            eventHolder.spareHolder2.headerView.setTag(Integer.valueOf(position));
            eventHolder.spareHolder2.iconImage.setImageResource(R.drawable.selector_ic_arrow_right_circle_gray_darkgray);
            eventHolder.spareHolder2.headerView.setOnClickListener(new HomeClickListener(this, 2));
        }

        eventHolder.keepHolder.headerView.setVisibility(View.GONE);
        // The first four rows show a keep (heart) button. The share button is then moved next to
        // it: start-to-end and top-to-top of keep_btn_layout, with a 10dp gap (30px at density
        // 3.0). Constraints that do not apply are set to -1.
        if (position < 4) {
            eventHolder.keepHolder.headerView.setVisibility(View.VISIBLE);

            // place the share button next to the keep button
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) eventHolder.shareEventHolder.headerView.getLayoutParams();
            lp.startToEnd = R.id.keep_btn_layout;
            lp.startToStart = -1;
            lp.topToTop = R.id.keep_btn_layout;
            lp.topToBottom = -1;
            lp.leftMargin = (int) (owner.getResources().getDisplayMetrics().density * 10.0F);
            lp.topMargin = 0;
            eventHolder.shareEventHolder.headerView.setLayoutParams(lp);

            ImageView keepBtn = eventHolder.keepHolder.iconImage;
            keepBtn.setTag(event);
            // The keep button's tag holds the whole event rather than its position, for
            // createEventListener.
            keepBtn.setOnClickListener(owner.createEventListener);
            // The heart is red when the event is kept (SomoimUtil.isKeptEvent), and
            // light gray otherwise.
            keepBtn.setImageResource(SomoimUtil.isKeptEvent(event.eventId) ? R.drawable.ic_heart2_fill_red : R.drawable.ic_heart2_fill_lightgray);

        } else {
            // place the share button below the faces
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) eventHolder.shareEventHolder.headerView.getLayoutParams();
            lp.startToStart = R.id.event_layout;
            lp.startToEnd = -1;
            lp.topToBottom = R.id.faces_barrier;
            lp.topToTop = -1;
            lp.leftMargin = (int) (owner.getResources().getDisplayMetrics().density * 16.0F);
            lp.topMargin = (int) (owner.getResources().getDisplayMetrics().density * 13.0F);
            eventHolder.shareEventHolder.headerView.setLayoutParams(lp);
        }

        // event members
        ArrayList eventMembers;
        // Upcoming events outside slots 1 to 4 use the event's own attendees. Every other event
        // uses owner.getAttendeeList. A null list becomes empty so the count below is 0.
        if (owner.showUpcoming && (owner.upcomingEvents != null)) {
            if (owner.getGroupInfo().findEventSlot(event.eventDate, event.eventTime) == 0) {
                eventMembers = event.attendees;
                if (eventMembers == null)
                    eventMembers = new ArrayList<>();
            } else {
                eventMembers = owner.getAttendeeList(event);
                if (eventMembers == null)
                    eventMembers = new ArrayList<>();
            }
        } else {
            eventMembers = owner.getAttendeeList(event);
            if (eventMembers == null)
                eventMembers = new ArrayList<>();
        }

        int memberCount = eventMembers.size();
        // eventMaxMember is only shown as the denominator in the attendance text and does not
        // limit the faces shown.
        int maxCount = event.eventMaxMember;

        eventHolder.facesRecycler.setVisibility(View.GONE);

        ChatItemViewHolder facesHolder = eventHolder.facesHolder;
        facesHolder.bubbleLayout.setVisibility(View.GONE);
        // Joined members see up to eight attendee faces, and tapping the faces area opens
        // ItemClickListener2 action 0. Slots without a member stay INVISIBLE so the row keeps its
        // width.
        if (isJoined && memberCount > 0) {
            facesHolder.bubbleLayout.setVisibility(View.VISIBLE);
            facesHolder.bubbleLayout.setOnClickListener(new ItemClickListener2(this, event, 0));

            ViewHelper[] faceArray = new ViewHelper[8];
            faceArray[0] = facesHolder.slotE;
            faceArray[1] = facesHolder.slotF;
            faceArray[2] = facesHolder.slotG;
            faceArray[3] = facesHolder.slotH;
            faceArray[4] = facesHolder.slotI;
            faceArray[5] = facesHolder.slotJ;
            faceArray[6] = facesHolder.slotK;
            faceArray[7] = facesHolder.slotL;

            for (int k = 0; k < 8; k++) {
                ViewHelper item = faceArray[k];
                item.headerView.setVisibility(View.INVISIBLE);

                if (memberCount > k) {
                    item.headerView.setVisibility(View.VISIBLE);
                    GroupMember member = (GroupMember) eventMembers.get(k);
                    String memberId = member.memberId;

                    // The user's own face uses the default drawable. Other faces load a versioned
                    // profile thumbnail through bindThumbnail with the row position.
                    if (member.isMe()) {
                        item.iconImage.setImageDrawable(AppContext.getDefaultDrawable());
                    } else {
                        ImageRequest faceReq = ImageRequest.createProfileThumbnail(memberId);
                        faceReq.imageTime = member.memberImageTime;
                        faceReq.persistent = !isJoined;
                        utils.Utils.bindThumbnail(memberId, faceReq, item.iconImage, null, position, null);
                    }

                    item.avatarImage.setVisibility(View.GONE);
                    boolean isMemberOfGroup = SomoimUtil.isMemberOf(memberId, groupInfo);
                    // The crown marks the group owner and the star marks a member whose isManager
                    // flag passes MiscUtils.isYesFlag.
                    if (isMemberOfGroup || MiscUtils.isYesFlag(member.isManager)) {
                        item.avatarImage.setVisibility(View.VISIBLE);
                        item.avatarImage.setBackgroundResource((isMemberOfGroup) ? R.drawable.crown_yellow : R.drawable.star_pink);
                    }

                    item.dividerView.setVisibility(View.GONE);
                    // the last slot opens the full list when there are more members
                    if (k == 7 && memberCount > 8) {
                        item.avatarImage.setVisibility(View.GONE);
                        item.dividerView.setVisibility(View.VISIBLE);
                        item.headerView.setOnClickListener(new ItemClickListener2(this, event, 1));
                    }
                }
            }
        }

        // The count appears twice, once before the label and once as the numerator. For example, 5
        // attendees and a maximum of 10 give "5명 참석중 (5/10)".
        String memberText = String.format("%d명 참석중 (%d/%d)", Integer.valueOf(memberCount), Integer.valueOf(memberCount), Integer.valueOf(maxCount));

        ViewHelper joinerCountHolder = eventHolder.joinerCountHolder;
        eventHolder.spareText4.setVisibility(View.GONE);
        joinerCountHolder.titleText.setVisibility(View.GONE);
        joinerCountHolder.subtitleText.setVisibility(View.GONE);

        // Joined members see the count in the title style along with spareText4. Others see it in
        // the subtitle style, and only when at least one person attends.
        if (isJoined) {
            eventHolder.spareText4.setVisibility(View.VISIBLE);
            joinerCountHolder.titleText.setVisibility(View.VISIBLE);
            joinerCountHolder.titleText.setText(memberText);
        } else if (memberCount > 0) {
            joinerCountHolder.subtitleText.setVisibility(View.VISIBLE);
            joinerCountHolder.subtitleText.setText(memberText);
        }

        // small faces for non-members
        ChatItemViewHolder spareFacesHolder = eventHolder.spareFacesHolder;
        spareFacesHolder.bubbleLayout.setVisibility(View.INVISIBLE);
        // Non-members see at most three tiny faces in the separate small row, with no marks,
        // overflow or click handling.
        if (isJoined == false && memberCount > 0) {
            spareFacesHolder.bubbleLayout.setVisibility(View.VISIBLE);

            ViewHelper[] faceItems = {spareFacesHolder.slotE, spareFacesHolder.slotF, spareFacesHolder.slotG};

            for (int k = 0; k < 3; k++) {
                ViewHelper item = faceItems[k];
                item.headerView.setVisibility(View.GONE);

                if (memberCount > k) {
                    item.headerView.setVisibility(View.VISIBLE);
                    GroupMember member = (GroupMember) eventMembers.get(k);
                    String memberId = member.memberId;

                    if (member.isMe()) {
                        item.iconImage.setImageDrawable(AppContext.getDefaultDrawable());
                    } else {
                        ImageRequest faceReq = ImageRequest.createProfileTiny(memberId);
                        faceReq.imageTime = member.memberImageTime;
                        faceReq.persistent = !isJoined;
                        utils.Utils.bindThumbnail(memberId, faceReq, item.iconImage, null, position, null);
                    }

                    item.avatarImage.setVisibility(View.GONE);
                    item.dividerView.setVisibility(View.GONE);
                }
            }
        }

        // The row's own click is cleared first. Type-two groups then open the event (action 2),
        // and managers of other groups get ClickHandler(15) plus the edit area (action 3).
        // Everyone else gets a row with no tap action.
        contentLayout.setOnClickListener(null);

        if (owner.getGroupInfo().isTypeTwo()) {
            contentLayout.setTag(Integer.valueOf(position));
            contentLayout.setOnClickListener(new EventHomeClickListener(this, 2));
        } else if (isManager) {
            contentLayout.setTag(Integer.valueOf(position));
            contentLayout.setOnClickListener(new ClickHandler(15));

            eventHolder.spareView.setVisibility(View.VISIBLE);
            eventHolder.spareView.setTag(Integer.valueOf(position));
            eventHolder.spareView.setOnClickListener(new EventHomeClickListener(this, 3));
        }

        // Joined members get an article button that passes the group and event to ClickHandler2
        // action 1.
        if (isJoined) {
            eventHolder.articleBtnHolder.headerView.setVisibility(View.VISIBLE);
            eventHolder.articleBtnHolder.headerView.setOnClickListener(new ClickHandler2(this, groupInfo, event, 1));
        }

        eventHolder.eventBottomHolder.headerView.setVisibility(View.GONE);
        eventHolder.divider.setVisibility(View.VISIBLE);
        // Only the last visible event row shows the bottom area and hides its divider. With
        // visibleCount 3, that is position 2.
        if (position == (visibleCount - 1)) {
            eventHolder.eventBottomHolder.headerView.setVisibility(View.VISIBLE);
            eventHolder.divider.setVisibility(View.GONE);
        }
    }
}
