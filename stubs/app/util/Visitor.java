// Stand-in for a renamed library's visitor (app.util.Visitor): dispatch hands the argument to the
// element.
package app.util;

import dispatch.BitmapUtil;
import dispatch.FeedLove;

public interface Visitor {

    void dispatch(FeedLove feedLove, BitmapUtil bitmapUtil);
}
