package app.holder;

/**
 * The views of one block inside a list row, looked up once by the row's holder and read back when
 * the row is bound. Slots are untyped; readers cast them to the view they put there. kind tells
 * which block the slots belong to (12: the recommended comment under a post).
 */
public final class ViewSlots {
    public final int kind;
    public final boolean optional;

    public Object layout;
    public Object faceImage;
    public Object faceButton;
    public Object nameText;
    public Object contentText;
    public Object localViews;

    public ViewSlots(int kind, boolean optional) {
        this.kind = kind;
        this.optional = optional;
    }
}
