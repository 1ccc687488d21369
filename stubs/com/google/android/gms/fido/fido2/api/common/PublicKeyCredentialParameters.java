// Stand-in for Play services FIDO's PublicKeyCredentialParameters: a credential
// type and its COSE algorithm id, written in the SafeParcel format (fields 2 and 3).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.CollectionHelpers;

/**
 * Holds a credential type and an algorithm id. Unlike the library class, the constructor here
 * accepts any type and algorithm value without checking them, and there is no equals or hashCode,
 * so equal parameters compare unequal.
 */
public class PublicKeyCredentialParameters implements Parcelable {
    public final String type;
    public final Integer algorithm;

    public PublicKeyCredentialParameters(String type, Integer algorithm) {
        this.type = type;
        this.algorithm = algorithm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 2, type);
        if (algorithm != null) {
            CollectionHelpers.writeInt(dest, 3, algorithm);
        }
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<PublicKeyCredentialParameters> CREATOR = new Parcelable.Creator<PublicKeyCredentialParameters>() {
        @Override
        public PublicKeyCredentialParameters createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String type = null;
            Integer algorithm = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                char field = (char) header;
                if (field == 2) {
                    type = CollectionHelpers.readStringValue(in, header);
                } else if (field == 3) {
                    algorithm = CollectionHelpers.readIntValue(in, header);
                } else {
                    CollectionHelpers.skipField(in, header);
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new PublicKeyCredentialParameters(type, algorithm);
        }

        @Override
        public PublicKeyCredentialParameters[] newArray(int size) {
            return new PublicKeyCredentialParameters[size];
        }
    };
}
