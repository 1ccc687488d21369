package httprequest;

import java.util.LinkedHashMap;

import httpmodel.HttpBody;
import aws.smithy.kotlin.runtime.http.HttpMethod;

/**
 * Stand-in for smithy-kotlin's HttpRequestBuilder: method, URL path, headers and body of a
 * request being built.
 */
public final class HttpRequestBuilder {
    public HttpMethod method = HttpMethod.GET;
    public final UrlBuilder url = new UrlBuilder();
    public final HeadersBuilder headers = new HeadersBuilder();
    /**
     * An unset body is null in this stub, unlike smithy-kotlin, whose builder starts with
     * HttpBody.Empty.
     */
    public HttpBody body;

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public static final class UrlBuilder {
        public final PathBuilder path = new PathBuilder();
    }

    public static final class PathBuilder {
        public String encodedPath = "";

        public void setEncodedPath(String encodedPath) {
            this.encodedPath = encodedPath;
        }
    }

    public static final class HeadersBuilder {
        public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

        public void setContentType(String contentType) {
            values.put("Content-Type", contentType);
        }
    }
}
