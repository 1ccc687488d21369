// Stand-in for Play services FIDO's PublicKeyCredentialDescriptor: a credential's
// type, id and transports, written in the SafeParcel format (fields 2, 3 and 4).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.List;

import safeparcel.CollectionHelpers;

/**
 * Holds a credential's type, id and transports. Unlike the library class, the constructor here
 * accepts any type string without checking it, and there is no equals or hashCode, so two
 * descriptors with equal contents compare unequal.
 */
public class PublicKeyCredentialDescriptor implements Parcelable {
    public final String type;
    public final byte[] id;
    public final List transports;

    public PublicKeyCredentialDescriptor(String type, byte[] id, List transports) {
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

    public static final Parcelable.Creator<PublicKeyCredentialDescriptor> CREATOR = new Parcelable.Creator<PublicKeyCredentialDescriptor>() {
        @Override
        public PublicKeyCredentialDescriptor createFromParcel(Parcel in) {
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
            return new PublicKeyCredentialDescriptor(type, id, transports);
        }

        @Override
        public PublicKeyCredentialDescriptor[] newArray(int size) {
            return new PublicKeyCredentialDescriptor[size];
        }
    };
}
