// Stand-in for Play services FIDO's SafeParcelable for a FIDO extension holding one number,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class LongHolder implements Parcelable {
    public final long value;

    public LongHolder(long value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeLong(dest, 1, value);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<LongHolder> CREATOR = new Parcelable.Creator<LongHolder>() {
        @Override
        public LongHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            long value = 0L;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        value = CollectionHelpers.readLongValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new LongHolder(value);
        }

        @Override
        public LongHolder[] newArray(int size) {
            return new LongHolder[size];
        }
    };
}
