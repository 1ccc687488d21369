/*
 * Holds the header of an article or photo detail: the writer's face, name and post time, plus an
 * admin label, with a link preview bound on request. setArticleView and setPhotoView both reduce
 * their item to a writer id, name and time string. They share setView, which loads the face and
 * wires the face and the name to one click listener.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.data.FCArticle;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCPhoto;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.view.FCView;

public class FCArticleTopViewHolder extends FCBaseViewHolder {     // article or photo
    public FCArticleTopViewHolder(View convertView) {
        super(convertView);
    }

    public ImageView faceImageView;     // properties used in this activity
    public Button faceButton;
    public TextView nameTextView;
    public TextView timeTextView;
    public TextView adminTextView;
    public TextView categoryTextView;
    public TextView moveGroupTextView;
    public TextView titleTextView;
    public TextView contentTextView;
    public FCView thumbnailView;
    public ProgressBar spinner;
    public FCView thumbnailView2;
    public ProgressBar spinner2;
    public FCView thumbnailView3;
    public ProgressBar spinner3;

    public FCView videoView;

    public FCView webLinkView;

    /**
     * Only the header views are bound here. The thumbnail, spinner, video, category, title and
     * content fields stay null unless a caller assigns them.
     */
    @Override
    public void initViewHolder() {
        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        faceButton = (Button) itemView.findViewById(R.id.face_button);
        nameTextView = (TextView) itemView.findViewById(R.id.name_text);
        timeTextView = (TextView) itemView.findViewById(R.id.time_text);
        adminTextView = (TextView) itemView.findViewById(R.id.admin_text);
    }
    public void setArticleView(FCArticle article, View.OnClickListener clickListener) {
        setView(article.writerId, article.writerName, article.getTimeString2(), clickListener);
    }
    public void setPhotoView(FCPhoto photo, View.OnClickListener clickListener) {
        setView(photo.writerId, photo.writerName, photo.getTimeString2(), clickListener);
    }
    /**
     * The face is fetched with noImageTime set and isDeleted cleared. -1 is passed as the int
     * argument of both FCListViewHelper calls.
     */
    public void setView(String writerId, String writerName, String time, View.OnClickListener clickListener) {
        FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(writerId);
        params.noImageTime = true;
        params.isDeleted = false;
        FCListViewHelper.setFaceViews(writerId, params, faceImageView, faceButton, -1, clickListener);
        FCListViewHelper.setNameViews(writerId, writerName, nameTextView, -1, clickListener);
        timeTextView.setText(time);
    }
    /**
     * The admin text always comes from the group, but it is visible only when FCGroupInfoHelper
     * reports myUserId as an admin of that group.
     */
    public void setAdminView(String myUserId, FCGroupInfo groupInfo) {
        adminTextView.setText(groupInfo.getAdminText());
        adminTextView.setVisibility(FCGroupInfoHelper.isAdmin(groupInfo, myUserId) ? View.VISIBLE : View.GONE);
    }
    /**
     * Looks up the link preview layout in the given view rather than in itemView.
     */
    public void initWebLinkView(View convertView) {
        webLinkView = FCWebLinkPreview.initWebLinkView(convertView.findViewById(R.id.weblink_layout));
    }

}
