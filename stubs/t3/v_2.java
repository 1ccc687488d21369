// Stand-in for AndroidX Browser's CustomTabsIntent (obfuscated t3.v_2): the browser intent to start, its launch flags and start options.
package t3;

import android.content.Intent;
import android.os.Bundle;

public class v_2 {
    public final Intent intent;
    public final int flags;
    public final Bundle startAnimationBundle;

    public v_2(Intent intent, int flags, Bundle startAnimationBundle) {
        this.intent = intent;
        this.flags = flags;
        this.startAnimationBundle = startAnimationBundle;
    }
}
