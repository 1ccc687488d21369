package com.dralevel.somoim.ui;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCTogetherGroup;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCUtils;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCEventJoinersButtonViewHolder;
import com.dralevel.somoim.list.FCEventViewHolder;
import com.dralevel.somoim.list.FCGroupMemberViewHolder;
import com.dralevel.somoim.list.FCSectionHeaderViewHoler;
import com.dralevel.somoim.view.FCView;

import java.util.ArrayList;

public class FCEventGroupInfoFragment extends FCBaseFragment {

	private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {
		private int aMemberListStatus = 0;
		private boolean aIsManageMembersMode = false;
		
		// 정모 관련
		private boolean aWillIJoinOffMoim;
		private boolean aWillIJoinOffMoim2;
		private boolean aWillIJoinOffMoim3;
		private boolean aAmIGroupMember; // 모임회원인지
		private boolean aAmIAdmin; // 관리자인지 (운영자)
		private boolean aAmIAdminOrManager; // 관리자 (운영자및운영진)인지

		/**
		 * 합력모임 항목 설정
		 * @param kind 3(연결된 합력모임) 또는 4(연결 가능한 모임)
		 */
		private void setGroupTogetherEnabledItem(int kind, int itemPos, FCBasicViewHolder basicViewHolder) {
			FCGroupInfo other = null;
			try {
				if(kind == 3) {
					// Kind 3 lists linked groups. The partner group is picked relative to the
					// current groupId.
					FCTogetherGroup tg = getTogetherGroups().get(itemPos);										
					other = tg.getGroupInfo(getGroupInfo().groupId);
					
					// 관계해제 처리
					if(aIsManageMembersMode && aAmIAdmin) {
						final String pk_id = tg.pkId;
						
						// 관계 끊기
						basicViewHolder.textView2.setText("해제");
						basicViewHolder.textView2.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_blue_white));
						basicViewHolder.textView2.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
						basicViewHolder.view.setOnClickListener(new View.OnClickListener() {								
								@Override
								public void onClick(View v) {
									touchUnLinkTogetherGroupButton(pk_id);
								}
						});
					}
				}
				else if(kind == 4) {
					other = getTogetherGroupsEnabled().get(itemPos);
					
					basicViewHolder.textView2.setText("연결");
					basicViewHolder.textView2.setTextColor(Color.WHITE);
					basicViewHolder.textView2.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
					
					final FCGroupInfo groupInfo2 = other;
					basicViewHolder.view.setOnClickListener(new View.OnClickListener() {								
							@Override
							public void onClick(View v) {
								touchLinkTogetherGroupButton(groupInfo2);
							}
					});
				}
				// A kind other than 3 or 4 leaves other null. The resulting exception is caught
				// and logged below.
				FCInterest1.setCategoryImage(basicViewHolder.imageView, other.interest1Id); // update image

				basicViewHolder.textView.setText(other.groupName);		
				
				final FCGroupInfo groupInfo1 = other;
				basicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tapped group is opened with owner "somoim" and request code 34.
						groupInfo1.ownerId = "somoim";
						callEventActivity(groupInfo1, 34);
					}
				});
			}
			catch(Exception e) {
				FCLog.exLog(e);
			}
		}

		/**
		 * 합력모임 - 만들기 아이템
		 */
		private void setMakeGroupTogetherItem(FCBasicViewHolder basicViewHolder) {
			try {				
				basicViewHolder.imageView.setBackgroundResource(R.drawable.allinterest);
				basicViewHolder.textView.setText("합력모임 만들기");
				
				basicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {								
						@Override
						public void onClick(View v) {
							touchMakeEventForGroupTogetherButton();
						}
				});
			}
			catch(Exception e) {
				FCLog.exLog(e);
			}
		}
		
		/**
		 * 정모만들기 아이템
		 */
		private void setMakeEventItem(FCBasicViewHolder holder) {
			try {								
				FCGroupInfo groupInfo = getGroupInfo();
				// Only admins and managers get the create button. Everyone else sees a "none yet"
				// placeholder instead.
				if(aAmIAdminOrManager == true) {
					holder.container2.view.setVisibility(View.GONE);
					holder.container.view.setVisibility(View.VISIBLE);
					// Lesson groups use the class/activity/salon wording in place of 정모.
					holder.container.textView.setText(groupInfo.isLesson()?"클래스/액티비티/살롱 만들기":"정모 만들기");
					FCView.setLongButtonElevation(holder.container.view);
					
					holder.container.view.setOnClickListener(new View.OnClickListener() {								
							@Override
							public void onClick(View v) {
								if(getGroupInfo().isLesson()) {
									callCreateLessonActivity();
								}
								else {
									callMakeEventMeetingActivity(false, 0);
								}
							}
					});
				}
				else {
					holder.container.view.setVisibility(View.GONE);
					holder.container2.view.setVisibility(View.VISIBLE);
					holder.container2.textView.setText(groupInfo.isLesson()?"현재 클래스/액티비티/살롱이 없습니다.":"현재 정모가 없습니다."); // 운영자/운영진만 정모 만들기 가능
				}
			}
			catch(Exception e) {
				FCLog.exLog(e);
			}
		}

		private void setEventItem(int eventIndex, final FCEventViewHolder viewHolder) {
			// Holders are recycled, so all optional views start hidden and each branch below turns
			// on only what applies.
			viewHolder.mapTextView.setVisibility(View.GONE);
			viewHolder.joinTextView.setVisibility(View.GONE);
			viewHolder.shareTextView.setVisibility(View.GONE);
			viewHolder.noMemberShareTextView.setVisibility(View.GONE);

			final FCEventInfo ei = getGroupInfo().getEventForPosition(eventIndex);
			boolean offMoimInfo = getWillIJoinOffMoimForCurrent(ei); // 정모 상태
			viewHolder.nameTextView.setText(ei.eventName + "(" + ei.eventMaxMember + "명)");
			
			// eventDate packs year, month and day as decimal digits YYYYMMDD. Dividing by 10000
			// keeps the year, taking the remainder mod 10000 and then dividing by 100 gives the
			// month, and mod 100 gives the day.
			int date = ei.eventDate;
			int year = date / 10000;
			int month = (date % 10000) / 100;
			int day = date % 100;
			String dayOfWeek = FCDateHelper.getDayOfWeek2(date);
			viewHolder.dateView.textView.setText(dayOfWeek + "요일");
			viewHolder.dateView.textView2.setText(ei.getShortDayText());
			FCView.setTextSize(viewHolder.dateView.textView2, ei.getShortDayTextSize());
			FCView.setMarginBottom(viewHolder.dateView.textView2, ei.getShortDayMargin());
			// eventTime is HHMM, so 1430 splits into hour 14 and minute 30.
			int time = ei.eventTime;
			String info = month + "월 " + day + "일 (" + dayOfWeek + ") " + FCUtils.getTimeTextWithAmPm(time/100, time%100);
			viewHolder.timeTextView.setText(info);
			viewHolder.locationTextView.setText(ei.eventLocation);
			if(aAmIGroupMember) {
				if(ei.hasMapUrl() || ei.hasMap()) {
					viewHolder.mapTextView.setVisibility(View.VISIBLE);
					viewHolder.mapTextView.setText("(지도보기)");
					viewHolder.mapTextView.setOnClickListener(new View.OnClickListener() {									
							@Override
							public void onClick(View v) {
								touchEventMapButton(ei);
							}
					});
				}
			}
			viewHolder.expenseTextView.setText(ei.eventExpenses);
			

			if(aAmIGroupMember) {
				// 참석
				viewHolder.joinTextView.setVisibility(View.VISIBLE);
				if(offMoimInfo) { // 정모 상태
					viewHolder.joinTextView.setText("취소");
					viewHolder.joinTextView.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_darkgray_white));
					viewHolder.joinTextView.setBackgroundResource(R.drawable.selector_outline_rounded_btn_gray_bold);
					
					viewHolder.joinTextView.setId(eventIndex);
					viewHolder.joinTextView.setOnClickListener(new View.OnClickListener() {								
							@Override
							public void onClick(View v) {
								// The event index was stored as this view's id when the row was
								// bound. Reading it back at click time gives the index of the row
								// the view currently shows, not one captured by an older binding.
								int arrayIndex = (Integer)v.getId();
								if(getGroupInfo().isLesson()) {
									touchOffMoimButtonForLesson("N", arrayIndex);
								}
								else {
									touchOffMoimButton("N", arrayIndex);
								}
							}
					});
				}
				else {
					viewHolder.joinTextView.setText("참석");
					viewHolder.joinTextView.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_white_blue));
					viewHolder.joinTextView.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
					
					viewHolder.joinTextView.setId(eventIndex);
					viewHolder.joinTextView.setOnClickListener(new View.OnClickListener() {								
							@Override
							public void onClick(View v) {
								int arrayIndex = (Integer)v.getId();
								if(getGroupInfo().isLesson()) {
									touchOffMoimButtonForLesson("Y", arrayIndex);
								}
								else {
									touchOffMoimButton("Y", arrayIndex);
								}
							}
					});
				}
				

				// 공유하기
				viewHolder.shareTextView.setVisibility(View.VISIBLE);
				viewHolder.shareTextView.setText(FCString.getUnderLineText(getGroupInfo().isLesson()?"상세보기":"공유하기"));
				viewHolder.shareTextView.setId(eventIndex);
				viewHolder.shareTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int arrayIndex = (Integer)v.getId();
							if(getGroupInfo().isLesson()) {
								touchShowLessonButton(arrayIndex);
							}
							else {
								touchKakaoShareEventButton(arrayIndex);
							}
						}
				});
			}
			else {
				// 모임 비회원용
				viewHolder.noMemberShareTextView.setVisibility(View.VISIBLE);
				viewHolder.noMemberShareTextView.setText(FCString.getUnderLineText("친구에게\n공유하기"));
				viewHolder.noMemberShareTextView.setTag(eventIndex);
				viewHolder.noMemberShareTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This button carries its index in the tag rather than the id. The tag
							// holds an Integer, so the cast matches what was stored.
							int arrayIndex = (Integer)v.getTag();
							touchKakaoShareEventButton(arrayIndex);
						}
				});				
			}
			
			// This runs after the share views were made visible, so it overrides them. It must
			// stay below those branches.
			if(FCGroupInfoHelper.shouldHideGroupLink(getGroupInfo())) {
				viewHolder.shareTextView.setVisibility(View.GONE);
				viewHolder.noMemberShareTextView.setVisibility(View.GONE);
			}
			
			// A listener that does nothing makes the right background clickable. Touches there
			// then stop at this view instead of opening the row.
			viewHolder.rightBgView.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View v) {
						
					}
			});
			
			// The first event has no divider above it.
			viewHolder.dividerView.setVisibility(eventIndex == 0?View.GONE:View.VISIBLE);
			// The background and the row click are reset before the lesson or manager branches set
			// them again. Otherwise a recycled row keeps the previous binding's action.
			viewHolder.itemView.setBackgroundColor(Color.WHITE);
			viewHolder.itemView.setOnClickListener(null);
			// In lesson groups members open the detail view. In other groups only admins and
			// managers can open the event for editing.
			if(getGroupInfo().isLesson()) {
				if(aAmIGroupMember == true) {
					// 상세보기
					viewHolder.itemView.setBackgroundResource(R.drawable.selector_listitem_color);
					viewHolder.itemView.setId(eventIndex);
					viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int arrayIndex2 = (Integer)v.getId();
								touchShowLessonButton(arrayIndex2);
							}
					});
				}
			}
			else if(aAmIAdminOrManager == true) {
				// 정모 수정
				viewHolder.itemView.setBackgroundResource(R.drawable.selector_listitem_color);
				viewHolder.itemView.setId(eventIndex);
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int arrayIndex2 = (Integer)v.getId();
							callMakeEventMeetingActivity(true, arrayIndex2);
						}
				});
			}
		}

		private void setEventJoinersButtonItem(FCEventJoinersButtonViewHolder holder) {
			FCGroupInfo groupInfo = getGroupInfo();
			holder.moreButtonView.setVisibility(View.GONE);
			holder.manyEventsView.setVisibility(View.GONE);
			FCView.setLongButtonElevation(holder.bgView);
			
			// 버튼 처리
			if(aMemberListStatus == 1) {
				// 정모 버튼
				int eventCount = 0;
				// Members count every event of the group. Non-members count only the events their
				// three join flags mark.
				if(aAmIGroupMember) {
					// Events are sorted before any position below is read.
					groupInfo.sortEvent();
					eventCount = groupInfo.getEvents().size();
				}
				else {
					if(aWillIJoinOffMoim) eventCount++;
					if(aWillIJoinOffMoim2) eventCount++;
					if(aWillIJoinOffMoim3) eventCount++;
					
				}
				// With exactly one event, use the first of positions 0..2 the user joins. If none
				// match, index 0 is used and the date stays 0.
				if(eventCount == 1) {
					holder.moreButtonView.setVisibility(View.VISIBLE);
					int joinIndex = 0;
					int joinEventDate = 0;
					if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(0)) == true) {
						joinEventDate = groupInfo.getEventForPosition(0).eventDate;
						joinIndex = 0;
					}
					else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(1)) == true) {
						joinEventDate = groupInfo.getEventForPosition(1).eventDate;
						joinIndex = 1;
					}
					else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(2)) == true) {
						joinEventDate = groupInfo.getEventForPosition(2).eventDate;
						joinIndex = 2;
					}
					
					int month = (joinEventDate % 10000) / 100;
					int day = joinEventDate % 100;
					int count = getOffMoimMemberCount(groupInfo.getEventForPosition(joinIndex));
					holder.moreTitleTextView.setText(FCString.getBoldText(month + "/" + day + " 정모 참석자(" + Integer.toString(count) + "명)", month + "/" + day));

					holder.moreButton.setId(joinIndex);
					holder.moreButton.setOnClickListener(mEventJoinersButtonClickListener);
				}
				else if(eventCount >= 2) {
					holder.manyEventsView.setVisibility(View.VISIBLE);
					holder.event1View.setVisibility(View.GONE);
					holder.event2View.setVisibility(View.GONE);
					holder.event3View.setVisibility(View.GONE);
					
					if(eventCount >= 1) {
						holder.event1View.setVisibility(View.VISIBLE);
						int joinIndex = 0;
						int joinEventDate = 0;
						if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(0)) == true) {
							joinEventDate = groupInfo.getEventForPosition(0).eventDate;
							joinIndex = 0;
						}
						else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(1)) == true) {
							joinEventDate = groupInfo.getEventForPosition(1).eventDate;
							joinIndex = 1;
						}
						else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(2)) == true) {
							joinEventDate = groupInfo.getEventForPosition(2).eventDate;
							joinIndex = 2;
						}
						
						int month = (joinEventDate % 10000) / 100;
						int day = joinEventDate % 100;
						holder.event1TitleTextView.setText(FCString.getBoldText(month + "/" + day + " 참석자", month + "/" + day));
						
						holder.event1Button.setId(joinIndex);
						holder.event1Button.setOnClickListener(mEventJoinersButtonClickListener);
					}
					
					if(eventCount >= 2) {
						holder.event2View.setVisibility(View.VISIBLE);
						int joinIndex = 0;
						int joinEventDate = 0;
						if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(0)) == false) {
							joinEventDate = groupInfo.getEventForPosition(2).eventDate;
							joinIndex = 2;
						}
						else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(1)) == true) {
							joinEventDate = groupInfo.getEventForPosition(1).eventDate;
							joinIndex = 1;
						}
						else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(2)) == true) {
							joinEventDate = groupInfo.getEventForPosition(2).eventDate;
							joinIndex = 2;
						}
						
						int month = (joinEventDate % 10000) / 100;
						int day = joinEventDate % 100;
						holder.event2TitleTextView.setText(FCString.getBoldText(month + "/" + day + " 참석자", month + "/" + day));

						holder.event2Button.setId(joinIndex);
						holder.event2Button.setOnClickListener(mEventJoinersButtonClickListener);
					}
					
					// The third button always opens the attendees of position 2.
					if(eventCount >= 3) {
						holder.event3View.setVisibility(View.VISIBLE);
						int joinEventDate = groupInfo.getEventForPosition(2).eventDate;
						int month = (joinEventDate % 10000) / 100;
						int day = joinEventDate % 100;
						holder.event3TitleTextView.setText(FCString.getBoldText(month + "/" + day + " 참석자", month + "/" + day));

						holder.event3Button.setId(2);
						holder.event3Button.setOnClickListener(mEventJoinersButtonClickListener);
					}
				}
			}
			else if(aMemberListStatus == 2 || aMemberListStatus == 3|| aMemberListStatus == 4) {
				// 전체보기 버튼				
				holder.moreButtonView.setVisibility(View.VISIBLE);
				holder.moreTitleTextView.setText("전체 멤버 보기");
		
				holder.moreButton.setOnClickListener(new View.OnClickListener() {								
						@Override
						public void onClick(View v) {
							touchEventJoinersButton(0, 0);
						}
				});
			}
		}


		// 목록 회원설정
		private void setMemberListItem(int itemPos, RecyclerView.ViewHolder basicViewHoler) {
			ArrayList<FCGroupMember> alist = null;
			FCGroupMember gm = null;

			// Manage mode always lists the full member set, whatever the status.
			if(aIsManageMembersMode) {
				alist = getMembers();
			}
			else {
				if(aMemberListStatus == 1) {
					alist = getDisplayMembers();
				}
				else if(aMemberListStatus == 2) {
					alist = getOffMoimMembers();
				}
				else if(aMemberListStatus == 3) {
					alist = getOffMoimMembers2();
				}
				else if(aMemberListStatus == 4) {
					alist = getOffMoimMembers3();
				}
			}

			// An out-of-range itemPos, or a status with no list, leaves gm null. The row is then
			// logged and left unbound.
			if(alist != null && alist.size() > itemPos) {
				try {
					gm = (FCGroupMember)(alist.get(itemPos).clone());
				}
				catch(Exception e) {
					FCLog.exLog(e);
				}
			}

			if(gm == null) {
				FCLog.eLog("gm is null error #" + itemPos);
				return;
			}

			// Grade section rows must be bound to FCBasicViewHolder. Any other holder type makes
			// the cast throw here, outside the try.
			if(gm.memberId.equals("GRADE_NAME")) {
				setGradeSectionItem(itemPos, (FCBasicViewHolder)basicViewHoler, gm);
			}
			else if(gm.amI()) {
				setMemberMeItem((FCGroupMemberViewHolder)basicViewHoler);
			}
			else {
				setMemberItem(itemPos, (FCGroupMemberViewHolder)basicViewHoler, gm);
			}
		}

		private void setGradeSectionItem(int itemPos, FCBasicViewHolder holder, FCGroupMember gm) {
			holder.textView.setText(gm.memberName);
		}
		
		private void setSectionHeaderGroupMembersItem(FCSectionHeaderViewHoler holer) {
			final FCGroupInfo groupInfo = getGroupInfo();
			String text = "";
			// With status 1 and no members the header stays empty.
			if(aMemberListStatus == 1) {
				int totalCount = getPureMembers().size();
				if(totalCount > 0) text = "모임 멤버 (" + totalCount + "명)";
			}
			else if(aMemberListStatus == 2) {
				// Each status heads its list with that event's date, time and attendee count.
				text = getEventText(groupInfo.eventDate, groupInfo.eventTime, getOffMoimMembers().size());
			}
			else if(aMemberListStatus == 3) {
				text = getEventText(groupInfo.eventDate2, groupInfo.eventTime2, getOffMoimMembers2().size());
			}
			else if(aMemberListStatus == 4) {
				text = getEventText(groupInfo.eventDate3, groupInfo.eventTime3, getOffMoimMembers3().size());
			}
			holer.textView.setText(text);
		}
	}
}
