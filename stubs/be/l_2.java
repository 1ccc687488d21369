// Stand-in for Material Components' ViewUtils.dpToPx (renamed be.l_2.d).
package be;

import android.content.Context;
import android.util.TypedValue;

public final class l_2 {

    private l_2() {
    }

    public static float d(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
