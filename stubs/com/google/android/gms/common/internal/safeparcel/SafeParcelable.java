// Stand-in for com.google.android.gms.common.internal.safeparcel.SafeParcelable
// (play-services-basement): a Parcelable that SafeParcelableSerializer turns into bytes and back.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
