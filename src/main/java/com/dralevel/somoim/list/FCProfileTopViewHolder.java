/*
 * Caches the widgets of a profile header row for a recycler list. initViewHolder resolves the
 * face, name, birth, location and keyword views. It wraps the invite area, the one-to-one chat
 * area and the grade area as FCView groups, and finds the interests container together with its
 * five images. Binding code reads these public fields directly, so it must run after
 * initViewHolder.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.FCView;

public class FCProfileTopViewHolder extends FCBaseViewHolder {

    public ImageView faceImageView;
    public ImageView frameImageView;
    /**
     * Kept as a plain View with no cast, so the face badge element in the layout may be any view
     * type.
     */
    public View faceBadgeImageView;
    public TextView nameTextView;
    public TextView birthTextView;
    public ImageView locationImageView;
    public TextView locationTextView;
    public TextView keywordTextView;

    public FCView inviteNeighborView;
    public FCView whisperChatView;

    public View interestsView;
    public ImageView interestImageView1;
    public ImageView interestImageView2;
    public ImageView interestImageView3;
    public ImageView interestImageView4;
    public ImageView interestImageView5;

    public FCView gradeView;

    // 사용하지 않음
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

    public FCProfileTopViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViewHolder() {

        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        frameImageView = (ImageView) itemView.findViewById(R.id.frame_image);
        faceBadgeImageView = itemView.findViewById(R.id.face_badge_image);
        nameTextView = (TextView) itemView.findViewById(R.id.name_text);
        birthTextView = (TextView) itemView.findViewById(R.id.birth_text);
        locationImageView = (ImageView) itemView.findViewById(R.id.location_image);
        locationTextView = (TextView) itemView.findViewById(R.id.location_text);
        keywordTextView = (TextView) itemView.findViewById(R.id.keyword_text);
        //1:1, 초대
        inviteNeighborView = new FCView();
        inviteNeighborView.view = itemView.findViewById(R.id.invite_neighbor_layout);
        inviteNeighborView.textView = (TextView) itemView.findViewById(R.id.invite_neighbor_text);

        whisperChatView = new FCView();
        whisperChatView.view = itemView.findViewById(R.id.whisper_chat_layout);
        whisperChatView.textView = (TextView) itemView.findViewById(R.id.whisper_chat_text);

        // The container is found by interests_layout separately from the five interest images, so
        // binding code can change the whole group or a single image.
        interestsView = itemView.findViewById(R.id.interests_layout);
        interestImageView1 = (ImageView) itemView.findViewById(R.id.interest_image1);
        interestImageView2 = (ImageView) itemView.findViewById(R.id.interest_image2);
        interestImageView3 = (ImageView) itemView.findViewById(R.id.interest_image3);
        interestImageView4 = (ImageView) itemView.findViewById(R.id.interest_image4);
        interestImageView5 = (ImageView) itemView.findViewById(R.id.interest_image5);

        // The grade area fills the three text slots of one FCView in order: textView, textView2
        // and textView3 take text1, text2 and text3. These generic ids must exist inside this
        // layout, or the slots stay null.
        gradeView = new FCView();
        gradeView.view = itemView.findViewById(R.id.grade_layout);
        gradeView.textView = (TextView) itemView.findViewById(R.id.text1);
        gradeView.textView2 = (TextView) itemView.findViewById(R.id.text2);
        gradeView.textView3 = (TextView) itemView.findViewById(R.id.text3);
    }

}
