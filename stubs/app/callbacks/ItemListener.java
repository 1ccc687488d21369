// Stand-in for AndroidX emoji2's EmojiCompat.InitCallback (renamed app.callbacks.ItemListener):
// told when the emoji font has loaded.
package app.callbacks;

public abstract class ItemListener {
    public void onComplete() {
    }

    public void onFailed(Throwable throwable) {
    }
}
