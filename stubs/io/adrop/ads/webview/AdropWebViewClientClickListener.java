// Stand-in for io.adrop.ads.webview.AdropWebViewClientClickListener (Adrop ad SDK): told of a
// click on a link in the ad markup. The SDK's versions name the call differently (onClick,
// onUrlClick); each listener overrides the one it takes, and the web view client calls onClick.
package io.adrop.ads.webview;

public interface AdropWebViewClientClickListener {
    default void onClick(String url) {
        onUrlClick(url);
    }

    default void onUrlClick(String url) {
    }
}
