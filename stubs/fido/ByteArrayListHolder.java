// Stand-in for Play services FIDO's SafeParcelable for a FIDO value holding a list of byte arrays,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class ByteArrayListHolder implements Parcelable {
    public final byte[][] byteArrays;

    public ByteArrayListHolder(byte[][] byteArrays) {
        this.byteArrays = byteArrays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeByteArrays(dest, 1, byteArrays);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<ByteArrayListHolder> CREATOR = new Parcelable.Creator<ByteArrayListHolder>() {
        @Override
        public ByteArrayListHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            byte[][] byteArrays = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                    {
                        int size = CollectionHelpers.readSize(in, header);
                        int fieldStart = in.dataPosition();
                        if (size == 0) {
                            byteArrays = null;
                        } else {
                            byte[][] read = new byte[in.readInt()][];
                            for (int k = 0; k < read.length; k++) {
                                read[k] = in.createByteArray();
                            }
                            in.setDataPosition(fieldStart + size);
                            byteArrays = read;
                        }
                        break;
                    }
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new ByteArrayListHolder(byteArrays);
        }

        @Override
        public ByteArrayListHolder[] newArray(int size) {
            return new ByteArrayListHolder[size];
        }
    };
}
