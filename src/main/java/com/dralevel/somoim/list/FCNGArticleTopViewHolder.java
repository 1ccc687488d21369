/*
 * Holds the header views of an article (FCNGArticle) row: writer face, name, time, location,
 * board, settings button, content, up to three thumbnails, event link, video, web link and invite
 * button. initViewHolder looks up these views from itemView; the web link views are set up
 * separately through initWebLinkView with a caller-supplied root. The set methods then fill
 * individual sections and switch their visibility, so callers choose which sections a given
 * article shows.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.view.FCView;

public class FCNGArticleTopViewHolder extends FCBaseViewHolder {
    public ImageView faceImageView;
    public Button faceButton;
    public TextView nameTextView;
    public TextView timeTextView;
    public TextView adminTextView;
    public View iconSpaceView;
    public ImageView iconImageView;
    public FCView localView; // 익명이 아닐때만 보여주자.
    public TextView boardTextView;
    public Button settingButton;
    public TextView contentTextView;
    public FCView thumbnailView;
    public FCView thumbnailView2;
    public FCView thumbnailView3;
    public FCView eventView; // 벙개연결 표시
    public FCView videoView;
    /**
     * Filled only by initWebLinkView, and stays null until that is called.
     */
    public FCView webLinkView;

    public FCView inviteNeighborView; // 모임초대
    public ProgressBar spinner;
    public ProgressBar spinner2;
    public ProgressBar spinner3;


    public FCNGArticleTopViewHolder(View view) {
        super(view);
    }

    /**
     * Must run before any set method. Ids the layout lacks leave the matching fields null.
     */
    public void initViewHolder() {
        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        faceButton = (Button) itemView.findViewById(R.id.face_button);
        nameTextView = (TextView) itemView.findViewById(R.id.name_text);
        timeTextView = (TextView) itemView.findViewById(R.id.time_text);
        adminTextView = (TextView) itemView.findViewById(R.id.admin_text);
        iconSpaceView = itemView.findViewById(R.id.icon_space_layout);
        iconImageView = (ImageView) itemView.findViewById(R.id.icon_image);
        localView = new FCView();
        localView.view = itemView.findViewById(R.id.local_layout);
        localView.imageView = (ImageView) itemView.findViewById(R.id.local_image);
        localView.textView = (TextView) itemView.findViewById(R.id.local_text);

        boardTextView = (TextView) itemView.findViewById(R.id.board_text);
        settingButton = (Button) itemView.findViewById(R.id.setting_button);
        contentTextView = (TextView) itemView.findViewById(R.id.content_text);
        thumbnailView = new FCView();
        thumbnailView.view = itemView.findViewById(R.id.thumbnail_layout);
        thumbnailView.imageView = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        thumbnailView2 = new FCView();
        thumbnailView2.view = itemView.findViewById(R.id.thumbnail_layout2);
        thumbnailView2.imageView = (ImageView) itemView.findViewById(R.id.thumbnail_image2);
        thumbnailView3 = new FCView();
        thumbnailView3.view = itemView.findViewById(R.id.thumbnail_layout3);
        thumbnailView3.imageView = (ImageView) itemView.findViewById(R.id.thumbnail_image3);
        eventView = new FCView();
        eventView.view = itemView.findViewById(R.id.event_layout);
        eventView.view2 = itemView.findViewById(R.id.event_button);
        eventView.textView = (TextView) itemView.findViewById(R.id.event_text);
        videoView = new FCView();
        videoView.view = itemView.findViewById(R.id.video_layout);
        videoView.webView = (WebView) itemView.findViewById(R.id.webview);

        inviteNeighborView = new FCView();
        inviteNeighborView.view = itemView.findViewById(R.id.invite_neighbor_layout);
        inviteNeighborView.view2 = itemView.findViewById(R.id.invite_neighbor_button);
        inviteNeighborView.textView = (TextView) itemView.findViewById(R.id.invite_neighbor_text);
    }

    public void setArticleView(FCNGArticle item, View.OnClickListener listener) {
        // The writer id is passed as the familiar hash key, so the face image and name link are
        // both keyed on it.
        setView(item.writerId, item.writerName, item.getTimeString(), listener);
    }

    public void setView(String familiarHashKey, String writerName, String timeString, View.OnClickListener listener) {
        // Face parameters are built from the hash key, then noImageTime and isDeleted are set to
        // true before the face and name helpers use them. Both helpers get -1 and the same click
        // listener.
        FCImageFetcherParams params2 = FCImageFetcherParams.getFaceParams(familiarHashKey);

        params2.noImageTime = true;
        params2.isDeleted = true;
        FCListViewHelper.setFaceViews(familiarHashKey, params2, faceImageView, faceButton, -1, listener);
        // 글쓴이 이름
        FCListViewHelper.setNameViews(familiarHashKey, writerName, nameTextView, -1, listener);
        timeTextView.setText(timeString);

    }

    // 익명이 아니면 지역명을 보여주자.
    public void setLocalNameView(FCNGArticle article) {
        // The location name is shown only for articles not posted anonymously, and is hidden
        // otherwise.
        if (article.isUsingAnon() == false) {
            localView.view.setVisibility(View.VISIBLE);
            localView.textView.setText(article.getLocation4Name());
        } else {
            localView.view.setVisibility(View.GONE);
        }
    }

    public void setSettingView(FCNGArticle article, boolean isMe, View.OnClickListener listener) {
        // The listener is attached only for the viewer's own article. When hidden, a listener from
        // an earlier bind may remain on the gone button.
        if (isMe) {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setOnClickListener(listener);
        } else {
            settingButton.setVisibility(View.GONE);
        }
    }

    /**
     * True only for these three board ids. A null article or null boardId gives false, so
     * "board002" returns true and "board004" returns false.
     */
    public static boolean isShowFaceView(FCNGArticle article) {
        if (article == null) return false;
        String boardId = article.boardId;
        if (boardId != null && (boardId.equals("board001") || boardId.equals("board002") || boardId.equals("board003"))) {
            return true;
        } else {
            return false;
        }
    }

    // 벙개연결
    public void setEventView(View.OnClickListener listener) {
        // Only ever turns the event section on; no method in this class hides it again. The text
        // and button share one listener, so tapping either does the same thing.
        eventView.view.setVisibility(View.VISIBLE);
        eventView.textView.setText("벙개연결");
        eventView.textView.setOnClickListener(listener);
        eventView.view2.setOnClickListener(listener);
    }

    public void initWebLinkView(View rootView) {
        // Looks up the web link layout under the given root rather than itemView, and hands it to
        // FCWebLinkPreview to build the view group.
        webLinkView = FCWebLinkPreview.initWebLinkView(rootView.findViewById(R.id.weblink_layout));
    }

    // 모임초대
    public void setInviteNeighborView(View.OnClickListener listener) {
        // Like setEventView, it only shows the section, and the label and button share the
        // listener.
        inviteNeighborView.view.setVisibility(View.VISIBLE);
        inviteNeighborView.textView.setText("모임초대");
        inviteNeighborView.textView.setOnClickListener(listener);
        inviteNeighborView.view2.setOnClickListener(listener);
    }
}
