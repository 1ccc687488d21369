// Stand-in for Play services FIDO's SafeParcelable for the user entity of a FIDO request (id bytes, name, icon, display name),
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class AttestationHolder implements Parcelable {
    public final String first;
    public final String second;
    public final String third;
    public final byte[] bytes;

    public AttestationHolder(String first, String second, String third, byte[] bytes) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.bytes = bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 3, first);
        CollectionHelpers.writeString(dest, 4, second);
        CollectionHelpers.writeString(dest, 5, third);
        CollectionHelpers.writeByteArray(dest, 2, bytes);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<AttestationHolder> CREATOR = new Parcelable.Creator<AttestationHolder>() {
        @Override
        public AttestationHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String first = null;
            String second = null;
            String third = null;
            byte[] bytes = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 3:
                        first = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 4:
                        second = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 5:
                        third = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 2:
                        bytes = CollectionHelpers.readByteArrayValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new AttestationHolder(first, second, third, bytes);
        }

        @Override
        public AttestationHolder[] newArray(int size) {
            return new AttestationHolder[size];
        }
    };
}
