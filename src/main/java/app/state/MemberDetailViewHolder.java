/*
 * Looks up every view of a member detail row once, in initViews, and keeps them in public fields
 * for binding code to fill. Plain widgets go straight into fields, while the neighbor-invite,
 * whisper-chat and grade rows each get a new ViewHelper whose headerView holds the row's container
 * and whose text fields hold its labels. The five interest images are kept as separate fields.
 */
package app.state;

import app.base.ItemViewHolder;
import app.ui.ViewHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class MemberDetailViewHolder extends ItemViewHolder {
    public ImageView faceImage;
    public View faceBadgeImage;
    public TextView nameText;
    public TextView birthText;
    public TextView locationText;
    public TextView keywordText;
    public ViewHelper inviteNeighborRow;
    public ViewHelper whisperChatRow;
	public View interestsLayout;
	public ImageView interestImage1;
	public ImageView interestImage2;
	public ImageView interestImage3;
	public ImageView interestImage4;
	public ImageView interestImage5;
	public ViewHelper gradeRow;
	public TextView extraText;

    public MemberDetailViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        View itemView = this.itemView;

        faceImage = itemView.findViewById(R.id.face_image);
        ImageView frameImage;
        frameImage = itemView.findViewById(R.id.frame_image);
        faceBadgeImage = itemView.findViewById(R.id.face_badge_image);

        nameText = itemView.findViewById(R.id.name_text);
        birthText = itemView.findViewById(R.id.birth_text);
        ImageView locationImage;
        locationImage = itemView.findViewById(R.id.location_image);
        locationText = itemView.findViewById(R.id.location_text);
        keywordText = itemView.findViewById(R.id.keyword_text);

        inviteNeighborRow = new ViewHelper(0);
        // Lookups run on the whole item view, so a missing id leaves the field null rather than
        // throwing.
        inviteNeighborRow.headerView = itemView.findViewById(R.id.invite_neighbor_layout);
        inviteNeighborRow.titleText = itemView.findViewById(R.id.invite_neighbor_text);

        whisperChatRow = new ViewHelper(0);
        whisperChatRow.headerView = itemView.findViewById(R.id.whisper_chat_layout);
        whisperChatRow.titleText = itemView.findViewById(R.id.whisper_chat_text);

        View settingButton;
        settingButton = itemView.findViewById(R.id.setting_button);
		
		interestsLayout = itemView.findViewById(R.id.interests_layout);
		interestImage1 = itemView.findViewById(R.id.interest_image1);
		interestImage2 = itemView.findViewById(R.id.interest_image2);
		interestImage3 = itemView.findViewById(R.id.interest_image3);
		interestImage4 = itemView.findViewById(R.id.interest_image4);
		interestImage5 = itemView.findViewById(R.id.interest_image5);

        // The grade row uses generic ids: text1 goes to titleText, text2 to subtitleText and text3
        // to countText, so binding code must follow that mapping.
        gradeRow = new ViewHelper(0);
        gradeRow.headerView = itemView.findViewById(R.id.grade_layout);
        gradeRow.titleText = itemView.findViewById(R.id.text1);
		gradeRow.subtitleText = itemView.findViewById(R.id.text2);
		gradeRow.countText = itemView.findViewById(R.id.text3);
    }
}
