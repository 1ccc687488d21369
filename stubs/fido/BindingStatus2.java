// Stand-in for Play services FIDO's requirement level enum (discouraged, preferred, required;
// the resident key and user verification requirements), under the renamed name its caller uses:
// written to parcels by its name. fromString is declared to throw the library's checked
// "unsupported" exception (zzbc), which the stand-in throws for a name it does not know.
package fido;

import android.os.Parcel;
import android.os.Parcelable;

public enum BindingStatus2 implements Parcelable {
    DISCOURAGED("discouraged"),
    PREFERRED("preferred"),
    REQUIRED("required");

    private final String name;

    BindingStatus2(String name) {
        this.name = name;
    }

    public static BindingStatus2 fromString(String name) throws com.google.android.gms.fido.fido2.api.common.zzbc {
        for (BindingStatus2 value : values()) {
            if (value.name.equals(name)) {
                return value;
            }
        }
        throw new com.google.android.gms.fido.fido2.api.common.zzbc("Requirement " + name + " not supported");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Parcelable.Creator<BindingStatus2> CREATOR = new Parcelable.Creator<BindingStatus2>() {
        @Override
        public BindingStatus2 createFromParcel(Parcel in) {
            String name = in.readString();
            for (BindingStatus2 value : values()) {
                if (value.name.equals(name)) {
                    return value;
                }
            }
            throw new IllegalArgumentException("Requirement " + name + " not supported");
        }

        @Override
        public BindingStatus2[] newArray(int size) {
            return new BindingStatus2[size];
        }
    };
}
