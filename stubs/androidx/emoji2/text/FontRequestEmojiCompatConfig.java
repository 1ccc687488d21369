// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig (AndroidX Emoji2): an EmojiCompat
// config whose metadata loader (b) fetches the emoji font from a downloadable-fonts provider.
package androidx.emoji2.text;

import app.requests.FontLoader;

public class FontRequestEmojiCompatConfig {
    public final FontLoader b;

    public FontRequestEmojiCompatConfig(FontLoader metadataLoader) {
        this.b = metadataLoader;
    }
}
