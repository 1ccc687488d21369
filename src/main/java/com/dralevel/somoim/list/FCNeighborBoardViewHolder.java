/*
 * Holds direct references to the widgets of one neighbor-board list row so binding code can set
 * them without searching the view tree each time. getViewHolder inflates the item_neighbor_board
 * layout and wraps it. initViewHolder then resolves a member area, a title row with a share
 * button, and nine numbered board slots with their badges. Each board slot is an FCView that pairs
 * the slot's container with its button text, while the slot's badge sits in a separate field with
 * the same number. Binding code must run only after initViewHolder has filled these fields, since
 * they start out null.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseViewHolder;
import com.dralevel.somoim.view.FCBadgeView;
import com.dralevel.somoim.view.FCView;

public class FCNeighborBoardViewHolder extends FCBaseViewHolder {

    /**
     * Member area widgets: a TextView used as a button, a picture, a label and a badge, all found
     * by id in initViewHolder.
     */
    public TextView memberButton;
    public ImageView memberImageView;
    public TextView memberTextView;
    public FCBadgeView memberBadgeTextView;

    public TextView titleTextView;
    public TextView betaTextView;
    public Button shareButton;

    /**
     * Slot N is board_layoutN with board_buttonN as its text, and badgeTextViewN is board_badgeN.
     * The numbers must line up, so slot 3 always pairs with badge 3.
     */
    public FCView boardView1;
    public FCBadgeView badgeTextView1;
    public FCView boardView2;
    public FCBadgeView badgeTextView2;
    public FCView boardView3;
    public FCBadgeView badgeTextView3;
    public FCView boardView4;
    public FCBadgeView badgeTextView4;
    public FCView boardView5;
    public FCBadgeView badgeTextView5;
    public FCView boardView6;
    public FCBadgeView badgeTextView6;
    public FCView boardView7;
    public FCBadgeView badgeTextView7;
    public FCView boardView8;
    public FCBadgeView badgeTextView8;
    public FCView boardView9;
    public FCBadgeView badgeTextView9;

    public Button createEventButton;

    public FCNeighborBoardViewHolder(View view) {
        super(view);
    }

    /**
     * Factory for a new row: inflateItem builds the view from item_neighbor_board under the given
     * parent, and the holder wraps that view.
     */
    public static FCNeighborBoardViewHolder getViewHolder(ViewGroup parent) {
        int layoutResId = R.layout.item_neighbor_board;
        View view = inflateItem(layoutResId, parent);
        FCNeighborBoardViewHolder viewHolder = new FCNeighborBoardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void initViewHolder() {
        // Each findViewById returns null if the id is missing from the layout, and each cast
        // throws ClassCastException if the layout declares another widget type. Layout edits must
        // keep these ids and types in step.
        memberButton = (TextView) itemView.findViewById(R.id.member_button);
        memberImageView = (ImageView) itemView.findViewById(R.id.member_image);
        memberTextView = (TextView) itemView.findViewById(R.id.member_text);
        memberBadgeTextView = (FCBadgeView) itemView.findViewById(R.id.member_badge);

        titleTextView = (TextView) itemView.findViewById(R.id.title_text);
        betaTextView = (TextView) itemView.findViewById(R.id.beta_text);
        shareButton = (Button) itemView.findViewById(R.id.share_button);

        // A new FCView is created for each slot so it can receive its container and text
        // references. The same three-step pattern repeats for slots 1 to 9.
        boardView1 = new FCView();
        boardView1.view = itemView.findViewById(R.id.board_layout1);
        boardView1.textView = (TextView) itemView.findViewById(R.id.board_button1);
        badgeTextView1 = (FCBadgeView) itemView.findViewById(R.id.board_badge1);

        boardView2 = new FCView();
        boardView2.view = itemView.findViewById(R.id.board_layout2);
        boardView2.textView = (TextView) itemView.findViewById(R.id.board_button2);
        badgeTextView2 = (FCBadgeView) itemView.findViewById(R.id.board_badge2);

        boardView3 = new FCView();
        boardView3.view = itemView.findViewById(R.id.board_layout3);
        boardView3.textView = (TextView) itemView.findViewById(R.id.board_button3);
        badgeTextView3 = (FCBadgeView) itemView.findViewById(R.id.board_badge3);

        boardView4 = new FCView();
        boardView4.view = itemView.findViewById(R.id.board_layout4);
        boardView4.textView = (TextView) itemView.findViewById(R.id.board_button4);
        badgeTextView4 = (FCBadgeView) itemView.findViewById(R.id.board_badge4);

        boardView5 = new FCView();
        boardView5.view = itemView.findViewById(R.id.board_layout5);
        boardView5.textView = (TextView) itemView.findViewById(R.id.board_button5);
        badgeTextView5 = (FCBadgeView) itemView.findViewById(R.id.board_badge5);

        boardView6 = new FCView();
        boardView6.view = itemView.findViewById(R.id.board_layout6);
        boardView6.textView = (TextView) itemView.findViewById(R.id.board_button6);
        badgeTextView6 = (FCBadgeView) itemView.findViewById(R.id.board_badge6);

        boardView7 = new FCView();
        boardView7.view = itemView.findViewById(R.id.board_layout7);
        boardView7.textView = (TextView) itemView.findViewById(R.id.board_button7);
        badgeTextView7 = (FCBadgeView) itemView.findViewById(R.id.board_badge7);

        boardView8 = new FCView();
        boardView8.view = itemView.findViewById(R.id.board_layout8);
        boardView8.textView = (TextView) itemView.findViewById(R.id.board_button8);
        badgeTextView8 = (FCBadgeView) itemView.findViewById(R.id.board_badge8);

        boardView9 = new FCView();
        boardView9.view = itemView.findViewById(R.id.board_layout9);
        boardView9.textView = (TextView) itemView.findViewById(R.id.board_button9);
        badgeTextView9 = (FCBadgeView) itemView.findViewById(R.id.board_badge9);
    }
}
