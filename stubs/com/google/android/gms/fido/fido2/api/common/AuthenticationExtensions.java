// Stand-in for Play services FIDO's AuthenticationExtensions, the SafeParcelable for the authentication extensions of a FIDO request;
// the stand-in keeps none of its fields. It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class AuthenticationExtensions implements Parcelable {
    public AuthenticationExtensions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<AuthenticationExtensions> CREATOR = new Parcelable.Creator<AuthenticationExtensions>() {
        @Override
        public AuthenticationExtensions createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new AuthenticationExtensions();
        }

        @Override
        public AuthenticationExtensions[] newArray(int size) {
            return new AuthenticationExtensions[size];
        }
    };
}
