// Stand-in for Play services FIDO's SafeParcelable for a FIDO extension holding one flag,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class BoolHolder implements Parcelable {
    public final boolean value;

    public BoolHolder(boolean value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeBoolean(dest, 1, value);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<BoolHolder> CREATOR = new Parcelable.Creator<BoolHolder>() {
        @Override
        public BoolHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            boolean value = false;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        value = CollectionHelpers.readBooleanValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new BoolHolder(value);
        }

        @Override
        public BoolHolder[] newArray(int size) {
            return new BoolHolder[size];
        }
    };
}
