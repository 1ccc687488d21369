package com.dralevel.somoim.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCGroupInfoSubHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.list.FCBasicItem;
import com.dralevel.somoim.list.FCEmptyItem;
import com.dralevel.somoim.list.FCMoreButtonItem;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersAdapter;

/**
 * Popup for one today event that lists joiners and comments in recycled rows, using the holder
 * classes below.
 */
public class FCTodayEventPopupView {

	// 기본 정보
	private int mFromType;
	private LayoutInflater mInflater;

	// 정보
	private boolean isManageTodayEventJoinersMode = false;
	private boolean isDisplayLastReadCmtNum;
	/**
	 * lastReadCmtNum records progress as rows bind, while lastReadCmtNum2 decides which row shows
	 * the read-up-to-here notice.
	 */
	private int lastReadCmtNum;
	private int lastReadCmtNum2;

	// 컴포넌트
	private TextView numberTextView;

	// 더보기
	private boolean showMoreCommentsButton = false;
	/**
	 * Position of the last comment row that already started a load-more task, or -1 before any.
	 * Rebinding the same last row happens whenever the list redraws, and this keeps those rebinds
	 * from starting the fetch again.
	 */
	private volatile int   latestGetMoreMessagesPosition  = -1; // 더보기에서 메시지를 가져오는 중인지, 중지했는지 정보

	// 리스너
	private final View.OnClickListener mRetryButtonClickListener;
	private final View.OnClickListener mChatProfileMenuClickListener;
	private final View.OnClickListener mRecvMsgItemClickListener;
	private final View.OnClickListener mGiveMsgItemClickListener;
	private final View.OnClickListener mGiveSettingButtonClickListener;
	private final View.OnClickListener mFaceImageClickListener;

	private static class TodayEventTabItem {
		View tabView1;
		View tabView2;
		TextView tabTextView1;
		TextView tabTextView2;
		TextView numberTextView;
		ImageView tabBadgeImageView1;
		ImageView tabBadgeImageView2;
	}

	private static class TodayEventTopItem {
		View groupNameView;
		TextView nameTextView;

		TextView timeTextView;
		TextView locationTextView;
		TextView premiumTextView;
		ImageView premiumImageView;
		View premiumView;
		View publicView;
		Button publicButton;
		TextView expenseTextView;
		TextView minTextView;
		ImageView interestImageView;

		View joinView;
		TextView joinAlertTextView;
		Button joinButton;

		View arrowImageView;
		FCView pushButton;
		TextView premiumGroupNameTextView;
		ImageView joinImageView;
	}

	private static class TodayEventMemberItem {
		ImageView faceImageView;
		ImageView frameImageView;
		FCView localView;
		ImageView sponsorImageView;
		TextView nameTextView;
		TextView hostTextView;
		TextView keywordTextView;
		TextView isNewMemberTextView;
		TextView chiefTextView;
		View memberView;
		Button banButton;
	}

	/**
	 * Shared by both comment layouts. The layout for others' comments never fills retryButton or
	 * settingButton, so those stay null there.
	 */
	private static class MsgItem {
		ImageView faceImageView;

		View contentView;
		TextView contentTextView;
		ImageView stickerImageView;
		TextView numberTextView;
		TextView nameTextView;
		TextView hostTextView;
		TextView timeTextView;
		Button retryButton;
		View settingButton;

		View noticeView;
		TextView noticeTextView;
	}

	public interface PopupListener {
		public void callProfileView(String fcid, FCGroupInfo groupInfo);
		public void callMyImageView();
		public void callModifyTodayEventView(FCTodayEventInfo todayEvent);
		public void callEventActivity(FCTodayEventInfo todayEvent);
		public void callStoreTodayEventActivity(FCTodayEventInfo todayEvent, int endTime);
		public void callBanReportView();
		public void onDeleteTodayEvent(FCTodayEventInfo todayEvent);
		public void onJoinTodayEvent(FCTodayEventInfo todayEvent);
		public void onRefreshTodayEvent(FCTodayEventInfo todayEvent);
	}
	/**
	 * The adapter holds no data of its own beyond the comment count. It asks the outer class for
	 * joiners, group info, roles and membership on every bind.
	 */
	private class FCJoinerAdapter extends BaseAdapter implements StickyListHeadersAdapter {

