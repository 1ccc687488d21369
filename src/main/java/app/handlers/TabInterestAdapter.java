/*
 * Section-based list adapter for the interest tab that can be hosted either by
 * FCTabInterestActivity (mode 0) or by TabInterestFragment (mode 1). init pulls two paging states
 * from the host, a current one and a new one, and caches their item lists, item count and
 * more-button flag in fields. The section, size and view-type methods then describe six sections
 * from those fields. createItemViewHolder builds a holder per view-type code and may store views
 * or adapters back on the host. bindItem fills rows from the cached lists and posts a load-more
 * runnable to the host when paging asks for it, so init must run before any counts or binds are
 * read.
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.CalendarHeaderHolder;
import app.state.InterestPagingState;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.ArrayList;
import app.util.SomoimUtil;

/**
 * The two modes share one layout of sections, and most of the code is duplicated per host. Each
 * mode branch casts mHost to its own host type, so mMode and the host passed to the constructor
 * must agree or the cast throws ClassCastException.
 */
public final class TabInterestAdapter extends SectionListAdapter {

    // 0: hosted by FCTabInterestActivity, 1: hosted by TabInterestFragment
    public final int mMode;

    /**
     * Activity-hosted constructor: sets mode 0 and gives the shared ViewClickHandler code 17. The
     * fragment constructor uses 22 instead.
     */
    public TabInterestAdapter(FCTabInterestActivity activity) {
        super();
        this.mMode = 0;
        mHost = activity;
        // This handler is handed to MoreButtonHolder2.create for view type 2, so the code here
        // selects what the section 5 more button does.
        mClickHandler = new ViewClickHandler(17, this);
    }

    /**
     * Filled by init from the host's first lookup key. The list is only read when type 11 rows are
     * bound, and the section feeds the type 13 refresh footer.
     */
    public InterestPagingState currentSection;
    public ArrayList currentItems;

    /**
     * Filled by init from the host's second lookup key. newItemCount sets the row count of section
     * 4, and hasMore decides whether section 5 has a row.
     */
    public InterestPagingState newSection;
    public ArrayList newItems;
    public int newItemCount;
    public boolean hasMore;

    /**
     * Typed as Object because it holds either host. Each branch below casts it according to mMode.
     */
    public final Object mHost;
    public final View.OnClickListener mClickHandler;

