/*
 * Feeds a RecyclerView screen for one lesson article: fixed rows for the top image, title details,
 * host, explanation and join button, optional member-face and other-lesson rows, love and count
 * rows, one row per loaded comment, a trailing spacer and an optional load-more button. init
 * copies list sizes and flags from the owning activity into fields, and getSectionSize answers
 * only from those cached values. getItemViewType maps each section, and each comment's kind, to a
 * view type; createItemViewHolder inflates and wires that layout; bindItem fills it from the
 * activity's data. init has to run after the activity's data changes and before sizes are read, or
 * row counts and the lists indexed while binding disagree. Clicks go back to listener objects
 * owned by the activity.
 */
package app.handlers;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import utils.Utils;
import app.model.Comment3;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.Place;
import app.state.ArticleTopFeedViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.ChatBubbleViewHolder;
import app.state.JoinersViewHolder;
import app.state.LoveListViewHolder;
import app.state.MoreButtonHolder2;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCLessonArticleActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds no list data of its own: every bind reads straight from the activity, and the count fields
 * below are snapshots that only init refreshes.
 */
public final class LessonArticleAdapter extends SectionListAdapter {
    public final FCLessonArticleActivity activity;
    /**
     * One listener built with action code 2 is shared by every load-more holder; the map link uses
     * code 0 and the join button uses code 1, each built fresh while binding.
     */
    public final ActionClickListener2 actionListener = new ActionClickListener2(this, 2);

    /**
     * Number of entries in activity.members when init last ran, or 0 for a null list; a nonzero
     * value is the only thing that gives the member-face section its single row.
     */
    public int topCount;
    /**
     * Size of activity.attendees, the list of Lesson objects shown in the other-lessons section;
     * when it is 0 that section has no row.
     */
    public int otherLessonCount;
    /**
     * Size of activity.comments at init time; it is both the comment section's row count and the
     * total passed to the paging check while comment rows are bound.
     */
    public int itemCount;
    /**
     * Copied from dataModel.hasMore; when it is true the load-more section gets one row.
     */
    public boolean hasMoreContent;
    /**
     * True only if a lesson was present at init and it has at least one of the three link kinds;
     * it gates bindSnsLinks, which then reads activity.lesson without a null check.
     */
    public boolean hasSnsLinks;

    static final int VIEWTYPE_LESSON_TOP_IMAGE = 1;
    static final int VIEWTYPE_LESSON_TITLE = 2;
    static final int VIEWTYPE_LESSON_HOST = 3;
    static final int VIEWTYPE_LESSON_EXPLAIN = 4;
    static final int VIEWTYPE_LESSON_JOIN_BUTTON = 5;
    static final int VIEWTYPE_LESSON_PERSON_LIST = 6;
    static final int VIEWTYPE_LESSON_TEACHER_OTHER_LESSONS = 7;
    static final int VIEWTYPE_ARTICLE_LOVE = 8;
    static final int VIEWTYPE_COMMENT_LOVE_REPLY = 9;
    static final int VIEWTYPE_COMMENT = 10;
    static final int VIEWTYPE_COMMENT_REPLY = 11;

    // NG.

    static final int VIEWTYPE_COMMENT_PRIVATE = 12;
    /**
     * getItemViewType returns the two private variants for some comments; the deleted variants get
     * holders and bind code here, but no section mapping below produces them.
     */
    static final int VIEWTYPE_COMMENT_PRIVATE_REPLY = 13;
    static final int VIEWTYPE_COMMENT_DELETED = 14;
    static final int VIEWTYPE_COMMENT_DELETED_REPLY = 15;

    static final int VIEWTYPE_DIVIDER = 16;
    static final int VIEWTYPE_MORE_BUTTON = 17;
    static final int VIEWTYPE_EMPTY = 18;

    /**
     * Section numbers run from 0 to 11, matching getSectionCount's 12. The love section is 7 and
     * the love/reply-count section is 8, so the order of the numbers differs from the order of the
     * declarations.
     */
    private static final int SECTION_TOP = 0;
    private static final int SECTION_TITLE = 1;
    private static final int SECTION_HOST = 2;
    private static final int SECTION_EXPLAIN = 3;
    private static final int SECTION_JOIN_BUTTON = 4;
    private static final int SECTION_PERSON_LIST = 5;
    private static final int SECTION_TEACHER_OTHER_LESSONS = 6;
    private static final int SECTION_LOVE_REPLY = 8;
    private static final int SECTION_LOVE = 7;
    private static final int SECTION_COMMENT = 9;
    private static final int SECTION_EMPTY = 10;
    private static final int SECTION_MORE = 11;

