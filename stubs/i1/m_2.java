// Stand-in for AndroidX Emoji2's EmojiCompatInitializer.BackgroundDefaultLoader (obfuscated
// i1.m_2): loads the default emoji font for the context (b) in the background.
package i1;

import android.content.Context;

public final class m_2 {
    public final Context b;

    public m_2(Context context) {
        this.b = context.getApplicationContext();
    }
}
