/*
 * Binds one of two RecyclerView lists, chosen once at construction by viewType: 0 shows a host
 * FCPastEventsActivity's events as past-event rows, and any other value shows a host
 * FCSelectEventArticleActivity's articles as selectable candidates. getItemCount,
 * onCreateViewHolder and onBindViewHolder read the host's list directly, so the host must be the
 * activity class that matches viewType or the casts throw ClassCastException. Rows are recycled,
 * so each bind resets every view it may have changed for an earlier row: caption, image,
 * visibility, alpha and click listener.
 */
package app.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCPastEventsActivity;
import com.dralevel.somoim.ui.FCSelectEventArticleActivity;

import java.util.Date;

import app.base.ToolbarActivity;
import app.model.Event;
import app.text.StringFormatter;
import app.ui.ReceiptRunnable;
import app.util.ImageRequest;
import app.util.SomoimUtil;
import androidx.recyclerview.widget.RecyclerView;

public final class EventListAdapter extends RecyclerView.Adapter {
    public final ToolbarActivity host;
    /**
     * Fixed for the adapter's lifetime; 0 selects past events and every other value selects
     * article candidates.
     */
    public final int viewType;

    public EventListAdapter(ToolbarActivity host, int viewType) { this.host = host; this.viewType = viewType; }

    /**
     * The count comes from the same host list that onBindViewHolder binds from, so the three switches must keep
     * the same viewType mapping.
     */
    @Override public final int getItemCount() {
        switch (viewType) {
            case 0: return ((FCPastEventsActivity) host).events.size();
            default: return ((FCSelectEventArticleActivity) host).articles.size();
        }
    }

