package com.dralevel.somoim.ui;
import android.graphics.Color;
import android.view.View;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCInterest2;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCRecentVisitor;
import com.dralevel.somoim.database.DBGiveInvitesHelper;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCGroupMemberViewHolder;

public class FCEventGroupInfoFragment extends FCBaseFragment {
    private final View.OnClickListener mFaceImageClickListener;
    private final View.OnClickListener mEventBanClickListener;
    private final View.OnClickListener mEventBanForLessonClickListener;

    /* =========================================================== */
    // Inner Class
    /* =========================================================== */
    private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {
        private boolean aAmIGroupMember;
        private boolean aAmIAdmin;		// 모임장?
        private boolean aAmIAdminOrManager;
        private boolean aIsLesson;
        /**
         * 1 is the member list; 2, 3 and 4 are attendee lists for three separate offline meetings,
         * paired with aWillIJoinOffMoim, aWillIJoinOffMoim2 and aWillIJoinOffMoim3. Any other
         * value only gets the reset defaults in setMemberItem.
         */
        private int aMemberListStatus;
        private boolean aIsManageMembersMode;
        private boolean aWillIJoinOffMoim;
        private boolean aWillIJoinOffMoim2;
        private boolean aWillIJoinOffMoim3;

        @Override
        public int getSectionHeaderItemViewType(int position) {
            // Every position gets the same section header view type, -2.
            return -2;
        }

        // 멤버 목록 각각의 아이템을 셋팅하는 코드
        private void setMemberItem(final int position, FCGroupMemberViewHolder vHolder, FCGroupMember gm) {
            boolean amIAdmin = aAmIAdmin;
            boolean isManageMembersMode = aIsManageMembersMode;
            int memberListStatus = aMemberListStatus;
            FCGroupInfo info = getGroupInfo();

            String fcid = gm.memberId;
            boolean isMemberAdmin = FCGroupInfoHelper.isAdmin(info, fcid);
            boolean isPremiumSponsor = FCGroupInfoHelper.isPremiumSponsor(info, fcid);
            boolean isManager = false;
            boolean isBanned = false;

            if (gm.isManager != null) {
                // Only the exact string "Y" counts; null or any other value means not a manager.
                // The same applies to isBan.
                isManager = gm.isManager.equals("Y");
            }
            if (gm.isBan != null) {
                isBanned = gm.isBan.equals("Y");
            }

            ////////////////////////////
            // 사진
            ////////////////////////////
            if (gm.memberImageTime > 0) {
                FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(fcid);
                params.imageTime = gm.memberImageTime;
                params.isDeleted = !aAmIGroupMember;
                // Clears the recycled bitmap before the asynchronous load, so the previous
                // member's face does not show while this one loads.
                vHolder.faceImageView.setImageBitmap(null);
                mImageLoader.get(params, vHolder.faceImageView);
            } else {
                vHolder.faceImageView.setImageResource(R.drawable.default_face);
            }

            ////////////////////////////
            // 닉네임 + 키워드
            ////////////////////////////
            vHolder.nameTextView.setText(gm.memberName);
            vHolder.keywordTextView.setText(gm.memberKeyword);
            // View holders are recycled, so every optional view is reset to hidden before this row
            // decides what to show. Without these resets, a badge or button from a previous row
            // would stay visible.
            vHolder.premiumView.view.setVisibility(View.GONE);
            if (isPremiumSponsor) {	//////////////////// 프리미엄 회원 표시
                vHolder.premiumView.view.setVisibility(View.VISIBLE);
                vHolder.premiumView.textView.setText("Premium Sponsor");
            }

            vHolder.faceButton.setVisibility(View.GONE);
            vHolder.itemView.setClickable(true);
            // One listener is shared by all rows, so it finds the member through this tag.
            vHolder.itemView.setTag(fcid);
            vHolder.itemView.setOnClickListener(mFaceImageClickListener);

            vHolder.chiefTextView.setVisibility(View.GONE);
            vHolder.yieldAdminButton.setVisibility(View.GONE);
            vHolder.setManagerButton.setVisibility(View.GONE);
            vHolder.banButton.setVisibility(View.GONE);

            // 정모 참석자 목록
            if (memberListStatus == 2
                    || memberListStatus == 3
                    || memberListStatus == 4) {
                // An admin gets the admin label here only if also flagged as manager; an admin
                // without the manager flag gets no label in this block.
                if (isMemberAdmin && isManager) {
                    vHolder.chiefTextView.setVisibility(View.VISIBLE);
                    vHolder.chiefTextView.setText(info.getAdminText());
                } else if (isManager) {
                    vHolder.chiefTextView.setVisibility(View.VISIBLE);
                    vHolder.chiefTextView.setText("운영진");
                }

                // Banned attendees get only the label and no reject button. The button was already
                // hidden by the reset above.
                if (isBanned) {
                    return;
                }

                // 모임장, 운영진에게만 거부 버튼 표시
                if (aAmIAdminOrManager) {
                    // 기본정보
                    vHolder.chiefTextView.setVisibility(View.GONE);
                    vHolder.banButton.setVisibility(View.VISIBLE);
                    vHolder.banButton.setText("거부");
                    vHolder.banButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_white_darkgray));
                    vHolder.banButton.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);

                    // The row position is stored in both id and tag because the shared ban
                    // listener must tell rows apart.
                    vHolder.banButton.setId(position);
                    vHolder.banButton.setTag(position);
                    vHolder.banButton.setOnClickListener(mEventBanClickListener);

                    if (isMemberAdmin) {
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        vHolder.banButton.setVisibility(View.GONE);
                    }

                    // For lessons the same button calls a different listener; this must come after
                    // the default listener to replace it.
                    if (aIsLesson) {
                        vHolder.banButton.setOnClickListener(mEventBanForLessonClickListener);
                    }
                }

