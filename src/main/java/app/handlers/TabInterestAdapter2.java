/*
 * Turns one of three data sets from the interest tab activity into a sectioned RecyclerView list,
 * where the mode is fixed by viewType at construction. init pulls the paging state, the item list
 * and the number of cells per row from the activity, and getSectionCount, getItemViewType and
 * getSectionSize then lay out a spacer, a section of multi-cell rows, an optional plus cell in the
 * default mode, and a closing spacer. createItemViewHolder builds each row as one view holding
 * several child holders, and bindItem maps every child to a flat item index, hiding children past
 * the end of the list and passing the rest to bindSmallItem, bindEventRow or bindGroupRow. Those
 * binders fill the cells, wire clicks back to the activity, and post a numbered ActionRunnable
 * when the paginator decides more data should be fetched.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.model.Event;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.InterestPagingState;
import app.state.ItemListViewHolder;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import utils.Utils;

import java.util.ArrayList;
import app.util.SomoimUtil;

/**
 * Every override below branches on viewType first: 0 shows groups in rows of five thumbnails, 1
 * shows groups with their first event in rows of spanCount cells, and any other value shows
 * lessons plus a plus cell.
 */
public final class TabInterestAdapter2 extends SectionListAdapter {
    /**
     * Set only in the constructor, so an adapter never changes mode; a new adapter is needed for
     * another tab.
     */
    public final int viewType;
    public final FCTabInterestActivity activity;
    /**
     * Paging state shared with the three binders, which ask it whether to load more and record the
     * position that triggered the request.
     */
    public InterestPagingState paginator;
    /**
     * Element type depends on the mode: MoimGroup for viewType 0 and 1, Lesson otherwise; the
     * binders cast without checking, and a ClassCastException lands in their catch blocks.
     */
    public ArrayList items;
    /**
     * Snapshot of items.size() taken in init; if the list grows later, rows and cells stay sized
     * to the old count until init runs again.
     */
    public int itemCount;
    /**
     * Cells per row for viewType 1 and the default mode; viewType 0 ignores it and uses a fixed
     * five.
     */
    public int spanCount;

    public TabInterestAdapter2(FCTabInterestActivity activity, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
    }

