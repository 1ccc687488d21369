// Stand-in for Play services FIDO's UvmEntries, the SafeParcelable for a list of user verification method entries.
// It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import safeparcel.CollectionHelpers;

/**
 * Carries a list of entries as SafeParcel field 1, read back through UvmEntry.CREATOR; other
 * fields are skipped, and a missing field 1 leaves the list null.
 */
public final class UvmEntries implements Parcelable {
    public final ArrayList items;

    public UvmEntries(ArrayList items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeTypedList(dest, 1, items);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<UvmEntries> CREATOR = new Parcelable.Creator<UvmEntries>() {
        @Override
        public UvmEntries createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            ArrayList items = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        items = CollectionHelpers.readTypedListValue(in, header, UvmEntry.CREATOR);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new UvmEntries(items);
        }

        @Override
        public UvmEntries[] newArray(int size) {
            return new UvmEntries[size];
        }
    };
}
