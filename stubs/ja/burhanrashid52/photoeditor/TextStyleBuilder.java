// Stand-in for the photo editor library's TextStyleBuilder, for its TextStyle: the text properties
// a style map can set on a text overlay.
package ja.burhanrashid52.photoeditor;

public final class TextStyleBuilder {

    private TextStyleBuilder() {
    }

    public enum TextStyle {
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
}
