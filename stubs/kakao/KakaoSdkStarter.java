// Stand-in for the Kakao SDK's initialisation (renamed kakao.KakaoSdkStarter): keeps the app key
// and application context; nothing is sent.
package kakao;

import android.content.Context;

public final class KakaoSdkStarter {
    public static Context applicationContext;
    public static String appKey;

    public static synchronized void init(Context context, String key) {
        applicationContext = context;
        appKey = key;
    }
}
