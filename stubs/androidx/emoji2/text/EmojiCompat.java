// Stand-in for AndroidX emoji2's EmojiCompat: only its InitCallback.
package androidx.emoji2.text;

public class EmojiCompat {

    /** EmojiCompat.InitCallback: told when the emoji font has loaded. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
