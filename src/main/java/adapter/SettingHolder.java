/*
 * Builds the rows of a sectioned RecyclerView list in one of two layouts, chosen by kind: with
 * kind 0 it previews a lesson article taken from an FCLessonArticlePreviewActivity owner, and with
 * any other kind it shows a settings screen. The section-list base class asks getSectionCount and
 * getSectionSize for the shape of the list, getItemViewType for each row's type,
 * createItemViewHolder to inflate that type, and bindItem to fill it. Both modes share the
 * hasNewInform flag, which only init sets: in the lesson mode it means the lesson has a social
 * link, and in the settings mode it means there are unread notices. Binding reads that flag, so
 * init must run before rows are bound.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.core.AppContext;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCLessonArticlePreviewActivity;
import utils.Utils;
import app.db.FcInformsDbHelper;
import app.state.ArticleTopFeedViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.JoinersViewHolder;
import app.state.LoveListViewHolder;
import app.model.AppConfig;
import app.model.Lesson;
import app.model.Place;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.handlers.ClickHandler;
import app.handlers.SettingClickListener2;
import app.handlers.SoundSettingListener;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.IntentHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;
import app.util.TextHelper;

import java.util.ArrayList;

// kind 0: 레슨 글 미리보기 목록, 그 외: 설정 목록.
public final class SettingHolder extends SectionListAdapter {

    /**
     * Keeps the mode and the hosting activity. Neither can change later, so every switch below
     * always takes the same branch for the life of this adapter.
     */
    public SettingHolder(ToolbarActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Value 0 selects the lesson preview. Every other value takes the settings branches, but only
     * 1 also gets the section titles and the -2 section view type.
     */
    public final int kind;
    /**
     * In mode 0 this is cast to FCLessonArticlePreviewActivity at each use, so passing any other
     * activity with kind 0 fails with a ClassCastException.
     */
    public final ToolbarActivity owner;

    /**
     * Inflates a layout for each view type and wires its child views into the holder's generic
     * fields (titleText, textA, imageF, the slotN to slotT ViewHelpers), so that bindItem can fill
     * them by field name. An unknown view type returns null.
     */
    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseArticleViewHolder holder;

        switch (kind) {
            case 0: {
                // Casts the owner here because several cases below need its article, channel list
                // and listeners.
                FCLessonArticlePreviewActivity owner = (FCLessonArticlePreviewActivity) this.owner;
                switch (viewType) {
                    // Type 1 is the top banner, which holds only the large image that bindItem
                    // fills.
                    case 1: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_top);
                        holder = new BaseArticleViewHolder(v);
                        holder.imageF = (ImageView) v.findViewById(R.id.top_image);
                        return holder;
                    }
                    case 2: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_title);
                        holder = new BaseArticleViewHolder(v);
                        holder.titleText = (TextView) v.findViewById(R.id.title_text);

                        // Each info row (location, time, minimum, expense) is grouped into its own
                        // ViewHelper: headerView is the row container, and the icon and text sit
                        // inside that container. The location row also keeps the map link in
                        // subtitleText.
                        View location_layout = v.findViewById(R.id.location_layout);
                        holder.slotN = new ViewHelper(0);
                        holder.slotN.headerView = location_layout;
                        holder.slotN.iconImage = (ImageView) location_layout.findViewById(R.id.location_image);
                        holder.slotN.titleText = (TextView) location_layout.findViewById(R.id.location_text);
                        holder.slotN.subtitleText = (TextView) location_layout.findViewById(R.id.map_text);

                        View time_layout = v.findViewById(R.id.time_layout);
                        holder.slotO = new ViewHelper(0);
                        holder.slotO.headerView = time_layout;
                        holder.slotO.iconImage = (ImageView) time_layout.findViewById(R.id.time_image);
                        holder.slotO.titleText = (TextView) time_layout.findViewById(R.id.time_text);

                        View min_layout = v.findViewById(R.id.min_layout);
                        holder.slotP = new ViewHelper(0);
                        holder.slotP.headerView = min_layout;
                        holder.slotP.iconImage = (ImageView) min_layout.findViewById(R.id.min_image);
                        holder.slotP.titleText = (TextView) min_layout.findViewById(R.id.min_text);

                        View expense_layout = v.findViewById(R.id.expense_layout);
                        holder.slotQ = new ViewHelper(0);
                        holder.slotQ.headerView = expense_layout;
                        holder.slotQ.iconImage = (ImageView) expense_layout.findViewById(R.id.expense_image);
                        holder.slotQ.titleText = (TextView) expense_layout.findViewById(R.id.expense_text);

                        // SNS 정보창.
                        holder.viewU = v.findViewById(R.id.sns_link_layout);

                        // These three identical slots are filled left to right by bindSnsLinks.
                        // footerView is each slot's button, and bindSnsLinks attaches the click
                        // listener to it.
                        holder.slotR = new ViewHelper(0);
                        holder.slotR.headerView = v.findViewById(R.id.layout1);
                        holder.slotR.titleText = (TextView) v.findViewById(R.id.text1);
                        holder.slotR.iconImage = (ImageView) v.findViewById(R.id.image1);
                        holder.slotR.footerView = v.findViewById(R.id.button1);

                        holder.slotS = new ViewHelper(0);
                        holder.slotS.headerView = v.findViewById(R.id.layout2);
                        holder.slotS.titleText = (TextView) v.findViewById(R.id.text2);
                        holder.slotS.iconImage = (ImageView) v.findViewById(R.id.image2);
                        holder.slotS.footerView = v.findViewById(R.id.button2);

                        holder.slotT = new ViewHelper(0);
                        holder.slotT.headerView = v.findViewById(R.id.layout3);
                        holder.slotT.titleText = (TextView) v.findViewById(R.id.text3);
                        holder.slotT.iconImage = (ImageView) v.findViewById(R.id.image3);
                        holder.slotT.footerView = v.findViewById(R.id.button3);
                        return holder;
                    }
                    // Host profile row. slotN holds the face image and the face button that
                    // Utils.bindThumbnail uses.
                    case 3: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_host);
                        holder = new BaseArticleViewHolder(v);
                        holder.slotN = new ViewHelper(0);
                        holder.slotN.iconImage = (ImageView) v.findViewById(R.id.face_image);
                        holder.slotN.titleButton = (Button) v.findViewById(R.id.face_button);
                        holder.titleText = (TextView) v.findViewById(R.id.text);
                        holder.textA = (TextView) v.findViewById(R.id.text2);
                        return holder;
                    }
                    case 4: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_explain);
                        holder = new BaseArticleViewHolder(v);
                        holder.titleText = (TextView) v.findViewById(R.id.text);
                        holder.textA = (TextView) v.findViewById(R.id.text2);
                        return holder;
                    }
                    // textA here is the join button itself, found by id R.id.button and handled as
                    // a TextView.
                    case 5: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_join_button);
                        holder = new BaseArticleViewHolder(v);
                        holder.titleText = (TextView) v.findViewById(R.id.text);
                        holder.textA = (TextView) v.findViewById(R.id.button);
                        return holder;
                    }
                    // JoinersViewHolder finds its own member slots, so nothing is wired here.
                    case 6: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_joiners);
                        JoinersViewHolder h = new JoinersViewHolder(v);
                        return h;
                    }
                    // Two lesson summary blocks reuse the same child ids inside different parent
                    // layouts, so each lookup goes through its own parent view.
                    case 7: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_lessonarticle_teacher_other_lessons);
                        holder = new BaseArticleViewHolder(v);
                        holder.titleText = (TextView) v.findViewById(R.id.text);

                        View layout1 = v.findViewById(R.id.lesson_layout1);
                        holder.slotN = new ViewHelper(0);
                        holder.slotN.headerView = layout1;
                        holder.slotN.titleText = (TextView) layout1.findViewById(R.id.day_text);
                        holder.slotN.subtitleText = (TextView) layout1.findViewById(R.id.day_text2);
                        holder.slotN.countText = (TextView) layout1.findViewById(R.id.time_text);
                        holder.slotN.dateText = (TextView) layout1.findViewById(R.id.times_text);

                        View layout2 = v.findViewById(R.id.lesson_layout2);
                        holder.slotO = new ViewHelper(0);
                        holder.slotO.headerView = layout2;
                        holder.slotO.titleText = (TextView) layout2.findViewById(R.id.day_text);
                        holder.slotO.subtitleText = (TextView) layout2.findViewById(R.id.day_text2);
                        holder.slotO.countText = (TextView) layout2.findViewById(R.id.time_text);
                        holder.slotO.dateText = (TextView) layout2.findViewById(R.id.times_text);
                        return holder;
                    }
                    case 8: {
                        String itemId = owner.article.getFullId();
                        owner.channelList.findByUpperPk(itemId);
                        // The feed holder gets the owner's qnaListener and sendListener. bindItem
                        // later only updates its love state.
                        return ArticleTopFeedViewHolder.create(parent, owner.qnaListener, owner.sendListener);
                    }
                    case 9: {
                        return LoveListViewHolder.create(parent);
                    }
                    // Reached for unknown lesson view types, including -100, which getItemViewType
                    // returns for sections with no rows.
                    default: {
                        return null;
                    }
                }
            }
            // Settings mode: type 1 is a plain setting row, type 2 is a pass row with an image,
            // and type 3 is the leave-membership link.
            default: {
                switch (viewType) {
                    case 1: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_setting);
                        holder = new BaseArticleViewHolder(v);
                        holder.titleText = (TextView) v.findViewById(R.id.text);
                        holder.textA = (TextView) v.findViewById(R.id.version_text);
                        holder.imageF = (ImageView) v.findViewById(R.id.badge_image);
                        holder.imageG = (ImageView) v.findViewById(R.id.arrow_image);
                        holder.notifySwitch = (Switch) v.findViewById(R.id.push_switch);
                        // The divider is hidden for every setting row as soon as the row is
                        // inflated, and binding never shows it again.
                        View view = v.findViewById(R.id.divider);
                        view.setVisibility(View.GONE);
                        return holder;
                    }
                    case 2: {
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_tabsetting);
                        holder = new BaseArticleViewHolder(v);
                        holder.imageF = (ImageView) v.findViewById(R.id.image);
                        holder.titleText = (TextView) v.findViewById(R.id.text);
                        View view = v.findViewById(R.id.divider);
                        view.setVisibility(View.GONE);
                        return holder;
                    }
                    case 3: {
                        // The leave row keeps only its text, which bindItem underlines and makes
                        // clickable.
                        View v = ItemViewHolder.inflateItem(parent, R.layout.item_setting_leave);
                        holder = new BaseArticleViewHolder(v);
                        holder.titleText = (TextView) v.findViewById(R.id.text);
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only kind 1 overrides the section view type, with -2. Every other kind, including 0, keeps
     * the base class value.
     */
    @Override
    public int getSectionViewType() {
        switch (kind) {
            case 1: {
                return -2;
            }
            default: {
                return super.getSectionViewType();
            }
        }
    }

    /**
     * Lesson mode declares 9 sections, but getSectionSize gives sections 5 and 8 zero rows, so
     * only 7 sections ever show anything. Settings mode has 4 sections: passes, info,
     * notifications and leave.
     */
    @Override
    public final int getSectionCount() {
        switch (kind) {
            case 0: {
                return 9;
            }
            default: {
                return 4;
            }
        }
    }

    /**
     * Gives the row count of a section. Sections outside the known range give 0.
     */
    @Override
    public final int getSectionSize(int section) {
        switch (kind) {
            case 0: {
                // In lesson mode every non-empty section holds exactly one row. For example,
                // section 5 falls through the switch with count still 0, so the joiners row (type
                // 6) is never produced.
                int count = 0;
                switch (section) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        count = 1;
                        break;
                }
                return count;
            }
            default: {
                switch (section) {
                    case 0: {
                        // 이용권 리스트.
                        return 3;
                    }
                    case 1: {
                        // 앱정보 리스트.
                        return 4;
                    }
                    case 2: {
                        // 알림 설정 리스트.
                        return 3;
                    }
                    case 3: {
                        // 회원탈퇴
                        return 1;
                    }
                }
                // An unknown settings section leaves the switch and reaches the final return 0.
                break;
            }
        }
        return 0;
    }

    /**
     * Fills a recycled holder, choosing the branch by its view type rather than by section. Most
     * lesson cases wrap their work in try/catch and log through FCLog.exLog, so missing article
     * data leaves the row half-filled instead of crashing the list.
     */
    @Override
    public final void bindItem(int section, int position, ViewHolder viewHolder) {
        switch (kind) {
            case 0: {
                FCLessonArticlePreviewActivity owner = (FCLessonArticlePreviewActivity) this.owner;
                switch (viewHolder.getItemViewType()) {
                    // The love list row shows the article's love and reply counts and passes along
                    // the owner's dismissListener.
                    case 9: {
                        LoveListViewHolder h = (LoveListViewHolder) viewHolder;
                        h.bindLoveList(owner.article.loveCount, owner.article.replyCount, owner.dismissListener);
                        break;
                    }
                    case 8: {
                        ArticleTopFeedViewHolder h = (ArticleTopFeedViewHolder) viewHolder;
                        String fullId = owner.article.getFullId();
                        // The feed shows the article as loved exactly when the channel list holds
                        // an entry whose upper key is the article's full id.
                        h.updateLoveState(owner.channelList.findByUpperPk(fullId) != null);
                        break;
                    }
                    case 6: { // 타이틀+인원.
                        // The array has exactly 24 entries, matching the 24 holder slots listed
                        // below, so the loop that hides every slot's headerView never sees a null
                        // entry.
                        ViewHelper[] slotsArray = new ViewHelper[24];
                        JoinersViewHolder h = (JoinersViewHolder) viewHolder;
                        try {
                            // The title is the lesson name followed by "멤버". Then every member
                            // slot is hidden.
                            h.titleText.setText(FCLessonArticlePreviewActivity.getLessonName(owner).concat("멤버"));
                            int idx = 0;
                            slotsArray[idx++] = h.slotN;
                            slotsArray[idx++] = h.slotO;
                            slotsArray[idx++] = h.slotP;
                            slotsArray[idx++] = h.slotQ;
                            slotsArray[idx++] = h.slotR;
                            slotsArray[idx++] = h.slotS;
                            slotsArray[idx++] = h.face7;
                            slotsArray[idx++] = h.face8;
                            slotsArray[idx++] = h.face9;
                            slotsArray[idx++] = h.face10;
                            slotsArray[idx++] = h.face11;
                            slotsArray[idx++] = h.face12;
                            slotsArray[idx++] = h.face13;
                            slotsArray[idx++] = h.face14;
                            slotsArray[idx++] = h.face15;
                            slotsArray[idx++] = h.face16;
                            slotsArray[idx++] = h.face17;
                            slotsArray[idx++] = h.face18;
                            slotsArray[idx++] = h.face19;
                            slotsArray[idx++] = h.face20;
                            slotsArray[idx++] = h.face21;
                            slotsArray[idx++] = h.face22;
                            slotsArray[idx++] = h.face23;
                            slotsArray[idx++] = h.face24;
                            for (idx = 0; idx < slotsArray.length; idx++) {
                                ViewHelper slot = slotsArray[idx];
                                slot.headerView.setVisibility(View.GONE);
                            }

                            // 멤버 표시는 여기서 항상 실패하고, 예외는 아래에서 기록된다.
                            throw null;
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;
                    }
                    case 5: { // 버튼.
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        try {
                            // The price and the join link share this row. The link text is
                            // underlined, and ClickHandler(24) handles the tap.
                            _h.titleText.setText(owner.article.lessonPrice);
                            _h.textA.setText(TextHelper.underline("참석하기"));
                            _h.textA.setOnClickListener(new app.ui.ClickHandler(24));
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;
                    }
                    case 4: { // 본문.
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        try {
                            // The section header is the lesson name followed by "내용", and the body
                            // text below it is the article's lessonExp.
                            _h.titleText.setText(FCLessonArticlePreviewActivity.getLessonName(owner).concat("내용"));
                            _h.textA.setText(owner.article.lessonExp);
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;
                    }
                    case 3: { // 프로필.
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        try {
                            // Loads the writer's profile thumbnail into the face image. The
                            // request is marked persistent, and its imageTime is taken from the
                            // request's own getCachedSize.
                            ImageRequest param = ImageRequest.createProfileThumbnail(owner.article.writerId);

                            param.imageTime = param.getCachedSize();
                            param.persistent = true;
                            // The owner's firstTabListener is handed to the thumbnail binding
                            // together with the face button. The button is then forced visible
                            // whatever the binding did.
                            Utils.bindThumbnail(owner.article.writerId, param, _h.slotN.iconImage,
                                    _h.slotN.titleButton,
                                    -1, owner.firstTabListener);
                            _h.slotN.titleButton.setVisibility(View.VISIBLE);
                            _h.titleText.setText(owner.article.writerName);
                            _h.textA.setText(owner.article.lessonHost);
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;
                    }
                    case 2: { // 위치, 시간.....
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        try {
                            _h.titleText.setText(owner.article.articleTitle);

                            _h.slotN.titleText.setText(owner.article.lessonLoc);
                            // The map link is hidden first because the holder is reused. It is
                            // shown again only when mapLatLng is an http URL or valid place text,
                            // and then it opens through ClickHandler(11).
                            _h.slotN.subtitleText.setVisibility(View.GONE);
                            if (IntentHelper.isHttpUrl(owner.article.mapLatLng)
                                    || Place.isValidText(owner.article.mapLatLng)) {

                                _h.slotN.subtitleText.setVisibility(View.VISIBLE);
                                _h.slotN.subtitleText.setText("(지도보기)");
                                _h.slotN.subtitleText.setOnClickListener(
                                        new ClickHandler(11, this));
                            }

                            _h.slotO.titleText.setText(owner.article.lessonTime);

                            // 괄호 안의 내용은 굵게 표시한다.
                            String text = owner.article.lessonMin;
                            // The builder stays null when lessonMin is null, and setText(null)
                            // then shows an empty minimum row.
                            SpannableStringBuilder builder = null;
                            if (text != null) {
                                try {
                                    builder = new SpannableStringBuilder(text);
                                    // Bolds from the first "(" through the first ")". For "10 (max
                                    // 20)": start = 3, end = 10 + 1 = 11, so the span covers "(max
                                    // 20)".
                                    if (text.contains("(") && text.contains(")")) {
                                        // If ")" comes before "(", start is greater than end and
                                        // setSpan throws. The inner catch logs it, and the builder
                                        // keeps the plain text.
                                        int start = text.indexOf("(");
                                        int end = text.indexOf(")") + 1;
                                        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } catch (Exception e) {
                                    FCLog.exLog(e);
                                }
                            }
                            _h.slotP.titleText.setText(builder);

                            _h.slotQ.titleText.setText(owner.article.lessonPrice);
                            // The SNS area is hidden by default. In lesson mode hasNewInform was
                            // set by init only when the lesson has at least one Kakao, Instagram
                            // or YouTube id.
                            _h.viewU.setVisibility(View.GONE);
                            if (hasNewInform) {
                                bindSnsLinks(_h);
                            }
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;
                    }
                    case 1: { // 대문.
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        try {
                            // A tempImageName on the owner takes priority: a locally cached image
                            // is decoded directly. Only without it is the lesson image loaded by
                            // key through FCGlide.
                            String tempImageName = ((FCLessonArticlePreviewActivity) this.owner).tempImageName;
                            if (tempImageName != null) {
                                Bitmap bitmap = ImageUtils.decodeCachedImage(100, tempImageName);
                                _h.imageF.setImageBitmap(bitmap);
                            } else {
                                // A small-lesson request is created, given the article's comment
                                // key 1 as its image name, and labelled "Lesson_Large" before it
                                // is displayed.
                                ImageRequest request = ImageRequest.createLessonSmall();
                                request.imageName = owner.article.getCommentKey(1);
                                request.label = "Lesson_Large";
                                FCGlide.displayImage(owner, request, _h.imageF, null);
                            }
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                // Setting rows are reused across sections, so every optional part is reset to its
                // default before the section and position pick what to show.
                switch (viewHolder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        _h.textA.setVisibility(View.GONE);
                        _h.imageF.setVisibility(View.GONE);
                        _h.imageG.setVisibility(View.VISIBLE);
                        _h.notifySwitch.setVisibility(View.GONE);
                        // The old checked listener is removed before any setChecked call below.
                        // Otherwise a recycled row would send the new state to the previous row's
                        // setting.
                        _h.notifySwitch.setOnCheckedChangeListener(null);

                        // Rows start clickable. The switch rows turn this off so that only the
                        // switch itself responds.
                        _h.itemView.setClickable(true);
                        switch (section) {
                            case 1: {
                                switch (position) {
                                    case 0:
                                        _h.titleText.setText("공지사항");
                                        // The notices row shows its badge image only while init
                                        // found at least one unread row in fc_informs.
                                        _h.imageF.setVisibility(hasNewInform ? View.VISIBLE : View.GONE);
                                        _h.itemView.setOnClickListener(new ViewClickListener(29, this));
                                        break;
                                    case 1:
                                        _h.titleText.setText("고객센터/도움말");
                                        _h.itemView.setOnClickListener(new SettingClickListener2(this, 4));
                                        break;
                                    case 2:
                                        _h.titleText.setText("버전정보");
                                        _h.textA.setVisibility(View.VISIBLE);
                                        // The version row shows the app version text, plus a badge
                                        // image when AppConfig reports an available update.
                                        _h.textA.setText(AppContext.getVersionText());
                                        _h.imageF.setVisibility(
                                                AppConfig.isUpdateAvailable() ? View.VISIBLE : View.GONE);
                                        _h.itemView.setOnClickListener(new SettingClickListener2(this, 5));
                                        break;
                                    case 3:
                                        _h.titleText.setText("차단 회원 관리");
                                        _h.itemView.setOnClickListener(new SettingClickListener2(this, 6));
                                        break;
                                }
                                break;
                            }
                            case 2: {
                                switch (position) {
                                    case 0:
                                        _h.titleText.setText("채팅 알림 사용");
                                        _h.imageG.setVisibility(View.VISIBLE);
                                        _h.itemView.setOnClickListener(new SettingClickListener2(this, 7));
                                        break;
                                    case 1:
                                        _h.imageG.setVisibility(View.GONE);
                                        _h.itemView.setClickable(false);
                                        _h.titleText.setText("게시글 알림 사용");
                                        _h.notifySwitch.setVisibility(View.VISIBLE);
                                        // The preference stores an "off" flag, so the switch shows
                                        // its negation: with offArticlePushSound false, the switch
                                        // is on.
                                        _h.notifySwitch.setChecked(!SomoimUtil.getPrefBoolean("offArticlePushSound"));
                                        // SoundSettingListener index 0 is the article switch and
                                        // index 1 the private-message switch, matching the two
                                        // preference keys read here.
                                        _h.notifySwitch.setOnCheckedChangeListener(new SoundSettingListener(this, 0));
                                        break;
                                    case 2:
                                        _h.imageG.setVisibility(View.GONE);
                                        _h.itemView.setClickable(false);
                                        _h.titleText.setText("1:1태그메시지 알림 사용");
                                        _h.notifySwitch.setVisibility(View.VISIBLE);
                                        _h.notifySwitch.setChecked(!SomoimUtil.getPrefBoolean("offPrivatePushSound"));
                                        _h.notifySwitch.setOnCheckedChangeListener(new SoundSettingListener(this, 1));
                                        break;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        // Pass rows are chosen by position only, because section 0 is the only
                        // settings section with view type 2. Each row sets an emoji image, a title
                        // and a SettingClickListener2 code from 1 to 3.
                        switch (position) {
                            case 0: {
                                _h.imageF.setImageResource(R.drawable.emoji_crown);
                                _h.titleText.setText("프리미엄 모임 이용권");
                                _h.itemView.setOnClickListener(new SettingClickListener2(this, 1));
                                break;
                            }
                            case 1: {
                                _h.imageF.setImageResource(R.drawable.emoji_classmark);
                                _h.titleText.setText("클래스 모임 만들기");
                                _h.itemView.setOnClickListener(new SettingClickListener2(this, 2));
                                break;
                            }
                            case 2: {
                                _h.titleText.setText(TextHelper.codePointToString(128293).concat("  파워 유저"));
                                _h.imageF.setImageResource(R.drawable.emoji_fire);
                                _h.titleText.setText("파워 유저 이용권");
                                _h.itemView.setOnClickListener(new SettingClickListener2(this, 3));
                                break;
                            }
                        }
                        break;
                    }
                    case 3: {
                        BaseArticleViewHolder _h = (BaseArticleViewHolder) viewHolder;
                        // The leave row takes its click on the underlined text, not on the whole
                        // row, using SettingClickListener2 code 0.
                        _h.titleText.setText(TextHelper.underline("회원탈퇴"));
                        _h.titleText.setOnClickListener(new SettingClickListener2(this, 0));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Maps a section to a view type. In lesson mode, sections 0 to 7 map to types 1 to 6, 8 and 9,
     * so type 7 is never produced. Sections without a mapping give -100.
     */
    @Override
    public final int getItemViewType(int sectionNum, int positionInSection) {
        switch (kind) {
            case 0: {
                switch (sectionNum) {
                    case 0: {
                        return 1;
                    }
                    case 1: {
                        return 2;
                    }
                    case 2: {
                        return 3;
                    }
                    case 3: {
                        return 4;
                    }
                    case 4: {
                        return 5;
                    }
                    case 5: {
                        return 6;
                    }
                    case 6: {
                        return 8;
                    }
                    case 7: {
                        return 9;
                    }
                    default: {
                        return -100;
                    }
                }
            }
            default: {
                // In settings mode, sections 1 and 2 share type 1, and the binding tells them
                // apart by section.
                switch (sectionNum) {
                    case 0: {
                        return 2;
                    }
                    case 1: {
                        return 1;
                    }
                    case 2: {
                        return 1;
                    }
                    case 3: {
                        return 3;
                    }
                    default: {
                        return -100;
                    }
                }
            }
        }
    }

    /**
     * Shared flag whose meaning depends on kind. Only init writes it, and it stays false until
     * init runs.
     */
    public boolean hasNewInform;

    /**
     * Only kind 1 has titles, for sections 0 to 2. Section 3 gets null from the final return, and
     * every other kind defers to the base class.
     */
    @Override
    public String getSectionTitle(int sectionNum) {
        switch (kind) {
            case 1: {
                switch (sectionNum) {
                    case 0: {
                        return "이용권";
                    }
                    case 1: {
                        return "안내";
                    }
                    case 2: {
                        return "알림";
                    }
                }
                break;
            }
            default: {
                return super.getSectionTitle(sectionNum);
            }
        }
        return null;
    }

    /**
     * Shows the SNS area and fills its three slots left to right with the links the lesson
     * actually has, in the order Kakao, Instagram, YouTube. It needs the owner's lesson to be
     * non-null, which init checked before setting hasNewInform.
     */
    public void bindSnsLinks(BaseArticleViewHolder viewHolder) {
        FCLessonArticlePreviewActivity owner = (FCLessonArticlePreviewActivity) this.owner;
        try {
            viewHolder.viewU.setVisibility(View.VISIBLE);

            Lesson lesson = owner.lesson;

            // Collects codes 1, 2 and 3 for the links present. With only Instagram and YouTube the
            // list is [2, 3], so slotR shows Instagram and slotS shows YouTube.
            ArrayList count_ = new ArrayList<>();
            if (lesson.hasKatokId()) {
                count_.add(1);
            }
            if (lesson.hasInstaId()) {
                count_.add(2);
            }
            if (lesson.hasYoutube()) {
                count_.add(3);
            }
            int size = count_.size();

            ViewHelper[] slots = {viewHolder.slotR, viewHolder.slotS, viewHolder.slotT};
            for (int k = 0; k < slots.length; k++) {
                ViewHelper slot = slots[k];

                // Each slot starts INVISIBLE rather than GONE, so unused slots keep their space in
                // the row's layout.
                slot.headerView.setVisibility(View.INVISIBLE);

                // Only the first size slots are filled. In the example with two links, slotT stays
                // invisible.
                if (size > k) {
                    slot.headerView.setVisibility(View.VISIBLE);
                    // The code picks the icon, label and owner listener: second tab for Kakao,
                    // third for Instagram, fourth for YouTube.
                    int gubun = (Integer) count_.get(k);
                    if (gubun == 1) {
                        slot.headerView.setVisibility(View.VISIBLE);
                        slot.iconImage.setImageResource(R.drawable.sns_katok);
                        slot.titleText.setText("카카오톡");
                        slot.footerView.setOnClickListener(owner.secondTabListener);
                    } else if (gubun == 2) {
                        slot.headerView.setVisibility(View.VISIBLE);
                        slot.iconImage.setImageResource(R.drawable.sns_insta);
                        slot.titleText.setText("인스타그램");
                        slot.footerView.setOnClickListener(owner.thirdTabListener);
                    } else if (gubun == 3) {
                        slot.headerView.setVisibility(View.VISIBLE);
                        slot.iconImage.setImageResource(R.drawable.sns_youtu);
                        slot.titleText.setText("유튜브");
                        slot.footerView.setOnClickListener(owner.fourthTabListener);
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Prepares the adapter state before binding, mainly hasNewInform.
     */
    @Override
    public final void init() {
        switch (kind) {
            case 0: {
                FCLessonArticlePreviewActivity owner = (FCLessonArticlePreviewActivity) this.owner;
                int mode = FCLessonArticlePreviewActivity.defaultValue;
                int count = owner.dataHelper != null ? owner.dataHelper.size() : 0;
                boolean ready = owner.dataModel.didRequestToServer;

                // True only when the lesson exists and has at least one of the three social ids.
                // Case 2 of bindItem then calls bindSnsLinks.
                hasNewInform = owner.lesson != null &&
                        (owner.lesson.hasKatokId() || owner.lesson.hasInstaId() || owner.lesson.hasYoutube());
                break;
            }
            default: {
                // Counts notices marked is_new = 'Y' in the local informs database. Any count
                // above zero lights the notices badge.
                hasNewInform = FcInformsDbHelper.getInstance().queryInt(
                        "SELECT COUNT(*) AS count FROM fc_informs WHERE is_new = 'Y'", null) > 0;
                break;
            }
        }
    }
}
