// Stand-in for io.adrop.ads.webview.AdropWebViewClientClickListener (Adrop ad SDK): told of a
// click on a link in the ad markup.
package io.adrop.ads.webview;

public interface AdropWebViewClientClickListener {
    void onClick(String url);
}
