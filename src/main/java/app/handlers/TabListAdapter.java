/*
 * Feeds a sectioned list in one of two layouts chosen by kind. Kinds 0 and 1 show rows of events
 * from a FCTabInterestActivity paging state, and any other kind shows voter faces of a
 * FCVotersListActivity in pairs. init copies the item list, its size and a view mode from the host
 * activity. The section count, section sizes, view types, holder creation and binding all read
 * those fields, so init has to run before the list asks for sizes. The event kinds use four
 * sections: spacers around one section of event rows, each holding viewMode events, plus a
 * trailing plus item. Voter rows hold two voters each, in one section or, for a single-item vote,
 * in 20 fixed sections keyed by option index.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCVotersListActivity;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.model.Event;
import app.model.Interest;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.VoteRecord;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.FaceNameViewHolder;
import app.state.ItemListViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.strings.StringUtil;
import utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class TabListAdapter extends SectionListAdapter {
    // 0: event tab rows, 1: discovery event rows, otherwise: voters list
    public final int kind;
    public final ToolbarActivity activity;
    /**
     * Source rows for binding, set by init. In single-item voter mode bindItem replaces it with
     * each section's list, so it then holds the last section bound.
     */
    public ArrayList items;
    /**
     * Size of items as taken by init, or 0 when items is null. Binders hide any slot whose index
     * is not below it.
     */
    public int itemCount;
    /**
     * For the event kinds, the number of events per row (3 for kind 0, 1 for kind 1). For voters,
     * the activity's selected tab, where only 1 and 2 yield any sections.
     */
    public int viewMode;

    public TabListAdapter(ToolbarActivity toolbarActivity, int i10) {
        this.kind = i10;
        this.activity = toolbarActivity;
    }

    /**
     * Binds one paged row of voters from items and itemCount. Row i10 covers voters 2*i10 and
     * 2*i10+1, and the option header stays hidden.
     */
    public void bindVoterPage(int i10, FaceNameViewHolder faceNameViewHolder) {
        ViewHelper[] viewHelperArr = {faceNameViewHolder.firstSlot, faceNameViewHolder.secondSlot};
        int i11 = this.itemCount;
        faceNameViewHolder.headerLayout.setVisibility(View.GONE);
        for (int i12 = 0; i12 < 2; i12++) {
            ViewHelper viewHelper = viewHelperArr[i12];
            viewHelper.headerView.setVisibility(View.INVISIBLE);
            // Slot index example: row 3, second slot gives 7, so with itemCount 7 that slot stays
            // invisible and the row shows one voter.
            int i13 = (i10 * 2) + i12;
            if (i11 > i13) {
                viewHelper.headerView.setVisibility(View.VISIBLE);
                VoteRecord voteRecord = (VoteRecord) this.items.get(i13);
                String str = voteRecord.memberId;
                // The current user's entry uses the locally held face drawable and nickname.
                // Everyone else gets a profile thumbnail request by member id and the name stored
                // in the vote record.
                if (UserInfo.isMyFcid(str)) {
                    UserInfo userInfo = UserInfo.getInstance();
                    viewHelper.iconImage.setImageDrawable(AppContext.getMyFaceDrawable());
                    viewHelper.subtitleText.setText(userInfo.nickname);
                } else {
                    ImageRequest request = ImageRequest.createProfileThumbnail(str);
                    request.imageTime = request.getCachedSize();
                    request.persistent = false;
                    FCGlide.displayImage((FCVotersListActivity) this.activity, request, viewHelper.iconImage, null);
                    viewHelper.subtitleText.setText(voteRecord.memberName);
                }
                viewHelper.titleText.setVisibility(View.GONE);
                // Paged rows attach the voter listener with mode 1, while the single-item branch
                // in bindItem uses 0.
                viewHelper.headerView.setOnClickListener(new VotersClickListener(this, voteRecord, 1));
            }
        }
    }

    /**
     * Binds row i11 of section i10, dispatching first on kind and then on the holder's view type,
     * which comes from getItemViewType.
     */
    @Override // app.base.SectionListAdapter
    public final void bindItem(int i10, int i11, ViewHolder viewHolder) {
        int i12 = this.kind;
        switch (i12) {
            case 0:
                switch (viewHolder.getItemViewType()) {
                    case 1:
                        ItemListViewHolder itemListViewHolder = (ItemListViewHolder) viewHolder;
                        boolean refreshPending = FCTabInterestActivity.needsRefresh;
                        try {
                            int i13 = this.itemCount;
                            int size = itemListViewHolder.items.size();
                            for (int i14 = 0; i14 < size; i14++) {
                                // The item index is row times slots per row plus slot. For kind 0
                                // with 3 slots and itemCount 7, row 2 maps to items 6, 7 and 8,
                                // and only item 6 is shown.
                                int i15 = (i11 * size) + i14;
                                ((EventViewHolder) itemListViewHolder.items.get(i14)).itemView.setVisibility(View.GONE);
                                if (i13 > i15) {
                                    ((EventViewHolder) itemListViewHolder.items.get(i14)).itemView.setVisibility(View.VISIBLE);
                                    bindEventItem(i15, (EventViewHolder) itemListViewHolder.items.get(i14));
                                }
                            }
                            return;
                        } catch (Exception e10) {
                            SomoimHelper.logException(e10);
                            return;
                        }
                    case 2:
                    default:
                        return;
                    // Spacer rows (type 2) need no binding. The plus item (type 3) gets an action
                    // listener with code 7, and kind 1 uses 11 instead.
                    case 3:
                        ((BaseArticleViewHolder) viewHolder).itemView.setOnClickListener(new ActionClickListener7(7, this));
                        return;
                }
            case 1:
                switch (viewHolder.getItemViewType()) {
                    case 1:
                        ItemListViewHolder itemListViewHolder2 = (ItemListViewHolder) viewHolder;
                        boolean refreshPending2 = FCTabInterestActivity.needsRefresh;
                        try {
                            int i16 = this.itemCount;
                            int size2 = itemListViewHolder2.items.size();
                            for (int i17 = 0; i17 < size2; i17++) {
                                // Kind 1 uses the same slot arithmetic but binds through
                                // bindDiscoveryItem. With viewMode 1, each row holds the item of
                                // the same index.
                                int i18 = (i11 * size2) + i17;
                                ((EventViewHolder) itemListViewHolder2.items.get(i17)).itemView.setVisibility(View.GONE);
                                if (i16 > i18) {
                                    ((EventViewHolder) itemListViewHolder2.items.get(i17)).itemView.setVisibility(View.VISIBLE);
                                    bindDiscoveryItem(i18, (EventViewHolder) itemListViewHolder2.items.get(i17));
                                }
                            }
                            return;
                        } catch (Exception e11) {
                            SomoimHelper.logException(e11);
                            return;
                        }
                    case 2:
                    default:
                        return;
                    case 3:
                        ((BaseArticleViewHolder) viewHolder).itemView.setOnClickListener(new ActionClickListener7(11, this));
                        return;
                }
            default:
                FCVotersListActivity fCVotersListActivity2 = (FCVotersListActivity) this.activity;
                int i19 = viewHolder.getItemViewType();
                if (i19 == 1) {
                    int i20 = this.viewMode;
                    if (i20 == 1) {
                        int displayMode = FCVotersListActivity.DEFAULT_FLAG;
                        // A single-item vote gets one section per option. Its rows are filled from
                        // that option's voters in voterMap rather than from the list loaded by
                        // init.
                        if (fCVotersListActivity2.isSingleItem()) {
                            FaceNameViewHolder faceNameViewHolder = (FaceNameViewHolder) viewHolder;
                            faceNameViewHolder.headerLayout.setVisibility(View.GONE);
                            if (i11 == 0) {
                                // the first row of a section shows the option name and its voter count
                                faceNameViewHolder.headerLayout.setVisibility(View.VISIBLE);
                                faceNameViewHolder.titleText.setText(fCVotersListActivity2.vote.getItemName(i10) + ":");
                                faceNameViewHolder.countText.setText(fCVotersListActivity2.vote.getItemVoterCount(i10) + "명");
                            }
                            ViewHelper[] viewHelperArr = {faceNameViewHolder.firstSlot, faceNameViewHolder.secondSlot};
                            // getItemViewType returns type 1 only for a section whose voterMap
                            // list is non-empty, so this lookup by the section index as a String
                            // key finds that option's voters.
                            this.items = (ArrayList) fCVotersListActivity2.voterMap.get(String.valueOf(i10));
                            int size3 = this.items.size();
                            for (int i21 = 0; i21 < 2; i21++) {
                                ViewHelper viewHelper = viewHelperArr[i21];
                                viewHelper.headerView.setVisibility(View.INVISIBLE);
                                // Same two-per-row arithmetic as bindVoterPage, but bounded by
                                // this section's list size instead of itemCount.
                                int i22 = (i11 * 2) + i21;
                                if (size3 > i22) {
                                    viewHelper.headerView.setVisibility(View.VISIBLE);
                                    VoteRecord voteRecord = (VoteRecord) this.items.get(i22);
                                    String str = voteRecord.memberId;
                                    if (UserInfo.isMyFcid(str)) {
                                        UserInfo userInfo = UserInfo.getInstance();
                                        viewHelper.iconImage.setImageDrawable(AppContext.getMyFaceDrawable());
                                        viewHelper.subtitleText.setText(userInfo.nickname);
                                    } else {
                                        ImageRequest request = ImageRequest.createProfileThumbnail(str);
                                        request.imageTime = request.getCachedSize();
                                        request.persistent = false;
                                        FCGlide.displayImage(fCVotersListActivity2, request, viewHelper.iconImage, null);
                                        viewHelper.subtitleText.setText(voteRecord.memberName);
                                    }
                                    viewHelper.titleText.setVisibility(View.GONE);
                                    viewHelper.headerView.setOnClickListener(new VotersClickListener(this, voteRecord, 0));
                                }
                            }
                            faceNameViewHolder.dividerView.setVisibility(View.GONE);
                            // The divider shows only under a section's last row. For example, 5
                            // voters give 3 rows, so row 2 gets it.
                            if (i11 == getSectionSize(i10) - 1) {
                                faceNameViewHolder.dividerView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // With several options, rows come from the voters of the one option that
                        // init loaded.
                        bindVoterPage(i11, (FaceNameViewHolder) viewHolder);
                        return;
                    }
                    // View mode 2 binds the sorted voters the same way. Any other mode binds
                    // nothing.
                    if (i20 != 2) {
                        return;
                    }
                    bindVoterPage(i11, (FaceNameViewHolder) viewHolder);
                    return;
                }
                // Empty-option rows show the option name and voter count, but only when the vote
                // has a name for that index.
                if (i19 == 2 && fCVotersListActivity2.vote.getItemName(i10) != null) {
                    FaceNameViewHolder faceNameViewHolder4 = (FaceNameViewHolder) viewHolder;
                    faceNameViewHolder4.titleText.setText(fCVotersListActivity2.vote.getItemName(i10) + ":");
                    faceNameViewHolder4.countText.setText(fCVotersListActivity2.vote.getItemVoterCount(i10) + "명");
                    return;
                }
                return;
        }
    }

    /**
     * Builds the holder for a view type from getItemViewType. A type the kind does not define,
     * including -100, returns null.
     */
    @Override // app.base.SectionListAdapter
    public final ViewHolder createItemViewHolder(ViewGroup viewGroup, int i10) {
        BaseArticleViewHolder baseArticleViewHolder;
        int i11 = this.kind;
        switch (i11) {
            case 0:
                switch (i10) {
                    case 1:
                        View[] viewArr = {null, null, null};
                        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
                        FCTabInterestActivity fCTabInterestActivity = (FCTabInterestActivity) this.activity;
                        // The event row layout is sized with a 0.935f fraction through
                        // Utils.setWidthFraction before its slots are wrapped.
                        Utils.setWidthFraction(fCTabInterestActivity, inflateItem, 0.935f);
                        ItemListViewHolder itemListViewHolder = new ItemListViewHolder(inflateItem);
                        viewArr[0] = inflateItem.findViewById(R.id.layout1);
                        viewArr[1] = inflateItem.findViewById(R.id.layout2);
                        viewArr[2] = inflateItem.findViewById(R.id.layout3);
                        // Wraps the first viewMode slot layouts, so viewMode must be at most 3
                        // here. The holder's item list length then equals the slots per row that
                        // bindItem iterates.
                        for (int i12 = 0; i12 < this.viewMode; i12++) {
                            View view = viewArr[i12];
                            EventViewHolder eventViewHolder = new EventViewHolder(view);
                            itemListViewHolder.items.add(eventViewHolder);
                        }
                        return itemListViewHolder;
                    case 2:
                        // Spacer widths differ by kind: dp_8 here and dp_6 for kind 1.
                        return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_8);
                    case 3:
                        // Both event kinds use the same plus-item layout, keeping its plus area
                        // and name text.
                        View inflateItem2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);
                        BaseArticleViewHolder baseArticleViewHolder3 = new BaseArticleViewHolder(inflateItem2);
                        baseArticleViewHolder3.headerLayout = inflateItem2.findViewById(R.id.plus_layout);
                        baseArticleViewHolder3.titleText = (TextView) inflateItem2.findViewById(R.id.name_text);
                        return baseArticleViewHolder3;
                    default:
                        return null;
                }
            case 1:
                switch (i10) {
                    case 1:
                        View[] viewArr2 = {null, null};
                        View inflateItem3 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_multirow_discoveryevent);
                        ItemListViewHolder itemListViewHolder2 = new ItemListViewHolder(inflateItem3);
                        viewArr2[0] = inflateItem3.findViewById(R.id.layout1);
                        viewArr2[1] = inflateItem3.findViewById(R.id.layout2);
                        // At kind 1's viewMode of 1, only layout1 gets an EventViewHolder, so each
                        // row binds one event.
                        for (int i13 = 0; i13 < this.viewMode; i13++) {
                            View view2 = viewArr2[i13];
                            EventViewHolder eventViewHolder2 = new EventViewHolder(view2);
                            itemListViewHolder2.items.add(eventViewHolder2);
                        }
                        return itemListViewHolder2;
                    case 2:
                        return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_6);
                    case 3:
                        View inflateItem4 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);
                        BaseArticleViewHolder baseArticleViewHolder4 = new BaseArticleViewHolder(inflateItem4);
                        baseArticleViewHolder4.headerLayout = inflateItem4.findViewById(R.id.plus_layout);
                        baseArticleViewHolder4.titleText = (TextView) inflateItem4.findViewById(R.id.name_text);
                        return baseArticleViewHolder4;
                    default:
                        return null;
                }
            default:
                // Voter holders come in two types. Type 1 is a two-slot row with an option header
                // and divider, and type 2 is an empty-option row with just name and count. Any
                // other type gives null.
                if (i10 != 1) {
                    if (i10 != 2) {
                        baseArticleViewHolder = null;
                    } else {
                        View inflateItem5 = ItemViewHolder.inflateItem(viewGroup, R.layout.view_voters_item_empty);
                        baseArticleViewHolder = new FaceNameViewHolder(inflateItem5);
                        baseArticleViewHolder.titleText = (TextView) inflateItem5.findViewById(R.id.item_name_text);
                        baseArticleViewHolder.countText = (TextView) inflateItem5.findViewById(R.id.item_voter_count);
                    }
                } else {
                    ViewHelper[] viewHelperArr = {null, null};
                    View[] viewArr3 = {null, null};
                    View inflateItem6 = ItemViewHolder.inflateItem(viewGroup, R.layout.view_voters_item);
                    FaceNameViewHolder faceNameViewHolder = new FaceNameViewHolder(inflateItem6);
                    baseArticleViewHolder = faceNameViewHolder;
                    faceNameViewHolder.headerLayout = inflateItem6.findViewById(R.id.item_name_layout);
                    faceNameViewHolder.titleText = (TextView) inflateItem6.findViewById(R.id.item_name_text);
                    faceNameViewHolder.countText = (TextView) inflateItem6.findViewById(R.id.item_voter_count);
                    faceNameViewHolder.dividerView = inflateItem6.findViewById(R.id.divider);
                    viewArr3[0] = inflateItem6.findViewById(R.id.layout1);
                    faceNameViewHolder.firstSlot = new ViewHelper(0);
                    viewArr3[1] = inflateItem6.findViewById(R.id.layout2);
                    faceNameViewHolder.secondSlot = new ViewHelper(0);
                    viewHelperArr[0] = faceNameViewHolder.firstSlot;
                    viewHelperArr[1] = faceNameViewHolder.secondSlot;
                    // Each slot helper takes its view group plus the chief, name and face views
                    // inside it. bindVoterPage and bindItem later toggle the group's visibility
                    // and hide the chief text.
                    for (int i14 = 0; i14 < 2; i14++) {
                        View view3 = viewArr3[i14];
                        ViewHelper viewHelper2 = viewHelperArr[i14];
                        viewHelper2.headerView = view3;
                        viewHelper2.titleText = (TextView) view3.findViewById(R.id.chief_text);
                        viewHelper2.subtitleText = (TextView) view3.findViewById(R.id.name_text);
                        viewHelper2.iconImage = (ImageView) view3.findViewById(R.id.face_image);
                    }
                }
                return baseArticleViewHolder;
        }
    }

    /**
     * Maps section i10 to a view type without looking at row i11. For the event kinds, sections 0
     * and 3 are spacers (2), section 1 holds the event rows (1), section 2 is the plus item (3),
     * and any other section gives -100.
     */
    @Override // app.base.SectionListAdapter
    public final int getItemViewType(int i10, int i11) {
        int i12 = this.kind;
        switch (i12) {
            case 0:
                if (i10 == 0 || i10 == 3) {
                    return 2;
                }
                if (i10 != 1) {
                    return i10 != 2 ? -100 : 3;
                }
                return 1;
            case 1:
                if (i10 == 0 || i10 == 3) {
                    return 2;
                }
                if (i10 != 1) {
                    return i10 != 2 ? -100 : 3;
                }
                return 1;
            default:
                FCVotersListActivity fCVotersListActivity = (FCVotersListActivity) this.activity;
                // For voters, mode 2 and multi-option mode 1 give type 1, and modes other than 1
                // or 2 give -100.
                int i15 = this.viewMode;
                if (i15 != 1) {
                    if (i15 == 2) {
                        return 1;
                    }
                } else {
                    int displayMode = FCVotersListActivity.DEFAULT_FLAG;
                    if (!fCVotersListActivity.isSingleItem()) {
                        return 1;
                    }
                    switch (i10) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            // In single-item mode, section i10 stands for option i10, and a
                            // non-empty voter list gives 1. An empty or missing list gives 2 only
                            // for an option index below itemsCount; with itemsCount 3, sections 0
                            // to 2 qualify.
                            HashMap hashMap = fCVotersListActivity.voterMap;
                            ArrayList arrayList = hashMap == null ? null : (ArrayList) hashMap.get(String.valueOf(i10));
                            int size = arrayList != null ? arrayList.size() : 0;
                            if (size > 0) {
                                return 1;
                            }
                            // An option with no voters gets the empty row (type 2) while its index
                            // is below vote.itemsCount. Sections past the last option fall
                            // through to -100.
                            if (i10 <= fCVotersListActivity.vote.itemsCount - 1) {
                                return 2;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return -100;
        }
    }

    /**
     * Loads items, itemCount and viewMode from the host activity for the current kind. The other
     * overrides read these fields.
     */
    @Override // app.base.SectionListAdapter
    public final void init() {
        int i10 = this.kind;
        int i11 = 0;
        switch (i10) {
            case 0:
                // Kind 0 reads discoveryState and lays out three events per row, and bindEventItem
                // pages more of that same state.
                ArrayList arrayList = ((FCTabInterestActivity) this.activity).discoveryState.items;
                this.items = arrayList;
                this.itemCount = arrayList == null ? 0 : arrayList.size();
                this.viewMode = 3;
                return;
            case 1:
                // Kind 1 reads rcmdEventState and shows one event per row.
                ArrayList arrayList2 = ((FCTabInterestActivity) this.activity).rcmdEventState.items;
                this.items = arrayList2;
                this.itemCount = arrayList2 == null ? 0 : arrayList2.size();
                this.viewMode = 1;
                return;
            default:
                FCVotersListActivity fCVotersListActivity = (FCVotersListActivity) this.activity;
                // The selected tab doubles as the view mode. A tab other than 1 or 2 leaves items
                // as it was, and itemCount is then taken from that list.
                int i12 = fCVotersListActivity.selectedTab;
                this.viewMode = i12;
                if (i12 == 1) {
                    if (fCVotersListActivity.isSingleItem()) {
                        // Single-item mode starts with an empty list, so itemCount is 0. Rows are
                        // filled per section from voterMap during binding.
                        this.items = new ArrayList();
                    } else {
                        int i13 = fCVotersListActivity.itemNumber;
                        HashMap hashMap = fCVotersListActivity.voterMap;
                        // Otherwise the list holds the voters of the chosen itemNumber. A null map
                        // or a missing key gives a null list and an itemCount of 0.
                        this.items = hashMap == null ? null : (ArrayList) hashMap.get(String.valueOf(i13));
                    }
                } else if (i12 == 2) {
                    this.items = fCVotersListActivity.sortedVoters;
                }
                ArrayList arrayList3 = this.items;
                if (arrayList3 != null) {
                    i11 = arrayList3.size();
                }
                this.itemCount = i11;
                Context context = AppContext.appContext;
                return;
        }
    }

    @Override // app.base.SectionListAdapter
    public final int getSectionSize(int i10) {
        int i11;
        switch (this.kind) {
            case 0:
                if (i10 == 1) {
                    // ceilDiv rounds up, so 7 events at 3 per row give 3 rows. Sections 0, 2 and 3
                    // hold one row each, and any other section holds none.
                    return Utils.ceilDiv(this.itemCount, this.viewMode);
                }
                if (i10 != 2 && i10 != 3) {
                    return i10 != 0 ? 0 : 1;
                }
                return 1;
            case 1:
                if (i10 == 1) {
                    return Utils.ceilDiv(this.itemCount, this.viewMode);
                }
                switch (i10) {
                    case 2:
                    case 3:
                        return 1;
                    case 0:
                        return 1;
                    default:
                        return 0;
                }
            default:
                int i12 = this.viewMode;
                if (i12 != 1) {
                    if (i12 != 2) {
                        return 0;
                    }
                    int i13 = this.itemCount;
                    // Two voters per row, rounded up: 5 voters give 3 rows and 4 give 2.
                    return i13 % 2 == 0 ? i13 / 2 : (i13 / 2) + 1;
                }
                int displayMode = FCVotersListActivity.DEFAULT_FLAG;
                if (((FCVotersListActivity) this.activity).isSingleItem()) {
                    switch (i10) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            // Each option section has ceil(voters/2) rows, so 3 voters give 2
                            // rows. An empty option's single row gets type 2 or -100 from
                            // getItemViewType, depending on itemsCount.
                            HashMap hashMap = ((FCVotersListActivity) this.activity).voterMap;
                            ArrayList arrayList = hashMap == null ? null : (ArrayList) hashMap.get(String.valueOf(i10));
                            int size = arrayList != null ? arrayList.size() : 0;
                            // a section without voters still takes one (empty) row
                            return size > 0 ? size % 2 == 0 ? size / 2 : (size / 2) + 1 : 1;
                        default:
                            return 0;
                    }
                } else {
                    int i14 = this.itemCount;
                    i11 = i14 % 2 == 0 ? i14 / 2 : (i14 / 2) + 1;
                }
                return i11;
        }
    }

    /**
     * The event kinds have four fixed sections. Voters get 20 option sections for a single-item
     * vote in mode 1, one section for other mode 1 votes and for mode 2, and none otherwise.
     */
    @Override // app.base.SectionListAdapter
    public final int getSectionCount() {
        int i10 = this.kind;
        if (i10 == 0 || i10 == 1) {
            return 4;
        }
        int i11 = this.viewMode;
        if (i11 == 1) {
            FCVotersListActivity fCVotersListActivity = (FCVotersListActivity) this.activity;
            int displayMode = FCVotersListActivity.DEFAULT_FLAG;
            return fCVotersListActivity.isSingleItem() ? 20 : 1;
        }
        if (i11 != 2) {
            return 0;
        }
        return 1;
    }

    /**
     * Binds one discovery card from the group at index i10. The group's first event supplies the
     * event text and date, and the card gets a click handler with code 13.
     */
    public void bindDiscoveryItem(int i10, EventViewHolder eventViewHolder) {
        boolean refreshPending = FCTabInterestActivity.needsRefresh;
        try {
            MoimGroup moimGroup = (MoimGroup) this.items.get(i10);
            Event event = moimGroup.firstEvent;
            eventViewHolder.bindSimpleEvent(event, moimGroup);
            eventViewHolder.bindDate(", ", event);
            // The title joins the group label and group name with a middle dot. The category line
            // puts # before the first interest's name.
            eventViewHolder.groupHolder.titleText.setText(moimGroup.getGroupLabel(" ") + " ∙ " + moimGroup.groupName);
            eventViewHolder.categoryText.setText("#" + Interest.getName(moimGroup.interest1Id));
            eventViewHolder.itemView.setOnClickListener(new ClickHandler2(this, moimGroup, event, 13));
        } catch (Exception e10) {
            // Failures are reported with a prefix built from # and the item index. The card keeps
            // whatever was bound before the failing step.
            app.text.Utils.appendExceptionMessage(e10, StringUtil.concat("#", i10, " : exception = "));
        }
    }

    /**
     * Binds an event-tab card from the group at index i10, shifts its first slot by dp_8 and
     * attaches a click handler with code 10. It can also ask for the next page of discoveryState.
     */
    public void bindEventItem(int i10, EventViewHolder eventViewHolder) {
        FCTabInterestActivity fCTabInterestActivity = (FCTabInterestActivity) this.activity;
        boolean refreshPending = FCTabInterestActivity.needsRefresh;
        try {
            MoimGroup moimGroup = (MoimGroup) this.items.get(i10);
            Event event = moimGroup.firstEvent;
            eventViewHolder.bindSimpleEvent(event, moimGroup);
            ViewHelper.setLeftMarginDimen(eventViewHolder.firstSlot.headerView, R.dimen.dp_8);
            eventViewHolder.itemView.setOnClickListener(new ClickHandler2(this, moimGroup, event, 10));
            PagingState pagingState = fCTabInterestActivity.discoveryState;
            // When shouldGetMore agrees for this position with threshold argument 2, the position
            // is written to latestGetMorePosition before the follow-up with code 13 is posted.
            // This way the paging state holds the bind that asked for more.
            if (pagingState.shouldGetMore(i10, this.itemCount, 2)) {
                pagingState.latestGetMorePosition = i10;
                fCTabInterestActivity.postToApp(new ActionRunnable(13, this));
            }
        } catch (Exception e10) {
            app.text.Utils.appendExceptionMessage(e10, StringUtil.concat("#", i10, " : exception = "));
        }
    }
}
