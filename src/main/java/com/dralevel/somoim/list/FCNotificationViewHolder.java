/*
 * Caches the widgets of one notification row: a face picture with an overlay frame, a button over
 * the face, a type icon, the message and time texts, and a new-item badge image.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;

public class FCNotificationViewHolder extends FCBaseViewHolder {

    public ImageView faceImageView;
    public ImageView frameImageView;

    public Button faceButton;
    public ImageView iconImageView;

    public TextView contentTextView;
    public TextView timeTextView;

    public ImageView badgeImageView;

    public FCNotificationViewHolder(View view) {
        super(view);
    }

    @Override
    public void initViewHolder() {
        faceImageView = (ImageView) itemView.findViewById(R.id.face_image);
        frameImageView = (ImageView) itemView.findViewById(R.id.frame_image);

        faceButton = (Button) itemView.findViewById(R.id.face_button);

        iconImageView = (ImageView) itemView.findViewById(R.id.icon_image);
        contentTextView = (TextView) itemView.findViewById(R.id.content_text);
        timeTextView = (TextView) itemView.findViewById(R.id.time_text);
        // The badge is found by the id badgenew_image, so the layout must keep that exact name or
        // this field stays null.
        badgeImageView = (ImageView) itemView.findViewById(R.id.badgenew_image);
    }
}
