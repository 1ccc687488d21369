// Stand-in for Play services' FIDO2 request options (renamed c_2): the parcelable options of a
// FIDO2 call, written into the call's parcel by their own writeToParcel.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcelable;

public abstract class c_2 implements Parcelable {
}