    /**
     * The framework's viewType argument is ignored and the field decides the layout, so all rows
     * in one adapter share one holder class.
     */
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_past_event_admin, parent, false);
                ListItemViewHolder holder = new ListItemViewHolder(itemView);
                // Holder fields follow the order the bind code reads them, not their names:
                // titleView holds the date caption, dateView the event name, countView the full
                // date label, and so on down the row.
                holder.titleView = (TextView) itemView.findViewById(R.id.date_caption_text);
                holder.dateView = (TextView) itemView.findViewById(R.id.name_text);
                holder.countView = (TextView) itemView.findViewById(R.id.time_text);
                holder.nameView = (TextView) itemView.findViewById(R.id.location_text);
                holder.contentView = (TextView) itemView.findViewById(R.id.expense_text);
                holder.timeView = (TextView) itemView.findViewById(R.id.attendance_text);
                holder.imageView = (ImageView) itemView.findViewById(R.id.thumbnail_image);
                holder.badgeView = (TextView) itemView.findViewById(R.id.article_btn);
                holder.iconView = (ImageView) itemView.findViewById(R.id.overflow_btn);
                return holder;
            }
            default: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_event_article_candidate, parent, false);
                EventViewHolder holder = new EventViewHolder(itemView);
                holder.titleView = (TextView) itemView.findViewById(R.id.title_text);
                holder.subtitleView = (TextView) itemView.findViewById(R.id.meta_text);
                holder.countView = (TextView) itemView.findViewById(R.id.disabled_reason_text);
                holder.thumbView = (ImageView) itemView.findViewById(R.id.radio_btn_image);
                return holder;
            }
        }
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        switch (viewType) {
            case 0: {
                ListItemViewHolder holder2 = (ListItemViewHolder) holder;
                TextView dateCaptionText = holder2.titleView;
                Event groupevent = (Event) ((FCPastEventsActivity) host).events.get(pos);

                // eventDate packs a date as year*10000 + month*100 + day, and the arithmetic below
                // splits it back out. A value of 0 or less sets an empty caption so that a
                // recycled row shows no stale date.
                if (groupevent.eventDate > 0) {
                    int month = groupevent.eventDate % 10000 / 100;
                    int day = groupevent.eventDate % 100;
                    // Month and day have no zero padding, so month 3 and day 5 give "3/5" followed
                    // by the weekday that getKoreanWeekday returns for the year, month and day.
                    String dateStr = month + "/" + day + " " + SomoimUtil.getKoreanWeekday(groupevent.eventDate / 10000, month, day);
                    dateCaptionText.setText(dateStr);
                } else dateCaptionText.setText("");

                TextView dateText = holder2.dateView;
                TextView countText = holder2.countView;
                TextView nameText = holder2.nameView;
                TextView contentText = holder2.contentView;
                TextView timeText = holder2.timeView;
                TextView articlebtnText = holder2.badgeView;
                ImageView imageView = holder2.imageView;
                ImageView iconButton = holder2.iconView;

                dateText.setText(groupevent.eventName);
                countText.setText(groupevent.fullDateLabel());
                nameText.setText(groupevent.eventLocation);
                contentText.setText(groupevent.eventExpenses);
                timeText.setText(groupevent.eventMemberCount + "명 참석");

                // Clearing the drawable first keeps a recycled row from showing the previous
                // event's image while the new one loads.
                imageView.setImageDrawable(null);
                FCGlide.showImage(ImageRequest.createEventImage(groupevent), imageView);

                // The article button is shown and given a listener only when articleWriteTime is
                // positive. Otherwise it is set to GONE, so a recycled row never keeps the button.
                if (groupevent.articleWriteTime > 0) {
                    articlebtnText.setVisibility(View.VISIBLE);
                    articlebtnText.setOnClickListener(new PastEventClickListener(this, groupevent, 0));
                }
                else articlebtnText.setVisibility(View.GONE);

                // The overflow icon always gets a new listener bound to this row's event, with
                // action 1, where the article button uses action 0.
                iconButton.setOnClickListener(new PastEventClickListener(this, groupevent, 1));
                break;
            }
            default: {
                EventViewHolder holder2 = (EventViewHolder) holder;
                FCSelectEventArticleActivity activity = (FCSelectEventArticleActivity) host;
                SelectedArticle article = (SelectedArticle) activity.articles.get(pos);
                TextView titleText = holder2.titleView;
                ImageView thumbView = holder2.thumbView;
                View itemView = holder2.itemView;
                TextView countText = holder2.countView;

                titleText.setText(article.title);

                // meta line: author · M/d 작성 · 댓글 N개
                String dateStr = "";
                // When writeTime is 0 or less, dateStr stays empty. Otherwise the int time is
                // converted to milliseconds and formatted as M/d.
                if (article.writeTime > 0) {
                    int writeTime = article.writeTime;
                    dateStr = SomoimUtil.makeDateFormat("M/d").format(new Date(SomoimUtil.intTimeToMillis(writeTime))) + " 작성";
                }
                StringBuilder sb = new StringBuilder();
                StringFormatter.appendParts(sb, article.writerName, " · ", dateStr, " · 댓글 ");
                String subtitleStr = StringFormatter.joinWithSuffix(sb, article.replyCount, "개");
                holder2.subtitleView.setText(subtitleStr);

                // Selection is checked by reference, so only the exact object held in
                // selectedArticle counts, not an equal copy.
                boolean isSelected = activity.selectedArticle == article;
                thumbView.setSelected(isSelected);

                // Selectable rows are fully opaque, hide the reason text and get a listener with
                // action 23 for this article. Other rows are dimmed to 0.4 alpha and never show as
                // selected. They show the reason only when it is non-null and non-empty, and their
                // listener is removed so that a recycled row stops responding to clicks.
                if (article.selectable) {
                    itemView.setAlpha(1f);
                    countText.setVisibility(View.GONE);
                    itemView.setOnClickListener(new ReceiptRunnable(this, 23, article));
                } else {
                    itemView.setAlpha(0.4f);
                    thumbView.setSelected(false);

                    String disabledReasonStr = article.disabledReason;
                    if (disabledReasonStr != null && !disabledReasonStr.isEmpty()) {
                        countText.setText(article.disabledReason);
                        countText.setVisibility(View.VISIBLE);
                    } else countText.setVisibility(View.GONE);

                    itemView.setOnClickListener(null);
                }
                break;
            }
        }
    }
}
