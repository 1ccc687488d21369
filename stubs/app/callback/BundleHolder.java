// Stand-in for a Play services SafeParcelable that carries one Bundle (renamed
// app.callback.BundleHolder), written in the SafeParcel format as field 2.
package app.callback;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.CollectionHelpers;

public class BundleHolder implements Parcelable {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeBundle(dest, 2, bundle);
        CollectionHelpers.finishObject(dest, start);
    }
}
