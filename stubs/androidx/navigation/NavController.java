// Stand-in for androidx.navigation:navigation-runtime's NavController: the navigator that a view
// hierarchy stores in a view tag. The app's code only finds it and holds it by this type.
package androidx.navigation;

import android.content.Context;

public class NavController {

    private final Context mContext;

    public NavController(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
