/*
 * Drives a four-section list of a group's members or of one event's attendees for
 * FCEventMemberActivity. init copies the activity's mode flags and the sizes of its member lists
 * into this adapter's fields. getSectionSize, getItemViewType, createItemViewHolder and bindItem
 * then work only from those fields, so counts change only when init runs again. bindItem picks the
 * member list that matches the search state and listMode. It sends the signed-in user's row to
 * bindPremiumRow and every other row to bindMemberRow, which in owner view adds action buttons
 * wired to numbered MemberActionClickListener actions.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.ActivityViewHolder;
import app.state.BaseArticleViewHolder;
import app.text.Utils;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventMemberActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class EventMemberAdapter extends SectionListAdapter {
	// init정보
	public boolean isSearchMode;
    /**
     * Copied from activity.memberListStatus in init. Mode 1 uses the member lists and the
     * "(count/max)" subtitle; modes 2 to 5 each pair one attendee list with one of the group's
     * four event date and time fields.
     */
    public int listMode;
	/**
	 * From activity.isManageMembersMode. In listMode 1 it switches the rows to the management
	 * layout with action buttons and binds activity.members instead of displayMembers.
	 */
	public boolean isOwnerView;
	/**
	 * True when the group is owned (SomoimUtil.isOwnedGroup) or activity.canManage is set. It
	 * shows the join-time text and, in modes 2 to 5, enables the reject button.
	 */
	public boolean showJoinTime;
	public boolean isAdmin;
	/**
	 * Set from group.isTypeTwo() in init. When true, the reject button in modes 2 to 5 is rewired
	 * to activity.memberChangeTask.
	 */
	public boolean isMeetingFull;

	// 개수
	public int memberCount;
	/**
	 * Each count is the size of one activity list, with null counted as zero: memberCount is
	 * displayMembers, managerCount lessonMembers, generalCount eventMembers, pendingCount
	 * chatMembers, premiumCount publicMembers and chiefCount members.
	 */
	public int managerCount;
	public int generalCount;
	public int pendingCount;
	public int premiumCount;
	public int chiefCount;

	// 검색
	public boolean isSearching;
	/**
	 * Size of activity.searchResults; it becomes the row count of section 3 whenever isSearching,
	 * which init copies from activity.hasChangedMembers.
	 */
	public int searchResultCount;

	/**
	 * Source of the group, every member list, the sort state and the shared click listeners read
	 * during binding.
	 */
	public final FCEventMemberActivity activity;

	public EventMemberAdapter(FCEventMemberActivity activity) {
		super();

		this.activity = activity;
	}

    /**
     * Reads eventDate as packed decimal digits and eventStartTime as hours*100+minutes. For
     * example, 1305 gives hour 13, which gets the "오후" prefix and becomes 1, with minute 5.
     */
    public static String formatEventSummary(int eventDate, int eventStartTime, int memberCount) {
        String eventTimeText;
        String timePrefix;
        // The month is the hundreds pair and the day the last two digits: 50312 % 10000 = 312, /
        // 100 = 3, and % 100 = 12, giving "3/12". Leading zeros are not kept.
        String startDate = eventDate % 10000 / 100 + "/" + eventDate % 100;
        int startHour = eventStartTime / 100;
        int startMinute = eventStartTime % 100;
        // Hour 12 gets "오후" but is not reduced, so 1230 shows 12. Hour 0 stays 0 with "오전".
        if (startHour >= 12) {
            timePrefix = "오후";
        } else {
            timePrefix = "오전";
        }
        if (startHour > 12) {
            startHour = startHour - 12;
        }
        // Minutes under 10 go through Utils.concatIntString with "0" so the minute part gets two
        // characters.
        if (startMinute >= 10) {
            eventTimeText = Integer.toString(startMinute);
        } else {
            eventTimeText = Utils.concatIntString(startMinute, "0");
        }
        startDate = startDate + " " + timePrefix + " " + startHour + ":" + eventTimeText;
        // The result is "<date> <prefix> <hour>:<minute> 정모 참석자 (<count>명)".
        return startDate + " 정모 참석자 (" + memberCount + "명)";
    }

	@Override
	public final int getSectionCount() {
		// The section count is fixed; a section with nothing to show reports size 0 instead of
		// being removed.
		return 4;
	}

	// list modes: 1 = all group members, 2-5 = attendees of each event
	@Override
	public final int getSectionSize(int section) {
		// Sections 0 and 1 always hold one row. Section 2 (sort control) holds one row only in
		// listMode 1 when not searching. Section 3 checks the search state first, then owner view,
		// then listMode. Any other listMode or section gives 0.
		switch (section) {
		case 0:
			return 1;
		case 1:
			return 1;
		case 2:
			if (isSearching)
				return 0;

			if (listMode == 1)
				return 1;
			return 0;
		case 3:
			if (isSearching)
				return searchResultCount;

			// In owner view the row count is chiefCount whatever the listMode is.
			if (isOwnerView)
				return chiefCount;

			if (listMode == 1)
				return memberCount;
			if (listMode == 2)
				return managerCount;
			if (listMode == 3)
				return generalCount;
			if (listMode == 4)
				return pendingCount;
			if (listMode == 5)
				return premiumCount;
			break;
		}
		return 0;
	}

	@Override
	public final String getSectionTitle(int section) {
		return null;
	}

	@Override
	public final int getItemViewType(int section, int position) {
		// Maps each section to a fixed view type: 0 to 1 (share row), 1 to 2 (section header), 2
		// to 4 (sort row), 3 to 3 (member row). createItemViewHolder and bindItem switch on these
		// same numbers, so all three must change together.
		switch (section) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 4;
		case 3:
			return 3;
		}
		// No case in createItemViewHolder handles -100, so any other section would get a null
		// holder.
		return -100;
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Stays null for a view type outside 1 to 4.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case 1: {
			View v = ItemViewHolder.inflateItem(parent, R.layout.item_eventmember_kakaolink);
			BaseArticleViewHolder headerHolder = new BaseArticleViewHolder(v);

			headerHolder.iconImage = (ImageView) v.findViewById(R.id.image);
			headerHolder.titleText = (TextView) v.findViewById(R.id.text);

			holder = headerHolder;
			break;
		}
		case 2: {
			View v = ItemViewHolder.inflateItem(parent, R.layout.item_eventmember_sectionheader);
			BaseArticleViewHolder sectionheaderHolder = new BaseArticleViewHolder(v);

			sectionheaderHolder.titleText = (TextView) v.findViewById(R.id.title_text);
			sectionheaderHolder.subtitleText = (TextView) v.findViewById(R.id.title_text2);

			holder = sectionheaderHolder;
			break;
		}
		case 3: {
			View v = ItemViewHolder.inflateItem(parent, R.layout.item_eventmember);
			// Reuses the generic holder fields for member views. mainImage is the face, titleText2
			// the name, nameText the keyword, button1 ban or reject, button2 manager toggle,
			// button3 owner handover, thumbImage the badge, contentText the new-member tag and
			// countText the join time.
			ActivityViewHolder memberHolder = new ActivityViewHolder(v);

			memberHolder.mainImage = (ImageView) v.findViewById(R.id.face_image);
			memberHolder.mainButton = (Button) v.findViewById(R.id.face_button);
			memberHolder.titleText2 = (TextView) v.findViewById(R.id.name_text);
			// faceItem groups the premium layout and its text so both can be toggled together.
			memberHolder.faceItem = new ViewHelper(0);
			memberHolder.faceItem.headerView = v.findViewById(R.id.premium_layout);
			memberHolder.faceItem.titleText = (TextView) v.findViewById(R.id.premium_text);
			memberHolder.nameText = (TextView) v.findViewById(R.id.keyword_text);
			memberHolder.timeText = (TextView) v.findViewById(R.id.chief_text);
			memberHolder.button1 = (Button) v.findViewById(R.id.ban_button);
			memberHolder.button2 = (Button) v.findViewById(R.id.set_manager_button);
			memberHolder.button3 = (Button) v.findViewById(R.id.yield_admin_button);
			memberHolder.thumbImage = (ImageView) v.findViewById(R.id.chief_image);
			memberHolder.contentText = (TextView) v.findViewById(R.id.new_member_text);
			memberHolder.countText = (TextView) v.findViewById(R.id.join_time_text);

            // Elevation is removed once at creation; binding only changes visibility, text, colors
            // and listeners of these buttons.
            ViewHelper.removeElevation(memberHolder.button1);
            ViewHelper.removeElevation(memberHolder.button2);
            ViewHelper.removeElevation(memberHolder.button3);

			holder = memberHolder;
			break;
		}
		case 4: {
			View v = ItemViewHolder.inflateItem(parent, R.layout.item_groupinfo_sortmember);
			BaseArticleViewHolder sectionheaderHolder = new BaseArticleViewHolder(v);

			// sortItem wraps the sort control; bindItem sets its label and click listener.
			sectionheaderHolder.sortItem = new ViewHelper(0);
			sectionheaderHolder.sortItem.headerView = v.findViewById(R.id.sort_members_layout);
			sectionheaderHolder.sortItem.titleText = (TextView) v.findViewById(R.id.sort_members_text);
			sectionheaderHolder.sortItem.iconImage = (ImageView) v.findViewById(R.id.sort_members_image);

			holder = sectionheaderHolder;
			break;
		}
		}
		return holder;
	}

	@Override
	public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {
		// Switches on the holder's view type, not the section, so each case casts the holder to
		// the class created for that type.
		switch (holder.getItemViewType()) {
		case 1: {
			BaseArticleViewHolder headerHolder = (BaseArticleViewHolder) holder;
            if (section != 0) {
                break;
            }
            try {
                headerHolder.iconImage.setImageResource(R.drawable.ic_kakao);
                headerHolder.iconImage.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
                // isMemberListMode chooses between the group-sharing text and the event-sharing
                // text.
                if (activity.isMemberListMode()) {
                	headerHolder.titleText.setText("카카오톡으로 모임 공유하기");
                } else {
                	headerHolder.titleText.setText("카카오톡으로 정모 공유하기");
                }
                // The row click goes to ActionClickListener4 with code 2. Any exception here is
                // only logged, so the row may be left partly bound.
                headerHolder.itemView.setOnClickListener(new ActionClickListener4(2, this));
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
				break;
		}
		case 2: {
			BaseArticleViewHolder sectionheaderHolder = (BaseArticleViewHolder) holder;

			// The subtitle is hidden first because holders are recycled; only listMode 1 shows it
			// again.
			sectionheaderHolder.subtitleText.setVisibility(View.GONE);
			MoimGroup group = activity.group;

			// Stays empty when not searching and listMode is outside 1 to 5.
			String sectionheader = "";
			if (isSearching) {
				sectionheader = "검색 결과 " + searchResultCount + "명";
            } else if (listMode == 1) {
				sectionheader = "모임 멤버 " + memberCount + "명";

                sectionheaderHolder.subtitleText.setVisibility(View.VISIBLE);
                // Shows the current count against the group's maximum; 12 members with
                // groupMemberMax 50 gives "(12/50)".
                sectionheaderHolder.subtitleText.setText(String.format("(%d/%d)", memberCount, activity.group.groupMemberMax));
            } else if (listMode == 2) {
                // Modes 2 to 5 pair the first to fourth event date and time fields with
                // managerCount, generalCount, pendingCount and premiumCount.
                sectionheader = formatEventSummary(group.eventDate, group.eventTime, managerCount);
            } else if (listMode == 3) {
                sectionheader = formatEventSummary(group.eventDate2, group.eventTime2, generalCount);
            } else if (listMode == 4) {
                sectionheader = formatEventSummary(group.eventDate3, group.eventTime3, pendingCount);
            } else if (listMode == 5) {
                sectionheader = formatEventSummary(group.eventDate4, group.eventTime4, premiumCount);
            }
            sectionheaderHolder.titleText.setText(sectionheader);
				break;
		}
		case 3: {
			try {
							// Follows the same order as getSectionSize, but owner view only
							// changes the list inside listMode 1. If no branch matches, members
							// stays null; the exception from get is logged and the row keeps its
							// recycled content.
							ArrayList<GroupMember> members = null;

							if (isSearching)
								members = activity.searchResults;
							else if (listMode == 1)
								if (isOwnerView)
									members = activity.members;
								else
									members = activity.displayMembers;
							else if (listMode == 2)
								members = activity.lessonMembers;
							else if (listMode == 3)
								members = activity.eventMembers;
							else if (listMode == 4)
								members = activity.chatMembers;
							else if (listMode == 5)
								members = activity.publicMembers;

				// position is the index within section 3, checked only against the count taken at
				// the last init. If the list has changed since then, get can throw, which the
				// catch below logs.
				GroupMember member = members.get(position);

				boolean isMe = member.isMe();
							// The signed-in user's row is drawn from the cached profile instead of
							// this member's fields.
							if (isMe) {
								ActivityViewHolder moimbandakHolder = (ActivityViewHolder) holder;

									bindPremiumRow(moimbandakHolder, member);
								} else {
									bindMemberRow(position, (ActivityViewHolder) holder, member);
								}
		} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
		}
		case 4: {
			BaseArticleViewHolder tempHolder = (BaseArticleViewHolder) holder;	
			// pageSize 0 shows "최근 가입", any other value "먼저 가입"; taps go to ViewClickListener with
			// code 12 and this adapter.
			tempHolder.sortItem.titleText.setText(activity.pageSize == 0 ? "최근 가입" : "먼저 가입");	
			tempHolder.sortItem.headerView.setOnClickListener(new ViewClickListener(12, this));	
			break;
		}
		}
	}

	@Override
	public final void init() {
		// The whole refresh runs in one try block, so an exception partway leaves the later fields
		// with their previous values.
		try {
            MoimGroup group = activity.group;
            isOwnerView = activity.isManageMembersMode;
            listMode = activity.memberListStatus;
            isSearchMode = activity.shouldFocusSearch;
            boolean z;
            // Owners and members with activity.canManage both see join times; isAdmin below is set
            // for the owner alone.
            if (SomoimUtil.isOwnedGroup(activity.group) || activity.canManage) {
                z = true;
            } else {
                z = false;
            }
            showJoinTime = z;
            isAdmin = SomoimUtil.isOwnedGroup(group);
            isMeetingFull = group.isTypeTwo();
            ArrayList arrayList = activity.members;
            // Each list size is read with a null check, so a list that is not loaded counts as
            // zero rows.
            int i = 0;
            if (arrayList != null) {
                i = activity.members.size();
            }
            chiefCount = i;
            arrayList = activity.displayMembers;
            i = 0;
            if (arrayList != null) {
                i = activity.displayMembers.size();
            }
            memberCount = i;
            arrayList = activity.lessonMembers;
            i = 0;
            if (arrayList != null) {
                i = activity.lessonMembers.size();
            }
            managerCount = i;
            arrayList = activity.eventMembers;
            i = 0;
            if (arrayList != null) {
                i = activity.eventMembers.size();
            }
            generalCount = i;
            arrayList = activity.chatMembers;
            i = 0;
            if (arrayList != null) {
                i = activity.chatMembers.size();
            }
            pendingCount = i;
            arrayList = activity.publicMembers;
            i = 0;
            if (arrayList != null) {
                i = activity.publicMembers.size();
            }
            premiumCount = i;
            isSearching = activity.hasChangedMembers;
            arrayList = activity.searchResults;
            i = 0;
            if (arrayList != null) {
                i = activity.searchResults.size();
            }
            searchResultCount = i;
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
	
	/**
	 * Every view this method may show is hidden first, because holders are recycled and a previous
	 * row may have turned them on.
	 */
	public final void bindPremiumRow(final ActivityViewHolder viewHolder, GroupMember member) {
				MoimGroup group = activity.group;
				String loginFCId = UserInfo.getInstance().fcid;
				// These recompute the owner checks for the signed-in user from the group itself,
				// not from the adapter's fields.
				boolean isAdmin = SomoimUtil.isOwnedGroup(group);
				boolean isChief = SomoimUtil.isGroupOwner(loginFCId, group);
				boolean isTutor = activity.canManage;

				viewHolder.mainButton.setVisibility(View.GONE);
				viewHolder.timeText.setVisibility(View.GONE);
				viewHolder.thumbImage.setVisibility(View.GONE);
				viewHolder.button3.setVisibility(View.GONE);
				viewHolder.button2.setVisibility(View.GONE);
				viewHolder.button1.setVisibility(View.GONE);
				
				// Face, nickname and keyword come from AppContext and UserInfo, so the user's row
				// reflects local profile data.
				viewHolder.mainImage.setImageDrawable(AppContext.getMyFaceDrawable());
				viewHolder.titleText2.setText(UserInfo.getInstance().nickname);
				viewHolder.nameText.setText(UserInfo.getInstance().keyword);
				viewHolder.nameText.setVisibility(isOwnerView ? View.INVISIBLE : View.VISIBLE);
				
				viewHolder.faceItem.headerView.setVisibility(View.GONE);
				// The "Premium Sponsor" tag appears only when the signed-in user is the group
				// owner per SomoimUtil.isGroupOwner.
				if (isChief) {
                    viewHolder.faceItem.headerView.setVisibility(View.VISIBLE);
                    viewHolder.faceItem.titleText.setText("Premium Sponsor");
				}
				viewHolder.contentText.setVisibility(View.GONE);
                // The new-member tag is hidden for owners and for users with canManage, even if
                // the member is new.
                if (member.isNewMember() && !isAdmin && !isTutor) {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                }
				viewHolder.countText.setVisibility(View.GONE);
				if (showJoinTime) {
                    viewHolder.countText.setVisibility(View.VISIBLE);
					viewHolder.countText.setText(member.getJoinDateText());
				}
				
				// The owner gets the yellow crown and canManage users the pink star; if neither
				// applies the badge stays hidden from the reset above.
				if (isAdmin) {
					viewHolder.thumbImage.setVisibility(View.VISIBLE);
					viewHolder.thumbImage.setImageResource(R.drawable.crown_yellow);
				} else if (isTutor) {
					viewHolder.thumbImage.setVisibility(View.VISIBLE);
					viewHolder.thumbImage.setImageResource(R.drawable.star_pink);
				}
				// Tagged with the signed-in id and given the same memberLoadTask listener that
				// bindMemberRow attaches to every other row.
				viewHolder.itemView.setTag(loginFCId);
				viewHolder.itemView.setOnClickListener(activity.memberLoadTask);
	}
	
	public final void bindMemberRow(final int position, final ActivityViewHolder viewHolder, GroupMember member) {
				
				// The adapter fields are copied into locals once for the rest of the method.
				boolean isAdmin = this.isAdmin;
                boolean isOwnerView = this.isOwnerView;
                int listMode = this.listMode;
		
                EventMemberClickListener2 loadTask = activity.memberLoadTask;
                final MoimGroup group = activity.group;
				final String fcid = member.memberId;
				// isMember and isChief are computed from this member's id and the group. isManager
				// and isBan count as true only for the exact string "Y"; null means false.
				boolean isMember = SomoimUtil.isMemberOf(fcid, group);
				boolean isChief = SomoimUtil.isGroupOwner(fcid, group);
				boolean isTutor = member.isManager != null && member.isManager.equals("Y");
				boolean isBan = member.isBan != null && member.isBan.equals("Y");
				
				// display logic of profile image
				if (member.memberImageTime > 0) {
					ImageRequest request = ImageRequest.createProfileThumbnail(fcid);
					request.imageTime = member.memberImageTime;
					request.persistent = !isSearchMode;
					FCGlide.displayImage(activity, request, viewHolder.mainImage, null);
				} else {
					viewHolder.mainImage.setImageResource(R.drawable.default_face);
				}
				
				viewHolder.titleText2.setText(member.memberName);
				viewHolder.nameText.setText(member.memberKeyword);
				
				// Reset before the conditional show because the holder may carry another member's
				// state.
				viewHolder.faceItem.headerView.setVisibility(View.GONE);
				if (isChief) {
                    viewHolder.faceItem.headerView.setVisibility(View.VISIBLE);
                    viewHolder.faceItem.titleText.setText("Premium Sponsor");
				}
				
				viewHolder.contentText.setVisibility(View.GONE);
                // The new-member tag is hidden for isMemberOf members and for managers.
                if (member.isNewMember() && !isMember && !isTutor) {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                }
				
				viewHolder.countText.setVisibility(View.GONE);
				if (showJoinTime) {
                    viewHolder.countText.setVisibility(View.VISIBLE);
					viewHolder.countText.setText(member.getJoinDateText());
				}
				
				// All optional controls are hidden and the row made clickable before the mode
				// branches re-enable some. Without this reset, buttons from a recycled row would
				// stay visible.
				viewHolder.mainButton.setVisibility(View.GONE);
				viewHolder.itemView.setClickable(true);
				viewHolder.itemView.setTag(fcid);
				viewHolder.itemView.setOnClickListener(loadTask);
				viewHolder.timeText.setVisibility(View.GONE);
				viewHolder.thumbImage.setVisibility(View.GONE);
				viewHolder.button3.setVisibility(View.GONE);
				viewHolder.button2.setVisibility(View.GONE);
				viewHolder.button1.setVisibility(View.GONE);
                // Event attendee modes get a crown for a manager who is also isMemberOf and a star
                // for other managers. The reject button appears only for members that are not
                // banned when showJoinTime is set, and is hidden again for isMemberOf members.
                if (listMode == 2 || listMode == 3 || listMode == 4 || listMode == 5) {
                    if (isMember && isTutor) {
                        viewHolder.thumbImage.setVisibility(View.VISIBLE);
                        viewHolder.thumbImage.setImageResource(R.drawable.crown_yellow);
                    } else if (isTutor) {
                        viewHolder.thumbImage.setVisibility(View.VISIBLE);
                        viewHolder.thumbImage.setImageResource(R.drawable.star_pink);
                    }
                    if (!isBan && showJoinTime) {
                        viewHolder.timeText.setVisibility(View.GONE);
                        viewHolder.button1.setVisibility(View.VISIBLE);
                        viewHolder.button1.setText("거부");
                        viewHolder.button1.setTextColor(activity.getResources().getColorStateList(R.color.selector_text_white_darkgray));
                        viewHolder.button1.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);
                        // The button tag holds the row position for the shared memberRemoveTask
                        // listener.
                        viewHolder.button1.setTag(Integer.valueOf(position));
                        viewHolder.button1.setOnClickListener(activity.memberRemoveTask);
                        // Right margin of 70dp on the keyword text, applied even when the button
                        // is hidden just below.
                        ViewHelper.setRightMarginDimen(viewHolder.nameText, R.dimen.dp_70);
                        if (isMember) {
                            viewHolder.button1.setVisibility(View.GONE);
                        }
                        // When isMeetingFull, the same button is rewired to memberChangeTask in
                        // place of memberRemoveTask.
                        if (isMeetingFull) {
                            viewHolder.button1.setOnClickListener(activity.memberChangeTask);
                        }
                    }
                } else if (listMode == 1) {
                    // Outside owner view, the group member list only shows the keyword and the
                    // crown or star badge.
                    if (!isOwnerView) {
                        viewHolder.nameText.setVisibility(View.VISIBLE);
                        if (isMember && isTutor) {
                            viewHolder.thumbImage.setVisibility(View.VISIBLE);
                            viewHolder.thumbImage.setImageResource(R.drawable.crown_yellow);
                        } else if (isTutor) {
                            viewHolder.thumbImage.setVisibility(View.VISIBLE);
                            viewHolder.thumbImage.setImageResource(R.drawable.star_pink);
                        }
                    } else {
                        // In owner view the row itself is not clickable; profile taps go through
                        // mainButton instead, tagged with the member id.
                        viewHolder.nameText.setVisibility(View.INVISIBLE);
                        viewHolder.faceItem.headerView.setVisibility(View.GONE);
                        viewHolder.itemView.setClickable(false);
                        viewHolder.mainButton.setVisibility(View.VISIBLE);
                        viewHolder.mainButton.setTag(fcid);
                        viewHolder.mainButton.setOnClickListener(loadTask);
                        if (viewHolder.countText.getVisibility() == View.VISIBLE) {
                            viewHolder.nameText.setVisibility(View.VISIBLE);
                            viewHolder.nameText.setText(member.getJoinDateText().replace(" \u2022 ", ""));
                            viewHolder.countText.setVisibility(View.GONE);
                        }
                        // isMemberOf members get only the crown and no action buttons.
                        if (isMember) {
                            viewHolder.button1.setVisibility(View.GONE);
                            viewHolder.button2.setVisibility(View.GONE);
                            viewHolder.button3.setVisibility(View.GONE);
                            viewHolder.thumbImage.setVisibility(View.VISIBLE);
                            viewHolder.thumbImage.setImageResource(R.drawable.crown_yellow);
                        } else if (!isTutor) {
                            if (isBan) {
                                viewHolder.button1.setVisibility(View.VISIBLE);
                                viewHolder.button1.setText("해제");
                                viewHolder.button1.setTextColor(ColorPalette.colorGray);
                                viewHolder.button1.setBackgroundResource(R.drawable.selector_outline_rounded_btn_darkgray_bold);
                                viewHolder.button1.setTag(Integer.valueOf(position));
                                viewHolder.button1.setOnClickListener(new MemberActionClickListener(this, member, 2));
                            } else {
                                if (isAdmin) {
                                    viewHolder.button3.setVisibility(View.VISIBLE);
                                    viewHolder.button3.setText("모임장양도");
                                    viewHolder.button3.setTextColor(-1);
                                    viewHolder.button3.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                                    viewHolder.button3.setTag(Integer.valueOf(position));
                                    viewHolder.button3.setOnClickListener(new MemberActionClickListener(this, member, 3));
                                }
                                viewHolder.button2.setVisibility(View.VISIBLE);
                                viewHolder.button2.setText("운영진임명");
                                viewHolder.button2.setTextColor(-1);
                                viewHolder.button2.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                                viewHolder.button2.setTag(Integer.valueOf(position));
                                viewHolder.button2.setOnClickListener(new MemberActionClickListener(this, member, 4));
                                viewHolder.button1.setVisibility(View.VISIBLE);
                                viewHolder.button1.setText("강퇴");
                                viewHolder.button1.setTextColor(activity.getResources().getColorStateList(R.color.selector_text_white_darkgray));
                                viewHolder.button1.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);
                                viewHolder.button1.setTag(Integer.valueOf(position));
                                viewHolder.button1.setOnClickListener(new MemberActionClickListener(this, member, 5));
                            }
                        } else {
                            // Managers get the star, 운영진해제 (action 0) and, for an owner viewer,
                            // 모임장양도 with action 1 rather than the 3 used for ordinary members.
                            viewHolder.thumbImage.setVisibility(View.VISIBLE);
                            viewHolder.thumbImage.setImageResource(R.drawable.star_pink);
                            viewHolder.button1.setVisibility(View.GONE);
                            viewHolder.button2.setVisibility(View.VISIBLE);
                            viewHolder.button2.setText("운영진해제");
                            viewHolder.button2.setTextColor(activity.getResources().getColorStateList(R.color.selector_text_blue_white));
                            viewHolder.button2.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                            viewHolder.button2.setTag(Integer.valueOf(position));
                            viewHolder.button2.setOnClickListener(new MemberActionClickListener(this, member, 0));
                            if (isAdmin) {
                                viewHolder.button3.setVisibility(View.VISIBLE);
                                viewHolder.button3.setText("모임장양도");
                                viewHolder.button3.setTextColor(-1);
                                viewHolder.button3.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                                viewHolder.button3.setTag(Integer.valueOf(position));
                                viewHolder.button3.setOnClickListener(new MemberActionClickListener(this, member, 1));
                            }
                        }
                    }
                }			
	}
}
