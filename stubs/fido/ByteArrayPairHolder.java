// Stand-in for Play services FIDO's SafeParcelable for a FIDO value made of three byte strings and a number,
// under the renamed name its caller uses. It is written and read in the SafeParcel format.
package fido;

import android.os.Parcel;
import android.os.Parcelable;
import bytes.ByteBuffer2;
import safeparcel.CollectionHelpers;

public final class ByteArrayPairHolder implements Parcelable {
    public final ByteBuffer2 first;
    public final ByteBuffer2 second;
    public final ByteBuffer2 third;
    public final int value;

    public ByteArrayPairHolder(ByteBuffer2 first, ByteBuffer2 second, ByteBuffer2 third, int value) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeByteArray(dest, 1, first == null ? null : first.toByteArray());
        CollectionHelpers.writeByteArray(dest, 2, second == null ? null : second.toByteArray());
        CollectionHelpers.writeByteArray(dest, 3, third == null ? null : third.toByteArray());
        CollectionHelpers.writeInt(dest, 4, value);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<ByteArrayPairHolder> CREATOR = new Parcelable.Creator<ByteArrayPairHolder>() {
        @Override
        public ByteArrayPairHolder createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            ByteBuffer2 first = null;
            ByteBuffer2 second = null;
            ByteBuffer2 third = null;
            int value = 0;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                    {
                        byte[] bytes = CollectionHelpers.readByteArrayValue(in, header);
                        first = bytes == null ? null : ByteBuffer2.fromBytes(bytes.length, bytes);
                        break;
                    }
                    case 2:
                    {
                        byte[] bytes = CollectionHelpers.readByteArrayValue(in, header);
                        second = bytes == null ? null : ByteBuffer2.fromBytes(bytes.length, bytes);
                        break;
                    }
                    case 3:
                    {
                        byte[] bytes = CollectionHelpers.readByteArrayValue(in, header);
                        third = bytes == null ? null : ByteBuffer2.fromBytes(bytes.length, bytes);
                        break;
                    }
                    case 4:
                        value = CollectionHelpers.readIntValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new ByteArrayPairHolder(first, second, third, value);
        }

        @Override
        public ByteArrayPairHolder[] newArray(int size) {
            return new ByteArrayPairHolder[size];
        }
    };
}
