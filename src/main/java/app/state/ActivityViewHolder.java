/*
 * Row holder for an activity-list item that only declares public slots for buttons, images, texts
 * and ViewHelper entries. Its initViews looks nothing up, so each field stays null until something
 * outside this class assigns it.
 */
package app.state;

import app.ui.ViewHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActivityViewHolder extends BaseArticleViewHolder {

    public Button banButton;
    public ImageView chiefImage;
    public TextView chiefText;
    public TextView joinTimeText;
    public TextView newMemberText;
    public ViewHelper premium;
    public Button privatechatButton;
    public ImageView privatechatButton2;
    public Button setManagerButton;
    public Button yieldAdminButton;

    /**
     * Passes the row view straight to BaseArticleViewHolder and sets no field here.
     */
    public ActivityViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHelper faceItem; // 프로필
    public Button actionButton; // 버튼
    public ImageView badgeImage; // 배지

    public ImageView thumbImage; // 섬네일

    public TextView titleText2;
    public Button mainButton;

    public Button button1;
    public Button button2;
    public Button button3;

    @Override
    public void initViews() {
    }

}
