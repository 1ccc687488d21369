// Stand-in for AndroidX emoji2's EmojiEditableFactory: the one Editable.Factory that edit texts
// with emoji support share. The stand-in draws no emoji, so it makes plain editables.
package androidx.emoji2.viewsintegration;

import android.text.Editable;

public final class EmojiEditableFactory extends Editable.Factory {

    /**
     * Guards the first creation of instance.
     */
    public static final Object lock = new Object();

    /**
     * The shared factory, null until first made.
     */
    public static volatile EmojiEditableFactory instance;

    /**
     * DynamicLayout's ChangeWatcher class, when it could be loaded.
     */
    public static Class<?> watcherClass;
}
