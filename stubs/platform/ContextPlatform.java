// Stand-in for OkHttp's ContextAwarePlatform (renamed platform.ContextPlatform): a platform that
// knows the application context.
package platform;

import android.content.Context;

public interface ContextPlatform {
    Context applicationContext();
}
