/*
 * Drives a sectioned home-screen list. init copies counts and ad settings from the owning fragment
 * into fields, and getSectionSize turns those fields into row counts for 22 fixed sections.
 * getItemViewType maps each section and row to a view type, createItemViewHolder inflates a layout
 * for that type, and bindItem fills the row by view type, mostly from lists the fragment owns. Row
 * counts come from the copied fields while binding reads the fragment's lists directly, so init
 * must run again after those lists change. Most bind paths catch and log their own exceptions, so
 * one bad row does not stop the rest of the list from binding.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.FCAdsRelativeLayout;

import app.adrop.AdropUtils;
import app.ads.ImpressionTimer;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.common.AdImpressionTask;
import app.strings.StringUtil;
import app.check.MiscUtils;
import app.model.AdRecord;
import app.model.AppConfig;
import app.model.Event;
import app.model.Interest;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.GroupEvent;
import app.model.UserInfo;
import listeners.ProductClick;
import app.state.AdBannerViewHolder;
import app.state.AdThumbnailViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.FrameBannerViewHolder;
import app.state.HeaderViewHolder;
import app.state.InterestPagingState;
import app.state.InterestViewHolder;
import app.state.ListTouchInterceptor;
import app.state.MemberDetailViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import app.text.Utils;
import app.ui.ViewHelper;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.PermissionHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.web.SwitchWebViewClient;
import admodel.Ad;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import io.adrop.ads.nativeAd.AdropMediaView;
import io.adrop.ads.nativeAd.AdropNativeAd;
import io.adrop.ads.nativeAd.AdropNativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class DrariRexAdapter extends SectionListAdapter {
    /**
     * Source of every list, ad object, flag and click listener used while binding; the adapter
     * keeps no data copies apart from the counts taken in init.
     */
    public final DrariRexFragment fragment;
    /**
     * Ad layout for section 0, chosen in init from the app config. Value 2 shows the direct image
     * banner, 3 the web banner and 4 the shop banner; any other value gives section 0 no row.
     * Value 4 falls back to 0 when the fragment has no saved bundle.
     */
    public int listMode;
    /**
     * True only when Adrop ads are enabled and the fragment already holds a banner view; it alone
     * decides whether section 1 has a row.
     */
    public boolean hasAdView;
    /**
     * Item count of the fragment's selected-group load state, zero when that state is null. It
     * only decides which headers, dividers and empty messages show, and it also suppresses the
     * invitation row.
     */
    public int categoryCount;
    /**
     * Direct ads are copied from the fragment only when listMode is 2; in other modes init does
     * not assign them, so they keep whatever value they held before.
     */
    public AdRecord bannerAd;
    /**
     * Decides section 13: when non-null, its single row is bound as the icon-style direct ad of
     * view type 40.
     */
    public AdRecord secondBannerAd;
    /**
     * Set when the user has fewer than three valid interest ids, which adds the interest picker
     * row in section 15.
     */
    public boolean hasFewInterests;
    /**
     * Size of the fragment's event list. A positive value gives section 10 its one horizontal row
     * and also suppresses the invitation row in section 2.
     */
    public int eventCount;
    /**
     * Row count for section 12, taken from groupList, which can include ad placeholder entries as
     * well as real groups.
     */
    public int groupCount;
    /**
     * Row counts for lesson sections 5 and 6, from myLessons and sponsoredLessons respectively.
     */
    public int myLessonCount, sponsorLessonCount;
    /**
     * Split of the category list across sections 18 and 19. With n categories, section 18 gets one
     * row (index 0) and section 19 gets n - 1 rows (indices 1 to n - 1). Both stay zero when there
     * are no categories.
     */
    public int eventSectionFlag, eventSectionIndex;
    public DrariRexAdapter(DrariRexFragment frag) { fragment = frag; }

    /**
     * Copies into fields everything getSectionSize needs. The whole body sits in one try block: if
     * a step throws, the fields set before it keep their new values, the later ones keep their old
     * values, and the error is only logged.
     */
    @Override
    public final void init() {
        final DrariRexFragment frag = fragment;

        try {
            // adType from the shared app config is the starting point for section 0's ad layout;
            // the checks below may still change it.
            listMode = AppConfig.getInstance().adType;

            // Mode 4 binds its content from frag.savedState in bindShopBanner, so without a saved
            // bundle the mode drops to 0 and section 0 gets no row.
            if (listMode == 4) {
                if (frag.savedState == null) {
                    listMode = 0;
                }
            } else if (listMode == 2) {
                // Only the direct-banner mode refreshes both direct ad records here.
                bannerAd = frag.directAd1;
                secondBannerAd = frag.directAd2;
            }

            // Reset first, so a banner that has gone away, or Adrop being switched off, removes
            // the section 1 row on the next sizing.
            hasAdView = false;
            if (AppConfig.isAdropAdUsed()) {
                hasAdView = (frag.banner != null);
            }

            // Each count treats a null source list as zero, so sizing never has to dereference a
            // missing list.
            categoryCount = (frag.selectedGroupLoad != null) ? frag.selectedGroupLoad.getItemCount() : 0;
            eventCount = (frag.eventList != null) ? frag.eventList.size() : 0;
            groupCount = (frag.groupList != null) ? frag.groupList.size() : 0;

            // Example: 5 shuffled categories give eventSectionFlag 1 and eventSectionIndex 4, so
            // sections 18 and 19 together show five category rows. Zero categories leave both at 0
            // and both sections empty.
            final int categoryRes = (frag.shuffledCategories != null) ? frag.shuffledCategories.size() : 0;
            eventSectionFlag = 0;
            eventSectionIndex = 0;
            if (categoryRes > 0) {
                eventSectionFlag = 1;
                eventSectionIndex = categoryRes - 1;
            }

            final int myResCount = (frag.groupList != null) ? frag.groupList.size() : 0;
            final int rcmdResCount = (frag.primaryGroups != null) ? frag.primaryGroups.size() : 0;

            final boolean hasLoc = Region.isSupportedCode(UserInfo.getInstance().location);
            // Counts the valid ids parsed from the user's stored interests; two or fewer turn on
            // the picker row.
            hasFewInterests = (Interest.parseValidIds(UserInfo.getInstance().interests).size() < 3);
            myLessonCount = (frag.myLessons != null) ? frag.myLessons.size() : 0;
            sponsorLessonCount = (frag.sponsoredLessons != null) ? frag.sponsoredLessons.size() : 0;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sections run from 0 to 21. Any section without a case in getSectionSize has zero rows.
     */
    @Override
    public final int getSectionCount() {
        // The count is fixed. Rows are hidden by giving a section size zero, not by removing the
        // section, so section numbers stay stable for getItemViewType and bindItem.
        return 22;
    }

    @Override
    public final String getSectionTitle(int index) {
        // No section has a text title; where a section has a header, it is drawn as an ordinary
        // row with its own view type.
        return null;
    }

    /**
     * Turns the fields set in init into row counts and reads no fragment list itself. It therefore
     * agrees with bindItem only while the fragment's lists still match the last init.
     */
    @Override
    public final int getSectionSize(int section) {
        int result = 0;
        switch (section) {
            case 0:
                // Web and shop banner modes always get a row; the direct mode also needs a loaded
                // banner record.
                if (listMode == 3 || listMode == 4) {
                    result = 1;
                }
                else if (listMode == 2 && bannerAd != null) {
                    result = 1;
                }
                break;
            case 1:
                // One row holds the shared Adrop banner view.
                if (hasAdView) {
                    result = 1;
                }
                break;
            case 2:
                // The invitation row is a fallback. It appears only when section 0 is not in web
                // or shop mode, no direct banner record exists, no Adrop banner is present, and
                // there are no events or categories. Example: listMode 2 with a null bannerAd, no
                // Adrop view, zero events and zero categories gives one row here and none in
                // section 0.
                if (listMode != 3 && listMode != 4 &&
                        bannerAd == null && !hasAdView && eventCount <= 0 && categoryCount <= 0) result = 1;
                break;
            case 3:
                // Sections 3 and 4 are the new-nearby header and its horizontal pager; both follow
                // the category count.
                if (categoryCount > 0) result = 1;
                break;
            case 4:
                if (categoryCount > 0) result = 1;
                break;
            case 5:
                // One row per lesson; bindItem uses the section to pick the featured or sponsored
                // binder for the shared view type.
                result = myLessonCount;
                break;
            case 6:
                result = sponsorLessonCount;
                break;
            case 10:
                // A single row holding the horizontal event list, not one row per event.
                if (eventCount > 0) result = 1;
                break;
            case 11:
                // The joined-group header always shows, so its empty message can appear when there
                // are no groups.
                result = 1;
                break;
            case 12:
                // One row per groupList entry, including ad placeholder entries; getItemViewType
                // sends those to the native ad layout.
                result = groupCount;
                break;
            case 13:
                if (secondBannerAd != null)
                    result = 1;
                break;
            case 15:
                // The interest picker row follows the hasFewInterests flag computed in init.
                if (hasFewInterests) result = 1;
                break;
            case 18:
                result = eventSectionFlag;
                break;
            case 19:
                result = eventSectionIndex;
                break;
            case 21:
                // A bottom spacer row always ends the list.
                result = 1;
                break;
        }
        return result;
    }

    /**
     * Dispatches on the holder's view type, not on the section, so the type mapping in
     * getItemViewType and the holder class built for that type must agree. Casts and some list
     * reads happen outside any try block, so a mismatch there throws to the caller. Types with no
     * case here are left unbound.
     */
    @Override
    public final void bindItem(int section, int pos, RecyclerView.ViewHolder h) {
        final DrariRexFragment frag = fragment;

        switch (h.getItemViewType()) {
            // Type 3 serves both lesson sections; the section number alone decides which lesson
            // list is read.
            case 3: {
                if (section == 5) {
                    bindFeaturedCategory(pos, (BaseArticleViewHolder) h);
                } else {
                    bindSponsoredLesson(pos, (BaseArticleViewHolder) h);
                }
                break;
            }
            case 18: {
                bindCategoryToggle((BaseArticleViewHolder) h);
                break;
            }
            // The invitation button gets a new listener on every bind. The same listener class is
            // built with codes 0, 1 and 2 elsewhere in this adapter.
            case 25: {
                ((BaseArticleViewHolder) h).itemView.setOnClickListener(new InvitationClickListener(this, 2));
                break;
            }
            case 7: {
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                bindSelectLocation(holder);
                break;
            }
            case 8: {
                MemberDetailViewHolder holder = (MemberDetailViewHolder) h;
                bindSelectInterest(holder);
                break;
            }
            case 10: {
                bindNearbyEvent(pos, (InterestViewHolder) h);
                break;
            }
            case 11: {
                bindNearbyEvent2(pos, (InterestViewHolder) h);
                break;
            }
            case 37: {
                // Header of section 10; the sub text is hidden, leaving only the title above the
                // horizontal event list.
                BaseArticleViewHolder holder = (CalendarHeaderHolder) h;
                holder.titleText.setText("참여중인 정모");

                holder.textA.setVisibility(View.GONE);
                break;
            }
            case 38: {
                final BaseArticleViewHolder holder = (BaseArticleViewHolder) h;

                try {
                    // The divider is hidden when neither the category sections nor the event
                    // section has anything above this header.
                    holder.viewV.setVisibility((categoryCount <= 0 && eventCount <= 0) ? View.GONE : View.VISIBLE);
                    holder.titleText.setText("가입한 모임");
                    // The profile row and message are hidden first, so a recycled holder starts
                    // from a known state before one of the branches below shows the empty message
                    // or the profile toggle.
                    holder.slotN.headerView.setVisibility(View.GONE);
                    holder.textA.setVisibility(View.GONE);

                    // A break inside the try leaves the whole switch, so the profile-visibility
                    // controls are never set up when there are no groups.
                    if (groupCount <= 0) {
                        holder.textA.setVisibility(View.VISIBLE);
                        holder.textA.setText("현재 가입한 모임이 없습니다.");
                        break;
                    }

                    // ad placeholders alone do not count as joined groups
                    boolean hasJoinedGroup = false;
                    for (MoimGroup upGroup : frag.groupList) {
                        if (!TextHelper.safeEquals(upGroup.groupId, "FC_ADROP_AD")) {
                            hasJoinedGroup = true;
                            break;
                        }
                    }
                    // Example: a groupList holding only FC_ADROP_AD entries has a positive
                    // groupCount but still shows the empty message here.
                    if (hasJoinedGroup == false) {
                        holder.textA.setVisibility(View.VISIBLE);
                        holder.textA.setText("현재 가입한 모임이 없습니다.");
                        break;
                    }

                    // Reached only when at least one real group exists; it shows the toggle row
                    // for making joined groups public.
                    holder.slotN.headerView.setVisibility(View.VISIBLE);
                    holder.slotN.titleText.setText("가입한 모임 공개");
                    holder.notifySwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 6));
                    holder.slotN.titleButton.setOnClickListener(new MemberMenuClickListener(this, 2));

                    // Premium users see their actual setting on the switch and no extra button;
                    // everyone else sees the switch forced on, with the button shown next to it.
                    final boolean premiumUser = UserInfo.isPremiumUser();
                    final Switch switch1 = holder.notifySwitch;
                    if (premiumUser) {
                        switch1.setChecked(UserInfo.isProfileOpenUnset());
                        holder.slotN.titleButton.setVisibility(View.GONE);
                    } else {
                        switch1.setChecked(true);
                        holder.slotN.titleButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 40: {
                AdBannerViewHolder holder = (AdBannerViewHolder) h;

                try {
                    // A null secondBannerAd throws here, lands in the catch and falls through to
                    // the zero-height collapse below, just like a record without an icon URL.
                    final AdRecord record = secondBannerAd;
                    final String iconImageUrl = record.iconImg;
                    final String titleText = record.title;
                    final String descText = record.content;
                    final String adText = record.advertiser;
                    final String clickUrl = record.linkUrl;

                    // The icon URL must be longer than one character. The break skips the collapse
                    // below, so a bound ad keeps its normal height.
                    if (iconImageUrl != null && iconImageUrl.length() > 1) {
                        ImageRequest req = ImageRequest.createAdDirect(iconImageUrl);
                        FCGlide.displayImage(frag.getActivity(), req, holder.imageF, null);
                        holder.titleText.setText(titleText);
                        holder.textA.setText(descText);
                        holder.textB.setText(TextHelper.highlightText(adText, 0, "Sponsored"));
                        holder.itemView.setOnClickListener(new AdClickListener(this, clickUrl, iconImageUrl, 0));
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Reached only when there is no usable icon URL or binding threw; the row is
                // flattened to dp_0 so it takes no space.
                ViewHelper.setHeightFromDimen(holder.itemView, R.dimen.dp_0);
                break;
            }
            // section 19 continues the category list after its first entry
            case 41: case 1000: case 1001: case 1002: case 1003: case 1004: case 1005: case 1006:
            case 1007: case 1008: case 1009: case 1010: case 1011: case 1012: case 1013: case 1014:
            case 1015: case 1016: case 1017: case 1018: case 1019: {
                CalendarHeaderHolder holder = (CalendarHeaderHolder) h;
                final int index = (section == 19) ? pos + 1 : pos;

                try {
                    // Example: with five categories, section 19 at pos 2 reads index 3. The list
                    // element is cast to Interest, so any other element type throws into the
                    // catch.
                    final Interest interest = (Interest) frag.shuffledCategories.get(index);
                    final String interestId = interest.id;

                    // The paging state is looked up by interest id. A null state is logged, and
                    // the row still gets its icon, title and adapter key but never requests data.
                    final InterestPagingState ld = frag.getLoadState(interestId);
                    if (ld == null) {
                        SomoimHelper.logError("(" + app.util.AppHelper.formatDisplayName(interestId) + ") ld is null error");
                    }

                    holder.imageF.setImageResource(Interest.getBigIconRes(interestId));
                    holder.titleText.setText(interest.name + " 맞춤추천");
                    holder.textE.setOnClickListener(new ActionClickListener8(this, interestId, 29));

                    // Each category holder owns the CategoryGroupAdapter created with it. That
                    // adapter is set as the paging state's listener before it is attached to the
                    // inner list.
                    final CategoryGroupAdapter listAdapter = (CategoryGroupAdapter) holder.recyclerView.getAdapter();
                    if (ld != null) {
                        ld.setListener(listAdapter);
                    }

                    listAdapter.attachRecycler(holder.recyclerView, listAdapter.groupCount);
                    // A holder reused for a different category, which is possible for type 41
                    // rows, switches its key and refreshes, so it stops showing the previous
                    // category's groups.
                    if (TextHelper.safeEquals(listAdapter.groupKey, interestId) == false) {
                        listAdapter.groupKey = interestId;
                        listAdapter.refresh();
                    }

                    // Requests the first page at most once per state. The flag is set before the
                    // task is posted, so binds that happen while the request is pending see it and
                    // skip. A state that is at eof or already holds items is left alone.
                    if (ld != null && ld.getItemCount() == 0 && ld.didRequestToServer == false && ld.eof == false) {
                        ld.didRequestToServer = true;
                        frag.postToApp(new GenericTaskRunnable(this, 2, interestId));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 51: {
                final FrameBannerViewHolder holder = (FrameBannerViewHolder) h;
                AdropUtils.describeBanner(frag.banner);

                try {
                    // Once the fragment marks the banner loaded, the row stays in the list but is
                    // made invisible, keeping its space.
                    if (frag.adLoaded) {
                        holder.bannerView.setVisibility(View.INVISIBLE);
                        break;
                    }
                    holder.bannerView.setVisibility(View.VISIBLE);

                    // An Android View can have only one parent, and addView throws if the child
                    // still has one. So the shared banner is first detached from its previous
                    // FrameLayout and then moved into this holder. When it already sits here,
                    // nothing changes.
                    if (frag.banner != null && frag.banner.getParent() != holder.bannerLayout) {
                        if (frag.banner.getParent() != null && frag.banner.getParent() instanceof FrameLayout) {
                            ((FrameLayout) frag.banner.getParent()).removeView(frag.banner);
                        }

                        holder.bannerLayout.addView(frag.banner);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 52: {
                final AdThumbnailViewHolder holder = (AdThumbnailViewHolder) h;
                AdropUtils.describeNativeAd(frag.nativeAd);

                try {
                    // Once the fragment marks the native ad shown, the layout is made invisible
                    // instead of being rebound.
                    if (frag.adShown) {
                        holder.bannerLayout.setVisibility(View.INVISIBLE);
                        break;
                    }
                    holder.bannerLayout.setVisibility(View.VISIBLE);

                    // The fragment keeps a weak reference to the native ad view it last used,
                    // which does not keep a discarded view alive. When this holder brings a
                    // different view, the old one is released through the fragment before the
                    // reference moves to the current view.
                    final AdropNativeAdView currAdView = holder.nativeAdView;
                    final AdropNativeAdView prevAdView = (frag.nativeAdViewRef != null) ? (AdropNativeAdView) frag.nativeAdViewRef.get() : null;
                    if (prevAdView == null) {
                        Objects.toString(currAdView);
                        frag.nativeAdViewRef = new WeakReference<>(currAdView);
                    } else if (prevAdView != currAdView) {
                        SomoimHelper.logError("changed new (" + currAdView + ") <-> pre (" + prevAdView + ")");
                        frag.releaseBannerView();
                        frag.nativeAdViewRef = new WeakReference<>(currAdView);
                    } else {
                        Objects.toString(currAdView);
                    }

                    final AdropNativeAd nativeAd = frag.nativeAd;
                    // When the ad fails the AdropUtils check, the code logs and stops, leaving the
                    // layout visible but without ad content.
                    if (AdropUtils.isNativeAdValid(nativeAd) == false) {
                        SomoimHelper.logError("no nativeAd error => ".concat(AdropUtils.describeNativeAd(nativeAd)));
                        break;
                    }
                    // The whole native ad view is made clickable, not just its individual asset
                    // views.
                    currAdView.setEntireClick(true);

                    // 제목
                    TextView headlineView = holder.titleText;
                    headlineView.setText(nativeAd.getHeadline());
                    currAdView.headlineView = headlineView;

                    // 상세설명
                    TextView bodyView = holder.textC;
                    String context;
                    // The body text comes from the host's ad record and is empty when the record
                    // or its body is missing.
                    Ad ad = nativeAd.host.getAd();
                    if (ad == null || (context = ad.body) == null)
                        context = "";
                    bodyView.setVisibility(View.GONE);
                    bodyView.setVisibility(View.VISIBLE);
                    bodyView.setText(context);
                    currAdView.setBodyView(bodyView);

                    // 광고주
                    TextView advertiserView = holder.placeText;
                    String advertiser = "";
                    // The advertiser name starts from the ad record and is replaced by an
                    // 'advertiser' key in the ad's extras when that key exists. It starts as an
                    // empty string, so with no name anywhere the label shows only the ad suffix.
                    Ad advertiserAd = nativeAd.host.getAd();
                    if (advertiserAd != null && advertiserAd.advertiser != null)
                        advertiser = advertiserAd.advertiser;
                    JSONObject extras = nativeAd.getExtras();
                    if (extras.has("advertiser"))
                        advertiser = extras.getString("advertiser");

                    advertiserView.setVisibility(View.GONE);
                    // 표시
                    if (advertiser != null) {
                        advertiserView.setVisibility(View.VISIBLE);
                        advertiserView.setText(advertiser.concat(" ∙ 광고"));
                        currAdView.setAdvertiserView(advertiserView);
                    }

                    // The media view is found by id inside the native ad view and handed to it
                    // before the ad is attached or scheduled.
                    AdropMediaView mediaView = currAdView.findViewById(R.id.ad_media);
                    currAdView.setMediaView(mediaView);
                    mediaView.setVisibility(View.VISIBLE);

                    // With a positive configured delay and settings not yet loaded, attaching the
                    // ad is deferred. Pending timers on this layout are canceled and cleared
                    // first, so a rebind leaves only one timer. A new ImpressionTimer then runs
                    // AdImpressionTask after frag.adConfigTime3. Otherwise the ad is attached to
                    // the view at once.
                    if (frag.adConfigTime3 > 0L && frag.settingsLoaded == false) {
                        // 광고 노출 조정
                        ArrayList<ImpressionTimer> timers = holder.bannerLayout.timers;
                        int count = timers.size();
                        for (int index = 0 ; index < count ; index++) {
                            ImpressionTimer timer = timers.get(index);
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                        timers.clear();
                        FCAdsRelativeLayout adLayout = holder.bannerLayout;
                        ImpressionTimer timer = new ImpressionTimer(adLayout, new AdImpressionTask(this, nativeAd, currAdView, 7), frag.adConfigTime3);
                        adLayout.timers.add(timer);
                    }
                    else {
                        // 네이티브 광고 등록
                        currAdView.setNativeAd(nativeAd);
                    }

                    currAdView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Failures are reported with the row position in the message rather than
                    // thrown.
                    Utils.appendExceptionMessage(e, StringUtil.buildMessage("#", pos, " : exception = "));
                }

                break;
            }
            case 13: {
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                try {
                    throw null;
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, StringUtil.buildMessage("#", pos, " : exception = "));
                }
                break;
            }
            case 14: {
                // Header for the recommended group at primaryGroups[pos], with an underlined
                // see-all link. The click listener is built with only a mode code, and the row
                // position travels as the view id.
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;

                MoimGroup group = frag.primaryGroups.get(pos);
                holder.titleText.setText(group.groupName);
                holder.textA.setText(TextHelper.underline("모두보기"));

                final View container = holder.itemView;
                container.setId(pos);
                container.setOnClickListener(new MemberMenuClickListener(this, 0));

                // The header's button gets its own listener, built with a mode code only.
                holder.buttonJ.setOnClickListener(new ModeClickListener(0));

                break;
            }
            case 15: {
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                MoimGroup group = frag.primaryGroups.get(pos);
                // The title is the group name followed by the create-group suffix, with the name
                // part highlighted.
                holder.titleText.setText(TextHelper.highlightText(StringUtil.buildString(new StringBuilder(), group.groupName, " 모임 만들기"), 0, group.groupName));

                ViewHelper.setElevationDp4(holder.viewU);
                holder.viewU.setId(pos);
                holder.viewU.setOnClickListener(new MemberMenuClickListener(this, 1));
                break;
            }
            case 16: {
                bindGroupItem(pos, (MoimThumbnailViewHolder) h);
                break;
            }
            case 21: {
                bindBanner((AdBannerViewHolder) h);
                break;
            }
            case 22: {
                bindCoupangBanner((BaseArticleViewHolder) h);
                break;
            }
            case 23: {
                bindShopBanner((BaseArticleViewHolder) h);
                break;
            }
            case 27: {
                // Invitation header whose empty message is always visible; the sub text opens
                // invitations through listener code 1.
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                holder.titleText.setText("초대받은 모임");
                holder.textA.setVisibility(View.VISIBLE);
                holder.textA.setText("현재 모임이 없습니다.");
                holder.textB.setOnClickListener(new InvitationClickListener(this, 1));
                break;
            }
            // Types 28 and 29 need no work per bind, because their horizontal lists get fixed
            // adapters when the holder is created.
            case 28: {
                CalendarHeaderHolder holder = (CalendarHeaderHolder) h;
                break;
            }
            case 29: {
                CalendarHeaderHolder holder = (CalendarHeaderHolder) h;
                break;
            }
            case 30: {
                // New-nearby header. The divider is always hidden, and the empty message shows
                // only when the category count is zero.
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                holder.viewV.setVisibility(View.GONE);
                holder.titleText.setText("내 주변에 새로 생겼어요");
                holder.titleText.setVisibility(View.VISIBLE);
                if (categoryCount > 0) {
                    holder.textA.setVisibility(View.GONE);
                } else {
                    holder.textA.setVisibility(View.VISIBLE);
                    holder.textA.setText("현재 모임이 없습니다.");
                }
                holder.textB.setOnClickListener(new InvitationClickListener(this, 0));
                holder.textB.setVisibility(View.VISIBLE);
                break;
            }
            case 31: {
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                holder.titleText.setText("모임찾기");
                break;
            }
            case 32: {
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                holder.titleText.setText("참여중인 정모");
                break;
            }
            case 33: {
                bindEventChat(pos, (MoimThumbnailViewHolder) h);
                break;
            }
            case 34: {
                BaseArticleViewHolder holder = (BaseArticleViewHolder) h;
                holder.titleText.setText("모임 채팅");
                break;
            }
            case 35: {
                // Chat row for the joined group at groupList[pos]. Optional views are hidden first
                // and then revealed from the group's data, so a recycled holder does not keep
                // another group's content.
                final MoimThumbnailViewHolder holder = (MoimThumbnailViewHolder) h;

                try {
                    final MoimGroup group = frag.groupList.get(pos);
                    final ArrayList<TextView> items = holder.items;
                    // Exactly one of three thumbnails is shown: a placeholder when the group has
                    // no owner id, the loaded group image when imageTime is positive, and
                    // otherwise the big icon of the group's first interest.
                    holder.slotN.iconImage.setVisibility(View.GONE);
                    holder.slotN.avatarImage.setVisibility(View.GONE);
                    holder.slotN.thumbImage.setVisibility(View.GONE);

                    if (!SomoimUtil.hasOwnerId(group)) {
                        holder.slotN.avatarImage.setVisibility(View.VISIBLE);
                        holder.slotN.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                    }
                    else if (group.imageTime > 0) {
                        holder.slotN.iconImage.setVisibility(View.VISIBLE);
                        ImageRequest req1 = ImageRequest.createGroupImageSmall();
                        req1.imageName = MoimGroup.getImageKey(group.groupId);
                        req1.imageTime = group.imageTime;
                        FCGlide.displayImage(frag.getActivity(), req1, holder.slotN.iconImage, null);
                    }
                    else {
                        holder.slotN.thumbImage.setVisibility(View.VISIBLE);
                        holder.slotN.thumbImage.setImageResource(Interest.getBigIconRes(group.interest1Id));
                    }

                    // The new-item marker follows the group's own hasNewItem check on every bind.
                    holder.viewV.setVisibility(group.hasNewItem() ? View.VISIBLE : View.GONE);
                    holder.titleText.setText(group.groupName);
                    holder.textA.setText("" + group.getMemberCountText());
                    holder.textB.setVisibility(View.GONE);
                    if (group.lastChatTime > 0) {
                        String timeText = (group.lastChatTime > 0) ? SomoimUtil.formatRelativeDate(group.lastChatTime) : "";
                        holder.textB.setText(timeText);
                        holder.textB.setVisibility(View.VISIBLE);
                    }

                    // INVISIBLE, unlike the GONE used for the time text, keeps the space of the
                    // message line when there is no last message.
                    holder.textC.setVisibility(View.INVISIBLE);
                    if (!TextHelper.isBlank(group.lastMessage)) {
                        holder.textC.setVisibility(View.VISIBLE);
                        holder.textC.setText(group.lastMessage);
                    }

                    holder.dateText.setVisibility(View.GONE);
                    holder.placeText.setVisibility(View.GONE);
                    holder.priceText.setVisibility(View.GONE);
                    holder.countText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);

                    // cachedEventList holds a single GroupEvent. When it is present, a today line
                    // is shown, with the today word highlighted in the line's current color.
                    final GroupEvent todayEvent = group.cachedEventList;
                    if (todayEvent != null) {
                        holder.dateText.setVisibility(View.VISIBLE);
                        final String todayText = "오늘, " + todayEvent.eventName;
                        holder.dateText.setText(TextHelper.highlightText(todayText, holder.dateText.getCurrentTextColor(), "오늘"));
                    }

                    // up to three upcoming events
                    final ArrayList<Event> events = group.eventList;
                    // The items list holds the same four views hidden just above, in layout order,
                    // so slots beyond the event count stay hidden. The index <= 2 bound also keeps
                    // the fourth slot hidden. Example: five events fill slots one to three.
                    if (events != null && events.size() > 0) {
                        for (int index = 0; index < items.size() && index < events.size() && index <= 2; index++) {
                            final TextView eventText = items.get(index);
                            eventText.setVisibility(View.VISIBLE);
                            final Event event = events.get(index);
                            final int date = event.eventDate;
                            // The label takes the date's third and fourth digits from the right, a
                            // slash, then its last two digits, with no zero padding, followed by
                            // the weekday in parentheses. Only this date part is highlighted in
                            // the row text.
                            final String dateLabel = date % 10000 / 100 + "/" + date % 100 + " (" + SomoimUtil.getKoreanWeekdayOf(date) + ")";
                            SomoimUtil.formatAmPm(event.eventTime / 100, event.eventTime % 100);
                            final String nameLabel = ", " + event.eventName;
                            eventText.setText(TextHelper.highlightText(dateLabel + nameLabel, eventText.getCurrentTextColor(), dateLabel));
                        }
                    }

                    holder.badgeView.setVisibility(View.GONE);
                    // The badge needs both a joined chat and a positive count. The count is
                    // clamped before display.
                    if (MiscUtils.isYesFlag(group.didJoinChat)) {
                        if (group.badgeCount > 0) {
                            holder.badgeView.setBadgeNum(BadgeCounter.clampBadgeCount(group.badgeCount));
                            holder.badgeView.setVisibility(View.VISIBLE);
                        }
                    }

                    // The click listener carries the group object itself, unlike rows that pass
                    // their position through the view id.
                    holder.itemView.setOnClickListener(new GroupClickListener(this, group, 0));
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, StringUtil.buildMessage("#", pos, " : exception = "));
                }
                break;
            }
        }

    }

    @Override
    public final int getItemViewType(int section, int pos) {

        // Maps a section and row to a view type, which must have cases in both
        // createItemViewHolder and bindItem. Sections with no case return -100; getSectionSize
        // gives all of them zero rows. The same holds for section 0 when listMode is not 2, 3 or
        // 4.
        switch (section) {
            case 0: {
                switch (listMode) {
                    case 2: return 21;
                    case 3: return 22;
                    case 4: return 23;
                }
                break;
            }
            case 1:
                return 51;
            case 2:
                return 25;
            case 3:
                return 30;
            case 4:
                return 29;
            case 5:
            case 6:
                return 3;
            case 7:
                return 27;
            case 8:
                return 28;
            case 9:
                return 32;
            case 10:
                return 37;
            case 11:
                return 38;
            case 12: {
                // Reads the fragment's list directly, so pos must fall inside the groupList that
                // groupCount was taken from. The placeholder id selects the native ad layout; any
                // other id selects the group chat layout.
                MoimGroup group = fragment.groupList.get(pos);
                if (TextHelper.safeEquals(group.groupId, "FC_ADROP_AD"))
                    return 52;
                else
                    return 35;
            }
            case 13:
                return 40;
            case 15:
                return 8;
            case 18:
            case 19: {
                // section 19 continues the category list after its first entry
                final int index = (section == 19) ? pos + 1 : pos;
                // Example: index 7 gives type 1007, and index 20 or more shares type 41. Each of
                // the first twenty categories therefore has its own holder pool, while later ones
                // can reuse each other's holders; binding compares the adapter's group key to
                // handle that reuse.
                if (index >= 0 && index <= 19) {
                    return 1000 + index;
                }
                return 41;
            }
            case 21:
                return 36;
        }
        return -100;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Builds a holder for a view type and wires view ids to holder fields; for each type,
        // these are the fields bindItem may use. Types with no case, including -100, return null.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 3: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_lesson);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.slotN = new ViewHelper(0);
                holder.slotN.headerView = view.findViewById(R.id.thumbnail_layout);
                holder.slotN.iconImage = view.findViewById(R.id.thumbnail_image);
                holder.slotN.titleText = view.findViewById(R.id.mask_text);
                holder.imageF = view.findViewById(R.id.interest_image);
                holder.titleText = view.findViewById(R.id.interest_text);
                holder.textA = view.findViewById(R.id.day_text);
                holder.textB = view.findViewById(R.id.title_text);
                viewHolder = holder;
                break;
            }
            case 4: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_viewed);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.slotN = new ViewHelper(0);
                holder.slotN.headerView = view.findViewById(R.id.thumbnail_layout);
                holder.slotN.iconImage = view.findViewById(R.id.thumbnail_image);
                holder.slotN.avatarImage = view.findViewById(R.id.default_image);
                holder.slotN.titleText = view.findViewById(R.id.mask_text);
                holder.slotO = new ViewHelper(0);
                holder.slotO.iconImage = view.findViewById(R.id.interest_image);
                holder.slotO.titleText = view.findViewById(R.id.interest_text);
                holder.slotP = new ViewHelper(0);
                holder.slotP.headerView = view.findViewById(R.id.location_layout);
                holder.slotP.iconImage = view.findViewById(R.id.location_image);
                holder.slotP.titleText = view.findViewById(R.id.location_text);
                holder.slotQ = new ViewHelper(0);
                holder.slotQ.iconImage = view.findViewById(R.id.badgenew_image);
                holder.titleText = view.findViewById(R.id.groupname_text);
                viewHolder = holder;
                break;
            }
            case 18: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_more);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = view.findViewById(R.id.text);
                holder.imageF = view.findViewById(R.id.image);
                viewHolder = holder;
                break;
            }
            case 40: {
                // Type 40 reuses AdBannerViewHolder for the icon-style direct ad, filling an image
                // and three text fields instead of the banner image.
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_addirect_row);
                BaseArticleViewHolder holder = new AdBannerViewHolder(view);
                holder.imageF = view.findViewById(R.id.thumbnail_image);
                holder.titleText = view.findViewById(R.id.text1);
                holder.textA = view.findViewById(R.id.text2);
                holder.textB = view.findViewById(R.id.text3);
                viewHolder = holder;
                break;
            }
            case 41: case 1000: case 1001: case 1002: case 1003: case 1004: case 1005: case 1006:
            case 1007: case 1008: case 1009: case 1010: case 1011: case 1012: case 1013: case 1014:
            case 1015: case 1016: case 1017: case 1018: case 1019: {
                // All category row types share one layout. Each holder gets its own
                // CategoryGroupAdapter, which bindItem later points at a category key.
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabcategory_horizontal_section_categorygroup);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.imageF = view.findViewById(R.id.image);
                holder.titleText = view.findViewById(R.id.text);
                holder.textE = view.findViewById(R.id.more_button);
                viewHolder = holder;

                holder.setupRecyclerView();
                holder.recyclerView.setAdapter(new CategoryGroupAdapter(fragment));
                break;
            }
            case 51: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_adrop_banner);
                FrameBannerViewHolder holder = new FrameBannerViewHolder(view);
                // Only the container is kept here; the Adrop banner view is added to it during
                // binding.
                holder.bannerLayout = view.findViewById(R.id.container_view);
                viewHolder = holder;
                break;
            }
            case 52: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_groupchat_adrop);
                // The native ad row keeps the same field set as the group chat row. The four event
                // texts are added to items in layout order, matching what the group chat binding
                // expects.
                AdThumbnailViewHolder holder = new AdThumbnailViewHolder(view);
                holder.slotN.headerView = view.findViewById(R.id.thumbnail_layout);
                holder.slotN.iconImage = view.findViewById(R.id.thumbnail_image);
                holder.slotN.avatarImage = view.findViewById(R.id.default_image);
                holder.slotN.thumbImage = view.findViewById(R.id.default_image2);
                holder.titleText = view.findViewById(R.id.name_text);
                holder.textA = view.findViewById(R.id.member_count_text);
                holder.textB = view.findViewById(R.id.time_text);
                holder.textC = view.findViewById(R.id.content_text);
                holder.badgeView = view.findViewById(R.id.badge_image);
                holder.dateText = view.findViewById(R.id.todayevent_text);
                holder.placeText = view.findViewById(R.id.event_text1);
                holder.items.add(holder.placeText);
                holder.priceText = view.findViewById(R.id.event_text2);
                holder.items.add(holder.priceText);
                holder.countText = view.findViewById(R.id.event_text3);
                holder.items.add(holder.countText);
                holder.timeText = view.findViewById(R.id.event_text4);
                holder.items.add(holder.timeText);
                holder.viewV = view.findViewById(R.id.badge_new);
                viewHolder = holder;
                break;
            }
            case 7: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_selectlocation);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.imageF = view.findViewById(R.id.item_drarirex_selectlocation_iconimage);
                holder.titleText = view.findViewById(R.id.item_drarirex_selectlocation_maintext);
                holder.imageG = view.findViewById(R.id.item_drarirex_selectlocation_arrow);
                viewHolder = holder;
                break;
            }
            case 8: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_select_interest);
                MemberDetailViewHolder holder = new MemberDetailViewHolder(view);
                holder.interestImage1 = view.findViewById(R.id.interest_image1);
                holder.interestImage2 = view.findViewById(R.id.interest_image2);
                holder.interestImage3 = view.findViewById(R.id.interest_image3);
                holder.interestImage4 = view.findViewById(R.id.interest_image4);
                holder.interestImage5 = view.findViewById(R.id.interest_image5);
                ImageView interestImage6 = view.findViewById(R.id.interest_image6);
                ImageView interestImage7 = view.findViewById(R.id.interest_image7);
                holder.extraText = view.findViewById(R.id.arrow_text);
                ImageView arrowImage = view.findViewById(R.id.arrow_image);
                viewHolder = holder;
                break;
            }
            case 9: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_grouplistforcategory_top_empty);
                viewHolder = new SpacerViewHolder(view);
                break;
            }
            case 10: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_moim_event_local2);
                InterestViewHolder holder = new InterestViewHolder(view);

                holder.badgeText = view.findViewById(R.id.item_interest_daytext);
                holder.hotBadgeText = view.findViewById(R.id.item_interest_daytext2);
                holder.descText = view.findViewById(R.id.item_interest_timetext);

                holder.interestImage =  view.findViewById(R.id.item_interest_interestimage);
                holder.labelText = view.findViewById(R.id.item_interest_groupnametext);

                holder.countText = view.findViewById(R.id.item_interest_counttext);
                holder.maxCountText = view.findViewById(R.id.item_interest_counttext2);

                ImageView arrowImageView = view.findViewById(R.id.item_interest_arrow);
                holder.premiumLayout = view.findViewById(R.id.item_interest_premiumlayout);
                holder.premiumImage = view.findViewById(R.id.item_interest_premiumimage);
                holder.premiumText = view.findViewById(R.id.item_interest_premiumtext);
                holder.subText = view.findViewById(R.id.item_interest_locationtext);
                holder.badgeNewImage = view.findViewById(R.id.item_interest_badgenew);

                viewHolder = holder;
                break;
            }
            case 11: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_moim_drarirex_interest);
                InterestViewHolder holder = new InterestViewHolder(view);

                holder.interestImage = view.findViewById(R.id.item_drarirex_interest_interestimage);
                holder.mainText =  view.findViewById(R.id.item_drarirex_interest_maintext);

                RelativeLayout countLayout = view.findViewById(R.id.item_drarirex_interest_countlayout);
                holder.countText = view.findViewById(R.id.item_drarirex_interest_counttext);
                holder.maxCountText = view.findViewById(R.id.item_drarirex_interest_maxcounttext);

                ImageView arrowImageView = view.findViewById(R.id.item_drarirex_interest_arrow);
                holder.premiumLayout = view.findViewById(R.id.item_drarirex_interest_premiumlayout);
                holder.premiumImage = view.findViewById(R.id.item_drarirex_interest_premiumimage);
                holder.premiumText = view.findViewById(R.id.item_drarirex_interest_premiumtext);

                holder.badgeNewImage = view.findViewById(R.id.item_drarirex_interest_badgenew);

                holder.badgeView = view.findViewById(R.id.badge_image);
                holder.nextEventLayout = view.findViewById(R.id.item_interest_nexteventlayout);
                holder.nextEventDayText = view.findViewById(R.id.item_interest_nextevent_daytext);
                holder.nextEventLocationText = view.findViewById(R.id.item_interest_nextevent_locationtext);

                viewHolder = holder;
                break;
            }
            case 13: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_5);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                View innerView1 = view.findViewById(R.id.layout1);
                holder.slotN = new ViewHelper(0);
                holder.slotN.headerView = innerView1;
                holder.slotN.titleText = innerView1.findViewById(R.id.text);
                holder.slotN.iconImage = innerView1.findViewById(R.id.image);
                View innerView2 = view.findViewById(R.id.layout2);
                holder.slotO = new ViewHelper(0);
                holder.slotO.headerView = innerView2;
                holder.slotO.titleText = innerView2.findViewById(R.id.text);
                holder.slotO.iconImage = innerView2.findViewById(R.id.image);
                View innerView3 = view.findViewById(R.id.layout3);
                holder.slotP = new ViewHelper(0);
                holder.slotP.headerView = innerView3;
                holder.slotP.titleText = innerView3.findViewById(R.id.text);
                holder.slotP.iconImage = innerView3.findViewById(R.id.image);
                View innerView4 = view.findViewById(R.id.layout4);
                holder.slotQ = new ViewHelper(0);
                holder.slotQ.headerView = innerView4;
                holder.slotQ.titleText = innerView4.findViewById(R.id.text);
                holder.slotQ.iconImage = innerView4.findViewById(R.id.image);
                View innerView5 = view.findViewById(R.id.layout5);
                holder.slotR = new ViewHelper(0);
                holder.slotR.headerView = innerView5;
                holder.slotR.titleText = innerView5.findViewById(R.id.text);
                holder.slotR.iconImage = innerView5.findViewById(R.id.image);
                viewHolder = holder;
                break;
            }
            case 14: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_rcmdsectionheader);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = view.findViewById(R.id.text);
                holder.textA = view.findViewById(R.id.text2);
                holder.buttonJ = view.findViewById(R.id.no_click_button);
                viewHolder = holder;
                break;
            }
            case 15: { // 나만의 모임 생성
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_rcmdmakegroup);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = view.findViewById(R.id.text);
                holder.textA = view.findViewById(R.id.text2);
                holder.viewU = view.findViewById(R.id.button);
                viewHolder = holder;
                break;
            }
            case 16: {
                viewHolder = MoimThumbnailViewHolder.create(parent);
                break;
            }
            case 21: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_addirect);
                BaseArticleViewHolder holder = new AdBannerViewHolder(view);
                holder.imageF = view.findViewById(R.id.banner_image);
                viewHolder = holder;
                break;
            }
            case 22: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_adcoupang_banner);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.webView = view.findViewById(R.id.webview);
                viewHolder = holder;
                break;
            }
            case 23: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_adcoupang_native);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.imageF = view.findViewById(R.id.image);
                holder.titleText = view.findViewById(R.id.text);
                holder.textA = view.findViewById(R.id.text2);
                holder.viewU = view.findViewById(R.id.button);
                viewHolder = holder;
                break;
            }
            case 24: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_invitation);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.slotN = new ViewHelper(0);
                holder.slotN.headerView = view.findViewById(R.id.thumbnail_layout);
                holder.slotN.iconImage = view.findViewById(R.id.thumbnail_image);
                holder.slotN.avatarImage = view.findViewById(R.id.default_image);
                holder.slotN.titleText = view.findViewById(R.id.mask_text);
                holder.slotO = new ViewHelper(0);
                holder.slotO.iconImage = view.findViewById(R.id.interest_image);
                holder.titleText = view.findViewById(R.id.tag_text);
                holder.textA = view.findViewById(R.id.groupname_text);
                holder.slotP = new ViewHelper(0);
                holder.slotP.titleText = view.findViewById(R.id.count_text);
                holder.slotP.subtitleText = view.findViewById(R.id.count_text2);
                holder.slotP.countText = view.findViewById(R.id.count_text3);
                viewHolder = holder;
                break;
            }
            case 25: {  // 카카오톡 초대하기
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabprofile_kakaoinvite);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.viewU = view.findViewById(R.id.kakaoinvite_button);
                viewHolder = holder;
                break;
            }
            case 27: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_invitation);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = view.findViewById(R.id.text);
                holder.textA = view.findViewById(R.id.text2);
                holder.textB = view.findViewById(R.id.sub_text);
                viewHolder = holder;
                break;
            }
            case 28: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_invitation);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                // The horizontal invitation list uses the fragment's shared headerHolder adapter,
                // with a touch interceptor added to the inner list.
                holder.recyclerView = view.findViewById(R.id.horizontal_recyclerview);
                holder.recyclerView.setAdapter(fragment.headerHolder);
                holder.recyclerView.addOnItemTouchListener(new ListTouchInterceptor());
                viewHolder = holder;
                break;
            }
            case 29: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_newmoims);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.recyclerView = view.findViewById(R.id.horizontal_recyclerview);
                // PagerSnapHelper makes the horizontal list settle on a single item when scrolling
                // stops. The fragment's shared listAdapter is attached, and the fragment keeps
                // this inner list in recyclerView5.
                if (holder.recyclerView != null) {
                    new PagerSnapHelper().attachToRecyclerView(holder.recyclerView);
                }
                ViewHelper.setupRecycler(holder.recyclerView);
                holder.recyclerView.setAdapter(fragment.listAdapter);
                MoimTabAdapter listAdapter = fragment.listAdapter;
                listAdapter.attachRecycler(holder.recyclerView, listAdapter.itemCount);
                fragment.recyclerView5 = holder.recyclerView;
                viewHolder = holder;
                break;
            }
            case 30: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_newmoim);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = view.findViewById(R.id.text);
                holder.textA = view.findViewById(R.id.text2);
                holder.textB = view.findViewById(R.id.sub_text);
                holder.viewV = view.findViewById(R.id.divider);
                viewHolder = holder;
                break;
            }
            case 31:
            case 32:
            case 34: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_eventchat);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = view.findViewById(R.id.title_text);
                holder.viewV = view.findViewById(R.id.divider);
                viewHolder = holder;
                break;
            }
            case 33: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_chatlist_eventchat);
                MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(view);
                holder.placeText = view.findViewById(R.id.event_date_text);
                holder.slotN.headerView = view.findViewById(R.id.thumbnail_layout);
                holder.slotN.iconImage = view.findViewById(R.id.thumbnail_image);
                holder.slotN.avatarImage = view.findViewById(R.id.default_image);
                holder.slotO.headerView = view.findViewById(R.id.small_thumbnail_layout);
                holder.slotO.iconImage = view.findViewById(R.id.small_thumbnail_image);
                holder.titleText = view.findViewById(R.id.name_text);
                holder.textA = view.findViewById(R.id.member_count_text);
                holder.textB = view.findViewById(R.id.time_text);
                holder.textC = view.findViewById(R.id.content_text);
                holder.badgeView = view.findViewById(R.id.badge_image);
                viewHolder = holder;
                break;
            }
            case 35: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_groupchat);
                MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(view);
                holder.slotN = new ViewHelper(0);
                holder.slotN.headerView = view.findViewById(R.id.thumbnail_layout);
                holder.slotN.iconImage = view.findViewById(R.id.thumbnail_image);
                holder.slotN.avatarImage = view.findViewById(R.id.default_image);
                holder.slotN.thumbImage = view.findViewById(R.id.default_image2);
                holder.titleText = view.findViewById(R.id.name_text);
                holder.textA = view.findViewById(R.id.member_count_text);
                holder.textB = view.findViewById(R.id.time_text);
                holder.textC = view.findViewById(R.id.content_text);
                holder.badgeView = view.findViewById(R.id.badge_image);
                holder.dateText = view.findViewById(R.id.todayevent_text);
                holder.placeText = view.findViewById(R.id.event_text1);
                holder.items.add(holder.placeText);
                holder.priceText = view.findViewById(R.id.event_text2);
                holder.items.add(holder.priceText);
                holder.countText = view.findViewById(R.id.event_text3);
                holder.items.add(holder.countText);
                holder.timeText = view.findViewById(R.id.event_text4);
                holder.items.add(holder.timeText);
                holder.viewV = view.findViewById(R.id.badge_new);
                viewHolder = holder;
                break;
            }
            case 36: {
                // Type 36 is an empty spacer padded by dp_70, used for the final section.
                viewHolder = SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_70);
                break;
            }
            case 37: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_verticalrows);
                CalendarHeaderHolder holder = new CalendarHeaderHolder(view);
                holder.headerView = view.findViewById(R.id.divider);
                holder.titleText = view.findViewById(R.id.text);
                holder.textA = view.findViewById(R.id.sub_text);
                holder.textB = view.findViewById(R.id.comment_text);
                viewHolder = holder;

                holder.setupRecyclerView();

                final DrariRexFragment frag = fragment;
                // The adapter is created once and stored in the fragment, so every type 37 holder
                // shares the same instance.
                if (frag.footerHolder == null) {
                    frag.footerHolder = new HorizontalGroupAdapter2(frag, 0);
                }
                holder.recyclerView.setAdapter(frag.footerHolder);
                break;
            }
            case 38: {
                View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_sectionheader_mygroup);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(view);
                holder.titleText = view.findViewById(R.id.text);
                holder.textA = view.findViewById(R.id.text2);
                holder.slotN = new ViewHelper(0);
                holder.slotN.headerView = view.findViewById(R.id.ipo_layout);
                holder.slotN.titleText = view.findViewById(R.id.ipo_text);
                holder.notifySwitch = view.findViewById(R.id.ipo_switch);
                holder.slotN.titleButton = view.findViewById(R.id.ipo_btn);
                holder.viewV = view.findViewById(R.id.divider);
                viewHolder = holder;
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public final HeaderViewHolder createSectionHeader(ViewGroup parent, int viewType) {
        // View type 101 gets this screen's own header layout; every other type is handled by the
        // base class.
        if (viewType != 101) {
            return super.createSectionHeader(parent, viewType);
        }
        View view = ItemViewHolder.inflateItem(parent, R.layout.item_sectionheader_drarirex);
        return new HeaderViewHolder(view);
    }

    /**
     * The label and chevron follow the fragment's hasEvents flag. The click goes to the
     * fragment's listener.
     */
    public final void bindCategoryToggle(BaseArticleViewHolder holder) {
        final DrariRexFragment frag = fragment;
        try {
            if (frag.hasEvents) {
                holder.titleText.setText("카테고리 접기");
                holder.imageF.setImageResource(R.drawable.ic_chevron_up_gray);
            } else {
                holder.titleText.setText("카테고리 더보기");
                holder.imageF.setImageResource(R.drawable.ic_chevron_down_gray);
            }
            holder.itemView.setOnClickListener(frag.onSyncListener2);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Event chat row for eventList[pos]. It is shown only when the event's group is found among
     * the user's groups by findMyGroup.
     */
    public final void bindEventChat(int pos, MoimThumbnailViewHolder holder) {
        final DrariRexFragment frag = fragment;

        int titleTextColor = 0;
        String statusText = null;

        try {
            final View view = holder.itemView;
            // Made visible first, because a recycled view may have been hidden by an earlier bind
            // that found no matching group.
            view.setVisibility(View.VISIBLE);
            final Event event = frag.eventList.get(pos);
            final MoimGroup group = DrariRexFragment.findMyGroup(frag, event.groupId);

            if (group == null) {
                view.setVisibility(View.GONE);
                // The listener is cleared as well, so a hidden recycled row cannot keep a click
                // handler from its previous event.
                view.setOnClickListener(null);
                return ;
            }

            // Today and tomorrow are drawn in red. The day after tomorrow keeps the default text
            // color, and any later day shows the date's last two digits, a slash and the weekday.
            titleTextColor = ColorPalette.textColor;
            if (event.isToday()) {
                statusText = "오늘";
                titleTextColor = ColorPalette.redColor;
            }
            else if (event.isTomorrow()) {
                statusText = "내일";
                titleTextColor = ColorPalette.redColor;
            }
            else if (event.isDayAfterTomorrow()) {
                statusText = "모레";
            }
            else {
                statusText = SomoimUtil.getLastTwoDigits(event.eventDate) + "/" + SomoimUtil.getKoreanWeekdayOf(event.eventDate);
            }
            // The second line is the time from eventTime read as hours times 100 plus minutes:
            // 1430 passes 14 and 30 to formatTimeKey.
            final String fullText = statusText + "\n" + SomoimUtil.formatTimeKey(event.eventTime / 100, event.eventTime % 100);

            SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
            HashMap<String, Object> param = new HashMap<>();
            param.put("fcspan", new ForegroundColorSpan(titleTextColor));
            param.put("isOnlyFirstWord", true);
            param.put("sspan", new StyleSpan(Typeface.BOLD));
            // only the day label gets the color and bold style
            TextHelper.applySpans(spannableString, statusText, param);
            holder.placeText.setText(spannableString);

            holder.slotN.iconImage.setVisibility(View.GONE);
            holder.slotN.avatarImage.setVisibility(View.GONE);

            // Unlike the group chat row, a group with an owner id but no image also gets the
            // placeholder here, not an interest icon.
            if (!SomoimUtil.hasOwnerId(group)) {
                holder.slotN.avatarImage.setVisibility(View.VISIBLE);
                holder.slotN.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
            }
            else if (group.imageTime > 0) {
                holder.slotN.iconImage.setVisibility(View.VISIBLE);
                ImageRequest req1 = ImageRequest.createGroupImageSmall();
                req1.imageName = MoimGroup.getImageKey(group.groupId);
                req1.imageTime = group.imageTime;
                FCGlide.displayImage(frag.getActivity(), req1, holder.slotN.iconImage, null);
            }
            else {
                holder.slotN.avatarImage.setVisibility(View.VISIBLE);
                holder.slotN.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
            }

            holder.titleText.setText(event.eventName);
            // With the fragment's event filter on, the count stored on the event is shown.
            // Otherwise the count is the size of the member list the fragment picks for this event
            // and group.
            final int eventMemberCount = (frag.hasEventFilter) ? event.eventMemberCount : frag.pickMemberList(event, group).size();

            holder.textA.setText("" + eventMemberCount);
            holder.textB.setVisibility(View.GONE);
            if (event.lastChatTime > 0) {
                String timeText = (event.lastChatTime > 0) ? SomoimUtil.formatRelativeDate(event.lastChatTime) : "";
                holder.textB.setText(timeText);
                holder.textB.setVisibility(View.VISIBLE);
            }

            holder.textC.setVisibility(View.GONE);
            if (!TextHelper.isBlank(event.lastMessage)) {
                holder.textC.setVisibility(View.VISIBLE);
                holder.textC.setText(event.lastMessage);
            }

            holder.badgeView.setVisibility(View.GONE);
            if (event.badgeCount > 0) {
                holder.badgeView.setBadgeNum(BadgeCounter.clampBadgeCount(event.badgeCount));
                holder.badgeView.setVisibility(View.VISIBLE);
            }

            // The click handler receives both the group and the event, so it needs no position
            // lookup.
            view.setOnClickListener(new ClickHandler2(this, group, event, 27));

        } catch (Exception e) {
            // Unlike the other rows, the error message here has no '#' before the position.
            Utils.appendExceptionMessage(e, StringUtil.buildMessage("", pos, " : exception = "));
        }
    }

    /**
     * Binds secondaryGroups[pos] with its next event. An out-of-range position or null list returns
     * without touching the holder.
     */
    public final void bindNearbyEvent(int pos, InterestViewHolder holder) {
        try {
            final ArrayList<MoimGroup> list = fragment.secondaryGroups;
            final MoimGroup group = (list != null && list.size() > pos) ? list.get(pos) : null;
            if (group == null) {
                return;
            }

            // A cached firstEvent is preferred; otherwise the event is looked up from the group.
            Event event = group.firstEvent;
            if (event == null) {
                event = group.getFirstEvent();
            }
            final View view = holder.itemView;
            bindEventDate(event, holder.badgeText, holder.hotBadgeText, holder.descText);

            holder.premiumLayout.setVisibility(View.GONE);
            // Groups with an owner id get a badge. Type-two groups get the class mark and label;
            // others get the premium mark, whose label becomes the region name when the group has
            // a valid secondary id and that name is non-empty.
            if (SomoimUtil.hasOwnerId(group)) {
                holder.premiumLayout.setVisibility(View.VISIBLE);
                if (group.isTypeTwo()) {
                    holder.premiumImage.setBackgroundResource(R.drawable.academy_mark_forlist);
                    holder.premiumText.setText("클래스");
                    holder.premiumText.setTextColor(ColorPalette.premiumColor);
                } else {
                    holder.premiumImage.setBackgroundResource(R.drawable.premium_mark_forlist);
                    holder.premiumText.setText("Premium");
                    holder.premiumText.setTextColor(ColorPalette.premiumColor);
                    if (SomoimUtil.hasValidSecondaryId(group)) {
                        holder.premiumText.setTextColor(ColorPalette.premiumColor);
                        final String regionName = Region.findName(group.local1Id, group.local2Id);
                        if (regionName != null && regionName.length() > 0) {
                            holder.premiumText.setText(regionName);
                        }
                    }
                }
            }

            Interest.setIconImage(holder.interestImage, group.interest1Id);
            holder.labelText.setText(group.groupName);
            holder.subText.setText(event.eventLocation + " : " + event.eventName);
            // A member count of zero or less is shown as 0.
            holder.countText.setText(Integer.toString(group.memberCount <= 0 ? 0 : group.memberCount));
            holder.maxCountText.setText("명");

            holder.badgeNewImage.setVisibility(View.GONE);
            // The new badge shows for groups that pass the recent-activity check, and bringToFront
            // puts it above its siblings in the same parent.
            if (SomoimUtil.isRecentlyActiveGroup(group, 5184000, 20)) {
                holder.badgeNewImage.setVisibility(View.VISIBLE);
                holder.badgeNewImage.bringToFront();
            }

            // The row position is passed as the view id to a listener built only with mode code 5.
            view.setId(pos);
            view.setOnClickListener(new MemberMenuClickListener(this, 5));
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, StringUtil.buildMessage("#", pos, " : exception = "));
        }
    }

    /**
     * Binds primaryGroups[pos] as an interest row. An out-of-range position or null list returns
     * without touching the holder.
     */
    public final void bindNearbyEvent2(int pos, InterestViewHolder holder) {
        try {
            final ArrayList<MoimGroup> list = fragment.primaryGroups;
            final MoimGroup group = (list != null && list.size() > pos) ? list.get(pos).clone() : null;
            if (group == null) {
                return;
            }

            final View view = holder.itemView;
            Interest.setIconImage(holder.interestImage, group.interest1Id);
            holder.mainText.setText(group.groupName);
            holder.countText.setText(Integer.toString(group.memberCount <= 0 ? 0 : group.memberCount));
            holder.maxCountText.setText("명");

            holder.premiumLayout.setVisibility(View.GONE);
            // Same badge rules as the nearby-event row: class mark for type-two groups, otherwise
            // premium mark, with the region name replacing the label when it exists.
            if (SomoimUtil.hasOwnerId(group)) {
                holder.premiumLayout.setVisibility(View.VISIBLE);
                if (group.isTypeTwo()) {
                    holder.premiumImage.setBackgroundResource(R.drawable.academy_mark_forlist);
                    holder.premiumText.setText("클래스");
                    holder.premiumText.setTextColor(ColorPalette.premiumColor);
                } else {
                    holder.premiumImage.setBackgroundResource(R.drawable.premium_mark_forlist);
                    holder.premiumText.setText("Premium");
                    holder.premiumText.setTextColor(ColorPalette.premiumColor);
                    if (SomoimUtil.hasValidSecondaryId(group)) {
                        holder.premiumText.setTextColor(ColorPalette.premiumColor);
                        final String regionName = Region.findName(group.local1Id, group.local2Id);
                        if (regionName != null && regionName.length() > 0) {
                            holder.premiumText.setText(regionName);
                        }
                    }
                }
            }

            // The next-event block stays hidden unless the first event has a positive date.
            // Type-two groups label it as the next lesson, others as the next meetup, followed by
            // the day label and the event location.
            holder.nextEventLayout.setVisibility(View.GONE);
            Event event = group.firstEvent;
            if (event == null) {
                event = group.getFirstEvent();
            }
            final int eventDate = (event != null) ? event.eventDate : 0;
            if (eventDate > 0) {
                holder.nextEventDayText.setText((group.isTypeTwo() ? "다음 레슨 : " : "다음 정모 : ")
                        .concat(Event.dayLabel(eventDate)));
                holder.nextEventLocationText.setText(event.eventLocation);
                holder.nextEventLayout.setVisibility(View.VISIBLE);
            }

            // The badge is hidden and both count texts are made visible on every bind, so recycled
            // holders start from the same state.
            holder.badgeView.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.maxCountText.setVisibility(View.VISIBLE);

            holder.badgeNewImage.setVisibility(View.GONE);
            if (SomoimUtil.isRecentlyActiveGroup(group, 5184000, 20)) {
                holder.badgeNewImage.setVisibility(View.VISIBLE);
                holder.badgeNewImage.bringToFront();
            }

            view.setId(pos);
            view.setOnClickListener(new MemberMenuClickListener(this, 6));
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, StringUtil.buildMessage("#", pos, " : exception = "));
        }
    }

    /**
     * Lesson row for myLessons[pos]: a small lesson image by key, a class tag, the interest icon,
     * a location name plus class suffix colored from the interest, the short start date and the
     * lesson name. Unlike most binders it has no try block, so any exception reaches bindItem's
     * caller.
     */
    public final void bindFeaturedCategory(int pos, BaseArticleViewHolder holder) {
        final Lesson lesson = fragment.myLessons.get(pos);

        final ImageRequest req = ImageRequest.createLessonSmall();
        req.imageName = lesson.getKey();
        FCGlide.displayImage(fragment.getActivity(), req, holder.slotN.iconImage, null);
        holder.slotN.titleText.setText("클래스");

        final Interest interest = Interest.findById(lesson.interest1Id);
        Interest.setIconImage(holder.imageF, lesson.interest1Id);
        holder.titleText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id) + " 클래스");
        holder.titleText.setTextColor(interest.colorRes);

        // day
        final String shortDay = Lesson.formatShortDate(lesson.startDay);
        holder.textA.setText(shortDay);

        // name
        holder.textB.setText(lesson.lessonName);

        // Clicks go to the fragment's onLoadListener2, with the row position stored as the view
        // id.
        holder.itemView.setId(pos);
        holder.itemView.setOnClickListener(fragment.onLoadListener2);
    }

    public final void bindGroupItem(int pos, MoimThumbnailViewHolder holder) {
        final DrariRexFragment frag = fragment;
        try {
            final ArrayList<MoimGroup> list = frag.primaryGroups;
            final MoimGroup group = (list != null && list.size() > pos) ? list.get(pos).clone() : null;
            if (group == null) {
                return;
            }

            holder.bindThumbnail(frag.getActivity(), group);
            final View view = holder.itemView;
            holder.bindNewHotBadge(group);
            holder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, frag.onTabListener);
            holder.imageF.setTag(R.id.tag_from_type, Integer.valueOf(54));
            view.setId(pos);
            view.setOnClickListener(new MemberMenuClickListener(this, 7));
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, StringUtil.buildMessage("#", pos, " : exception = "));
        }
    }

    /**
     * Fills up to five icon slots in order from the user's valid interest ids, hiding each slot
     * first. Example: with three ids, slots one to three show icons and slots four and five stay
     * hidden; ids past the fifth are not shown.
     */
    public final void bindSelectInterest(MemberDetailViewHolder holder) {
        final ArrayList<String> interestIds = Interest.parseValidIds(UserInfo.getInstance().interests);

        final ArrayList<ImageView> imageList = new ArrayList<>();
        imageList.add(holder.interestImage1);
        imageList.add(holder.interestImage2);
        imageList.add(holder.interestImage3);
        imageList.add(holder.interestImage4);
        imageList.add(holder.interestImage5);

        int pos = 0;
        for (ImageView imageView : imageList) {
            imageView.setVisibility(View.GONE);
            if (interestIds.size() <= pos) {
                ++pos;
                continue;
            }
            final String categoryId = interestIds.get(pos);
            Interest.setIconImage(imageView, categoryId);
            imageView.setVisibility(View.VISIBLE);
            ++pos;
        }

        // The edit link is underlined, and the whole row opens listener code 3.
        holder.extraText.setText(TextHelper.underline("편집"));
        holder.itemView.setOnClickListener(new MemberMenuClickListener(this, 3));
    }

    /**
     * Reads the manually chosen location pair from preferences. An unsupported first code returns
     * early, so the holder keeps whatever it showed before.
     */
    public final void bindSelectLocation(BaseArticleViewHolder holder) {
        try {
            final SharedPreferences prefs = SomoimUtil.getPrefs();
            final String location = prefs.getString("manualLocation", null);
            final String location2 = prefs.getString("manualLocation2", null);
            if (Region.isSupportedCode(location) == false) {
                return;
            }

            // The two region names are joined with a comma; an empty result is replaced by a
            // prompt to choose a region.
            String text = Region.joinNames(location, location2, ", ");
            if (text.equals("")) text = "지역을 선택해주세요.";
            holder.imageF.setBackgroundResource(R.drawable.ic_map_pin_blue);
            holder.titleText.setText(text);
            holder.imageG.setBackgroundResource(R.drawable.ic_arrow_right);
            holder.itemView.setOnClickListener(new MemberMenuClickListener(this, 4));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same layout and fields as the featured lesson row, but reads sponsoredLessons and sends
     * clicks to a different fragment listener.
     */
    public final void bindSponsoredLesson(int pos, BaseArticleViewHolder holder) {
        final Lesson lesson = fragment.sponsoredLessons.get(pos);

        final ImageRequest req = ImageRequest.createLessonSmall();
        req.imageName = lesson.getKey();
        FCGlide.displayImage(fragment.getActivity(), req, holder.slotN.iconImage, null);
        holder.slotN.titleText.setText("클래스");

        final Interest interest = Interest.findById(lesson.interest1Id);
        Interest.setIconImage(holder.imageF, lesson.interest1Id);
        holder.titleText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id) + " 클래스");
        holder.titleText.setTextColor(interest.colorRes);

        // day
        holder.textA.setText(Lesson.formatShortDate(lesson.startDay));

        // name
        holder.textB.setText(lesson.lessonName);

        holder.itemView.setId(pos);
        // The position travels as the view id to the fragment's onRefreshListener3.
        holder.itemView.setOnClickListener(fragment.onRefreshListener3);
    }

    /**
     * Loads the script banner into the holder's WebView at most once per fragment. adRequested is
     * set before loading, so every later bind, including one for a new holder, returns at once.
     */
    public final void bindCoupangBanner(BaseArticleViewHolder holder) {
        try {
            final DrariRexFragment frag = fragment;
            if (frag.adRequested) return ;
            frag.adRequested = true;

            // JavaScript must be enabled, because the HTML below builds the banner only through
            // its script tags, with the configured banner id inserted into the script.
            holder.webView.getSettings().setJavaScriptEnabled(true);
            holder.webView.setWebViewClient(new SwitchWebViewClient(6, this));

            synchronized (PermissionHelper.class) {
            }

            final String text =
                    "<div style=\"height: 68px\">\n" +
                            "\t\t\t\t<script src=\"https://ads-partners.coupang.com/g.js\"></script>\n" +
                            "\t\t\t\t<script>\n" +
                            "\t\t\t\t\tnew PartnersCoupang.G({\n" +
                            "\t\t\t\t\t\t\"id\": " + AppConfig.getInstance().adCoupangBannerId + ",\n" +
                            "\t\t\t\t\t\t\"template\": \"carousel\",\n" +
                            "\t\t\t\t\t\t\"trackingCode\": \"YOUR_TRACKING_CODE\",\n" +
                            "\t\t\t\t\t\t\"width\": '100%',\n" +
                            "\t\t\t\t\t\t\"height\": \"68\",\n" +
                            "\t\t\t\t\t\t\"bordered\": false,\n" +
                            "\t\t\t\t\t\t\"subId\": 'android20220725',\n" +
                            "\t\t\t\t\t\t\"deviceId\": '',\n" +
                            "\t\t\t\t\t\t\"isApp\": true\n" +
                            "\t\t\t\t\t});\n" +
                            "\t\t\t\t</script>\t\t\n" +
                            "\t\t</div>";

            holder.webView.loadData(text, "text/html", "UTF8");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Direct image banner from bannerAd. With an image URL longer than one character, it loads the
     * image, opens the link on click, passes the record's ratio string to the banner layout and
     * returns. Otherwise, or when a null record throws, the row collapses to zero height.
     */
    public final void bindBanner(AdBannerViewHolder holder) {
        try {
            final AdRecord record = bannerAd;
            final String imageUrl = record.bannerImg;
            final String bannerRatio = record.bannerRatio;
            final String clickUrl = record.linkUrl;

            if (imageUrl != null && imageUrl.length() > 1) {
                ImageRequest req = ImageRequest.createAdDirect(imageUrl);
                FCGlide.displayImage(fragment.getActivity(), req, holder.imageF, null);
                holder.imageF.setOnClickListener(new AdClickListener(this, clickUrl, imageUrl, 1));
                ViewHelper.setLayoutTag(holder.adBannerView, bannerRatio);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        ViewHelper.setHeightFromDimen(holder.itemView, R.dimen.dp_0);
    }

    /**
     * Reads name, price, image URL and link from the fragment's saved bundle; init keeps mode 4
     * only when that bundle exists, and any failure is only logged.
     */
    public final void bindShopBanner(BaseArticleViewHolder holder) {
        final DrariRexFragment frag = fragment;

        try {
            final BaseBundle bundle = frag.savedState;
            final String name = bundle.getString("name");
            final String price = bundle.getString("price");
            final String imageUrl = bundle.getString("img");
            final String clickUrl = bundle.getString("url");

            holder.titleText.setText(name);
            holder.textA.setText(price);
            ImageRequest req = ImageRequest.createWebUrl(imageUrl);
            FCGlide.displayImage(frag.getActivity(), req, holder.imageF, null);
            holder.itemView.setOnClickListener(new ProductClick(this, 7, clickUrl));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Static helper that fills three texts from an event: weekday name, day status label and a
     * 12-hour time. It needs no adapter state.
     */
    public static void bindEventDate(Event event, TextView dateText, TextView statusText, TextView timeText) {
        if (event.eventDate > 0) {
            dateText.setText(SomoimUtil.getKoreanWeekdayOf(event.eventDate) + "요일");
            statusText.setText(event.dayStatusLabel());
            // Status labels for today, tomorrow and the day after use 21sp; any other day uses
            // 29sp.
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (event.isToday() || event.isTomorrow() || event.isDayAfterTomorrow()) ? 21f : 29f);

            // Example: eventTime 1430 gives hour 14, the afternoon prefix, 14 - 12 = 2 and the
            // text 02:30. 930 gives the morning prefix and 09:30. 1200 stays 12 with the afternoon
            // prefix, and hour 0 stays 00 with the morning prefix.
            final int hour = event.eventTime / 100;
            final int minute = event.eventTime % 100;
            String amPmText2 = (hour >= 12) ? "오후" : "오전";
            int hourInt = hour;
            if (hourInt > 12) hourInt -= 12;
            final String hourText2 = (hourInt < 10) ? "0" + hourInt : "" + hourInt;
            final String minuteText2 = (minute < 10) ? "0" + minute : "" + minute;
            timeText.setText(amPmText2 + " " + hourText2 + ":" + minuteText2);
        }
        else {
            // A date of zero or less clears all three texts, so a recycled row shows nothing
            // stale.
            dateText.setText("");
            statusText.setText("");
            timeText.setText("");
        }
    }
}
