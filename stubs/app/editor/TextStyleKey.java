// Stand-in for the photo editor library's TextStyleBuilder.TextStyle (renamed
// app.editor.TextStyleKey): the text properties a style map can set on a text overlay.
package app.editor;

public enum TextStyleKey {
    SIZE,
    COLOR,
    GRAVITY,
    FONT_FAMILY,
    BACKGROUND,
    TEXT_APPEARANCE,
    TEXT_STYLE,
    TEXT_FLAG,
    SHADOW,
    BORDER
}
