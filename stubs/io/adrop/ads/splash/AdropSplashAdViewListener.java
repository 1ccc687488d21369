// Stand-in for io.adrop.ads.splash.AdropSplashAdViewListener (Adrop ad SDK): the listener an app
// sets on a splash ad view. Nothing here calls it, so it declares no callback.
package io.adrop.ads.splash;

public interface AdropSplashAdViewListener {
}
