// Stand-in for com.google.android.gms.fido.common.Transport (play-services-fido): the ways an
// authenticator is reached, written to parcels by name.
package com.google.android.gms.fido.common;

import android.os.Parcel;
import android.os.Parcelable;

public enum Transport implements Parcelable {
    BLUETOOTH_CLASSIC("bt"),
    BLUETOOTH_LOW_ENERGY("ble"),
    NFC("nfc"),
    USB("usb"),
    INTERNAL("internal"),
    HYBRID("cable");

    public static final Creator<Transport> CREATOR = new Creator<Transport>() {
        @Override
        public Transport createFromParcel(Parcel source) {
            String name = source.readString();
            for (Transport transport : values()) {
                if (transport.mName.equals(name)) {
                    return transport;
                }
            }
            throw new IllegalArgumentException("Transport " + name + " not supported");
        }

        @Override
        public Transport[] newArray(int size) {
            return new Transport[size];
        }
    };

    private final String mName;

    Transport(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
    }
}
