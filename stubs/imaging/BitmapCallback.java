// Stand-in for a renamed library callback (imaging.BitmapCallback) handed along with a loaded
// bitmap; the library is not identified.
package imaging;

public class BitmapCallback {
}
