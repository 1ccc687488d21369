/*
 * Lets the JDK proxy mechanism ask the configured connection pool for a proxy. select rebuilds the
 * java.net.URI as a RequestTarget with scheme, host, port, path, query, user info and fragment,
 * passes it to config.resolve, and turns a match into one HTTP proxy. A null URI or a non-matching
 * result gives the empty list.
 */
package app.http.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import engine.ProxyMatch;
import engine.ProxyResult;

import hosts.JsonToken;

import lists.ListUtils;

import app.common.CommonUtils;

import schemes.ActionBarController;

import strings.StringPredicates;
import app.net.StringUtils2;

import web.Scheme;

public final class ProxySelectorImpl extends ProxySelector {
    public final engine.ConnectionPool config;
    public ProxySelectorImpl(engine.ConnectionPool tag) {
        super();
        this.config = tag;
    }
    @Override 
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException exception) {
    }
    @Override 
    public final List<Proxy> select(URI uri) {
        if (uri != null) {
            Scheme scheme = Scheme.UNKNOWN;
            app.util.GroupChatCrypt parser = new app.util.GroupChatCrypt(0);
            endpoint.QueryBuilder builder = new endpoint.QueryBuilder();
            encoding.UrlComponent urlComponent = encoding.UrlComponent.EMPTY;
            String scheme2 = uri.getScheme();
            // The scheme string becomes a Scheme, whose defaultPort is used below when the URI has
            // no port.
            Scheme url = ActionBarController.parse(scheme2);
            encoding.UrlComponent urlComponent2 = urlComponent;
            String host = uri.getHost();
            String host2;
            // IPv6 hosts come in brackets; strip them
            if (StringPredicates.startsWith(host, "[", false)) {
                String bracketedHost = uri.getHost();
                // The exclusive range from 1 to length-1 drops the first and last characters, so
                // "[::1]" (length 5) becomes "::1".
                host2 = StringUtils2.substring(bracketedHost, CommonUtils.toExclusiveRange(1, uri.getHost().length() - 1));
            } else {
                host2 = uri.getHost();
            }
            web.HostName host3 = JsonToken.parseHost(host2);
            int port = uri.getPort();
            // getPort returns -1 when the URI names no port, so only a positive port is kept;
            // otherwise num is null and the scheme's default port is used.
            Integer num = port > 0 ? port : null;
            String rawPath = uri.getRawPath();
            parser.splitEncodedPath(rawPath);
            String rawQuery = uri.getRawQuery();
            // Only a non-empty raw query is appended, still percent-encoded.
            if (rawQuery != null && !StringUtils2.isEmpty(rawQuery)) {
                String rawQuery2 = uri.getRawQuery();
                builder.append(builder.buffer, rawQuery2);
            }
            String rawUserInfo = uri.getRawUserInfo();
            encoding.UrlComponent password;
            // Raw user info is split into primary and secondary parts used as user and password;
            // without user info both stay the empty component.
            if (rawUserInfo != null && !StringUtils2.isEmpty(rawUserInfo)) {
                int defaultIndex = endpoint.UserInfo.DEFAULT_INDEX;
                String rawUserInfo2 = uri.getRawUserInfo();
                app.util.TypedHolder data = new app.util.TypedHolder(0);
                data.parseUserInfo(rawUserInfo2);
                urlComponent2 = (encoding.UrlComponent) data.primary;
                password = (encoding.UrlComponent) data.secondary;
                new endpoint.UserInfo(urlComponent2, password);
            } else {
                password = urlComponent2;
            }
            String rawFragment = uri.getRawFragment();
            // The fragment is parsed only when present; otherwise the target gets null.
            encoding.UrlComponent urlComponentParse = rawFragment != null ? encoding.UrlParser.DEFAULT_PARSER.parse(rawFragment) : null;
            endpoint.UserInfo userInfo2 = new endpoint.UserInfo(urlComponent2, password);
            endpoint.RequestTarget requestTarget = new endpoint.RequestTarget(url, host3, num != null ? num.intValue() : url.defaultPort, parser.toResult(), builder.build(), userInfo2, urlComponentParse);
            ProxyResult result = this.config.resolve(requestTarget);
            // Only a ProxyMatch yields a proxy, at the matched target's host and port; any other
            // result falls through to the empty list.
            if (result instanceof ProxyMatch) {
                endpoint.RequestTarget requestTarget2 = ((ProxyMatch) result).target;
                return ListUtils.toSingletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(requestTarget2.host.toString(), requestTarget2.port)));
            }
        }
        return collections.EmptyLists.EMPTY;
    }
}
