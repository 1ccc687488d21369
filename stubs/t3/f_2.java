// Stand-in for the obfuscated class t3.f_2, which the shrinker filled with members of several
// libraries. Here b: AndroidX Emoji2's DefaultEmojiCompatConfig.create, the font-request config
// of the system's emoji font provider, or null when the device has none.
package t3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.List;

public class f_2 {

    public static FontRequestEmojiCompatConfig b(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontRequestEmojiCompatConfig(new app.requests.FontLoader(context, null));
            }
        }
        return null;
    }
}
