// Stand-in for Play services FIDO's SafeParcelable for a FIDO extension holding one string,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class StringHolder implements Parcelable {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 1, value);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<StringHolder> CREATOR = new Parcelable.Creator<StringHolder>() {
        @Override
        public StringHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String value = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        value = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new StringHolder(value);
        }

        @Override
        public StringHolder[] newArray(int size) {
            return new StringHolder[size];
        }
    };
}
