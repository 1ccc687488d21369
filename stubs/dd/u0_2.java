// Stand-in for Firebase measurement's stored preferences (obfuscated dd.u0_2): H() is its SharedPreferences.
package dd;

import android.content.Context;
import android.content.SharedPreferences;

public class u0_2 {
    private final Context context;

    public u0_2(Context context) {
        this.context = context;
    }

    public SharedPreferences H() {
        return context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }
}
