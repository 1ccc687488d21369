// Stand-in for Play services FIDO's UvmEntry, the SafeParcelable for one user verification method entry (method, key and matcher protection).
// It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

/**
 * Carries one int and two shorts as SafeParcel fields 1 to 3, each written as an int; reading
 * casts fields 2 and 3 back to short, skips unknown fields and leaves absent ones zero.
 */
public final class UvmEntry implements Parcelable {
    public final int intValue;
    public final short firstShort;
    public final short secondShort;

    public UvmEntry(int intValue, short firstShort, short secondShort) {
        this.intValue = intValue;
        this.firstShort = firstShort;
        this.secondShort = secondShort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeInt(dest, 1, intValue);
        CollectionHelpers.writeInt(dest, 2, firstShort);
        CollectionHelpers.writeInt(dest, 3, secondShort);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<UvmEntry> CREATOR = new Parcelable.Creator<UvmEntry>() {
        @Override
        public UvmEntry createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            int intValue = 0;
            short firstShort = 0;
            short secondShort = 0;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        intValue = CollectionHelpers.readIntValue(in, header);
                        break;
                    case 2:
                        firstShort = (short) CollectionHelpers.readIntValue(in, header);
                        break;
                    case 3:
                        secondShort = (short) CollectionHelpers.readIntValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new UvmEntry(intValue, firstShort, secondShort);
        }

        @Override
        public UvmEntry[] newArray(int size) {
            return new UvmEntry[size];
        }
    };
}
