/*
 * Builds the profile tab as a list of numbered sections on top of SectionListAdapter. init loads
 * four counters from local databases and the fragment, and picks groupMode from the ad setting.
 * getSectionSize then decides which of the nine sections hold a row, and getItemViewType maps each
 * section to a view type. createItemViewHolder inflates a layout per type and caches its child
 * views, and bindItem fills them from the counters, UserInfo and the fragment. Clicks go to
 * MenuClickListener2 objects that receive this adapter and a numeric action code.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.chipview.ChipView;

import java.util.ArrayList;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.chip.ChipAdapter;
import app.core.AppContext;
import app.db.KeepGroupDbHelper;
import app.db.KeepGroupEventsDb;
import app.db.ViewedGroupDb;
import app.model.AdRecord;
import app.model.AppConfig;
import app.model.ItemPage;
import app.model.LocalArea;
import app.model.UserInfo;
import app.state.AdBannerViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.DualPostViewHolder;
import app.state.InterestViewHolder2;
import app.state.ListTouchInterceptor;
import app.state.SpacerViewHolder;
import app.ui.MultiCallback;
import app.ui.ScreenAdapter;
import app.ui.ViewClickHandler;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

/**
 * MY 탭의 섹션별 리스트를 관리하는 어댑터
 */
public final class ProfileTabSectionAdapter extends SectionListAdapter {
	
	/**
	 * Holds the shared state that holders read: the nested list adapters, the interest summary,
	 * the ad record and the subscription counts.
	 */
	public final ProfileTabFragment fragment;
	
