// Stand-in for Play services' SafeParcelable (com.google.android.gms.common.internal.safeparcel),
// under the renamed name serialization.ParcelObject: a Parcelable that SafeParcelableSerializer
// turns into bytes and back.
package serialization;

import android.os.Parcelable;

public interface ParcelObject extends Parcelable {
}
