/*
 * Binds only an avatar image and a name label: initViews fills the inherited faceImage and
 * nameText fields and leaves every other field null.
 */
package app.state;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class FaceNameViewHolder extends BaseArticleViewHolder {





    @Override
    public final void initViews() {
        View v = itemView;

        faceImage = v.findViewById(R.id.face_image);
        ImageView frameImage = v.findViewById(R.id.frame_image);
        nameText = v.findViewById(R.id.name_text);
    }

    /**
     * initViews does not assign chiefText, dividerView or unusedText, so they remain null unless
     * set from outside.
     */
    public TextView chiefText;
    public View dividerView;
    public TextView unusedText;

    public FaceNameViewHolder(View v) {
        super(v);
    }
}