		// 댓글 개수
		private int aCommentsCount;

		public long getItemId(int position) {
			return position;
		}

		public int numberOfSections() {
			return 5;
		}

		public Object getItem(int index) {
			// Always null. Rows read their data through position-based lookups such as
			// getTodayEventJoiner.
			return null;
		}

		public long getHeaderId(int position) {
			// Row 0 gets header id -1 and every other row shares id 1, so all rows after the first
			// sit under one sticky header.
			if (position == 0) {
				return -1;
			}
			return 1;
		}

		public String titleForHeaderInSection(int section) {
			return null;
		}

		private View getTodayEventMemberItem(int position, View convertView, ViewGroup parent) {
			try {
				TodayEventMemberItem viewHolder;
				// The holder is stored under the layout id because the list mixes several row
				// layouts. A recycled view from another layout has no tag under this key, so it is
				// inflated anew instead of being cast to the wrong holder.
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_member) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_member, parent, false);
					viewHolder = new TodayEventMemberItem();
					viewHolder.faceImageView = (ImageView) convertView.findViewById(R.id.face_image);
					viewHolder.frameImageView = (ImageView) convertView.findViewById(R.id.frame_image);
					viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
					viewHolder.keywordTextView = (TextView) convertView.findViewById(R.id.keyword_text);
					viewHolder.chiefTextView = (TextView) convertView.findViewById(R.id.chief_text);
					viewHolder.isNewMemberTextView = (TextView) convertView.findViewById(R.id.isnewmember_text);
					viewHolder.banButton = (Button) convertView.findViewById(R.id.ban_button);
					FCView.removeElevation(viewHolder.banButton);
					convertView.setTag(R.layout.item_todayevent_popup_member, viewHolder);
				} else {
					viewHolder = (TodayEventMemberItem) convertView.getTag(R.layout.item_todayevent_popup_member);
				}

				FCTodayJoinEvent joiner = getTodayEventJoiner(position);
				// A joiner without memberId yields an empty placeholder. Without this check,
				// fcid.equals below would throw.
				if (joiner == null || joiner.memberId == null) {
					FCLog.eLog("#"+position+" : error");
					return FCEmptyItem.getView();
				}

				FCGroupInfo groupInfo = getGroupInfo();
				FCMyInfo myInfo = FCMyInfo.myInfo();
				String myFCId = myInfo.fcid;
				String fcid = joiner.memberId;
				String name = joiner.memberName;
				String keyword = joiner.memberKeyword;
				boolean isMe = fcid.equals(myFCId);
				boolean isHost = isTodayEventHost(fcid);