	public ProfileTabSectionAdapter(ProfileTabFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Inflates the layout for a view type and looks up its child views once, so bindItem only has
	 * to set values on them.
	 */
	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
	{
		ProfileTabFragment fragment = this.fragment;

        View view;
        RecyclerView.ViewHolder vh;
        BaseArticleViewHolder vha;
        CalendarHeaderHolder vh3;
        
		switch (viewType) {
		// A plain section title; the holder keeps only the title text view.
		case 1: // title
			view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_sectionheader_title);
			vha = new BaseArticleViewHolder(view);
			vha.titleText = (TextView)view.findViewById(R.id.text);
			return vha;
        case 2:
            view = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_log_thumbnail);
            vh = new DualPostViewHolder(view);
            return vh;
        // This row has four identical sub-layouts, layout1 to layout4, each holding the same set
        // of child ids.
        case 3: // no-content (MY page)
    		view = ItemViewHolder.inflateItem(parent, R.layout.z_item_tabprofile_nocontent);
            vha = new BaseArticleViewHolder(view);
            vha.firstSlot = new ViewHelper(0);
            vha.secondSlot = new ViewHelper(0);
            vha.thirdSlot = new ViewHelper(0);
            vha.fourthSlot = new ViewHelper(0);
            vha.firstSlot.headerView = view.findViewById(R.id.layout1);
            vha.secondSlot.headerView = view.findViewById(R.id.layout2);
            vha.thirdSlot.headerView = view.findViewById(R.id.layout3);
            vha.fourthSlot.headerView = view.findViewById(R.id.layout4);
            ViewHelper[] slots = new ViewHelper[] { vha.firstSlot, vha.secondSlot, vha.thirdSlot, vha.fourthSlot };
            // The ids are searched inside each slot's own headerView rather than the whole row, so
            // each slot gets its own text, image and button views even though the ids repeat.
            for (ViewHelper slot: slots) {
                slot.titleText = (TextView)slot.headerView.findViewById(R.id.nocontent_text);
                slot.iconImage = (ImageView)slot.headerView.findViewById(R.id.nocontent_image);
                slot.subtitleText = (TextView)slot.headerView.findViewById(R.id.nocontent_text2);
                slot.countText = (TextView)slot.headerView.findViewById(R.id.nocontent_btn);
            }
            return vha;
		// Types 4, 6 and 9 are section headers that share the same three views: title, empty-state
		// message and a tappable sub text.
		case 4: // title-keep
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_sectionheader_keepgroups);
    		vha = new BaseArticleViewHolder(view);
    		vha.titleText = (TextView)view.findViewById(R.id.text);
    		vha.messageText = (TextView)view.findViewById(R.id.text2);
    		vha.subText = (TextView)view.findViewById(R.id.sub_text);
    		return vha;
		case 5: // horizontal-keep
    		// Each horizontal row wraps a nested RecyclerView whose adapter is attached once here,
    		// so bindItem has nothing to set for it.
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_horizontal_keepgroups);
    		vh3 = new CalendarHeaderHolder(view);
    		vh3.recyclerView = (RecyclerView)view.findViewById(R.id.horizontal_recyclerview);
    		// The nested list shows the fragment's groupAdapter, so its data lives on the
    		// fragment, not on this row.
    		vh3.recyclerView.setAdapter(fragment.groupAdapter);
    		vh3.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
    		return vh3;
		case 6: // title-viewed
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_sectionheader_viewedgroups);
    		vha = new BaseArticleViewHolder(view);
    		vha.titleText = (TextView)view.findViewById(R.id.text);
    		vha.messageText = (TextView)view.findViewById(R.id.text2);
    		vha.subText = (TextView)view.findViewById(R.id.sub_text);
    		return vha;
		case 7: // horizontal-viewed
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_horizontal_viewedgroups);
    		vh3 = new CalendarHeaderHolder(view);
    		vh3.recyclerView = (RecyclerView)view.findViewById(R.id.horizontal_recyclerview);
    		// This nested list uses fragment.groupListener as its adapter.
    		vh3.recyclerView.setAdapter(fragment.groupListener);
    		vh3.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
    		return vh3;
		case 9: // title-keepevents
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_sectionheader_keepevents);
    		vha = new BaseArticleViewHolder(view);
    		vha.titleText = (TextView)view.findViewById(R.id.text);
    		vha.messageText = (TextView)view.findViewById(R.id.text2);
    		vha.subText = (TextView)view.findViewById(R.id.sub_text);
    		return vha;
		case 10: // horizontal-keep-events
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepgroups);
    		vh3 = new CalendarHeaderHolder(view);
    		vh3.recyclerView = (RecyclerView)view.findViewById(R.id.horizontal_recyclerview);
    		// 어댑터는 처음 한 번만 만든다
    		if (fragment.dataSource == null) {
    			// Built on the first holder of this type and stored on the fragment, so any later
    			// holder of type 10 attaches the same instance instead of a new one.
    			fragment.dataSource = new ScreenAdapter(15, fragment);
    		}
    		vh3.recyclerView.setAdapter(fragment.dataSource);
    		vh3.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
    		// Tells RecyclerView that adapter changes do not change the nested list's own size, so
    		// it can skip a full relayout on updates.
    		vh3.recyclerView.setHasFixedSize(true);
    		return vh3;
		case 20: // 찜한 모임, 최근 본 모임, 초대 모임, 찜한 정모 갯수 버튼
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_keep_viewed_btns);
    		vha = new BaseArticleViewHolder(view);
            // Each slot pairs a tappable button area in headerView with the text view that shows
            // its count; bindItem case 20 fills all four.
            vha.firstSlot = new ViewHelper(0); // keep group
            vha.firstSlot.headerView = view.findViewById(R.id.keep_group_button);
            vha.firstSlot.titleText = (TextView)view.findViewById(R.id.keep_group_text);
            vha.secondSlot = new ViewHelper(0); // viewed group
            vha.secondSlot.headerView = view.findViewById(R.id.viewed_group_button);
            vha.secondSlot.titleText = (TextView)view.findViewById(R.id.viewed_group_text);
            vha.thirdSlot = new ViewHelper(0); // invitation group
            vha.thirdSlot.headerView = view.findViewById(R.id.invitation_group_button);
            vha.thirdSlot.titleText = (TextView)view.findViewById(R.id.invitation_group_text);
            vha.fourthSlot = new ViewHelper(0); // keep event
            vha.fourthSlot.headerView = view.findViewById(R.id.keep_event_button);
            vha.fourthSlot.titleText = (TextView)view.findViewById(R.id.keep_event_text);
    		return vha;
		case 21: // make group header
    		view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_sectionheader_makegroup);
            vha = new BaseArticleViewHolder(view);
    		return vha;
		case 22: // make premium group
			// Types 22, 23 and 24 share one layout; bindItem tells them apart by text, icon and
			// action code.
			view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_makegroup);
    		vha = new BaseArticleViewHolder(view);
    		vha.image = (ImageView)view.findViewById(R.id.image);
            vha.titleText = (TextView)view.findViewById(R.id.text);
            return vha;
		case 23: // make class
			view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_makegroup);
    		vha = new BaseArticleViewHolder(view);
    		vha.image = (ImageView)view.findViewById(R.id.image);
            vha.titleText = (TextView)view.findViewById(R.id.text);
            return vha;
		case 24: // power user pass
			view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_makegroup);
    		vha = new BaseArticleViewHolder(view);
    		vha.image = (ImageView)view.findViewById(R.id.image);
            vha.titleText = (TextView)view.findViewById(R.id.text);
            return vha;
        case 25: // ad banner
            view = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting_addirect);
            // The banner holder keeps only the image view; bindItem loads the ad picture into it.
            vha = new AdBannerViewHolder(view);
            vha.image = (ImageView)view.findViewById(R.id.banner_image);
            return vha;
		case 27: // my-info
			view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_myinfo);
			// The my-info row uses InterestViewHolder2 because it needs the extra detail text and
			// chip fields for the interest list.
			InterestViewHolder2 vh2 = new InterestViewHolder2(view);
    		vh2.image = (ImageView)view.findViewById(R.id.face_image);
            vh2.titleText = (TextView)view.findViewById(R.id.name_text);
            vh2.messageText = (TextView)view.findViewById(R.id.mbti_text);
            vh2.subText = (TextView)view.findViewById(R.id.birth_text);
            vh2.detailText = (TextView)view.findViewById(R.id.keyword_text);
            vh2.interestChipLayout = view.findViewById(R.id.interests_container_layout);
			vh2.chipView = (ChipView)view.findViewById(R.id.chipview);
			return vh2;
        case 8: // spacer
            // The spacer has no content, only a fixed padding of dp_70.
            return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_70);
		case 26: // kakao invite
			view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_kakaoinvite);
    		vha = new BaseArticleViewHolder(view);
    		vha.buttonView = view.findViewById(R.id.kakaoinvite_button);
    		return vha;
		}
		// Types with no case, such as the -100 that getItemViewType gives for an unmapped section,
		// return null.
		return null;
	}
	@Override
	public final void bindItem(int sn, int in, final RecyclerView.ViewHolder holder)
	{
		final ProfileTabFragment fragment = this.fragment;
		switch (holder.getItemViewType()) {
        case 22: { // premium group
            BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
            vh.titleText.setText("프리미엄 모임 만들기");
            // The number passed to MenuClickListener2 selects the action, and each row uses a
            // different one.
            vh.itemView.setOnClickListener(new MenuClickListener2(this, 8));
            // The icon is set on every bind, so a recycled holder of another of these three types
            // is fully overwritten.
            vh.image.setImageResource(R.drawable.feed_icon_crown_darkgray);
            return;
        }
        case 23: { // class
            BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
            vh.titleText.setText("클래스 모임 만들기");
            vh.itemView.setOnClickListener(new MenuClickListener2(this, 12));
            vh.image.setImageResource(R.drawable.feed_icon_classmark_darkgray);
            return;
        }
        case 24: { // power user pass
            BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
            vh.titleText.setText("파워 유저 이용권");
            vh.itemView.setOnClickListener(new MenuClickListener2(this, 10));
            vh.image.setImageResource(R.drawable.feed_icon_fire_darkgray);
            return;
        }
		case 3: { // no-content
			// Only slots two to four are filled, with action codes 13, 14 and 1; the first slot's
			// views are found at creation but get no content here.
			BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
			vh.secondSlot.titleText.setText("프로필 사진 추가");
			vh.secondSlot.iconImage.setImageResource(R.drawable.feed_icon_nocontent_face);
			vh.secondSlot.subtitleText.setText("모임 멤버들이 알아볼 수 있게\n내 대표 사진을 등록해 보세요.");
			vh.secondSlot.countText.setText("사진 변경");
			vh.secondSlot.countText.setOnClickListener(new MenuClickListener2(this, 13));

			vh.thirdSlot.titleText.setText("프로필 소개 추가");
			vh.thirdSlot.iconImage.setImageResource(R.drawable.feed_icon_nocontent_name);
			vh.thirdSlot.subtitleText.setText("나에 대해 간단하게\n소개해 보세요.");
			vh.thirdSlot.countText.setText("소개 수정");
			vh.thirdSlot.countText.setOnClickListener(new MenuClickListener2(this, 14));

			vh.fourthSlot.titleText.setText("MBTI 추가");
			vh.fourthSlot.iconImage.setImageResource(R.drawable.feed_icon_nocontent_mbti);
			vh.fourthSlot.subtitleText.setText("내 MBTI를\n프로필에 표시해 보세요.");
			vh.fourthSlot.countText.setText("MBTI 표시");
			vh.fourthSlot.countText.setOnClickListener(new MenuClickListener2(this, 1));
			return;
		}
		case 20: { // count buttons
			BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
            // The empty-string concatenation turns the int into text, so a keepGroupCount of 3
            // shows "3". Values are those from the last init call, so a rebind without init shows
            // the old counts.
            vh.firstSlot.titleText.setText(""+keepGroupCount);
            // Keep group, keep event, viewed group and invitation group use action codes 4, 5, 6
            // and 7, in that order.
            vh.firstSlot.headerView.setOnClickListener(new MenuClickListener2(this, 4));

            vh.fourthSlot.titleText.setText(""+keepEventCount);
            vh.fourthSlot.headerView.setOnClickListener(new MenuClickListener2(this, 5));

            vh.secondSlot.titleText.setText(""+viewedGroupCount);
            vh.secondSlot.headerView.setOnClickListener(new MenuClickListener2(this, 6));

            vh.thirdSlot.titleText.setText(""+invitationGroupCount);
            vh.thirdSlot.headerView.setOnClickListener(new MenuClickListener2(this, 7));
	  		return;
		}
		case 4: { // title-keep
			BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
    		vh.titleText.setText("찜한 모임");
            View view;
	    	// The empty-state message shows only when the count is zero or less; with 2 kept
	    	// groups it is set GONE and takes no space.
	    	if (keepGroupCount > 0) {
	    		view = vh.messageText;
	    		view.setVisibility(View.GONE);
	      	} else {
	    		view = vh.messageText;
	    		view.setVisibility(View.VISIBLE);
	    		view = vh.messageText;
	    		((TextView)view).setText("현재 찜한 모임이 없습니다.");
	    	}
	    	// Tapping the sub text runs action 11; the keep-events and viewed headers use 0 and 2
	    	// the same way.
	    	vh.subText.setOnClickListener(new MenuClickListener2(this, 11));
	  		return;
		}
		case 5: { // horizontal-keep
			CalendarHeaderHolder vh3 = (CalendarHeaderHolder)holder;
			// Nothing to bind: the nested list got its adapter in createItemViewHolder and fills
			// its own rows.
			return;
		}
		case 9: { // title-keepevents
			BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
    		vh.titleText.setText("찜한 정모");
            View view;
	    	// Same visibility rule as the keep header, driven by keepEventCount.
	    	if (keepEventCount > 0) {
	    		view = vh.messageText;
	    		view.setVisibility(View.GONE);
	      	} else {
	       		view = vh.messageText;
	    		view.setVisibility(View.VISIBLE);
	    		view = vh.messageText;
	    		((TextView)view).setText("현재 찜한 정모가 없습니다.");
	    	}
	    	vh.subText.setOnClickListener(new MenuClickListener2(this, 0));
	  		return;
		}
		case 10: { // horizontal-keep-events
			CalendarHeaderHolder vh3 = (CalendarHeaderHolder)holder;
			return;
		}
		case 6: { // title-viewed
			BaseArticleViewHolder vh = (BaseArticleViewHolder)holder;
    		vh.titleText.setText("최근 본 모임");
            View view;
	    	// Same visibility rule, driven by viewedGroupCount.
	    	if (viewedGroupCount > 0) {
	    		view = vh.messageText;
	    		view.setVisibility(View.GONE);
	      	} else {
	    		view = vh.messageText;
	    		view.setVisibility(View.VISIBLE);
	    		view = vh.messageText;
	    		((TextView)view).setText("현재 최근 본 모임이 없습니다.");
	    	}
	    	vh.subText.setOnClickListener(new MenuClickListener2(this, 2));
	  		return;
		}
		case 7: { // horizontal-viewed
			CalendarHeaderHolder vh3 = (CalendarHeaderHolder)holder;
			return;
		}
		case 26: // kakao invite
			((BaseArticleViewHolder)holder).itemView.setOnClickListener(new MenuClickListener2(this, 3));
			return;
		case 27: { // my-info
    		InterestViewHolder2 vh = (InterestViewHolder2)holder;
    		// All text in this row comes from the UserInfo singleton, not from the section or row
    		// index.
    		final UserInfo user = UserInfo.getInstance();
    		// The face image comes from AppContext as a ready drawable, so no image request is
    		// made here.
    		vh.image.setImageDrawable(AppContext.getFaceDrawable());
    		vh.itemView.setOnClickListener(new MenuClickListener2(this, 9));
    		vh.titleText.setText(user.nickname);
    		View view = vh.messageText;
    		// The mbti_text view shows home5 only when it is not blank; otherwise it is set GONE
    		// so the row closes up around it.
    		if (TextHelper.isBlank(user.home5) == false) {
    			((TextView)view).setText(user.home5);
        		view.setVisibility(View.VISIBLE);
    		} else {
    			view.setVisibility(View.GONE);
    		}
    		// Joins the area name looked up from user.location and the birth value formatted with
    		// dots, separated by a bullet.
    		vh.subText.setText(LocalArea.getNameById(user.location) + " • " + SomoimUtil.formatYymmddDots(user.birth));
    		vh.detailText.setText(user.keyword);
    		// The chip container as a whole is a tap target with code 15, separate from taps on
    		// single chips.
    		vh.interestChipLayout.setOnClickListener(new ViewClickHandler(15));
            ChipView cv = vh.chipView;
            final ItemPage interestSummary = fragment.interestSummary;
            // Chips are set only when the fragment has an interest summary; when it is null
            // nothing here clears the chip view.
            if (interestSummary != null) {
                final ArrayList list = interestSummary.items;
                // A new chip adapter is built on each bind, with dp_5 between chips and dp_10
                // between lines, converted to pixels for the fragment's activity.
                ChipAdapter adapter = new InterestChipAdapter2(fragment, fragment.getActivity());
                adapter.itemSpacing = SomoimUtil.getDimenPixelSize(fragment.getActivity(), R.dimen.dp_5);
                adapter.lineSpacing = SomoimUtil.getDimenPixelSize(fragment.getActivity(), R.dimen.dp_10);
                cv.setAdapter(adapter);
                cv.setChipList(list);
                // Taps on single chips go to a MultiCallback with code 28 and this adapter.
                cv.setOnChipClickListener(new MultiCallback(28, this));
            }
	  		return;
		}
      case 25: { // ad banner
          final AdBannerViewHolder vh = (AdBannerViewHolder)holder;
          // Any exception while reading the record or loading the image is logged and falls
          // through to the collapse below.
          try {
              final AdRecord ad = banner;
              final String bannerImg = ad.bannerImg;
              final String bannerRatio = ad.bannerRatio;
              final String linkUrl = ad.linkUrl;
              final Context appContext = AppContext.context;
              final ImageRequest imageRequest;
              // Needs an image URL longer than one character; a null or one-character value skips
              // loading and the row collapses.
              if (bannerImg != null && bannerImg.length() > 1) {
                  imageRequest = ImageRequest.createAdDirect(bannerImg);
                  FCGlide.displayImage(fragment.getActivity(), imageRequest, vh.image, null);
                  // The click listener receives the link, the image URL and a fixed 1 along with
                  // this adapter.
                  vh.image.setOnClickListener(new BannerClickListener(this, linkUrl, bannerImg, 1));
                  // The ratio string from the ad is stored on the banner view through
                  // setLayoutTag.
                  ViewHelper.setLayoutTag(vh.adBannerView, bannerRatio);
                  // Returning here keeps the zero-height collapse below for the cases where no
                  // image was loaded.
                  return;
              }
          } catch (Exception e) {
              SomoimHelper.logException(e);
          }
          // 배너를 보여줄 수 없으면 높이를 0으로 줄인다
          ViewHelper.setHeightFromDimen(vh.itemView, R.dimen.dp_0);
          return;
      }
		}
	}
	@Override
	public final int getItemViewType(int sn, int in)
	{
		switch (sn) {
		case 0: return 26; // kakao invite
		case 1: return 27; // my-info
		case 2: return 20; // count buttons
	    case 3: return 21; // make group header
	    case 4: return 22; // premium group
	    case 5: return 23; // class
	    case 6: return 24; // power user pass
		case 7: // ad banner
			// Matches getSectionSize, which gives section 7 a row only in this mode, so type 25
			// and its banner always come together.
			if (groupMode == 2) return 25;
			break;
        case 8: return 8; // spacer
		}
		return -100;
	}
	@Override
	public final int getSectionCount()
	{
		return 9;
	}
	@Override
	public final int getSectionSize(int sn)
	{
		switch (sn) {
		case 0: // kakao invite
			// The invite row appears only in mode 0. For example, adType 2 with no ad is reset to
			// 0 in init, so the invite row shows instead of a banner.
			if (groupMode != 0) return 0;
			return 1;
		case 1: // my-info
		case 2: // count buttons
	    case 4: // premium group
	    case 5: // class
	    case 6: // power user pass
			return 1;
		case 7: // ad banner
			// Reserves one banner row only in mode 2, the one mode for which getItemViewType
			// gives type 25.
			if (groupMode == 2) return 1;
            return 0;
	    case 8: // spacer
			return 1;
		default: return 0;
		}
	}
	@Override
	public final void init()
	{
		final ProfileTabFragment fragment = this.fragment;
		try {
            // Each count is the row count of its local table, so the numbers match what the kept
            // and viewed lists hold.
            keepGroupCount = KeepGroupDbHelper.getInstance().countRows();
            viewedGroupCount = ViewedGroupDb.getInstance().countRows();
            // Prefers the non-subscribed count when it is positive; for example non-subscribed 0
            // and subscribed 4 gives 4, while 2 and 4 gives 2.
            invitationGroupCount = fragment.nonSubscribedCount > 0 ? fragment.nonSubscribedCount : fragment.subscribedCount;
            keepEventCount = KeepGroupEventsDb.getInstance().countRows();
			// groupMode decides two sections. 0 shows the invite row (section 0) and no banner
			// row. Any other value hides section 0, and mode 2 reserves one row for section 7.
			groupMode = AppConfig.getInstance().adType;
	        if (groupMode == 2) {
	            // Mode 2 needs an ad record from the fragment; without one, the banner section
	            // would have nothing to show.
	            banner = fragment.ad;
	            if (banner == null) {
	                groupMode = 0; // 광고가 없으면 배너를 쓰지 않는다
	            }
	        }
		} catch (Exception e) {
			// On failure the fields assigned before the throw keep their new values and the rest
			// keep their old ones.
			SomoimHelper.logException(e);
		}
	}
    /**
     * Counters shown by the count buttons and used to choose each header's empty-state message.
     */
    public int keepGroupCount;
    public int keepEventCount;
    public int viewedGroupCount;
    public int invitationGroupCount;
    /**
     * Taken from AppConfig adType, then reset to 0 in mode 2 when there is no ad. 0 shows the
     * invite row, 2 shows the banner, and any other value shows neither.
     */
    public int groupMode;
    /**
     * Ad record for the banner row; init sets it only in mode 2.
     */
    public AdRecord banner;
}
