/*
 * Drives one sectioned recycler list for whichever screen built it, with every method branching on
 * the fixed viewType. init() copies the host's current lists, paging state and counts into the
 * shared fields primaryData, secondaryData, itemCount and columnCount. getSectionCount and
 * getSectionSize turn those fields into rows, and getItemViewType gives every row of a section one
 * item type. createItemViewHolder inflates the layout for that type, and bindItem fills it,
 * handing grid cells to bindInterestCard and bindGroupCard. Some binds ask the host for the next
 * page when a row nears the end, and handleCategoryItemClick toggles a picture's selection in
 * picker mode.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCFeedCreateCategoryActivity;
import com.dralevel.somoim.ui.FCGroupListForRcmdActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.db.EmoticonDatabase;
import app.db.EmoticonTitleDatabase;
import app.text.StringFormatter;
import app.handlers.ActionClickListener7;
import app.handlers.ActionClickListener8;
import app.handlers.GroupListClickListener;
import app.handlers.InvitationClickListener2;
import app.handlers.MoimCardClickListener;
import app.handlers.SwitchRunnable;
import app.handlers.TabInterestFragment;
import app.handlers.ViewActionClickListener;
import app.storage.S3Helper;
import app.text.Utils;
import app.model.CommentList;
import app.model.Emoticon;
import app.model.EmoticonTitle;
import app.model.Event;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Interest2;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.model.WriterComment;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.DataViewHolder;
import app.state.EventViewHolder;
import app.state.InterestPagingState;
import app.state.ItemListViewHolder;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

/**
 * Adapter for several unrelated lists, chosen by viewType. 0 is the emoticon grid (EmoticonPanel),
 * 1 the picture picker (FCFeedCreateCategoryActivity), 2 recommended groups
 * (FCGroupListForRcmdActivity), 3 received invitations (FCReceivedInvitationActivity) and 4 lesson
 * rows (TabInterestFragment). Any other value is the group rows of FCDrariRexActivity. host must be
 * the matching type, because every branch casts it without a check. The generic fields below mean
 * different things per mode, so read init() before reusing one.
 */
public final class MixedViewAdapter extends SectionListAdapter {
    /**
     * Every switch in the adapter branches on this. Values outside 0 to 4 all take the default
     * branch, so any unknown value behaves as the FCDrariRexActivity mode.
     */
    public final int viewType;
    /**
     * The owning screen or fragment. Its real type depends on viewType, and each branch casts it
     * to the class it expects.
     */
    public final Object host;
    /**
     * Per mode: 0 holds the emoticon ArrayList; 1 holds the DataViewHolder paging state; 2 and 3
     * hold the click listener for the first group section; 4 holds the lesson list; the default
     * mode holds the group list of the localAdLoader.
     */
    public Object primaryData;
    /**
     * Per mode: 0 holds the ClickDispatcher3 shared by all emoticon images; 1 holds the
     * CommentList of pictures; 2 and 3 hold the listener for the second group section; 4 and the
     * default mode hold the InterestPagingState used for paging.
     */
    public Object secondaryData;
    /**
     * Not always an item count. Mode 0 stores emoticon rows (four per row), mode 2 the
     * excludedGroups size, and mode 3 the suffixedGroups size. Modes 1, 4 and the default store
     * the size of their single list.
     */
    public int itemCount;
    /**
     * Rarely a column count. Mode 0 stores the chosen emoticon title index, mode 1 the selected
     * tab index, mode 2 the groups size and mode 3 the plainGroups size. Only mode 4 (1) and the
     * default mode (2) store cells per row.
     */
    public int columnCount;

    /**
     * The reset to 0 does not last, because init() replaces columnCount with the panel's
     * selectedTitle. One dispatcher serves every emoticon image and finds the tapped emoticon from
     * the Integer tag that bindItem puts on each view.
     */
    public MixedViewAdapter(EmoticonPanel panelActivity) {
        viewType = 0;
        host = panelActivity;
        this.columnCount = 0;
        secondaryData = new ClickDispatcher3(1, this);
    }

    /**
     * Both listeners are made once and shared by all rows. The second argument tells section 1
     * (groups) apart from section 2 (excludedGroups), and the row position comes from the item
     * view's tag set in bindItem.
     */
    public MixedViewAdapter(FCGroupListForRcmdActivity activity) {
        viewType = 2;
        host = activity;
        primaryData = new GroupListClickListener(this, 0);
        secondaryData = new GroupListClickListener(this, 1);
    }

    /**
     * As with the group list, argument 0 serves section 0 (plainGroups) and argument 1 serves
     * section 1 (suffixedGroups). Each listener reads the position from the tagged item view.
     */
    public MixedViewAdapter(FCReceivedInvitationActivity activity) {
        viewType = 3;
        host = activity;
        primaryData = new InvitationClickListener2(this, 0);
        secondaryData = new InvitationClickListener2(this, 1);
    }

    /**
     * Used for picker mode, lesson mode and the default mode. It leaves primaryData and
     * secondaryData null, and init() fills them for those modes.
     */
    public MixedViewAdapter(int viewType, Object host) {
        this.viewType = viewType;
        this.host = host;
    }

