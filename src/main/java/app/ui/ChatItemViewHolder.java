/*
 * Holds the view references of one chat list row, so binding code can reach each child view
 * through a field instead of looking it up again. The class has no logic: every field is public
 * and starts null under both constructors, and callers assign and read the fields directly.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChatItemViewHolder {
    public View bubbleLayout;
    public TextView messageText;
    public View profileLayout;
    public ImageView faceImage;
    public TextView nameText;
    public TextView countText;
    public TextView timeText;
    public View contentLayout;
    public Button actionButton;
    public TextView dateText;
    public TextView statusText;
    public View menuLayout;
    public ImageView menuIcon;
    public ImageView badgeImage;
    public TextView tagText;
    public ImageView moreIcon;
    public ImageView overlayImage;
    public ImageView likeIcon;
    public ImageView replyIcon;
    public ImageView deleteIcon;
    public ImageView thumbImage;
    public ImageView shareIcon;
    /**
     * Twenty numbered ViewHelper slots that carry no per-slot meaning inside this class; their
     * roles come only from the code that assigns them.
     */
    public ViewHelper slot1;
    public ViewHelper slot2;
    public ViewHelper slot3;
    public ViewHelper slot4;
    public ViewHelper slot5;
    public ViewHelper slot6;
    public ViewHelper slot7;
    public ViewHelper slot8;
    public ViewHelper slot9;
    public ViewHelper slot10;
    public ViewHelper slot11;
    public ViewHelper slot12;
    public ViewHelper slot13;
    public ViewHelper slot14;
    public ViewHelper slot15;
    public ViewHelper slot16;
    public ViewHelper slot17;
    public ViewHelper slot18;
    public ViewHelper slot19;
    public ViewHelper slot20;

    public ViewHelper bottomSection;
    public TextView categoryName2;
    public TextView emptyText;
    public View extraIcon;
    public ViewHelper middleSection;
    /**
     * Lettered ViewHelper slots E through X, which, like the numbered ones, are plain references
     * with no behaviour here.
     */
    public ViewHelper slotE;
    public ViewHelper slotF;
    public ViewHelper slotG;
    public ViewHelper slotH;
    public ViewHelper slotI;
    public ViewHelper slotJ;
    public ViewHelper slotK;
    public ViewHelper slotL;
    public ViewHelper slotM;
    public ViewHelper slotN;
    public ViewHelper slotO;
    public ViewHelper slotP;
    public ViewHelper slotQ;
    public ViewHelper slotR;
    public ViewHelper slotS;
    public ViewHelper slotT;
    public ViewHelper slotU;
    public ViewHelper slotV;
    public ViewHelper slotW;
    public ViewHelper slotX;
    public ViewHelper topSection;

    public TextView anonymousText;
    public ImageView bottomImage;
    public TextView closeButton;
    public TextView joinButton;
    public TextView multiSelectText;
    public TextView remainingText;
    public View voteBottomLayout;
    public View voteButtonsLayout;
    public TextView voteNameText;
    public TextView votersText;

    /**
     * Does nothing beyond Object initialisation, leaving every reference null.
     */
    public ChatItemViewHolder() {
        super();
    }

    /**
     * The int argument is never read; this constructor behaves the same as the no-argument one.
     */
    public ChatItemViewHolder(int ignored) {
    }
}
