/*
 * Row holder for a joined-members block laid out as four rows of six face slots, 24 in all.
 * initViews binds the title and subtitle, then each row's layout. For each slot it builds a
 * ViewHelper that holds the slot view, its face image and its face button. Every slot reuses the
 * same child ids, so each image and button is searched inside its own slot view.
 */
package app.state;

import app.ui.ViewHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;

public final class JoinersViewHolder extends ExtendedArticleViewHolder {

    /**
     * Slot faceN sits in row (N-1)/6+1: face1 to face6 in row 1, face7 to face12 in row 2, face13
     * to face18 in row 3 and face19 to face24 in row 4. The fields are listed in text order
     * (face1, face10, face11 and so on), which has no effect on this mapping.
     */
    public ViewHelper face1;
    public ViewHelper face10;
    public ViewHelper face11;
    public ViewHelper face12;
    public ViewHelper face13;
    public ViewHelper face14;
    public ViewHelper face15;
    public ViewHelper face16;
    public ViewHelper face17;
    public ViewHelper face18;
    public ViewHelper face19;
    public ViewHelper face2;
    public ViewHelper face20;
    public ViewHelper face21;
    public ViewHelper face22;
    public ViewHelper face23;
    public ViewHelper face24;
    public ViewHelper face3;
    public ViewHelper face4;
    public ViewHelper face5;
    public ViewHelper face6;
    public ViewHelper face7;
    public ViewHelper face8;
    public ViewHelper face9;
    /**
     * Row containers 2 to 4, found by joiners_layout2 to joiners_layout4. Together with
     * joinersLayout1 they hold the four rows of faces.
     */
    public View joinersLayout2;
    public View joinersLayout3;
    public View joinersLayout4;

    public View joinersLayout1;

    /**
     * Passes the row view on to ExtendedArticleViewHolder and sets no field here.
     */
    public JoinersViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        // Every row and slot lookup below starts from this row view. Image and button lookups then
        // narrow to the slot.
        View itemView = this.itemView;
        // titleText and subtitleText are inherited fields, set here from the generic ids text and
        // text2.
        titleText = (TextView) itemView.findViewById(R.id.text);
        subtitleText = (TextView) itemView.findViewById(R.id.text2);

        // Row 1 container, found by joiners_layout, which holds face_layout1 to face_layout6.
        joinersLayout1 = itemView.findViewById(R.id.joiners_layout);
        // If face_layout1 is absent, this is null and the lookup two lines down throws
        // NullPointerException. The same holds for every slot.
        View faceLayout1 = itemView.findViewById(R.id.face_layout1);
        // Each slot gets a fresh ViewHelper built with 0, and its headerView keeps the slot view
        // itself.
        face1 = new ViewHelper(0);
        face1.headerView = faceLayout1;
        // Searched in faceLayout1, not itemView. Every slot uses the ids face_image and
        // face_button, and a search from itemView would return the first match, face1's, for all
        // 24 slots.
        face1.iconImage = (ImageView) faceLayout1.findViewById(R.id.face_image);
        // The cast assumes face_button is a Button. Any other widget there throws
        // ClassCastException.
        face1.titleButton = (Button) faceLayout1.findViewById(R.id.face_button);
        View faceLayout2 = itemView.findViewById(R.id.face_layout2);
        // Repeats the face1 steps with face_layout2. From slot to slot, only the layout id and the
        // field change.
        face2 = new ViewHelper(0);
        face2.headerView = faceLayout2;
        face2.iconImage = (ImageView) faceLayout2.findViewById(R.id.face_image);
        face2.titleButton = (Button) faceLayout2.findViewById(R.id.face_button);
        View faceLayout3 = itemView.findViewById(R.id.face_layout3);
        face3 = new ViewHelper(0);
        face3.headerView = faceLayout3;
        face3.iconImage = (ImageView) faceLayout3.findViewById(R.id.face_image);
        face3.titleButton = (Button) faceLayout3.findViewById(R.id.face_button);
        View faceLayout4 = itemView.findViewById(R.id.face_layout4);
        face4 = new ViewHelper(0);
        face4.headerView = faceLayout4;
        face4.iconImage = (ImageView) faceLayout4.findViewById(R.id.face_image);
        face4.titleButton = (Button) faceLayout4.findViewById(R.id.face_button);
        View faceLayout5 = itemView.findViewById(R.id.face_layout5);
        face5 = new ViewHelper(0);
        face5.headerView = faceLayout5;
        face5.iconImage = (ImageView) faceLayout5.findViewById(R.id.face_image);
        face5.titleButton = (Button) faceLayout5.findViewById(R.id.face_button);
        View faceLayout6 = itemView.findViewById(R.id.face_layout6);
        face6 = new ViewHelper(0);
        face6.headerView = faceLayout6;
        face6.iconImage = (ImageView) faceLayout6.findViewById(R.id.face_image);
        face6.titleButton = (Button) faceLayout6.findViewById(R.id.face_button);

