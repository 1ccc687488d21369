// Stand-in for Play services FIDO's AuthenticatorAssertionResponse, the SafeParcelable for the authenticator response to a FIDO sign-in;
// the stand-in keeps none of its fields. It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class AuthenticatorAssertionResponse implements Parcelable {
    public AuthenticatorAssertionResponse() {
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

    public static final Parcelable.Creator<AuthenticatorAssertionResponse> CREATOR = new Parcelable.Creator<AuthenticatorAssertionResponse>() {
        @Override
        public AuthenticatorAssertionResponse createFromParcel(Parcel in) {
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
            return new AuthenticatorAssertionResponse();
        }

        @Override
        public AuthenticatorAssertionResponse[] newArray(int size) {
            return new AuthenticatorAssertionResponse[size];
        }
    };
}
