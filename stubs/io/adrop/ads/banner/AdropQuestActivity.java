// Stand-in for the Adrop ad SDK's quest screen (io.adrop.ads.banner.AdropQuestActivity): a web page whose file picker answers through filePathCallback.
package io.adrop.ads.banner;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

public class AdropQuestActivity extends Activity {
    public static final int FILE_CHOOSER_REQUEST = 1;

    public ValueCallback<Uri[]> filePathCallback;
}
