/*
 * Holds the views of one group chat message row, which can be a sent, received, emoticon or
 * web-link message. initViewHolder looks up the views that every message layout shares.
 * initSendView, initRecvView, initEmoticonView and initWebLinkView each look up only the extra
 * views of one kind, so the caller runs the ones that match the row's layout. Fields in a group
 * whose init method was not called stay null.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.view.FCView;

public class FCGroupChatViewHolder extends FCBaseViewHolder {

    // common

    public View dayView;
    public TextView dayTextView;
    public TextView contentTextView;
    public View timeView;
    public TextView timeTextView;
    public ImageView starImageView;

    // send

    public ImageView loadingImageView;
    public Button retryButton;
    public TextView whisperTextView;

    // recv

    public ImageView faceImageView;
    public TextView nameTextView;

    // emoticon

    public ImageView stickerImageView;
    public View contentView;
    public View emoticonContentView;
    public View emoticonTimeView;
    public TextView emoticonTimeTextView;

    /**
     * The emoticon loading and retry views are declared, but initEmoticonView does not look them
     * up. They stay null unless assigned elsewhere.
     */
    public ImageView emoticonLoadingImageView;
    public Button emoticonRetryButton;


    // weblink

    public FCView webLinkView;


    public FCGroupChatViewHolder(View itemView) {
        super(itemView);
    }


    // init

    public void initViewHolder() {

        dayView = itemView.findViewById(R.id.day_layout);
        dayTextView = (TextView) itemView.findViewById(R.id.day_text);
        contentTextView = (TextView) itemView.findViewById(R.id.content_text);
        timeView = itemView.findViewById(R.id.time_layout);
        timeTextView = (TextView) itemView.findViewById(R.id.time_text);
        starImageView = (ImageView) itemView.findViewById(R.id.star_image);

    }

    public void initSendView() {

        loadingImageView = (ImageView) itemView.findViewById(R.id.loading_image);
        retryButton = (Button) itemView.findViewById(R.id.retry_button);
        whisperTextView = (TextView) itemView.findViewById(R.id.whisper_text);

    }

    public void initRecvView() {

        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        nameTextView = (TextView) itemView.findViewById(R.id.name_text);

    }

    public void initEmoticonView() {

        stickerImageView = (ImageView) itemView.findViewById(R.id.sticker_image);
        contentView = itemView.findViewById(R.id.content_layout);
        emoticonContentView = itemView.findViewById(R.id.emoticon_content_layout);
        emoticonTimeView = itemView.findViewById(R.id.emoticon_time_layout);
        emoticonTimeTextView = (TextView) itemView.findViewById(R.id.emoticon_time_text);

    }

    public void initWebLinkView() {

        // The web-link area is wrapped through FCWebLinkPreview, and the FCView it returns is kept
        // for binding the preview later.
        webLinkView = FCWebLinkPreview.initWebLinkView(itemView.findViewById(R.id.weblink_layout));

    }

}
