// Stand-in for Play services FIDO's AuthenticatorErrorResponse: the error a FIDO
// call ended with, written in the SafeParcel format (fields 2 to 4).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.CollectionHelpers;

public class AuthenticatorErrorResponse implements Parcelable {
    /**
     * The code is a plain int here, while the real class hands it out as an ErrorCode enum through
     * getErrorCode; on the parcel both are an int in field 2.
     */
    public final int errorCode;
    public final String errorMessage;
    public final int internalErrorCode;

    public AuthenticatorErrorResponse(int errorCode, String errorMessage, int internalErrorCode) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.internalErrorCode = internalErrorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeInt(dest, 2, errorCode);
        CollectionHelpers.writeString(dest, 3, errorMessage);
        CollectionHelpers.writeInt(dest, 4, internalErrorCode);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<AuthenticatorErrorResponse> CREATOR = new Parcelable.Creator<AuthenticatorErrorResponse>() {
        @Override
        public AuthenticatorErrorResponse createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            int errorCode = 0;
            String errorMessage = null;
            int internalErrorCode = 0;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 2:
                        errorCode = CollectionHelpers.readIntValue(in, header);
                        break;
                    case 3:
                        errorMessage = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 4:
                        internalErrorCode = CollectionHelpers.readIntValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new AuthenticatorErrorResponse(errorCode, errorMessage, internalErrorCode);
        }

        @Override
        public AuthenticatorErrorResponse[] newArray(int size) {
            return new AuthenticatorErrorResponse[size];
        }
    };
}
