/*
 * Builds the rows of a sectioned RecyclerView list for one of two host screens, fixed by which
 * constructor ran: mode 1 for a trip article page (header, title, description, chat button,
 * joiners, love row, comments, load-more), and mode 0 for a lesson list (two lesson sections and a
 * load-more row). init copies list sizes and the host data model's more flag into primaryCount,
 * secondaryCount and hasMore, and getSectionSize reads only those copies, so section sizes follow
 * the host lists as of the last init call. getItemViewType turns a section and index into a view
 * type, createItemViewHolder inflates and wires a holder for that type, and bindItem fills it from
 * fields of the host activity, cast to the type that matches mode. Comment rows and sponsored
 * lesson rows ask the host data model whether to fetch more, store the index, then start worker
 * task 1.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.model.Article3;
import app.model.Comment3;
import app.model.Interest;
import app.model.Lesson;
import app.model.LocationDetail;
import app.state.ArticleTopFeedViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.ChatBubbleViewHolder;
import app.state.JoinersViewHolder;
import app.state.LoveListViewHolder;
import app.state.MoreButtonHolder2;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import utils.Utils;
import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCLessonListActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;

import java.util.ArrayList;

/**
 * Every override branches on mode, so adding a screen means adding a branch to init,
 * getSectionCount, getItemViewType, getSectionSize, createItemViewHolder and bindItem together; a
 * mode with no branch yields zero rows and null holders.
 */
public final class ArticleListAdapter extends SectionListAdapter {

    // BEGIN fields

    public final int mode;

    /**
     * Set once by a constructor to the activity type that matches mode, which is what makes the
     * unchecked casts to FCTripArticleActivity (mode 1) and FCLessonListActivity (mode 0)
     * throughout the class hold.
     */
    public final ToolbarActivity host;
    /**
     * Mode 1 stores a ViewClickHandler and mode 0 a ClickHandler; createItemViewHolder casts this
     * field back to exactly that class when it builds the load-more holder, so the constructor
     * pairing must not change independently.
     */
    public final View.OnClickListener clickListener;

    /**
     * Mode 0: row count of section 0 (myLessons). Mode 1: row count of section 7, one per comment,
     * and the bound handed to shouldGetMore for every comment row. Zero when the source list is
     * null.
     */
    public int primaryCount;
    /**
     * Mode 0: row count of section 1 (sponsoredLessons) and its paging bound. Mode 1: attendee
     * count, used only to decide whether section 4 gets its row.
     */
    public int secondaryCount;
    /**
     * Copied from the host data model in init; decides whether the final load-more section has a
     * row in either mode.
     */
    public boolean hasMore;

    // END fields

