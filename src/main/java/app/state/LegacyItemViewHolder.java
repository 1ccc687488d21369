/*
 * Declares a set of view and ViewHelper fields on top of g_2 without filling any of them. Its i
 * override does nothing, so every field stays null until it is assigned from outside.
 */
package app.state;

import app.ui.ViewHelper;
import nj.g_2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class LegacyItemViewHolder extends g_2 {

    public View rootView;

    public TextView statusText;
    public TextView detailText;

    public TextView titleText;
    public TextView subText;
    public TextView valueText;
    public ImageView iconImage;

    public ViewHelper slot1;
    public ViewHelper slot2;
    public ViewHelper slot3;
    public ViewHelper slot4;
    public ViewHelper slot5;

    public Button actionButton;


    /**
     * The body is empty, so the view passed in is not searched and no field is set.
     */
    @Override
    public final void i(View v) {
		
    }

    /**
     * Two constructors pass straight to g_2: one with no arguments and one with the row view.
     */
    public LegacyItemViewHolder() {
        super();
    }

    public LegacyItemViewHolder(View v) {
        super(v);
    }
}
