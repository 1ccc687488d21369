/*
 * Binds a list row that shows one Event together with a MoimGroup, on top of CalendarHeaderHolder.
 * create inflates item_eventlist3 and immediately runs initViews, which looks up each child view
 * once and groups related views into ViewHelper and ChatItemViewHolder containers; initFaces wires
 * the fifteen face slots. bindEventItem fills the full row: group image and name, event image, a
 * styled label/date/time/attendance line and interest tags. bindSimpleEvent fills a lighter
 * variant that sends the date through bindDate and shows up to three attendee faces. The bind
 * methods only read fields that initViews assigned, so a holder built through create is ready to
 * bind.
 */
package app.state;

import androidx.recyclerview.widget.RecyclerView;
import app.core.AppContext;
import app.util.StringFormatter;
import app.base.ItemViewHolder;
import app.model.Event;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import app.strings.StringUtil;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimUtil;
import app.util.TextHelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;

import java.util.ArrayList;

import utils.Utils;

public class EventViewHolder extends CalendarHeaderHolder {

    /**
     * Optional second time view; bindDate checks it for null to choose between separate day and
     * time views and one combined string in timeText.
     */
    public TextView timeText2;
    public TextView locationText;

    public ViewHelper shareEventHolder;
    public ViewHelper keepHolder;

    public TextView spareText1;
    public TextView spareText2;
    public TextView spareText3;

    public TextView newJoinMembersCountText;
    public TextView spareText4;
    public TextView spareText5;
    public TextView spareText6;

    /**
     * Face strip used by bindSimpleEvent; when the layout has no faces_layout it keeps a null
     * bubbleLayout and unset slots, because initViews returns before initFaces.
     */
    public ChatItemViewHolder facesHolder;
    public ChatItemViewHolder spareFacesHolder;
    public ViewHelper spareHolder;
    public ViewHelper spareHolder2;
    public ViewHelper groupHolder;

    public ViewHelper eventBottomHolder;
    public ImageView spareImage;


    /**
     * Tag views for group.interest2Id and group.interest2Id2; either may be null, and the bind
     * methods hide each one unless its id passes Interest2.isValidId.
     */
    public TextView infoText1;
    public TextView infoText2;
    public View spareView;
    public ViewHelper articleBtnHolder;
    /**
     * In bindSimpleEvent, titleText carries the attendance text and subtitleText is only ever
     * hidden.
     */
    public ViewHelper joinerCountHolder;

