// Stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy
// (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy): holds the native
// crash component once it is loaded.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponentDeferredProxy> availableNativeComponent = new AtomicReference<>(null);
}
