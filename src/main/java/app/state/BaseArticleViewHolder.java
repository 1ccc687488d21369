package app.state;

import app.base.ItemViewHolder;
import app.ui.ViewHelper;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Shared superset of view fields. Each subclass binds only the ones its layout has, and the rest
 * stay null. initViews is empty here.
 */
public class BaseArticleViewHolder extends ItemViewHolder {

    @Override
    public void initViews() {}


    public View bottomView;
    public ImageView iconImage, badgeImage, arrowImage, thumbnailImage;
    public ViewHelper thumbnailSlot, interestSlot, locationSlot, infoSlot;

    public TextView titleText;
    public TextView subtitleText, detailText, infoText, noteText, footerText;


    public Button actionButton, confirmButton, cancelButton, moreButton;


    public Switch notifySwitch;
    public ViewHelper extraSlot;

    public View topView;

    public ViewHelper memberCountSlot;


    public EditText editText;
    public WebView webView;
    public ViewHelper footerSlot;
    public View buttonView;
    public View middleView;
    public View containerView;


    public BaseArticleViewHolder(View v) {
        super(v);
    }
}