				// 이미지
				if (isMe) {
					String nickname = myInfo.nickname;
					keyword = myInfo.keyword;
					// The own row uses the locally held image, nickname and keyword rather than
					// the joiner record or a network fetch.
					viewHolder.faceImageView.setImageDrawable(FCApp.myImage());
					viewHolder.nameTextView.setText(nickname + (isHost ? "(벙주)" : ""));
					viewHolder.keywordTextView.setVisibility(View.VISIBLE);
					viewHolder.keywordTextView.setText(keyword);
					viewHolder.frameImageView.setBackgroundResource(R.drawable.frame);
					convertView.setBackgroundResource(R.drawable.bg_white_micro9);
					convertView.setOnClickListener(null);
				} else {
					FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(fcid);
					params.noImageTime = true;
					params.isDeleted = !amIGroupMember();
					// The image is cleared before the async load so a recycled view does not show
					// the previous row's face while the new one loads.
					viewHolder.faceImageView.setImageBitmap(null);
					FCVolley.getInstance().getImageLoader().get(params, viewHolder.faceImageView);
					viewHolder.nameTextView.setText(name + (isHost ? "(벙주)" : ""));
					viewHolder.keywordTextView.setVisibility(View.VISIBLE);
					viewHolder.keywordTextView.setText(keyword);
					viewHolder.frameImageView.setBackgroundResource(R.drawable.selector_face_frame);
					convertView.setBackgroundResource(R.drawable.selector_listitem_color2);
					// The plain tag carries the fcid for the click listener. The holder sits under
					// the keyed tag, so neither overwrites the other.
					convertView.setTag(fcid);
					convertView.setOnClickListener(mFaceImageClickListener);
				}
				// This must run after the isMe branch. For a viewer who has not joined, it
				// overrides the styling set above on every row, including their own: keywords are
				// hidden and clicks are removed.
				if (amIJoinTodayEvent()==false) {
					viewHolder.keywordTextView.setVisibility(View.GONE);
					viewHolder.frameImageView.setBackgroundResource(R.drawable.frame);
					convertView.setBackgroundResource(R.drawable.bg_white_micro9);
					convertView.setOnClickListener(null);
				}

				// 방장/운영진
				{
					// Visibility is reset before each check because recycled rows keep the state
					// of the row they last showed.
					viewHolder.chiefTextView.setVisibility(View.GONE);
					if ( FCGroupInfoHelper.isAdmin(groupInfo, fcid) ) {
						viewHolder.chiefTextView.setVisibility(View.VISIBLE);
						viewHolder.chiefTextView.setText(groupInfo.getAdminText());
					} else if ( isManager(fcid) ) {
						viewHolder.chiefTextView.setVisibility(View.VISIBLE);
						viewHolder.chiefTextView.setText("운영진");
					}
				}

				// 신규
				{
					viewHolder.isNewMemberTextView.setVisibility(View.GONE);
					// The new-member label is shown only when mFromType is 2 and the joiner's flag
					// is Y.
					if ( (mFromType==2) && FCBaseData.isY(joiner.isNewMember) ) {
						viewHolder.isNewMemberTextView.setText("신규");
						viewHolder.isNewMemberTextView.setVisibility(View.VISIBLE);
					}
				}

