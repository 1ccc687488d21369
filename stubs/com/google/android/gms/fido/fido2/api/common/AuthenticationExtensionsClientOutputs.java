// Stand-in for Play services FIDO's AuthenticationExtensionsClientOutputs, the SafeParcelable for the client extension outputs of a FIDO credential.
// It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import fido.ExtraHolder;
import fido.ExtraHolder2;
import fido.ExtraHolder3;
import safeparcel.CollectionHelpers;

public final class AuthenticationExtensionsClientOutputs implements Parcelable {
    public final UvmEntries listHolder;
    public final ExtraHolder extraHolder;
    public final ExtraHolder2 extraHolder2;
    public final ExtraHolder3 extraHolder3;
    public final String stringValue;

    public AuthenticationExtensionsClientOutputs(UvmEntries listHolder, ExtraHolder extraHolder, ExtraHolder2 extraHolder2, ExtraHolder3 extraHolder3, String stringValue) {
        this.listHolder = listHolder;
        this.extraHolder = extraHolder;
        this.extraHolder2 = extraHolder2;
        this.extraHolder3 = extraHolder3;
        this.stringValue = stringValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeParcelable(dest, 1, listHolder, flags);
        CollectionHelpers.writeParcelable(dest, 2, extraHolder, flags);
        CollectionHelpers.writeParcelable(dest, 3, extraHolder2, flags);
        CollectionHelpers.writeParcelable(dest, 4, extraHolder3, flags);
        CollectionHelpers.writeString(dest, 5, stringValue);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<AuthenticationExtensionsClientOutputs> CREATOR = new Parcelable.Creator<AuthenticationExtensionsClientOutputs>() {
        @Override
        public AuthenticationExtensionsClientOutputs createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            UvmEntries listHolder = null;
            ExtraHolder extraHolder = null;
            ExtraHolder2 extraHolder2 = null;
            ExtraHolder3 extraHolder3 = null;
            String stringValue = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        listHolder = (UvmEntries) CollectionHelpers.readParcelableValue(in, header, UvmEntries.CREATOR);
                        break;
                    case 2:
                        extraHolder = (ExtraHolder) CollectionHelpers.readParcelableValue(in, header, ExtraHolder.CREATOR);
                        break;
                    case 3:
                        extraHolder2 = (ExtraHolder2) CollectionHelpers.readParcelableValue(in, header, ExtraHolder2.CREATOR);
                        break;
                    case 4:
                        extraHolder3 = (ExtraHolder3) CollectionHelpers.readParcelableValue(in, header, ExtraHolder3.CREATOR);
                        break;
                    case 5:
                        stringValue = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new AuthenticationExtensionsClientOutputs(listHolder, extraHolder, extraHolder2, extraHolder3, stringValue);
        }

        @Override
        public AuthenticationExtensionsClientOutputs[] newArray(int size) {
            return new AuthenticationExtensionsClientOutputs[size];
        }
    };
}
