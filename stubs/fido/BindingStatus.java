// Stand-in for Play services FIDO's token binding status (TokenBinding.TokenBindingStatus, under
// the renamed name its caller uses): written to parcels by its name.
package fido;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.TokenBinding;

public enum BindingStatus implements Parcelable {
    PRESENT("present"),
    SUPPORTED("supported"),
    NOT_SUPPORTED("not-supported");

    private final String name;

    BindingStatus(String name) {
        this.name = name;
    }

    public static BindingStatus fromString(String name) throws TokenBinding.UnsupportedTokenBindingStatusException {
        for (BindingStatus status : values()) {
            if (status.name.equals(name)) {
                return status;
            }
        }
        throw new TokenBinding.UnsupportedTokenBindingStatusException(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Parcelable.Creator<BindingStatus> CREATOR = new Parcelable.Creator<BindingStatus>() {
        @Override
        public BindingStatus createFromParcel(Parcel in) {
            try {
                return fromString(in.readString());
            } catch (TokenBinding.UnsupportedTokenBindingStatusException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public BindingStatus[] newArray(int size) {
            return new BindingStatus[size];
        }
    };
}