    public LessonArticleAdapter(FCLessonArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void init() {
        topCount = activity.members != null ? activity.members.size() : 0;
        otherLessonCount = activity.attendees != null ? activity.attendees.size() : 0;
        itemCount = activity.comments != null ? activity.comments.size() : 0;
        hasMoreContent = activity.dataModel.hasMore;
        // Evaluated once here, so a link added to the lesson later shows only after init runs
        // again.
        hasSnsLinks = activity.lesson != null &&
            (activity.lesson.hasKatokId() || activity.lesson.hasInstaId() || activity.lesson.hasYoutube());
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEWTYPE_LESSON_TOP_IMAGE: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_top);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.mainImage = (ImageView) itemView.findViewById(R.id.top_image);
                return holder;
            }
            case VIEWTYPE_LESSON_TITLE: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_title);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.titleText = (TextView) itemView.findViewById(R.id.title_text);
                // The location row caches a third text view for the map link. The time, minutes
                // and price rows cache only an icon and a title.
                View locationLayout = itemView.findViewById(R.id.location_layout);
                holder.firstSlot = new ViewHelper(0);
                holder.firstSlot.headerView = locationLayout;
                holder.firstSlot.iconImage = (ImageView) locationLayout.findViewById(R.id.location_image);
                holder.firstSlot.titleText = (TextView) locationLayout.findViewById(R.id.location_text);
                holder.firstSlot.subtitleText = (TextView) locationLayout.findViewById(R.id.map_text);
                View timeLayout = itemView.findViewById(R.id.time_layout);
                holder.secondSlot = new ViewHelper(0);
                holder.secondSlot.headerView = timeLayout;
                holder.secondSlot.iconImage = (ImageView) timeLayout.findViewById(R.id.time_image);
                holder.secondSlot.titleText = (TextView) timeLayout.findViewById(R.id.time_text);
                View minLayout = itemView.findViewById(R.id.min_layout);
                holder.thirdSlot = new ViewHelper(0);
                holder.thirdSlot.headerView = minLayout;
                holder.thirdSlot.iconImage = (ImageView) minLayout.findViewById(R.id.min_image);
                holder.thirdSlot.titleText = (TextView) minLayout.findViewById(R.id.min_text);
                View expenseLayout = itemView.findViewById(R.id.expense_layout);
                holder.fourthSlot = new ViewHelper(0);
                holder.fourthSlot.headerView = expenseLayout;
                holder.fourthSlot.iconImage = (ImageView) expenseLayout.findViewById(R.id.expense_image);
                holder.fourthSlot.titleText = (TextView) expenseLayout.findViewById(R.id.expense_text);
                // Caches the link container and three link slots, each with a layout, label, icon
                // and clickable button. bindSnsLinks fills them in the order of the links the
                // lesson has.
                holder.linkLayout = itemView.findViewById(R.id.sns_link_layout);
                holder.fifthSlot = new ViewHelper(0);
                holder.fifthSlot.headerView = itemView.findViewById(R.id.layout1);
                holder.fifthSlot.titleText = (TextView) itemView.findViewById(R.id.text1);
                holder.fifthSlot.iconImage = (ImageView) itemView.findViewById(R.id.image1);
                holder.fifthSlot.footerView = itemView.findViewById(R.id.button1);
                holder.sixthSlot = new ViewHelper(0);
                holder.sixthSlot.headerView = itemView.findViewById(R.id.layout2);
                holder.sixthSlot.titleText = (TextView) itemView.findViewById(R.id.text2);
                holder.sixthSlot.iconImage = (ImageView) itemView.findViewById(R.id.image2);
                holder.sixthSlot.footerView = itemView.findViewById(R.id.button2);
                holder.seventhSlot = new ViewHelper(0);
                holder.seventhSlot.headerView = itemView.findViewById(R.id.layout3);
                holder.seventhSlot.titleText = (TextView) itemView.findViewById(R.id.text3);
                holder.seventhSlot.iconImage = (ImageView) itemView.findViewById(R.id.image3);
                holder.seventhSlot.footerView = itemView.findViewById(R.id.button3);
                return holder;
            }
            case VIEWTYPE_LESSON_HOST: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_host);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.firstSlot = new ViewHelper(0);
                holder.firstSlot.iconImage = (ImageView) itemView.findViewById(R.id.face_image);
                holder.firstSlot.titleButton = (Button) itemView.findViewById(R.id.face_button);
                holder.titleText = (TextView) itemView.findViewById(R.id.text);
                holder.secondText = (TextView) itemView.findViewById(R.id.text2);
                return holder;
            }
            case VIEWTYPE_LESSON_EXPLAIN: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_explain);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.titleText = (TextView) itemView.findViewById(R.id.text);
                holder.secondText = (TextView) itemView.findViewById(R.id.text2);
                return holder;
            }
            case VIEWTYPE_LESSON_JOIN_BUTTON: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_join_button);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.titleText = (TextView) itemView.findViewById(R.id.text);
                holder.secondText = (TextView) itemView.findViewById(R.id.button);
                return holder;
            }
            case VIEWTYPE_LESSON_PERSON_LIST: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_joiners);
                // JoinersViewHolder wires its own face slots and row layouts; the bind code uses
                // 24 faces in four rows.
                return new JoinersViewHolder(itemView);
            }
            case VIEWTYPE_LESSON_TEACHER_OTHER_LESSONS: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_teacher_other_lessons);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
                holder.titleText = (TextView) itemView.findViewById(R.id.text);
                View lessonLayout1 = itemView.findViewById(R.id.lesson_layout1);
                holder.firstSlot = new ViewHelper(0);
                holder.firstSlot.headerView = lessonLayout1;
                // Each of the two lesson slots reuses the same child ids inside its own container,
                // so the lookups are made on lessonLayout1 and lessonLayout2 rather than on
                // itemView.
                holder.firstSlot.titleText = (TextView) lessonLayout1.findViewById(R.id.day_text);
                holder.firstSlot.subtitleText = (TextView) lessonLayout1.findViewById(R.id.day_text2);
                holder.firstSlot.countText = (TextView) lessonLayout1.findViewById(R.id.time_text);
                holder.firstSlot.dateText = (TextView) lessonLayout1.findViewById(R.id.times_text);
                View lessonLayout2 = itemView.findViewById(R.id.lesson_layout2);
                holder.secondSlot = new ViewHelper(0);
                holder.secondSlot.headerView = lessonLayout2;
                holder.secondSlot.titleText = (TextView) lessonLayout2.findViewById(R.id.day_text);
                holder.secondSlot.subtitleText = (TextView) lessonLayout2.findViewById(R.id.day_text2);
                holder.secondSlot.countText = (TextView) lessonLayout2.findViewById(R.id.time_text);
                holder.secondSlot.dateText = (TextView) lessonLayout2.findViewById(R.id.times_text);
                return holder;
            }
            case VIEWTYPE_ARTICLE_LOVE: {
                if (activity.article != null) {
                    String articleKey = activity.article.getFullId();
                    activity.loves.findByUpperPk(articleKey);
                }
                // The love row holder gets the activity's love and comment-edit tasks when it is
                // created, so binding only has to refresh its loved state.
                return ArticleTopFeedViewHolder.create(parent, activity.setLoveTask, activity.modifyCommentTask);
            }
            case VIEWTYPE_COMMENT_LOVE_REPLY:
                return LoveListViewHolder.create(parent);
            case VIEWTYPE_COMMENT: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_comment);
                return new ChatBubbleViewHolder(itemView);
            }
            case VIEWTYPE_COMMENT_REPLY: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_comment_reply);
                return new ChatBubbleViewHolder(itemView);
            }
            case VIEWTYPE_COMMENT_PRIVATE: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_ng_notopen_comment);
                ChatBubbleViewHolder holder = new ChatBubbleViewHolder(itemView);
                // Private and deleted comment layouts get only the content view, plus the time
                // view for the private ones, that the binds below touch.
                holder.contentText = (TextView) itemView.findViewById(R.id.content_text);
                holder.timeText = (TextView) itemView.findViewById(R.id.time_text);
                return holder;
            }
            case VIEWTYPE_COMMENT_PRIVATE_REPLY: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_ng_notopen_reply);
                ChatBubbleViewHolder holder = new ChatBubbleViewHolder(itemView);
                holder.contentText = (TextView) itemView.findViewById(R.id.content_text);
                holder.timeText = (TextView) itemView.findViewById(R.id.time_text);
                return holder;
            }
            case VIEWTYPE_COMMENT_DELETED: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_comment);
                ChatBubbleViewHolder holder = new ChatBubbleViewHolder(itemView);
                holder.contentText = (TextView) itemView.findViewById(R.id.content_text);
                return holder;
            }
            case VIEWTYPE_COMMENT_DELETED_REPLY: {
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_ng_deleted_reply);
                ChatBubbleViewHolder holder = new ChatBubbleViewHolder(itemView);
                holder.contentText = (TextView) itemView.findViewById(R.id.content_text);
                return holder;
            }
            case VIEWTYPE_DIVIDER:
                return SpacerViewHolder.createDivider(parent);
            case VIEWTYPE_MORE_BUTTON:
                return MoreButtonHolder2.create(parent, actionListener);
            case VIEWTYPE_EMPTY:
                // The empty section is a padded spacer rather than a no-comments message; it
                // always takes one row.
                return SpacerViewHolder.createEmptyWithPadding(parent, R.dimen.dp_20);
            default:
                return null;
        }
    }

    @Override
    public final void bindItem(int position, int row, RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case VIEWTYPE_LESSON_TOP_IMAGE: {
                BaseArticleViewHolder holder2 = (BaseArticleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    // The break inside the try leaves the whole case, so with no article or an
                    // invalid location code the image view keeps whatever a recycled holder last
                    // showed.
                    if (activity.article == null || !LocationDetail.isValidCode(activity.article.ngLocation3Id)) {
                        break;
                    }
                    ImageRequest request = ImageRequest.createLessonSmall();
                    // The full image is loaded under the comment key with index 1, with the sin
                    // key as the preview; the same view then opens the activity's deleteLessonTask
                    // when tapped.
                    request.imageName =
                        activity.article.getCommentKey(1);
                    request.label = "Lesson_Large";
                    request.previewImage =
                        activity.article.getSinKey();
                    FCGlide.displayImage(activity, request, holder2.mainImage, null);
                    holder2.mainImage.setOnClickListener(activity.deleteLessonTask);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_LESSON_TITLE: {
                BaseArticleViewHolder holder2 = (BaseArticleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    holder2.titleText.setText(activity.article.articleTitle);
                    holder2.firstSlot.titleText.setText(activity.article.lessonLoc);
                    // Hidden first so a recycled holder never keeps a map link from another
                    // article. The link shows again only when mapLatLng is an HTTP URL or text
                    // that Place accepts.
                    holder2.firstSlot.subtitleText.setVisibility(View.GONE);
                    if (IntentHelper.isHttpUrl(activity.article.mapLatLng)
                        || Place.isValidText(activity.article.mapLatLng)) {
                        holder2.firstSlot.subtitleText.setVisibility(View.VISIBLE);
                        holder2.firstSlot.subtitleText.setText("(지도보기)");
                        // Action code 0 marks this as the map action for the shared listener type.
                        holder2.firstSlot.subtitleText.setOnClickListener(new ActionClickListener2(this, 0));
                    }
                    holder2.secondSlot.titleText.setText(activity.article.lessonTime);
                    TextView minText = holder2.thirdSlot.titleText;
                    String minLabel = activity.article.lessonMin;
                    // Stays null when lessonMin is null; setText(null) on a TextView then shows
                    // empty text.
                    SpannableStringBuilder builder = null;
                    if (minLabel != null) {
                        try {
                            builder = new SpannableStringBuilder(minLabel);
                            // Bolds the part in parentheses.
                            if (minLabel.contains("(") && minLabel.contains(")")) {
                                // Only the first '(' and the first ')' are used. With the label
                                // "90 (x2)", start is 3 and end is 7 + 1 = 8, so "(x2)" is bold.
                                // If ')' comes before '(', setSpan throws. The inner catch keeps
                                // the builder, so the plain label is still shown.
                                int start = minLabel.indexOf("(");
                                int end = minLabel.indexOf(")") + 1;
                                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    minText.setText(builder);
                    holder2.fourthSlot.titleText.setText(activity.article.lessonPrice);
                    // Hidden on every bind and shown again only through bindSnsLinks, so a lesson
                    // without links never shows a recycled holder's links.
                    holder2.linkLayout.setVisibility(View.GONE);
                    if (hasSnsLinks) {
                        bindSnsLinks(holder2);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_LESSON_HOST: {
                BaseArticleViewHolder holder2 = (BaseArticleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    String teacherId = activity.article.writerId;
                    ImageRequest request = ImageRequest.createProfileSmall(teacherId);
                    request.imageTime = request.getCachedSize();
                    request.persistent = true;
                    // Passing -1 as the position sets the host's face apart from the member faces,
                    // which pass their list index. Tapping it goes to checkPayingTask.
                    Utils.bindThumbnail(teacherId, request, holder2.firstSlot.iconImage, holder2.firstSlot.titleButton, -1, activity.checkPayingTask);
                    holder2.firstSlot.titleButton.setVisibility(View.VISIBLE);
                    holder2.titleText.setText(activity.article.writerName);
                    holder2.secondText.setText(activity.article.lessonHost);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_LESSON_EXPLAIN: {
                BaseArticleViewHolder holder2 = (BaseArticleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    // The heading is the activity's type label with a fixed suffix, so it changes
                    // with the article type.
                    holder2.titleText.setText(FCLessonArticleActivity.getTypeLabel(activity).concat("내용"));
                    holder2.secondText.setText(activity.article.lessonExp);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_LESSON_JOIN_BUTTON: {
                BaseArticleViewHolder holder2 = (BaseArticleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    holder2.titleText.setText(activity.article.lessonPrice);
                    // The button label depends on whether the activity reports a premium group. It
                    // is underlined, and its click carries action code 1.
                    String text = activity.hasPremiumGroup() ? "참석하기" : "참석 및 모임가입";
                    holder2.secondText.setText(TextHelper.underline(text));
                    holder2.secondText.setOnClickListener(new ActionClickListener2(this, 1));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_LESSON_PERSON_LIST: {
                JoinersViewHolder holder2 = (JoinersViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    holder2.titleText.setText(FCLessonArticleActivity.getTypeLabel(activity).concat("멤버"));
                    holder2.subtitleText.setVisibility(View.GONE);
                    // 24 slots in four rows of six. All are hidden before the loop, so faces from
                    // a previous binding never linger.
                    ViewHelper[] viewArray = {holder2.face1, holder2.face2, holder2.face3, holder2.face4, holder2.face5, holder2.face6, holder2.face7, holder2.face8, holder2.face9, holder2.face10, holder2.face11, holder2.face12, holder2.face13, holder2.face14, holder2.face15, holder2.face16, holder2.face17, holder2.face18, holder2.face19, holder2.face20, holder2.face21, holder2.face22, holder2.face23, holder2.face24};
                    for (ViewHelper faceState : viewArray) {
                        faceState.headerView.setVisibility(View.GONE);
                    }
                    ArrayList<String> members = activity.members;
                    // Reads the live list, not topCount. This section exists only when topCount
                    // was above 0, which means members was not null at init.
                    int memberCount = members.size();
                    // Each extra row appears once the count passes the row above it. With 14
                    // members, rows two and three show, row four stays gone, and faces 0 to 13 are
                    // visible.
                    holder2.joinersLayout2.setVisibility(memberCount > 6 ? View.VISIBLE : View.GONE);
                    holder2.joinersLayout3.setVisibility(memberCount > 12 ? View.VISIBLE : View.GONE);
                    holder2.joinersLayout4.setVisibility(memberCount > 18 ? View.VISIBLE : View.GONE);
                    // Stops at 24 even if there are more members, so extra members get no face.
                    // Each face passes its index i so defaultTask can tell which member was
                    // tapped.
                    for (int i = 0; i < memberCount && i < viewArray.length; i++) {
                        ViewHelper faceState = viewArray[i];
                        faceState.headerView.setVisibility(View.VISIBLE);
                        String userId = members.get(i);
                        ImageRequest request = ImageRequest.createProfileThumbnail(userId);
                        request.imageTime = request.getCachedSize();
                        request.persistent = true;
                        Utils.bindThumbnail(userId, request, faceState.iconImage, faceState.titleButton, i, activity.defaultTask);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_LESSON_TEACHER_OTHER_LESSONS: {
                BaseArticleViewHolder holder2 = (BaseArticleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    holder2.titleText.setText("진행하는 다른 ".concat(FCLessonArticleActivity.getTypeLabel(activity)));
                    // At most two other lessons are shown; both slots are hidden first and then
                    // filled in list order.
                    ViewHelper[] viewArray = {holder2.firstSlot, holder2.secondSlot};
                    for (ViewHelper viewHelper : viewArray) {
                        viewHelper.headerView.setVisibility(View.GONE);
                    }
                    ArrayList<Lesson> attendees = activity.attendees;
                    int attendeeCount = attendees.size();
                    for (int i = 0; i < attendeeCount && i < viewArray.length; i++) {
                        Lesson lesson = attendees.get(i);
                        ViewHelper viewHelper = viewArray[i];
                        viewHelper.headerView.setVisibility(View.VISIBLE);
                        // The weekday is worked out from the lesson's yymmdd start day, split into
                        // year, month and the last two digits as the day, and a fixed weekday
                        // suffix is appended.
                        viewHelper.titleText.setText(
                            SomoimUtil.getKoreanWeekday(
                                SomoimUtil.yymmddToYear(lesson.startDay),
                                SomoimUtil.yymmddToMonth(lesson.startDay),
                                SomoimUtil.getLastTwoDigits(lesson.startDay)
                            ) + "요일");
                        viewHelper.subtitleText.setText(lesson.getDayLabel());
                        ViewHelper.setTextSizeSp(viewHelper.subtitleText, lesson.getTextSize());
                        viewHelper.countText.setText(lesson.getTimeLabel());
                        // The tag holds the lesson's index in attendees, which is how the shared
                        // kakaoIdTask listener knows which slot was tapped.
                        viewHelper.headerView.setTag(i);
                        viewHelper.headerView.setOnClickListener(activity.kakaoIdTask);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_ARTICLE_LOVE: {
                ArticleTopFeedViewHolder topHolder = (ArticleTopFeedViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                if (activity.article == null) {
                    break;
                }
                String articleKey = activity.article.getFullId();
                // The heart shows as loved only when the activity's love store has a record keyed
                // by the article's full id.
                topHolder.updateLoveState(activity.loves.findByUpperPk(articleKey) != null);
                break;
            }
            case VIEWTYPE_COMMENT_LOVE_REPLY: {
                LoveListViewHolder loveReplyCountHolder = (LoveListViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                if (activity.article == null) {
                    break;
                }
                // Shows the article's love and reply counts. Nothing is bound when the article is
                // null, so a recycled holder keeps old numbers.
                loveReplyCountHolder.bindLoveList(
                    activity.article.loveCount,
                    activity.article.replyCount,
                    activity.noopTask);
                break;
            }
            case VIEWTYPE_COMMENT: {
                ChatBubbleViewHolder bubbleHolder = (ChatBubbleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    // row maps one-to-one to activity.comments, which holds only when the list has
                    // not changed since init set itemCount.
                    Comment3 comment = (Comment3) activity.comments.get(row);
                    bubbleHolder.bindChatMessage(row, activity.unjoinLessonTask, comment);
                    View itemView = bubbleHolder.itemView;
                    bubbleHolder.faceButton.setVisibility(View.VISIBLE);
                    bubbleHolder.nameText.setText(comment.getWriterDisplayName(activity.article));
                    // Sets up love and reply actions or hides them. setId(row) below is how the
                    // long-click handler finds the comment.
                    bindCommentActions(row, bubbleHolder, comment);
                    bubbleHolder.bindSettingButton(row, activity.freezeReplyTask, comment);
                    itemView.setId(row);
                    itemView.setOnLongClickListener(activity.pageTask);
                    bubbleHolder.applyContentState(comment, true);
                    // Every comment variant runs this same paging check. When
                    // dataModel.shouldGetMore accepts the row against itemCount and 10, the row is
                    // stored as latestGetMorePosition and the activity runs worker job 1 to fetch
                    // more.
                    if (activity.dataModel.shouldGetMore(row, itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = row;
                        activity.runOnWorker(1);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_COMMENT_REPLY: {
                ChatBubbleViewHolder bubbleHolder = (ChatBubbleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                try {
                    Comment3 comment = (Comment3) activity.comments.get(row);
                    String content = comment.content;
                    bubbleHolder.bindChatMessage(row, activity.unjoinLessonTask, comment);
                    View itemView = bubbleHolder.itemView;
                    bubbleHolder.nameText.setText(comment.getWriterDisplayName(activity.article));
                    // Replies never show the love/reply bottom bar, and their time is hidden.
                    // Instead, isNextItemHeader decides whether this reply carries the reply-write
                    // control.
                    bubbleHolder.hideBottomLayout();
                    boolean nextItemHeader = PurchaseHelper.isNextItemHeader(activity.comments, comment, row);
                    bubbleHolder.bindReplyWrite(nextItemHeader, row, activity.sendCommentTask);
                    bubbleHolder.timeText.setVisibility(View.GONE);
                    itemView.setId(row);
                    // The whole reply row uses sendCommentTask on click and finds its comment
                    // through the id set to row.
                    itemView.setOnClickListener(activity.sendCommentTask);
                    itemView.setOnLongClickListener(activity.pageTask);
                    bubbleHolder.applyContentState(comment, true);
                    if (activity.dataModel.shouldGetMore(row, itemCount, 10)) {
                        activity.dataModel.latestGetMorePosition = row;
                        activity.runOnWorker(1);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case VIEWTYPE_COMMENT_PRIVATE:
            // Unlike the cases above, these binds are not wrapped in try/catch, so an exception
            // from the list or holder goes to the caller.
            case VIEWTYPE_COMMENT_PRIVATE_REPLY: {
                ChatBubbleViewHolder bubbleHolder = (ChatBubbleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                Comment3 comment = (Comment3) activity.comments.get(row);
                bubbleHolder.bindPrivateMessage(comment);
                if (activity.dataModel.shouldGetMore(row, itemCount, 10)) {
                    activity.dataModel.latestGetMorePosition = row;
                    activity.runOnWorker(1);
                }
                break;
            }
            case VIEWTYPE_COMMENT_DELETED:
            case VIEWTYPE_COMMENT_DELETED_REPLY: {
                ChatBubbleViewHolder bubbleHolder = (ChatBubbleViewHolder) holder;
                FCLessonArticleActivity activity = this.activity;
                Comment3 comment = (Comment3) activity.comments.get(row);
                // Shows whatever getDisplayContent returns for the comment, not its raw content.
                bubbleHolder.contentText.setText(comment.getDisplayContent());
                if (activity.dataModel.shouldGetMore(row, itemCount, 10)) {
                    activity.dataModel.latestGetMorePosition = row;
                    activity.runOnWorker(1);
                }
                break;
            }
            case VIEWTYPE_MORE_BUTTON: {
                MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
                BaseActivity activity = this.activity;
                // Reflects whether a server request is running, so the button can show a loading
                // state instead of accepting another tap.
                moreHolder.setMoreState(activity.dataModel.runningRequestToServer);
                break;
            }
        }
    }

    /**
     * Deleted or blocked comments lose their whole bottom bar and get no love or reply listeners.
     */
    public final void bindCommentActions(int row, ChatBubbleViewHolder holder, Comment3 comment) {
        // Returning early hides the bar and skips every tag and listener below. The listeners only
        // read the row tags on comments that are neither deleted nor blocked.
        if (comment.isDeleted() || comment.isBlocked()) {
            holder.hideBottomLayout();
            return;
        }
        String key = comment.getCommentKey();
        FCLessonArticleActivity activity = this.activity;
        // The love button's state comes from the same love store as the article heart, keyed here
        // by the comment key.
        holder.bindLoveButton(comment, activity.loves.findByUpperPk(key) != null);
        holder.loveMeText.setTag(row);
        holder.loveMeText.setOnClickListener(activity.deleteCommentTask);
        holder.loveLayout.setTag(row);
        holder.loveLayout.setOnClickListener(activity.freezeArticleTask);
        // Love views carry the row as a tag, but the reply text carries it as its view id; their
        // handlers read it in those two different ways.
        holder.replyMeText.setId(row);
        holder.replyMeText.setOnClickListener(activity.loadCommentsTask);
    }

    @Override
    public final int getSectionCount() {
        // Must stay equal to the number of section constants, 0 through 11; sections past 11 would
        // fall into the default cases.
        return 12;
    }

    @Override
    public final int getSectionSize(int section) {
        // Worked total: no members, 3 other lessons, 25 comments and more pages gives
        // 1+1+1+1+1+0+1+1+1+25+1+1 = 35 rows.
        switch (section) {
            case SECTION_TOP:
            case SECTION_HOST:
            case SECTION_EXPLAIN:
            case SECTION_TITLE:
            case SECTION_JOIN_BUTTON:
                return 1;
            case SECTION_PERSON_LIST:
                return topCount > 0 ? 1 : 0;
            case SECTION_TEACHER_OTHER_LESSONS:
                return otherLessonCount > 0 ? 1 : 0;
            case SECTION_LOVE:
            case SECTION_LOVE_REPLY:
                return 1;
            case SECTION_COMMENT:
                return itemCount;
            case SECTION_EMPTY:
                return 1;
            case SECTION_MORE:
                return hasMoreContent ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getItemViewType(int section, int row) {
        switch (section) {
            case SECTION_TOP:
                return VIEWTYPE_LESSON_TOP_IMAGE;
            case SECTION_TITLE:
                return VIEWTYPE_LESSON_TITLE;
            case SECTION_HOST:
                return VIEWTYPE_LESSON_HOST;
            case SECTION_EXPLAIN:
                return VIEWTYPE_LESSON_EXPLAIN;
            case SECTION_JOIN_BUTTON:
                return VIEWTYPE_LESSON_JOIN_BUTTON;
            case SECTION_PERSON_LIST:
                return VIEWTYPE_LESSON_PERSON_LIST;
            case SECTION_TEACHER_OTHER_LESSONS:
                return VIEWTYPE_LESSON_TEACHER_OTHER_LESSONS;
            case SECTION_LOVE:
                return VIEWTYPE_ARTICLE_LOVE;
            case SECTION_LOVE_REPLY:
                return VIEWTYPE_COMMENT_LOVE_REPLY;
            case SECTION_COMMENT: {
                FCLessonArticleActivity activity = this.activity;
                Comment3 comment = (Comment3) activity.comments.get(row);
                if (comment.isTopLevel()) {
                    if (!comment.canReply(activity.article)) {
                        return VIEWTYPE_COMMENT;
                    } else {
                        return VIEWTYPE_COMMENT_PRIVATE;
                    }
                } else {
                    if (!comment.canReply(activity.article)) {
                        return VIEWTYPE_COMMENT_REPLY;
                    } else {
                        return VIEWTYPE_COMMENT_PRIVATE_REPLY;
                    }
                }
            }
            case SECTION_EMPTY:
                return VIEWTYPE_EMPTY;
            case SECTION_MORE:
                return VIEWTYPE_MORE_BUTTON;
            default:
                // -100 matches no case in createItemViewHolder, which would return null for it.
                return -100;
        }
    }

    /**
     * Collects link kinds in a fixed order: 1 for the messenger ID, 2 for Instagram, 3 for
     * YouTube. They are packed into the first slots, so a lesson with only Instagram and YouTube
     * shows them in the fifth and sixth slots.
     */
    public final void bindSnsLinks(BaseArticleViewHolder holder) {
        FCLessonArticleActivity activity = this.activity;
        try {
            holder.linkLayout.setVisibility(View.VISIBLE);
            Lesson lesson = activity.lesson;
            ArrayList<Integer> items = new ArrayList<>();
            if (lesson.hasKatokId()) {
                items.add(1);
            }
            if (lesson.hasInstaId()) {
                items.add(2);
            }
            if (lesson.hasYoutube()) {
                items.add(3);
            }
            int itemCount = items.size();
            ViewHelper[] viewArray = {holder.fifthSlot, holder.sixthSlot, holder.seventhSlot};
            for (int i = 0; i < viewArray.length; i++) {
                ViewHelper faceState = viewArray[i];
                // Unused slots become INVISIBLE rather than GONE, so they still take space and the
                // filled slots keep their places.
                faceState.headerView.setVisibility(View.INVISIBLE);
                if (itemCount > i) {
                    faceState.headerView.setVisibility(View.VISIBLE);
                    int itemType = items.get(i);
                    if (itemType == 1) {
                        faceState.headerView.setVisibility(View.VISIBLE);
                        faceState.iconImage.setImageResource(R.drawable.sns_katok);
                        faceState.titleText.setText("카카오톡");
                        // Each kind wires its slot's button to a different activity listener, so
                        // changing the order of the kinds changes which handler a position
                        // triggers.
                        faceState.footerView.setOnClickListener(activity.kakaoInquiryListener);
                    } else if (itemType == 2) {
                        faceState.headerView.setVisibility(View.VISIBLE);
                        faceState.iconImage.setImageResource(R.drawable.sns_insta);
                        faceState.titleText.setText("인스타그램");
                        faceState.footerView.setOnClickListener(activity.joinFlowTask);
                    } else if (itemType == 3) {
                        faceState.headerView.setVisibility(View.VISIBLE);
                        faceState.iconImage.setImageResource(R.drawable.sns_youtu);
                        faceState.titleText.setText("유튜브");
                        faceState.footerView.setOnClickListener(activity.unjoinFlowTask);
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
