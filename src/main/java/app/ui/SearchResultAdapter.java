/*
 * Supplies rows to a sectioned list in one of two modes, fixed by the constructor. Mode 0, built
 * for TodayEventPopup, has two sections: the user's own groups in the current neighborhood, then a
 * single row for creating a new group. Mode 1, built for FCNaverSearchWebActivity, has one section
 * listing Place results held in that activity's resultList. prepareItems must run before the
 * counts are read, because it sets itemCount in both modes and fills items in mode 0. The items
 * field means different things by mode: a group list in mode 0 and a shared ClickHandler in mode
 * 1.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCNaverSearchWebActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.SectionAdapter;
import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.model.Interest;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Place;
import app.model.Region;
import app.model.UserInfo;
import app.state.HiddenViewHolderBase;
import app.state.LegacyItemViewHolder;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;
import app.handlers.ClickHandler;

public final class SearchResultAdapter extends SectionAdapter {
    /**
     * Row count for section 0 in mode 0, or for the only section in mode 1; it stays zero until
     * prepareItems runs.
     */
    public int itemCount;
    /**
     * Set to 0 by the popup constructor and 1 by the search activity constructor; in every switch
     * below, any value other than 0 takes the mode 1 branch.
     */
    public final int mode;
    /**
     * Owning screen; in mode 1 it is cast back to FCNaverSearchWebActivity to read its results and
     * its inflater.
     */
    public final Object context;
    /**
     * In mode 0, an ArrayList of MoimGroup filled by prepareItems. In mode 1, the ClickHandler
     * created in the constructor and attached to every result row.
     */
    public Object items;

    @Override
    public final void prepareItems() {
        switch (this.mode) {
            case 0:
                // The list is assigned even if the loop throws, so items then holds whatever
                // groups were accepted before the failure.
                ArrayList arrayList = new ArrayList();
                try {
                    LocationDetail locationDetail = UserInfo.getNeighborInfo();
                    ArrayList allGroups = GroupInfoHelper.getAllGroups();
                    if (allGroups != null && allGroups.size() > 0) {
                        Iterator it = allGroups.iterator();
                        while (it.hasNext()) {
                            MoimGroup groupInfo = (MoimGroup) it.next();
                            // A group is kept only if it has an owner id, counts as owned per
                            // SomoimUtil, and lies in the same first-level region as the user's
                            // neighborhood.
                            if (!SomoimUtil.hasOwnerId(groupInfo) || !SomoimUtil.isOwnedGroup(groupInfo)
                                    || !locationDetail.location1Id.equals(groupInfo.local1Id)) {
                                continue;
                            }
                            // For region codes that Region supports, the second-level region must
                            // also match. For example, a group with a matching local1Id but a null
                            // local2Id is skipped; for an unsupported local1Id, the first-level
                            // match is enough.
                            if (Region.isSupportedCode(groupInfo.local1Id)) {
                                String str = groupInfo.local2Id;
                                if (str == null || !str.equals(locationDetail.location2Id)) {
                                    continue;
                                }
                            }
                            arrayList.add(groupInfo);
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                this.items = arrayList;
                this.itemCount = arrayList.size();
                return;
            default:
                FCNaverSearchWebActivity fCNaverSearchWebActivity = (FCNaverSearchWebActivity) this.context;
                // Mode 1 keeps no copy of the results; rows are read straight from the activity's
                // resultList, and a null list gives zero rows.
                ArrayList arrayList2 = fCNaverSearchWebActivity.resultList;
                this.itemCount = arrayList2 != null ? arrayList2.size() : 0;
                return;
        }
    }

    public View createItemView(int section, int position, View view, ViewGroup parent) {
        LegacyItemViewHolder holder;
        MoimGroup moimGroup;
        try {
            // The holder is stored under the layout id as its tag key, so a recycled view is
            // reused only if it was inflated from this same layout.
            if (view != null && view.getTag(R.layout .item_view_popup_create_todayevent_selectgroup) != null) {
                holder = (LegacyItemViewHolder) view.getTag(R.layout.item_view_popup_create_todayevent_selectgroup);
            } else {
                view = AppContext.getInflater().inflate(R.layout.item_view_popup_create_todayevent_selectgroup, parent, false);
                holder = new LegacyItemViewHolder();
                holder.iconImage = (ImageView) view.findViewById(R.id.main_image);
                holder.titleText = (TextView) view.findViewById(R.id.main_text);
                view.setTag(R.layout.item_view_popup_create_todayevent_selectgroup, holder);
            }
            // Section 1 is the single create-new row. Its listener is built with 0 and group rows
            // with 1, which is how the shared ListItemClickListener tells them apart.
            if (section == 1) {
                holder.iconImage.setBackgroundResource(R.drawable.thunder_button_newon);
                holder.titleText.setText("새로 모임 만들기");
                // The row position is carried on the view as its id.
                view.setId(position);
                view.setOnClickListener(new ListItemClickListener(this, 0));
                return view;
            }
            ArrayList arrayList = (ArrayList) this.items;
            // An out-of-range position or a missing list produces a hidden placeholder view
            // instead of an exception.
            if (arrayList == null || arrayList.size() <= position) {
                moimGroup = null;
            } else {
                moimGroup = (MoimGroup) arrayList.get(position);
            }
            if (moimGroup == null) {
                FCLog.eLog( "#" + position + " : error");
                return HiddenViewHolderBase.createHiddenView();
            }
            Interest.setIconImage(holder.iconImage, moimGroup.interest1Id);
            holder.titleText.setText(moimGroup.groupName);
            view.setId(position);
            view.setOnClickListener(new ListItemClickListener(this, 1));
            return view;
        } catch (Exception e) {
            FCLog.exLog(e);
            return HiddenViewHolderBase.createHiddenView();
        }
    }

    @Override
    public final int getSectionCount() {
        // Mode 0 has the groups section plus the create-new section.
        switch (this.mode) {
            case 0:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public final int getSectionSize(int i) {
        // In mode 0, section 0 falls through to itemCount, section 1 has exactly one row, and any
        // other index is empty. Mode 1 skips the inner check and returns itemCount for every
        // index.
        switch (this.mode) {
            case 0:
                if (i != 0) {
                    if (i != 1) {
                        return 0;
                    }
                    return 1;
                }
        }
        return this.itemCount;
    }

    @Override
    public final View getItemView(int i, int i2, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                switch (i) {
                    case 0:
                        // Both known sections share createItemView, which branches on the section
                        // itself.
                        return createItemView(i, i2, view, viewGroup);
                    case 1:
                        return createItemView(i, i2, view, viewGroup);
                    default:
                        return HiddenViewHolderBase.createHiddenView();
                }
            default:
                FCNaverSearchWebActivity fCNaverSearchWebActivity = (FCNaverSearchWebActivity) this.context;
                LegacyItemViewHolder searchResultItem;
                // Search rows use their own layout as the tag key, so views inflated from the
                // group-row layout are never reused here.
                if (view != null && view.getTag(R.layout.item_naver_search_result) != null) {
                    searchResultItem = (LegacyItemViewHolder) view.getTag(R.layout.item_naver_search_result);
                } else {
                    int i3 = FCNaverSearchWebActivity.INITIAL_STATE;
                    view = fCNaverSearchWebActivity.inflater.inflate(R.layout.item_naver_search_result, viewGroup, false);
                    searchResultItem = new LegacyItemViewHolder();
                    searchResultItem.iconImage = (ImageView) view.findViewById(R.id.image);
                    searchResultItem.titleText = (TextView) view.findViewById(R.id.text);
                    searchResultItem.subText = (TextView) view.findViewById(R.id.text2);
                    view.setTag(R.layout.item_naver_search_result, searchResultItem);
                }
                Place place = (Place) fCNaverSearchWebActivity.resultList.get(i2);
                // The icon is orange only for the row whose position equals the activity's
                // searchType field; every other row is grey.
                int iconRes = fCNaverSearchWebActivity.searchType == i2 ? R.drawable.ng_location_orange : R.drawable.ng_location_grey;
                searchResultItem.iconImage.setImageResource(iconRes);
                searchResultItem.titleText.setText(place.title);
                searchResultItem.subText.setText(place.address);
                // The position goes in the unkeyed tag while the holder stays under the
                // layout-keyed tag, so the two do not overwrite each other.
                view.setTag(Integer.valueOf(i2));
                // Every row gets the same ClickHandler instance, created in the mode 1
                // constructor.
                view.setOnClickListener((ClickHandler) this.items);
                return view;
        }
    }

    public SearchResultAdapter(TodayEventPopup todayEventPopup) {
        this.mode = 0;
        this.context = todayEventPopup;
    }

    public SearchResultAdapter(FCNaverSearchWebActivity fCNaverSearchWebActivity) {
        this.mode = 1;
        this.context = fCNaverSearchWebActivity;
        // The handler is created once here, so all rows share one handler that refers back to this
        // adapter.
        this.items = new ClickHandler(23, this);
    }
}
