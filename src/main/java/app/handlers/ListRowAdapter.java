/*
 * Feeds one RecyclerView with sectioned rows for one of three host screens, chosen by `kind`: 0
 * serves an FCClassListActivity, 1 serves an FCTabCategoryActivity, and any other value serves a
 * CategoryGroupFragment. `init()` reads the host's lists into the shared counters `rowCount`,
 * `position` and `hasMore`. getSectionSize, getItemViewType, createItemViewHolder and bindItem all
 * switch on `kind` and then on section or view type, and only read those counters, so the counters
 * hold their zero defaults until init runs. Grid rows carry two entries each, so list index = row
 * index * 2 + slot. Binding some rows, such as the more button or rows near the loaded end, posts
 * loader or task objects back to the host to fetch further data.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.model.Article3;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Lesson;
import app.model.LocationDetail;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.EventViewHolder;
import app.state.InterestPagingState;
import app.state.ItemListViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.ui.ReceiptRunnable;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ListRowAdapter extends SectionListAdapter {

    /**
     * Whether the load-more section shows its single row. For kind 0 it is copied from the host's
     * data model; for the other kinds it is true when the host lists more entries than are loaded.
     */
    public boolean hasMore;
    /**
     * For kind 0, the number of selected lessons. For the other kinds, the host's count of loaded
     * groups, which is also the start offset of the next batch requested from the more-button row.
     */
    public int position;
    /**
     * For kind 0, a fixed divisor of 2 used to size the grid sections. For the other kinds, the
     * number of two-wide grid rows, rounded up: 5 entries give 5/2 + 5%2 = 3 rows.
     */
    public int rowCount;

    /**
     * Fixed at construction. Every switch in the adapter keys on it, so it must match the concrete
     * type of `host`.
     */
    public final int kind;
    /**
     * Cast to the screen type that matches `kind` wherever it is used. A mismatched pairing fails
     * with ClassCastException at the cast.
     */
    public final Object host;

    public ListRowAdapter(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public
    int getSectionCount() {
        switch (kind) {
            case 0: return 12;
            case 1: return 5;
            default: return 5;
        }
    }

    @Override
    public
    int getSectionSize(int section) {
        switch (kind) {
            case 0:
                switch (section) {
                    // Reports zero rows while the host has no categoryAdapter yet, so the list can
                    // be drawn before that data arrives.
                    case 0: return ((FCClassListActivity) host).categoryAdapter != null ? utils.Utils.ceilDiv(((FCClassListActivity) host).categoryAdapter.size(), rowCount) : 0;
                    case 1: return utils.Utils.ceilDiv(position, rowCount);
                    case 2: return hasMore ? 1 : 0;
                    default: return 0;
                }
            case 1:
            default:
                switch (section) {
                    case 1: return rowCount;
                    case 2: return position;
                    case 3: return hasMore ? 1 : 0;
                    case 4: return 1;
                    default: return 0;
                }
        }
    }

    @Override
    public
    void init() {
        switch (kind) {
            case 0: {
                FCClassListActivity activity =
                        (FCClassListActivity) host;
                try {
                    // Two matches the two slots in each thumbnail row layout, which bindItem walks
                    // with index*2+i.
                    rowCount = 2;
                    position = 0;
                    boolean no_category = activity.hasNoCategory();
                    ArrayList<?> selected_categories = activity.selectedCategories;
                    if (no_category) {
                        position = selected_categories != null ? selected_categories.size() : 0;
                    } else {
                        position = selected_categories != null ? selected_categories.size() : 0;
                    }
                    // Only kind 0 takes the more-button flag straight from the data model rather
                    // than comparing counts.
                    hasMore = activity.dataModel.showMoreButton;
                } catch (Exception e) {
                    // A failure here, for example from a host of the wrong type, leaves rowCount
                    // at 2 and position at 0, because both were assigned first.
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 1: {
                try {
                    FCTabCategoryActivity activity =
                            (FCTabCategoryActivity) host;
                    int count = activity.categories.size();
                    // Ceiling of half the category count: 4 categories give 2 rows, 5 give 3, and
                    // an empty list gives 0.
                    rowCount = (count<=0) ? 0 : count / 2 + count % 2;
                    int countList = activity.categories != null ? activity.categories.size() : 0;
                    position = activity.loadingCount;
                    // Example: 7 categories with loadingCount 3 gives position 3 and hasMore true,
                    // so the more-button section gets its row.
                    hasMore = countList > position;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                try {
                    CategoryGroupFragment activity = (CategoryGroupFragment) host;
                    int count = activity.timeSlots.size();
                    // Same two-per-row rounding as kind 1, applied to timeSlots.
                    rowCount = (count<=0) ? 0 : count / 2 + count % 2;
                    int countList = activity.timeSlots != null ? activity.timeSlots.size() : 0;
                    // activeLoads plays the role that loadingCount plays for kind 1, and it is
                    // compared with the time-slot count to decide hasMore.
                    position = activity.activeLoads;
                    hasMore = countList > position;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }

    @Override
    public
    int getItemViewType(int section, int  index) {
        switch (kind) {
            case 0:
                switch (section) {
                    case 0: return 1;
                    case 1: return 4;
                    case 2: return 3;
                }
                break;
            case 1:
                switch (section) {
                    case 0: return 1;
                    case 1: return 3;
                    case 2: return 4;
                    case 3: return 5;
                    case 4: return 2;
                }
                break;
            default:
                switch (section) {
                    case 0: return 1;
                    case 1: return 3;
                    case 2:
                        // the first 20 group rows each get their own view type
                        return (index >= 0 && index < 20) ? 1000 + index : 4;
                    case 3: return 5;
                    case 4: return 2;
                }
                break;
        }
        // Any section not mapped above gets -100, which falls to the default case of
        // createItemViewHolder and yields a null holder.
        return -100;
    }

    @Override
    public
    RecyclerView.ViewHolder createItemViewHolder(
            ViewGroup parent, int viewType) {
        // Filled by exactly one branch below; an unmatched view type leaves it null.
        ItemViewHolder holder;
        switch (kind) {
            case 0:
                switch (viewType) {
                    case 1:
                    case 2:
                    {
                        BaseArticleViewHolder h;
                        // Collects both halves of the inflated row so one loop can wire their
                        // subviews the same way.
                        ViewHelper[] slots = new ViewHelper[2];
                        View[] layouts = new View[2];
                        {
                            // The layout holds two halves, layout1 and layout2, with identical
                            // child ids, so each lookup below runs inside its own half.
                            View view = ItemViewHolder.inflateItem(parent, R.layout.item_lessonlist_thumbnail4);
                            h = new BaseArticleViewHolder(view);
                            layouts[0] = view.findViewById(R.id.layout1);
                            h.slotN = new ViewHelper(0);
                            layouts[1] = view.findViewById(R.id.layout2);
                            h.slotO = new ViewHelper(0);
                            slots[0] = h.slotN;
                            slots[1] = h.slotO;
                        }
                        for (int i = 0; i<2; ++i) {
                            View layout = layouts[i];
                            ViewHelper slot = slots[i];
                            // The half itself becomes headerView; bindItem toggles its visibility
                            // and uses it as the click target.
                            slot.headerView = layout;
                            slot.iconImage = (ImageView) layout.findViewById(R.id.thumbnail_image);
                            slot.avatarImage = (ImageView) layout.findViewById(R.id.face_image);
                            slot.titleText = (TextView) layout.findViewById(R.id.name_text);
                            slot.subtitleText = (TextView) layout.findViewById(R.id.title_text);
                            slot.countText = (TextView) layout.findViewById(R.id.location_text);
                            slot.dateText = (TextView) layout.findViewById(R.id.day_text);
                        }
                        holder = h;
                        break;
                    }
                    case 3:
                        // The more-button row; bindItem later sets its state from the host's
                        // request flag.
                        holder = MoreButtonHolder2.create(parent, null);
                        break;
                    case 4:
                    {
                        // Lesson-card rows: each row holds two EventViewHolders in `items`, and
                        // bindItem visits them in list order, so layout1 is always slot 0.
                        ItemListViewHolder h;
                        View[] layouts = new View[2];
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_lessonlist_thumbnail5);
                        h = new ItemListViewHolder(view);
                        layouts[0] = view.findViewById(R.id.layout1);
                        layouts[1] = view.findViewById(R.id.layout2);
                        ArrayList<EventViewHolder> items = h.items;
                        for (View layout : layouts) {
                            EventViewHolder data = new EventViewHolder(layout);
                            // Only slotO is built here, from the face image and teacher-name
                            // views; the card overload of bindItem writes the teacher name and
                            // avatar through it.
                            data.slotO = new ViewHelper(0);
                            data.slotO.iconImage = (ImageView) layout.findViewById(R.id.face_image);
                            data.slotO.titleText = (TextView) layout.findViewById(R.id.teacher_name_text);
                            items.add(data);
                        }
                        holder = h;
                        break;
                    }
                    default:
                        holder = null;
                        break;
                }
                break;
            case 1:
                switch (viewType) {
                    case 1:
                        // Types 1 and 2 are empty spacer rows that differ only in padding, 5dp
                        // versus 40dp.
                        holder = SpacerViewHolder.createEmptyWithPadding(
                                parent,
                                R.dimen.dp_5);
                        break;
                    case 2:
                        holder = SpacerViewHolder.createEmptyWithPadding(
                                parent,
                                R.dimen.dp_40);
                        break;
                    case 3:
                    {
                        // Two-cell interest grid. footerView is the per-cell button that bindItem
                        // tags with the entry index and gives a click handler.
                        BaseArticleViewHolder h;
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_2);
                        h = new BaseArticleViewHolder(view);
                        h.slotN = new ViewHelper(0);
                        h.slotN.headerView = view.findViewById(R.id.layout1);
                        h.slotN.titleText = (TextView) view.findViewById(R.id.text1);
                        h.slotN.iconImage = (ImageView) view.findViewById(R.id.image1);
                        h.slotN.footerView = view.findViewById(R.id.button1);
                        h.slotO = new ViewHelper(0);
                        h.slotO.headerView = view.findViewById(R.id.layout2);
                        h.slotO.titleText = (TextView) view.findViewById(R.id.text2);
                        h.slotO.iconImage = (ImageView) view.findViewById(R.id.image2);
                        h.slotO.footerView = view.findViewById(R.id.button2);
                        holder = h;
                        break;
                    }
                    case 4:
                    {
                        CalendarHeaderHolder h;
                        // Each group row owns a nested horizontal list. The CategoryRowAdapter
                        // created here is fetched back from the RecyclerView in bindItem and
                        // repointed at whichever category the row shows.
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabcategory_horizontal_section_categorygroup);
                        h = new CalendarHeaderHolder(view);
                        h.categoryImage = (ImageView) view.findViewById(R.id.image);
                        h.categoryText = (TextView) view.findViewById(R.id.text);
                        h.moreButton = (TextView) view.findViewById(R.id.more_button);
                        // Called before h.recyclerView is used on the next line.
                        h.setupRecyclerView();
                        h.recyclerView.setAdapter(new CategoryRowAdapter((FCTabCategoryActivity) host));
                        holder = h;
                        break;
                    }
                    case 5:
                        holder = MoreButtonHolder2.create(parent, null);
                        break;
                    default:
                        holder = null;
                        break;
                }
                break;
            default:
                switch (viewType) {
                    case 1:
                        holder = SpacerViewHolder.createEmptyWithPadding(
                                parent,
                                R.dimen.dp_5);
                        break;
                    case 2:
                        holder = SpacerViewHolder.createEmptyWithPadding(
                                parent,
                                R.dimen.dp_40);
                        break;
                    case 3:
                    {
                        BaseArticleViewHolder h;
                        View view = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_2);
                        h = new BaseArticleViewHolder(view);
                        h.slotN = new ViewHelper(0);
                        h.slotN.headerView = view.findViewById(R.id.layout1);
                        h.slotN.titleText = (TextView) view.findViewById(R.id.text1);
                        h.slotN.iconImage = (ImageView) view.findViewById(R.id.image1);
                        h.slotN.footerView = view.findViewById(R.id.button1);
                        h.slotO = new ViewHelper(0);
                        h.slotO.headerView = view.findViewById(R.id.layout2);
                        h.slotO.titleText = (TextView) view.findViewById(R.id.text2);
                        h.slotO.iconImage = (ImageView) view.findViewById(R.id.image2);
                        h.slotO.footerView = view.findViewById(R.id.button2);
                        holder = h;
                        break;
                    }
                    case 4:
                    // Type 4 and the twenty per-index types build identical holders; the separate
                    // types only split RecyclerView's recycling pools.
                    case 1000: case 1001: case 1002: case 1003: case 1004:
                    case 1005: case 1006: case 1007: case 1008: case 1009:
                    case 1010: case 1011: case 1012: case 1013: case 1014:
                    case 1015: case 1016: case 1017: case 1018: case 1019:
                    {
                        CalendarHeaderHolder h;
                        View view = ItemViewHolder.inflateItem(
                                parent,
                                R.layout.item_tabcategory_horizontal_section_categorygroup);
                        h = new CalendarHeaderHolder(view);
                        h.categoryImage = (ImageView) view.findViewById(R.id.image);
                        h.categoryText = (TextView) view.findViewById(R.id.text);
                        h.moreButton = (TextView) view.findViewById(R.id.more_button);
                        h.setupRecyclerView();
                        // Same construction as kind 1, except the nested list gets a
                        // CategoryGroupsAdapter over the fragment.
                        h.recyclerView.setAdapter(new CategoryGroupsAdapter((CategoryGroupFragment) host));
                        holder = h;
                        break;
                    }
                    case 5:
                        holder = MoreButtonHolder2.create(parent, null);
                        break;
                    default:
                        holder = null;
                        break;
                }
                break;
        }
        // May be null for view types that no branch handles.
        return holder;
    }

    @Override
    public
    void bindItem(int section, int  index,
                  RecyclerView.ViewHolder holder) {
        // Dispatches on the holder's view type rather than the section, so `index` is the row
        // position inside the section that produced that type.
        switch (kind) {
            case 0:
                switch (holder.getItemViewType()) {
                    case 4:
                    {
                        ItemListViewHolder lh = (ItemListViewHolder) holder;
                        try {
                            // Two cards per row: row 2 covers lessons 4 and 5. If `position` is 5,
                            // only lesson 4 is bound and the second card stays INVISIBLE, keeping
                            // its space in the row.
                            int count = position;
                            int size = lh.items.size();
                            for (int i = 0; i < size; ++i) {
                                EventViewHolder item = (EventViewHolder) lh.items.get(i);
                                int n = index * size + i;
                                item.itemView.setVisibility(View.INVISIBLE);
                                if (count > n) {
                                    item.itemView.setVisibility(View.VISIBLE);
                                    // Delegates to the single-card overload, passing the flat
                                    // lesson index.
                                    bindItem(n, item);
                                }
                            }
                        } catch (Exception e) {
                            // Logged so one faulty row does not break binding of the rest of the
                            // list.
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 3:
                    {
                        FCClassListActivity activity =
                                (FCClassListActivity) host;
                        MoreButtonHolder2 mh = (MoreButtonHolder2) holder;
                        // Shows the button as busy while the data model reports a server request
                        // in flight.
                        mh.setMoreState(activity.dataModel.runningRequestToServer);
                        break;
                    }
                    case 2: {
                        FCClassListActivity activity =
                                (FCClassListActivity) host;
                        BaseArticleViewHolder ah = (BaseArticleViewHolder) holder;
                        ViewHelper[] slots = { ah.slotN, ah.slotO };
                        // Sized from selectedCategories and cast to Lesson below; same two-slot
                        // walk as the other grids.
                        int count = activity.selectedCategories.size();
        for (int i = 0; i<2; ++i) {
            ViewHelper slot = slots[i];
            int n = index*2+i;
            // INVISIBLE rather than GONE, so a lone entry in the last row keeps its half width.
            slot.headerView.setVisibility(View.INVISIBLE);
            if (n >= count) continue;
            slot.headerView.setVisibility(View.VISIBLE);
            Lesson item = (Lesson) activity.selectedCategories.get(n);
            ImageRequest req;
            {
                req = ImageRequest.createLessonSmall();
                req.imageName = item.getKey();
                // Lesson picture by lesson key; the second block loads the teacher avatar as a
                // persistent profile thumbnail.
                FCGlide.displayImage(activity, req, slot.iconImage, null);
            }
            {
                req = ImageRequest.createProfileThumbnail(item.teacherFcid);
                req.imageTime = req.getCachedSize();
                req.persistent = true;
                utils.Utils.bindThumbnail(item.teacherFcid, req, slot.avatarImage, null, n, null);
            }
            slot.titleText.setText(item.teacherName);
            slot.subtitleText.setText(item.lessonName);
            slot.countText.setText(LocationDetail.getLocation3NameById(item.ngLocation4Id));
            slot.dateText.setText(Lesson.formatShortDate(item.startDay)
                    + " " + SomoimUtil.yymmddToYearMonth(item.startTime) + ':'
                    + SomoimUtil.yymmddToDay(item.startTime));
            // Stores the list index as the view id, the only per-entry value attached before the
            // shared click listener is set.
            slot.headerView.setId(n);
            slot.headerView.setOnClickListener(activity.moreButtonListener);
        }
                        {
                            PagingState ld = activity.dataModel;
                            // Asks the data model whether this row is near enough to the end of
                            // the `position` loaded lessons (threshold 10). It records the row
                            // before posting, and posts ClassListLoader with mode 0.
                            if (ld.shouldGetMore(index, position, 10)) {
                                ld.latestGetMorePosition = index;
                                activity.postToApp(new ClassListLoader(this, 0));
                            }
                        }
                        break;
                    }
                    case 1:
                    {
                        FCClassListActivity activity =
                                (FCClassListActivity) host;
                        BaseArticleViewHolder ah = (BaseArticleViewHolder) holder;
                        ViewHelper[] slots = { ah.slotN, ah.slotO };
                        // Entries come from categoryAdapter and are read as Article3, with writer
                        // and article fields in place of teacher and lesson.
                        int count = activity.categoryAdapter.size();
        for (int i = 0; i<2; ++i) {
            ViewHelper slot = slots[i];
            int n = index*2+i;
            slot.headerView.setVisibility(View.INVISIBLE);
            if (n >= count) continue;
            slot.headerView.setVisibility(View.VISIBLE);
            Article3 item = (Article3) activity.categoryAdapter.get(n);
            ImageRequest req;
            {
                req = ImageRequest.createLessonSmall();
                req.imageName = item.getSinKey();
                FCGlide.displayImage(activity, req, slot.iconImage, null);
            }
            {
                req = ImageRequest.createProfileThumbnail(item.writerId);
                req.imageTime = req.getCachedSize();
                req.persistent = true;
                utils.Utils.bindThumbnail(item.writerId, req, slot.avatarImage, null, n, null);
            }
            slot.titleText.setText(item.writerName);
            slot.subtitleText.setText(item.articleTitle);
            slot.countText.setText(LocationDetail.getLocation3NameById(item.ngLocation4Id));
            slot.dateText.setText(item.getLessonSchedule());
            slot.headerView.setId(n);
            slot.headerView.setOnClickListener(activity.categoryFlipListener);
        }
                        {
                            PagingState ld = activity.dataModel;
                            // Requests more whenever the list is not at its end and this row
                            // differs from the last one requested. Binding row 4 twice in a row
                            // posts once; binding 4, then 5, then 4 posts three times.
                            if (!ld.eof && index >= -1 && index != ld.latestGetMorePosition) {
                                ld.latestGetMorePosition = index;
                                // Mode 2 distinguishes this load from the lesson-grid (0) and
                                // lesson-card (1) loads.
                                activity.postToApp(new ClassListLoader(this, 2));
                            }
                        }
                        break;
                    }
                }
                break;
            case 1:
                switch (holder.getItemViewType()) {
                    case 5:
                    {
                        MoreButtonHolder2 mh = (MoreButtonHolder2) holder;
                        try {
                            FCTabCategoryActivity activity =
                                    (FCTabCategoryActivity) host;
                            // The loading flag is set before posting, so rebinding the more row
                            // while a load runs shows the spinner without sending a second
                            // request.
                            if (!activity.loading) {
                                activity.loading = true;
                                int start = position;
                                // The first batch requests one category and later batches request
                                // two. With position 3 the ids of categories 3 and 4 are sent;
                                // with position 0 only category 0 is sent. A start past the list
                                // end sends an empty list.
                                int unit = start != 0 ? 2 : 1;
                                ArrayList<Interest> categories = activity.categories;
                                ArrayList<Object> param = new ArrayList<>();
                                int n = 0;
                                for (Interest item : categories) {
                                    if (n >= start && n < start + unit) {
                                        param.add(item.id);
                                    }
                                    ++n;
                                }
                                // Posts task code 17 with the collected category ids.
                                activity.postToApp(new UiTask(this,
                                        17, param));
                            }
                            mh.mainText.setVisibility(View.GONE);
                            // The label is hidden and the spinner follows the loading flag, so a
                            // finished load leaves the row with neither.
                            mh.setProgressVisible(activity.loading);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 4:
                    {
                        CalendarHeaderHolder mh = (CalendarHeaderHolder) holder;
                        FCTabCategoryActivity activity =
                                (FCTabCategoryActivity) host;
                        try {
                            // In the group section the row index is the category index directly,
                            // not index*2.
                            Interest category = activity.categories.get(index);
                            String id = category.id;
                            InterestPagingState ld = activity.findCategoryState(id);
                            // A missing paging state is only logged; the row is still drawn, but
                            // the child adapter is not registered as its listener.
                            if (ld == null) {
                                SomoimHelper.logError("(" +
                                        app.util.AppHelper.formatDisplayName(id) + ")" +
                                        " ld is null error");
                            }
                            mh.categoryImage.setImageResource(
                                    Interest.getBigIconRes(id));
                            mh.categoryText.setText(category.name);
                            // Code 26 with the category id drives the per-category "more" action.
                            mh.moreButton.setOnClickListener(new ReceiptRunnable(this, 26, id));
                            CategoryRowAdapter child_adapter =
                                    (CategoryRowAdapter) mh.recyclerView.getAdapter();
                            if (ld != null) {
                                ld.setListener(child_adapter);
                            }
                            // Refreshes the nested list when the recycled row now shows a
                            // different category, or whenever the host's loaded flag is set.
                            if (!TextHelper.safeEquals(child_adapter.categoryKey, id) ||
                                    activity.loaded) {
                                child_adapter.categoryKey = id;
                                child_adapter.refresh();
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 3:
                    {
                        BaseArticleViewHolder ah = (BaseArticleViewHolder) holder;
                        FCTabCategoryActivity activity =
                                (FCTabCategoryActivity) host;
                        try {
                            // Same two-slot grid walk as the kind 0 grids, over the interest
                            // categories.
                            int count = activity.categories.size();
                            ViewHelper[] slots = { ah.slotN, ah.slotO };
                            for (int i = 0; i<2; ++i) {
                                ViewHelper slot = slots[i];
                                int n = index*2+i;
                                slot.headerView.setVisibility(View.INVISIBLE);
                                if (n >= count) continue;
                                slot.headerView.setVisibility(View.VISIBLE);
                                TextView text = slot.titleText;
                                ImageView image = slot.iconImage;
                                View button = slot.footerView;
                                Interest item = activity.categories.get(n);
                                image.setImageResource(item.bigIconRes);
                                text.setText(item.name);
                                // The button carries the list index as its tag, and the click
                                // handler (code 25) carries the Interest itself.
                                button.setTag(n);
                                button.setOnClickListener(new ReceiptRunnable(this, 25, item));
                            }
                        } catch (Exception e) {
                            // Failures are reported with the row index appended to the exception
                            // message.
                            app.text.Utils.appendExceptionMessage(e, StringUtil.concatIndexed("#"
                                    , index, " : exception = "));
                        }
                        break;
                    }
                }
                break;
            default:
                // Mirrors kind 1 over the fragment's timeSlots, with its own task codes 28, 19 and
                // 29.
                switch (holder.getItemViewType()) {
                    case 4:
                    case 1000: case 1001: case 1002: case 1003: case 1004:
                    case 1005: case 1006: case 1007: case 1008: case 1009:
                    case 1010: case 1011: case 1012: case 1013: case 1014:
                    case 1015: case 1016: case 1017: case 1018: case 1019:
                    {
                        CalendarHeaderHolder mh = (CalendarHeaderHolder) holder;
                        CategoryGroupFragment activity =
                                (CategoryGroupFragment) host;
                        try {
                            Interest category = (Interest) activity.timeSlots.get(index);
                            String id = category.id;
                            // Paging state is looked up by category id through the fragment's
                            // findLoader.
                            InterestPagingState ld = activity.findLoader(id);
                            if (ld == null) {
                                SomoimHelper.logError("(" +
                                        app.util.AppHelper.formatDisplayName(id) + ")" +
                                        " ld is null error");
                            }
                            mh.categoryImage.setImageResource(
                                    Interest.getBigIconRes(id));
                            mh.categoryText.setText(category.name);
                            mh.moreButton.setOnClickListener(new ReceiptRunnable(this, 28, id));
                            CategoryGroupsAdapter child_adapter =
                                    (CategoryGroupsAdapter) mh.recyclerView.getAdapter();
                            if (ld != null) {
                                ld.setListener(child_adapter);
                            }
                            // Reattaches the nested RecyclerView on every bind, passing the
                            // child's group count, even when the category is unchanged.
                            child_adapter.attachRecycler(mh.recyclerView, child_adapter.groupCount);
                            // Unlike kind 1, only a change of category key triggers a refresh;
                            // there is no loaded-flag override.
                            if (!TextHelper.safeEquals(child_adapter.categoryKey, id)) {

                                child_adapter.categoryKey = id;
                                child_adapter.refresh();
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 5:
                    {
                        MoreButtonHolder2 mh = (MoreButtonHolder2) holder;
                        try {
                            CategoryGroupFragment activity =
                                    (CategoryGroupFragment) host;
                            // refreshing plays the role that loading plays for kind 1: it blocks
                            // duplicate requests while one is pending.
                            if (!activity.refreshing) {
                                activity.refreshing = true;
                                int start = position;
                                // Same batching as kind 1: one id when position is 0, otherwise
                                // the two ids starting at position.
                                int unit = start != 0 ? 2 : 1;
                                ArrayList<Interest> timeSlots = activity.timeSlots;
                                ArrayList<Object> param = new ArrayList<>();
                                int n = 0;
                                for (Interest item : timeSlots) {
                                    if (n >= start && n < start + unit) {
                                        param.add(item.id);
                                    }
                                    ++n;
                                }
                                activity.postToApp(new UiTask(this,
                                        19, param));
                            }
                            mh.mainText.setVisibility(View.GONE);
                            mh.setProgressVisible(activity.refreshing);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 3:
                    {
                        BaseArticleViewHolder ah = (BaseArticleViewHolder) holder;
                        CategoryGroupFragment activity =
                                (CategoryGroupFragment) host;
                        try {
                            int count = activity.timeSlots.size();
                            ViewHelper[] slots = { ah.slotN, ah.slotO };
                            for (int i = 0; i<2; ++i) {
                                ViewHelper slot = slots[i];
                                int n = index*2+i;
                                slot.headerView.setVisibility(View.INVISIBLE);
                                if (n >= count) continue;
                                slot.headerView.setVisibility(View.VISIBLE);
                                TextView text = slot.titleText;
                                ImageView image = slot.iconImage;
                                View button = slot.footerView;
                                Interest item = (Interest) activity.timeSlots.get(n);
                                image.setImageResource(item.bigIconRes);
                                text.setText(item.name);
                                button.setTag(n);
                                button.setOnClickListener(new ReceiptRunnable(this, 29, item));
                            }
                        } catch (Exception e) {
                            app.text.Utils.appendExceptionMessage(e, StringUtil.concatIndexed("#"
                                    , index, " : exception = "));
                        }
                        break;
                    }
                    default:
                        // Spacer rows (types 1 and 2) need no binding.
                        break;
                }
                break;
        }
    }

    public
    void bindItem(int index, EventViewHolder h) {
        FCClassListActivity activity =
                (FCClassListActivity) host;
        Context ctx = AppContext.appContext;
        ImageRequest req;
        try {
            Lesson lesson = (Lesson) activity.selectedCategories.get(index);
            {
                req = ImageRequest.createLessonSmall();
                req.imageName = lesson.getKey();
                // Lesson picture goes into slotN's icon; the teacher avatar below goes into slotO,
                // the slot built in createItemViewHolder.
                FCGlide.displayImage(activity, req, h.slotN.iconImage, null);
            }
            {
                req = ImageRequest.createProfileThumbnail(lesson.teacherFcid);
                req.imageTime = req.getCachedSize();
                req.persistent = true;
                // Passes -1 where the grid bindings pass the list index.
                utils.Utils.bindThumbnail(lesson.teacherFcid, req, h.slotO.iconImage, null, -1, null);
            }
            h.slotO.titleText.setText(lesson.teacherName);
            h.timeText.setText(lesson.getDayTimeSpan());
            h.nameText.setText(lesson.lessonName);
            // Location name and interest name joined by a middle dot.
            h.locationText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id) + " ∙ " +
                    Interest.getName(lesson.interest1Id));

            ArrayList<GroupMember> members = lesson.jmsList;
            // A null member list counts as zero members, which keeps both the count labels and the
            // face strip hidden.
            int size = members != null ? members.size() : 0;
            int std_counts = lesson.studentMax;
            // Hidden by default so a recycled card that earlier showed members does not keep stale
            // counts.
            h.joinerCountHolder.titleText.setVisibility(View.INVISIBLE);
            h.joinerCountHolder.subtitleText.setVisibility(View.INVISIBLE);
            boolean joined = (size > 0);
            if (joined) {
                h.joinerCountHolder.titleText.setVisibility(View.VISIBLE);
                h.joinerCountHolder.subtitleText.setVisibility(View.VISIBLE);
                TextView text_view = h.joinerCountHolder.titleText;
                String countText = "" +
                        size;
                // Builds the label from the member count plus a fixed suffix, highlighting the
                // count digits in the view's current text color.
                text_view.setText(TextHelper.highlightText(size + "\uba85 \ucc38\uc11d\uc911"
                        , text_view.getCurrentTextColor(), countText));
                // For example, 3 members with studentMax 8 gives "(3/8)".
                h.joinerCountHolder.subtitleText.setText(String.format("(%d/%d)", size, std_counts));
            }
            h.facesHolder.bubbleLayout.setVisibility(View.INVISIBLE);
            if (joined) {
                h.facesHolder.bubbleLayout.setVisibility(View.VISIBLE);
                ViewHelper[] face_slots = {
                        h.facesHolder.slotE,
                        h.facesHolder.slotF,
                        h.facesHolder.slotG,
                        h.facesHolder.slotH,
                        h.facesHolder.slotI,
                        h.facesHolder.slotJ,
                        h.facesHolder.slotK,
                        h.facesHolder.slotL };
                // Only the first three of the eight face slots are visited. Each is hidden first
                // and shown only when a member exists at that position, so with 2 members slot 2
                // stays GONE.
                for (int n = 0; n < 3; ++n) {
                    ViewHelper vh = face_slots[n];
                    vh.headerView.setVisibility(View.GONE);
                    if (size <= n) continue;
                    vh.headerView.setVisibility(View.VISIBLE);
                    GroupMember joiner = members.get(n);
                    String name = joiner.memberId;
                    // The user's own entry uses the default drawable instead of loading a profile
                    // image.
                    if (joiner.isMe()) {
                        vh.iconImage.setImageDrawable(AppContext.defaultDrawable());
                    } else {
                        req = ImageRequest.createProfileTiny(name);
                        req.imageTime = req.getCachedSize();
                        req.persistent = true;
                        utils.Utils.bindThumbnail(name, req, vh.iconImage, null, -1, null);
                    }
                    // Avatar overlay and divider are hidden in every visited face slot.
                    vh.avatarImage.setVisibility(View.GONE);
                    vh.dividerView.setVisibility(View.GONE);
                    if (n == 7 && size>8) {
                        vh.avatarImage.setVisibility(View.GONE);
                    }
                }
            }
            // The whole card is clickable; code 4 carries the Lesson to the handler.
            h.itemView.setOnClickListener(new ReceiptRunnable(this, 4, lesson));

            {
                PagingState ld = activity.dataModel;
                // Same near-end check as the lesson grid, but keyed on the flat lesson index and
                // posting ClassListLoader with mode 1.
                if (ld.shouldGetMore(index, position
                        , 10)) {
                    ld.latestGetMorePosition = index;
                    activity.postToApp(new ClassListLoader(this, 1));
                }
            }
        } catch (Exception e) {
            // Reports the failure with the lesson index appended instead of rethrowing, leaving
            // the card partly bound.
            app.text.Utils.appendExceptionMessage(e, StringUtil.concatIndexed("#", index, " : exception = "));
        }
    }

}
