/*
 * Holds the views of a section with a member area, a title with a share button, and nine board
 * entries. initViews looks up the member and title views by id. It wraps each board entry in its
 * own ViewHelper, storing the entry's layout as headerView and its button as titleText. Callers
 * reach a board entry through boardItem1 to boardItem9, which stay null until initViews has run.
 */
package app.state;

import app.base.ItemViewHolder;
import app.ui.ViewHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCBadgeView;

public final class MemberViewHolder2 extends ItemViewHolder {
    public ViewHelper boardItem1;
    public ViewHelper boardItem2;
    public ViewHelper boardItem3;

    public ViewHelper boardItem4;
    public static final int DEFAULT_COUNT = 0;

    public ViewHelper boardItem5;
    public ViewHelper boardItem6;
    public ViewHelper boardItem7;
    public ViewHelper boardItem8;
    public ViewHelper boardItem9;

    public Button shareButton;

    public TextView memberButton;
    public ImageView memberImage;
    /**
     * The cast in initViews needs member_badge to be an FCBadgeView in the layout.
     */
    public FCBadgeView memberBadge;
    public TextView memberText;

    public TextView titleText;



    @Override
    public final void initViews() 
    {
        View view = this.itemView;

        // member_button is read as a TextView, so the layout may declare any TextView subclass
        // there, a Button included.
        this.memberButton = (TextView) view.findViewById(R.id.member_button);
        this.memberImage = (ImageView) view.findViewById(R.id.member_image);
        this.memberBadge = (FCBadgeView) view.findViewById(R.id.member_badge);
        this.memberText = (TextView) view.findViewById(R.id.member_text);

        this.titleText = (TextView) view.findViewById(R.id.title_text);
        // betaText is declared further down the class but is filled here with the other title
        // views.
        this.betaText = (TextView) view.findViewById(R.id.beta_text);
        this.shareButton = (Button) view.findViewById(R.id.share_button);

        // All nine entries follow the same pattern, with ids suffixed 1 to 9. Only headerView and
        // titleText are filled; the other ViewHelper members keep whatever the constructor gives
        // them.
        this.boardItem1 = new ViewHelper(0);
        this.boardItem1.headerView = view.findViewById(R.id.board_layout1);
        this.boardItem1.titleText = (TextView) view.findViewById(R.id.board_button1);
        FCBadgeView badge = (FCBadgeView) view.findViewById(R.id.board_badge1);

        this.boardItem2 = new ViewHelper(0);
        this.boardItem2.headerView = view.findViewById(R.id.board_layout2);
        this.boardItem2.titleText = (TextView) view.findViewById(R.id.board_button2);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge2);

        this.boardItem3 = new ViewHelper(0);
        this.boardItem3.headerView = view.findViewById(R.id.board_layout3);
        this.boardItem3.titleText = (TextView) view.findViewById(R.id.board_button3);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge3);

        this.boardItem4 = new ViewHelper(0);
        this.boardItem4.headerView = view.findViewById(R.id.board_layout4);
        this.boardItem4.titleText = (TextView) view.findViewById(R.id.board_button4);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge4);

        this.boardItem5 = new ViewHelper(0);
        this.boardItem5.headerView = view.findViewById(R.id.board_layout5);
        this.boardItem5.titleText = (TextView) view.findViewById(R.id.board_button5);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge5);

        this.boardItem6 = new ViewHelper(0);
        this.boardItem6.headerView = view.findViewById(R.id.board_layout6);
        this.boardItem6.titleText = (TextView) view.findViewById(R.id.board_button6);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge6);

        this.boardItem7 = new ViewHelper(0);
        this.boardItem7.headerView = view.findViewById(R.id.board_layout7);
        this.boardItem7.titleText = (TextView) view.findViewById(R.id.board_button7);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge7);

        this.boardItem8 = new ViewHelper(0);
        this.boardItem8.headerView = view.findViewById(R.id.board_layout8);
        this.boardItem8.titleText = (TextView) view.findViewById(R.id.board_button8);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge8);

        this.boardItem9 = new ViewHelper(0);
        this.boardItem9.headerView = view.findViewById(R.id.board_layout9);
        this.boardItem9.titleText = (TextView) view.findViewById(R.id.board_button9);
        badge = (FCBadgeView) view.findViewById(R.id.board_badge9);
    }

    /**
     * Filled by initViews from beta_text, and null when the layout has no such view.
     */
    public TextView betaText;

    public MemberViewHolder2(android.view.View view) {
        super(view);
    }
}
