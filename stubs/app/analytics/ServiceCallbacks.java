// Stand-in for Google Analytics for Firebase measurement's service callbacks (renamed
// app.analytics.ServiceCallbacks): implemented by the measurement service.
package app.analytics;

import android.content.Intent;

public interface ServiceCallbacks {

    boolean stopForStartId(int startId);

    void completeIntent(Intent intent);
}
