// Stand-in for Play services FIDO's SafeParcelable for a FIDO token binding (status and binding id),
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class RequestHolder implements Parcelable {
    public final String first;
    public final String second;

    public RequestHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 2, first);
        CollectionHelpers.writeString(dest, 3, second);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<RequestHolder> CREATOR = new Parcelable.Creator<RequestHolder>() {
        @Override
        public RequestHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String first = null;
            String second = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 2:
                        first = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 3:
                        second = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new RequestHolder(first, second);
        }

        @Override
        public RequestHolder[] newArray(int size) {
            return new RequestHolder[size];
        }
    };
}
