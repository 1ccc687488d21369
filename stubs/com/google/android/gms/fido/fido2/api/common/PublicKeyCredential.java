// Stand-in for Play services FIDO's PublicKeyCredential, the SafeParcelable for a FIDO public key credential (id, type, raw id, responses, extension outputs, attachment).
// It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

public final class PublicKeyCredential implements Parcelable {
    public final String firstString;
    public final String secondString;
    public final byte[] bytes;
    public final AuthenticatorAttestationResponse optionsHolder;
    public final AuthenticatorAssertionResponse extensionsHolder;
    public final Parcelable fidoData;
    public final AuthenticationExtensionsClientOutputs credentialHolder;
    public final String thirdString;

    public PublicKeyCredential(String firstString, String secondString, byte[] bytes, AuthenticatorAttestationResponse optionsHolder, AuthenticatorAssertionResponse extensionsHolder, Parcelable fidoData, AuthenticationExtensionsClientOutputs credentialHolder, String thirdString) {
        this.firstString = firstString;
        this.secondString = secondString;
        this.bytes = bytes;
        this.optionsHolder = optionsHolder;
        this.extensionsHolder = extensionsHolder;
        this.fidoData = fidoData;
        this.credentialHolder = credentialHolder;
        this.thirdString = thirdString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 1, firstString);
        CollectionHelpers.writeString(dest, 2, secondString);
        CollectionHelpers.writeByteArray(dest, 3, bytes);
        CollectionHelpers.writeParcelable(dest, 4, optionsHolder, flags);
        CollectionHelpers.writeParcelable(dest, 5, extensionsHolder, flags);
        CollectionHelpers.writeParcelable(dest, 6, fidoData, flags);
        CollectionHelpers.writeParcelable(dest, 7, credentialHolder, flags);
        CollectionHelpers.writeString(dest, 8, thirdString);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<PublicKeyCredential> CREATOR = new Parcelable.Creator<PublicKeyCredential>() {
        @Override
        public PublicKeyCredential createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String firstString = null;
            String secondString = null;
            byte[] bytes = null;
            AuthenticatorAttestationResponse optionsHolder = null;
            AuthenticatorAssertionResponse extensionsHolder = null;
            Parcelable fidoData = null;
            AuthenticationExtensionsClientOutputs credentialHolder = null;
            String thirdString = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        firstString = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 2:
                        secondString = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 3:
                        bytes = CollectionHelpers.readByteArrayValue(in, header);
                        break;
                    case 4:
                        optionsHolder = (AuthenticatorAttestationResponse) CollectionHelpers.readParcelableValue(in, header, AuthenticatorAttestationResponse.CREATOR);
                        break;
                    case 5:
                        extensionsHolder = (AuthenticatorAssertionResponse) CollectionHelpers.readParcelableValue(in, header, AuthenticatorAssertionResponse.CREATOR);
                        break;
                    case 6:
                        // The error response's own type is not part of this stand-in; it is kept unread.
                        CollectionHelpers.skipField(in, header);
                        break;
                    case 7:
                        credentialHolder = (AuthenticationExtensionsClientOutputs) CollectionHelpers.readParcelableValue(in, header, AuthenticationExtensionsClientOutputs.CREATOR);
                        break;
                    case 8:
                        thirdString = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            // fidoData always stays null on this path because field 6 is skipped, while the real
            // class rebuilds an AuthenticatorErrorResponse from that field.
            return new PublicKeyCredential(firstString, secondString, bytes, optionsHolder, extensionsHolder, fidoData, credentialHolder, thirdString);
        }

        @Override
        public PublicKeyCredential[] newArray(int size) {
            return new PublicKeyCredential[size];
        }
    };
}
