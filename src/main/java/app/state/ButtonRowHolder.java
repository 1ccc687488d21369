/*
 * Builds the twenty button slots of one list row. initViews walks the containers layout0 to
 * layout19 in order and wraps each one in a ViewHelper that holds the container and its button
 * TextView. The helpers are stored in slot0 to slot19 and gathered in the items list. Every helper
 * after the first comes from StringFormatter.createHelper, given items and the previous slot, so
 * the steps must run strictly in index order.
 */
package app.state;

import app.ui.ViewHelper;

import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.util.StringFormatter;

/**
 * The slot0 to slot19 fields written below are not declared here, so they come from
 * ExtendedArticleViewHolder or one of its ancestors; this class adds only the items list.
 */
public final class ButtonRowHolder extends ExtendedArticleViewHolder { 
	/**
	 * Null until initViews runs. Each run replaces it with a new list, so a reference kept from an
	 * earlier run does not see later additions.
	 */
	public ArrayList<ViewHelper> items;
	 
	/**
	 * No views are looked up here; items and the slots are set only when initViews runs.
	 */
	public ButtonRowHolder(View v) {
		super(v);
	}
	
	/**
	 * Every row layout reuses the id R.id.button, so each TextView is looked up inside its own
	 * headerView. A lookup from itemView would return the first match every time. A missing
	 * layoutN gives a null headerView and throws here. The cast fails if R.id.button is not a
	 * TextView.
	 */
	@Override public final void initViews() {
		// The list must exist before the first createHelper call, which receives it. Helper 0 is
		// made directly with new ViewHelper(0). Helper n, for n from 1 to 19, is made by
		// createHelper(items, slot n-1); for example, helper 5 is built from slot4. Moving a block
		// ahead of its predecessor would pass createHelper a slot that is still unset or left from
		// an earlier run.
		items = new ArrayList<>();
		{ ViewHelper viewHelper0 = new ViewHelper(0); viewHelper0.headerView = itemView.findViewById(R.id.layout0); viewHelper0.titleText = (TextView)viewHelper0.headerView.findViewById(R.id.button); slot0 = viewHelper0; }
		{ ViewHelper viewHelper1 = StringFormatter.createHelper(items, slot0); viewHelper1.headerView = itemView.findViewById(R.id.layout1); viewHelper1.titleText = (TextView)viewHelper1.headerView.findViewById(R.id.button); slot1 = viewHelper1; }
		{ ViewHelper viewHelper2 = StringFormatter.createHelper(items, slot1); viewHelper2.headerView = itemView.findViewById(R.id.layout2); viewHelper2.titleText = (TextView)viewHelper2.headerView.findViewById(R.id.button); slot2 = viewHelper2; }
		{ ViewHelper viewHelper3 = StringFormatter.createHelper(items, slot2); viewHelper3.headerView = itemView.findViewById(R.id.layout3); viewHelper3.titleText = (TextView)viewHelper3.headerView.findViewById(R.id.button); slot3 = viewHelper3; }
		{ ViewHelper viewHelper4 = StringFormatter.createHelper(items, slot3); viewHelper4.headerView = itemView.findViewById(R.id.layout4); viewHelper4.titleText = (TextView)viewHelper4.headerView.findViewById(R.id.button); slot4 = viewHelper4; }
		{ ViewHelper viewHelper5 = StringFormatter.createHelper(items, slot4); viewHelper5.headerView = itemView.findViewById(R.id.layout5); viewHelper5.titleText = (TextView)viewHelper5.headerView.findViewById(R.id.button); slot5 = viewHelper5; }
		{ ViewHelper viewHelper6 = StringFormatter.createHelper(items, slot5); viewHelper6.headerView = itemView.findViewById(R.id.layout6); viewHelper6.titleText = (TextView)viewHelper6.headerView.findViewById(R.id.button); slot6 = viewHelper6; }
		{ ViewHelper viewHelper7 = StringFormatter.createHelper(items, slot6); viewHelper7.headerView = itemView.findViewById(R.id.layout7); viewHelper7.titleText = (TextView)viewHelper7.headerView.findViewById(R.id.button); slot7 = viewHelper7; }
		{ ViewHelper viewHelper8 = StringFormatter.createHelper(items, slot7); viewHelper8.headerView = itemView.findViewById(R.id.layout8); viewHelper8.titleText = (TextView)viewHelper8.headerView.findViewById(R.id.button); slot8 = viewHelper8; }
		{ ViewHelper viewHelper9 = StringFormatter.createHelper(items, slot8); viewHelper9.headerView = itemView.findViewById(R.id.layout9); viewHelper9.titleText = (TextView)viewHelper9.headerView.findViewById(R.id.button); slot9 = viewHelper9; }
		{ ViewHelper viewHelper10 = StringFormatter.createHelper(items, slot9); viewHelper10.headerView = itemView.findViewById(R.id.layout10); viewHelper10.titleText = (TextView)viewHelper10.headerView.findViewById(R.id.button); slot10 = viewHelper10; }
		{ ViewHelper viewHelper11 = StringFormatter.createHelper(items, slot10); viewHelper11.headerView = itemView.findViewById(R.id.layout11); viewHelper11.titleText = (TextView)viewHelper11.headerView.findViewById(R.id.button); slot11 = viewHelper11; }
		{ ViewHelper viewHelper12 = StringFormatter.createHelper(items, slot11); viewHelper12.headerView = itemView.findViewById(R.id.layout12); viewHelper12.titleText = (TextView)viewHelper12.headerView.findViewById(R.id.button); slot12 = viewHelper12; }
		{ ViewHelper viewHelper13 = StringFormatter.createHelper(items, slot12); viewHelper13.headerView = itemView.findViewById(R.id.layout13); viewHelper13.titleText = (TextView)viewHelper13.headerView.findViewById(R.id.button); slot13 = viewHelper13; }
		{ ViewHelper viewHelper14 = StringFormatter.createHelper(items, slot13); viewHelper14.headerView = itemView.findViewById(R.id.layout14); viewHelper14.titleText = (TextView)viewHelper14.headerView.findViewById(R.id.button); slot14 = viewHelper14; }
		{ ViewHelper viewHelper15 = StringFormatter.createHelper(items, slot14); viewHelper15.headerView = itemView.findViewById(R.id.layout15); viewHelper15.titleText = (TextView)viewHelper15.headerView.findViewById(R.id.button); slot15 = viewHelper15; }
		{ ViewHelper viewHelper16 = StringFormatter.createHelper(items, slot15); viewHelper16.headerView = itemView.findViewById(R.id.layout16); viewHelper16.titleText = (TextView)viewHelper16.headerView.findViewById(R.id.button); slot16 = viewHelper16; }
		{ ViewHelper viewHelper17 = StringFormatter.createHelper(items, slot16); viewHelper17.headerView = itemView.findViewById(R.id.layout17); viewHelper17.titleText = (TextView)viewHelper17.headerView.findViewById(R.id.button); slot17 = viewHelper17; }
		{ ViewHelper viewHelper18 = StringFormatter.createHelper(items, slot17); viewHelper18.headerView = itemView.findViewById(R.id.layout18); viewHelper18.titleText = (TextView)viewHelper18.headerView.findViewById(R.id.button); slot18 = viewHelper18; }
		{ ViewHelper viewHelper19 = StringFormatter.createHelper(items, slot18); viewHelper19.headerView = itemView.findViewById(R.id.layout19); viewHelper19.titleText = (TextView)viewHelper19.headerView.findViewById(R.id.button); slot19 = viewHelper19; }

		// No twenty-first helper follows slot19, so it is never passed to createHelper and is
		// added to items directly here.
		items.add(slot19);
	}
}
