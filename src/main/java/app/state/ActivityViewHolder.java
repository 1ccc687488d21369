package app.state;

import app.ui.ViewHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActivityViewHolder extends BaseArticleViewHolder {

    public ActivityViewHolder(View itemView) {
        super(itemView);
    }

    public TextView timeText; // 시각
    public ViewHelper faceItem; // 프로필
    public Button actionButton; // 버튼
    public ImageView badgeImage; // 배지

    public TextView nameText; // 이름
    public TextView contentText; // 내용
    public ImageView thumbImage; // 섬네일

    public TextView countText; // 카운트
    public TextView titleText2;
    public ImageView mainImage;
    public Button mainButton;

    public Button button1;
    public Button button2;
    public Button button3;

    @Override
    public void initViews() {
    }

}
