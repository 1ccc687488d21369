// Stand-in for Play services FIDO's AuthenticatorAttestationResponse, the SafeParcelable for the authenticator response to a FIDO registration;
// the stand-in keeps none of its fields. It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class AuthenticatorAttestationResponse implements Parcelable {
    public AuthenticatorAttestationResponse() {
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

    public static final Parcelable.Creator<AuthenticatorAttestationResponse> CREATOR = new Parcelable.Creator<AuthenticatorAttestationResponse>() {
        @Override
        public AuthenticatorAttestationResponse createFromParcel(Parcel in) {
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
            return new AuthenticatorAttestationResponse();
        }

        @Override
        public AuthenticatorAttestationResponse[] newArray(int size) {
            return new AuthenticatorAttestationResponse[size];
        }
    };
}
