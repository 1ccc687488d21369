// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompatImpl (renamed payload.CompatPayloadBuilder): fields set directly before API 31.
package payload;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class CompatPayloadBuilder implements PayloadBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(clip, source, linkUri, extras);
    }
}
