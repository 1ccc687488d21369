// Stand-in for Play services FIDO's PublicKeyCredentialRpEntity, the SafeParcelable for the relying party entity of a FIDO request (id, name, icon).
// It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

/**
 * Holds the relying party's three strings, parcelled under fields 2, 3 and 4 as the library does.
 * Unlike the library class, it has no equals or hashCode, so two entities with the same strings
 * compare unequal.
 */
public final class PublicKeyCredentialRpEntity implements Parcelable {
    public final String first;
    public final String second;
    public final String third;

    public PublicKeyCredentialRpEntity(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 2, first);
        CollectionHelpers.writeString(dest, 3, second);
        CollectionHelpers.writeString(dest, 4, third);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<PublicKeyCredentialRpEntity> CREATOR = new Parcelable.Creator<PublicKeyCredentialRpEntity>() {
        @Override
        public PublicKeyCredentialRpEntity createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String first = null;
            String second = null;
            String third = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 2:
                        first = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 3:
                        second = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 4:
                        third = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new PublicKeyCredentialRpEntity(first, second, third);
        }

        @Override
        public PublicKeyCredentialRpEntity[] newArray(int size) {
            return new PublicKeyCredentialRpEntity[size];
        }
    };
}