				// 강퇴 버튼
				viewHolder.banButton.setVisibility(View.GONE);
				// Manage mode hides roles and keywords. The ban button appears only on rows that
				// are neither the viewer nor the host. INVISIBLE keeps the keyword's space in the
				// layout.
				if (isManageTodayEventJoinersMode) {
					viewHolder.chiefTextView.setVisibility(View.GONE);
					viewHolder.keywordTextView.setVisibility(View.INVISIBLE);
					if (!isMe && !isHost) {
						viewHolder.banButton.setVisibility(View.VISIBLE);
						viewHolder.banButton.setText("강퇴");
						// The row position travels in the tag and is read back as an Integer on
						// click.
						viewHolder.banButton.setTag(position);
						viewHolder.banButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								int position = (Integer) v.getTag();
								touchBanInTodayEventButton(position);
							}
						});
					}
				}

				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		private View getTodayEventInviteItem(View convertView, ViewGroup parent) {
			try {
				FCBasicItem viewHolder;
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_invite) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_invite, parent, false);
					viewHolder = new FCBasicItem();
					viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
					viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(R.layout.item_todayevent_popup_invite, viewHolder);
				} else {
					viewHolder = (FCBasicItem) convertView.getTag(R.layout.item_todayevent_popup_invite);
				}
				viewHolder.imageView.setImageResource(R.drawable.ic_kakao);
				viewHolder.imageView.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
				viewHolder.textView.setText("카톡으로 번개 초대하기");
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTodayEventKakaoLink();
					}
				});
				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		private View getMsgMeItem(final FCTodayComment todayComment, final int position, View convertView, ViewGroup parent) {
			try {
				MsgItem viewHolder;
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_msg_me) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_msg_me, parent, false);
					viewHolder = new MsgItem();
					viewHolder.faceImageView = (ImageView) convertView.findViewById(R.id.face_image);
					viewHolder.contentView = convertView.findViewById(R.id.content_layout);
					viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content_text);
					viewHolder.stickerImageView = (ImageView) convertView.findViewById(R.id.sticker_image);
					viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.number_text);
					viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
					viewHolder.hostTextView = (TextView) convertView.findViewById(R.id.host_text);
					viewHolder.timeTextView= (TextView) convertView.findViewById(R.id.time_text);
					viewHolder.retryButton= (Button) convertView.findViewById(R.id.retry_button);
					viewHolder.settingButton = convertView.findViewById(R.id.setting_button);
					viewHolder.noticeView = convertView.findViewById(R.id.notice_layout);
					viewHolder.noticeTextView = (TextView) convertView.findViewById(R.id.notice_text);
					convertView.setTag(R.layout.item_todayevent_popup_msg_me, viewHolder);
				} else {
					viewHolder = (MsgItem) convertView.getTag(R.layout.item_todayevent_popup_msg_me);
				}

				FCMyInfo myInfo = FCMyInfo.myInfo();
				String fcid = myInfo.fcid;
				int number = todayComment.number;
				boolean isHost = isTodayEventHost(fcid);

				// 번호
				viewHolder.numberTextView.setText(""+number);

				// 사람 정보
				viewHolder.faceImageView.setImageDrawable(FCApp.myImage());
				viewHolder.nameTextView.setText(myInfo.nickname + (isHost ? "(벙주)" : ""));
				viewHolder.timeTextView.setVisibility(View.VISIBLE);
				viewHolder.timeTextView.setText(todayComment.getTimeString());

				// 이모티콘 보기
				boolean existEmo = todayComment.hasEmoticon();
				if ( existEmo ) {
					viewHolder.stickerImageView.setVisibility(View.VISIBLE);
					try {
						FCImageFetcherParams params = FCImageFetcherParams.getEmoticonParams(); 
						params.imageName = todayComment.emoticonId;
						params.imageTime = 1;
						viewHolder.stickerImageView.setImageBitmap(null);
						FCVolley.getInstance().getImageLoader().get(params, viewHolder.stickerImageView);
			        } catch(Exception e) {
			    		FCLog.eLog("load image exception = "+e.toString());
			        }
				} else {
					viewHolder.stickerImageView.setVisibility(View.GONE);
				}

				// 설명 보기
				{
					boolean existContent2 = true;
					String content = todayComment.content;
					if ( content==null || content.length()<=0 ) {
						existContent2 = false;
					}
					// With neither text nor emoticon, a single space keeps the bubble visible
					// instead of leaving the row with only name and time.
					if ( !existContent2 && !existEmo ) {
						// 내용과 이모티콘이 모두 없으면 " " 넣기
						existContent2 = true;
						content = " ";
					}

					if ( existContent2 ) {
						viewHolder.contentView.setVisibility(View.VISIBLE);
						FCGroupInfoSubHelper.checkOutLink(viewHolder.contentTextView, content, null, null);
						viewHolder.contentTextView.setText(content);
						viewHolder.contentTextView.setOnClickListener(mGiveMsgItemClickListener);
						viewHolder.contentTextView.setBackgroundResource(R.drawable.selector_bubble_me_blue);
					} else {
						viewHolder.contentView.setVisibility(View.GONE);
					}
				}

				// 설정 보기
				{
					viewHolder.settingButton.setVisibility(View.VISIBLE);
					viewHolder.settingButton.setTag(position);
					viewHolder.settingButton.setOnClickListener(mGiveSettingButtonClickListener);

					// 보내기(재시도) 보기
					viewHolder.retryButton.setVisibility(View.GONE);
					// "W" hides both buttons and "N" shows only retry. Null or any other value
					// leaves the settings button visible.
					String isSent = todayComment.isSent;
					if ( isSent != null && isSent.equals("W") ) {
						viewHolder.settingButton.setVisibility(View.GONE);
						viewHolder.retryButton.setVisibility(View.GONE);
					} else if ( isSent != null && isSent.equals("N") ) {
						viewHolder.settingButton.setVisibility(View.GONE);
						viewHolder.retryButton.setVisibility(View.VISIBLE);
						viewHolder.retryButton.setTag(position);
						viewHolder.retryButton.setOnClickListener(mRetryButtonClickListener);
					}
				}
				viewHolder.contentTextView.bringToFront();

				// 마지막까지 읽으셨습니다. 보기
				{
					viewHolder.noticeView.setVisibility(View.GONE);
					if (number==lastReadCmtNum2 && isDisplayLastReadCmtNum) {
						viewHolder.noticeView.setVisibility(View.VISIBLE);
						viewHolder.noticeTextView.setText("여기까지 읽으셨습니다");
					}
					// lastReadCmtNum only grows, to the highest comment number bound so far.
					// lastReadCmtNum2 is not changed here, so the notice stays on the one row
					// whose number matches it.
					if (number>lastReadCmtNum) {
						lastReadCmtNum = number;
					}
				}

				// 더보기 가져오기
				if (showMoreCommentsButton) {
					// This fires when the last comment row is bound. With aCommentsCount 20,
					// position 19 starts one FCAsyncTask(8). Later rebinds of 19 are skipped until
					// the last position changes, for example to 39 after more comments arrive.
					if (position>=aCommentsCount-1) {
						if (position != latestGetMoreMessagesPosition) {
							new FCAsyncTask(8).execute(1);
							latestGetMoreMessagesPosition = position;
						}
					}
				}

				// 배지 숫자2
				if (position>=aCommentsCount-1) {
					// This runs whenever the last comment row is bound, whether or not more
					// comments can be loaded.
					hideBadgeNew2();
				}

				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		private View getMsgYouItem(final FCTodayComment todayComment, final int position, View convertView, ViewGroup parent) {
			try {
				MsgItem viewHolder;
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_msg_you) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_msg_you, parent, false);
					viewHolder = new MsgItem();
					viewHolder.faceImageView = (ImageView) convertView.findViewById(R.id.face_image);
					viewHolder.contentView = convertView.findViewById(R.id.content_layout);
					viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content_text);
					viewHolder.stickerImageView = (ImageView) convertView.findViewById(R.id.sticker_image);
					viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.number_text);
					viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
					viewHolder.hostTextView = (TextView) convertView.findViewById(R.id.host_text);
					viewHolder.timeTextView= (TextView) convertView.findViewById(R.id.time_text);
					viewHolder.noticeView = convertView.findViewById(R.id.notice_layout);
					viewHolder.noticeTextView = (TextView) convertView.findViewById(R.id.notice_text);
					convertView.setTag(R.layout.item_todayevent_popup_msg_you, viewHolder);
				} else {
					viewHolder = (MsgItem) convertView.getTag(R.layout.item_todayevent_popup_msg_you);
				}

				String fcid = todayComment.writerId;
				int number = todayComment.number;
				boolean isHost = isTodayEventHost(fcid);

				// 번호
				viewHolder.numberTextView.setText("" + number);

				// 사람 정보
				FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(fcid);
				params.noImageTime = true;
				viewHolder.faceImageView.setImageBitmap(null);
				FCVolley.getInstance().getImageLoader().get(params, viewHolder.faceImageView);
				String name = todayComment.writerName;
				// A null writer name becomes empty so the row does not show the text "null".
				if (name == null) {name = "";}
				viewHolder.nameTextView.setText(name + (isHost ? "(벙주)" : ""));
				// The face tag carries the whole comment for the profile menu listener. The
				// sticker and text tags carry only the writer id.
				viewHolder.faceImageView.setTag(todayComment);
				viewHolder.faceImageView.setOnClickListener(mChatProfileMenuClickListener);
				viewHolder.timeTextView.setText(todayComment.getTimeString());

				// 이모티콘 보기
				boolean existEmo = todayComment.hasEmoticon();
				if (existEmo) {
					viewHolder.stickerImageView.setVisibility(View.VISIBLE);
					try {
						FCImageFetcherParams params3 = FCImageFetcherParams.getEmoticonParams(); 
						params3.imageName = todayComment.emoticonId;
						params3.imageTime = 1;
						viewHolder.stickerImageView.setImageBitmap(null);
						FCVolley.getInstance().getImageLoader().get(params3, viewHolder.stickerImageView);
						viewHolder.stickerImageView.setTag(fcid);
						viewHolder.stickerImageView.setOnClickListener(mRecvMsgItemClickListener);
			        } catch(Exception e) {
			    		FCLog.eLog("load image exception = "+e.toString());
			        }
				} else {
					viewHolder.stickerImageView.setVisibility(View.GONE);
				}

				// 설명 보기
				{
					boolean existContent2 = true;
					String content = todayComment.content;
					if ( content==null || content.length()<=0 ) {
						existContent2 = false;
					}
					if ( !existContent2 && !existEmo ) {
						// 내용과 이모티콘이 모두 없으면 " " 넣기
						existContent2 = true;
						content = " ";
					}
					if (existContent2) {
						viewHolder.contentView.setVisibility(View.VISIBLE);
						FCGroupInfoSubHelper.checkOutLink(viewHolder.contentTextView, content, null, null);
						viewHolder.contentTextView.setText(content);
						viewHolder.contentTextView.setTag(fcid);
						viewHolder.contentTextView.setOnClickListener(mRecvMsgItemClickListener);
						viewHolder.contentTextView.setBackgroundResource(R.drawable.selector_bubble_you_white);
						viewHolder.contentTextView.bringToFront();
					} else {
						viewHolder.contentView.setVisibility(View.GONE);
					}
				}

				// 마지막까지 읽으셨습니다. 보기
				{
					viewHolder.noticeView.setVisibility(View.GONE);
					if (number==lastReadCmtNum2 && isDisplayLastReadCmtNum) {
						viewHolder.noticeView.setVisibility(View.VISIBLE);
						viewHolder.noticeTextView.setText("여기까지 읽으셨습니다");
					}
					if (number>lastReadCmtNum) {
						lastReadCmtNum = number;
					}
				}

				// 더보기 가져오기
				if (showMoreCommentsButton) {
					// Same once-per-position load-more guard as in the row for own comments.
					if (position>=aCommentsCount-1) {
						if (position != latestGetMoreMessagesPosition) {
							new FCAsyncTask(8).execute(1);
							latestGetMoreMessagesPosition = position;
						}
					}
				}

				// 배지 숫자2
				if (position>=aCommentsCount-1) {
					hideBadgeNew2();
				}

				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		private View getMoreButtonItem(View convertView, ViewGroup parent) {
			return FCMoreButtonItem.getView(convertView, parent, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The explicit button starts the fetch without checking or updating
					// latestGetMoreMessagesPosition, so every tap sends a new request.
					new FCAsyncTask(8).execute(1);
				}
			});
		}

	}

	/**
	 * Both task classes route their method code and arguments to runMethodOnThread. This one is
	 * constructed with the activity.
	 */
	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
		public FCDialogAsyncTask(int methodCode) {
			super(FCTodayEventPopupView.this.getActivity(), methodCode);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return FCTodayEventPopupView.this.runMethodOnThread(mMethodCode, params);
		}
	}
	private class FCAsyncTask extends FCBaseAsyncTask {
		public FCAsyncTask(int methodCode) {
			super(methodCode);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return FCTodayEventPopupView.this.runMethodOnThread(mMethodCode, params);
		}
	}
}
