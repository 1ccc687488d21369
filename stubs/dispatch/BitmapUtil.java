// Stand-in for a renamed library's visit argument (dispatch.BitmapUtil): its callers only pass it
// on, none reads a member.
package dispatch;

public class BitmapUtil {
}
