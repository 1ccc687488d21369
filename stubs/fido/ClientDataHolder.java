// Stand-in for Play services FIDO's SafeParcelable for the relying party entity of a FIDO request (id, name, icon),
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class ClientDataHolder implements Parcelable {
    public final String first;
    public final String second;
    public final String third;

    public ClientDataHolder(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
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
        CollectionHelpers.writeString(dest, 4, third);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<ClientDataHolder> CREATOR = new Parcelable.Creator<ClientDataHolder>() {
        @Override
        public ClientDataHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String first = null;
            String second = null;
            String third = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 2:
                        first = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 3:
                        second = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 4:
                        third = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new ClientDataHolder(first, second, third);
        }

        @Override
        public ClientDataHolder[] newArray(int size) {
            return new ClientDataHolder[size];
        }
    };
}