    /**
     * Builds the holder for a section type chosen by getItemViewType: 1 is a row of cells, 2 is a
     * spacer and 3 is the plus cell.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup serach, int sectionType) {
        BaseActivity activity = this.activity;
        switch (viewType) {
            case 0:
                switch (sectionType) {
                    case 1: // group rows
                        // Five matches the five layout ids looked up below and the divisor in
                        // getSectionSize, so all three must change together.
                        int groupItemCount = 5;
                        View row = ItemViewHolder.inflateItem(serach, R.layout.item_tabinterest_horizontal_multirow_activegroup);
                        Utils.setWidthFraction(activity, row, 0.935f);
                        ListViewHolder rowHolder = new ListViewHolder(row);
                        View rowView[] = { row.findViewById(R.id.layout1)
                                , row.findViewById(R.id.layout2)
                                , row.findViewById(R.id.layout3)
                                , row.findViewById(R.id.layout4)
                                , row.findViewById(R.id.layout5)
                        };
                        // Each child holder is appended in layout order, and that order is what
                        // bindItem uses to compute the item index of each cell.
                        for(int i = 0; i < groupItemCount; i++) {
                            View v1 = rowView[i];
                            MoimThumbnailViewHolder holder = new MoimThumbnailViewHolder(v1);
                            rowHolder.items.add(holder);
                        }
                        return rowHolder;

                    case 2: // padding
                        // A spacer with the dp_8 dimension as its width, used for the first and
                        // last sections.
                        return SpacerViewHolder.createEmptyWithWidth(serach, R.dimen.dp_8);
                }
                break;
            case 1:
                switch (sectionType) {
                    case 1: // event rows
                        View row = ItemViewHolder.inflateItem(serach, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
                        Utils.setWidthFraction(activity, row, 0.935f);
                        ItemListViewHolder rowHolder = new ItemListViewHolder(row);
                        View rowView[] = { row.findViewById(R.id.layout1), row.findViewById(R.id.layout2), row.findViewById(R.id.layout3) };
                        // Runs spanCount times, so init must have set spanCount before rows are
                        // created; at zero the row would get no child holders and bind nothing.
                        for(int i = 0; i < spanCount; i++) {
                            View v1 = rowView[i];
                            EventViewHolder holder = new EventViewHolder(v1);
                            rowHolder.items.add(holder);
                        }
                        return rowHolder;

                    case 2: // padding
                        return SpacerViewHolder.createEmptyWithWidth(serach, R.dimen.dp_8);
                }
                break;
            default:
                switch (sectionType) {
                    case 1: // lesson rows
                        View row = ItemViewHolder.inflateItem(serach, R.layout.item_tabinterest_horizontal_multirow_discoveryevent);
                        ItemListViewHolder rowHolder = new ItemListViewHolder(row);
                        View rowView[] = { row.findViewById(R.id.layout1), row.findViewById(R.id.layout2) };
                        // init sets spanCount to 1 for this mode, so only layout1 receives a
                        // holder and layout2 is left as inflated.
                        for(int i = 0; i < spanCount; i++) {
                            View v1 = rowView[i];
                            EventViewHolder holder = new EventViewHolder(v1);
                            rowHolder.items.add(holder);
                        }
                        return rowHolder;

                    case 2: // padding
                        return SpacerViewHolder.createEmptyWithWidth(serach, R.dimen.dp_8);

                    case 3: // Plus
                        // Stores plus_layout and name_text on the holder; bindItem only attaches a
                        // click listener to it.
                        View plus = ItemViewHolder.inflateItem(serach, R.layout.item_tabfeed_horizontal_keepevent_plus);
                        BaseArticleViewHolder plusHolder = new BaseArticleViewHolder(plus);
                        plusHolder.plus_layout = plus.findViewById(R.id.plus_layout);
                        plusHolder.name_text = (TextView)plus.findViewById(R.id.name_text);
                        return plusHolder;
                }
            break;
        }
        // Reached for any mode and section type pair not listed, such as type 3 when viewType is
        // 0.
        return null;
    }

    /**
     * Here row is the row index within the section, not an item index; each case rebuilds item
     * positions from it.
     */
    @Override
    public final void bindItem(int section, int row, RecyclerView.ViewHolder sectionHolder) {
        switch (viewType) {
            case 0:
                switch (sectionHolder.getItemViewType()) {
                    case 1: // group rows
                        ListViewHolder holder = (ListViewHolder)sectionHolder;
                        boolean x = FCTabInterestActivity.needsRefresh;
                        try {
                            int itemCount = this.itemCount;
                            int groupItemCount = holder.items.size();
                            for(int i = 0; i < groupItemCount; i++) {
                                MoimThumbnailViewHolder rowHolder = (MoimThumbnailViewHolder) holder.items.get(i);
                                // Flat index of this cell: with five children, row 2 and child 3
                                // give 2 * 5 + 3 = 13.
                                int pos = row * groupItemCount + i;
                                // Hiding first and then showing only valid cells resets recycled
                                // holders; with itemCount 12, cell 13 in the last row stays
                                // hidden.
                                rowHolder.itemView.setVisibility(View.GONE);
                                if( itemCount > pos ) {
                                    rowHolder.itemView.setVisibility(View.VISIBLE);
                                    bindSmallItem(pos, rowHolder);
                                }
                            }
                        } catch (Exception e) { FCLog.exLog(e); }
                        break;
                }
                break;
            case 1:
                switch (sectionHolder.getItemViewType()) {
                    case 1: // event rows
                        ItemListViewHolder holder = (ItemListViewHolder)sectionHolder;
                        boolean x = FCTabInterestActivity.needsRefresh;
                        try {
                            int itemCount = this.itemCount;
                            int groupItemCount = holder.items.size();
                            for(int i = 0; i < groupItemCount; i++) {
                                EventViewHolder rowHolder = (EventViewHolder) holder.items.get(i);
                                // With three children per row, row 1 and child 2 give item 5.
                                int pos = row * groupItemCount + i;
                                rowHolder.itemView.setVisibility(View.GONE);
                                if( itemCount > pos ) {
                                    rowHolder.itemView.setVisibility(View.VISIBLE);
                                    bindEventRow(pos, rowHolder);
                                }
                            }
                        } catch (Exception e) { FCLog.exLog(e); }
                        break;
                }
                break;
            default:
                switch (sectionHolder.getItemViewType()) {
                    case 1: // lesson rows
                        ItemListViewHolder holder = (ItemListViewHolder)sectionHolder;
                        boolean x = FCTabInterestActivity.needsRefresh;
                        try {
                            int itemCount = this.itemCount;
                            int groupItemCount = holder.items.size();
                            for(int i = 0; i < groupItemCount; i++) {
                                EventViewHolder rowHolder = (EventViewHolder)holder.items.get(i);
                                int pos = row * groupItemCount + i;
                                rowHolder.itemView.setVisibility(View.GONE);
                                if( itemCount > pos ) {
                                    rowHolder.itemView.setVisibility(View.VISIBLE);
                                    // Lesson cells go to bindGroupRow, which reads the Lesson
                                    // fields rather than the group and event fields.
                                    bindGroupRow(pos, rowHolder);
                                }
                            }
                        } catch (Exception e) { FCLog.exLog(e); }
                    break;

                    case 3:
                        // The plus cell shows no data; its click listener is reattached on each
                        // bind and opens the keep event list.
                        BaseArticleViewHolder rowHolder = (BaseArticleViewHolder)sectionHolder;
                        rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.showKeepEventList();
                            }
                        });
                        break;
                }
                break;
        }
    }

    /*
     * Section
     */
    @Override
    public final int getSectionCount() {
        // The count must match the section numbers handled in getItemViewType and getSectionSize:
        // sections 0 to 2, or 0 to 3 in the default mode.
        switch (viewType) {
            case 0:
                return 3;
            case 1:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public final int getItemViewType(int section, int row) {
        switch (viewType) {
            case 0:
                switch (section) {
                    case 0: return 2;
                    case 1: return 1;
                    case 2: return 2;
                }
                break;

            case 1:
                switch (section) {
                    case 0: return 2;
                    case 1: return 1;
                    case 2: return 2;
                }
                break;

            default:
                switch (section) {
                    case 0: return 2;
                    case 1: return 1;
                    case 2: return 3;
                    case 3: return 2;
                }
                break;
        }
        return -100;
    }

    @Override
    public final int getSectionSize(int section) {
        switch (viewType) {
            case 0:
                switch (section) {
                    case 0: return 1;
                    case 1:
                        int groupItemCount = 5;
                        // Rounds up so a partial last row is still shown: 12 groups in fives give
                        // 3 rows, the third with two visible cells, and an empty list gives no
                        // rows.
                        int rowsize = Utils.ceilDiv(itemCount, groupItemCount);
                        return rowsize;
                    case 2: return 1;
                }
                break;
            case 1:
                switch (section) {
                    case 0: return 1;
                    case 1:
                        // Divides by spanCount, so this must not be called before init has set it;
                        // with 3 cells, 7 events give 3 rows.
                        int rowsize = Utils.ceilDiv(itemCount, spanCount);
                        return rowsize;
                    case 2: return 1;
                }
                break;
            default:
                switch (section) {
                    case 0: return 1;
                    case 1:
                        int rowsize = Utils.ceilDiv(itemCount, spanCount);
                        return rowsize;
                    // The plus cell and the closing spacer are always single rows, even when the
                    // lesson list is empty.
                    case 2: return 1;
                    case 3: return 1;
                }
                break;
        }
        return 0;
    }

    /**
     * Loads the mode's data into paginator, items, itemCount and spanCount; the section and row
     * counts above are only right after this has run.
     */
    @Override
    public final void init() {
        FCTabInterestActivity activity = this.activity;
        boolean x = FCTabInterestActivity.needsRefresh;
        switch (viewType) {
            case 0:
                // In this mode a failure in getTabState is logged, and any fields not yet assigned
                // keep their earlier values.
                try {
                    this.spanCount = 1;
                    InterestPagingState state = activity.getTabState(1);
                    paginator = state;
                    items = state.items;
                    itemCount = items != null ? items.size() : 0;
                } catch (Exception e) { FCLog.exLog(e); }
                break;

            case 1:
                x = FCTabInterestActivity.needsRefresh;
                // Unlike mode 0 this lookup is not wrapped, so an exception here propagates to the
                // caller of init.
                InterestPagingState state = activity.getTabState(3);
                paginator = state;
                items = state.items;
                itemCount = items != null ? items.size() : 0;
                spanCount = 3;
                break;

            default:
                // The lesson mode reads the activity's lessonState and lessonList fields directly
                // instead of a tab state.
                paginator = activity.lessonState;
                items = activity.lessonList;
                itemCount = items != null ? items.size() : 0;
                spanCount = 1;
                break;
        }
    }

    /**
     * Binds one group thumbnail: picture, new or hot badge, and the keep button, whose state comes
     * from SomoimUtil.isFavoriteGroup for this group id.
     */
    public void bindSmallItem(int pos, MoimThumbnailViewHolder rowHolder) {
        FCTabInterestActivity activity = this.activity;
        boolean x = FCTabInterestActivity.needsRefresh;
        try {
            MoimGroup article = (MoimGroup) items.get(pos);
            rowHolder.bindThumbnail(activity, article);
            rowHolder.bindNewHotBadge(article);
            boolean blockedWord = SomoimUtil.isFavoriteGroup(article.groupId);
            rowHolder.bindKeepButton(blockedWord, article, activity.moreClickListener);
            rowHolder.iconImage.setTag(R.id.tag_from_type, 284);

            rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the group with no event and the flag false, unlike bindEventRow, which
                    // passes the first event and true.
                    activity.openEvent(article, null, false);
                }
            });

            PagingState paginator = this.paginator;
            // Asks the paging state whether this position, with itemCount items and an argument of
            // 0, should trigger a fetch; if so, the position is stored before action 14 is posted
            // back to the activity.
            if( paginator.shouldGetMore(pos, itemCount, 0) ) {
                paginator.latestGetMorePosition = pos;
                activity.postToApp(new ActionRunnable(14, this));
            }
        } catch (Exception e) { FCLog.exLog(e); }
    }

    /**
     * Binds one cell from a group and its first event; rowHolder.bindSimpleEvent receives both the
     * event and the group.
     */
    public void bindEventRow(int pos, EventViewHolder rowHolder) {
        boolean x = FCTabInterestActivity.needsRefresh;
        try {
            MoimGroup group = (MoimGroup) items.get(pos);
            Event article = group.firstEvent;
            rowHolder.bindSimpleEvent(article, group);
            // Gives the cell's header a dp_8 left margin on every bind.
            ViewHelper.setLeftMarginDimen(rowHolder.thumbnailHolder.headerView, R.dimen.dp_8);
            rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openEvent(group, article, true);
                }
            });
            PagingState paginator = this.paginator;
            // Same load-more check as bindSmallItem with an argument of 2, and action 15 is
            // posted.
            if( paginator.shouldGetMore(pos, itemCount, 2) ) {
                paginator.latestGetMorePosition = pos;
                activity.postToApp(new ActionRunnable(15, this));
            }
        } catch (Exception e) { app.text.Utils.appendExceptionMessage(e, "#" + pos + " : exception = "); }
    }

    /**
     * Binds one lesson cell: image, time span, name, location line, category, attendee count and
     * up to three attendee faces.
     */
    public void bindGroupRow(int pos, EventViewHolder rowHolder) {
        BaseActivity activity = this.activity;
        boolean x = FCTabInterestActivity.needsRefresh;
        try {
            Lesson lesson = (Lesson) items.get(pos);
            ImageRequest imageRequest = ImageRequest.createLessonSmall();
            // The lesson key names the image that FCGlide loads into the cell's icon.
            imageRequest.imageName = lesson.getKey();
            FCGlide.displayImage(activity, imageRequest, rowHolder.thumbnailHolder.iconImage, null);
            rowHolder.timeText.setText(lesson.getDayTimeSpan());
            rowHolder.nameText.setText(lesson.lessonName);
            // The location name comes from the lesson's ngLocation4Id, followed by a fixed suffix.
            rowHolder.groupHolder.titleText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id) + " 클래스");
            rowHolder.categoryText.setText(Interest.getName(lesson.interest1Id));

            ArrayList joiners = lesson.jmsList;
            int joinerCount = joiners != null ? joiners.size() : 0;
            int avail = lesson.studentMax;
            // Both count texts start invisible rather than gone, so the cell keeps its height when
            // a lesson has no attendees.
            rowHolder.joinerCountHolder.titleText.setVisibility(View.INVISIBLE);
            rowHolder.joinerCountHolder.subtitleText.setVisibility(View.INVISIBLE);

            if( joinerCount > 0 ) {
                rowHolder.joinerCountHolder.titleText.setVisibility(View.VISIBLE);
                rowHolder.joinerCountHolder.subtitleText.setVisibility(View.VISIBLE);
                String joinerCountText = Integer.toString(joinerCount);
                String text = joinerCount + "명 참석중";
                rowHolder.joinerCountHolder.titleText.setText(TextHelper.highlightText(text, rowHolder.joinerCountHolder.titleText.getCurrentTextColor(), joinerCountText));
                // Shows attendees against studentMax, for example 3 joined of 10 gives "(3/10)".
                rowHolder.joinerCountHolder.subtitleText.setText(String.format("(%d/%d)", joinerCount, avail));
            }

            // The faces area is hidden the same way and shown again only when someone has joined.
            rowHolder.facesHolder.bubbleLayout.setVisibility(View.INVISIBLE);

            if (joinerCount > 0) {
                rowHolder.facesHolder.bubbleLayout.setVisibility(View.VISIBLE);
                ViewHelper facesHolder[] = { rowHolder.facesHolder.slotE
                        , rowHolder.facesHolder.slotF
                        , rowHolder.facesHolder.slotG
                        , rowHolder.facesHolder.slotH
                        , rowHolder.facesHolder.slotI
                        , rowHolder.facesHolder.slotJ
                        , rowHolder.facesHolder.slotK
                        , rowHolder.facesHolder.slotL};

                // Only the first three of the eight slots are touched; the others keep whatever
                // state they were given elsewhere.
                for(int i = 0; i < 3; i++) {
                    ViewHelper slotHolder = facesHolder[i];
                    slotHolder.headerView.setVisibility(View.GONE);
                    // With two attendees, slots 0 and 1 show faces and slot 2 is hidden.
                    if (joinerCount > i) {
                        slotHolder.headerView.setVisibility(View.VISIBLE);
                        GroupMember joiner = (GroupMember) joiners.get(i);
                        String memberId = joiner.memberId;
                        // The user's own entry gets the app placeholder drawable instead of a
                        // profile image request.
                        if (joiner.isMe()) {
                            slotHolder.iconImage.setImageDrawable(AppContext.getPlaceholder());
                        } else {
                            ImageRequest request = ImageRequest.createProfileTiny(memberId);
                            // The request's imageTime is set to its cached size and the request is
                            // marked persistent before Utils.bindThumbnail loads it.
                            request.imageTime = request.getCachedSize();
                            request.persistent = true;
                            Utils.bindThumbnail(memberId, request, slotHolder.iconImage, null, -1, null);
                        }
                        slotHolder.avatarImage.setVisibility(View.GONE);
                        slotHolder.dividerView.setVisibility(View.GONE);

                        if( i == 7 && joinerCount > 8 ) {
                            slotHolder.avatarImage.setVisibility(View.GONE);
                        }
                    }
                }
            }

            rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the outer activity field because the local activity in this method is
                    // typed as BaseActivity.
                    TabInterestAdapter2.this.activity.showLessonDetail(lesson);
                }
            });

            PagingState paginator = this.paginator;
            // Load-more check with an argument of 5; when it passes, the position is stored and
            // action 18 is posted.
            if( paginator.shouldGetMore(pos, itemCount, 5) ) {
                paginator.latestGetMorePosition = pos;
                activity.postToApp(new ActionRunnable(18, this));
            }
        } catch (Exception e) { app.text.Utils.appendExceptionMessage(e, "#" + pos + " : exception = "); }
    }
}
