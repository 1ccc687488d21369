/*
 * Caches the widgets of a profile header and offers two helpers that turn on its action areas.
 * initViewHolder resolves the face, name, birth, location and keyword views, two action areas
 * wrapped as FCView pairs, and five interest images. setInviteNeighborView and setWhisperChatView
 * each make an action area visible, give it a fixed label and attach the caller's click listener
 * to its whole container. Both helpers dereference the FCView fields, so they may only be called
 * after initViewHolder has run on a view that has the matching ids.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseItem;
import com.dralevel.somoim.view.FCView;

public class FCProfileTopItem extends FCBaseItem {

    public ImageView faceImageView;
    public ImageView frameImageView;
    public View faceBadgeImageView;
    public TextView nameTextView;
    public TextView birthTextView;
    public ImageView locationImageView;
    public TextView locationTextView;
    public TextView keywordTextView;
    public FCView inviteNeighborView;
    public FCView whisperChatView;

    public ImageView interestImageView1;
    public ImageView interestImageView2;
    public ImageView interestImageView3;
    public ImageView interestImageView4;
    public ImageView interestImageView5;

    public ImageView arrowImageView;
    public TextView arrowTextView;
    public TextView interestTextView1;
    public TextView interestTextView2;
    public TextView interestTextView3;
    public TextView interestTextView4;
    public TextView interestTextView5;
    public View interestView1;
    public View interestView2;
    public View interestView3;
    public View interestView4;
    public View interestView5;

    public ImageView interestImageView6;
    public ImageView interestImageView7;

    public FCView gradeView;

    /**
     * The no-argument form takes no view, so none of the widget fields are set here.
     */
    public FCProfileTopItem() {

    }

    public FCProfileTopItem(View convertview) {
        super(convertview);
    }

    @Override
    public void initViewHolder(View itemView) {

        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        frameImageView = (ImageView) itemView.findViewById(R.id.frame_image);
        faceBadgeImageView = itemView.findViewById(R.id.face_badge_image);
        nameTextView = (TextView) itemView.findViewById(R.id.name_text);
        birthTextView = (TextView) itemView.findViewById(R.id.birth_text);
        locationImageView = (ImageView) itemView.findViewById(R.id.location_image);
        locationTextView = (TextView) itemView.findViewById(R.id.location_text);
        keywordTextView = (TextView) itemView.findViewById(R.id.keyword_text);

        // Each action area pairs a container, which becomes the click target, with the text view
        // whose label the set helpers overwrite.
        inviteNeighborView = new FCView();
        inviteNeighborView.view = itemView.findViewById(R.id.invite_neighbor_layout);
        inviteNeighborView.textView = (TextView) itemView.findViewById(R.id.invite_neighbor_text);

        whisperChatView = new FCView();
        whisperChatView.view = itemView.findViewById(R.id.whisper_chat_layout);
        whisperChatView.textView = (TextView) itemView.findViewById(R.id.whisper_chat_text);

        interestImageView1 = (ImageView) itemView.findViewById(R.id.interest_image1);
        interestImageView2 = (ImageView) itemView.findViewById(R.id.interest_image2);
        interestImageView3 = (ImageView) itemView.findViewById(R.id.interest_image3);
        interestImageView4 = (ImageView) itemView.findViewById(R.id.interest_image4);
        interestImageView5 = (ImageView) itemView.findViewById(R.id.interest_image5);
    }

    public void setInviteNeighborView(View.OnClickListener listener) {
        // The listener goes on the container rather than the text, so a tap anywhere in the area
        // triggers it. Calling this again replaces the earlier listener.
        inviteNeighborView.view.setVisibility(View.VISIBLE);
        inviteNeighborView.textView.setText("모임초대");
        inviteNeighborView.view.setOnClickListener(listener);
    }

    public void setWhisperChatView(View.OnClickListener listener) {
        whisperChatView.view.setVisibility(View.VISIBLE);
        whisperChatView.textView.setText("1:1 메시지");
        whisperChatView.view.setOnClickListener(listener);
    }
}
