/*
 * Base saved state that carries a wrapped superState through a Parcel, with the shared EMPTY
 * marking that no wrapped state exists. ParcelableCreator kind 0 rebuilds that marker.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import errors.ErrorReporter;

public abstract class SavedState implements Parcelable
{
  public final Parcelable superState;
  public static final ItemKey EMPTY = new ItemKey();
  public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(0);

  /**
   * A null superState is rejected, while EMPTY is stored as null, so writeToParcel then writes a
   * null parcelable.
   */
  public SavedState(Parcelable superState) {
    if (superState == null) {
      ErrorReporter.throwInvalidArgument("superState must not be null");
      throw null;
    } else {
      this.superState = superState == EMPTY ? null : superState;
    }
  }


  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.superState, flags);
  }

  public SavedState() {
    this.superState = null;
  }


  /**
   * A null read from the parcel is stored as EMPTY rather than null.
   */
  public SavedState(Parcel source, ClassLoader loader) {
    Parcelable superState = source.readParcelable(loader);
    this.superState = superState == null ? EMPTY : superState;
  }
}
