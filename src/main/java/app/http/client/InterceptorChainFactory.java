/*
 * Builds a fresh chain for each exchange: an ExchangeInterceptor bound to that exchange comes
 * first, followed by the configured interceptors in array order. The bridge, the config's
 * cookieJar value, the byte-array pool and the route config are passed to every
 * ExchangeInterceptor it creates.
 */
package app.http.client;

import java.util.ArrayList;
import java.util.Collections;

import collections.CollectionHelpers;

public final class InterceptorChainFactory implements httpcore.ChainFactory {
    public final app.startup.AppBridge executor;
    public final ClientConfig config;
    public final httpcore.ByteArrayPool cookieJarSource;
    public final routing.RouteConfig cache;
    public final httpcore.Chain[] interceptors;
    public InterceptorChainFactory(app.startup.AppBridge appBridge, ClientConfig clientConfig, httpcore.ByteArrayPool byteArrayPool, routing.RouteConfig routeConfig, httpcore.Chain[] interceptorArr) {
        this.executor = appBridge;
        this.config = clientConfig;
        this.cookieJarSource = byteArrayPool;
        this.cache = routeConfig;
        this.interceptors = interceptorArr;
    }
    @Override 
    public final httpcore.Chain create(exchange.Exchange exchange) {
        ArrayList arrayList = new ArrayList(2);
        web.RouteDatabase routeDatabase = this.config.cookieJar;
        ExchangeInterceptor bridgeInterceptor = new ExchangeInterceptor(this.executor, routeDatabase, this.cookieJarSource, this.cache, exchange);
        arrayList.add(bridgeInterceptor);
        httpcore.Chain[] elements = this.interceptors;
        // An empty interceptor array leaves a chain holding only the exchange interceptor.
        if (elements.length > 0) {
            arrayList.ensureCapacity(arrayList.size() + elements.length);
            Collections.addAll(arrayList, elements);
        }
        // The list goes into an array and back, so each chain gets its own list; with two
        // configured interceptors it holds three entries.
        ArrayList list = CollectionHelpers.asList((httpcore.Chain[]) arrayList.toArray(new httpcore.Chain[arrayList.size()]));
        return new ListChain(list);
    }
}
