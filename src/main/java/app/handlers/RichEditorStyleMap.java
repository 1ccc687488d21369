/*
 * Lookup table filled once when the class is initialised. An ordinal that receives no value keeps
 * the array default of 0, which equals none of the assigned case numbers. Each assignment has its
 * own try, so a constant missing from the enum at run time throws NoSuchFieldError for that entry
 * alone while the other entries are still filled.
 */
package app.handlers;

import com.dralevel.somoim.libs.richeditor.FCRichEditor;

/**
 * Maps each FCRichEditor.EditorStyle ordinal to a fixed case number, 1 to 21, so switches can branch on
 * stable values whatever the enum order is.
 */
public abstract class RichEditorStyleMap {
    /**
     * Sized from values().length, so every ordinal of the enum present at run time has a slot.
     * Index it with ordinal(), never with a case number.
     */
    public static final int[] $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle = new int[FCRichEditor.EditorStyle.values().length];

    static {
        // Font colour constants take case numbers 1 to 12 in this fixed sequence. Switch cases
        // must match that sequence, not the enum's declaration order.
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_DEEPPINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_INDIANRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_ORANGERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_ORANGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_LIMEGREEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_MEDIUMAQUAMARINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_DEEPSKYBLUE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_ROYALBLUE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_MEDIUMSTATEBLUE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_GRAY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_DIMGRAY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_COLOR_BLACK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Text style constants follow: bold 13, underline 14, italic 15.
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.BOLD.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.UNDERLINE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.ITALIC.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Alignment constants take 16 to 18: left, center, right.
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.JUSTIFYLEFT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.JUSTIFYCENTER.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.JUSTIFYRIGHT.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Font sizes finish the table: small 19, medium 20, big 21.
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_SIZE_SMALL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_SIZE_MEDIUM.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // Any EditorStyle constant without an entry here keeps the value 0 and matches none of
            // the case numbers 1 to 21.
            $SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle[FCRichEditor.EditorStyle.FONT_SIZE_BIG.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
    }
}
