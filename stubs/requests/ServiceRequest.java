// Stand-in for the Play services measurement request parcelable (renamed requests.ServiceRequest)
// that a measurement service call sends; it carries no fields of its own.
package requests;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceRequest implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
