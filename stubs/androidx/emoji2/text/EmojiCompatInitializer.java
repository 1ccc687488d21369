// Stand-in for AndroidX Emoji2's EmojiCompatInitializer: only its BackgroundDefaultLoader.
package androidx.emoji2.text;

import android.content.Context;

public class EmojiCompatInitializer {

    /**
     * EmojiCompatInitializer.BackgroundDefaultLoader: loads the default emoji font for the context in
     * the background.
     */
    public static final class BackgroundDefaultLoader {
        public final Context mContext;

        public BackgroundDefaultLoader(Context context) {
            this.mContext = context.getApplicationContext();
        }
    }
}
