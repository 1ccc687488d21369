// Stand-in for Glide's GlideUrl: the model key of a URL load.
package com.bumptech.glide.load.model;

public class GlideUrl {
    public final String url;

    public GlideUrl(String url) {
        this.url = url;
    }
}
