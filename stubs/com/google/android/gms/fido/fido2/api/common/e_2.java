// Stand-in for Play services FIDO's PublicKeyCredentialParameters (obfuscated e_2): a credential
// type and its COSE algorithm id, written in the SafeParcel format (fields 2 and 3).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.CollectionHelpers;

public class e_2 implements Parcelable {
    public final String type;
    public final Integer algorithm;

    public e_2(String type, Integer algorithm) {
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

    public static final Parcelable.Creator<e_2> CREATOR = new Parcelable.Creator<e_2>() {
        @Override
        public e_2 createFromParcel(Parcel in) {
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
            return new e_2(type, algorithm);
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };
}
