/*
 * Holds the views of a group list row and fills them from an FCGroupInfo: category image, name,
 * member count, a premium or paid-lesson mark, and the location of the current or last event.
 * initViewHolder must run before initView, since initView writes into the fields it looks up. Each
 * optional section is hidden first and shown again only when the group qualifies, so a recycled
 * row never keeps another group's mark or event.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.view.FCBadgeView;
import com.dralevel.somoim.view.FCView;

public class FCMoimViewHolder extends FCBaseViewHolder {

    public ImageView interestImageView;

    public TextView mainTextView;

    public TextView dayTextView;
    public TextView dayTextView2;
    public TextView timeTextView;
    public TextView groupNameTextView;
    public TextView eventNameTextView;
    public TextView locationTextView;
    public ImageView premiumImageView;
    public TextView premiumTextView;
    public TextView premiumGroupNameTextView;
    public TextView rankingTextView;
    public TextView nextEventDayTextView;
    public TextView nextEventLocationTextView;
    public TextView countTextView;

    public TextView maxCountTextView;
    public TextView interestTextView;

    public FCView thumbnailView;

    public View premiumView;
    public View nextEventView;
    public View countLayout;

    public ImageView arrowImageView;

    public ImageView badgeNewImageView;
    public ImageView badgeHotImageView;
    public FCBadgeView badgeView;





    public FCMoimViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViewHolder() {

        interestImageView = (ImageView)itemView.findViewById(R.id.item_interest_interestimage);

        mainTextView = (TextView)itemView.findViewById(R.id.item_interest_maintext);

        premiumView = itemView.findViewById(R.id.item_interest_premiumlayout);
        premiumImageView = (ImageView)itemView.findViewById(R.id.item_interest_premiumimage);
        premiumTextView = (TextView)itemView.findViewById(R.id.item_interest_premiumtext);

        nextEventView = itemView.findViewById(R.id.item_interest_nexteventlayout);
        nextEventDayTextView = (TextView)itemView.findViewById(R.id.item_interest_nextevent_daytext);
        nextEventLocationTextView = (TextView)itemView.findViewById(R.id.item_interest_nextevent_locationtext);

        badgeNewImageView = (ImageView)itemView.findViewById(R.id.item_interest_badgenew);
        badgeHotImageView = (ImageView)itemView.findViewById(R.id.item_interest_badgehot);

        countLayout = itemView.findViewById(R.id.item_interest_countlayout);
        countTextView = (TextView)itemView.findViewById(R.id.item_interest_counttext);
        maxCountTextView = (TextView)itemView.findViewById(R.id.item_interest_maxcounttext);


        arrowImageView = (ImageView)itemView.findViewById(R.id.item_interest_arrow);
    }


    /**
     * 외부에서 group type cell 의 화면을 구성할 때 사용.
     */
    public void initView(int position, FCGroupInfo groupInfo) {
        String interestId = groupInfo.interest1Id;
        String groupName = groupInfo.groupName;
        int groupMemberCount = groupInfo.groupMemberCount;
        String localId1 = groupInfo.local1Id;
        String localId2 = groupInfo.local2Id;

        FCInterest1.setCategoryImage(interestImageView, interestId);

        mainTextView.setText(groupName);

        // Negative counts are shown as 0; for example, a count of -1 renders "0".
        if (groupMemberCount <= 0) {
            groupMemberCount = 0;
        }

        countTextView.setText(Integer.toString(groupMemberCount));
        // This field gets a fixed unit label placed after the number, not a maximum value.
        maxCountTextView.setText("명");


        premiumView.setVisibility(View.GONE); // 이걸 먼저 감추고 아래 코드를 실행함.

        // Lesson groups get the academy mark and the paid label. Other premium groups get the
        // premium mark, and its label is replaced by the first location2 name when the group has a
        // location2 and that name is non-empty.
        if (FCGroupInfoHelper.isPremiumMoim(groupInfo)) { // 강좌(유료) 이거나 premiumUser


            premiumView.setVisibility(View.VISIBLE);

            // isLesson is checked only inside the premium branch, so a lesson group that
            // isPremiumMoim rejects shows no paid mark.
            if (groupInfo.isLesson()) { // 유료강좌 모임

                premiumImageView.setBackgroundResource(R.drawable.academy_mark_forlist);
                premiumTextView.setText("유료");
                premiumTextView.setTextColor(FCColor.MOIMCELL_PREMIUM_TEXT_COLOR);

            } else { // event 나 only 모임 : 프리미엄

                premiumImageView.setBackgroundResource(R.drawable.premium_mark_forlist);
                premiumTextView.setText("Premium");
                premiumTextView.setTextColor(FCColor.MOIMCELL_PREMIUM_TEXT_COLOR);

                if (FCGroupInfoHelper.hasLocation2(groupInfo)) { // 지역이 있으면 표시

                    premiumTextView.setTextColor(FCColor.MOIMCELL_PREMIUM_TEXT_COLOR);

                    // localId1 and localId2 are passed together; a null or empty result keeps the
                    // Premium label.
                    String location2Name = FCLocation2.getFirstLocation2Name(localId1, localId2);

                    if (location2Name != null && location2Name.length() > 0) { // 지역 이름 표시
                        premiumTextView.setText(location2Name);
                    }
                }
            }

        }

        // 이벤트 관련 :
        // 최근 이벤트가 있으면 최근 이벤트를, 없으면 마지막 이벤트를 표시.

        nextEventView.setVisibility(View.GONE);

        // Falls back to getEvent(0) when there is no current event. If both are null, eventDate
        // stays 0, so the event section stays hidden and event is never dereferenced below.
        FCEventInfo event = groupInfo.getCurrentEventForEventListDisplay();
        if (event == null) {
            // 혹시 next event가 없을 경우 last event를 보여줌.
            event = groupInfo.getEvent(0); // last event
        }

        long eventDate = 0;

        if (event != null) {
            eventDate = event.eventDate;
        }

        // A zero or negative eventDate counts as no event, so an event without a date leaves the
        // section hidden.
        if (eventDate > 0) {
            String evtName = event.eventLocation;
            nextEventLocationTextView.setText(evtName);
            nextEventView.setVisibility(View.VISIBLE);
        }

    }


}
