// Stand-in for Play services' internal parcel helper (renamed analyticsclient.ParcelUtil): writes a
// Parcelable argument of a binder call, preceded by 1 when present and 0 when null.
package analyticsclient;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {

    public static final int version = 0;

    private ParcelUtil() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
