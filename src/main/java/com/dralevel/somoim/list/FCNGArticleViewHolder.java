/*
 * Binds an FCNGArticle to one list row. Each init method looks up one group of child views inside
 * itemView, wrapping most of them in FCView holders, and the matching set method later writes
 * article data into them. A set method must therefore run only after its init method, or it hits a
 * null field. The static helpers build styled text: struck-through gray text for blocked articles,
 * and a title-plus-content preview cut near 80 characters with a trailing label.
 * shouldShowEventView checks the current user's info to decide whether the panel that setEventView
 * fills applies to an article.
 */
package com.dralevel.somoim.list;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCArticle;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.libs.volley.FCImageLoader;
import com.dralevel.somoim.view.FCView;

public class FCNGArticleViewHolder extends FCBaseViewHolder {
    public ImageView iconImageView;
    public TextView groupNameTextView;
    public ImageView badgeImageView;
    public ImageView faceImageView;
    public ImageView frameImageView;
    public Button faceButton;
    public TextView nameTextView;
    public TextView timeTextView;

    public ImageView pictureImageView;
    public TextView titleTextView;
    public TextView contentTextView;

    public FCView loveView;
    public FCView replyView;

    public FCView thumbnailView;
    public FCView localView; public FCNGRcmdCommentView mRcmdCommentView;

    public FCView loveButtonView;
    public FCView replyButtonView;

    public View normalView;
    public FCView eventView;

    public FCView lessonCalanderView;
    public FCView lessonView;
    public FCView lessonMoreView;
    public TextView helpTextView;

    public FCView webLinkView;

    public FCNGArticleViewHolder(View v) {
        super(v);
    }

    /**
     * Binds the views every article row uses; setLocalNameView and setTitleContentView read the
     * fields set here.
     */
    public void initViewHolder() {
        timeTextView = itemView.findViewById(R.id.time_text);
        titleTextView = itemView.findViewById(R.id.title_text);
        contentTextView = itemView.findViewById(R.id.content_text);
        localView = new FCView();
        localView.view = itemView.findViewById(R.id.local_layout);
        localView.imageView = itemView.findViewById(R.id.local_image);
        localView.textView = itemView.findViewById(R.id.local_text);
    }

    /**
     * Must run before setThumbnailImageView, which reads both fields set here.
     */
    public void initThumbnailView() {
        thumbnailView = new FCView();
        thumbnailView.view = itemView.findViewById(R.id.thumbnail_layout);
        thumbnailView.imageView = itemView.findViewById(R.id.thumbnail_image);
    }

    public void initLoveReplyView() {
        loveView = new FCView();
        loveView.view = itemView.findViewById(R.id.love_layout);
        loveView.imageView = itemView.findViewById(R.id.love_image);
        loveView.textView = itemView.findViewById(R.id.love_text);
        replyView = new FCView();
        replyView.view = itemView.findViewById(R.id.reply_layout);
        replyView.imageView = itemView.findViewById(R.id.reply_image);
        replyView.textView = itemView.findViewById(R.id.reply_text);
        // reply_text2 is optional in the layout; when it exists it gets a fixed label here, and
        // setLoveReplyView also appends a counter suffix to the number.
        replyView.textView2 = itemView.findViewById(R.id.reply_text2);
        if(replyView.textView2 != null) replyView.textView2.setText("댓글");
    }

    public void initLoveReplyButtons() {
        loveButtonView = new FCView();
        loveButtonView.imageView = itemView.findViewById(R.id.love_button_image);
        loveButtonView.textView = itemView.findViewById(R.id.love_button_text);
        loveButtonView.view = itemView.findViewById(R.id.love_button_layout);
        replyButtonView = new FCView();
        replyButtonView.imageView = itemView.findViewById(R.id.reply_button_image);
        replyButtonView.textView = itemView.findViewById(R.id.reply_button_text);
        replyButtonView.view = itemView.findViewById(R.id.reply_button_layout);

        // Both labels are set straight away, so a layout without love_button_text or
        // reply_button_text throws NullPointerException here.
        loveButtonView.textView.setText("좋아요");
        replyButtonView.textView.setText("댓글 달기");
    }

    public void initRcmdCommentView() {
        // The recommended-comment panel resolves its own child views under rcmd_comment_layout.
        mRcmdCommentView = new FCNGRcmdCommentView(itemView);
    }

