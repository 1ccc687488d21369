// Stand-in for Play services FIDO's SafeParcelable for a FIDO extension holding one flag,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class BoolHolder3 implements Parcelable {
    public final boolean value;

    public BoolHolder3(boolean value) {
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

    public static final Parcelable.Creator<BoolHolder3> CREATOR = new Parcelable.Creator<BoolHolder3>() {
        @Override
        public BoolHolder3 createFromParcel(Parcel in) {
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
            return new BoolHolder3(value);
        }

        @Override
        public BoolHolder3[] newArray(int size) {
            return new BoolHolder3[size];
        }
    };
}
