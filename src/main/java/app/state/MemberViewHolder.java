/*
 * Holds an author header (avatar, name, admin badge and time) for a member row. initViews fills
 * just those five views. bindMember loads the member's profile thumbnail and name, and
 * bindAdminBadge decides whether the badge shows for a given group. The many other fields are not
 * set by this class.
 */
package app.state;

import app.base.ItemViewHolder;
import app.model.MoimGroup;
import app.ui.ChatItemViewHolder;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimUtil;
import utils.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class MemberViewHolder extends ItemViewHolder {

    public ImageView faceImage;
    public Button faceButton;
    public TextView nameText;
    public TextView adminText;
    public TextView timeText;

    public View contentLayout;

    public ViewHelper firstSlot;
    public TextView memberIntroText;
    public ViewHelper secondSlot;

    public TextView memberCountText;
    public TextView memberBadgeText;

    public View memberLayout;
    public ImageView memberRankImage;
    public TextView memberLevelText;
    public TextView memberTagText;


    public TextView memberExtraText;
    public View memberExtraLayout;
    public View memberExtraView;
    public ViewHelper thirdSlot;

    public Switch notifySwitch;
    public ViewHelper fourthSlot;


    public ChatItemViewHolder fifthSlot;

    public ChatItemViewHolder sixthSlot;


    @Override
    public final void initViews() {
        View v = itemView;

        faceImage = v.findViewById(R.id.face_image);
        faceButton = v.findViewById(R.id.face_button);
        nameText = v.findViewById(R.id.name_text);
        timeText = v.findViewById(R.id.time_text);
        adminText = v.findViewById(R.id.admin_text);
    }

    /**
     * The label text is fixed. The badge is visible only when SomoimUtil.isMemberOf(memberId,
     * group) returns true, and it is hidden otherwise, so a recycled row does not keep an earlier
     * state.
     */
    public final void bindAdminBadge(String memberId, MoimGroup group) {
        adminText.setText("\ubaa8\uc784\uc7a5");
        adminText.setVisibility(SomoimUtil.isMemberOf(memberId, group) ? View.VISIBLE : View.GONE);
    }



    /**
     * Builds a profile thumbnail request for memberId and hands it, with faceImage, faceButton, -1
     * and the click listener, to Utils.bindThumbnail. The name goes through Utils.bindLabel and
     * time is shown as given. initViews must have run first, because all three views are used
     * here.
     */
    public final void bindMember(String memberId, String name, String time, View.OnClickListener onMemberThumbnailClick) {

        ImageRequest imageRequest = ImageRequest.createProfileThumbnail( memberId );
        // imageTime is taken from the request's own getCachedSize, and persistent is cleared
        // before the request is passed on.
        imageRequest.imageTime = imageRequest.getCachedSize();
        imageRequest.persistent = false;
        Utils.bindThumbnail( memberId, imageRequest, faceImage, faceButton, -1, onMemberThumbnailClick );

        Utils.bindLabel( memberId, name, nameText );

        timeText.setText( time );
    }




    public ImageView articleThumbnail;
    public TextView categoryText;
    public TextView contentText;
    public View contentsLayout;
    public TextView eventInfoText;
    public ViewHelper firstThumbnail;
    public TextView moveGroupText;
    public ViewHelper secondThumbnail;
    public View settingButton;
    public ViewHelper thirdThumbnail;
    public TextView titleText;
    public ViewHelper weblinkSlot;

    public ChatItemViewHolder facesGroup;
    public ChatItemViewHolder voteGroup;

    public MemberViewHolder(View v) {
        super(v);
    }
}
