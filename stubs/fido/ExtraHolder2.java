// Stand-in for Play services FIDO's SafeParcelable for a client extension output of a FIDO credential; the stand-in keeps none of its fields,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class ExtraHolder2 implements Parcelable {
    public ExtraHolder2() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<ExtraHolder2> CREATOR = new Parcelable.Creator<ExtraHolder2>() {
        @Override
        public ExtraHolder2 createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new ExtraHolder2();
        }

        @Override
        public ExtraHolder2[] newArray(int size) {
            return new ExtraHolder2[size];
        }
    };
}
