/*
 * Holds the views of a row with a profile face, an icon, content text and a time. initViews looks
 * up each child by id in the row's view and stores it in the public fields. Those fields stay null
 * until initViews has run, and any id the layout lacks leaves its field null.
 */
package app.state;

import app.base.ItemViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class IconViewHolder extends ItemViewHolder {
    public TextView contentText;
    public Button faceButton;
    public ImageView faceImage;
    public ImageView iconImage;
    public TextView timeText;



    @Override
    public final void initViews() 
    {
        View view = this.itemView;

        this.faceImage = (ImageView) view.findViewById(R.id.face_image);
        this.frameImage = (ImageView) view.findViewById(R.id.frame_image);
        this.faceButton = (Button) view.findViewById(R.id.face_button);

        this.iconImage = (ImageView) view.findViewById(R.id.icon_image);

        this.contentText = (TextView) view.findViewById(R.id.content_text);
        this.timeText = (TextView) view.findViewById(R.id.time_text);
        ImageView badgenewImage = (ImageView) view.findViewById(R.id.badgenew_image);
    }

    public ImageView frameImage;


    public IconViewHolder(android.view.View view) {
        super(view);
    }
}
