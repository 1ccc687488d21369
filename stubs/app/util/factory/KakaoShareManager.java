// Stand-in for the Kakao SDK v2 ShareClient (renamed app.util.factory.KakaoShareManager): whether
// KakaoTalk can take a share, and a share of a default template. Kakao's template server can't be
// had, so a share is not validated there; the result is the KakaoTalk intent carrying the template.
package app.util.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.ShareResultCallback;

import com.kakao.sdk.share.model.SharingResult;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class KakaoShareManager {
    public static final Lazy lazyInstance = LazyKt.lazy(KakaoShareManager::new);

    public final ShareRequests shareClient = new ShareRequests();

    /** KakaoTalk takes shares only where it is installed. */
    public boolean isAvailable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null;
    }

    public static final class ShareRequests {
        /** template is a FeedTemplate or a TextTemplate. */
        public SharingCall shareDefault(Object template) {
            return new SharingCall(template);
        }
    }

    public static final class SharingCall {
        public final Object template;

        public SharingCall(Object template) {
            this.template = template;
        }

        public void subscribe(ShareResultCallback callback) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("kakaolink://send?template_json=" + Uri.encode(String.valueOf(template))));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.onResult(new SharingResult(intent, Collections.emptyMap(), Collections.emptyMap()), null);
        }
    }
}
