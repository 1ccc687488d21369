// Stand-in for Play services FIDO's SafeParcelable for a list of user verification method entries,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import safeparcel.CollectionHelpers;

public final class ListHolder implements Parcelable {
    public final ArrayList items;

    public ListHolder(ArrayList items) {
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

    public static final Parcelable.Creator<ListHolder> CREATOR = new Parcelable.Creator<ListHolder>() {
        @Override
        public ListHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            ArrayList items = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        items = CollectionHelpers.readTypedListValue(in, header, ItemHolder.CREATOR);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new ListHolder(items);
        }

        @Override
        public ListHolder[] newArray(int size) {
            return new ListHolder[size];
        }
    };
}