    public void initEventView() {
        eventView = new FCView();
        eventView.view = itemView.findViewById(R.id.event_layout);
        eventView.textView = itemView.findViewById(R.id.event_time_text);
        eventView.textView2 = itemView.findViewById(R.id.event_time_text2);
    }

    public void initLessonCalanderView() {
        // The day and time texts are looked up under lesson_calander_layout rather than itemView,
        // so that layout must exist or the lookups below throw NullPointerException.
        View view = itemView.findViewById(R.id.lesson_calander_layout);
        lessonCalanderView = new FCView();
        lessonCalanderView.view = view;
        lessonCalanderView.textView = view.findViewById(R.id.day_text);
        lessonCalanderView.textView2 = view.findViewById(R.id.day_text2);
        lessonCalanderView.textView3 = view.findViewById(R.id.cal_time_text);
    }

    public void initWebLinkView() {
        // FCWebLinkPreview builds the FCView for the link preview from weblink_layout.
        webLinkView = FCWebLinkPreview.initWebLinkView(itemView.findViewById(R.id.weblink_layout));
    }

    // local/name
    public void setLocalNameView(FCNGArticle ngArticle) {
        // Only articles in board005 and board006 can get the longer place label; every other board
        // shows just the location4 name.
        if(ngArticle.boardId.equals("board005")
                || ngArticle.boardId.equals("board006")) {
            String myNgLocation3Id = FCMyInfo.myInfo().ngLocation3Id;
            FCLocation4 location4 = FCLocation4.getLocation4(ngArticle.ngLocation4Id);
            // Prefixes the location3 name only when the article lies outside the user's own
            // location3. A user in location3 A who reads an article from B sees "B <location4
            // name>", while an article in A shows only the location4 name.
            if(!location4.location3Id.equals(myNgLocation3Id)) {
                localView.textView.setText(location4.location3Name + " " + ngArticle.getLocation4Name());
                return;
            }
        }
        localView.textView.setText(ngArticle.getLocation4Name());
    }

    public void setThumbnailImageView(FCNGArticle ngArticle, FCImageLoader imageLoader) {
        // A positive image count shows the thumbnail frame and loads the image by name. Zero or a
        // negative count hides it with GONE, so it takes no space.
        if(ngArticle.imgCount > 0) {
            thumbnailView.view.setVisibility(View.VISIBLE);
            // The thumbnail preset params get the article's thumbnail name before the loader
            // fetches into the image view.
            FCImageFetcherParams params = FCImageFetcherParams.getNGThumbnailParams();
            params.imageName = ngArticle.getThumnailName();
            imageLoader.get(params, thumbnailView.imageView);
        } else {
            thumbnailView.view.setVisibility(View.GONE);
        }
    }

