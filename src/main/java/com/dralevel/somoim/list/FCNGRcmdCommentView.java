/*
 * Holds the views of the recommended-comment panel inside an article row and binds one FCNGComment
 * to them. The constructor finds rcmd_comment_layout in the parent and resolves every child id
 * inside that subtree. Ids the panel shares with the rest of the row therefore resolve to the
 * panel's own views.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCNGComment;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.view.FCView;

public class FCNGRcmdCommentView {
    public ImageView faceImageView;
    public ImageView frameImageView;
    public Button faceButton;
    public TextView nameTextView;
    public TextView commentTextView;

    public FCView localView;

    public View mainView;

    public FCNGRcmdCommentView(View parentView) {
        // If the parent lacks rcmd_comment_layout, mainView is null and the lookups in
        // initViewHolder throw NullPointerException.
        mainView = parentView.findViewById(R.id.rcmd_comment_layout);
        initViewHolder(mainView);
    }

    public void initViewHolder(View view) {
        faceImageView = view.findViewById(R.id.face_image);
        frameImageView = view.findViewById(R.id.frame_image);
        faceButton = view.findViewById(R.id.face_button);
        nameTextView = view.findViewById(R.id.name_text);
        commentTextView = view.findViewById(R.id.content_text);

        localView = new FCView();
        localView.view = view.findViewById(R.id.local_layout);
        localView.imageView = view.findViewById(R.id.local_image);
        localView.textView = view.findViewById(R.id.local_text);
    }

    public void setView(int position, FCNGComment ngComment, View.OnClickListener clickListener) {
        String writerId = ngComment.writerId;
        String writerName = ngComment.writerName;
        // Uses the raw content field, not getDisplayContent as FCNGCommentViewHolder does.
        String content = ngComment.content;

        // Same face settings as the comment row: noImageTime and isDeleted are switched on.
        FCImageFetcherParams faceParams = FCImageFetcherParams.getFaceParams(writerId);
        faceParams.noImageTime = true;
        faceParams.isDeleted = true;
        FCListViewHelper.setFaceViews(writerId, faceParams, faceImageView, faceButton, position, clickListener);
        FCListViewHelper.setNameViews(writerId, writerName, nameTextView, position, clickListener);

        commentTextView.setText(content);
    }

}