                // Attendee lists end here so the member-list branch below never runs for them.
                return;
            }

            // 멤버 목록
            if (memberListStatus == 1) {
                // 멤버 관리 모드 아닐 때
                if (isManageMembersMode == false) {
                    // Restored to visible because manage mode sets it INVISIBLE, and the holder
                    // may come from a manage-mode row.
                    vHolder.keywordTextView.setVisibility(View.VISIBLE);
                    ////////////////////////////
                    // 운영진 표시
                    ////////////////////////////
                    if (isMemberAdmin && isManager) {
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        vHolder.chiefTextView.setText(info.getAdminText());
                    } else if (isManager) {
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        vHolder.chiefTextView.setText("운영진");
                    }

                    if (isBanned) {
                        return;
                    }
                }
                else {
                    // INVISIBLE, not GONE, keeps the row height and layout unchanged while the
                    // management buttons are shown.
                    vHolder.keywordTextView.setVisibility(View.INVISIBLE);
                    vHolder.premiumView.view.setVisibility(View.GONE);
                    // In manage mode the row itself stops opening the profile; only the face
                    // button does, so row taps do not clash with the action buttons.
                    vHolder.itemView.setClickable(false);
                    vHolder.faceButton.setVisibility(View.VISIBLE);
                    vHolder.faceButton.setTag(fcid);
                    vHolder.faceButton.setOnClickListener(mFaceImageClickListener);

                    // 모임장
                    if (isMemberAdmin) {
                        // 기본정보
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        vHolder.banButton.setVisibility(View.GONE);
                        vHolder.setManagerButton.setVisibility(View.GONE);
                        vHolder.yieldAdminButton.setVisibility(View.GONE);
                        vHolder.chiefTextView.setText(info.getAdminText());
                    }

                    // 운영진
                    else if (isManager) {
                        // 기본정보
                        vHolder.chiefTextView.setVisibility(View.GONE);
                        vHolder.banButton.setVisibility(View.GONE);
                        vHolder.setManagerButton.setVisibility(View.VISIBLE);
                        vHolder.setManagerButton.setText("운영진해제");
                        vHolder.setManagerButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_blue_white));
                        vHolder.setManagerButton.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                        vHolder.setManagerButton.setId(position);
                        vHolder.setManagerButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looks up the member again at click time from the position
                                // captured when the row was bound.
                                FCGroupMember gm = getGroupMemberByPosition(position);
                                touchSetManagerButton(gm, "N");
                            }
                        });

                        // 추가정보 (모임장이 본 경우에만)
                        if (amIAdmin) {
                            vHolder.yieldAdminButton.setVisibility(View.VISIBLE);
                            vHolder.yieldAdminButton.setText("모임장양도");
                            vHolder.yieldAdminButton.setTextColor(Color.WHITE);
                            vHolder.yieldAdminButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);

                            vHolder.yieldAdminButton.setId(position);
                            vHolder.yieldAdminButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchYieldAdminButton(gm);
                                }
                            });
                        }
                    }

                    // 보통 멤버
                    else {
                        // 강퇴된 멤버
                        if (isBanned) {
                            vHolder.banButton.setVisibility(View.VISIBLE);
                            vHolder.banButton.setText("해제");
                            vHolder.banButton.setTextColor(FCColor.FC_DARK_GRAY);
                            vHolder.banButton.setBackgroundResource(R.drawable.selector_outline_rounded_btn_darkgray_bold);

                            vHolder.banButton.setId(position);
                            vHolder.banButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchBanButton(gm, "N");
                                }
                            });
                        }
                        else {
                            ////////////////////////////
                            // 추가정보 (모임장이 본 경우에만)
                            ////////////////////////////
                            if (amIAdmin) {
                                vHolder.yieldAdminButton.setVisibility(View.VISIBLE);
                                vHolder.yieldAdminButton.setText("모임장양도");
                                vHolder.yieldAdminButton.setTextColor(Color.WHITE);
                                vHolder.yieldAdminButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);

                                vHolder.yieldAdminButton.setId(position);
                                vHolder.yieldAdminButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FCGroupMember gm = getGroupMemberByPosition(position);
                                        touchYieldAdminButton(gm);
                                    }
                                });
                            }

                            ////////////////////////////
                            // 기본정보
                            ////////////////////////////
                            vHolder.setManagerButton.setVisibility(View.VISIBLE);
                            vHolder.setManagerButton.setText("운영진임명");
                            vHolder.setManagerButton.setTextColor(Color.WHITE);
                            vHolder.setManagerButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                            vHolder.setManagerButton.setId(position);
                            vHolder.setManagerButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchSetManagerButton(gm, "Y");
                                }
                            });

                            vHolder.banButton.setVisibility(View.VISIBLE);
                            vHolder.banButton.setText("강퇴");
                            vHolder.banButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_white_darkgray));
                            vHolder.banButton.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);
                            vHolder.banButton.setId(position);
                            vHolder.banButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchBanButton(gm, "Y");
                                }
                            });

                        }
                        // Ends the manage-mode branch for regular members. Admin and manager rows
                        // fall through to the end of the method with the same result.
                        return;
                    }
                }
            }
        }

        // 나에 대한 멤버 아이템 셋팅
        private void setMemberMeItem(FCGroupMemberViewHolder vHolder) {
            FCGroupInfo info = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String fcid = myInfo.fcid;

            // Same recycling reset as in setMemberItem; the own row only ever shows the role
            // label, never action buttons.
            vHolder.chiefTextView.setVisibility(View.GONE);
            vHolder.yieldAdminButton.setVisibility(View.GONE);
            vHolder.setManagerButton.setVisibility(View.GONE);
            vHolder.banButton.setVisibility(View.GONE);

            ////////////////////////////
            // 사진
            ////////////////////////////
            vHolder.faceImageView.setImageDrawable(FCApp.myImage());

            ////////////////////////////
            // 닉네임 + 키워드
            ////////////////////////////
            vHolder.nameTextView.setText(myInfo.nickname);
            vHolder.keywordTextView.setText(myInfo.keyword);
            // Matches the member rows: the keyword is hidden but keeps its space in manage mode.
            vHolder.keywordTextView.setVisibility(aIsManageMembersMode == true ? View.INVISIBLE : View.VISIBLE);
            vHolder.premiumView.view.setVisibility(View.GONE);
            if (FCGroupInfoHelper.isPremiumSponsor(info, fcid)) {	//////////////////// 프리미엄 회원 표시
                vHolder.premiumView.view.setVisibility(View.VISIBLE);
                vHolder.premiumView.textView.setText("Premium Sponsor");
            }

            ////////////////////////////
            // 운영진 표시
            ////////////////////////////
            if (FCGroupInfoHelper.amIAdmin(info)) {
                vHolder.chiefTextView.setVisibility(View.VISIBLE);
                vHolder.chiefTextView.setText(info.getAdminText());
            } else if (amIManager()) {
                vHolder.chiefTextView.setVisibility(View.VISIBLE);
                vHolder.chiefTextView.setText("운영진");
            }

            // 클릭 이벤트 설정
            if (aMemberListStatus == 2) {
                // 오프모임이 있는 경우 오프모임 참석자만 프로필 이동 가능
                if (!aWillIJoinOffMoim) {
                    return;
                }
            }
            else if (aMemberListStatus == 3) {
                // 오프모임이 있는 경우 오프모임 참석자만 프로필 이동 가능
                if (!aWillIJoinOffMoim2) {
                    return;
                }
            }
            else if (aMemberListStatus == 4) {
                // 오프모임이 있는 경우 오프모임 참석자만 프로필 이동 가능
                if (!aWillIJoinOffMoim3) {
                    return;
                }
            }
            // Uses the same tag-plus-shared-listener scheme as other members' rows.
            vHolder.itemView.setTag(fcid);
            vHolder.itemView.setOnClickListener(mFaceImageClickListener);
        }

        // 버튼 아이템 셋팅
        private void setButtonItem(int type, FCBasicViewHolder vHolder) {
            // Types other than 19, 8 and 20 leave the button untouched.
            switch (type) {
                case 19:
                    vHolder.button.setText("멤버 초대하기");
                    vHolder.button.setTextColor(Color.WHITE);
                    vHolder.button.setBackgroundResource(R.drawable.selector_default_long_btn);
                    vHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchInviteMembersButton();
                        }
                    });
                    break;

                case 8:
                    vHolder.button.setText("가입하기");
                    vHolder.button.setTextColor(Color.WHITE);
                    vHolder.button.setBackgroundResource(R.drawable.selector_default_long_btn);
                    vHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchJoinGroupButton();
                        }
                    });
                    break;

                case 20:
                    vHolder.button.setText("모임 나가기");
                    vHolder.button.setTextColor(FCColor.FC_BLACK);
                    vHolder.button.setBackgroundResource(R.drawable.selector_rounded_btn_superlightgray);
                    vHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchLeaveGroupButton();
                        }
                    });

                    // A null list means the invite candidates have not been loaded yet. Binding
                    // the leave button starts that load once; later binds skip it while the list
                    // is non-null.
                    if (getInviteMembers() == null) {
                        selectInviteList();
                    }
                    break;
            }
        }

        // 링크 버튼 (카카오톡, 모임URL, 다른모임 초대)
        private void setKaKaoLinkItem(int type, FCBasicViewHolder vHolder) {
            try {
                switch (type) {
                    case 14:
                        vHolder.imageView.setImageResource(R.drawable.ic_kakao);
                        vHolder.imageView.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
                        vHolder.textView.setText("카카오톡으로 모임 초대하기");
                        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                touchKakaoInviteButton();
                            }
                        });
                        break;

                    case 15:
                        vHolder.imageView.setImageResource(R.drawable.ic_link_white);
                        vHolder.imageView.setBackgroundResource(R.drawable.shape_rounded_circle_btn_blue);
                        vHolder.textView.setText("모임URL 복사하기");
                        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                touchWebLinkButton();
                            }
                        });
                        break;

                    case 16:
                        // Removes any icon left by a recycled Kakao or link row, so only the
                        // background image shows.
                        vHolder.imageView.setImageDrawable(null);
                        vHolder.imageView.setBackgroundResource(R.drawable.allinterest);
                        vHolder.textView.setText("다른모임에서 초대하기");
                        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Counts existing invites for this group each time the row is
                                // tapped, using a database query run inside the click handler.
                                int count = DBGiveInvitesHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM give_invites WHERE group_id = ?", new String[]{getGroupInfo().groupId});
                                // A negative count means the query failed; the tap then does
                                // nothing.
                                if (count < 0) return; // 알수없는 에러

                                // At most 20 invites per group: a count of 19 still opens the
                                // invite screen, and 20 or more shows the limit toast.
                                if (count < 20)
                                    callMoimInvitationActivity();
                                else
                                    FCToast.showFCToast(getActivity(), "초대는 20명까지만 가능합니다 .");
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        // 초대하기 아이템 셋팅
        private void setInvitingItem(FCBasicViewHolder vHolder) {
            try {
                vHolder.textView.setText("초대하기");
                vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchInvitingButton();
                    }
                });
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        // 전체 선택 버튼 셋팅
        private void setInviteAllItem(FCBasicViewHolder vHolder) {
            try {
                vHolder.view.setSelected(isAllInviteMemberChecked());
                vHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchInviteAllButton();
                    }
                });
                vHolder.textView.setText("전체 선택");
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        private void setInviteMemberItem(int position, FCBasicViewHolder vHolder) {
            try {
                // The position is an index into the invite list, not the adapter position. A null
                // list or an out-of-range index is caught below and leaves the row as bound
                // before.
                FCRecentVisitor recentVisitor = getInviteMembers().get(position);

                vHolder.view.setSelected(recentVisitor.isChecked);
                // The shared check listener reads this tag to find which visitor to toggle.
                vHolder.view.setTag(position);
                vHolder.view.setOnClickListener(mInviteCheckButtonClickListener);

                FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(recentVisitor.fcid);
                // No image time is known for visitors, so the fetch is told to ignore it.
                params.noImageTime = true;
                params.isDeleted = true;
                vHolder.imageView.setImageBitmap(null);
                mImageLoader.get(params, vHolder.imageView);

                vHolder.textView.setText(recentVisitor.nickname);
                // The interest name is preferred when the id is valid; otherwise the visitor's
                // keyword is shown.
                if (FCInterest2.isValidId(recentVisitor.interest2Id)) {
                    vHolder.textView2.setText("#" + getInterest2Name(recentVisitor.interest2Id));
                } else {
                    vHolder.textView2.setText(recentVisitor.keyword);
                }
                // Hidden first and shown only when a non-empty subgroup name is found, so recycled
                // rows do not keep another visitor's location.
                vHolder.view3.setVisibility(View.GONE);
                FCGroupInfo info = getGroupInfo();
                if (FCGroupInfoHelper.hasLocation2(info) && FCLocation2.isValidId(recentVisitor.location2)) {
                    String subgroupName = FCGroupInfoHelper.parseGroupMemberLocation2(info, recentVisitor.location2, ",");
                    if (subgroupName != null && subgroupName.length() > 0) {
                        vHolder.view3.setVisibility(View.VISIBLE);
                        vHolder.textView3.setText(subgroupName);
                    }
                }
            } catch (Exception e) {
                // The position is logged because the failing row cannot be seen otherwise.
                FCLog.eLog("#" + position + " exception = " + e.getMessage());
            }
        }
        /**
         * Reads eventDate as digits ending in MMDD (eventDate % 10000 / 100 is the month, % 100
         * the day) and eventTime as HHMM. For eventTime 1305: hour 13, min 5, giving "오후 1:05".
         * Hour 12 stays 12 with 오후, and hour 0 prints as "오전 0:", because only hours above 12 are
         * reduced.
         */
        private String getEventText(int eventDate, int eventTime, int count) {
            int month = eventDate % 10000/100;
            int day = eventDate % 100;
            String result = month + "/" + day + " ";
            int hour = eventTime/100;
            int min = eventTime % 100;
            String ampm = "오전";
            if (hour >= 12) {
                ampm = "오후";
            }
            result += ampm + " ";
            if (hour > 12) {
                hour -= 12;
            }
            result += hour + ":";
            // Pads minutes to two digits, so min 5 prints "05".
            if (min >= 10) {
                result += Integer.toString(min);
            } else {
                result += ("0" + min);
            }
            return result + " 정모 참석자 " + "(" + count + "명)";
        }
    }
}