        // Row 2 container. Slots 7 to 12 follow, wired the same way as row 1.
        joinersLayout2 = itemView.findViewById(R.id.joiners_layout2);
        // Slot numbering continues from row 1 rather than restarting, so the ids here run from
        // face_layout7 to face_layout12.
        View faceLayout7 = itemView.findViewById(R.id.face_layout7);
        face7 = new ViewHelper(0);
        face7.headerView = faceLayout7;
        face7.iconImage = (ImageView) faceLayout7.findViewById(R.id.face_image);
        face7.titleButton = (Button) faceLayout7.findViewById(R.id.face_button);
        View faceLayout8 = itemView.findViewById(R.id.face_layout8);
        face8 = new ViewHelper(0);
        face8.headerView = faceLayout8;
        face8.iconImage = (ImageView) faceLayout8.findViewById(R.id.face_image);
        face8.titleButton = (Button) faceLayout8.findViewById(R.id.face_button);
        View faceLayout9 = itemView.findViewById(R.id.face_layout9);
        face9 = new ViewHelper(0);
        face9.headerView = faceLayout9;
        face9.iconImage = (ImageView) faceLayout9.findViewById(R.id.face_image);
        face9.titleButton = (Button) faceLayout9.findViewById(R.id.face_button);
        View faceLayout10 = itemView.findViewById(R.id.face_layout10);
        face10 = new ViewHelper(0);
        face10.headerView = faceLayout10;
        face10.iconImage = (ImageView) faceLayout10.findViewById(R.id.face_image);
        face10.titleButton = (Button) faceLayout10.findViewById(R.id.face_button);
        View faceLayout11 = itemView.findViewById(R.id.face_layout11);
        face11 = new ViewHelper(0);
        face11.headerView = faceLayout11;
        face11.iconImage = (ImageView) faceLayout11.findViewById(R.id.face_image);
        face11.titleButton = (Button) faceLayout11.findViewById(R.id.face_button);
        View faceLayout12 = itemView.findViewById(R.id.face_layout12);
        face12 = new ViewHelper(0);
        face12.headerView = faceLayout12;
        face12.iconImage = (ImageView) faceLayout12.findViewById(R.id.face_image);
        face12.titleButton = (Button) faceLayout12.findViewById(R.id.face_button);

