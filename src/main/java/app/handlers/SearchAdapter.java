/*
 * Lays out and binds one RecyclerView list for two search screens, and takes the host activity's
 * data and listeners by screenType. init() copies counts and flags from the host into the
 * adapter's fields. getSectionCount, getSectionSize and most of getItemViewType then work from
 * those copies, while section 5's row type and all of bindItem read the host's lists directly by
 * index. createItemViewHolder inflates a holder for each view type. bindItem fills it, wires click
 * listeners, and asks the host for the next page through executeTask(1) when a result row nears
 * the end. Sizes come from the last init() call, so the host lists must not shrink below those
 * counts until init() runs again.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.model.Event;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.RowListViewHolder;
import app.state.SpacerViewHolder;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import app.text.Utils;

import java.util.ArrayList;

// Shared section adapter for the moim search screen (screenType 0) and the search tab (screenType 1).
public final class SearchAdapter extends SectionListAdapter {
    /**
     * Owning activity. Every method casts it to FCSearchMoimActivity when screenType is 0 and to
     * FCTabSearchActivity otherwise, so it must be the object passed to the matching constructor.
     */
    public final ToolbarActivity host;
    /**
     * Set once by the constructor: 0 for FCSearchMoimActivity, 1 for FCTabSearchActivity. Each
     * switch sends any value other than 0 to its default branch, which handles the tab screen.
     */
    public final int screenType;

    /**
     * Whether result rows are shown. On screen 0 it is searchWord != null; on screen 1 it is
     * loadingFlag. When true, section 4 (suggestions) is empty and sections 5 and 6 may have rows;
     * when false, the reverse holds.
     */
    public boolean showResults;
    /**
     * True when results are shown or at least one suggestion exists. It empties sections 0 to 3
     * (recent title, recent list, chips and category grid), so the idle content disappears during
     * a search.
     */
    public boolean hasItems;
    /**
     * Mode-3 listener handed to the more-button holder in createItemViewHolder. That method casts
     * it back to the listener class this screenType's constructor built, so the two must stay in
     * step.
     */
    public final View.OnClickListener moreClickListener;
    /**
     * Mode-0 listener shared by thumbnail and event rows. bindItem stores each row's itemIndex as
     * the view tag so this single instance can tell rows apart.
     */
    public final View.OnClickListener itemClickListener;

    /**
     * Copied from the host's page field. 1 selects the eight-section search layout and 2 the
     * two-section category layout. Any other value yields no sections and no rows.
     */
    public int viewMode;
    /**
     * Rows in the two-per-row category grid, rounded up: 5 categories give 5 / 2 + 5 % 2 = 3 rows,
     * and the last row has one blank cell.
     */
    public int categoryRows;
    /**
     * Size of the host's recent list, forced to 0 when the host's auto-save flag is true. Section
     * 1 shows its row only while this is above 0, and bindItem case 8 shows the no-history message
     * only when it is 0.
     */
    public int recentCount;
    /**
     * Number of result rows in section 5, and the total passed to shouldGetMore when deciding
     * whether to page. It is declared volatile, unlike the other counters.
     */
    public volatile int resultCount;
    /**
     * Number of suggestion rows in section 4. It comes from the host's suggestions list, or is 0
     * when that list is null.
     */
    public volatile int interestCount;
    /**
     * Copy of dataModel.hasMore. Section 6 holds the single more-button row only when this and
     * showResults are both true.
     */
    public boolean hasMore;

    /**
     * Builds the adapter for the moim search screen. Both listeners receive this adapter plus a
     * mode code: 0 for result rows, 3 for the more button. bindItem later creates further
     * instances with code 1 for the create-group prompt and code 2 for category cells.
     */
    public SearchAdapter(FCSearchMoimActivity activity) {
        super();
        this.screenType = 0;
        this.host = activity;
        this.itemClickListener = new SearchMoimClickListener(this, 0);
        this.moreClickListener = new SearchMoimClickListener(this, 3);
    }

    /**
     * Builds the adapter for the search tab with the same mode codes. It uses
     * SearchTabClickListener so that createItemViewHolder's cast of moreClickListener succeeds for
     * screenType 1.
     */
    public SearchAdapter(FCTabSearchActivity fCTabSearchActivity) {
        super();
        this.screenType = 1;
        this.host = fCTabSearchActivity;
        this.itemClickListener = new SearchTabClickListener(this, 0);
        this.moreClickListener = new SearchTabClickListener(this, 3);
    }

    /**
     * Fills a holder for one row. It switches on screenType, then on the holder's view type as
     * chosen by getItemViewType. sectionIndex is not read; itemIndex, the position inside the
     * section, indexes the host list that the type draws from: results, suggestions, or the
     * interest or category list at twice the index. Result rows of types 2, 3, 4 and 13 also run
     * the paging check.
     */
    @Override
    public final void bindItem(int sectionIndex, int itemIndex, final RecyclerView.ViewHolder viewHolder) {
        switch (this.screenType) {
            case 0: {
                // The cast matches screenType 0, which only the FCSearchMoimActivity constructor
                // sets.
                FCSearchMoimActivity fCSearchMoimActivity = (FCSearchMoimActivity) this.host;
                BaseArticleViewHolder baseArticleViewHolder;
                switch (viewHolder.getItemViewType()) {
                    case 2: {
                        MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) viewHolder;
                        // Section 5 rows index eventList directly. The list must still hold at
                        // least resultCount entries from the last init(), or get() throws.
                        MoimGroup moimGroup = (MoimGroup) fCSearchMoimActivity.eventList.get(itemIndex);
                        moimThumbnailViewHolder.bindThumbnail(fCSearchMoimActivity, moimGroup);
                        moimThumbnailViewHolder.bindNewHotBadge(moimGroup);
                        // The keep button's initial state comes from isFavoriteGroup for this
                        // group id. Its taps go to the host's groupClickListener rather than to
                        // the adapter's listeners.
                        moimThumbnailViewHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fCSearchMoimActivity.groupClickListener);
                        // The Integer tag carries itemIndex for the shared mode-0
                        // itemClickListener. Without it the listener cannot tell which result was
                        // tapped.
                        moimThumbnailViewHolder.itemView.setTag(Integer.valueOf(itemIndex));
                        moimThumbnailViewHolder.itemView.setOnClickListener(this.itemClickListener);
                        // Request the next page once the bound row nears the end of the loaded results
                        if (fCSearchMoimActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            // requestPosition is assigned before executeTask(1), so it already
                            // holds the triggering row when the request starts. Sentinel rows
                            // (types 3 and 4) trigger paging the same way.
                            fCSearchMoimActivity.dataModel.latestGetMorePosition = itemIndex;
                            // Task code 1 is the host's fetch-more request. The same check repeats
                            // in every result-row case, so whichever row type is bound near the
                            // end can start paging.
                            fCSearchMoimActivity.executeTask(1);
                        }
                        break;
                    }
                    // Prompt row, chosen when the group id is CREATE_GROUP_KEYWORD. The text reads
                    // "(in my area) create a <name> moim", and the group name is passed to
                    // highlightText for emphasis.
                    case 3: {
                        baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
                        MoimGroup moimGroup = (MoimGroup) fCSearchMoimActivity.eventList.get(itemIndex);
                        baseArticleViewHolder.titleText.setText(TextHelper.highlightText("(내 지역에) " + moimGroup.groupName + " 모임 만들기", 0, moimGroup.groupName));
                        ViewHelper.setElevationDp4(baseArticleViewHolder.view1);
                        // view1 carries itemIndex as its id rather than as a tag. A new mode-1
                        // listener is attached on each bind, replacing the one from any earlier
                        // bind of this recycled holder.
                        baseArticleViewHolder.view1.setId(itemIndex);
                        baseArticleViewHolder.view1.setOnClickListener(new SearchMoimClickListener(this, 1));
                        // The prompt row still counts toward paging, so scrolling onto it near the
                        // end fetches more, as an ordinary result row does.
                        if (fCSearchMoimActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            fCSearchMoimActivity.dataModel.latestGetMorePosition = itemIndex;
                            fCSearchMoimActivity.executeTask(1);
                        }
                        break;
                    }
                    // Header row, chosen when the group id is LOCAL_LANGE. It is titled "<name>'s
                    // moim list", with the name highlighted in colorAccent.
                    case 4: {
                        baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
                        MoimGroup moimGroup = (MoimGroup) fCSearchMoimActivity.eventList.get(itemIndex);
                        TextView textView = baseArticleViewHolder.titleText;
                        textView.setText(TextHelper.highlightWithSize(moimGroup.groupName + "의 모임 리스트", moimGroup.groupName, ColorPalette.colorAccent, -1, false));
                        // groupType 2 is the same value that makes getItemViewType choose event
                        // rows (13). In that case the title switches to "<name>'s meeting list",
                        // overwriting the first setText.
                        if (fCSearchMoimActivity.groupType == 2) {
                            baseArticleViewHolder.titleText.setText(TextHelper.highlightWithSize(moimGroup.groupName + "의 정모 리스트", moimGroup.groupName, ColorPalette.colorAccent, -1, false));
                        }
                        if (fCSearchMoimActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            fCSearchMoimActivity.dataModel.latestGetMorePosition = itemIndex;
                            fCSearchMoimActivity.executeTask(1);
                        }
                        break;
                    }
                    // Category grid row for viewMode 2 (section 1), showing up to two entries from
                    // interestList.
                    case 5: {
                        baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
                        // Each row shows two interests: index itemIndex * 2 and itemIndex * 2 + 1
                        ImageView[] imageViewArr = new ImageView[]{baseArticleViewHolder.image1, baseArticleViewHolder.image2};
                        TextView[] textViewArr = new TextView[]{baseArticleViewHolder.titleText, baseArticleViewHolder.subText};
                        View[] viewArr = new View[]{baseArticleViewHolder.view3, baseArticleViewHolder.view4};
                        View[] viewArr2 = new View[]{baseArticleViewHolder.view1, baseArticleViewHolder.view2};
                        // Any failure inside the loop is logged with the row number, and the rest
                        // of the row keeps whatever state it had.
                        try {
                            int size = fCSearchMoimActivity.interestList.size();
                            for (int i = 0; i < 2; i++) {
                                // Each cell is hidden first and shown only if its index exists.
                                // With 5 interests, row 2 maps to indices 4 and 5, so cell 0 shows
                                // interest 4 and cell 1 stays invisible. Hiding first also clears
                                // the visibility left by a previous bind of a recycled holder.
                                viewArr2[i].setVisibility(View.INVISIBLE);
                                int i2 = (itemIndex * 2) + i;
                                if (size > i2) {
                                    viewArr2[i].setVisibility(View.VISIBLE);
                                    TextView textView2 = textViewArr[i];
                                    ImageView imageView = imageViewArr[i];
                                    View view = viewArr[i];
                                    Interest interest = (Interest) fCSearchMoimActivity.interestList.get(i2);
                                    // bigIconRes is a drawable resource id, set straight on the
                                    // image view.
                                    imageView.setImageResource(interest.bigIconRes);
                                    textView2.setText(interest.name);
                                    // The tag is the interest index i2, not the row index, so the
                                    // mode-2 listener gets the position in interestList directly.
                                    view.setTag(Integer.valueOf(i2));
                                    view.setOnClickListener(new SearchMoimClickListener(this, 2));
                                }
                            }
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, "#" + itemIndex + " : exception = ");
                        }
                        break;
                    }
                    // More-button row. Its state follows whether the data model is currently
                    // waiting on the server.
                    case 6:
                        ((MoreButtonHolder2) viewHolder).setMoreState(fCSearchMoimActivity.dataModel.runningRequestToServer);
                        break;
                    // Title row for recent searches. The sub-line starts hidden and is shown in
                    // two cases: with the no-history text when autoSaveEnabled is false and
                    // recentCount is 0, or with the saving-off text whenever autoSaveEnabled is
                    // true.
                    case 8: {
                        baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
                        baseArticleViewHolder.titleText.setText("최근 검색어");
                        ViewHelper subLayout = baseArticleViewHolder.subHolder;
                        // Resetting to GONE first clears the state left by a previous bind of a
                        // recycled holder.
                        subLayout.headerView.setVisibility(View.GONE);
                        if (!fCSearchMoimActivity.autoSaveEnabled) {
                            if (this.recentCount == 0) {
                                subLayout.headerView.setVisibility(View.VISIBLE);
                                subLayout.titleText.setText("검색 내역이 없습니다.");
                            }
                        } else {
                            subLayout.headerView.setVisibility(View.VISIBLE);
                            subLayout.titleText.setText("저장 기능이 꺼져 있습니다.");
                        }
                        // The setting icon is handled by ViewClickListener with code 27, which
                        // receives this adapter.
                        baseArticleViewHolder.image1.setOnClickListener(new ViewClickListener(27, this));
                        break;
                    }
                    // Category flip grid. Its cells were filled once in createItemViewHolder, so
                    // binding only makes the third and fourth panels visible. Changes to
                    // interestList made after the holder exists do not reach these cells.
                    case 10:
                        baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
                        try {
                            baseArticleViewHolder.view3.setVisibility(View.VISIBLE);
                            baseArticleViewHolder.view4.setVisibility(View.VISIBLE);
                        } catch (Exception e2) {
                            SomoimHelper.logException(e2);
                        }
                        break;
                    // Suggestion row: the suggestion's name, plus its parent category name in
                    // parentheses, looked up from interest1Id.
                    case 12: {
                        baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
                        Interest2 interest2 = (Interest2) fCSearchMoimActivity.suggestions.get(itemIndex);
                        baseArticleViewHolder.titleText.setText(interest2.name);
                        baseArticleViewHolder.subText.setText("(" + Interest.getName(interest2.interest1Id) + ")");
                        View itemView = baseArticleViewHolder.itemView;
                        // The item view's id carries itemIndex for the host's
                        // suggestionClickListener.
                        itemView.setId(itemIndex);
                        itemView.setOnClickListener(fCSearchMoimActivity.suggestionClickListener);
                        break;
                    }
                    // Event row, used when groupType is 2. It binds the group's firstEvent through
                    // the holder's own bindEventItem, passing false as the third argument.
                    case 13: {
                        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
                        MoimGroup moimGroup = (MoimGroup) fCSearchMoimActivity.eventList.get(itemIndex);
                        eventViewHolder.bindEventItem(moimGroup, moimGroup.firstEvent, false);
                        eventViewHolder.itemView.setTag(Integer.valueOf(itemIndex));
                        eventViewHolder.itemView.setOnClickListener(this.itemClickListener);
                        if (fCSearchMoimActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            fCSearchMoimActivity.dataModel.latestGetMorePosition = itemIndex;
                            fCSearchMoimActivity.executeTask(1);
                        }
                        break;
                    }
                    // Recent-city row. The holder draws the whole recentCities list at once, with
                    // one listener for tapping an entry and another for deleting it.
                    case 21:
                        RowListViewHolder rowListViewHolder = (RowListViewHolder) viewHolder;
                        rowListViewHolder.bindRows(fCSearchMoimActivity.recentCities, fCSearchMoimActivity.recentWordClickListener, fCSearchMoimActivity.recentWordDeleteListener);
                        break;
                    default:
                        break;
                }
                return;
            }
            // Tab screen: the same view types as screen 0, but results come from recentGroups, the
            // grid from categories and recent rows from recentLocations, and several listeners
            // differ. An edit to one branch usually needs the matching edit in the other.
            default: {
                FCTabSearchActivity fCTabSearchActivity = (FCTabSearchActivity) this.host;
                BaseArticleViewHolder baseArticleViewHolder2;
                switch (viewHolder.getItemViewType()) {
                    case 2: {
                        MoimThumbnailViewHolder moimThumbnailViewHolder = (MoimThumbnailViewHolder) viewHolder;
                        // recentGroups is the result list on this screen, the same list that
                        // init() counts into resultCount.
                        MoimGroup moimGroup = (MoimGroup) fCTabSearchActivity.recentGroups.get(itemIndex);
                        moimThumbnailViewHolder.bindThumbnail(fCTabSearchActivity, moimGroup);
                        moimThumbnailViewHolder.bindNewHotBadge(moimGroup);
                        // Keep taps here go to the host's moreClickListener field, which is
                        // separate from this adapter's moreClickListener.
                        moimThumbnailViewHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fCTabSearchActivity.moreClickListener);
                        moimThumbnailViewHolder.itemView.setTag(Integer.valueOf(itemIndex));
                        // Row taps go to the adapter's mode-0 SearchTabClickListener, which uses
                        // the index tag set above.
                        moimThumbnailViewHolder.itemView.setOnClickListener(this.itemClickListener);
                        if (fCTabSearchActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            fCTabSearchActivity.dataModel.latestGetMorePosition = itemIndex;
                            // Same paging trigger as screen 0, run through the tab activity's data
                            // model.
                            fCTabSearchActivity.executeTask(1);
                        }
                        break;
                    }
                    case 3: {
                        baseArticleViewHolder2 = (BaseArticleViewHolder) viewHolder;
                        // Same create-group prompt as screen 0, with a mode-1
                        // SearchTabClickListener attached to view1.
                        MoimGroup moimGroup = (MoimGroup) fCTabSearchActivity.recentGroups.get(itemIndex);
                        baseArticleViewHolder2.titleText.setText(TextHelper.highlightText("(내 지역에) " + moimGroup.groupName + " 모임 만들기", 0, moimGroup.groupName));
                        ViewHelper.setElevationDp4(baseArticleViewHolder2.view1);
                        baseArticleViewHolder2.view1.setId(itemIndex);
                        baseArticleViewHolder2.view1.setOnClickListener(new SearchTabClickListener(this, 1));
                        if (fCTabSearchActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            fCTabSearchActivity.dataModel.latestGetMorePosition = itemIndex;
                            fCTabSearchActivity.executeTask(1);
                        }
                        break;
                    }
                    // Header row for LOCAL_LANGE. Unlike screen 0 it has no variant for event
                    // searches, so the text always says moim list.
                    case 4: {
                        baseArticleViewHolder2 = (BaseArticleViewHolder) viewHolder;
                        MoimGroup moimGroup2 = (MoimGroup) fCTabSearchActivity.recentGroups.get(itemIndex);
                        baseArticleViewHolder2.titleText.setText(TextHelper.highlightWithSize(moimGroup2.groupName + "의 모임 리스트", moimGroup2.groupName, ColorPalette.colorAccent, -1, false));
                        if (fCTabSearchActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            fCTabSearchActivity.dataModel.latestGetMorePosition = itemIndex;
                            fCTabSearchActivity.executeTask(1);
                        }
                        break;
                    }
                    case 5: {
                        baseArticleViewHolder2 = (BaseArticleViewHolder) viewHolder;
                        // Each row shows two categories: index itemIndex * 2 and itemIndex * 2 + 1
                        ImageView[] imageViewArr2 = new ImageView[]{baseArticleViewHolder2.image1, baseArticleViewHolder2.image2};
                        TextView[] textViewArr2 = new TextView[]{baseArticleViewHolder2.titleText, baseArticleViewHolder2.subText};
                        View[] viewArr3 = new View[]{baseArticleViewHolder2.view3, baseArticleViewHolder2.view4};
                        View[] viewArr4 = new View[]{baseArticleViewHolder2.view1, baseArticleViewHolder2.view2};
                        try {
                            // The rule for odd counts is the same as on screen 0. For example, 3
                            // categories give row 1 the indices 2 and 3, so only the first cell is
                            // shown.
                            int size2 = fCTabSearchActivity.categories.size();
                            for (int i3 = 0; i3 < 2; i3++) {
                                viewArr4[i3].setVisibility(View.INVISIBLE);
                                int i4 = (itemIndex * 2) + i3;
                                if (size2 > i4) {
                                    viewArr4[i3].setVisibility(View.VISIBLE);
                                    TextView textView4 = textViewArr2[i3];
                                    ImageView imageView2 = imageViewArr2[i3];
                                    View view2 = viewArr3[i3];
                                    Interest interest2 = (Interest) fCTabSearchActivity.categories.get(i4);
                                    imageView2.setImageResource(interest2.bigIconRes);
                                    textView4.setText(interest2.name);
                                    // The tag holds the category index for the mode-2 listener.
                                    view2.setTag(Integer.valueOf(i4));
                                    view2.setOnClickListener(new SearchTabClickListener(this, 2));
                                }
                            }
                        } catch (Exception e3) {
                            Utils.appendExceptionMessage(e3, "#" + itemIndex + " : exception = ");
                        }
                        break;
                    }
                    case 6:
                        ((MoreButtonHolder2) viewHolder).setMoreState(fCTabSearchActivity.dataModel.runningRequestToServer);
                        break;
                    // Same recent-searches title row as screen 0, driven by autoSaveSearch instead
                    // of autoSaveEnabled.
                    case 8: {
                        baseArticleViewHolder2 = (BaseArticleViewHolder) viewHolder;
                        baseArticleViewHolder2.titleText.setText("최근 검색어");
                        ViewHelper subLayout = baseArticleViewHolder2.subHolder;
                        subLayout.headerView.setVisibility(View.GONE);
                        if (!fCTabSearchActivity.autoSaveSearch) {
                            if (this.recentCount == 0) {
                                subLayout.headerView.setVisibility(View.VISIBLE);
                                subLayout.titleText.setText("검색 내역이 없습니다.");
                            }
                        } else {
                            subLayout.headerView.setVisibility(View.VISIBLE);
                            subLayout.titleText.setText("저장 기능이 꺼져 있습니다.");
                        }
                        // The setting icon here uses MenuClickListener with code 3 instead of
                        // ViewClickListener.
                        baseArticleViewHolder2.image1.setOnClickListener(new MenuClickListener(3, this));
                        break;
                    }
                    // As on screen 0, the category cells were filled at creation, so binding only
                    // reveals panels three and four.
                    case 10:
                        baseArticleViewHolder2 = (BaseArticleViewHolder) viewHolder;
                        try {
                            baseArticleViewHolder2.view3.setVisibility(View.VISIBLE);
                            baseArticleViewHolder2.view4.setVisibility(View.VISIBLE);
                        } catch (Exception e4) {
                            SomoimHelper.logException(e4);
                        }
                        break;
                    case 12: {
                        baseArticleViewHolder2 = (BaseArticleViewHolder) viewHolder;
                        Interest2 interest2 = (Interest2) fCTabSearchActivity.suggestions.get(itemIndex);
                        baseArticleViewHolder2.titleText.setText(interest2.name);
                        baseArticleViewHolder2.subText.setText("(" + Interest.getName(interest2.interest1Id) + ")");
                        View itemView = baseArticleViewHolder2.itemView;
                        itemView.setId(itemIndex);
                        // Suggestion taps go to the host's groupClickListener, again keyed by the
                        // item view's id.
                        itemView.setOnClickListener(fCTabSearchActivity.groupClickListener);
                        break;
                    }
                    // Event row for the tab screen. The holder comes from the item_keepevent
                    // layout built in createItemViewHolder, so each field is set here one by one
                    // instead of through bindEventItem.
                    case 13: {
                        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
                        MoimGroup moimGroup3 = (MoimGroup) fCTabSearchActivity.recentGroups.get(itemIndex);
                        Event event = moimGroup3.firstEvent;
                        // The event image is loaded through FCGlide into the thumbnail view.
                        FCGlide.showImage(ImageRequest.createEventImage(event), eventViewHolder.thumbnailHolder.iconImage);
                        eventViewHolder.groupHolder.titleText.setText(moimGroup3.buildTitle());
                        eventViewHolder.nameText.setText(event.eventName);
                        // The last four digits of the date hold month and day; the time is hhmm
                        int date = event.eventDate;
                        // For a date value ending in 1205, 1205 / 100 gives month 12, and the last
                        // two digits give day 5.
                        int month = date % 10000 / 100;
                        int dayOfMonth = date % 100;
                        String dayOfWeek = SomoimUtil.getKoreanWeekdayOf(date);
                        // Time is packed as hhmm: 1930 gives hour 19 and minute 30, which go to
                        // formatAmPm.
                        int time = event.eventTime;
                        // The finished text has the form month/day (weekday), followed by the
                        // AM/PM time.
                        String timeText = month + "/" + dayOfMonth + " (" + dayOfWeek + "), "
                                + SomoimUtil.formatAmPm(time / 100, time % 100);
                        eventViewHolder.timeText.setText(timeText);
                        String day;
                        // Relative label: 오늘, 내일 or 모레 for today, tomorrow or the day after. Any
                        // other date gets (D-n), with n from daysUntilYymmdd.
                        if (event.isToday()) {
                            day = "오늘";
                        } else if (event.isTomorrow()) {
                            day = "내일";
                        } else if (event.isDayAfterTomorrow()) {
                            day = "모레";
                        } else {
                            day = "(D-" + SomoimUtil.daysUntilYymmdd(event.eventDate) + ")";
                        }
                        // The relative label goes into the calendar badge's text.
                        eventViewHolder.calendarHolder.titleText.setText(day);
                        eventViewHolder.locationText.setText(event.eventLocation);
                        // A new share listener is built on each bind. It captures this event and
                        // group, with code 0.
                        eventViewHolder.shareHolder.iconImage.setOnClickListener(new ActionClickListener5(this, event, moimGroup3, 0));
                        // blocked holds the isFavoriteGroup result, which picks the heart icon
                        // below.
                        boolean blocked = SomoimUtil.isFavoriteGroup(moimGroup3.groupId);
                        View.OnClickListener onClickListener = fCTabSearchActivity.moreClickListener;
                        // A failure while setting up the keep icon is logged. The row still gets
                        // its click listener and paging check below.
                        try {
                            ImageView keepImage = eventViewHolder.keepHolder.iconImage;
                            // The group object is the tag, so the host's shared listener can tell
                            // which group was tapped.
                            keepImage.setTag(moimGroup3);
                            keepImage.setOnClickListener(onClickListener);
                            // The filled or transparent heart follows the same isFavoriteGroup
                            // result that the thumbnail rows pass to bindKeepButton.
                            keepImage.setImageResource(blocked ? R.drawable.ic_heart3_fill_red : R.drawable.ic_heart3_fill_transparent);
                        } catch (Exception e5) {
                            SomoimHelper.logException(e5);
                        }
                        // Index tag and shared row listener, as on the other result rows.
                        eventViewHolder.itemView.setTag(Integer.valueOf(itemIndex));
                        eventViewHolder.itemView.setOnClickListener(this.itemClickListener);
                        // Paging check, identical to the one on the other result rows.
                        if (fCTabSearchActivity.dataModel.shouldGetMore(itemIndex, this.resultCount, 10)) {
                            fCTabSearchActivity.dataModel.latestGetMorePosition = itemIndex;
                            fCTabSearchActivity.executeTask(1);
                        }
                        break;
                    }
                    // Recent-location row for the tab screen. The host's chipClickListener and
                    // cityClickListener are passed in the same argument positions as screen 0's
                    // tap and delete listeners.
                    case 21:
                        RowListViewHolder rowListViewHolder2 = (RowListViewHolder) viewHolder;
                        rowListViewHolder2.bindRows(fCTabSearchActivity.recentLocations, fCTabSearchActivity.chipClickListener, fCTabSearchActivity.cityClickListener);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }

    /**
     * Returns a section's row count from the fields set by init(), without touching the host. Both
     * screens use identical rules. For a search showing 40 results with more available, sections 0
     * to 4 are empty, section 5 has 40 rows, and sections 6 and 7 have one each, for 42 rows in
     * total.
     */
    @Override
    public final int getSectionSize(int sectionIndex) {
        switch (this.screenType) {
            case 0:
                // viewMode 2 has one spacer row in section 0 and categoryRows grid rows in section
                // 1. Any mode other than 1 or 2 returns 0.
                if (this.viewMode != 1) {
                    if (this.viewMode == 2) {
                        if (sectionIndex == 0) {
                            return 1;
                        }
                        if (sectionIndex == 1) {
                            return this.categoryRows;
                        }
                    }
                    return 0;
                }
                switch (sectionIndex) {
                    case 0:
                    case 2:
                    case 3:
                        // Sections 0, 2 and 3 (recent title, chips, category flip grid) each hold
                        // one row, but only while no results or suggestions are showing.
                        return this.hasItems ? 0 : 1;
                    case 1:
                        // The recent list needs both an idle screen and at least one recent entry.
                        // Because auto-save forces recentCount to 0, it also hides this row.
                        return (this.hasItems || this.recentCount <= 0) ? 0 : 1;
                    case 4:
                        // Suggestions show only while results are not displayed.
                        if (this.showResults) {
                            return 0;
                        }
                        return this.interestCount;
                    case 5:
                        if (!this.showResults) {
                            return 0;
                        }
                        // All results sit in this one section; each item's row type is decided in
                        // getItemViewType.
                        return this.resultCount;
                    case 6:
                        if (this.showResults) {
                            // The more button appears only alongside results, and only while the
                            // data model reported more pages.
                            return this.hasMore ? 1 : 0;
                        } else {
                            return 0;
                        }
                    case 7:
                        // Section 7 always holds the bottom spacer row (type 36).
                        return 1;
                    default:
                        return 0;
                }
            // Tab screen: same rules as above.
            default:
                if (this.viewMode != 1) {
                    if (this.viewMode == 2) {
                        if (sectionIndex == 0) {
                            return 1;
                        }
                        if (sectionIndex == 1) {
                            return this.categoryRows;
                        }
                    }
                    return 0;
                }
                switch (sectionIndex) {
                    case 0:
                    case 2:
                    case 3:
                        return this.hasItems ? 0 : 1;
                    case 1:
                        return (this.hasItems || this.recentCount <= 0) ? 0 : 1;
                    case 4:
                        if (this.showResults) {
                            return 0;
                        }
                        return this.interestCount;
                    case 5:
                        if (!this.showResults) {
                            return 0;
                        }
                        return this.resultCount;
                    case 6:
                        if (this.showResults) {
                            return this.hasMore ? 1 : 0;
                        } else {
                            return 0;
                        }
                    case 7:
                        return 1;
                    default:
                        return 0;
                }
        }
    }

    /**
     * The section count depends only on viewMode: 8 for the search layout, 2 for the category
     * layout and 0 otherwise. getSectionSize and getItemViewType must cover exactly these section
     * indices.
     */
    @Override
    public final int getSectionCount() {
        switch (this.screenType) {
            case 0:
                if (this.viewMode == 1) {
                    return 8;
                } else {
                    if (this.viewMode != 2) {
                        return 0;
                    } else {
                        return 2;
                    }
                }
            default:
                if (this.viewMode == 1) {
                    return 8;
                } else {
                    if (this.viewMode != 2) {
                        return 0;
                    } else {
                        return 2;
                    }
                }
        }
    }

    /**
     * Screen 0 returns null for every section; screen 1 defers to the base class.
     */
    @Override
    public String getSectionTitle(int sectionIndex) {
        switch (this.screenType) {
            case 0:
                return null;
            default:
                return super.getSectionTitle(sectionIndex);
        }
    }

    /**
     * Maps a row to a view type. In viewMode 2, section 0 is the 5dp spacer (7) and section 1 the
     * category grid (5). In viewMode 1, sections 0 to 7 map to the recent title (8), recent list
     * (21), chips (11), category flip grid (10), suggestion (12), result rows, more button (6) and
     * bottom spacer (36). -100 marks anything outside these layouts. The numbers must match the
     * cases in createItemViewHolder and bindItem.
     */
    @Override
    public final int getItemViewType(int sectionIndex, int itemIndex) {
        switch (this.screenType) {
            case 0:
                FCSearchMoimActivity fCSearchMoimActivity = (FCSearchMoimActivity) this.host;
                if (this.viewMode != 1) {
                    if (this.viewMode != 2) {
                        return -100;
                    }
                    switch (sectionIndex) {
                        case 0:
                            return 7;
                        case 1:
                            return 5;
                        default:
                            return -100;
                    }
                }
                switch (sectionIndex) {
                    case 0:
                        return 8;
                    case 1:
                        return 21;
                    case 2:
                        return 11;
                    case 3:
                        return 10;
                    case 4:
                        return 12;
                    case 5:
                        // Result rows are classified by sentinel group ids in the host list:
                        // CREATE_GROUP_KEYWORD becomes the create prompt (3) and LOCAL_LANGE the
                        // list header (4). groupId must be non-null, since equals is called on it.
                        if (((MoimGroup) fCSearchMoimActivity.eventList.get(itemIndex)).groupId.equals("CREATE_GROUP_KEYWORD")) {
                            return 3;
                        }
                        if (((MoimGroup) fCSearchMoimActivity.eventList.get(itemIndex)).groupId.equals("LOCAL_LANGE")) {
                            return 4;
                        }
                        // Ordinary results use the event layout (13) when groupType is 2 and the
                        // thumbnail layout (2) otherwise. bindItem case 4 checks the same
                        // groupType for its header text.
                        return fCSearchMoimActivity.groupType == 2 ? 13 : 2;
                    case 6:
                        return 6;
                    case 7:
                        return 36;
                    default:
                        return -100;
                }
            default:
                FCTabSearchActivity fCTabSearchActivity = (FCTabSearchActivity) this.host;
                if (this.viewMode != 1) {
                    if (this.viewMode != 2) {
                        return -100;
                    }
                    switch (sectionIndex) {
                        case 0:
                            return 7;
                        case 1:
                            return 5;
                        default:
                            return -100;
                    }
                }
                switch (sectionIndex) {
                    case 0:
                        return 8;
                    case 1:
                        return 21;
                    case 2:
                        return 11;
                    case 3:
                        return 10;
                    case 4:
                        return 12;
                    case 5:
                        if (((MoimGroup) fCTabSearchActivity.recentGroups.get(itemIndex)).groupId.equals("CREATE_GROUP_KEYWORD")) {
                            return 3;
                        }
                        if (((MoimGroup) fCTabSearchActivity.recentGroups.get(itemIndex)).groupId.equals("LOCAL_LANGE")) {
                            return 4;
                        }
                        // The tab screen makes the same choice from searchType.
                        return fCTabSearchActivity.searchType == 2 ? 13 : 2;
                    case 6:
                        return 6;
                    case 7:
                        return 36;
                    default:
                        return -100;
                }
        }
    }

    /**
     * Copies the host state that the layout methods rely on; the counts stay fixed until init()
     * runs again. Null result, recent and suggestion lists count as 0. interestList or categories,
     * and dataModel, are dereferenced directly and must be non-null.
     */
    @Override
    public final void init() {
        switch (this.screenType) {
            case 0:
                // resultCount is the full size of eventList, sentinel rows included, since those
                // are rows of section 5 too.
                this.resultCount = ((FCSearchMoimActivity) this.host).eventList != null ? ((FCSearchMoimActivity) this.host).eventList.size() : 0;
                this.viewMode = ((FCSearchMoimActivity) this.host).pageNumber;
                this.hasMore = ((FCSearchMoimActivity) this.host).dataModel.hasMore;
                int size = ((FCSearchMoimActivity) this.host).interestList.size();
                // Rounds up: 7 interests give 7 / 2 + 7 % 2 = 4 rows. An empty list gives 0 rows.
                this.categoryRows = size > 0 ? (size / 2) + (size % 2) : 0;
                this.recentCount = ((FCSearchMoimActivity) this.host).recentCities != null ? ((FCSearchMoimActivity) this.host).recentCities.size() : 0;
                // A true auto-save flag zeroes recentCount. That empties section 1 and decides
                // which message the recent title row shows.
                if (((FCSearchMoimActivity) this.host).autoSaveEnabled) {
                    this.recentCount = 0;
                }
                this.interestCount = ((FCSearchMoimActivity) this.host).suggestions != null ? ((FCSearchMoimActivity) this.host).suggestions.size() : 0;
                // Results are shown as soon as a search word is set, even before any results
                // arrive.
                this.showResults = ((FCSearchMoimActivity) this.host).searchWord != null;
                // hasItems is derived last because it depends on both showResults and
                // interestCount.
                this.hasItems = this.showResults || this.interestCount > 0;
                return;
            default:
                // The tab screen counts its results from recentGroups.
                this.resultCount = ((FCTabSearchActivity) this.host).recentGroups != null ? ((FCTabSearchActivity) this.host).recentGroups.size() : 0;
                this.viewMode = ((FCTabSearchActivity) this.host).page;
                this.hasMore = ((FCTabSearchActivity) this.host).dataModel.hasMore;
                // categories is dereferenced without a null check, and the same rounding gives
                // categoryRows.
                int size2 = ((FCTabSearchActivity) this.host).categories.size();
                this.categoryRows = size2 > 0 ? (size2 / 2) + (size2 % 2) : 0;
                this.recentCount = ((FCTabSearchActivity) this.host).recentLocations != null ? ((FCTabSearchActivity) this.host).recentLocations.size() : 0;
                // Same recentCount zeroing as screen 0, driven by autoSaveSearch.
                if (((FCTabSearchActivity) this.host).autoSaveSearch) {
                    this.recentCount = 0;
                }
                this.interestCount = ((FCTabSearchActivity) this.host).suggestions != null ? ((FCTabSearchActivity) this.host).suggestions.size() : 0;
                // On the tab screen, loadingFlag decides whether results are shown, instead of a
                // search word.
                this.showResults = ((FCTabSearchActivity) this.host).loadingFlag;
                this.hasItems = this.showResults || this.interestCount > 0;
                return;
        }
    }

    /**
     * Inflates and wires the holder for a view type. Most types inflate a layout and store the
     * needed child views in BaseArticleViewHolder fields for bindItem. Types 2, 6, 7 and 36, and
     * type 13 on screen 0, come from holder factories. Types with no case return null.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int itemType) {
        switch (this.screenType) {
            case 0: {
                final FCSearchMoimActivity fCSearchMoimActivity = (FCSearchMoimActivity) this.host;
                ItemViewHolder holder;
                BaseArticleViewHolder baseArticleViewHolder;
                switch (itemType) {
                    // Search-word row with title, subtitle, button and divider.
                    case 1: {
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word);
                        baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
                        holder = baseArticleViewHolder;
                        baseArticleViewHolder.titleText = (TextView) inflateItem.findViewById(R.id.text);
                        baseArticleViewHolder.subText = (TextView) inflateItem.findViewById(R.id.text2);
                        baseArticleViewHolder.button = (Button) inflateItem.findViewById(R.id.button);
                        baseArticleViewHolder.view2 = inflateItem.findViewById(R.id.divider);
                        break;
                    }
                    case 2:
                        holder = MoimThumbnailViewHolder.create(viewGroup);
                        break;
                    // Create-group prompt. Its button is stored as view1, which bindItem raises
                    // and makes clickable.
                    case 3: {
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_drarirex_rcmdmakegroup);
                        baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
                        holder = baseArticleViewHolder;
                        baseArticleViewHolder.titleText = (TextView) inflateItem.findViewById(R.id.text);
                        baseArticleViewHolder.view1 = inflateItem.findViewById(R.id.button);
                        break;
                    }
                    case 4: {
                        // List header layout; only its title text is used.
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_findgroupincategory_expand);
                        baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
                        holder = baseArticleViewHolder;
                        baseArticleViewHolder.titleText = (TextView) inflateItem.findViewById(R.id.text);
                        break;
                    }
                    // The cast holds because the screen-0 constructor builds moreClickListener as
                    // a SearchMoimClickListener.
                    case 6:
                        holder = MoreButtonHolder2.create(viewGroup, (SearchMoimClickListener) this.moreClickListener);
                        break;
                    // Type 7 is the top spacer of the category layout, padded by 5dp.
                    case 7:
                        holder = SpacerViewHolder.createEmptyWithPadding(viewGroup, R.dimen.dp_5);
                        break;
                    // Recent-search title row. A ViewHelper wraps the sub-line container and its
                    // text so bindItem can toggle them.
                    case 8: {
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word_title);
                        baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
                        holder = baseArticleViewHolder;
                        baseArticleViewHolder.titleText = (TextView) inflateItem.findViewById(R.id.title_text);
                        baseArticleViewHolder.image1 = (ImageView) inflateItem.findViewById(R.id.setting_image);
                        baseArticleViewHolder.subHolder = new ViewHelper(0);
                        baseArticleViewHolder.subHolder.headerView = inflateItem.findViewById(R.id.sub_layout);
                        baseArticleViewHolder.subHolder.titleText = (TextView) inflateItem.findViewById(R.id.sub_text);
                        break;
                    }
                    case 9: {
                        // More-words row with text and an icon.
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word_more);
                        baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
                        holder = baseArticleViewHolder;
                        baseArticleViewHolder.titleText = (TextView) inflateItem.findViewById(R.id.text);
                        baseArticleViewHolder.image1 = (ImageView) inflateItem.findViewById(R.id.image);
                        break;
                    }
                    // Category flip grid: four panels of five cells give 20 cells, filled here
                    // once and in order, so cell i shows interestList entry i. With 12 interests,
                    // cells 0 to 11 are shown and cells 12 to 19 stay invisible. Entries past the
                    // twentieth have no cell.
                    case 10: {
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_category_flip);
                        baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
                        holder = baseArticleViewHolder;
                        try {
                            ArrayList<ViewHelper> arrayList = new ArrayList<>();
                            ArrayList<View> arrayList2 = new ArrayList<>();
                            arrayList2.add(baseArticleViewHolder.view1 = inflateItem.findViewById(R.id.select_category_layout));
                            arrayList2.add(baseArticleViewHolder.view2 = inflateItem.findViewById(R.id.select_category_layout2));
                            arrayList2.add(baseArticleViewHolder.view3 = inflateItem.findViewById(R.id.select_category_layout3));
                            arrayList2.add(baseArticleViewHolder.view4 = inflateItem.findViewById(R.id.select_category_layout4));
                            // Cells are collected panel by panel, layout1 to layout5, which fixes
                            // the index order used in the fill loop.
                            for (View view : arrayList2) {
                                ArrayList<View> itemLayouts = new ArrayList<>();
                                itemLayouts.add(view.findViewById(R.id.layout1));
                                itemLayouts.add(view.findViewById(R.id.layout2));
                                itemLayouts.add(view.findViewById(R.id.layout3));
                                itemLayouts.add(view.findViewById(R.id.layout4));
                                itemLayouts.add(view.findViewById(R.id.layout5));
                                for (View view2 : itemLayouts) {
                                    ViewHelper viewHelper = new ViewHelper(0);
                                    viewHelper.headerView = view2;
                                    viewHelper.iconImage = (ImageView) view2.findViewById(R.id.image);
                                    viewHelper.titleText = (TextView) viewHelper.headerView.findViewById(R.id.text);
                                    arrayList.add(viewHelper);
                                }
                            }
                            int i = 0;
                            for (ViewHelper viewHelper2 : arrayList) {
                                viewHelper2.headerView.setVisibility(View.INVISIBLE);
                                // The list size is re-read for each cell, and each cell starts
                                // invisible before the check.
                                if (fCSearchMoimActivity.interestList.size() > i) {
                                    viewHelper2.headerView.setVisibility(View.VISIBLE);
                                    // The tag holds the interest index passed to the host's
                                    // suggestionClickListener.
                                    viewHelper2.headerView.setTag(Integer.valueOf(i));
                                    viewHelper2.headerView.setOnClickListener(fCSearchMoimActivity.suggestionClickListener);
                                    Interest interest = (Interest) fCSearchMoimActivity.interestList.get(i);
                                    Interest.setIconImage(viewHelper2.iconImage, interest.id);
                                    viewHelper2.iconImage.setBackgroundResource(R.drawable.selector_circle_category);
                                    viewHelper2.titleText.setText(interest.name);
                                }
                                i++;
                            }
                        } catch (Exception e) {
                            // A failure while building the grid is logged. The holder is still
                            // returned, possibly with some cells unfilled.
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    // Chip row. The inflated view is handed to the host, which fills it through
                    // showChips(). Each new holder of this type replaces the host's stored
                    // reference.
                    case 11: {
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_interest2s);
                        holder = new BaseArticleViewHolder(inflateItem);
                        fCSearchMoimActivity.chipContainer = inflateItem;
                        fCSearchMoimActivity.showChips();
                        break;
                    }
                    // Suggestion row with icon, name and parent-category text.
                    case 12: {
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word_searchinterest2);
                        baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
                        holder = baseArticleViewHolder;
                        baseArticleViewHolder.image1 = (ImageView) inflateItem.findViewById(R.id.image);
                        baseArticleViewHolder.titleText = (TextView) inflateItem.findViewById(R.id.text);
                        baseArticleViewHolder.subText = (TextView) inflateItem.findViewById(R.id.text2);
                        break;
                    }
                    case 13:
                        holder = EventViewHolder.create(viewGroup);
                        break;
                    // Recent list row; RowListViewHolder receives the inflated layout and handles
                    // its own views.
                    case 21:
                        holder = new RowListViewHolder(ItemViewHolder.inflateItem(viewGroup, R.layout.item_searchword_flip));
                        break;
                    // Type 36 is the 70dp spacer at the bottom of the search layout.
                    case 36:
                        holder = SpacerViewHolder.createEmptyWithPadding(viewGroup, R.dimen.dp_70);
                        break;
                    // Any type without a case, including -100, gets no holder.
                    default:
                        holder = null;
                        break;
                }
                return holder;
            }
            // Tab screen: the same types, but the more-button listener is cast to
            // SearchTabClickListener, the grid uses categories instead of interestList, and type
            // 13 uses a custom event layout.
            default: {
                final FCTabSearchActivity fCTabSearchActivity = (FCTabSearchActivity) this.host;
                ItemViewHolder holder2;
                BaseArticleViewHolder baseArticleViewHolder2;
                switch (itemType) {
                    case 1: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word);
                        baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem2);
                        holder2 = baseArticleViewHolder2;
                        baseArticleViewHolder2.titleText = (TextView) inflateItem2.findViewById(R.id.text);
                        baseArticleViewHolder2.subText = (TextView) inflateItem2.findViewById(R.id.text2);
                        baseArticleViewHolder2.button = (Button) inflateItem2.findViewById(R.id.button);
                        baseArticleViewHolder2.view2 = inflateItem2.findViewById(R.id.divider);
                        break;
                    }
                    case 2:
                        holder2 = MoimThumbnailViewHolder.create(viewGroup);
                        break;
                    case 3: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_drarirex_rcmdmakegroup);
                        baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem2);
                        holder2 = baseArticleViewHolder2;
                        baseArticleViewHolder2.titleText = (TextView) inflateItem2.findViewById(R.id.text);
                        baseArticleViewHolder2.view1 = inflateItem2.findViewById(R.id.button);
                        break;
                    }
                    case 4: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_findgroupincategory_expand);
                        baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem2);
                        holder2 = baseArticleViewHolder2;
                        baseArticleViewHolder2.titleText = (TextView) inflateItem2.findViewById(R.id.text);
                        break;
                    }
                    case 6:
                        // The cast matches the SearchTabClickListener that the screen-1
                        // constructor builds.
                        holder2 = MoreButtonHolder2.create(viewGroup, (SearchTabClickListener) this.moreClickListener);
                        break;
                    case 7:
                        holder2 = SpacerViewHolder.createEmptyWithPadding(viewGroup, R.dimen.dp_5);
                        break;
                    case 8: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word_title);
                        baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem2);
                        holder2 = baseArticleViewHolder2;
                        baseArticleViewHolder2.titleText = (TextView) inflateItem2.findViewById(R.id.title_text);
                        baseArticleViewHolder2.image1 = (ImageView) inflateItem2.findViewById(R.id.setting_image);
                        baseArticleViewHolder2.subHolder = new ViewHelper(0);
                        baseArticleViewHolder2.subHolder.headerView = inflateItem2.findViewById(R.id.sub_layout);
                        baseArticleViewHolder2.subHolder.titleText = (TextView) inflateItem2.findViewById(R.id.sub_text);
                        break;
                    }
                    case 9: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word_more);
                        baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem2);
                        holder2 = baseArticleViewHolder2;
                        baseArticleViewHolder2.titleText = (TextView) inflateItem2.findViewById(R.id.text);
                        baseArticleViewHolder2.image1 = (ImageView) inflateItem2.findViewById(R.id.image);
                        break;
                    }
                    case 10: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_category_flip);
                        baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem2);
                        holder2 = baseArticleViewHolder2;
                        try {
                            ArrayList<ViewHelper> arrayList3 = new ArrayList<>();
                            ArrayList<View> arrayList4 = new ArrayList<>();
                            arrayList4.add(baseArticleViewHolder2.view1 = inflateItem2.findViewById(R.id.select_category_layout));
                            arrayList4.add(baseArticleViewHolder2.view2 = inflateItem2.findViewById(R.id.select_category_layout2));
                            arrayList4.add(baseArticleViewHolder2.view3 = inflateItem2.findViewById(R.id.select_category_layout3));
                            arrayList4.add(baseArticleViewHolder2.view4 = inflateItem2.findViewById(R.id.select_category_layout4));
                            for (View view3 : arrayList4) {
                                ArrayList<View> itemLayouts2 = new ArrayList<>();
                                itemLayouts2.add(view3.findViewById(R.id.layout1));
                                itemLayouts2.add(view3.findViewById(R.id.layout2));
                                itemLayouts2.add(view3.findViewById(R.id.layout3));
                                itemLayouts2.add(view3.findViewById(R.id.layout4));
                                itemLayouts2.add(view3.findViewById(R.id.layout5));
                                for (View view4 : itemLayouts2) {
                                    ViewHelper viewHelper3 = new ViewHelper(0);
                                    viewHelper3.headerView = view4;
                                    viewHelper3.iconImage = (ImageView) view4.findViewById(R.id.image);
                                    viewHelper3.titleText = (TextView) viewHelper3.headerView.findViewById(R.id.text);
                                    arrayList3.add(viewHelper3);
                                }
                            }
                            // Same 20-cell fill as screen 0, using categories and the host's
                            // chipClickListener.
                            int i2 = 0;
                            for (ViewHelper viewHelper4 : arrayList3) {
                                viewHelper4.headerView.setVisibility(View.INVISIBLE);
                                if (fCTabSearchActivity.categories.size() > i2) {
                                    viewHelper4.headerView.setVisibility(View.VISIBLE);
                                    viewHelper4.headerView.setTag(Integer.valueOf(i2));
                                    viewHelper4.headerView.setOnClickListener(fCTabSearchActivity.chipClickListener);
                                    Interest interest2 = (Interest) fCTabSearchActivity.categories.get(i2);
                                    Interest.setIconImage(viewHelper4.iconImage, interest2.id);
                                    viewHelper4.iconImage.setBackgroundResource(R.drawable.selector_circle_category);
                                    viewHelper4.titleText.setText(interest2.name);
                                }
                                i2++;
                            }
                        } catch (Exception e2) {
                            SomoimHelper.logException(e2);
                        }
                        break;
                    }
                    // The tab screen keeps its chip container in chipViewContainer and fills it
                    // with updateChips().
                    case 11: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_interest2s);
                        holder2 = new BaseArticleViewHolder(inflateItem2);
                        fCTabSearchActivity.chipViewContainer = inflateItem2;
                        fCTabSearchActivity.updateChips();
                        break;
                    }
                    case 12: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_search_word_searchinterest2);
                        baseArticleViewHolder2 = new BaseArticleViewHolder(inflateItem2);
                        holder2 = baseArticleViewHolder2;
                        baseArticleViewHolder2.image1 = (ImageView) inflateItem2.findViewById(R.id.image);
                        baseArticleViewHolder2.titleText = (TextView) inflateItem2.findViewById(R.id.text);
                        baseArticleViewHolder2.subText = (TextView) inflateItem2.findViewById(R.id.text2);
                        break;
                    }
                    // Event row built from item_keepevent. Separate ViewHelpers wrap the
                    // thumbnail, group, calendar badge, share icon and keep icon, next to the
                    // name, time and location text views that bindItem case 13 sets directly.
                    case 13: {
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_keepevent);
                        EventViewHolder eventViewHolder = new EventViewHolder(inflateItem2);
                        holder2 = eventViewHolder;
                        eventViewHolder.thumbnailHolder = new ViewHelper(0);
                        eventViewHolder.thumbnailHolder.iconImage = (ImageView) inflateItem2.findViewById(R.id.thumbnail_image);
                        eventViewHolder.groupHolder = new ViewHelper(0);
                        eventViewHolder.groupHolder.iconImage = (ImageView) inflateItem2.findViewById(R.id.group_image);
                        eventViewHolder.groupHolder.titleText = (TextView) inflateItem2.findViewById(R.id.groupname_text);
                        eventViewHolder.nameText = (TextView) inflateItem2.findViewById(R.id.name_text);
                        eventViewHolder.timeText = (TextView) inflateItem2.findViewById(R.id.time_text);
                        eventViewHolder.locationText = (TextView) inflateItem2.findViewById(R.id.location_text);
                        eventViewHolder.calendarHolder = new ViewHelper(0);
                        eventViewHolder.calendarHolder.titleText = (TextView) inflateItem2.findViewById(R.id.cal_text);
                        eventViewHolder.shareHolder = new ViewHelper(0);
                        eventViewHolder.shareHolder.iconImage = (ImageView) inflateItem2.findViewById(R.id.share_event_btn);
                        eventViewHolder.keepHolder = new ViewHelper(0);
                        eventViewHolder.keepHolder.iconImage = (ImageView) inflateItem2.findViewById(R.id.keep_event_btn);
                        break;
                    }
                    case 21:
                        holder2 = new RowListViewHolder(ItemViewHolder.inflateItem(viewGroup, R.layout.item_searchword_flip));
                        break;
                    case 36:
                        holder2 = SpacerViewHolder.createEmptyWithPadding(viewGroup, R.dimen.dp_70);
                        break;
                    default:
                        holder2 = null;
                        break;
                }
                return holder2;
            }
        }
    }
}
