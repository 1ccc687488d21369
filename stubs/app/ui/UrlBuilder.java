// Stand-in for OkHttp's HttpUrl.Builder (okhttp3), under the renamed name app.ui.UrlBuilder, with
// the parse step that OkHttp keeps internal.
package app.ui;

import okhttp3.HttpUrl;

public final class UrlBuilder {

    private final HttpUrl.Builder builder = new HttpUrl.Builder();

    /**
     * Reads input, relative to base when base is not null; a malformed URL is an
     * IllegalArgumentException.
     */
    public UrlBuilder parse(HttpUrl base, String input) {
        builder.parse$okhttp(base, input);
        return this;
    }

    public HttpUrl build() {
        return builder.build();
    }
}
