// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompat31Impl (renamed payload.PlatformPayloadBuilder): the API 31 builder.
package payload;

import android.content.ClipData;

public class PlatformPayloadBuilder extends CompatPayloadBuilder {
    public PlatformPayloadBuilder(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}
