package com.dralevel.somoim.ui;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCTogetherGroup;
import com.dralevel.somoim.helper.FCGroupInfoSubHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCImageHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCEventJoinersButtonViewHolder;
import com.dralevel.somoim.list.FCEventViewHolder;
import com.dralevel.somoim.list.FCGroupMemberViewHolder;
import com.dralevel.somoim.list.FCSectionHeaderViewHoler;
import com.dralevel.somoim.view.FCView;

/**
 * The group information page shown inside FCEventActivity. The two image listeners are final and
 * shared by every bind of the group image row.
 */
public class FCEventGroupInfoFragment extends FCBaseFragment {
    private FCEventActivity mActivity;
    private final View.OnClickListener mShowGroupImageClickListener;
    private final View.OnClickListener mEditGroupImageClickListener;

    /**
     * The adapter maps integer view types to group-info rows. Creation and binding are split
     * across createViewHolderItem and bindListItem, keyed by the same numbers.
     */
    private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {

        /**
         * These three flags decide what each row shows and which listeners it gets. They have to
         * be set before rows are bound, or the rows reflect stale roles.
         */
        private boolean aAmIAdminOrManager;
        private boolean aAmIGroupMember;
        private boolean aIsPremiumMoim;

        @Override
        public RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType) {
            // The numbers are view types shared with bindListItem. Each one fixes both the layout
            // and the holder class that the bind side casts to.
            switch(viewType) {
                case 7: { // make together group
                    View v = inflateItem(R.layout.item_groupinfo_make_together_group, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.main_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.main_text);
                    viewHolder.imageView2 = (ImageView) v.findViewById(R.id.arrow_image);
                    return viewHolder;
                }
                case 6: { // together group
                    View v = inflateItem(R.layout.item_groupinfo_together_group, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.interest_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.view = v.findViewById(R.id.bg_button);
                    return viewHolder;
                }
                case 26: { // together group, enabled
                    View v = inflateItem(R.layout.item_groupinfo_together_group_enabled, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.interest_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.view = v.findViewById(R.id.button_layout);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.button_text);
                    return viewHolder;
                }
                case 28: { // make event
                    View v = inflateItem(R.layout.item_groupinfo_make_event, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    // container holds the make-event button and its label. container2 holds the
                    // empty-state layout and its text.
                    viewHolder.container = new FCView();
                    viewHolder.container.view = v.findViewById(R.id.button);
                    viewHolder.container.textView = (TextView) v.findViewById(R.id.text);

                    viewHolder.container2 = new FCView();
                    viewHolder.container2.view = v.findViewById(R.id.no_event_layout);
                    viewHolder.container2.textView = (TextView) v.findViewById(R.id.no_event_text);
                    return viewHolder;
                }
                case 8: { // event
                    View v = inflateItem(R.layout.item_groupinfo_event, parent);
                    FCEventViewHolder viewHolder = new FCEventViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.button);
                    viewHolder.nameTextView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.dateView = new FCView();
                    viewHolder.dateView.view = v.findViewById(R.id.cal_layout);
                    viewHolder.dateView.textView = (TextView) v.findViewById(R.id.cal_text);
                    viewHolder.dateView.textView2 = (TextView) v.findViewById(R.id.cal_text2);
                    viewHolder.timeTextView = (TextView) v.findViewById(R.id.time_text);
                    viewHolder.locationTextView = (TextView) v.findViewById(R.id.location_text);
                    viewHolder.mapTextView = (TextView) v.findViewById(R.id.map_text);
                    viewHolder.expenseTextView = (TextView) v.findViewById(R.id.expense_text);
                    viewHolder.joinTextView = (TextView) v.findViewById(R.id.join_text);
                    viewHolder.shareTextView = (TextView) v.findViewById(R.id.share_text);
                    viewHolder.noMemberShareTextView = (TextView) v.findViewById(R.id.nomember_share_text);
                    viewHolder.rightBgView = (Button) v.findViewById(R.id.right_bg);
                    // Elevation is removed so that this button does not draw a shadow over the
                    // row.
                    FCView.removeElevation(viewHolder.rightBgView);
                    // Below Marshmallow the right background button is removed from layout
                    // entirely, not just made invisible.
                    if (!FCApp.hasMarshmallow()) {
                        viewHolder.rightBgView.setVisibility(View.GONE);
                    }
                    viewHolder.dividerView = v.findViewById(R.id.divider);
                    return viewHolder;
                }
                case 9: { // event joiners button
                    View v = inflateItem(R.layout.item_groupinfo_eventjoiners_button, parent);
                    FCEventJoinersButtonViewHolder viewHolder = new FCEventJoinersButtonViewHolder(v);
                    viewHolder.bgView = v.findViewById(R.id.bg_layout);
                    viewHolder.moreButtonView = v.findViewById(R.id.layout);
                    viewHolder.moreButton = (ImageButton) v.findViewById(R.id.imagebutton);
                    viewHolder.moreTitleTextView = (TextView) v.findViewById(R.id.textview);
                    viewHolder.manyEventsView = v.findViewById(R.id.manyeventslayout);
                    viewHolder.event1View = v.findViewById(R.id.event1layout);
                    viewHolder.event1Button = (ImageButton) v.findViewById(R.id.event1imagebutton);
                    viewHolder.event1TitleTextView = (TextView) v.findViewById(R.id.event1textview);
                    viewHolder.event2View = v.findViewById(R.id.event2layout);
                    viewHolder.event2Button = (ImageButton) v.findViewById(R.id.event2imagebutton);
                    viewHolder.event2TitleTextView = (TextView) v.findViewById(R.id.event2textview);
                    viewHolder.event3View = v.findViewById(R.id.event3layout);
                    viewHolder.event3Button = (ImageButton) v.findViewById(R.id.event3imagebutton);
                    viewHolder.event3TitleTextView = (TextView) v.findViewById(R.id.event3textview);
                    return viewHolder;
                }
                case 11: { // member list
                    View v = inflateItem(R.layout.item_member_groupinfo_row, parent);
                    FCGroupMemberViewHolder viewHolder = new FCGroupMemberViewHolder(v);
                    viewHolder.faceImageView = (ImageView) v.findViewById(R.id.face_image);
                    viewHolder.frameImageView = (ImageView) v.findViewById(R.id.frame_image);
                    viewHolder.faceButton = (Button) v.findViewById(R.id.face_button);
                    viewHolder.nameTextView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.premiumView = new FCView();
                    viewHolder.premiumView.view = v.findViewById(R.id.premium_layout);
                    viewHolder.premiumView.textView = (TextView) v.findViewById(R.id.premium_text);
                    viewHolder.keywordTextView = (TextView) v.findViewById(R.id.keyword_text);
                    viewHolder.chiefTextView = (TextView) v.findViewById(R.id.chief_text);
                    viewHolder.banButton = (Button) v.findViewById(R.id.ban_button);
                    viewHolder.setManagerButton = (Button) v.findViewById(R.id.set_manager_button);
                    viewHolder.yieldAdminButton = (Button) v.findViewById(R.id.yield_admin_button);
                    FCView.removeElevation(viewHolder.banButton);
                    FCView.removeElevation(viewHolder.setManagerButton);
                    FCView.removeElevation(viewHolder.yieldAdminButton);
                    return viewHolder;
                }
                case 10: { // grade section
                    View v = inflateItem(R.layout.item_groupinfo_grade_section, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.textView = (TextView) v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 18: { // thick section header
                    // The thick header holder comes from the FCSectionHeaderViewHoler helper and
                    // not from inflateItem. It is bound by setSectionHeaderGroupMembersItem.
                    return FCSectionHeaderViewHoler.getViewHolder(parent, R.layout.item_sectionheader_thick);
                }
                case 16: { // divider
                    View v = inflateItem(R.layout.item_groupinfo_divider, parent);
                    // The divider binds no views; bindListItem has no case 16, so it falls through
                    // to the default and nothing is bound.
                    return new FCBasicViewHolder(v);
                }
                case 17: { // inviting
                    View v = inflateItem(R.layout.item_groupinfo_inviting, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 13: { // invite all
                    View v = inflateItem(R.layout.item_groupinfo_inviteall, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.check_box);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 14: { // invite member list
                    View v = inflateItem(R.layout.item_groupinfo_invitemember, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.check_box);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.face_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.keyword_text);
                    viewHolder.view3 = v.findViewById(R.id.location_layout);
                    viewHolder.textView3 = (TextView) v.findViewById(R.id.location_text);
                    return viewHolder;
                }
                case 12: { // KakaoLink
                    View v = inflateItem(R.layout.item_groupinfo_kakaolink, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView)v.findViewById(R.id.image);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 15: { // button
                    View v = inflateItem(R.layout.item_groupinfo_button, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.button = (Button) v.findViewById(R.id.button);
                    FCView.removeElevation(viewHolder.button);
                    return viewHolder;
                }
                case 3: { // convert to lesson group
                    View v = inflateItem(R.layout.item_groupinfo_convert_to_lesson, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.button_layout);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 1: { // survey
                    View v = inflateItem(R.layout.item_groupinfo_survey, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.icon_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.text1);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.text2);
                    return viewHolder;
                }
                case 2: { // group image
                    View v = inflateItem(R.layout.item_groupinfo_groupimage, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.moim_image);
                    viewHolder.view = v.findViewById(R.id.default_layout);
                    viewHolder.imageView2 = (ImageView) v.findViewById(R.id.camera_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.weblink_button);
                    viewHolder.imageView3 = (ImageView) v.findViewById(R.id.badgenew);
                    // The group image height is set once, when the holder is created, not on each
                    // bind. A recycled row keeps the height it was given at creation.
                    FCImageHelper.setGroupImageHeight(FCEventGroupInfoFragment.this.getActivity(), (RelativeLayout) v);
                    return viewHolder;
                }
                case 4: { // group name and explanation
                    View v = inflateItem(R.layout.item_groupinfo_name_explain, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.interest_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.imageView2 = (ImageView) v.findViewById(R.id.arrow_image);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.explain_text);
                    viewHolder.imageView4 = (ImageView) v.findViewById(R.id.premium_image);
                    return viewHolder;
                }
                // View types not listed here yield null.
                default: {
                    return null;
                }
            }
        }

        @Override
        public void bindListItem(int sectionPosition, int rowPosition, RecyclerView.ViewHolder holder) {
            // The cast in each case must match the holder class built for the same number in
            // createViewHolderItem. Changing a number or class in one method without the other
            // throws ClassCastException at bind time.
            int viewType = holder.getItemViewType();
            switch(viewType) {
                case 7: {
                    setMakeGroupTogetherItem((FCBasicViewHolder)holder);
                    break;
                }
                case 6: {
                    setGroupTogetherItem(sectionPosition, rowPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 26: {
                    setGroupTogetherEnabledItem(sectionPosition, rowPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 28: {
                    setMakeEventItem((FCBasicViewHolder)holder);
                    break;
                }
                case 8: {
                    // Event rows are located by rowPosition alone.
                    setEventItem(rowPosition, (FCEventViewHolder)holder);
                    break;
                }
                case 9: {
                    setEventJoinersButtonItem((FCEventJoinersButtonViewHolder)holder);
                    break;
                }
                // Both view types are handed over uncast. Type 10 is built as an FCBasicViewHolder
                // and type 11 as an FCGroupMemberViewHolder, so setMemberListItem has to tell them
                // apart itself.
                case 10:
                case 11: {
                    setMemberListItem(rowPosition, holder);
                    break;
                }
                case 18: {
                    setSectionHeaderGroupMembersItem((FCSectionHeaderViewHoler) holder);
                    break;
                }
                case 17: {
                    setInvitingItem((FCBasicViewHolder)holder);
                    break;
                }
                case 13: {
                    setInviteAllItem((FCBasicViewHolder)holder);
                    break;
                }
                case 14: {
                    setInviteMemberItem(rowPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 12: {
                    // The KakaoLink and button rows take sectionPosition, so one layout can be
                    // bound differently depending on its section.
                    setKaKaoLinkItem(sectionPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 15: {
                    setButtonItem(sectionPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 3: {
                    setConverToLessonItem((FCBasicViewHolder)holder);
                    break;
                }
                case 1: {
                    setSurveyItem((FCBasicViewHolder) holder);
                    break;
                }
                case 2: {
                    setGroupImageItem((FCBasicViewHolder) holder);
                    break;
                }
                case 4: {
                    setGroupNameItem((FCBasicViewHolder) holder);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        /**
         * The icon and both texts are fixed, so this row looks the same for every group and role.
         */
        private void setSurveyItem(FCBasicViewHolder viewHolder) {
            viewHolder.imageView.setBackgroundResource(R.drawable.toda_thank);
            viewHolder.textView.setText("소모임팀에 알려주세요.");
            viewHolder.textView2.setText("지속교류 목적의 건전한 모임을 지향합니다.");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mActivity may be null when the tap arrives, and then the tap does nothing.
                    // The survey activity is always opened with 10.
                    if (mActivity != null) {
                        mActivity.callSurveyActivity(10);
                    }
                }
            });
        }

        /**
         * This only delegates to the base adapter; overriding it here changes nothing.
         */
        @Override
        public FCSectionHeaderViewHoler getSectionHeaderViewHolder(ViewGroup parent, int viewType) {
            return super.getSectionHeaderViewHolder(parent, viewType);
        }

        @Override
        public void bindSectionHeaderItem(int sectionPosition, RecyclerView.ViewHolder holder, String title) {
            // Only section header type 5 gets a custom bind, and it sets just the title text.
            // Every other header type goes to the base adapter.
            int viewType = holder.getItemViewType();
            switch(viewType) {
                case 5: { // together group section header
                    setSectionHeaderTogetherItem(sectionPosition, (FCSectionHeaderViewHoler) holder, title);
                    break;
                }
                default: {
                    super.bindSectionHeaderItem(sectionPosition, holder, title);
                }
            }

        }

        /**
         * Every bind first hides the empty-image layout and the URL button. Holders are recycled,
         * so a VISIBLE state left by an earlier bind would otherwise show through. Each branch
         * below turns on only what applies to the current role.
         */
        private void setGroupImageItem(final FCBasicViewHolder viewHolder) {
            FCGroupInfo gi = getGroupInfo();

            String groupId = gi.groupId;
            int imageTime = gi.imageTime;

            viewHolder.view.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.GONE);

            // An imageTime above zero is taken to mean the group has an image. At zero or below,
            // only an admin or manager sees the placeholder that opens the editor. Anyone else
            // sees neither the image nor the placeholder.
            if (imageTime > 0) {
                // The fetch asks for image type 102 keyed by the group id, with imageTime passed
                // along. The original size is loaded, and the small image name is given as the
                // preview.
                FCImageFetcherParams params = FCImageFetcherParams.getGroupImageParams();
                params.imageType = 102;
                params.imageName = groupId;
                params.imageTime = imageTime;
                // This flag comes only from membership: a non-member always fetches with isDeleted
                // set to true.
                params.isDeleted = !aAmIGroupMember;
                params.loadOriginalImage = true;
                // The old bitmap is cleared before the loader is called, so a recycled row does
                // not show another group's picture while the new one loads.
                viewHolder.imageView.setImageBitmap(null);
                params.previewImage = gi.getSmallImageName();
                mImageLoader.get(params, viewHolder.imageView);
                // Admins and managers get the edit listener; everyone else only gets the viewer.
                if (aAmIAdminOrManager) {
                    viewHolder.imageView.setOnClickListener(mEditGroupImageClickListener);
                } else {
                    viewHolder.imageView.setOnClickListener(mShowGroupImageClickListener);
                }
            } else {
                if (aAmIAdminOrManager) {
                    viewHolder.view.setVisibility(View.VISIBLE);
                    viewHolder.view.setOnClickListener(mEditGroupImageClickListener);
                }
            }
            // The URL copy button appears only when the viewer is a member and the group is
            // premium. Otherwise it stays hidden by the reset above.
            if (aAmIGroupMember && aIsPremiumMoim) {
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText("URL복사");
                viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchWebLinkButton();
                    }
                });
            }
        }

        private void setConverToLessonItem(FCBasicViewHolder viewHolder) {
            viewHolder.textView.setText("유료모임으로 사용 시, 이용이 제한됩니다.\n(유료모임으로 변경 바로가기)");
            // The listener is set on every bind and replaces any earlier one on the recycled view.
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.callStoreLessonGroupActivity();
                }
            });
        }

        /**
         * gi is final so that it can be captured by the anonymous listener below.
         */
        private void setGroupNameItem(final FCBasicViewHolder viewHolder) {
            final FCGroupInfo gi = getGroupInfo();

            FCInterest1.setCategoryImage(viewHolder.imageView, gi.interest1Id);
            viewHolder.textView.setText(gi.groupName);

            String explain = gi.groupExplain;
            // The return value is not used; the text set below is still the unmodified
            // groupExplain.
            FCGroupInfoSubHelper.checkOutLink(null, explain, gi, null);

            viewHolder.textView2.setText(explain);
            // Both branches set the arrow, the margins, the background and the listener. This way
            // a recycled holder never keeps the other role's state. The 45dp right margin leaves
            // room for the arrow that only admins and managers see; others get 20dp.
            if (aAmIAdminOrManager) {
                viewHolder.imageView2.setVisibility(View.VISIBLE);
                FCView.setMarginRight(viewHolder.textView, R.dimen.dp_45);
                FCView.setMarginRight(viewHolder.textView2, R.dimen.dp_45);

                viewHolder.itemView.setBackgroundResource(R.drawable.selector_listitem_color_clear);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callMakeEventActivity(false);
                    }
                });
            } else {
                viewHolder.imageView2.setVisibility(View.GONE);
                FCView.setMarginRight(viewHolder.textView, R.dimen.dp_20);
                FCView.setMarginRight(viewHolder.textView2, R.dimen.dp_20);
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white. It replaces the clickable
                // selector used in the admin branch.
                viewHolder.itemView.setBackgroundColor(-1);
                // Clearing the listener stops a holder once bound for an admin from staying
                // clickable for other users.
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        private void setSectionHeaderTogetherItem(int sectionPosition, FCSectionHeaderViewHoler holder, String title) {
            holder.textView.setText(title);
        }

        /**
         * rowPosition indexes getTogetherGroups() directly, so the rows in this section must
         * follow that list's order. The current group's id is passed in to pick which FCGroupInfo
         * the together group returns.
         */
        private void setGroupTogetherItem(int sectionPosition, int rowPosition, FCBasicViewHolder holder) {
            try {
                final FCTogetherGroup tg = getTogetherGroups().get(rowPosition);
                final FCGroupInfo _gi = tg.getGroupInfo(getGroupInfo().groupId);
                FCInterest1.setCategoryImage(holder.imageView, _gi.interest1Id);
                holder.textView.setText(_gi.groupName);
                // The click writes ownerId on the FCGroupInfo object returned by the together
                // group before opening it. Any later reader of that same object sees the changed
                // ownerId.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _gi.ownerId = "somoim";
                        callEventActivity(_gi, 34);
                    }
                });
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }
}
