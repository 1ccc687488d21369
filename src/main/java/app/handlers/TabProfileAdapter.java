/*
 * Builds the profile tab as a sectioned list with seven fixed sections, each showing at most one
 * row of a single view type. createItemViewHolder inflates a holder for each type and finds its
 * child views, and bindItem fills them and wires clicks, mostly to ProfileMenuClickListener with a
 * different mode per action. init() loads the kept, viewed and invitation counts and the ad data
 * that getSectionSize, getItemViewType and bindItem read; until it runs the counts are zero and
 * section 5 is empty. Holders for horizontal lists take their adapters from the activity instead
 * of owning them.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.db.KeepGroupDbHelper;
import app.db.ViewedGroupDb;
import app.model.AdRecord;
import app.model.AppConfig;
import app.state.AdBannerViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.DualPostViewHolder;
import app.state.ListTouchInterceptor;
import app.state.SpacerViewHolder;
import app.ui.ScreenAdapter;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class TabProfileAdapter extends SectionListAdapter {
    public final FCTabProfileActivity activity;
    /**
     * Row count of the kept-group table, set by init(); shown on the button row and used to choose
     * the kept-groups header message.
     */
    public int keepGroupCount;
    /**
     * Row count of the viewed-group table, set by init(); shown on the button row, and at zero the
     * viewed-groups header shows its empty message.
     */
    public int viewedGroupCount;
    /**
     * Copied from the activity in init(), which falls back to a second count when the first is
     * zero or less.
     */
    public int invitationGroupCount;
    /**
     * Direct ad data; init() sets it only when userType is 2, and whether it is null decides if
     * section 5 has a row.
     */
    public AdRecord profileData;
    /**
     * Ad type read from AppConfig; section 5 maps to the banner type only when this is 2.
     */
    public int userType;
    public TabProfileAdapter(FCTabProfileActivity a) {
        activity = a;
    }
    /**
     * Inflates the layout for a view type and finds its child views once per holder, so bindItem
     * only sets content; types not listed get null.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        FCTabProfileActivity a = activity;
        switch (viewType) {
            case 10:
                CalendarHeaderHolder holder = new CalendarHeaderHolder(ItemViewHolder.inflateItem(parent,
                        R.layout.item_tabfeed_horizontal_keepgroups));
                holder.recyclerView = holder.itemView.findViewById(R.id.horizontal_recyclerview);
                // The horizontal adapter is created on first use and kept on the activity, so
                // every holder of this type shares one instance.
                if (a.pendingDialog == null) {
                    a.pendingDialog = new ScreenAdapter(14, a);
                }
                holder.recyclerView.setAdapter(a.pendingDialog);
                holder.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                holder.recyclerView.setHasFixedSize(true);
                return holder;
            case 3:
                BaseArticleViewHolder h3 = new BaseArticleViewHolder(
                        ItemViewHolder.inflateItem(parent, R.layout.z_item_tabprofile_nocontent));
                // Each slot wraps one of four sub-layouts, and headerView must be set before the
                // loop below can find children inside it.
                h3.slotN = new ViewHelper(0);
                h3.slotN.headerView = h3.itemView.findViewById(R.id.layout1);
                h3.slotO = new ViewHelper(0);
                h3.slotO.headerView = h3.itemView.findViewById(R.id.layout2);
                h3.slotP = new ViewHelper(0);
                h3.slotP.headerView = h3.itemView.findViewById(R.id.layout3);
                h3.slotQ = new ViewHelper(0);
                h3.slotQ.headerView = h3.itemView.findViewById(R.id.layout4);
                ViewHelper[] helpers = new ViewHelper[] { h3.slotN, h3.slotO, h3.slotP, h3.slotQ };
                // each slot looks up its views inside its own layout
                for (ViewHelper helper : helpers) {
                    helper.titleText = helper.headerView.findViewById(R.id.nocontent_text);
                    helper.iconImage = helper.headerView.findViewById(R.id.nocontent_image);
                    helper.subtitleText = helper.headerView.findViewById(R.id.nocontent_text2);
                    helper.countText = helper.headerView.findViewById(R.id.nocontent_btn);
                }
                return h3;
            case 6:
                BaseArticleViewHolder h6 = new BaseArticleViewHolder(ItemViewHolder.inflateItem(parent,
                        R.layout.item_tabprofile_sectionheader_viewedgroups));
                h6.titleText = h6.itemView.findViewById(R.id.text);
                h6.textA = h6.itemView.findViewById(R.id.text2);
                h6.textB = h6.itemView.findViewById(R.id.sub_text);
                return h6;
            case 5:
                CalendarHeaderHolder h5 = new CalendarHeaderHolder(ItemViewHolder.inflateItem(parent,
                        R.layout.item_tabprofile_horizontal_keepgroups));
                h5.recyclerView = h5.itemView.findViewById(R.id.horizontal_recyclerview);
                // Attaches the activity's resultCallback as it stands; unlike type 10, no adapter
                // is created here.
                h5.recyclerView.setAdapter(a.resultCallback);
                h5.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                return h5;
            case 7:
                CalendarHeaderHolder h7 = new CalendarHeaderHolder(ItemViewHolder.inflateItem(parent,
                        R.layout.item_tabprofile_horizontal_viewedgroups));
                h7.recyclerView = h7.itemView.findViewById(R.id.horizontal_recyclerview);
                // Same pattern as type 5, but with the activity's second adapter.
                h7.recyclerView.setAdapter(a.secondaryResultCallback);
                h7.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                return h7;
            case 9:
                BaseArticleViewHolder h9 = new BaseArticleViewHolder(ItemViewHolder.inflateItem(parent,
                        R.layout.item_tabprofile_sectionheader_keepevents));
                h9.titleText = h9.itemView.findViewById(R.id.text);
                h9.textA = h9.itemView.findViewById(R.id.text2);
                h9.textB = h9.itemView.findViewById(R.id.sub_text);
                return h9;
            case 8:
                // Spacer row sized by the dp_70 dimension, used as the last section.
                return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_70);
            // Types 22, 23 and 24 inflate the same layout and find the same image and text; only
            // bindItem tells them apart.
            case 23:
                BaseArticleViewHolder h23 = new BaseArticleViewHolder(
                        ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_makegroup));
                h23.imageF = h23.itemView.findViewById(R.id.image);
                h23.titleText = h23.itemView.findViewById(R.id.text);
                return h23;
            case 24:
                BaseArticleViewHolder h24 = new BaseArticleViewHolder(
                        ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_makegroup));
                h24.imageF = h24.itemView.findViewById(R.id.image);
                h24.titleText = h24.itemView.findViewById(R.id.text);
                return h24;
            case 22:
                BaseArticleViewHolder h22 = new BaseArticleViewHolder(
                        ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_makegroup));
                h22.imageF = h22.itemView.findViewById(R.id.image);
                h22.titleText = h22.itemView.findViewById(R.id.text);
                return h22;
            case 21:
                // No child views are looked up, and bindItem has no case for this type, so the
                // inflated layout is shown unchanged.
                return new BaseArticleViewHolder(ItemViewHolder.inflateItem(
                        parent, R.layout.item_tabprofile_sectionheader_makegroup));
            case 20:
                BaseArticleViewHolder h20 = new BaseArticleViewHolder(ItemViewHolder.inflateItem(
                        parent, R.layout.item_tabprofile_keep_viewed_btns));
                // Three buttons whose texts bindItem fills with the kept, viewed and invitation
                // counts, in that order.
                h20.slotN = new ViewHelper(0);
                h20.slotN.headerView = h20.itemView.findViewById(R.id.keep_group_button);
                h20.slotN.titleText = h20.itemView.findViewById(R.id.keep_group_text);
                h20.slotO = new ViewHelper(0);
                h20.slotO.headerView = h20.itemView.findViewById(R.id.viewed_group_button);
                h20.slotO.titleText = h20.itemView.findViewById(R.id.viewed_group_text);
                h20.slotP = new ViewHelper(0);
                h20.slotP.headerView = h20.itemView.findViewById(R.id.invitation_group_button);
                h20.slotP.titleText = h20.itemView.findViewById(R.id.invitation_group_text);
                return h20;
            case 4:
                BaseArticleViewHolder h4 = new BaseArticleViewHolder(ItemViewHolder.inflateItem(
                        parent,
                        R.layout.item_tabprofile_sectionheader_keepgroups
                ));
                h4.titleText = h4.itemView.findViewById(R.id.text);
                h4.textA = h4.itemView.findViewById(R.id.text2);
                h4.textB = h4.itemView.findViewById(R.id.sub_text);
                return h4;
            case 2:
                return new DualPostViewHolder(ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_log_thumbnail));
            case 1:
                BaseArticleViewHolder h1 = new BaseArticleViewHolder(ItemViewHolder.inflateItem(
                        parent, R.layout.z_item_feed_sectionheader_title
                ));
                h1.titleText = h1.itemView.findViewById(R.id.text);
                return h1;
            case 25:
                // Declared as the base holder but built as an AdBannerViewHolder, which is the
                // class bindItem casts to for type 25.
                BaseArticleViewHolder h25 = new AdBannerViewHolder(ItemViewHolder.inflateItem(parent,
                        R.layout.item_tabsetting_addirect));
                h25.imageF = h25.itemView.findViewById(R.id.banner_image);
                return h25;
            default:
                return null;
        }
    }
    @Override
    public final int getSectionCount() {
        // Section indexes run from 0 to 6 in getSectionSize and getItemViewType.
        return 7;
    }
    @Override
    public final int getSectionSize(int sectionIndex) {
        // Sections have at most one row; section 1 and any index outside 0 to 6 have none, and
        // section 5 has one only while profileData is set.
        switch (sectionIndex) {
            case 0:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return profileData != null ? 1 : 0;
            case 6:
                return 1;
        }
        return 0;
    }
    @Override
    public final int getItemViewType(int s, int i) {
        // Each section maps to one type whatever the row index: 0 to the button row (20), 1 to the
        // header (21), 2 to 4 to the menu items (22 to 24), 5 to the banner (25), and 6 to the
        // spacer (8).
        switch (s) {
            case 0:
                return 20;
            case 1:
                return 21;
            case 2:
                return 22;
            case 3:
                return 23;
            case 4:
                return 24;
            case 5:
                // After init(), profileData is set only when userType is 2, so a row that section
                // 5 actually shows gets type 25.
                if (userType == 2) {
                    return 25;
                } else {
                    return -100;
                }
            case 6:
                return 8;
        }
        return -100;
    }
    @Override
    public final void bindItem(int s, int i, final RecyclerView.ViewHolder h) {
        // Switches on the holder's view type rather than the section, so each case casts to the
        // class createItemViewHolder built for that type.
        switch (h.getItemViewType()) {
            // Horizontal-list holders (types 10, 7 and 5) need no binding here; their adapters
            // were attached when the holder was created.
            case 10:
                CalendarHeaderHolder h10 = (CalendarHeaderHolder)h;
                break;
            case 25:
                AdBannerViewHolder adBannerViewHolder = (AdBannerViewHolder)h;
                try {
                    String banner_img = profileData.bannerImg;
                    String banner_ratio = profileData.bannerRatio;
                    String link_url = profileData.linkUrl;
                    Context c = AppContext.context;
                    // A null or single-character image value collapses the row to zero height
                    // instead of showing an empty banner; for example, a value of length 1 hides
                    // the row and length 2 or more loads an image.
                    if (banner_img == null || banner_img.length() <= 1) {
                        ViewHelper.setHeightFromDimen(adBannerViewHolder.itemView, R.dimen.dp_0);
                    } else {
                        ImageRequest req = ImageRequest.createAdDirect(banner_img);
                        FCGlide.displayImage(activity, req, adBannerViewHolder.imageF, null);
                        adBannerViewHolder.imageF.setOnClickListener(
                                new ClickHandler2(this, link_url, banner_img, 28)
                        );
                        ViewHelper.setLayoutTag(adBannerViewHolder.adBannerView, banner_ratio);
                    }
                } catch (Exception exception) {
                    // A null profileData throws on the first read above, so any failure also
                    // collapses the row to zero height.
                    SomoimHelper.logException(exception);
                    ViewHelper.setHeightFromDimen(adBannerViewHolder.itemView, R.dimen.dp_0);
                }
                break;
            case 9:
                {
                    BaseArticleViewHolder h9 = (BaseArticleViewHolder) h;
                    h9.titleText.setText("찜한 정모");
                    // textA is always made visible here, while the kept and viewed headers hide it
                    // when their counts are positive.
                    h9.textA.setVisibility(View.VISIBLE);
                    h9.textA.setText("현재 찜한 정모가 없습니다.");
                    h9.textB.setOnClickListener(new ProfileMenuClickListener(this, 10));
                }
                break;
            case 7:
                CalendarHeaderHolder hd7 = (CalendarHeaderHolder)h;
                break;
            case 6:
                {
                    BaseArticleViewHolder h5 = (BaseArticleViewHolder) h;
                    h5.titleText.setText("최근 본 모임");
                    // textA is set both ways because holders are recycled, so a row that once
                    // showed the empty message must hide it again when groups exist.
                    if (viewedGroupCount > 0) {
                        h5.textA.setVisibility(View.GONE);
                    } else {
                        h5.textA.setVisibility(View.VISIBLE);
                        h5.textA.setText("현재 최근 본 모임이 없습니다.");
                    }
                    h5.textB.setOnClickListener(new ProfileMenuClickListener(this, 0));
                }
                break;
            case 5:
                CalendarHeaderHolder hd5 = (CalendarHeaderHolder)h;
                break;
            case 4:
                {
                    BaseArticleViewHolder h4 = (BaseArticleViewHolder) h;
                    h4.titleText.setText("찜한 모임");
                    // Follows the same rule as the viewed header: a positive kept count hides the
                    // message and zero shows it.
                    if (keepGroupCount > 0) {
                        h4.textA.setVisibility(View.GONE);
                    } else {
                        h4.textA.setVisibility(View.VISIBLE);
                        h4.textA.setText("현재 찜한 모임이 없습니다.");
                    }
                    h4.textB.setOnClickListener(new ProfileMenuClickListener(
                            this, 5));
                }
                break;
            case 3:
                {
                    BaseArticleViewHolder h3 = (BaseArticleViewHolder) h;
                    // Only slotO, slotP and slotQ get a title, an icon, a caption and a button
                    // here, and each button opens a different menu mode (1, 2 and 3).
                    h3.slotO.titleText.setText("프로필 사진 추가");
                    h3.slotO.iconImage.setImageResource(R.drawable.feed_icon_nocontent_face);
                    h3.slotO.subtitleText.setText("모임 멤버들이 알아볼 수 있게\n내 대표 사진을 등록해 보세요.");
                    h3.slotO.countText.setText("사진 변경");
                    h3.slotO.countText.
                            setOnClickListener(
                                    new ProfileMenuClickListener(this, 1));

                    h3.slotP.titleText.setText("프로필 소개 추가");
                    h3.slotP.iconImage.setImageResource(R.drawable.feed_icon_nocontent_name);
                    h3.slotP.subtitleText.setText("나에 대해 간단하게\n소개해 보세요.");
                    h3.slotP.countText.setText("소개 수정");
                    h3.slotP.countText.
                            setOnClickListener(new ProfileMenuClickListener(this, 2));

                    h3.slotQ.titleText.setText("MBTI 추가");
                    h3.slotQ.iconImage.setImageResource(R.drawable.feed_icon_nocontent_mbti);
                    h3.slotQ.subtitleText.setText("내 MBTI를\n프로필에 표시해 보세요.");
                    h3.slotQ.countText.setText("MBTI 표시");
                    h3.slotQ.countText.
                            setOnClickListener(new ProfileMenuClickListener(this, 3));
                }
                break;
            case 22:
                {
                    BaseArticleViewHolder h3 = (BaseArticleViewHolder) h;
                    // Types 22, 24 and 23 fill the shared layout with their own icon and title,
                    // and each makes the whole row clickable with its own menu mode (11, 9 and 4).
                    h3.imageF.setImageResource(R.drawable.feed_icon_crown_darkgray);
                    h3.titleText.setText("프리미엄 모임 만들기");
                    h3.itemView.setOnClickListener(
                            new ProfileMenuClickListener(this, 11));
                }
                break;
            case 24:
                {
                    BaseArticleViewHolder h3 = (BaseArticleViewHolder) h;
                    h3.imageF.setImageResource(R.drawable.feed_icon_fire_darkgray);
                    h3.titleText.setText("파워 유저 이용권");
                    h3.itemView.setOnClickListener(
                            new ProfileMenuClickListener(this, 9));
                }
                break;
            case 23:
                {
                    BaseArticleViewHolder h3 = (BaseArticleViewHolder) h;
                    h3.imageF.setImageResource(R.drawable.feed_icon_classmark_darkgray);
                    h3.titleText.setText("클래스 모임 만들기");
                    h3.itemView.setOnClickListener(new ProfileMenuClickListener(this, 4));
                }
                break;
            case 20:
                BaseArticleViewHolder h20 = (BaseArticleViewHolder) h;
                // Counts are shown as plain decimal text, so a keepGroupCount of 3 shows "3"; the
                // three buttons open menu modes 6, 7 and 8.
                h20.slotN.titleText.setText("" + keepGroupCount);
                h20.slotN.headerView.setOnClickListener(new ProfileMenuClickListener(this, 6));
                h20.slotO.titleText.setText("" + viewedGroupCount);
                h20.slotO.headerView.setOnClickListener(new ProfileMenuClickListener(this, 7));
                h20.slotP.titleText.setText("" + invitationGroupCount);
                h20.slotP.headerView.setOnClickListener(new ProfileMenuClickListener(this, 8));
                break;
        }
    }
    @Override
    public final void init() {
        FCTabProfileActivity a = activity;
        try {
            // Both counts are read fresh from their tables each time init() runs, so calling it
            // again refreshes them.
            keepGroupCount = KeepGroupDbHelper.getInstance().countRows();
            viewedGroupCount = ViewedGroupDb.getInstance().countRows();
            invitationGroupCount = a.plainGroupCount;
            // A zero or negative plainGroupCount falls back to suffixedGroupCount; for example, 0
            // and 4 show 4.
            if (invitationGroupCount <= 0) {
                invitationGroupCount = a.suffixedGroupCount;
            }
            userType = AppConfig.getInstance().adType;
            // profileData is assigned only for type 2. For other types it is cleared.
            if (userType == 2) {
                profileData = a.directAd;
            } else {
                profileData = null;
            }
        } catch (Exception e) {
            // An exception stops the remaining assignments, so later fields keep their old values;
            // a failing viewed count, for example, leaves the invitation count, userType and
            // profileData unchanged.
            SomoimHelper.logException(e);
        }
    }
}
