// Stand-in for Material's saved state of a checkable view (renamed app.dispatch.FlaggedState): the
// view's superclass state and whether it was checked, kept across configuration changes.
package app.dispatch;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public class FlaggedState extends AbsSavedState {
    public boolean flagged;

    public FlaggedState(Parcelable superState) {
        super(superState);
    }

    public FlaggedState(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (flagged ? 1 : 0));
    }
}
