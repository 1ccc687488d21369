/*
 * Serves as a shared base holder that declares a wide set of view and ViewHelper fields and
 * assigns none of them. Each subclass overrides initViews and fills only the fields its own layout
 * provides, so any field a subclass leaves untouched stays null. Callers must know which subclass
 * they hold before they read a field.
 */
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

public class BaseArticleViewHolder extends ItemViewHolder {

    /**
     * The no-op default suits subclasses that look up no views. LoveListViewHolder, for example,
     * fills just iconImage, titleText, subtitleText, buttonView and detailText.
     */
    @Override
    public void initViews() {}


    public View bottomView;
    public ImageView iconImage, badgeImage, arrowImage, thumbnailImage;
    /**
     * These ViewHelper slots start as null and are built by subclasses; MoimThumbnailViewHolder
     * creates thumbnailSlot, interestSlot and locationSlot each with new ViewHelper(0).
     */
    public ViewHelper thumbnailSlot, interestSlot, locationSlot, infoSlot;

    public TextView titleText;
    public TextView subtitleText, detailText, infoText, noteText, footerText;


    public Button actionButton, confirmButton, cancelButton;
    /** The row's "more" label: a TextView in the layouts that have one. */
    public TextView moreButton;


    public Switch notifySwitch;
    public ViewHelper extraSlot;

    public View topView;

    /**
     * memberCountSlot is built by MoimThumbnailViewHolder, which fills its icon and text from the
     * group's interest and member count.
     */
    public ViewHelper memberCountSlot;


    public EditText editText;
    public WebView webView;
    public ViewHelper footerSlot;
    /**
     * LoveListViewHolder assigns buttonView and shows or hides it in bindLoveList according to the
     * like count.
     */
    public View buttonView;
    public View middleView;
    public View containerView;


    /**
     * No code in this class reads or writes the fields from here down; they only give subclasses
     * and callers a shared place to store views.
     */
    public View actionView;
    public Button button;
    public Button buttonJ;
    public Button buttonK;
    public Button buttonL;
    public ImageView chatButtonImage;
    public View checkBox;
    public Button closeButton;
    public View contentLayout;
    public TextView contentText;
    public TextView countText;
    public ViewHelper dateSlot;
    public TextView durationText;
    public View enableAlertButton;
    public View extraLayout;
    public TextView extraText;
    public View extraView;
    public Button faceButton;
    public ImageView faceImage;
    public ViewHelper fifthSlot;
    public ViewHelper firstRow;
    public ViewHelper firstSlot;
    public TextView followText;
    public ViewHelper fourthRow;
    public ViewHelper fourthSlot;
    public ViewHelper groupSlot;
    public View headerLayout;
    public ImageView image;
    public ImageView image1;
    public ImageView image2;
    public ImageView imageF;
    public ImageView imageG;
    public ImageView imageView;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    public Switch ipoSwitch;
    public TextView keywordText;
    public View laterButton;
    public View layoutView;
    public View linkLayout;
    public ImageView mainImage;
    public ImageView memberButton;
    public TextView messageText;
    public TextView nameText;
    public TextView name_text;
    public Button openButton;
    public ImageView pictureImage;
    public View plusLayout;
    public View plus_layout;
    public ViewHelper refreshHolder;
    public ViewHelper refreshViews;
    public Button resetButton;
    public ViewHelper row1;
    public ViewHelper row2;
    public ViewHelper row3;
    public Button searchButton;
    public ViewHelper secondRow;
    public ViewHelper secondSlot;
    public TextView secondText;
    public ViewHelper seventhSlot;
    public View sideImage;
    public ViewHelper sixthSlot;
    public ViewHelper slotN;
    public ViewHelper slotO;
    public ViewHelper slotP;
    public ViewHelper slotQ;
    public ViewHelper slotR;
    public ViewHelper slotS;
    public ViewHelper slotT;
    public ViewHelper sortItem;
    public ViewHelper subHolder;
    public TextView subText;
    public View tabs;
    public View tabsLayout;
    public TextView textA;
    public TextView textB;
    public TextView textC;
    public ViewHelper thirdRow;
    public ViewHelper thirdSlot;
    public TextView thirdText;
    public TextView timeText;
    public View view1;
    public View view2;
    public View view3;
    public View view4;
    public View viewU;
    public View viewV;
    public View viewW;

    /**
     * Passes v to ItemViewHolder, which keeps it as itemView for the subclasses' lookups.
     */
    public BaseArticleViewHolder(View v) {
        super(v);
    }
}
