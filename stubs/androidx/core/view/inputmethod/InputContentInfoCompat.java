// Stand-in for AndroidX core's InputContentInfoCompat: content an input method commits, with its
// URI and description.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Unlike AndroidX on API 25 and later, requestPermission here only sets a flag and unwrap returns
 * null.
 */
public class InputContentInfoCompat {
    private final Uri contentUri;
    private final ClipDescription description;
    private final Uri linkUri;
    public boolean permissionRequested;

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public ClipDescription getDescription() {
        return description;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    public void requestPermission() {
        permissionRequested = true;
    }

    public Object unwrap() {
        return null;
    }
}