    @Override
    public void init() {
        // Only modes 0 and 1 have branches; the constructors set no other value, so every path
        // through here refreshes all three counters.
        switch (mode) {
            case 0: {
                FCLessonListActivity activity = (FCLessonListActivity) host;
                // A null list counts as zero so getSectionSize yields an empty section instead of
                // dereferencing null.
                primaryCount = activity.myLessons != null ? activity.myLessons.size() : 0;
                secondaryCount = activity.sponsoredLessons != null ? activity.sponsoredLessons.size() : 0;
                hasMore = activity.dataModel.hasMore;
                break;
            }
            case 1: {
                FCTripArticleActivity activity = (FCTripArticleActivity) this.host;
                // The two counters swap meaning in this mode: secondaryCount is attendees and
                // primaryCount is comments, matching the section checks in getSectionSize.
                secondaryCount = activity.attendees != null ? activity.attendees.size() : 0;
                primaryCount = activity.comments != null ? activity.comments.size() : 0;
                hasMore = activity.dataModel.hasMore;
                break;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // 여행 글 목록 관련 메소드
    //
    ////////////////////////////////////////////////////////////////////////////////

    public ArticleListAdapter(FCTripArticleActivity host) {
        // mode must be set before anything else reads it; the three counters stay at their default
        // zero and false until init runs, so until then only the fixed single-row sections appear.
        this.mode = 1;
        this.host = host;
        // The handler is built with 24 and this adapter; the same instance is later cast to
        // ViewClickHandler for the type 15 more button.
        clickListener = new ViewClickHandler(24, this);
    }

    @Override
    public int getSectionCount() {
        // Must agree with the section cases below: mode 0 uses sections 0 to 2, mode 1 uses
        // sections 0 to 9.
        return mode == 0 ? 3 : 10;
    }

    @Override
    public int getItemViewType(int section, int index) {
        // In mode 1, sections 0 to 6 map straight to types 1 to 7, section 8 to the divider type
        // 14 and section 9 to the more-button type 15; only section 7 picks its type per row.
        if (mode == 1) {
            FCTripArticleActivity activity = (FCTripArticleActivity) host;
            switch (section) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 6;
                case 6:
                    return 7;
                case 7: {
                    // index is the position inside section 7, whose size is primaryCount, so it
                    // indexes activity.comments directly.
                    Comment3 comment = (Comment3) activity.comments.get(index);
                    // Example: a top-level comment for which canReply(article) is true gets type
                    // 10, otherwise 8; a reply gets 11 when canReply is true, otherwise 9. Types
                    // 10 and 11 use the notopen layouts and are bound with bindPrivateMessage.
                    if (comment.isTopLevel()) {
                        return comment.canReply(activity.article) ? 10 : 8;
                    } else { // reply
                        return comment.canReply(activity.article) ? 11 : 9;
                    }
                }
                case 8: {
                    return 14;
                }
                case 9: {
                    return 15;
                }
            }
        } else if (mode == 0) {
            // Both lesson sections share type 1 and one layout; bindItem uses the section number
            // to pick the source list and click listener.
            if (section == 0 || section == 1) return 1;
            if (section == 2) return 2;
        }
        // Sections without a mapping fall through here; getSectionSize gives those sections zero
        // rows, so no row asks for this type.
        return -100;
    }

    @Override
    public int getSectionSize(int section) {
        if (mode == 1) {
            switch (section) {
                // Sections with exactly one row regardless of data: header, title, description,
                // chat button, love button, love list and divider.
                case 0: case 1: case 2: case 3: case 5: case 6: case 8: return 1;
                // The joiners row exists only when there is at least one attendee; e.g. 0
                // attendees gives 0 rows, and 3 or 30 attendees both give 1 row, since the faces
                // share a single grid row.
                case 4: return secondaryCount > 0 ? 1 : 0;
                // One row per comment, so the comment section collapses to nothing when comments
                // was null or empty at init.
                case 7: return primaryCount;
                case 9: return hasMore ? 1 : 0;
            }
        } else if (mode == 0) {
            if (section == 0) return primaryCount;
            if (section == 1) return secondaryCount;
            if (section == 2) return hasMore ? 1 : 0;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType without a case, and that null is what gets returned.
        ItemViewHolder holder = null;
        if (mode == 1) {
            FCTripArticleActivity activity = (FCTripArticleActivity) this.host;
            switch (viewType) {
                case 1: { // top
                    // BaseArticleViewHolder is shared by several layouts, so fields such as slotN,
                    // slotO, slotP and textA to textC mean different views per type; the case in
                    // bindItem for the same type must use the same assignment as here.
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_triparticle_top);
                    BaseArticleViewHolder articleHolder = new BaseArticleViewHolder(view);
                    holder = articleHolder;
                    articleHolder.slotN = new ViewHelper(0);
                    articleHolder.slotN.iconImage = (ImageView) view.findViewById(R.id.face_image);
                    articleHolder.slotN.titleButton = (Button) view.findViewById(R.id.face_button);
                    articleHolder.titleText = (TextView) view.findViewById(R.id.name_text);
                    articleHolder.textA = (TextView) view.findViewById(R.id.admin_text);
                    articleHolder.textB = (TextView) view.findViewById(R.id.time_text);
                    articleHolder.slotO = new ViewHelper(0);
                    articleHolder.slotO.headerView = view.findViewById(R.id.local_layout);
                    articleHolder.slotO.iconImage = (ImageView) view.findViewById(R.id.local_image);
                    articleHolder.slotO.titleText = (TextView) view.findViewById(R.id.local_text);
                    articleHolder.textC = (TextView) view.findViewById(R.id.board_text);
                    articleHolder.buttonJ = (Button) view.findViewById(R.id.setting_button);
                    articleHolder.slotP = new ViewHelper(0);
                    articleHolder.slotP.iconImage = (ImageView) view.findViewById(R.id.top_image);
                    break;
                }
                case 2: {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_triparticle_title);
                    BaseArticleViewHolder articleHolder = new BaseArticleViewHolder(view);
                    holder = articleHolder;
                    articleHolder.titleText = (TextView) view.findViewById(R.id.title_text);
                    // Each ViewHelper group looks its children up inside its own container view,
                    // so ids like min_image and time_text are found within that group and not
                    // elsewhere in the row.
                    View paceLayout = view.findViewById(R.id.min_layout);
                    articleHolder.slotN = new ViewHelper(0);
                    articleHolder.slotN.headerView = paceLayout;
                    articleHolder.slotN.iconImage = (ImageView) paceLayout.findViewById(R.id.min_image);
                    articleHolder.slotN.titleText = (TextView) paceLayout.findViewById(R.id.min_text);
                    View timeLayout = view.findViewById(R.id.time_layout);
                    articleHolder.slotO = new ViewHelper(0);
                    articleHolder.slotO.headerView = timeLayout;
                    articleHolder.slotO.iconImage = (ImageView) timeLayout.findViewById(R.id.time_image);
                    articleHolder.slotO.titleText = (TextView) timeLayout.findViewById(R.id.time_text);
                    View locationLayout = view.findViewById(R.id.location_layout);
                    articleHolder.slotP = new ViewHelper(0);
                    articleHolder.slotP.headerView = locationLayout;
                    articleHolder.slotP.iconImage = (ImageView) locationLayout.findViewById(R.id.location_image);
                    articleHolder.slotP.titleText = (TextView) locationLayout.findViewById(R.id.location_text);
                    articleHolder.slotP.subtitleText = (TextView) locationLayout.findViewById(R.id.map_text);
                    break;
                }
                case 3: { // description
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_triparticle_explain);
                    BaseArticleViewHolder articleHolder = new BaseArticleViewHolder(view);
                    holder = articleHolder;
                    articleHolder.titleText = (TextView) view.findViewById(R.id.text);
                    articleHolder.textA = (TextView) view.findViewById(R.id.text2);
                    break;
                }
                case 4: { // join button
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_triparticle_join_button);
                    BaseArticleViewHolder articleHolder = new BaseArticleViewHolder(view);
                    holder = articleHolder;
                    articleHolder.buttonJ = (Button) view.findViewById(R.id.button);
                    break;
                }
                case 5: { // joiners
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_triparticle_joiners);
                    holder = new JoinersViewHolder(view);
                    break;
                }
                case 6: { // love button
                    String key = activity.article.getFullId();
                    activity.loves.findByUpperPk(key);
                    // The more-comments and love-list listeners are fixed when the holder is
                    // created; whether the article is loved is applied on every bind in bindItem
                    // case 6.
                    holder = ArticleTopFeedViewHolder.create(parent, activity.moreCommentsClickListener, activity.loveListClickListener);
                    break;
                }
                case 7: { // love list
                    holder = LoveListViewHolder.create(parent);
                    break;
                }
                case 14: {
                    holder = SpacerViewHolder.createDivider(parent);
                    break;
                }
                case 15: { // 댓글 더보기
                    // Cast matches the ViewClickHandler the mode 1 constructor created.
                    holder = MoreButtonHolder2.create(parent, (ViewClickHandler) this.clickListener);
                    break;
                }
                case 8: {
                    // The layout is chosen from activity.ready when the holder is created, not
                    // when it is bound, so holders created before ready changes keep the noface
                    // layout for as long as they are recycled.
                    View view = ItemViewHolder.inflateItem(parent, !activity.ready ? R.layout.item_ng_comment_noface : R.layout.item_comment);
                    holder = new ChatBubbleViewHolder(view);
                    break;
                }
                case 10: {
                    // Only contentText and timeText are looked up for this layout; the bind path
                    // for types 10 and 11 calls bindPrivateMessage and touches nothing else here.
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_notopen_comment);
                    ChatBubbleViewHolder commentHolder = new ChatBubbleViewHolder(view);
                    holder = commentHolder;
                    commentHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                    commentHolder.timeText = (TextView) view.findViewById(R.id.time_text);
                    break;
                }
                case 12: {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_comment);
                    ChatBubbleViewHolder commentHolder = new ChatBubbleViewHolder(view);
                    holder = commentHolder;
                    commentHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                    break;
                }
                case 9: {
                    View view = ItemViewHolder.inflateItem(parent, !activity.ready ? R.layout.item_ng_comment_reply_noface : R.layout.item_comment_reply);
                    holder = new ChatBubbleViewHolder(view);
                    break;
                }
                case 11: {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_notopen_reply);
                    ChatBubbleViewHolder commentHolder = new ChatBubbleViewHolder(view);
                    holder = commentHolder;
                    commentHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                    commentHolder.timeText = (TextView) view.findViewById(R.id.time_text);
                    break;
                }
                case 13: {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_reply);
                    ChatBubbleViewHolder commentHolder = new ChatBubbleViewHolder(view);
                    holder = commentHolder;
                    commentHolder.contentText = (TextView) view.findViewById(R.id.content_text);
                    break;
                }
            }
        } else if (mode == 0) {
            switch (viewType) {
                case 1: {
                    View view = ItemViewHolder.inflateItem(parent, R.layout.item_lessonlist_thumbnail);
                    BaseArticleViewHolder articleHolder = new BaseArticleViewHolder(view);
                    holder = articleHolder;
                    articleHolder.slotN = new ViewHelper(0);
                    articleHolder.slotN.headerView = view.findViewById(R.id.thumbnail_layout);
                    articleHolder.slotN.iconImage = (ImageView) view.findViewById(R.id.thumbnail_image);
                    articleHolder.imageF = (ImageView) view.findViewById(R.id.interest_image);
                    articleHolder.titleText = (TextView) view.findViewById(R.id.interest_text);
                    articleHolder.textA = (TextView) view.findViewById(R.id.title_text);
                    articleHolder.textB = (TextView) view.findViewById(R.id.day_text);
                    articleHolder.textC = (TextView) view.findViewById(R.id.location_text);
                    break;
                }
                case 2: {
                    // Cast matches the ClickHandler the mode 0 constructor created.
                    holder = MoreButtonHolder2.create(parent, (ClickHandler) clickListener);
                    break;
                }
            }
        }
        return holder;
    }

    @Override
    public void bindItem(int section, int index, RecyclerView.ViewHolder ovw) {
        if (mode == 1) {
            FCTripArticleActivity activity = (FCTripArticleActivity) this.host;
            switch (ovw.getItemViewType()) {
                case 7: {
                    LoveListViewHolder holder = (LoveListViewHolder) ovw;
                    // The love list row shows the article's love and reply counts and gets the
                    // host's image click listener.
                    holder.bindLoveList(activity.article.loveCount, activity.article.replyCount, activity.imageClickListener);
                    break;
                }
                case 4: {
                    BaseArticleViewHolder holder = (BaseArticleViewHolder) ovw;
                    holder.buttonJ.setText("채팅하기");
                    holder.buttonJ.setOnClickListener(activity.joinChatClickListener);
                    break;
                }
                case 1: { // 탑
                    BaseArticleViewHolder holder = (BaseArticleViewHolder) ovw;
                    String writerId = activity.article.writerId;
                    // Profile image requests are marked persistent; the writer thumbnail passes -1
                    // where the joiner grid passes each face's slot index.
                    ImageRequest request = ImageRequest.createProfileThumbnail(writerId);
                    request.persistent = true;
                    Utils.bindThumbnail(writerId, request, holder.slotN.iconImage, holder.slotN.titleButton, -1, activity.replyClickListener);
                    holder.slotN.titleButton.setVisibility(View.VISIBLE);
                    // Example: writerName "A" with lessonHost "B" shows "A & B"; a null lessonHost
                    // or the literal text "(null)" shows just "A".
                    holder.titleText.setText(activity.article.lessonHost != null && !activity.article.lessonHost.equals("(null)")
                            ? activity.article.writerName + " & " + activity.article.lessonHost : activity.article.writerName);
                    holder.textA.setText("동행장");
                    // The location group from slotO is hidden on every header bind.
                    holder.slotO.headerView.setVisibility(View.GONE);
                    holder.textC.setText(Article3.getBoardName(activity.article.boardId));
                    // The large top image is loaded by the key from getCommentKey(1), with the
                    // article's full id plus "s1" as the preview name; the same key is put on the
                    // view as its tag, which openCommentClickListener receives with the clicked
                    // view.
                    String commentKey = activity.article.getCommentKey(1);
                    ImageRequest request3 = new ImageRequest();
                    request3.imageName = commentKey;
                    request3.label = "Trip_Large";
                    request3.previewImage = activity.article.getFullId().concat("s1");
                    FCGlide.displayImage(activity, request3, holder.slotP.iconImage, null);
                    holder.slotP.iconImage.setTag(commentKey);
                    holder.slotP.iconImage.setOnClickListener(activity.openCommentClickListener);
                    // Both branches set visibility so a rebound holder cannot keep a stale state;
                    // the button shown to non-writers opens sharing.
                    if (!activity.article.isWriter()) {
                        holder.buttonJ.setVisibility(View.VISIBLE);
                        holder.buttonJ.setOnClickListener(activity.shareClickListener);
                    } else {
                        holder.buttonJ.setVisibility(View.GONE);
                    }
                    break;
                }
                case 2: {
                    BaseArticleViewHolder holder = (BaseArticleViewHolder) ovw;
                    holder.titleText.setText(activity.article.articleTitle);
                    // slotN shows the period text, slotO the location, and slotP's text is hidden;
                    // slotP's subtitle is not set here.
                    holder.slotN.titleText.setText(activity.article.getLessonPeriodText());
                    holder.slotO.titleText.setText(activity.article.lessonLoc);
                    holder.slotP.titleText.setVisibility(View.GONE);
                    break;
                }
                case 3: { // description
                    BaseArticleViewHolder holder = (BaseArticleViewHolder) ovw;
                    holder.titleText.setText("여행 계획");
                    holder.textA.setText(activity.article.getContentText());
                    break;
                }
                case 5: { // 채팅멤버
                    JoinersViewHolder holder = (JoinersViewHolder) ovw;
                    holder.titleText.setText("채팅멤버");
                    // 24 face slots; all are hidden first so a rebind with fewer members leaves no
                    // stale faces from an earlier bind.
                    ViewHelper[] thumbnails = new ViewHelper[]{
                            holder.face1, holder.face2, holder.face3, holder.face4, holder.face5, holder.face6, holder.face7, holder.face8,
                            holder.face9, holder.face10, holder.face11, holder.face12, holder.face13, holder.face14, holder.face15, holder.face16,
                            holder.face17, holder.face18, holder.face19, holder.face20, holder.face21, holder.face22, holder.face23, holder.face24,
                    };
                    for (int i = 0; i < thumbnails.length; ++i) {
                        thumbnails[i].headerView.setVisibility(View.GONE);
                    }
                    // Only reached when init saw a non-empty attendees list, since section 4 has
                    // no row otherwise.
                    ArrayList<String> members = activity.attendees;
                    int memberCount = members.size();
                    // The extra face rows turn on past 6, 12 and 18 members; e.g. 13 members shows
                    // layouts 2 and 3, hides layout 4, and makes slots 0 to 12 visible.
                    holder.joinersLayout2.setVisibility(memberCount > 6 ? View.VISIBLE : View.GONE);
                    holder.joinersLayout3.setVisibility(memberCount > 12 ? View.VISIBLE : View.GONE);
                    holder.joinersLayout4.setVisibility(memberCount > 18 ? View.VISIBLE : View.GONE);
                    for (int i = 0; i < memberCount; ++i) {
                        // Members past the 24th are not shown; nothing in the row indicates the
                        // overflow.
                        if (i >= 24) break;
                        ViewHelper thumb = thumbnails[i];
                        thumb.headerView.setVisibility(View.VISIBLE);
                        String memberId = members.get(i);
                        ImageRequest request2 = ImageRequest.createProfileThumbnail(memberId);
                        request2.persistent = true;
                        // The slot index i goes to bindThumbnail along with the host's
                        // profileClickListener.
                        Utils.bindThumbnail(memberId, request2, thumb.iconImage, thumb.titleButton, i, activity.profileClickListener);
                    }
                    break;
                }
                case 6: {
                    ArticleTopFeedViewHolder holder = (ArticleTopFeedViewHolder) ovw;
                    String key = activity.article.getFullId();
                    // The article counts as loved when activity.loves has an entry under the
                    // article's full id.
                    boolean isLoved = activity.loves.findByUpperPk(key) != null;
                    holder.updateLoveState(isLoved);
                    break;
                }
                case 8: {
                    ChatBubbleViewHolder holder = (ChatBubbleViewHolder) ovw;
                    // Any exception while binding one comment is logged and the row keeps whatever
                    // was bound before it failed, so one bad comment does not stop the list from
                    // binding.
                    try {
                        Comment3 comment = (Comment3) activity.comments.get(index);
                        holder.bindChatMessage(index, activity.mapClickListener, comment);
                        View view = holder.itemView;
                        holder.faceButton.setVisibility(View.VISIBLE);
                        holder.nameText.setText(comment.getWriterDisplayName(activity.article));
                        // Sets up the love and reply controls, or hides them for deleted or
                        // blocked comments.
                        bindCommentActions(index, holder, comment);
                        holder.bindSettingButton(index, activity.attendeesClickListener, comment);
                        // The row id carries the comment index for the shared
                        // commentLongClickListener; index is unique inside section 7 only.
                        view.setId(index);
                        view.setOnLongClickListener(activity.commentLongClickListener);
                        holder.applyContentState(comment, true);
                        // This paging check runs on every bound comment row. The position is
                        // stored before runOnWorker(1) is called, and the same order is kept in every
                        // paging branch.
                        if (activity.dataModel.shouldGetMore(index, primaryCount, 10)) {
                            activity.dataModel.latestGetMorePosition = index;
                            activity.runOnWorker(1);
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    break;
                }
                case 9: {
                    ChatBubbleViewHolder holder = (ChatBubbleViewHolder) ovw;
                    try {
                        Comment3 comment = (Comment3) activity.comments.get(index);
                        String commentKey2 = comment.content;
                        holder.bindChatMessage(index, activity.mapClickListener, comment);
                        View view2 = holder.itemView;
                        holder.nameText.setText(comment.getWriterDisplayName(activity.article));
                        // Replies drop the bottom action layout and the time text, and get a
                        // reply-write control whose first argument comes from
                        // PurchaseHelper.isNextItemHeader over the comment list at this index.
                        holder.hideBottomLayout();
                        holder.bindReplyWrite(PurchaseHelper.isNextItemHeader(activity.comments, comment, index), index, activity.commentClickListener);
                        holder.timeText.setVisibility(View.GONE);
                        view2.setId(index);
                        // Reply rows get both a click listener and articleLongClickListener, where
                        // top-level rows only get commentLongClickListener on the row itself.
                        view2.setOnClickListener(activity.commentClickListener);
                        view2.setOnLongClickListener(activity.articleLongClickListener);
                        holder.applyContentState(comment, true);
                        if (activity.dataModel.shouldGetMore(index, primaryCount, 10)) {
                            activity.dataModel.latestGetMorePosition = index;
                            activity.runOnWorker(1);
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    break;
                }
                case 10:
                case 11: {
                    ChatBubbleViewHolder holder = (ChatBubbleViewHolder) ovw;
                    // Types 10 and 11 are bound entirely by bindPrivateMessage, then run the same
                    // paging check as the other comment types.
                    holder.bindPrivateMessage((Comment3) activity.comments.get(index));
                    if (activity.dataModel.shouldGetMore(index, primaryCount, 10)) {
                        activity.dataModel.latestGetMorePosition = index;
                        activity.runOnWorker(1);
                    }
                    break;
                }
                case 12:
                case 13: {
                    ChatBubbleViewHolder holder = (ChatBubbleViewHolder) ovw;
                    Comment3 comment = (Comment3) activity.comments.get(index);
                    holder.contentText.setText(comment.getDisplayContent());
                    if (activity.dataModel.shouldGetMore(index, primaryCount, 10)) {
                        activity.dataModel.latestGetMorePosition = index;
                        activity.runOnWorker(1);
                    }
                    break;
                }
                case 15: {
                    MoreButtonHolder2 holder = (MoreButtonHolder2) ovw;
                    FCTripArticleActivity host = (FCTripArticleActivity) this.host;
                    int morePageState = FCTripArticleActivity.DEFAULT_TYPE;
                    // The more button's state follows whether the data model has a server request
                    // running.
                    holder.setMoreState(host.dataModel.runningRequestToServer);
                    break;
                }
            }
        } else if (mode == 0) {
            switch (ovw.getItemViewType()) {
                case 1: {
                    BaseArticleViewHolder holder = (BaseArticleViewHolder) ovw;
                    FCLessonListActivity activity =(FCLessonListActivity) host;
                    // Section 0 binds myLessons with refreshListener; section 1 binds
                    // sponsoredLessons with searchListener and is the only lesson section that
                    // runs the paging check.
                    if (section == 0) {
                        Lesson lesson = (Lesson) activity.myLessons.get(index);
                        holder.slotN.headerView.setVisibility(View.VISIBLE);
                        ImageRequest request = new ImageRequest();
                        request.imageName = lesson.getKey();
                        FCGlide.displayImage(activity, request, holder.slotN.iconImage, null);
                        Interest interest = Interest.findById(lesson.interest1Id);
                        Interest.setIconImage(holder.imageF, lesson.interest1Id);
                        // Label is the location name for ngLocation4Id followed by " 클래스", colored
                        // with the colorRes of the lesson's first interest.
                        holder.titleText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id) + " 클래스");
                        holder.titleText.setTextColor(interest.colorRes);
                        holder.textA.setText(lesson.lessonName);
                        holder.textB.setText(Lesson.formatShortDate(lesson.startDay));
                        holder.textC.setText(lesson.place);
                        View view = holder.itemView;
                        // index restarts at 0 in each section, so the same id can appear in both
                        // sections; each section attaches its own listener.
                        view.setId(index);
                        view.setOnClickListener(activity.refreshListener);
                    } else {
                        Lesson lesson = (Lesson) activity.sponsoredLessons.get(index);
                        holder.slotN.headerView.setVisibility(View.VISIBLE);
                        ImageRequest request = new ImageRequest();
                        request.imageName = lesson.getKey();
                        FCGlide.displayImage(activity, request, holder.slotN.iconImage, null);
                        Interest interest = Interest.findById(lesson.interest1Id);
                        Interest.setIconImage(holder.imageF, lesson.interest1Id);
                        holder.titleText.setText(LocationDetail.getLocation3NameById(lesson.ngLocation4Id) + " 클래스");
                        holder.titleText.setTextColor(interest.colorRes);
                        holder.textA.setText(lesson.lessonName);
                        holder.textB.setText(Lesson.formatShortDate(lesson.startDay));
                        holder.textC.setText(lesson.place);
                        View view = holder.itemView;
                        view.setId(index);
                        view.setOnClickListener(activity.searchListener);
                        // Paging here is measured against secondaryCount, the sponsored list,
                        // because that is the list runOnWorker(1) extends.
                        if (activity.dataModel.shouldGetMore(index, secondaryCount, 10)) {
                            activity.dataModel.latestGetMorePosition = index;
                            activity.runOnWorker(1);
                        }
                    }
                    break;
                }
                case 2: {
                    MoreButtonHolder2 holder = (MoreButtonHolder2) ovw;
                    FCLessonListActivity activity = (FCLessonListActivity) host;
                    boolean lessonFlag = FCLessonListActivity.finishRequested;
                    // Same running-request state as the mode 1 more button, read from the lesson
                    // list's data model.
                    holder.setMoreState(activity.dataModel.runningRequestToServer);
                    break;
                }
            }
        }
    }

    /**
     * Called from the type 8 bind. For comments that are neither deleted nor blocked, it looks up
     * the love entry by comment key, draws the love button and attaches the host listeners;
     * otherwise it hides the whole bottom layout so no action is offered.
     */
    public void bindCommentActions(int index, ChatBubbleViewHolder holder, Comment3 comment) {
        FCTripArticleActivity activity = (FCTripArticleActivity) this.host;
        if (!comment.isDeleted() && !comment.isBlocked()) {
            String key = comment.getCommentKey();
            boolean isLoved = activity.loves.findByUpperPk(key) != null;
            holder.bindLoveButton(comment, isLoved);
            // loveMeText and loveLayout carry the index as a tag while replyMeText carries it as
            // its id, so each attached listener receives the comment position on its view.
            holder.loveMeText.setTag(index);
            holder.loveMeText.setOnClickListener(activity.sendClickListener);
            holder.loveLayout.setTag(index);
            holder.loveLayout.setOnClickListener(activity.groupClickListener);
            holder.replyMeText.setId(index);
            holder.replyMeText.setOnClickListener(activity.loveClickListener);
        } else {
            holder.hideBottomLayout();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // 클래스 목록 전용
    //
    ////////////////////////////////////////////////////////////////////////////////

    public ArticleListAdapter(FCLessonListActivity host) {
        // mode 0 is the lesson list; counters stay zero until init reads the host lists.
        this.mode = 0;
        this.host = host;
        // The handler is built with 12 and this adapter; createItemViewHolder casts this field
        // back to ClickHandler for the type 2 more button.
        clickListener = new ClickHandler(12, this);
    }

}