    /**
     * Toggles one picture in picker mode. It reads the position from the tapped view's tag, then
     * removes the picture if it is pinned, or adds it to selectedArticles within the 1000 limit.
     * It then flips pinned, renumbers the selection order, resets the title and reloads. All
     * exceptions are logged and swallowed.
     */
    public void handleCategoryItemClick(View v) {
        try {
            // This is the Integer that bindItem mode 1 put on both the picture and its check view.
            int pos = (Integer) v.getTag();
            // A position past the end of the current CommentList is ignored, so nothing is
            // toggled.
            if ( ((CommentList) secondaryData).size() <= pos ) {
                return;
            }

            final WriterComment article = ((CommentList) secondaryData).get(pos);
            // pinned doubles as the picker's selection flag. It is flipped only after
            // selectedArticles has changed, so the two stay in step.
            boolean isSelected = article.pinned;

            final FCFeedCreateCategoryActivity activity = (FCFeedCreateCategoryActivity) host;
            if ( isSelected ) {
                FCFeedCreateCategoryActivity.removeArticle(activity, article);
            } else {
                int currentCount = activity.selectedArticles != null ? activity.selectedArticles.size() : 0;
                // The first limit check shows the user the toast "up to 1000 can be selected"
                // before any locking.
                if ( currentCount >= 1000 ) {
                    PurchaseHelper.showToastOnUi(0, activity, "최대 1000개까지 선택가능합니다.");
                    return;
                }

                boolean success = false;
                try {
                    // Holding the list's lock keeps the size check and the add together with
                    // respect to other code that locks on the same list.
                    synchronized (activity.selectedArticles) {
                        int max = activity.selectedArticles != null ? activity.selectedArticles.size() : 0;
                        // A second size check made under the lock. If it fails, the add is
                        // skipped, an error is logged and success stays false.
                        if ( max <= 1000 ) {
                            activity.selectedArticles.add(article);
                            success = true;
                        } else {
                            SomoimHelper.logError("array max error");
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                // Any failed add shows "this post cannot be selected" and returns before pinned
                // flips, so the flag never marks an article that is not in the list.
                if ( !success ) {
                    PurchaseHelper.showToastOnUi(0, (FCFeedCreateCategoryActivity) host, "이 게시글은 선택할 수 없습니다.");
                    return;
                }
            }
            // Reached after a removal or a successful add. Flipping here keeps pinned matching
            // list membership.
            article.pinned = !article.pinned;

            {
                // rebuild the selection order shown on each checked item
                final HashMap<String, String> requestStates = activity.requestStates;
                try {
                    // Cleared first so the keys of removed articles drop out. Each selected
                    // article's unique key then maps to its 1-based position. For example, [A,B,C]
                    // gives A→"1", B→"2", C→"3", and after A is removed B→"1" and C→"2". bindItem
                    // shows these numbers when columnCount is non-zero.
                    requestStates.clear();

                    int max;
                    for (int i = 0; i < (max = activity.selectedArticles != null ? activity.selectedArticles.size() : 0); i++) {
                        WriterComment comment = (WriterComment) activity.selectedArticles.get(i);
                        String uniqueKey = comment.getUniqueKey();
                        requestStates.put(uniqueKey, String.valueOf(i + 1));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // The title reads "category name" when creating and "category edit" in modification
            // mode.
            if ( activity.isModificationMode == false ) {
                activity.setTitleText("카테고리 이름");
            } else {
                activity.setTitleText("카테고리 편집");
            }
            // Called only after the flag and numbering are updated, so whatever it redraws reads
            // the new state.
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Each branch first checks the holder's item type, so spacer and unused types get no binding.
     * Most branches catch exceptions, so one bad row is logged rather than stopping the list.
     */
    @Override
    public final void bindItem(int sectionIndex, int itemIndex, ViewHolder holder) {
        switch ( viewType ) {
            case 0: {
                // Only type 3 (section 1) carries emoticons. The spacers in sections 0 and 2 are
                // left as inflated.
                if ( holder.getItemViewType() == 3 ) {
                    ImageView[] views = new ImageView[4];
                    BaseArticleViewHolder viewHolder = (BaseArticleViewHolder) holder;
                    try {
                        int size = ((ArrayList) primaryData).size();
                        views[0] = viewHolder.imageView;
                        views[1] = viewHolder.imageView2;
                        views[2] = viewHolder.imageView3;
                        views[3] = viewHolder.imageView4;
                        for ( int i = 0 ; i < 4 ; i++ ) {
                            ImageView view = views[i];
                            view.setVisibility(View.INVISIBLE);
                            // Row r covers emoticons 4r to 4r+3. For example, with 10 emoticons
                            // there are 3 rows, row 2 covers 8 to 11, and the slots for 10 and 11
                            // stay INVISIBLE. INVISIBLE rather than GONE keeps the four columns
                            // aligned.
                            int index = itemIndex * 4 + i;
                            if ( size > index ) {
                                view.setVisibility(View.VISIBLE);
                                // The index tag is how the shared ClickDispatcher3 knows which
                                // emoticon was tapped.
                                view.setTag(Integer.valueOf(index));
                                view.setOnClickListener((ClickDispatcher3) secondaryData);
                                // This inner try means one failed image load does not stop the
                                // remaining slots in the row.
                                try {
                                    Emoticon emoticon = (Emoticon) ((ArrayList) primaryData).get(index);
                                    ImageRequest imageRequest = ImageRequest.createEmoticon();
                                    imageRequest.imageName = emoticon.emoticonId;
                                    imageRequest.imageTime = emoticon.imageTime;
                                    FCGlide.displayImage(((EmoticonPanel) host).activity, imageRequest, view, new S3Helper(2));
                                } catch (Exception e) {
                                    SomoimHelper.logError("load image exception = " + e.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Utils.appendExceptionMessage(e, StringUtil.buildIndexedMessage("#", itemIndex, " : exception = "));
                    }
                }
                return;
            }
            case 1: {
                if ( holder.getItemViewType() == 1 ) {
                    BaseArticleViewHolder viewHolder = (BaseArticleViewHolder) holder;
                    FCFeedCreateCategoryActivity activity = (FCFeedCreateCategoryActivity) host;
                    try {
                        // Mode 1 has a single section with one row per comment, so itemIndex
                        // indexes the CommentList directly.
                        WriterComment comment = ((CommentList) secondaryData).get(itemIndex);
                        ImageRequest imageRequest = ImageRequest.createFeedArticle();
                        imageRequest.imageName = comment.getImageKey(0);
                        FCGlide.displayImage(activity, imageRequest, viewHolder.imageView, null);
                        // The picture and its check both carry the position.
                        // ViewActionClickListener code 0 goes on the picture and code 1 on the
                        // check.
                        viewHolder.imageView.setTag(Integer.valueOf(itemIndex));
                        viewHolder.imageView.setOnClickListener(new ViewActionClickListener(this, 0));

                        TextView checkText = viewHolder.titleText;
                        // columnCount here is the activity's selectedIndex from init(). Tab 0 uses
                        // a plain circle check. Any other tab uses a numbered check whose text
                        // comes from requestStates, which is null when the picture is unselected.
                        if ( this.columnCount == 0 ) {
                            checkText.setBackgroundResource(R.drawable.selector_checkbox_circle_btn);
                        } else {
                            checkText.setBackgroundResource(R.drawable.selector_checkbox_circle_btn_number);
                            comment.getUniqueKey();
                            checkText.setText((String) activity.requestStates.get(comment.getUniqueKey()));
                        }
                        checkText.setTag(Integer.valueOf(itemIndex));
                        checkText.setSelected(comment.pinned);
                        checkText.setOnClickListener(new ViewActionClickListener(this, 1));

                        TextView categoryText = viewHolder.subText;
                        // Tab 0 shows a fixed "insight" label. Other tabs cycle by position:
                        // itemIndex%3 of 0 shows "Flower", 1 shows "sky photo", and 2 hides the
                        // label. For example, item 5 gives 5%3=2, so the label is GONE.
                        if ( this.columnCount == 0 ) {
                            categoryText.setVisibility(View.VISIBLE);
                            categoryText.setText("인사이트");
                            categoryText.setBackgroundResource(R.drawable.shape_rounded_circle_transparentblue);
                        } else {
                            categoryText.setVisibility(View.VISIBLE);
                            if ( itemIndex % 3 == 0 ) {
                                categoryText.setText("Flower");
                            } else if ( itemIndex % 3 == 1 ) {
                                categoryText.setText("하늘사진");
                            } else {
                                categoryText.setVisibility(View.GONE);
                            }
                            categoryText.setBackgroundResource(R.drawable.shape_rounded_circle_transparentblack);
                        }

                        // Threshold 5 is passed with itemCount. The position is recorded before
                        // the activity is asked, through runOnWorker, to load more for the current
                        // tab index.
                        if ( ((DataViewHolder) primaryData).shouldGetMore(itemIndex, this.itemCount, 5) ) {
                            ((DataViewHolder) primaryData).latestGetMorePosition = itemIndex;
                            activity.runOnWorker(1, this.columnCount);
                        }
                    } catch (Exception e) {
                        Utils.appendExceptionMessage(e, StringUtil.buildIndexedMessage("#", itemIndex, " : exception = "));
                    }
                }
                return;
            }
            case 2: {
                if ( holder.getItemViewType() == 2 ) {
                    BaseArticleViewHolder viewHolder = (BaseArticleViewHolder) holder;
                    FCGroupListForRcmdActivity activity = (FCGroupListForRcmdActivity) host;
                    try {
                        MoimGroup group;
                        // Section 0 is the top spacer (type 1), section 1 reads groups and section
                        // 2 reads excludedGroups. itemIndex is relative to its own section.
                        if ( sectionIndex == 1 ) {
                            group = activity.groups.get(itemIndex);
                        } else if ( sectionIndex == 2 ) {
                            group = activity.excludedGroups.get(itemIndex);
                        } else {
                            group = null;
                        }

                        // A positive imageTime means the group has an image. Otherwise the
                        // drawable is cleared so a recycled row does not keep the previous group's
                        // picture.
                        if ( group.imageTime > 0 ) {
                            String imageLabel = "GroupImage_Large";
                            ImageRequest imageRequest = ImageRequest.createGroupImageSmall();
                            imageRequest.imageName = group.groupId;
                            imageRequest.label = imageLabel;
                            imageRequest.imageTime = group.imageTime;
                            FCGlide.displayImage(activity, imageRequest, viewHolder.thumbnailSlot.iconImage, null);
                        } else {
                            viewHolder.thumbnailSlot.iconImage.setImageDrawable(null);
                        }

                        ImageView interestImageView = viewHolder.imageView;
                        View itemView = viewHolder.itemView;

                        Interest.setIconImage(interestImageView, group.interest1Id);
                        viewHolder.titleText.setText(group.groupName);
                        // The event block starts hidden and is shown only when the first event has
                        // a positive date. This also clears event details left on a recycled row.
                        viewHolder.extraLayout.setVisibility(View.INVISIBLE);
                        Event ev = group.firstEvent;
                        int eventDate = ev != null ? ev.eventDate : 0;
                        if ( eventDate > 0 ) {
                            viewHolder.extraLayout.setVisibility(View.VISIBLE);
                            viewHolder.dateSlot.titleText.setText(Event.dayLabel(eventDate));
                            viewHolder.locationSlot.headerView.setVisibility(View.VISIBLE);
                            viewHolder.locationSlot.titleText.setText(ev.eventLocation);
                        }

                        // The tag is the position within the section. Which list it indexes is
                        // decided by the listener attached below.
                        itemView.setTag(Integer.valueOf(itemIndex));
                        if ( sectionIndex == 1 ) {
                            itemView.setOnClickListener((GroupListClickListener) primaryData);
                        } else if ( sectionIndex == 2 ) {
                            itemView.setOnClickListener((GroupListClickListener) secondaryData);
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                return;
            }
            case 3: {
                // Both sections use type 1, so every row here is a group card. Section headers
                // come from getSectionTitle.
                if ( holder.getItemViewType() == 1 ) {
                    MoimThumbnailViewHolder viewHolder = (MoimThumbnailViewHolder) holder;
                    FCReceivedInvitationActivity activity = (FCReceivedInvitationActivity) host;
                    MoimGroup group;
                    if ( sectionIndex == 0 ) {
                        // itemIndex is relative to its section. Section 0 reads plainGroups and
                        // section 1 reads suffixedGroups.
                        group = (MoimGroup) activity.plainGroups.get(itemIndex);
                    } else if ( sectionIndex == 1 ) {
                        group = (MoimGroup) activity.suffixedGroups.get(itemIndex);
                    } else {
                        group = null;
                    }

                    View itemView = viewHolder.itemView;
                    // Both thumbnail views are hidden first and then exactly one is shown: the
                    // group image when imageTime is positive, otherwise the default moim
                    // thumbnail.
                    viewHolder.thumbnailSlot.iconImage.setVisibility(View.GONE);
                    viewHolder.thumbnailSlot.avatarImage.setVisibility(View.GONE);
                    if ( group.imageTime > 0 ) {
                        viewHolder.thumbnailSlot.iconImage.setVisibility(View.VISIBLE);
                        ImageRequest imageRequest = ImageRequest.createGroupImageSmall();
                        imageRequest.imageName = MoimGroup.getImageKey(group.groupId);
                        imageRequest.imageTime = group.imageTime;
                        FCGlide.displayImage(activity, imageRequest, viewHolder.thumbnailSlot.iconImage, null);
                    } else {
                        viewHolder.thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
                        viewHolder.thumbnailSlot.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail);
                    }

                    viewHolder.titleText.setText(group.groupName);
                    // The keep button's state comes from SomoimUtil.isFavoriteGroup, and the
                    // activity's listener is passed on to it.
                    viewHolder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, activity.listener);
                    // Unlike itemView, which holds a position, the image view's tag holds the
                    // group object itself.
                    viewHolder.imageView.setTag(group);

                    // tags: nearby location (or the group's location), interest and sub interests
                    ArrayList<String> tags = new ArrayList<>();
                    UserInfo myInfo = UserInfo.getInstance();
                    // When the group is in none of the user's three neighborhoods, its local3Id is
                    // compared with the user's home, working and bookmark level-3 ids. Any match
                    // gives the level-3 name of the group's local4Id. With no match, the tag is
                    // the group location's location1Name followed by location2Name, or null when
                    // the location is unknown.
                    if ( !TextHelper.safeEquals(myInfo.neighborId, group.neighborId)
                            && !TextHelper.safeEquals(myInfo.workingNeighborId, group.neighborId)
                            && !TextHelper.safeEquals(myInfo.bookmarkNeighborId, group.neighborId) ) {
                        if ( !TextHelper.safeEquals(myInfo.ngLocation3Id, group.local3Id) ) {
                            LocationDetail location2 = LocationDetail.findById(myInfo.workingLocation4Id);
                            if ( !TextHelper.safeEquals(location2 != null ? location2.location3Id : null, group.local3Id) ) {
                                LocationDetail location3 = LocationDetail.findById(myInfo.bookmarkLocation4Id);
                                if ( !TextHelper.safeEquals(location3 != null ? location3.location3Id : null, group.local3Id) ) {
                                    LocationDetail groupLocation = LocationDetail.findById(group.local4Id);
                                    // location2Name is added, with a leading space, only when it
                                    // is not null. An unknown location adds null, which the join
                                    // below skips.
                                    tags.add(groupLocation != null ? groupLocation.location1Name + (groupLocation.location2Name != null ? " " + groupLocation.location2Name : "") : null);
                                } else {
                                    tags.add(LocationDetail.getLocation3NameById(group.local4Id));
                                }
                            } else {
                                tags.add(LocationDetail.getLocation3NameById(group.local4Id));
                            }
                        } else {
                            tags.add(LocationDetail.getLocation3NameById(group.local4Id));
                        }
                    } else {
                        // This branch is reached because one of the three neighborhood checks
                        // matched. The checks repeat in the same order (home, working, bookmark),
                        // so the first match picks the user's own level-4 id. For example, a match
                        // on workingNeighborId tags the working location's name plus " nearby".
                        String locationId = null;
                        if ( TextHelper.safeEquals(myInfo.neighborId, group.neighborId) ) {
                            locationId = myInfo.ngLocation4Id;
                        } else if ( TextHelper.safeEquals(myInfo.workingNeighborId, group.neighborId) ) {
                            locationId = myInfo.workingLocation4Id;
                        } else if ( TextHelper.safeEquals(myInfo.bookmarkNeighborId, group.neighborId) ) {
                            locationId = myInfo.bookmarkLocation4Id;
                        }
                        tags.add(LocationDetail.getLocation4NameById(locationId) + " 인근");
                    }
                    tags.add(Interest.getName(group.interest1Id));

                    // Sub-interests count only if Interest2.isValid, and ids missing from
                    // activity.idToNameMap are skipped.
                    ArrayList<String> subInterestIds = new ArrayList<>();
                    // At most two sub-interests are considered, interest2Id first and then
                    // interest2Id2.
                    if ( Interest2.isValidId(group.interest2Id) ) {
                        subInterestIds.add(group.interest2Id);
                    }
                    if ( Interest2.isValidId(group.interest2Id2) ) {
                        subInterestIds.add(group.interest2Id2);
                    }
                    for ( String subInterestId : subInterestIds ) {
                        String name = (String) activity.idToNameMap.get(subInterestId);
                        if ( name != null ) {
                            tags.add(name);
                        }
                    }

                    // Empty or null tags are skipped, each kept tag is prefixed with "#", and tags
                    // are separated by a space. For example, ["Gangnam", "Hiking", null] becomes
                    // "#Gangnam #Hiking", which is passed to highlightText with the tag color and
                    // "#".
                    String tagText = "";
                    for ( String tag : tags ) {
                        if ( TextHelper.isEmpty(tag) ) {
                            continue;
                        }
                        if ( tagText.length() > 0 ) {
                            tagText = tagText.concat(" ");
                        }
                        tagText = StringFormatter.concat(tagText, "#", tag);
                    }
                    // The tag line is hidden when every tag was empty.
                    viewHolder.subText.setVisibility(View.GONE);
                    if ( tagText.length() > 0 ) {
                        viewHolder.subText.setVisibility(View.VISIBLE);
                        viewHolder.subText.setText(TextHelper.highlightText(tagText, ColorPalette.tagColor, "#"));
                    }

                    itemView.setTag(Integer.valueOf(itemIndex));
                    // Section 0 rows get the plainGroups listener and section 1 rows get the
                    // suffixedGroups listener.
                    if ( sectionIndex == 0 ) {
                        itemView.setOnClickListener((InvitationClickListener2) primaryData);
                    } else if ( sectionIndex == 1 ) {
                        itemView.setOnClickListener((InvitationClickListener2) secondaryData);
                    }
                }
                return;
            }
            case 4: {
                int itemType = holder.getItemViewType();
                // Type 1 is the lesson grid row and type 3 the plus card. Type 2 spacers get no
                // binding.
                if ( itemType != 1 ) {
                    if ( itemType == 3 ) {
                        ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener7(20, this));
                    }
                } else {
                    ItemListViewHolder viewHolder = (ItemListViewHolder) holder;
                    try {
                        // Cell i of row r shows lesson r*columnCount+i. With columnCount 1 from
                        // init(), row 4 shows lesson 4. A cell whose index is past itemCount is
                        // set to GONE.
                        final int COUNT = itemCount;
                        int columnCount = this.columnCount;
                        for ( int i = 0 ; i < columnCount ; i++ ) {
                            EventViewHolder item = (EventViewHolder) viewHolder.items.get(i);
                            int index = itemIndex * columnCount + i;
                            item.itemView.setVisibility(View.GONE);
                            if ( COUNT > index ) {
                                item.itemView.setVisibility(View.VISIBLE);
                                bindGroupCard(index, item);
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                return;
            }
            default: {
                int itemType = holder.getItemViewType();
                // Type 2 is the group grid row and type 4 the plus card, given
                // ActionClickListener7 code 23. Other types, such as the type 3 spacers, get no
                // binding.
                if ( itemType != 1 ) {
                    if ( itemType != 2 ) {
                        if ( itemType == 4 ) {
                            ((BaseArticleViewHolder) holder).itemView.setOnClickListener(new ActionClickListener7(23, this));
                        }
                    } else {
                        ListViewHolder viewHolder = (ListViewHolder) holder;
                        try {
                            final int COUNT = itemCount;
                            // Cells per row come from the holder's item list. For example, with 2
                            // cells and 5 groups there are 3 rows: row 2 shows index 4 and its
                            // second cell (index 5) is GONE.
                            int size = viewHolder.items.size();
                            for ( int i = 0 ; i < size ; i++ ) {
                                MoimThumbnailViewHolder item = (MoimThumbnailViewHolder) viewHolder.items.get(i);
                                int index = itemIndex * size + i;
                                item.itemView.setVisibility(View.GONE);
                                if ( COUNT > index ) {
                                    item.itemView.setVisibility(View.VISIBLE);
                                    bindInterestCard(index, item);
                                }
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                } else {
                    // A single group card indexed directly by itemIndex. It falls back to the
                    // padded moim placeholder when there is no image, and is tagged for
                    // MoimCardClickListener with code 0.
                    BaseArticleViewHolder viewHolder = (BaseArticleViewHolder) holder;
                    try {
                        MoimGroup group = (MoimGroup) ((ArrayList) primaryData).get(itemIndex);
                        viewHolder.titleText.setText(group.groupName);
                        if ( group.imageTime > 0 ) {
                            ImageRequest imageRequest = ImageRequest.createGroupImageSmall();
                            imageRequest.imageName = MoimGroup.getImageKey(group.groupId);
                            imageRequest.imageTime = group.imageTime;
                            imageRequest.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
                            FCGlide.showImage(imageRequest, viewHolder.imageView);
                        } else {
                            viewHolder.imageView.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                        }
                        viewHolder.itemView.setOnClickListener(new MoimCardClickListener(this, group, 0));
                    } catch (Exception e) {
                        Utils.appendExceptionMessage(e, StringUtil.buildIndexedMessage("#", itemIndex, " : exception = "));
                    }
                }
                return;
            }
        }
    }

    /**
     * Inflates the layout for the mode and item type. holder starts null and is returned unchanged
     * for any type the mode does not build, including the -100 that getItemViewType returns for
     * unknown sections.
     */
    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        ItemViewHolder holder = null;
        switch ( viewType ) {
            case 0: {
                if ( itemType == 1 || itemType == 2 ) {  // 상단, 하단 여백
                    holder = SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_16);
                } else if ( itemType == 3 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_select_emoticon);
                    BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(convertView);
                    holder = viewHolder;
                    // Each quarter layout holds its own R.id.image, so the lookup has to go
                    // through layout1 to layout4 to get four different views.
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.layout1).findViewById(R.id.image);
                    viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.layout2).findViewById(R.id.image);
                    viewHolder.imageView3 = (ImageView) convertView.findViewById(R.id.layout3).findViewById(R.id.image);
                    viewHolder.imageView4 = (ImageView) convertView.findViewById(R.id.layout4).findViewById(R.id.image);
                }
                return holder;
            }
            case 1: {
                if ( itemType == 1 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_selectphoto_picture);
                    BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(convertView);
                    holder = viewHolder;
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumb_image);
                    // The check is a TextView so it can show the selection number that bindItem
                    // sets on numbered tabs.
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.check_image);
                    viewHolder.subText = (TextView) convertView.findViewById(R.id.category_text);
                }
                return holder;
            }
            case 2: {
                if ( itemType == 1 ) {  // 상단여백
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_grouplistforcategory_top_empty);
                    holder = new SpacerViewHolder(convertView);
                } else if ( itemType == 2 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_moim_groupimage);

                    BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(convertView);
                    holder = viewHolder;

                    // Each ViewHelper groups a header view, icon and title. Three are built here,
                    // for the thumbnail, date and location areas.
                    viewHolder.thumbnailSlot = new ViewHelper(0);
                    viewHolder.thumbnailSlot.headerView = convertView.findViewById(R.id.thumbnail_layout);
                    viewHolder.thumbnailSlot.iconImage = (ImageView) convertView.findViewById(R.id.thumbnail_image);

                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.interest_image);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.groupname_text);
                    viewHolder.extraLayout = convertView.findViewById(R.id.event_layout);
                    viewHolder.dateSlot = new ViewHelper(0);
                    viewHolder.dateSlot.headerView = convertView.findViewById(R.id.date_layout);
                    viewHolder.dateSlot.iconImage = (ImageView) convertView.findViewById(R.id.date_image);
                    viewHolder.dateSlot.titleText = (TextView) convertView.findViewById(R.id.date_text);
                    viewHolder.locationSlot = new ViewHelper(0);
                    viewHolder.locationSlot.headerView = convertView.findViewById(R.id.location_layout);
                    viewHolder.locationSlot.iconImage = (ImageView) convertView.findViewById(R.id.location_image);
                    viewHolder.locationSlot.titleText = (TextView) convertView.findViewById(R.id.location_text);
                }
                return holder;
            }
            case 3: {
                if ( itemType == 1 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_moim_thumbnail_invitation);
                    MoimThumbnailViewHolder viewHolder = new MoimThumbnailViewHolder(convertView);
                    holder = viewHolder;
                    viewHolder.initViews();
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumbnail_image);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.groupname_text);
                    viewHolder.subText = (TextView) convertView.findViewById(R.id.tag_text);
                }
                return holder;
            }
            case 4: {
                if ( itemType == 1 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_discoveryevent);
                    ItemListViewHolder viewHolder = new ItemListViewHolder(convertView);
                    holder = viewHolder;

                    // Two cell layouts, each wrapped in an EventViewHolder and added in order, so
                    // cell i matches index i in bindItem.
                    View layouts[] = {
                            convertView.findViewById(R.id.layout1),
                            convertView.findViewById(R.id.layout2),
                    };
                    for ( int i = 0 ; i < 2 ; i++ ) {
                        View currentParent = layouts[i];
                        EventViewHolder item = new EventViewHolder(currentParent);
                        viewHolder.items.add(item);
                    }
                } else if ( itemType == 2 ) {
                    holder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
                } else if ( itemType == 3 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepevent_plus);
                    BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(convertView);
                    holder = viewHolder;
                    viewHolder.extraLayout = convertView.findViewById(R.id.plus_layout);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.name_text);
                }
                return holder;
            }
            default: {
                if ( itemType == 1 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group);

                    BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(convertView);
                    holder = viewHolder;

                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumbnail_image);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.name_text);
                } else if ( itemType == 2 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_multirow_newmoim);
                    // The row's width is set to a 0.5 fraction relative to the FCDrariRexActivity
                    // host.
                    utils.Utils.setWidthFraction((FCDrariRexActivity) host, convertView, 0.5F);
                    ListViewHolder viewHolder = new ListViewHolder(convertView);
                    holder = viewHolder;

                    View layouts[] = {
                            convertView.findViewById(R.id.layout1),
                            convertView.findViewById(R.id.layout2),
                    };
                    // The loop bound is columnCount, which init() sets to 2 in this mode. It must
                    // have run before holders are made, and the bound cannot exceed the two
                    // layouts found above.
                    for ( int i = 0 ; i < columnCount ; i++ ) {
                        View currentParent = layouts[i];
                        MoimThumbnailViewHolder item = new MoimThumbnailViewHolder(currentParent);
                        viewHolder.items.add(item);
                    }
                } else if ( itemType == 3 ) {
                    holder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_16);
                } else if ( itemType == 4 ) {
                    View convertView = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group_plus);

                    BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(convertView);
                    holder = viewHolder;

                    viewHolder.extraLayout = convertView.findViewById(R.id.plus_layout);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.name_text);
                }
                return holder;
            }
        }
    }

    /**
     * Every row in a section shares one type, so only sectionIndex matters. The -100 returned for
     * unknown sections matches no branch in createItemViewHolder or bindItem.
     */
    @Override
    public final int getItemViewType(int sectionIndex, int itemIndex) {
        switch (viewType) {
            case 0:
                switch (sectionIndex) {
                    case 0: return 1;
                    case 1: return 3;
                    case 2: return 2;
                }
                return -100;  // show nothing
            case 1:
                switch (sectionIndex) {
                    case 0: return 1;
                }
                return -100;  // show nothing
            case 2:
                switch (sectionIndex) {
                    case 0: return 1;
                    case 1: return 2;
                    case 2: return 2;
                }
                return -100;  // show nothing
            case 3:
                switch (sectionIndex) {
                    case 0: return 1;
                    case 1: return 1;
                }
                return -100;  // show nothing
            case 4:
                switch (sectionIndex) {
                    case 0: return 2;
                    case 1: return 1;
                    case 2: return 3;
                    case 3: return 2;
                }
                return -100;  // show nothing
            default:
                switch (sectionIndex) {
                    case 0: return 3;
                    case 1: return 2;
                    case 2: return 4;
                    case 3: return 3;
                }
                return -100;  // show nothing
        }
    }

    /**
     * Binds one grid cell in the default mode. The group comes from primaryData (the loader's
     * items), the card shows the thumbnail and "interest ∙ group label", and the click is
     * MoimCardClickListener code 1. A paging check then runs against itemCount.
     */
    public void bindInterestCard(int position, MoimThumbnailViewHolder item) {
        BaseActivity activity = (FCDrariRexActivity) host;
        try {
            MoimGroup group = (MoimGroup) ((ArrayList) primaryData).get(position);
            item.bindThumbnail(activity, group);
            Interest interest = Interest.findById(group.interest1Id);
            item.infoSlot.titleText.setText(interest.name + " \u2219 " + group.getGroupLabel(""));
            item.itemView.setOnClickListener(new MoimCardClickListener(this, group, 1));

            // Next page uses threshold 2 here. The position is stored before the task runs through
            // activity.postToApp.
            PagingState loader = (InterestPagingState) secondaryData;
            if ( loader.shouldGetMore(position, itemCount, 2) ) {
                loader.latestGetMorePosition = position;
                activity.postToApp(new SwitchRunnable(23, this));
            }
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, StringUtil.buildIndexedMessage("#", position, " : exception = "));
        }
    }

    /**
     * Binds one lesson cell in mode 4: thumbnail, day and time span, name, and location. It also
     * shows the interest, a "members/capacity" count and up to three member faces. It then runs a
     * paging check with threshold 5 that posts SwitchRunnable code 12 to the fragment.
     */
    public void bindGroupCard(int index, EventViewHolder item) {
        final TabInterestFragment fragment = (TabInterestFragment) host;

        try {
            Lesson lesson = (Lesson) ((ArrayList) primaryData).get(index);

            {
                ImageRequest imageRequest = ImageRequest.createLessonSmall();
                imageRequest.imageName = lesson.getKey();
                FCGlide.displayImage(fragment.getActivity(), imageRequest, item.thumbnailHolder.iconImage, null);
            }

            item.timeText.setText(lesson.getDayTimeSpan());
            item.nameText.setText(lesson.lessonName);
            // The location reads as the lesson's level-3 area name followed by " class".
            item.locationText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id) + " 클래스");
            if ( item.infoText1 != null ) {
                item.infoText2.setVisibility(View.VISIBLE);
                item.infoText1.setText(Interest.getName(lesson.interest1Id));
            }
            View infoView = item.infoText2;
            if ( infoView != null ) {
                infoView.setVisibility(View.GONE);
            }

            final ArrayList memberList = lesson.jmsList;
            final int memberCount = memberList != null ? memberList.size() : 0;
            // For example, 2 members with studentMax 6 show "2/6". With no members, the count and
            // the face bubble stay INVISIBLE.
            int capacity = lesson.studentMax;
            {
                item.joinerCountHolder.titleText.setVisibility(View.INVISIBLE);
                item.joinerCountHolder.subtitleText.setVisibility(View.INVISIBLE);
                if (memberCount > 0) {
                    item.joinerCountHolder.titleText.setVisibility(View.VISIBLE);

                    String text = String.format("%d/%d", Integer.valueOf(memberCount), Integer.valueOf(capacity));
                    item.joinerCountHolder.titleText.setText(text);
                }

                item.facesHolder.bubbleLayout.setVisibility(View.INVISIBLE);
                if (memberCount > 0) {
                    item.facesHolder.bubbleLayout.setVisibility(View.VISIBLE);

                    // All eight face slots are gathered, but only the first imageMax (3) are set.
                    // For example, 2 members leave slots 0 and 1 VISIBLE and slot 2 GONE.
                    ViewHelper[] slots = new ViewHelper[8];
                    int count = slots.length;
                    {
                        ChatItemViewHolder thumbnailHolder = item.facesHolder;

                        slots[0] = thumbnailHolder.slotE;
                        slots[1] = thumbnailHolder.slotF;
                        slots[2] = thumbnailHolder.slotG;
                        slots[3] = thumbnailHolder.slotH;
                        slots[4] = thumbnailHolder.slotI;
                        slots[5] = thumbnailHolder.slotJ;
                        slots[6] = thumbnailHolder.slotK;
                        slots[7] = thumbnailHolder.slotL;
                    }
                    final int imageMax = 3;
                    for (int i = 0; i < imageMax; i++) {
                        ViewHelper slot = slots[i];
                        slot.headerView.setVisibility(View.GONE);
                        if (memberCount > i) {
                            slot.headerView.setVisibility(View.VISIBLE);

                            final GroupMember member = (GroupMember) memberList.get(i);
                            String memberId = member.memberId;
                            // The user's own face uses the app's default drawable instead of a
                            // network load.
                            if ( member.isMe() ) {
                                slot.iconImage.setImageDrawable(AppContext.getDefaultDrawable());
                            } else {
                                ImageRequest imageRequest = ImageRequest.createProfileTiny(memberId);
                                int resId = imageRequest.getCachedSize();
                                imageRequest.imageTime = resId;
                                imageRequest.persistent = true;
                                utils.Utils.bindThumbnail(memberId, imageRequest, slot.iconImage, null, -1, null);
                            }
                            slot.avatarImage.setVisibility(View.GONE);

                            slot.dividerView.setVisibility(View.GONE);
                            if (i == 7 && memberCount > count) {
                                slot.avatarImage.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Tapping the cell fires ActionClickListener8 with the lesson and code 19.
            item.itemView.setOnClickListener(new ActionClickListener8(this, lesson, 19));

            // This check uses threshold 5, while bindInterestCard uses 2. The position is stored
            // before the SwitchRunnable is posted.
            final PagingState loader = (InterestPagingState) secondaryData;
            if (loader.shouldGetMore(index, itemCount, 5)) {
                loader.latestGetMorePosition = index;

                fragment.postToApp(new SwitchRunnable(12, this));
            }
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, StringUtil.buildIndexedMessage("#", index, " : exception = "));
        }
    }

    /**
     * Copies the host's current data into the shared fields for the mode. Section sizes and binds
     * reflect only what the last call read, so it has to be called again after the host's data
     * changes.
     */
    @Override
    public final void init() {
        switch (viewType) {
            case 0:
                itemCount = 0;
                // columnCount is reused as an index into the emoticon titles ordered newest
                // insert_time first, so 0 selects the most recently inserted title. An index past
                // the list end throws here, because this method catches nothing.
                this.columnCount = ((EmoticonPanel) host).selectedTitle;
                ArrayList emoticonTitles = EmoticonTitleDatabase.getInstance().queryTitles("SELECT * FROM emoticon_titles ORDER BY insert_time desc", null, false);
                EmoticonTitle emoticonTitle = (EmoticonTitle) emoticonTitles.get(columnCount);
                primaryData = EmoticonDatabase.queryByTitle(emoticonTitle.titleId);

                if (primaryData != null) {
                    // Rows are the ceiling of size/4. For example, 9 emoticons give 2+1=3 rows and
                    // 8 give exactly 2. A null or empty list leaves 0 rows.
                    int listSize = ((ArrayList) primaryData).size();
                    if (listSize > 0) {
                        // four emoticons per row
                        itemCount = listSize / 4 + (listSize % 4 == 0 ? 0 : 1);
                    }
                }
                break;
            case 1: {
                final FCFeedCreateCategoryActivity activity = (FCFeedCreateCategoryActivity) host;
                this.columnCount = activity.selectedIndex;
                // loadStates is indexed by the selected tab, one paging holder per tab. Its
                // dataHolder becomes the CommentList that bindItem and handleCategoryItemClick
                // cast.
                DataViewHolder dataViewHolder = (DataViewHolder) activity.loadStates.get(columnCount);

                primaryData = dataViewHolder;
                AbstractCollection data = dataViewHolder.dataHolder;
                secondaryData = data;
                itemCount = data != null ? data.size() : 0;
                break;
            }
            case 2: {
                FCGroupListForRcmdActivity activity = (FCGroupListForRcmdActivity) host;
                // These two counts become the sizes of sections 1 and 2. A null list counts as 0.
                columnCount = activity.groups != null ? activity.groups.size() : 0;
                itemCount = activity.excludedGroups != null ? activity.excludedGroups.size() : 0;
                break;
            }
            case 3: {
                FCReceivedInvitationActivity activity = (FCReceivedInvitationActivity) host;
                // These become the sizes of sections 0 and 1. columnCount also feeds the group
                // count in section 0's title.
                columnCount = activity.plainGroups != null ? activity.plainGroups.size() : 0;
                itemCount = activity.suffixedGroups != null ? activity.suffixedGroups.size() : 0;
                break;
            }
            case 4: {
                TabInterestFragment fragment = (TabInterestFragment) host;
                secondaryData = fragment.lessonListState;
                primaryData = fragment.shownLessons;
                itemCount = primaryData != null ? ((ArrayList)primaryData).size() : 0;
                // One lesson per row, so ceilDiv in getSectionSize gives one row per lesson.
                columnCount = 1;
                break;
            }
            default: {
                FCDrariRexActivity activity = (FCDrariRexActivity) host;
                // When localAdLoader is null, primaryData and itemCount keep whatever a previous
                // init() left, because they are not reset here.
                secondaryData = activity.localAdLoader;
                if ( secondaryData != null ) {
                    primaryData = ((InterestPagingState)secondaryData).items;
                    itemCount = primaryData!=null ? ((ArrayList)primaryData).size() : 0;
                }
                // Two cells per row. createItemViewHolder uses this value to build that many cells
                // in each row.
                columnCount = 2;
                break;
            }
        }
    }

    /**
     * Only the invitation list uses the -2 section view type. Every other mode defers to the base
     * adapter.
     */
    @Override
    public int getSectionViewType() {
        switch (viewType) {
            case 3:
                return -2;
            default:
                return super.getSectionViewType();
        }
    }

    @Override
    public String getSectionTitle(int sectionIndex) {
        switch (viewType) {
            case 3:
                switch (sectionIndex) {
                    case 0:
                        // The count passed is columnCount, which in this mode is the plainGroups
                        // size. The suffix reads "groups are inviting you."
                        return StringFormatter.formatCountSuffix(new StringBuilder(), columnCount, "개의 모임에서 초대합니다.");
                    case 1:
                        // The second section's fixed header reads "Somoim suggests joining!"
                        return "소모임에서 가입을 제안합니다!";
                }
                return null;
            default:
                return super.getSectionTitle(sectionIndex);
        }
    }

    /**
     * These counts must agree with the section numbering used in getItemViewType and
     * getSectionSize.
     */
    @Override
    public final int getSectionCount() {
        switch (viewType) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 4;
            default:
                return 4;
        }
    }

    /**
     * Rows per section. Sections a mode does not list return 0. Grid sections use ceilDiv. For
     * example, 5 groups with columnCount 2 give 3 rows.
     */
    @Override
    public final int getSectionSize(int sectionIndex) {
        switch (viewType) {
            case 0: {
                int size = 0;
                switch (sectionIndex) {
                    case 0:
                        size = 1;  // 상단여백
                        break;
                    case 1:
                        // In mode 0, itemCount already holds rows rather than emoticons, because
                        // init() divided by four.
                        size = itemCount;  // 하단 개별항목
                        break;
                    case 2:
                        size = 1;  // 하단 여백
                        break;
                }
                return size;
            }
            case 1: {
                int size = 0;
                switch (sectionIndex) {
                    case 0:
                        size = itemCount;
                        break;
                }
                return size;
            }
            case 2: {
                int size = 0;
                switch (sectionIndex) {
                    case 0:
                        size = 1;  // 상단여백
                        break;
                    case 1:
                        size = columnCount;
                        break;
                    case 2:
                        size = itemCount;
                        break;
                }
                return size;
            }
            case 3: {
                int size = 0;
                switch (sectionIndex) {
                    case 0:
                        size = columnCount;
                        break;
                    case 1:
                        size = itemCount;
                        break;
                }
                return size;
            }
            case 4: {
                int size = 0;
                switch (sectionIndex) {
                    case 0:
                        size = 1;
                        break;
                    case 1:
                        // Each row holds columnCount lessons, which is 1 after init() in this
                        // mode.
                        size = utils.Utils.ceilDiv(itemCount, columnCount);
                        break;
                    case 3:
                        size = 1;
                        break;
                }
                return size;
            }
            default: {
                int size = 0;
                switch (sectionIndex) {
                    case 0:
                        size = 1;  // 상단여백
                        break;
                    case 1:
                        size = utils.Utils.ceilDiv(itemCount, columnCount);  // 하단 개별항목
                        break;
                    case 3:
                        size = 1;  // 하단 여백
                        break;
                }
                return size;
            }
        }
    }

}