        // Row 3 container with face13 to face18. For example, face14 is the second slot in this
        // row.
        joinersLayout3 = itemView.findViewById(R.id.joiners_layout3);
        View faceLayout13 = itemView.findViewById(R.id.face_layout13);
        face13 = new ViewHelper(0);
        face13.headerView = faceLayout13;
        face13.iconImage = (ImageView) faceLayout13.findViewById(R.id.face_image);
        face13.titleButton = (Button) faceLayout13.findViewById(R.id.face_button);
        View faceLayout14 = itemView.findViewById(R.id.face_layout14);
        face14 = new ViewHelper(0);
        face14.headerView = faceLayout14;
        face14.iconImage = (ImageView) faceLayout14.findViewById(R.id.face_image);
        face14.titleButton = (Button) faceLayout14.findViewById(R.id.face_button);
        View faceLayout15 = itemView.findViewById(R.id.face_layout15);
        face15 = new ViewHelper(0);
        face15.headerView = faceLayout15;
        face15.iconImage = (ImageView) faceLayout15.findViewById(R.id.face_image);
        face15.titleButton = (Button) faceLayout15.findViewById(R.id.face_button);
        View faceLayout16 = itemView.findViewById(R.id.face_layout16);
        face16 = new ViewHelper(0);
        face16.headerView = faceLayout16;
        face16.iconImage = (ImageView) faceLayout16.findViewById(R.id.face_image);
        face16.titleButton = (Button) faceLayout16.findViewById(R.id.face_button);
        View faceLayout17 = itemView.findViewById(R.id.face_layout17);
        face17 = new ViewHelper(0);
        face17.headerView = faceLayout17;
        face17.iconImage = (ImageView) faceLayout17.findViewById(R.id.face_image);
        face17.titleButton = (Button) faceLayout17.findViewById(R.id.face_button);
        View faceLayout18 = itemView.findViewById(R.id.face_layout18);
        face18 = new ViewHelper(0);
        face18.headerView = faceLayout18;
        face18.iconImage = (ImageView) faceLayout18.findViewById(R.id.face_image);
        face18.titleButton = (Button) faceLayout18.findViewById(R.id.face_button);

        // Row 4 container with the last six slots, face19 to face24.
        joinersLayout4 = itemView.findViewById(R.id.joiners_layout4);
        View faceLayout19 = itemView.findViewById(R.id.face_layout19);
        face19 = new ViewHelper(0);
        face19.headerView = faceLayout19;
        face19.iconImage = (ImageView) faceLayout19.findViewById(R.id.face_image);
        face19.titleButton = (Button) faceLayout19.findViewById(R.id.face_button);
        View faceLayout20 = itemView.findViewById(R.id.face_layout20);
        face20 = new ViewHelper(0);
        face20.headerView = faceLayout20;
        face20.iconImage = (ImageView) faceLayout20.findViewById(R.id.face_image);
        face20.titleButton = (Button) faceLayout20.findViewById(R.id.face_button);
        View faceLayout21 = itemView.findViewById(R.id.face_layout21);
        face21 = new ViewHelper(0);
        face21.headerView = faceLayout21;
        face21.iconImage = (ImageView) faceLayout21.findViewById(R.id.face_image);
        face21.titleButton = (Button) faceLayout21.findViewById(R.id.face_button);
        View faceLayout22 = itemView.findViewById(R.id.face_layout22);
        face22 = new ViewHelper(0);
        face22.headerView = faceLayout22;
        face22.iconImage = (ImageView) faceLayout22.findViewById(R.id.face_image);
        face22.titleButton = (Button) faceLayout22.findViewById(R.id.face_button);
        View faceLayout23 = itemView.findViewById(R.id.face_layout23);
        face23 = new ViewHelper(0);
        face23.headerView = faceLayout23;
        face23.iconImage = (ImageView) faceLayout23.findViewById(R.id.face_image);
        face23.titleButton = (Button) faceLayout23.findViewById(R.id.face_button);
        // Last slot, face24. No slot or row is bound beyond it, so the holder has at most 24
        // faces.
        View faceLayout24 = itemView.findViewById(R.id.face_layout24);
        face24 = new ViewHelper(0);
        face24.headerView = faceLayout24;
        face24.iconImage = (ImageView) faceLayout24.findViewById(R.id.face_image);
        face24.titleButton = (Button) faceLayout24.findViewById(R.id.face_button);

    }

}
