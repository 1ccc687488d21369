// Stand-in for com.google.android.gms.fido.fido2.api.common.TokenBinding (play-services-fido): a
// FIDO token binding (status and binding id), written and read in the SafeParcel format; its
// status enum, written to parcels by its name; and its exception for a token binding status name it
// doesn't know.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.CollectionHelpers;

/**
 * Holds a token binding status and id as plain strings. Unlike the library class, whose
 * constructor turns the status into a TokenBindingStatus and rejects unknown names with
 * IllegalArgumentException, this stub keeps any status text and parcels it as given.
 */
public final class TokenBinding implements Parcelable {
    public final String first;
    public final String second;

    public TokenBinding(String first, String second) {
        this.first = first;
        this.second = second;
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
        CollectionHelpers.finishObject(dest, start);
    }

    public static final Parcelable.Creator<TokenBinding> CREATOR = new Parcelable.Creator<TokenBinding>() {
        @Override
        public TokenBinding createFromParcel(Parcel in) {
            int end = CollectionHelpers.readHeader(in);
            String first = null;
            String second = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 2:
                        first = CollectionHelpers.readStringValue(in, header);
                        break;
                    case 3:
                        second = CollectionHelpers.readStringValue(in, header);
                        break;
                    default:
                        CollectionHelpers.skipField(in, header);
                        break;
                }
            }
            CollectionHelpers.assertFullyRead(in, end);
            return new TokenBinding(first, second);
        }

        @Override
        public TokenBinding[] newArray(int size) {
            return new TokenBinding[size];
        }
    };

    public static class UnsupportedTokenBindingStatusException extends Exception {
        public UnsupportedTokenBindingStatusException(String status) {
            super(String.format("TokenBindingStatus %s not supported", status));
        }
    }

    public enum TokenBindingStatus implements Parcelable {
        PRESENT("present"),
        SUPPORTED("supported"),
        NOT_SUPPORTED("not-supported");

        private final String name;

        TokenBindingStatus(String name) {
            this.name = name;
        }

        public static TokenBindingStatus fromString(String name) throws UnsupportedTokenBindingStatusException {
            for (TokenBindingStatus status : values()) {
                if (status.name.equals(name)) {
                    return status;
                }
            }
            throw new UnsupportedTokenBindingStatusException(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        public static final Parcelable.Creator<TokenBindingStatus> CREATOR = new Parcelable.Creator<TokenBindingStatus>() {
            @Override
            public TokenBindingStatus createFromParcel(Parcel in) {
                try {
                    return fromString(in.readString());
                } catch (UnsupportedTokenBindingStatusException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public TokenBindingStatus[] newArray(int size) {
                return new TokenBindingStatus[size];
            }
        };
    }
}