    /**
     * Looks up both paging states on the host with keys the host owns: tab4InterestId and
     * tab4CategoryId on the activity, newTabInterestId and newTabCategoryId on the fragment. A
     * null lookup leaves the matching fields as they were, so values from an earlier init stay in
     * place.
     */
    @Override
    public void init() {
        switch (this.mMode) {
            case 0:
                FCTabInterestActivity activity = (FCTabInterestActivity) mHost;
                try {
                    InterestPagingState loadState = activity.getLoadStateByKey(activity.tab4InterestId);
                    if (loadState != null) {
                        currentSection = loadState;
                        currentItems = currentSection.items;
                        if (currentItems != null) {
                            currentItems.size();
                        }
                    }
                    InterestPagingState selectedLoad = activity.getLoadStateByKey(activity.tab4CategoryId);
                    if (selectedLoad != null) {
                        newSection = selectedLoad;
                        newItems = newSection.items;
                        // A null item list gives a count of 0, so section 4 then shows no rows
                        // rather than throwing when the size is read.
                        newItemCount = (newItems != null) ? newItems.size() : 0;
                        // Copied from the paging state here, so later changes to showMoreButton
                        // only reach getSectionSize after init runs again.
                        hasMore = selectedLoad.showMoreButton;
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed. Fields assigned before the failure keep
                    // their new values. For example, if the second lookup throws, the current
                    // section has already been replaced while the new section keeps its old value.
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                TabInterestFragment fragment = (TabInterestFragment) mHost;
                try {
                    InterestPagingState s2Load = fragment.getNewTabLoader(fragment.newTabInterestId);
                    if (s2Load != null) {
                        currentSection = s2Load;
                        currentItems = currentSection.items;
                        if (currentItems != null) {
                            currentItems.size();
                        }
                    }
                    InterestPagingState selectedLoad2 = fragment.getNewTabLoader(fragment.newTabCategoryId);
                    if (selectedLoad2 != null) {
                        newSection = selectedLoad2;
                        newItems = newSection.items;
                        newItemCount = (newItems != null) ? newItems.size() : 0;
                        hasMore = selectedLoad2.showMoreButton;
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                break;
        }
    }
    /**
     * Both modes report six sections, and getSectionSize and getItemViewType index into these.
     */
    @Override
    public int getSectionCount() {
        if (this.mMode != 0) {
            return 6;
        }
        return 6;
    }

    /**
     * Sections 0 to 3 each hold one row, section 4 holds newItemCount rows, section 5 holds one
     * row only when hasMore is set, and any other index holds 0. For example, with newItemCount 7
     * and hasMore true the sizes are 1,1,1,1,7,1, which is 12 rows in all.
     */
    @Override
    public int getSectionSize(int section) {
        if (this.mMode == 0) {
            return (section == 0 || section == 1 || section == 2 || section == 3) ? 1 : (section == 4) ? newItemCount : (section != 5) ? 0 : (hasMore ? 1 : 0);
        }
        return (section == 0 || section == 1 || section == 2 || section == 3) ? 1 : (section == 4) ? newItemCount : (section != 5) ? 0 : (hasMore ? 1 : 0);
    }

    /**
     * The view type depends only on the section: 0 gives 10, 1 gives 20, 2 gives 12, 3 gives 4, 4
     * gives 1, 5 gives 2, and anything else gives -100. The second parameter is not read, so every
     * row of section 4 is a type 1 thumbnail.
     */
    @Override
    public int getItemViewType(int section, int type) {
        int result;
        if (this.mMode != 0) {
            result = section == 0 ? 10 : section == 1 ? 20 : section == 2 ? 12 : section == 3 ? 4 : section == 4 ? 1 : section != 5 ? -100 : 2;
        } else {
            result = section == 0 ? 10 : section == 1 ? 20 : section == 2 ? 12 : section == 3 ? 4 : section == 4 ? 1 : section != 5 ? -100 : 2;
        }
        return result;
    }
    /**
     * The pos argument is compared against view-type codes, not row positions. Codes with no
     * branch here return null, and code 1 falls through to a plain thumbnail holder at the end of
     * each host branch.
     */
    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int pos) {
        if (this.mMode != 0) {
            TabInterestFragment fragment = (TabInterestFragment) mHost;
            // Fragment branch. It checks codes 2, 4, 5, 20, 10, 11, 12 and 13, and leaves code 1
            // for the final return.
            if (pos != 1) {
                if (pos == 2) {
                    return MoreButtonHolder2.create(parent, (ViewClickHandler) mClickHandler);
                }
                if (pos == 4) {
                    // Type 4 is the category header. Besides building the holder, it binds the
                    // fragment's interests into the flip layout and keeps the resulting views on
                    // the fragment.
                    View item0 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_eventtab_categoryevents);
                    CalendarHeaderHolder holder0 = new CalendarHeaderHolder(item0);
                    holder0.headerView = item0.findViewById(R.id.divider);
                    holder0.titleText = (TextView) item0.findViewById(R.id.text);
                    holder0.textA = (TextView) item0.findViewById(R.id.sub_text);
                    holder0.textB = (TextView) item0.findViewById(R.id.comment_text);
                    View flipLayout = item0.findViewById(R.id.category_flip_layout);
                    ArrayList categories = fragment.allInterests;
                    InterestClickListener2 categoryListener = fragment.eventThemeClickListener;
                    try {
                        // The views must be stored on the fragment before
                        // updateNewTabCategoryViews runs, because that update works on the
                        // fragment's stored views. If binding throws, the error is logged and the
                        // header is still returned.
                        fragment.newTabCategoryViews = CalendarHeaderHolder.bindInterestItems(flipLayout, categories, categoryListener);
                        fragment.updateNewTabCategoryViews();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    return holder0;
                }
                if (pos != 5) {
                    // Type 20 hosts a nested list. The fragment's newMoimAdapter is created
                    // lazily, only when it is null, and is then shared with any type 5 holder
                    // instead of being rebuilt per holder.
                    if (pos == 20) {
                        View item = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
                        CalendarHeaderHolder holder = new CalendarHeaderHolder(item);
                        holder.setupRecyclerView();
                        if (fragment.newMoimAdapter == null) {
                            fragment.newMoimAdapter = new MoimsTrackerAdapter(fragment);
                        }
                        holder.recyclerView.setAdapter(fragment.newMoimAdapter);
                        // Unlike the type 5 path, this one also attaches the recycler to the
                        // adapter, passing the adapter's current count.
                        fragment.newMoimAdapter.attachRecycler(holder.recyclerView, fragment.newMoimAdapter.count);
                        return holder;
                    }
                    if (pos != 10) {
                        // Type 11 uses the same thumbnail holder as type 1, but with its item
                        // height forced to the dp_86 dimension.
                        if (pos == 11) {
                            ViewHolder holder2 = MoimThumbnailViewHolder.create(parent);
                            ViewHelper.setHeightFromDimen(holder2.itemView, R.dimen.dp_86);
                            return holder2;
                        }
                        // Type 12 is the footer whose more button gets its click listener in
                        // bindItem.
                        if (pos == 12) {
                            View view = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize);
                            BaseArticleViewHolder tmp = new BaseArticleViewHolder(view);
                            tmp.titleText = (TextView) view.findViewById(R.id.more_button);
                            return tmp;
                        }
                        if (pos != 13) {
                            return null;
                        }
                        // Type 13 is the refresh footer. A ViewHelper built with 0 groups the
                        // refresh button, icon and label, so bindItem can set the page label and
                        // click handler through one object.
                        View view2 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize_refresh);
                        BaseArticleViewHolder holder3 = new BaseArticleViewHolder(view2);
                        holder3.refreshViews = new ViewHelper(0);
                        holder3.refreshViews.headerView = view2.findViewById(R.id.refresh_button);
                        holder3.refreshViews.iconImage = (ImageView) view2.findViewById(R.id.refresh_image);
                        holder3.refreshViews.titleText = (TextView) view2.findViewById(R.id.refresh_text);
                        holder3.titleText = (TextView) view2.findViewById(R.id.more_button);
                        return holder3;
                    }
                    // Type 10 is the big top header. Only its title view is looked up, and
                    // bindItem sets its text.
                    View item2 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_bigsize_top);
                    BaseArticleViewHolder tmp2 = new BaseArticleViewHolder(item2);
                    tmp2.titleText = (TextView) item2.findViewById(R.id.text);
                    return tmp2;
                }
                // Type 5 is the horizontal new-moims block with a bottom button. It reuses or
                // lazily creates the same newMoimAdapter as type 20.
                View item3 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_newtab_moims);
                CalendarHeaderHolder holder4 = new CalendarHeaderHolder(item3);
                holder4.headerView = item3.findViewById(R.id.divider);
                holder4.titleText = (TextView) item3.findViewById(R.id.text);
                holder4.textA = (TextView) item3.findViewById(R.id.sub_text);
                holder4.textB = (TextView) item3.findViewById(R.id.comment_text);
                holder4.textC = (TextView) item3.findViewById(R.id.bottom_btn);
                holder4.setupRecyclerView();
                if (fragment.newMoimAdapter == null) {
                    fragment.newMoimAdapter = new MoimsTrackerAdapter(fragment);
                }
                holder4.recyclerView.setAdapter(fragment.newMoimAdapter);
                return holder4;
            }
            // Type 1 is a thumbnail row at the holder's default height.
            return MoimThumbnailViewHolder.create(parent);
        }
        // Activity branch. It builds the same view types as the fragment branch but takes its data
        // and listeners from the activity: categoryList, tab4ClickListener and tab4Holders.
        FCTabInterestActivity activity = (FCTabInterestActivity) mHost;
        if (pos != 1) {
            if (pos == 2) {
                return MoreButtonHolder2.create(parent, (ViewClickHandler) mClickHandler);
            }
            if (pos == 4) {
                View item7 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_eventtab_categoryevents);
                CalendarHeaderHolder holder9 = new CalendarHeaderHolder(item7);
                holder9.headerView = item7.findViewById(R.id.divider);
                holder9.titleText = (TextView) item7.findViewById(R.id.text);
                holder9.textA = (TextView) item7.findViewById(R.id.sub_text);
                holder9.textB = (TextView) item7.findViewById(R.id.comment_text);
                View flipLayout2 = item7.findViewById(R.id.category_flip_layout);
                ArrayList categories2 = activity.categoryList;
                InterestClickListener categoryListener2 = activity.tab4ClickListener;
                try {
                    // As in the fragment branch, the bound views are stored in tab4Holders before
                    // updateTab4Tabs runs, and a failure is logged while the header is still
                    // returned.
                    activity.tab4Holders = CalendarHeaderHolder.bindInterestItems(flipLayout2, categories2, categoryListener2);
                    activity.updateTab4Tabs();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return holder9;
            }
            if (pos != 5) {
                if (pos == 20) {
                    View item4 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
                    CalendarHeaderHolder holder5 = new CalendarHeaderHolder(item4);
                    holder5.setupRecyclerView();
                    // memberGridAdapter is created once, when it is null, and is shared by the
                    // type 20 and type 5 holders of the activity.
                    if (activity.memberGridAdapter == null) {
                        activity.memberGridAdapter = new InterestTabAdapter5(activity);
                    }
                    holder5.recyclerView.setAdapter(activity.memberGridAdapter);
                    return holder5;
                }
                if (pos != 10) {
                    if (pos == 11) {
                        ViewHolder holder6 = MoimThumbnailViewHolder.create(parent);
                        ViewHelper.setHeightFromDimen(holder6.itemView, R.dimen.dp_86);
                        return holder6;
                    }
                    if (pos == 12) {
                        View view3 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize);
                        BaseArticleViewHolder tmp3 = new BaseArticleViewHolder(view3);
                        tmp3.titleText = (TextView) view3.findViewById(R.id.more_button);
                        return tmp3;
                    }
                    if (pos != 13) {
                        return null;
                    }
                    View view4 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize_refresh);
                    BaseArticleViewHolder holder7 = new BaseArticleViewHolder(view4);
                    holder7.refreshViews = new ViewHelper(0);
                    holder7.refreshViews.headerView = view4.findViewById(R.id.refresh_button);
                    holder7.refreshViews.iconImage = (ImageView) view4.findViewById(R.id.refresh_image);
                    holder7.refreshViews.titleText = (TextView) view4.findViewById(R.id.refresh_text);
                    holder7.titleText = (TextView) view4.findViewById(R.id.more_button);
                    return holder7;
                }
                View item5 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_bigsize_top);
                BaseArticleViewHolder tmp4 = new BaseArticleViewHolder(item5);
                tmp4.titleText = (TextView) item5.findViewById(R.id.text);
                return tmp4;
            }
            View item6 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_newtab_moims);
            CalendarHeaderHolder holder8 = new CalendarHeaderHolder(item6);
            holder8.headerView = item6.findViewById(R.id.divider);
            holder8.titleText = (TextView) item6.findViewById(R.id.text);
            holder8.textA = (TextView) item6.findViewById(R.id.sub_text);
            holder8.textB = (TextView) item6.findViewById(R.id.comment_text);
            holder8.textC = (TextView) item6.findViewById(R.id.bottom_btn);
            holder8.setupRecyclerView();
            if (activity.memberGridAdapter == null) {
                activity.memberGridAdapter = new InterestTabAdapter5(activity);
            }
            holder8.recyclerView.setAdapter(activity.memberGridAdapter);
            return holder8;
        }
        return MoimThumbnailViewHolder.create(parent);
    }

    /**
     * Dispatches on the holder's view type rather than on the section. pos is the row index within
     * the section, so for type 1 it indexes newItems directly. For example, the third row of
     * section 4 is bound with pos 2 to newItems.get(2).
     */
    @Override
    public void bindItem(int section, int pos, ViewHolder holder) {
        if (this.mMode != 0) {
            // Fragment branch. View type 2, the more button, falls to the final else and mirrors
            // whether the new section has a server request running.
            int type = holder.getItemViewType();
            if (type == 1) {
                MoimThumbnailViewHolder hComp = (MoimThumbnailViewHolder) holder;
                // newItemCount came from this same list in init, so pos stays in range as long as
                // the list has not shrunk since init.
                MoimGroup moimGroup = (MoimGroup) newItems.get(pos);
                TabInterestFragment fragment = (TabInterestFragment) mHost;
                hComp.bindThumbnail(fragment.getActivity(), moimGroup);
                hComp.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup.groupId), moimGroup, fragment.dayClickListener);
                // The tag tells the origin apart: 3 marks rows from newItems and 301 marks rows
                // from currentItems. The click listener's last argument (0 here, 1 for type 11)
                // separates the two in the same way.
                hComp.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(3));
                hComp.itemView.setOnClickListener(new InterestClickListener5(this, moimGroup, 0));
                PagingState pagingState = newSection;
                // When shouldGetMore returns true for this position, out of newItemCount with 10
                // as the threshold argument, the position is recorded on the paging state and a
                // SwitchRunnable with code 18 is posted to the app to load more.
                if (pagingState.shouldGetMore(pos, newItemCount, 10)) {
                    Context context = AppContext.context;
                    pagingState.latestGetMorePosition = pos;
                    fragment.postToApp(new SwitchRunnable(18, this));
                    return;
                }
                return;
            } else if (type != 2) {
                // On every bind of the category header, the fragment's category views are updated
                // again.
                if (type == 4) {
                    ((BaseArticleViewHolder) holder).titleText.setText("내 주변에 새로 생겼어요");
                    ((TabInterestFragment) mHost).updateNewTabCategoryViews();
                    return;
                } else if (type == 5) {
                    BaseArticleViewHolder cpm = (CalendarHeaderHolder) holder;
                    cpm.titleText.setText("맞춤 신규모임");
                    cpm.textC.setOnClickListener(new MoreClickListener(this, 0));
                    return;
                } else {
                    if (type != 10) {
                        // Type 11 rows index currentItems with pos. No section in getItemViewType
                        // yields 11, so this path depends on which types the holder was created
                        // with.
                        if (type == 11) {
                            MoimThumbnailViewHolder hComp2 = (MoimThumbnailViewHolder) holder;
                            MoimGroup moimGroup2 = (MoimGroup) currentItems.get(pos);
                            TabInterestFragment fragment2 = (TabInterestFragment) mHost;
                            hComp2.bindThumbnail(fragment2.getActivity(), moimGroup2);
                            hComp2.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup2.groupId), moimGroup2, fragment2.dayClickListener);
                            hComp2.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(301));
                            hComp2.itemView.setOnClickListener(new InterestClickListener5(this, moimGroup2, 1));
                            return;
                        } else if (type == 12) {
                            ((BaseArticleViewHolder) holder).titleText.setOnClickListener(new MoreClickListener(this, 2));
                            return;
                        } else if (type == 13) {
                            BaseArticleViewHolder imp2 = (BaseArticleViewHolder) holder;
                            ViewHelper footerHelper = imp2.refreshViews;
                            TextView more_text = footerHelper.titleText;
                            Object[] objArr_refresh = new Object[2];
                            // The page number is shown one-based. For example, page 0 of a section
                            // with getPageCount 3 renders the counts as 1 and 3.
                            objArr_refresh[0] = Integer.valueOf(this.currentSection.page + 1);
                            objArr_refresh[1] = Integer.valueOf(this.currentSection.getPageCount());
                            more_text.setText(String.format("새로고침 %d/%d", objArr_refresh));
                            // The refresh button passes the current section and the footer views
                            // to ClickHandler2 with code 23. The activity branch uses code 15.
                            footerHelper.headerView.setOnClickListener(new ClickHandler2(this, this.currentSection, footerHelper, 23));
                            imp2.titleText.setOnClickListener(new MoreClickListener(this, 1));
                            return;
                        }
                    } else {
                        ((BaseArticleViewHolder) holder).titleText.setText("맞춤 신규모임");
                        return;
                    }
                }
            } else {
                ((MoreButtonHolder2) holder).setMoreState(this.newSection.runningRequestToServer);
            }
        } else {
            // The activity branch mirrors the fragment branch. It uses activity-specific
            // listeners and activity.moreClickListener as the keep listener.
            int type2 = holder.getItemViewType();
            // Activity branch. It matches the fragment branch case by case, but uses
            // activity.moreClickListener for the keep button and DiscoveryMoreClickListener for
            // the more buttons.
            if (type2 == 1) {
                MoimThumbnailViewHolder hComp3 = (MoimThumbnailViewHolder) holder;
                MoimGroup moimGroup3 = (MoimGroup) newItems.get(pos);
                FCTabInterestActivity activity = (FCTabInterestActivity) mHost;
                hComp3.bindThumbnail(activity, moimGroup3);
                hComp3.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup3.groupId), moimGroup3, activity.moreClickListener);
                hComp3.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(3));
                hComp3.itemView.setOnClickListener(new InterestClickListener5(this, moimGroup3, 0));
                PagingState imp3 = newSection;
                // Same paging check as in the fragment branch, but the runnable posted is an
                // ActionRunnable with code 24.
                if (imp3.shouldGetMore(pos, newItemCount, 10)) {
                    Context context = AppContext.context;
                    imp3.latestGetMorePosition = pos;
                    activity.postToApp(new ActionRunnable(24, this));
                    return;
                }
                return;
            } else if (type2 != 2) {
                if (type2 == 4) {
                    ((BaseArticleViewHolder) holder).titleText.setText("내 주변에 새로 생겼어요");
                    FCTabInterestActivity imp5 = (FCTabInterestActivity) mHost;
                    boolean unused_flag = FCTabInterestActivity.needsRefresh;
                    // Refreshes the activity's category tabs on each bind of the header, like
                    // updateNewTabCategoryViews does for the fragment.
                    imp5.updateTab4Tabs();
                    return;
                } else if (type2 == 5) {
                    BaseArticleViewHolder betz = (CalendarHeaderHolder) holder;
                    boolean unused_flag2 = FCTabInterestActivity.needsRefresh;
                    betz.titleText.setText("맞춤 신규모임");
                    // The mode numbers differ from the fragment branch. Here type 5 uses 1, type
                    // 12 uses 2 and type 13 uses 0, while the fragment uses 0, 2 and 1.
                    betz.textC.setOnClickListener(new DiscoveryMoreClickListener(this, 1));
                    return;
                } else {
                    if (type2 != 10) {
                        if (type2 == 11) {
                            MoimThumbnailViewHolder hComp4 = (MoimThumbnailViewHolder) holder;
                            MoimGroup moimGroup4 = (MoimGroup) currentItems.get(pos);
                            FCTabInterestActivity activity2 = (FCTabInterestActivity) mHost;
                            hComp4.bindThumbnail(activity2, moimGroup4);
                            hComp4.bindKeepButton(SomoimUtil.isFavoriteGroup(moimGroup4.groupId), moimGroup4, activity2.moreClickListener);
                            hComp4.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(301));
                            hComp4.itemView.setOnClickListener(new InterestClickListener5(this, moimGroup4, 1));
                            return;
                        } else if (type2 == 12) {
                            ((BaseArticleViewHolder) holder).titleText.setOnClickListener(new DiscoveryMoreClickListener(this, 2));
                            return;
                        } else if (type2 == 13) {
                            BaseArticleViewHolder imp6 = (BaseArticleViewHolder) holder;
                            ViewHelper footerHelper3 = imp6.refreshViews;
                            TextView more_text2 = footerHelper3.titleText;
                            Object[] objArr_refresh2 = new Object[2];
                            // The label is built the same way as in the fragment branch:
                            // zero-based page plus one, over the page count.
                            objArr_refresh2[0] = Integer.valueOf(this.currentSection.page + 1);
                            objArr_refresh2[1] = Integer.valueOf(this.currentSection.getPageCount());
                            more_text2.setText(String.format("새로고침 %d/%d", objArr_refresh2));
                            footerHelper3.headerView.setOnClickListener(new ClickHandler2(this, this.currentSection, footerHelper3, 15));
                            imp6.titleText.setOnClickListener(new DiscoveryMoreClickListener(this, 0));
                            return;
                        }
                    } else {
                        ((BaseArticleViewHolder) holder).titleText.setText("맞춤 신규모임");
                        return;
                    }
                }
            } else {
                ((MoreButtonHolder2) holder).setMoreState(this.newSection.runningRequestToServer);
            }
        }
    }

    /**
     * Fragment-hosted constructor: sets mode 1 so every branch casts mHost to TabInterestFragment,
     * and gives the shared ViewClickHandler code 22.
     */
    public TabInterestAdapter(TabInterestFragment fragment) {
        super();
        mMode = 1;
        mHost = fragment;
        mClickHandler = new ViewClickHandler(22, this);
    }
}
