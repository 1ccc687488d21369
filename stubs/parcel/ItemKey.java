// Stand-in for AndroidX customview's empty saved state (AbsSavedState.EMPTY_STATE's class),
// under the renamed name its caller uses: the marker for "no parent state", with nothing to write.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemKey implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
