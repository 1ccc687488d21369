/*
 * Adds a large set of ViewHelper slot fields to BaseArticleViewHolder for rows that group their
 * views into many slots. Besides the inherited fields, it carries numbered slots from slot0 to
 * slot19, six rowSlot fields and named sections.
 */
package app.state;

import app.ui.ViewHelper;

import android.view.View;
import android.widget.TextView;

/**
 * initViews is empty, so the slot fields stay null until they are assigned elsewhere.
 */
public class ExtendedArticleViewHolder extends BaseArticleViewHolder {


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



    /**
     * The override keeps the base's no-op, so a subclass of this holder must supply its own
     * initViews to populate any slot.
     */
    @Override
    public void initViews() {}

    public ViewHelper eighthSlot;
    public ViewHelper ninthSlot;
    public ViewHelper reasonSection;
    public ViewHelper tenthSlot;
    public ViewHelper typeSection;

    /**
     * rowSlot0 to rowSlot5, slot0 and slot19 are declared apart from slot1 to slot18 but work the
     * same way as plain holder fields.
     */
    public ViewHelper rowSlot0;
    public ViewHelper rowSlot1;
    public ViewHelper rowSlot2;
    public ViewHelper rowSlot3;
    public ViewHelper rowSlot4;
    public ViewHelper rowSlot5;
    public ViewHelper slot0;
    public ViewHelper slot19;

    public ExtendedArticleViewHolder(View v) {
        super(v);
    }
}
