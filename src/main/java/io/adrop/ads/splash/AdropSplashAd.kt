/*
 * Declares a lifecycle listener for the app's activities that singles out the splash ad screen.
 * onActivityCreated and onActivityDestroyed test whether the activity is an AdropSplashAdActivity;
 * the other five callbacks have empty bodies.
 */
package io.adrop.ads.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AdropSplashAd {
    constructor()
    private
    /**
     * Each instance holds its own listener. The type checks in the created and destroyed callbacks
     * tell the splash screen apart from every other activity of the app, so only the start and end
     * of that screen's lifecycle are singled out.
     */
    val callback: Application.ActivityLifecycleCallbacks =
        object
            :
            Application
            .
            ActivityLifecycleCallbacks
        {
            override
            fun
            onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?,
            ): Unit
            {
                if (activity is AdropSplashAdActivity) {
                }
            }
            override
            fun
            onActivityStarted(
                activity: Activity
            ): Unit
            {
            }
            override
            fun
            onActivityResumed(
                activity: Activity
            ): Unit
            {
            }
            override
            fun
            onActivityPaused(
                activity: Activity
            ): Unit
            {
            }
            override
            fun
            onActivityStopped(
                activity: Activity
            ): Unit
            {
            }
            override
            fun
            onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ): Unit
            {
            }
            override
            fun
            onActivityDestroyed(
                activity: Activity
            ): Unit
            {
                if (activity is AdropSplashAdActivity) {
                }
            }
        }
}
