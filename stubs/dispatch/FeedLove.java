// Stand-in for a renamed library's visited element (dispatch.FeedLove): a visitor hands it the
// argument through visit, or through visitExtra or visitAlternate for its two other kinds.
package dispatch;

public interface FeedLove {

    void visit(BitmapUtil argument);

    void visitExtra(BitmapUtil argument);

    void visitAlternate(BitmapUtil argument);
}
