// Stand-in for the Play services request parcel a measurement client sends to its service
// (renamed fc.RequestData).
package fc;

import android.os.Parcelable;

public interface RequestData extends Parcelable {
}
