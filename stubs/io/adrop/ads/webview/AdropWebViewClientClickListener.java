// Stand-in for io.adrop.ads.webview.AdropWebViewClientClickListener (Adrop ad SDK): told of a
// click on a link in the ad markup. The SDK's versions name the call differently (onClick,
// onUrlClick): a listener implements onUrlClick (so a lambda can stand for one), and onClick, which
// the web view client calls, passes the url on to it.
package io.adrop.ads.webview;

public interface AdropWebViewClientClickListener {
    default void onClick(String url) {
        onUrlClick(url);
    }

    void onUrlClick(String url);
}
