/*
 * Looks up the views of a member profile row from the view passed to findViews and stores them in
 * public fields for later binding. It uses the same layout ids as MemberDetailViewHolder but keeps
 * the location image as a field and has no interests container, grade row or extra text. The
 * invite-neighbor and whisper-chat rows are each wrapped in a new ViewHelper holding the row
 * container as headerView and its label as titleText.
 */
package app.state;

import app.base.BaseItemViewHolder;
import app.ui.ViewHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class MemberProfileViewHolder extends BaseItemViewHolder {
    public ImageView faceImage;
    public TextView nameText;
    public TextView birthText;
    public ImageView locationImage;
    public TextView locationText;
    public TextView keywordText;
    public ViewHelper inviteNeighborRow;
    public ViewHelper whisperChatRow;
    public ImageView interestImage1;
    public ImageView interestImage2;
    public ImageView interestImage3;
    public ImageView interestImage4;
    public ImageView interestImage5;

    public MemberProfileViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews(View itemView) {
        faceImage = itemView.findViewById(R.id.face_image);
        ImageView frameImage;
        frameImage = itemView.findViewById(R.id.frame_image);
        View faceBadgeImage;
        faceBadgeImage = itemView.findViewById(R.id.face_badge_image);

        nameText = itemView.findViewById(R.id.name_text);
        birthText = itemView.findViewById(R.id.birth_text);
        locationImage = itemView.findViewById(R.id.location_image);
        locationText = itemView.findViewById(R.id.location_text);
        keywordText = itemView.findViewById(R.id.keyword_text);

        inviteNeighborRow = new ViewHelper(0);
        inviteNeighborRow.headerView = itemView.findViewById(R.id.invite_neighbor_layout);
        inviteNeighborRow.titleText = itemView.findViewById(R.id.invite_neighbor_text);

        whisperChatRow = new ViewHelper(0);
        whisperChatRow.headerView = itemView.findViewById(R.id.whisper_chat_layout);
        whisperChatRow.titleText = itemView.findViewById(R.id.whisper_chat_text);

        interestImage1 = itemView.findViewById(R.id.interest_image1);
        interestImage2 = itemView.findViewById(R.id.interest_image2);
        interestImage3 = itemView.findViewById(R.id.interest_image3);
        interestImage4 = itemView.findViewById(R.id.interest_image4);
        interestImage5 = itemView.findViewById(R.id.interest_image5);
    }
}
