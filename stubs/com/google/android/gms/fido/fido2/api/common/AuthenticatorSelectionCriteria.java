// Stand-in for Play services FIDO's AuthenticatorSelectionCriteria: which
// authenticators a registration accepts, written in the SafeParcel format (fields 2 to 5).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.CollectionHelpers;

public class AuthenticatorSelectionCriteria implements Parcelable {
    /**
     * The attachment stays a raw string here; the real class turns it into an Attachment enum,
     * while the parcel carries the same string in field 2.
     */
    public final String attachment;
    public final Boolean requireResidentKey;
    public final String userVerification;
    public final String residentKey;

    public AuthenticatorSelectionCriteria(String attachment, Boolean requireResidentKey, String userVerification, String residentKey) {
        this.attachment = attachment;
        this.requireResidentKey = requireResidentKey;
        this.userVerification = userVerification;
        this.residentKey = residentKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 2, attachment);
        if (requireResidentKey != null) {
            CollectionHelpers.writeBoolean(dest, 3, requireResidentKey);
        }
        CollectionHelpers.writeString(dest, 4, userVerification);
        CollectionHelpers.writeString(dest, 5, residentKey);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<AuthenticatorSelectionCriteria> CREATOR = new Parcelable.Creator<AuthenticatorSelectionCriteria>() {
        @Override
        public AuthenticatorSelectionCriteria createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String attachment = null;
            Boolean requireResidentKey = null;
            String userVerification = null;
            String residentKey = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 2:
                        attachment = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 3:
                        requireResidentKey = CollectionHelpers.readBooleanValue(in, header);
                        break;
                    case 4:
                        userVerification = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 5:
                        residentKey = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new AuthenticatorSelectionCriteria(attachment, requireResidentKey, userVerification, residentKey);
        }

        @Override
        public AuthenticatorSelectionCriteria[] newArray(int size) {
            return new AuthenticatorSelectionCriteria[size];
        }
    };
}