    /**
     * Inflates the row under parent and resolves all view fields before returning, so the holder
     * can be bound at once.
     */
    public static EventViewHolder create(ViewGroup parent) {
        View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_eventlist3);
        EventViewHolder holder2 = new EventViewHolder(itemView);
        holder2.initViews();
        return holder2;
    }

    @Override
    public void initViews() {
        View itemView = this.itemView;

        itemView.findViewById(R.id.event_layout);
        itemView.findViewById(R.id.bubble_layout);

        {
            eventBottomHolder = new ViewHelper(0);
            eventBottomHolder.headerView = itemView.findViewById(R.id.event_bottom_layout);
        }

        {
            // Both bind methods load the event picture into this iconImage.
            thumbnailHolder = new ViewHelper(0);
            thumbnailHolder.headerView = itemView.findViewById(R.id.thumbnail_layout);
            thumbnailHolder.iconImage = itemView.findViewById(R.id.thumbnail_image);
        }

        {
            // Group picture and name, written only by bindEventItem.
            groupHolder = new ViewHelper(0);
            groupHolder.iconImage = itemView.findViewById(R.id.group_image);
            groupHolder.titleText = itemView.findViewById(R.id.groupname_text);
        }

        {
            nameText = itemView.findViewById(R.id.name_text);

            TextView timeText0 = itemView.findViewById(R.id.time_text0);
            // timeText and timeText2 are written by bindDate; time_text2 may be absent from the
            // layout, and bindDate handles that case.
            timeText = itemView.findViewById(R.id.time_text);
            timeText2 = itemView.findViewById(R.id.time_text2);

            TextView locationText0 = itemView.findViewById(R.id.location_text0);
            locationText = itemView.findViewById(R.id.location_text);

            TextView expenseText0 = itemView.findViewById(R.id.expense_text0);
        }

        {
            calHolder = new ViewHelper(0);
            calHolder.titleText = itemView.findViewById(R.id.cal_text);
        }

        {
            shareEventHolder = new ViewHelper(0);
            shareEventHolder.iconImage = itemView.findViewById(R.id.share_event_btn);

            keepHolder = new ViewHelper(0);
            keepHolder.headerView = itemView.findViewById(R.id.keep_btn_layout);
            keepHolder.iconImage = itemView.findViewById(R.id.keep_event_btn);
        }

        {
            categoryText = itemView.findViewById(R.id.category_text);

            infoText1 = itemView.findViewById(R.id.it2_text);
            infoText2 = itemView.findViewById(R.id.it2_text2);

            divider = itemView.findViewById(R.id.divider);

            joinerCountHolder = new ViewHelper(0);
            joinerCountHolder.titleText = itemView.findViewById(R.id.joiner_count_text);
            joinerCountHolder.subtitleText = itemView.findViewById(R.id.joiner_count_text2);

            newJoinMembersCountText = itemView.findViewById(R.id.new_join_members_count_text);

            articleBtnHolder = new ViewHelper(0);
            articleBtnHolder.headerView = itemView.findViewById(R.id.article_btn_layout);
        }

        {
            // facesHolder is assigned before the null check, so it is non-null after initViews
            // even when the faces layout is absent.
            ChatItemViewHolder faces = new ChatItemViewHolder(0);
            facesHolder = faces;
            View bubbleLayout = itemView.findViewById(R.id.faces_layout);
            // Returning here skips initFaces, which reads bubbleLayout without a null check; any
            // step added after this block would also be skipped for layouts without faces_layout.
            if (bubbleLayout == null) return;
            faces.bubbleLayout = bubbleLayout;

            initFaces(faces);
        }
    }

    /**
     * Attaches slots slotE through slotS to face_layout through face_layout15 inside
     * bar.bubbleLayout, then resolves each slot's face, chief and more images. bar.bubbleLayout
     * must be non-null; a slot whose layout is missing keeps a null headerView.
     */
    public static void initFaces(ChatItemViewHolder bar) {
        View layout = bar.bubbleLayout;

        ArrayList<ViewHelper> holders = new ArrayList<>();

        // each call adds the previous slot to the list and creates the next one
        ViewHelper holder = new ViewHelper(0);
        bar.slotE = holder;
        holder.headerView = layout.findViewById(R.id.face_layout);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotF = holder;
        holder.headerView = layout.findViewById(R.id.face_layout2);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotG = holder;
        holder.headerView = layout.findViewById(R.id.face_layout3);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotH = holder;
        holder.headerView = layout.findViewById(R.id.face_layout4);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotI = holder;
        holder.headerView = layout.findViewById(R.id.face_layout5);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotJ = holder;
        holder.headerView = layout.findViewById(R.id.face_layout6);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotK = holder;
        holder.headerView = layout.findViewById(R.id.face_layout7);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotL = holder;
        holder.headerView = layout.findViewById(R.id.face_layout8);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotM = holder;
        holder.headerView = layout.findViewById(R.id.face_layout9);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotN = holder;
        holder.headerView = layout.findViewById(R.id.face_layout10);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotO = holder;
        holder.headerView = layout.findViewById(R.id.face_layout11);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotP = holder;
        holder.headerView = layout.findViewById(R.id.face_layout12);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotQ = holder;
        holder.headerView = layout.findViewById(R.id.face_layout13);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotR = holder;
        holder.headerView = layout.findViewById(R.id.face_layout14);
        holder = StringFormatter.addHolder(holders, holder);
        bar.slotS = holder;
        holder.headerView = layout.findViewById(R.id.face_layout15);
        // The last slot has no successor to create, so it is added to the list directly.
        holders.add(holder);

        for (ViewHelper h : holders) {
            // Skipping slots with no header view avoids a null dereference when the layout defines
            // fewer face layouts.
            if (h.headerView == null) continue;
            h.iconImage = h.headerView.findViewById(R.id.face_image);
            h.avatarImage = h.headerView.findViewById(R.id.chief_image);
            h.dividerView = h.headerView.findViewById(R.id.more_image);
        }
    }

    /**
     * arg0 picks the short day label: for today, tomorrow and the day after, true shows only the
     * relative word, while false keeps month.day and puts the word in parentheses. Any other date
     * always gets month.day(weekday).
     */
    public final void bindEventItem(MoimGroup group, Event event, boolean arg0) {
        // A positive imageTime means there is a group image to load; otherwise the placeholder
        // drawable is set directly, so a reused row never keeps a previous group's picture.
        if (group.imageTime > 0) {
            ImageRequest r = ImageRequest.createGroupImageSmall();
            r.imageName = MoimGroup.pluralize(group.groupId);
            r.imageTime = group.imageTime;
            r.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
            FCGlide.showImage(r, groupHolder.iconImage);
        } else {
            groupHolder.iconImage.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
        }
        groupHolder.titleText.setText(group.groupName);

        {
            ImageRequest r = ImageRequest.createEventImage(event);
            FCGlide.showImage(r, thumbnailHolder.iconImage);
        }

        nameText.setText(event.eventName);

        String day, time;
        if (event.isToday()) {
            int month = SomoimUtil.yymmddToMonth(event.eventDate);
            int dayss = SomoimUtil.getLastTwoDigits(event.eventDate);
            // Month and day are ints joined as text, so there is no zero padding: month 3 and day
            // 5 give "3.5(오늘)".
            day = month + "." + dayss + "(오늘)";
            if (arg0) {
                day = "오늘";
            }
        } else {
            if (event.isTomorrow()) {
                int month = SomoimUtil.yymmddToMonth(event.eventDate);
                int dayss = SomoimUtil.getLastTwoDigits(event.eventDate);
                day = month + "." + dayss + "(내일)";
                if (arg0) {
                    day = "내일";
                }
            } else {
                if (event.isDayAfterTomorrow()) {
                    int month = SomoimUtil.yymmddToMonth(event.eventDate);
                    int dayss = SomoimUtil.getLastTwoDigits(event.eventDate);
                    day = month + "." + dayss + "(모레)";
                    if (arg0) {
                        day = "모레";
                    }
                } else {
                    int month = SomoimUtil.yymmddToMonth(event.eventDate);
                    int dayss = SomoimUtil.getLastTwoDigits(event.eventDate);
                    String wd = SomoimUtil.getKoreanWeekdayOf(event.eventDate);
                    day = month + "." + dayss + "(" + wd + ")";
                }
            }
        }
        // eventTime is packed as hour*100+minute: 1930 splits into 19 and 30 before formatting.
        time = SomoimUtil.formatTimeKey(event.eventTime / 100, event.eventTime % 100);

        String label = group.getGroupLabel("");

        int joinersCount = 0;
        ArrayList<GroupMember> list = group.memberList;
        // A null memberList counts as zero attendees, which leaves countLabel empty and drops the
        // attendance suffix.
        if (list != null) joinersCount = list.size();
        String countLabel = "";
        if (joinersCount > 0) {
            countLabel = StringUtil.formatCountSuffix(" ∙ ", joinersCount, "명 참석중");
        }

        String text3 = label + " ∙ " + day + " " + time;

        int c0 = ColorPalette.colorAccentDark;
        // The whole line is passed with text3 as the part to style in colorAccentDark, so the
        // attendance suffix that follows text3 is treated apart from it.
        CharSequence str = TextHelper.highlightWithSize(text3.concat(countLabel), text3, c0, -1, false);

        locationText.setText(str);
        // categoryText may be missing from the layout, hence the null check.
        if (categoryText != null) {
            String name = Interest.getName(group.interest1Id);
            categoryText.setText(name);
        }
        if (infoText1 != null) {
            // Hide first, then show only for a valid id, so a recycled row never shows a tag left
            // from an earlier group.
            infoText1.setVisibility(View.GONE);
            if (Interest2.isValidId(group.interest2Id)) {
                infoText1.setVisibility(View.VISIBLE);
                String name = Interest2.findNameById(group.interest2Id);
                infoText1.setText(name);
            }
        }
        if (infoText2 != null) {
            infoText2.setVisibility(View.GONE);
            if (Interest2.isValidId(group.interest2Id2)) {
                infoText2.setVisibility(View.VISIBLE);
                String name = Interest2.findNameById(group.interest2Id2);
                infoText2.setText(name);
            }
        }
    }

    /**
     * Unlike bindEventItem, today, tomorrow and the day after always show the bare relative word
     * here. arg0 is only the separator between day and time, and it is used only when timeText2 is
     * missing.
     */
    public final void bindDate(String arg0, Event event) {
        String day, time;
        if (event.isToday()) {
            day = "오늘";
        } else {
            if (event.isTomorrow()) {
                day = "내일";
            } else {
                if (event.isDayAfterTomorrow()) {
                    day = "모레";
                } else {
                    int month = SomoimUtil.yymmddToMonth(event.eventDate);
                    int dayss = SomoimUtil.getLastTwoDigits(event.eventDate);
                    String wd = SomoimUtil.getKoreanWeekdayOf(event.eventDate);
                    day = month + "." + dayss + "(" + wd + ")";
                }
            }
        }
        // Same packed hour*100+minute split as in bindEventItem.
        time = SomoimUtil.formatTimeKey(event.eventTime / 100, event.eventTime % 100);

        // With a second view, day and time go to separate TextViews; otherwise they are joined,
        // e.g. with " " as arg0 giving "3.5(Tue) " followed by the time.
        if (timeText2 != null) {
            timeText.setText(day);
            timeText2.setText(time);
        } else {
            String text3 = day + arg0 + time;
            timeText.setText(text3);
        }
    }

    /**
     * Fills the compact row. Unlike bindEventItem it loads no group image, and it relies on
     * initFaces having run, because it reads facesHolder.bubbleLayout and its slots.
     */
    public final void bindSimpleEvent(Event event, MoimGroup group) {
        {
            ImageRequest r = ImageRequest.createEventImage(event);
            FCGlide.showImage(r, thumbnailHolder.iconImage);
        }
        // A single space separates day and time when the layout has only one time view.
        bindDate(" ", event);
        nameText.setText(event.eventName);
        String label = group.getGroupLabel("");
        // Here locationText gets only the group label, with no date or count.
        locationText.setText(label);
        if (categoryText != null) {
            String name = Interest.getName(group.interest1Id);
            categoryText.setText(name);
        }
        if (infoText1 != null) {
            infoText1.setVisibility(View.GONE);
            if (Interest2.isValidId(group.interest2Id)) {
                infoText1.setVisibility(View.VISIBLE);
                String name = Interest2.findNameById(group.interest2Id);
                infoText1.setText(name);
            }
        }
        if (infoText2 != null) {
            infoText2.setVisibility(View.GONE);
            if (Interest2.isValidId(group.interest2Id2)) {
                infoText2.setVisibility(View.VISIBLE);
                String name = Interest2.findNameById(group.interest2Id2);
                infoText2.setText(name);
            }
        }

        int joinersCount = 0;
        ArrayList<GroupMember> list = group.memberList;
        if (list != null) joinersCount = list.size();
        int maxMember = event.eventMaxMember;
        {
            // INVISIBLE keeps the views' space in the layout, so the row height stays the same
            // whether or not anyone has joined.
            joinerCountHolder.titleText.setVisibility(View.INVISIBLE);
            joinerCountHolder.subtitleText.setVisibility(View.INVISIBLE);
            if (joinersCount > 0) {
                joinerCountHolder.titleText.setVisibility(View.VISIBLE);
                // The attendee count fills both of the first two placeholders: 3 members and
                // eventMaxMember 10 give "3명 참석중 (3/10)".
                label = String.format("%d명 참석중 (%d/%d)", joinersCount, joinersCount, maxMember);
                joinerCountHolder.titleText.setText(label);
            }
        }

        // faces
        {
            // The face strip is shown only when at least one member exists, and it is reset to
            // INVISIBLE on every bind.
            facesHolder.bubbleLayout.setVisibility(View.INVISIBLE);
            if (joinersCount > 0) {
                facesHolder.bubbleLayout.setVisibility(View.VISIBLE);
                // Only the first three slots are touched, so slots G onward keep whatever
                // visibility the layout or an earlier bind gave them.
                int maxCount = 3;

                ViewHelper[] panels = {
                        facesHolder.slotE,
                        facesHolder.slotF,
                        facesHolder.slotG,
                        facesHolder.slotH,
                        facesHolder.slotI,
                        facesHolder.slotJ,
                        facesHolder.slotK,
                        facesHolder.slotL
                };
                for (int i = 0; i < maxCount; i++) {
                    ViewHelper panel = panels[i];
                    panel.headerView.setVisibility(View.GONE);
                    // joinersCount equals list.size(), so list.get(i) is always in range in this
                    // branch; for example, 2 members show slots E and F and hide G.
                    if (joinersCount > i) {
                        panel.headerView.setVisibility(View.VISIBLE);
                        GroupMember m = list.get(i);
                        String uid = m.memberId;
                        // The current user's face uses the app's default profile drawable instead
                        // of a network load.
                        if (m.isMe()) {
                            panel.iconImage.setImageDrawable(AppContext.getDefaultProfileDrawable());
                        } else {
                            ImageRequest r = ImageRequest.createProfileTiny(uid);
                            // The request's imageTime comes from the request's own cached size,
                            // and persistent is set before the thumbnail is bound.
                            r.imageTime = r.getCachedSize();
                            r.persistent = true;
                            Utils.bindThumbnail(uid, r, panel.iconImage, null, -1, null);
                        }
                        // Chief and more badges are hidden for every face that is shown.
                        panel.avatarImage.setVisibility(View.GONE);
                        panel.dividerView.setVisibility(View.GONE);
                        if (i == 7) {
                            if (joinersCount > 8) {
                                panel.avatarImage.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in initViews with only its titleText, taken from cal_text.
     */
    public ViewHelper calHolder;
    public TextView calText;
    public ViewHelper calendar;
    public ViewHelper calendarHolder;
    public ViewHelper calendarSlot;
    public TextView expenseText;
    public RecyclerView facesRecycler;
    public TextView mapText;
    public ViewHelper memberCount;
    public ViewHelper shareHolder;
    public ViewHelper thumbHolder;
    /**
     * Set in initViews with the thumbnail layout and image; both bind methods load the event image
     * into its iconImage.
     */
    public ViewHelper thumbnailHolder;

    /**
     * Only stores the view; create is the path that also runs initViews to fill the fields.
     */
    public EventViewHolder(View view) {
        super(view);
    }
}
