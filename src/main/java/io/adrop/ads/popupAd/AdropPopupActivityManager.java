/*
 * Holds one shared instance and a static weak reference to an activity, which the garbage
 * collector may clear once nothing else holds that activity.
 */
package io.adrop.ads.popupAd;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class AdropPopupActivityManager {
    public static final AdropPopupActivityManager INSTANCE = new AdropPopupActivityManager();
    public static WeakReference<Activity> activityRef;

    private AdropPopupActivityManager() {
    }
}
