package com.dralevel.somoim.view.chipview;

/**
 * An item a ChipView can show: the text on its chip.
 */
public interface Chip {
    String getText();
}