    public void setLoveReplyView(FCNGArticle ngArticle) {
        int loveCount = ngArticle.loveCount;
        // Counts are shown only when positive, and each block is hidden otherwise, so a recycled
        // row never keeps the previous article's count.
        if(loveCount > 0) {
            loveView.view.setVisibility(View.VISIBLE);
            String text = Integer.toString(loveCount);
            loveView.textView.setText(text);
        } else {
            loveView.view.setVisibility(View.GONE);
        }
        int replyCount = ngArticle.replyCount;
        if(replyCount > 0) {
            replyView.view.setVisibility(View.VISIBLE);
            String text = Integer.toString(replyCount);
            if(replyView.textView2 != null) text = text + "개";
            replyView.textView.setText(text);
        } else {
            replyView.view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides both count blocks together, overriding whatever setLoveReplyView chose.
     */
    public void setLoveReplyViewVisibility(boolean visibility) {
        int value = visibility ? View.VISIBLE : View.GONE;
        loveView.view.setVisibility(value);
        replyView.view.setVisibility(value);
    }

    public void setTitleContentView(FCNGArticle ngArticle) {
        // Any exception while reading or setting text is logged and swallowed, which can leave the
        // title set but the content unchanged.
        try {
            if(ngArticle.isBlocked()) {
                titleTextView.setText(getBlockedTitleString(ngArticle.articleTitle));
                contentTextView.setText(getBlockedContentString(ngArticle.getBlockedContent()));
            } else {
                titleTextView.setText(ngArticle.articleTitle);
                contentTextView.setText(ngArticle.getOnlyContent());
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Strikes through the whole title and colors it with the deleted-text color.
     */
    public static SpannableStringBuilder getBlockedTitleString(String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);
        builder.setSpan(new ForegroundColorSpan(FCColor.DELETED_TEXT_COLOR), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder getBlockedContentString(String text) {
        // Appends a space and a two-character suffix, then styles three ranges. For "abc" the
        // built text has length 6: strikethrough covers 0-3 (only the original text), the deleted
        // color covers 0-4 (text plus the space), and red covers 4-6 (the suffix alone).
        SpannableStringBuilder builder = new SpannableStringBuilder(text + " 얼음");
        builder.setSpan(new StrikethroughSpan(), 0, builder.length() - 3, 0);
        builder.setSpan(new ForegroundColorSpan(FCColor.DELETED_TEXT_COLOR), 0, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder getBoard001ContentString(FCNGArticle ngArticle) {
        // Blocked articles skip the truncation and return the title and blocked content, joined by
        // a newline, in blocked style.
        if(ngArticle.isBlocked()) {
            return getBlockedContentString(ngArticle.articleTitle + "\n" + ngArticle.getBlockedContent());
        }
        String str = ngArticle.articleTitle + "\n" + ngArticle.getOnlyContent();

        final int LENGTH_MAX = 80;
        try {
            // Strings under 80 characters are returned unstyled; longer ones are cut shorter when
            // the text holds extra lines.
            if(str.length() >= LENGTH_MAX) {
                char[] chars = str.toCharArray();
                int countLine = 0;
                int a;
                // Counts every newline, then drops one for the newline that joins title and
                // content, so only line breaks inside the text shorten the preview.
                for(a = 0; a < chars.length; a++) if('\n' == chars[a]) countLine++;
                if(0 < countLine) countLine--;

                int MORE_MAX = 4;
                // At most four extra lines count, and each takes 5 characters off the 80 limit.
                // The cut therefore lies between 60 and 80, inside a string of at least 80
                // characters. For example, 4 newlines give countLine 3 and keep the first 65
                // characters.
                if(0 < countLine) {
                    countLine = countLine > MORE_MAX ? MORE_MAX : countLine;
                } else {
                    countLine = 0;
                }
                // The appended suffix is three dots, a space and a three-character label, and only
                // those last three characters get the deleted-text color.
                str = str.substring(0, LENGTH_MAX - (5 * countLine)) + "... 더보기";
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                int start = str.length() - 3;
                builder.setSpan(new ForegroundColorSpan(FCColor.DELETED_TEXT_COLOR), start, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        // Reached for short strings, and also after a logged exception, in which case it returns
        // the untruncated text.
        return new SpannableStringBuilder(str);
    }

    /**
     * Same truncation rules as getBoard001ContentString, but for an FCArticle and without the
     * blocked case.
     */
    public static SpannableStringBuilder getFeedContentString(FCArticle article) {
        String str = article.articleTitle + "\n" + article.getOnlyContent();

        final int LENGTH_MAX = 80;
        try {
            if(str.length() >= LENGTH_MAX) {
                char[] chars = str.toCharArray();
                int countLine = 0;
                int a;
                for(a = 0; a < chars.length; a++) if('\n' == chars[a]) countLine++;
                if(0 < countLine) countLine--;

                int MORE_MAX = 4;
                if(0 < countLine) {
                    countLine = countLine > MORE_MAX ? MORE_MAX : countLine;
                } else {
                    countLine = 0;
                }
                str = str.substring(0, LENGTH_MAX - (5 * countLine)) + "... 더보기";
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                int start = str.length() - 3;
                builder.setSpan(new ForegroundColorSpan(FCColor.DELETED_TEXT_COLOR), start, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return new SpannableStringBuilder(str);
    }

    public void setEventView(int position, FCNGArticle ngArticle) {
        try {
            // Blocked articles never show the event panel; any other article shows it with two
            // fixed label texts.
            if(ngArticle.isBlocked()) {
                eventView.view.setVisibility(View.GONE);
                return;
            }

            eventView.view.setVisibility(View.VISIBLE);
            eventView.textView.setText("이웃벙개");
            eventView.textView2.setText("오늘");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // static >>>
    public static boolean shouldShowEventView(FCNGArticle ngArticle) {
        // True only when the article has an event, was written today, and the user's ageLine lies
        // within two of the article's. An article at 30 matches users from 28 to 32 inclusive.
        int ageLine = FCMyInfo.myInfo().ageLine;
        return ngArticle.isExistEvent() && ageLine >= ngArticle.ageLine - 2 && ageLine <= ngArticle.ageLine + 2 && ngArticle.isTodayWritten();
    }

}
