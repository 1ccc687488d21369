// Stand-in for AndroidX core's ContentInfoCompat.Builder (renamed payload.PayloadBuilder).
package payload;

import android.net.Uri;
import android.os.Bundle;

public interface PayloadBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentPayload build();
}
