// Stand-in for Play services FIDO's PublicKeyCredentialDescriptor (obfuscated d_2): a credential's
// type, id and transports, written in the SafeParcel format (fields 2, 3 and 4).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.List;

import safeparcel.CollectionHelpers;

public class d_2 implements Parcelable {
    public final String type;
    public final byte[] id;
    public final List transports;

    public d_2(String type, byte[] id, List transports) {
        this.type = type;
        this.id = id;
        this.transports = transports;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 2, type);
        CollectionHelpers.writeByteArray(dest, 3, id);
        CollectionHelpers.writeTypedList(dest, 4, transports);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<d_2> CREATOR = new Parcelable.Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String type = null;
            byte[] id = null;
            List transports = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                char field = (char) header;
                if (field == 2) {
                    type = CollectionHelpers.readStringValue(in, header);
                } else if (field == 3) {
                    id = CollectionHelpers.readByteArrayValue(in, header);
                } else if (field == 4) {
                    transports = CollectionHelpers.readTypedListValue(in, header, Transport.CREATOR);
                } else {
                    CollectionHelpers.skipField(in, header);
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new d_2(type, id, transports);
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
