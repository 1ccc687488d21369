package com.dralevel.somoim.ui;
import android.content.Intent;
import android.view.View;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCNaverInfo;
import com.dralevel.somoim.data.FCRecentVisitor;
import com.dralevel.somoim.database.DBCachedImagesHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/**
 * Group info page shown inside FCEventActivity. It lays the group out as a fixed list of sections
 * whose rows appear or disappear according to membership, role and group type.
 */
public class FCEventGroupInfoFragment extends FCBaseFragment {

	private FCEventActivity mActivity;


	////////////////////////////////////////////////////////////////////////////////////////////////////
	// LAUNCHING ACTIVITIES
	////////////////////////////////////////////////////////////////////////////////////////////////////

	private void callShowBigImageActivity(View v) {
		try {
			FCGroupInfo group = getGroupInfo();
			// A result of 0 or less means no cached image for this group, so the big-image screen
			// is not opened.
			if (DBCachedImagesHelper.isCachedImageIncluded(group.groupId) <= 0) {
				FCLog.eLog("no cachedimage error");
				return;
			}

			Intent i = FCShowBigImageActivity.getCallIntent(getActivity(), 102, group.groupId);
			i.putExtra("group", group);
			mActivity.callActivity(i, mActivity.createActivityOptions(v));
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	private void callEventActivity(FCGroupInfo group, int mode) {
		// This method has no try block, unlike its neighbours, so an exception from building or
		// starting the intent reaches the caller.
		mActivity.callActivity(FCEventActivity.getCallIntent(getActivity(), group, mode));
	}

	private void callNaverMapWebActivity(FCNaverInfo naverInfo) {
		try {
			mActivity.callActivity(FCNaverMapWebActivity.getCallIntent(getActivity(), naverInfo));
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	private void callCreateLessonActivity() {
		try {
			// Non-premium groups get the premium pop-up instead of the create screen. The result
			// of the create screen comes back under request code 22.
			if (!FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
				showPremiumMoimPopUp(true);
			} else {
				Intent i = FCCreateLessonActivity.getCallIntent(getActivity());
				i.putExtra("group", getGroupInfo());
				mActivity.callActivityForResult(i, 22);
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	private void callLessonArticleActivity(FCEventInfo event) {
		try {
			FCNGArticle ngArticle = event.toNGArticle();
			Intent i = FCLessonArticleActivity.getCallIntent(getActivity(), ngArticle, 206);
			i.putExtra("group", getGroupInfo());
			// [강의] - 참석 인원 표시를 위한 요청 이벤트 시간
			i.putExtra("eventDate", event.eventDate);
			i.putExtra("eventTime", event.eventTime);

			// The result comes back under request code 24.
			mActivity.callActivityForResult(i, 24);
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	private void callInvitingActivity() {
		try {
			mActivity.callActivity(FCInvitingActivity.getCallIntent(getActivity(), getGroupInfo(), amIManager(), getMembers()));
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////
	// ADAPTER DEFINITIONS
	////////////////////////////////////////////////////////////////////////////////////////////////////

	private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {

		/**
		 * The view types must stay distinct from each other and from -100, which getItemViewType
		 * returns when it cannot resolve a row.
		 */
		public final static int VIEWTYPE_SURVEY = 1;
		public final static int VIEWTYPE_GROUP_IMAGE = 2;
		public final static int VIEWTYPE_CONVERT_TO_LESSON = 3;
		public final static int VIEWTYPE_GROUP_NAME = 4;
		public final static int VIEWTYPE_SECTION_HEADER_TOGETHER_GROUP = 5;
		public final static int VIEWTYPE_TOGETHER_GROUP = 6;
		public final static int VIEWTYPE_TOGETHER_GROUP_ENABLED = 26;
		public final static int VIEWTYPE_MAKE_TOGETHER_GROUP = 7;
		public final static int VIEWTYPE_EVENT = 8;
		public final static int VIEWTYPE_EVENT_JOINERS_BUTTON = 9;
		public final static int VIEWTYPE_MAKE_EVENT = 28;
		public final static int VIEWTYPE_MEMBER_GRADE_SECTION = 10;
		public final static int VIEWTYPE_MEMBER = 11;
		public final static int VIEWTYPE_KAKAO_LINK = 12;
		public final static int VIEWTYPE_INVITE_ALL = 13;
		public final static int VIEWTYPE_INVITE_MEMBER = 14;
		public final static int VIEWTYPE_BUTTON = 15;
		public final static int VIEWTYPE_DIVIDER = 16;
		public final static int VIEWTYPE_INVITING = 17;
		public final static int VIEWTYPE_SECTION_HEADER_GROUP_MEMBERS = 18;

		/**
		 * These values set the on-screen order, and numberOfSections relies on
		 * SECTION_GROUP_MEMBERS being 13 and SECTION_LEAVE_BUTTON being 20. Keep them contiguous
		 * from 0.
		 */
		public final static int SECTION_GROUP_IMAGE = 0;
		public final static int SECTION_CONVERT_TO_LESSON = 1;
		public final static int SECTION_GROUP_NAME = 2;
		public final static int SECTION_TOGETHER_GROUP = 3;
		public final static int SECTION_TOGETHER_GROUP_ENABLED = 4;
		public final static int SECTION_MAKE_TOGETHER_GROUP = 5;
		public final static int SECTION_MAKE_EVENT = 6;
		public final static int SECTION_EVENTS = 7;
		public final static int SECTION_JOIN_BUTTON = 8;
		public final static int SECTION_DIVIDER = 9;
		public final static int SECTION_EVENT_JOINERS_BUTTON = 10;
		public final static int SECTION_HEADER_GROUP_MEMBERS = 11;
		public final static int SECTION_INVITING = 12;
		public final static int SECTION_GROUP_MEMBERS = 13;
		public final static int SECTION_INVITE_KAKAO_LINK = 14;
		public final static int SECTION_WEB_LINK = 15;
		public final static int SECTION_INVITE_OTHER_GROUP = 16;
		public final static int SECTION_INVITE_ALL = 17;
		public final static int SECTION_INVITE_MEMBERS = 18;
		public final static int SECTION_INVITE_BUTTON = 19;
		public final static int SECTION_LEAVE_BUTTON = 20;

		// data
		private boolean aIsManageMembersMode;
		private int aMemberListStatus;
		private boolean aAmIGroupMember;
		private boolean aAmIAdmin;
		private boolean aAmIAdminOrManager;
		private boolean aIsPremiumMoim;
		private int aGroupImageTime;
		private boolean aWillIJoinOffMoim;
		private boolean aWillIJoinOffMoim2;
		private boolean aWillIJoinOffMoim3;
		private boolean aIsNewTodayEventGroup;
		private boolean aIsLesson;
		private int aTogetherGroupsCount;
		private int aTogetherGroupsEnabledCount;
		private int aMakeEventButtonVisibleCount;
		private int aEventsCount;
		private int aMembersCount;
		private int aPureMembersCount;
		private int aOffMoimMembersCount;
		private int aOffMoimMembersCount2;
		private int aOffMoimMembersCount3;
		private int aInviteMembersCount;
		private boolean aIsShowInviting;
		private boolean aIsShowMakeTogetherGroupButton;
		private boolean aIsNewWebLink;
		private boolean aIsShowWebLink;
		private boolean aIsShowConvertToLesson;

		@Override
		public void initData() {
			// Every flag is cached here and read by the section methods, so initData has to run
			// before the counts change. An exception partway leaves the fields after it at their
			// previous values, which are false or 0 on the first run.
			try {
				FCGroupInfo group = getGroupInfo();
				aIsManageMembersMode = isManageMembersMode();
				aMemberListStatus = getMemberListStatus();
				aAmIGroupMember = amIGroupMember();
				aAmIAdminOrManager = amIAdminOrManager();
				aIsPremiumMoim = FCGroupInfoHelper.isPremiumMoim(group);
				aGroupImageTime = group.imageTime;
				aAmIAdmin = FCGroupInfoHelper.amIAdmin(group);
				aWillIJoinOffMoim = willIJoinOffMoim();
				aWillIJoinOffMoim2 = willIJoinOffMoim2();
				aWillIJoinOffMoim3 = willIJoinOffMoim3();
				aIsNewTodayEventGroup = FCGroupInfoHelper.isNewTodayEventGroupNotPremium(group);
				aIsLesson = group.isLesson();
				// The events are sorted before they are counted and before any event row reads
				// them.
				group.sortEvent();		// 이벤트 정렬
				////////////////////////////////////////////////////////////////
				// 이벤트
				int eventsCount = (group.getEvents() != null ? group.getEvents().size() : 0);
				aEventsCount = eventsCount;

				// 모임 정모 만들기 버튼
				aMakeEventButtonVisibleCount =
					((eventsCount == 0 || (aAmIAdminOrManager && eventsCount < 3)) ? 1 : 0);

				////////////////////////////////////////////////////////////////
				// 멤버 초대하기
				aIsShowInviting = false;
				aInviteMembersCount = 0;
				// Only a non-premium group viewed by an admin or manager gets invite candidates.
				// Otherwise the count stays 0, which also hides SECTION_INVITE_ALL,
				// SECTION_INVITE_MEMBERS and SECTION_INVITE_BUTTON.
				if (!aIsPremiumMoim && aAmIAdminOrManager) {
					// 프리미엄모임이 아니고 관리자 모드인 경우,
					// 초대할 멤버 수를 구함
					ArrayList<FCRecentVisitor> inviteMembers = getInviteMembers();
					aInviteMembersCount = (inviteMembers != null ? inviteMembers.size() : 0);
				}

				////////////////////////////////////////////////////////////////
				// 멤버
				ArrayList<FCGroupMember> members = getMembers();
				ArrayList<FCGroupMember> displayMembers = getDisplayMembers();
				ArrayList<FCGroupMember> offMoimMembers = getOffMoimMembers();
				ArrayList<FCGroupMember> offMoimMembers2 = getOffMoimMembers2();
				ArrayList<FCGroupMember> offMoimMembers3 = getOffMoimMembers3();
				aMembersCount = (members != null ? members.size() : 0);
				aPureMembersCount = (displayMembers != null ? displayMembers.size() : 0);
				aOffMoimMembersCount = (offMoimMembers != null ? offMoimMembers.size() : 0);
				aOffMoimMembersCount2 = (offMoimMembers2 != null ? offMoimMembers2.size() : 0);
				aOffMoimMembersCount3 = (offMoimMembers3 != null ? offMoimMembers3.size() : 0);

				////////////////////////////////////////////////////////////////
				// 같이 하는 모임
				ArrayList<?> togetherGroups = getTogetherGroups();
				aTogetherGroupsCount = (togetherGroups != null ? togetherGroups.size() : 0);

				////////////////////////////////////////////////////////////////
				// 같이 하는 모임 opened group
				boolean isShowTogetherGroupsEnabled = (aAmIAdminOrManager && !aIsManageMembersMode);
				// Enabled together-groups are fetched only for admins or managers outside
				// manage-members mode; everyone else gets 0 rows.
				if (isShowTogetherGroupsEnabled) {
					ArrayList<FCGroupInfo> groupsEnabled = getTogetherGroupsEnabled();
					aTogetherGroupsEnabledCount = (groupsEnabled != null ? groupsEnabled.size() : 0);
				} else {
					aTogetherGroupsEnabledCount = 0;
				}

				////////////////////////////////////////////////////////////////
				// 같이 하는 모임 만들기
				// 프리미엄모임 && 관리자모드 && 그룹멤버 30명 이상인 경우, 같이 하는 모임 만들기 버튼 표시
				aIsShowMakeTogetherGroupButton =
					(aIsPremiumMoim && aAmIAdminOrManager && group.groupMemberCount >= 30);

				////////////////////////////////////////////////////////////////
				// 웹링크
				aIsNewWebLink = FCLocalDataHelper.getBoolean("isNewWebLinkDB", false);
				// The web link row needs both membership and a premium group.
				aIsShowWebLink = (aAmIGroupMember && aIsPremiumMoim);

				////////////////////////////////////////////////////////////////
				// [강의] 이 모임을 강의 형태의 모임으로 전환할 수 있는 화면 표시 여부
				// 모임장이고 관심사 모임이며 EpC 모임인 경우 표시
				aIsShowConvertToLesson = (aAmIAdmin && group.isInterest() && group.isEpC());

				////////////////////////////////////////////////////////////////
				// 강의 형태의 모임
				if (aIsLesson) {
					////////////////////////////////////////////////////////////////
					// [강의] - 같이 하는 모임 감춤
					aTogetherGroupsEnabledCount = 0;

					////////////////////////////////////////////////////////////////
					// [강의] - 같이 하는 모임 만들기 버튼 감춤
					aIsShowMakeTogetherGroupButton = false;
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}

		@Override
		public int numberOfSections() {
			// The section numbers double as a cut-off: 14 keeps sections 0 to 13 (up to
			// SECTION_GROUP_MEMBERS) and 21 keeps all of them up to SECTION_LEAVE_BUTTON.
			// Non-members and member lists 2 to 4 therefore never reach the Kakao link, web link,
			// invite or leave sections. Renumbering or inserting a section moves this boundary.
			if (aMemberListStatus == 2
				|| aMemberListStatus == 3
				|| aMemberListStatus == 4
				|| !aAmIGroupMember) {
				return 14;
			}
			return 21;
		}

		@Override
		public int numberOfRowsInSection(int section) {
			switch (section) {
				case SECTION_GROUP_IMAGE:
					////////////////////////////////////////////////////////////////
					// SECTION_GROUP_IMAGE
					// 그룹 이미지 섹션
					////////////////////////////////////////////////////////////////
					if (aIsNewTodayEventGroup) return 1;
					if (aGroupImageTime > 0) return 1;
					if (aAmIAdminOrManager) return 1;
					return 0;

				case SECTION_CONVERT_TO_LESSON:
					////////////////////////////////////////////////////////////////
					// SECTION_CONVERT_TO_LESSON
					// [강의] - 이 모임을 강의 형태의 모임으로 전환할 수 있는 화면 표시 여부
					return (aIsShowConvertToLesson ? 1 : 0);

				case SECTION_GROUP_NAME:
					////////////////////////////////////////////////////////////////
					// SECTION_GROUP_NAME
					// 그룹 이름 섹션
					////////////////////////////////////////////////////////////////
					return 1;

				case SECTION_TOGETHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_TOGETHER_GROUP
					// 같이 하는 모임 섹션
					////////////////////////////////////////////////////////////////
					return aTogetherGroupsCount;

				case SECTION_TOGETHER_GROUP_ENABLED:
					////////////////////////////////////////////////////////////////
					// SECTION_TOGETHER_GROUP_ENABLED
					// 같이 하는 모임 opened group
					////////////////////////////////////////////////////////////////
					return aTogetherGroupsEnabledCount;

				case SECTION_MAKE_TOGETHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_MAKE_TOGETHER_GROUP
					// 같이 하는 모임 만들기 버튼 섹션
					////////////////////////////////////////////////////////////////
					return (aIsShowMakeTogetherGroupButton ? 1 : 0);

				case SECTION_MAKE_EVENT:
					////////////////////////////////////////////////////////////////
					// SECTION_MAKE_EVENT
					// 모임 정모 모여요 버튼 섹션
					////////////////////////////////////////////////////////////////
					return aMakeEventButtonVisibleCount;

				case SECTION_EVENTS:
					////////////////////////////////////////////////////////////////
					// SECTION_EVENTS
					// 이벤트 섹션
					////////////////////////////////////////////////////////////////
					return aEventsCount;

				case SECTION_JOIN_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_JOIN_BUTTON
					// 모임 참여하기 섹션
					////////////////////////////////////////////////////////////////
					return (!aAmIGroupMember ? 1 : 0);

				case SECTION_DIVIDER:
					////////////////////////////////////////////////////////////////
					// SECTION_DIVIDER
					// 구분선 섹션
					////////////////////////////////////////////////////////////////
					return 1;

				case SECTION_EVENT_JOINERS_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_EVENT_JOINERS_BUTTON
					// 참석 멤버 보기 섹션
					////////////////////////////////////////////////////////////////
					if (aAmIGroupMember) {
						// Members see this once at least one event exists. Non-members see it only
						// if they will join any of the three off-moims.
						return (aEventsCount > 0 ? 1 : 0);
					} else {
						return (aWillIJoinOffMoim || aWillIJoinOffMoim2 || aWillIJoinOffMoim3 ? 1 : 0);
					}

				case SECTION_HEADER_GROUP_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_HEADER_GROUP_MEMBERS
					// 가입한 멤버 헤더 섹션
					////////////////////////////////////////////////////////////////
					return 1;

				case SECTION_INVITING:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITING
					// 멤버 초대하기 섹션
					////////////////////////////////////////////////////////////////
					return (aIsShowInviting ? 1 : 0);

				case SECTION_GROUP_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_GROUP_MEMBERS
					// 그룹 멤버 섹션
					////////////////////////////////////////////////////////////////
					if (aIsManageMembersMode) {
						return aMembersCount;
					} else {
						if (aMemberListStatus == 1) {
							return aPureMembersCount;
						} else if (aMemberListStatus == 2) {
							return aOffMoimMembersCount;
						} else if (aMemberListStatus == 3) {
							return aOffMoimMembersCount2;
						} else if (aMemberListStatus == 4) {
							return aOffMoimMembersCount3;
						}
						// An aMemberListStatus outside 1 to 4 outside manage mode leaves the
						// switch here and falls through to the final return 0, so the section is
						// empty.
						break;
					}

				case SECTION_INVITE_KAKAO_LINK:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_KAKAO_LINK
					// 카카오 링크로 멤버 초대하기 섹션
					////////////////////////////////////////////////////////////////
					return (aAmIGroupMember ? 1 : 0);

				case SECTION_WEB_LINK:
					////////////////////////////////////////////////////////////////
					// SECTION_WEB_LINK
					// 웹링크 버튼
					////////////////////////////////////////////////////////////////
					return (aIsShowWebLink ? 1 : 0);

				case SECTION_INVITE_OTHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_OTHER_GROUP
					// 다른 커뮤니티에서 멤버 초대하기 섹션
					////////////////////////////////////////////////////////////////
					if (aIsLesson) return 0;				// [강의]-다른 모임에서 멤버 초대 불가 처리
					if (aIsNewTodayEventGroup) return 0;	// [정모]-다른 모임에서 멤버 초대 불가 처리
					if (aAmIAdmin) return 1;
					return 0;

				case SECTION_INVITE_ALL:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_ALL
					// 체크한 멤버 전체 선택 섹션
					////////////////////////////////////////////////////////////////
					return (aInviteMembersCount > 0 ? 1 : 0);

				case SECTION_INVITE_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_MEMBERS
					// 최근 활동 멤버 초대 섹션
					////////////////////////////////////////////////////////////////
					return aInviteMembersCount;

				case SECTION_INVITE_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_BUTTON
					// 체크한 멤버 초대하기
					////////////////////////////////////////////////////////////////
					return (aInviteMembersCount > 0 ? 1 : 0);

				case SECTION_LEAVE_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_LEAVE_BUTTON
					// 모임 탈퇴하기 섹션
					////////////////////////////////////////////////////////////////
					if (aMemberListStatus == 2
						|| aMemberListStatus == 3
						|| aMemberListStatus == 4) {
						return 0;
					}
					return (aAmIGroupMember ? 1 : 0);
			}
			return 0;
		}

		@Override
		public String titleForHeaderInSection(int section) {
			FCGroupInfo group = getGroupInfo();
			switch (section) {
				case SECTION_TOGETHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_TOGETHER_GROUP
					// 같이 하는 모임 섹션
					////////////////////////////////////////////////////////////////
					return "함께하는 모임";

				case SECTION_TOGETHER_GROUP_ENABLED:
					////////////////////////////////////////////////////////////////
					// SECTION_TOGETHER_GROUP_ENABLED
					// 같이 하는 모임 opened group
					////////////////////////////////////////////////////////////////
					return "아래 모임과 합력해보세요.";

				case SECTION_MAKE_TOGETHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_MAKE_TOGETHER_GROUP
					// 같이 하는 모임 만들기 버튼 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_MAKE_EVENT:
					////////////////////////////////////////////////////////////////
					// SECTION_MAKE_EVENT
					// 모임 정모 모여요 버튼 섹션
					////////////////////////////////////////////////////////////////
					if (aMakeEventButtonVisibleCount > 0) {
						return (!aIsLesson ? "모임 정모" : "클래스/액티비티/살롱");
					}
					return null;

				case SECTION_EVENTS:
					////////////////////////////////////////////////////////////////
					// SECTION_EVENTS
					// 이벤트 섹션
					////////////////////////////////////////////////////////////////
					if (aMakeEventButtonVisibleCount == 0) {
						return (!aIsLesson ? "모임 정모" : "클래스/액티비티/살롱");
					}
					return null;

				case SECTION_JOIN_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_JOIN_BUTTON
					// 모임 참여하기 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_DIVIDER:
					////////////////////////////////////////////////////////////////
					// SECTION_DIVIDER
					// 구분선 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_EVENT_JOINERS_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_EVENT_JOINERS_BUTTON
					// 참석 멤버 보기 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_HEADER_GROUP_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_HEADER_GROUP_MEMBERS
					// 가입한 멤버
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_INVITING:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITING
					// 멤버 초대하기 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_INVITE_KAKAO_LINK:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_KAKAO_LINK
					// 카카오 링크로 멤버 초대하기 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_WEB_LINK:
					////////////////////////////////////////////////////////////////
					// SECTION_WEB_LINK
					// 웹링크 버튼
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_INVITE_OTHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_OTHER_GROUP
					// 다른 커뮤니티에서 멤버 초대하기 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_INVITE_ALL:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_ALL
					// 체크한 멤버 전체 선택 섹션
					////////////////////////////////////////////////////////////////
					if (aInviteMembersCount > 0) {
						// Location names are appended in parentheses only when non-empty. For
						// example, names "X,Y" give "멤버 초대하기(X,Y)", and an empty result gives just
						// "멤버 초대하기".
						if (FCGroupInfoHelper.hasLocation2(group)) {
							String loc2Names = FCLocation2.getLocation2Names(group.local1Id, group.local2Id, ",");
							return "멤버 초대하기"
								+ (loc2Names != null && loc2Names.length() > 0
									? "(" + loc2Names + ")" : "");
						} else {
							return "멤버 초대하기";
						}
					}
					return null;

				case SECTION_INVITE_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_MEMBERS
					// 최근 활동 멤버 초대 섹션
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_INVITE_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_BUTTON
					// 체크한 멤버 초대하기
					////////////////////////////////////////////////////////////////
					return null;

				case SECTION_LEAVE_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_LEAVE_BUTTON
					// 모임 탈퇴하기 섹션
					////////////////////////////////////////////////////////////////
					return null;
			}
			return null;
		}

		@Override
		public int getItemViewType(int section, int row) {
			switch (section) {
				case SECTION_GROUP_IMAGE:
					////////////////////////////////////////////////////////////////
					// SECTION_GROUP_IMAGE
					// 그룹 이미지 섹션
					if (aIsNewTodayEventGroup) return VIEWTYPE_SURVEY;
					return VIEWTYPE_GROUP_IMAGE;

				case SECTION_CONVERT_TO_LESSON:
					////////////////////////////////////////////////////////////////
					// SECTION_CONVERT_TO_LESSON
					// [강의] - 이 모임을 강의 형태의 모임으로 전환할 수 있는 화면 표시 여부
					return VIEWTYPE_CONVERT_TO_LESSON;

				case SECTION_GROUP_NAME:
					////////////////////////////////////////////////////////////////
					// SECTION_GROUP_NAME
					// 그룹 이름 섹션
					return VIEWTYPE_GROUP_NAME;

				case SECTION_TOGETHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_TOGETHER_GROUP
					// 같이 하는 모임 섹션
					if (!aIsManageMembersMode || !aAmIAdmin) {
						return VIEWTYPE_TOGETHER_GROUP;
					} else {
						return VIEWTYPE_TOGETHER_GROUP_ENABLED;
					}

				case SECTION_TOGETHER_GROUP_ENABLED:
					////////////////////////////////////////////////////////////////
					// SECTION_TOGETHER_GROUP_ENABLED
					// 같이 하는 모임 opened group
					return VIEWTYPE_TOGETHER_GROUP_ENABLED;

				case SECTION_MAKE_TOGETHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_MAKE_TOGETHER_GROUP
					// 같이 하는 모임 만들기 버튼 섹션
					return VIEWTYPE_MAKE_TOGETHER_GROUP;

				case SECTION_MAKE_EVENT:
					////////////////////////////////////////////////////////////////
					// SECTION_MAKE_EVENT
					// 모임 정모 모여요 버튼 섹션
					return VIEWTYPE_MAKE_EVENT;

				case SECTION_EVENTS:
					////////////////////////////////////////////////////////////////
					// SECTION_EVENTS
					// 이벤트 섹션
					return VIEWTYPE_EVENT;

				case SECTION_JOIN_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_JOIN_BUTTON
					// 모임 참여하기 섹션
					return VIEWTYPE_BUTTON;

				case SECTION_DIVIDER:
					////////////////////////////////////////////////////////////////
					// SECTION_DIVIDER
					// 구분선 섹션
					return VIEWTYPE_DIVIDER;

				case SECTION_EVENT_JOINERS_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_EVENT_JOINERS_BUTTON
					// 참석 멤버 보기 섹션
					return VIEWTYPE_EVENT_JOINERS_BUTTON;

				case SECTION_HEADER_GROUP_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_HEADER_GROUP_MEMBERS
					// 가입한 멤버
					return VIEWTYPE_SECTION_HEADER_GROUP_MEMBERS;

				case SECTION_INVITING:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITING
					// 멤버 초대하기 섹션
					return VIEWTYPE_INVITING;

				case SECTION_GROUP_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_GROUP_MEMBERS
					// 그룹 멤버 섹션
					////////////////////////////////////////////////////////////////
					ArrayList<FCGroupMember> groupMembers = null;
					// The list choice must match numberOfRowsInSection for SECTION_GROUP_MEMBERS,
					// or row indexes point into a different list than the row count came from.
					if (aIsManageMembersMode) {
						groupMembers = getMembers();
					} else if (aMemberListStatus == 1) {
						groupMembers = getDisplayMembers();
					} else if (aMemberListStatus == 2) {
						groupMembers = getOffMoimMembers();
					} else if (aMemberListStatus == 3) {
						groupMembers = getOffMoimMembers2();
					} else if (aMemberListStatus == 4) {
						groupMembers = getOffMoimMembers3();
					}

					FCGroupMember gm = null;
					// A row beyond the list, or a failed clone, leaves gm null and yields -100,
					// the same value returned for an unknown section.
					if (groupMembers != null && groupMembers.size() > row) {
						try {
							gm = groupMembers.get(row).clone();
						} catch (Exception e) {
							FCLog.exLog(e);
						}
					}
					if (gm == null) {
						FCLog.eLog("gm is null error #"+row);
						return -100;
					}
					// Grade headings are stored in the member list itself as entries whose
					// memberId is "GRADE_NAME", so one section mixes heading rows and member rows.
					if (gm.memberId.equals("GRADE_NAME")) {
						return VIEWTYPE_MEMBER_GRADE_SECTION;
					} else {
						return VIEWTYPE_MEMBER;
					}

				case SECTION_INVITE_KAKAO_LINK:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_KAKAO_LINK
					// 카카오 링크로 멤버 초대하기 섹션
					return VIEWTYPE_KAKAO_LINK;

				case SECTION_WEB_LINK:
					////////////////////////////////////////////////////////////////
					// SECTION_WEB_LINK
					// 웹링크 버튼
					return VIEWTYPE_KAKAO_LINK;

				case SECTION_INVITE_OTHER_GROUP:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_OTHER_GROUP
					// 다른 커뮤니티에서 멤버 초대하기 섹션
					return VIEWTYPE_KAKAO_LINK;

				case SECTION_INVITE_ALL:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_ALL
					// 체크한 멤버 전체 선택 섹션
					return VIEWTYPE_INVITE_ALL;

				case SECTION_INVITE_MEMBERS:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_MEMBERS
					// 최근 활동 멤버 초대 섹션
					return VIEWTYPE_INVITE_MEMBER;

				case SECTION_INVITE_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_INVITE_BUTTON
					// 체크한 멤버 초대하기
					return VIEWTYPE_BUTTON;

				case SECTION_LEAVE_BUTTON:
					////////////////////////////////////////////////////////////////
					// SECTION_LEAVE_BUTTON
					// 모임 탈퇴하기 섹션
					return VIEWTYPE_BUTTON;
			}
			return -100;
		}

		////////////////////////////////////////////////////////////////////////////////////////////////////
		// LISTENERS
		////////////////////////////////////////////////////////////////////////////////////////////////////

		// 모임 참석하는 사람 더보기 버튼 클릭 리스너
		private final View.OnClickListener mEventJoinersButtonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The event position is read from the view id, not its tag, so the binder must
					// set the button's id to the event's position. A missing event throws inside
					// the try and is only logged.
					int position = v.getId();
					FCEventInfo event = getGroupInfo().getEventForPosition(position);
					touchEventJoinersButton(event.eventDate, event.eventTime);
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		};

		// 멤버 초대하기 체크 버튼 클릭 리스너
		private final View.OnClickListener mInviteCheckButtonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The tag must hold an Integer index into getInviteMembers(). An index outside
					// the list is ignored, and the flag is toggled on the stored visitor itself,
					// so the checked state survives rebinding.
					int position = (Integer)v.getTag();
					ArrayList<FCRecentVisitor> inviteMembers = getInviteMembers();
					if (inviteMembers != null && inviteMembers.size() > position) {
						FCRecentVisitor rv = inviteMembers.get(position);
						rv.isChecked = !rv.isChecked;	// toggle

						// change button state
						v.setSelected(rv.isChecked);
					}
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		};
	}




}
