/*
 * Caches the face image, frame image and name text of a member list row, looked up once from the
 * row view in initViewHolder.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;

public class FCMemberViewHolder extends FCBaseViewHolder {

    public ImageView faceImageView;
    public ImageView frameImageView;
    public TextView nameTextView;
    public TextView keywordTextView;
    public TextView localTextView;
    public TextView chiefTextView;


    public FCMemberViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViewHolder() {

        // All three ids must exist in the row layout, because findViewById returns null for a
        // missing one.
        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        frameImageView = (ImageView) itemView.findViewById(R.id.frame_image);
        nameTextView = (TextView) itemView.findViewById(R.id.name_text);
    }
}
