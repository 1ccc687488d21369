// Stand-in for androidx.browser:browser's CustomTabsIntent: no Custom Tabs service here, so the
// intent it builds is a plain ACTION_VIEW intent that opens the URL in whatever app handles it.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CustomTabsIntent {

    /** The intent that opens the URL. */
    public final Intent intent;

    /** Options passed to startActivity with the intent; none here. */
    public final Bundle startAnimationBundle;

    CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    /** Opens url with the intent. */
    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent, startAnimationBundle);
    }

    public static final class Builder {

        private final Intent mIntent = new Intent(Intent.ACTION_VIEW);

        public Builder() {
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(mIntent, null);
        }
    }
}
