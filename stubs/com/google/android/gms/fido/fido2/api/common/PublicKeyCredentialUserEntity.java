// Stand-in for Play services FIDO's PublicKeyCredentialUserEntity, the SafeParcelable for the user entity of a FIDO request (id bytes, name, icon, display name).
// It is written and read in the SafeParcel format.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

/**
 * Holds a user's id bytes and three strings. Unlike the library class, it has no equals or
 * hashCode, so two entities with the same id bytes and strings compare unequal.
 */
public final class PublicKeyCredentialUserEntity implements Parcelable {
    public final String first;
    public final String second;
    public final String third;
    public final byte[] bytes;

    public PublicKeyCredentialUserEntity(String first, String second, String third, byte[] bytes) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.bytes = bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeString(dest, 3, first);
        CollectionHelpers.writeString(dest, 4, second);
        CollectionHelpers.writeString(dest, 5, third);
        CollectionHelpers.writeByteArray(dest, 2, bytes);
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<PublicKeyCredentialUserEntity> CREATOR = new Parcelable.Creator<PublicKeyCredentialUserEntity>() {
        @Override
        public PublicKeyCredentialUserEntity createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String first = null;
            String second = null;
            String third = null;
            byte[] bytes = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 3:
                        first = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 4:
                        second = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 5:
                        third = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 2:
                        bytes = CollectionHelpers.readByteArrayValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new PublicKeyCredentialUserEntity(first, second, third, bytes);
        }

        @Override
        public PublicKeyCredentialUserEntity[] newArray(int size) {
            return new PublicKeyCredentialUserEntity[size];
        }
    };
}
