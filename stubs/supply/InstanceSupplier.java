// Stand-in for a renamed library interface (supply.InstanceSupplier): told each bitmap loaded for
// it; the library is not identified.
package supply;

import android.graphics.Bitmap;

import imaging.BitmapCallback;

public interface InstanceSupplier {
    void onBitmapLoaded(Bitmap bitmap, BitmapCallback callback);
}
