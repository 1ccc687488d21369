/*
 * Adds request and response logging to calls whose request carries a DelayedTask tag with a route
 * config. It records the server address as a "server.address" attribute, wraps the permissions in
 * a RequestLogger when present, and wraps a non-empty response body in a ResponseLogger, so both
 * loggers share one attribute set. Requests without the tag or config pass through unchanged, and
 * INSTANCE is shared since the class has no fields.
 */
package app.http.client;

import attributes.Attributes;

import chain.InterceptorChain;

import app.ui.MultiTypeHolder;

import routing.RouteConfig;

import app.strings.StringUtil;

import tracing.TraceListener;

import utils.Utils;

public final class ServerAddressInterceptor implements httpcore.Interceptor {
    public static final ServerAddressInterceptor INSTANCE = new ServerAddressInterceptor();
    @Override
    public final httpcore.HttpResponse intercept(InterceptorChain chain) {
        httpcore.CoroutineDispatcher request = chain.request;
        DelayedTask dispatcher = (DelayedTask) request.getTag(DelayedTask.class);
        httpcore.PermissionSet permissions = (httpcore.PermissionSet) request.permissions;
        httpcore.ServerAddress address = (httpcore.ServerAddress) request.address;
        if (dispatcher != null) {
            RouteConfig cache = dispatcher.config;
            if (cache == null) {
                return chain.proceed(request);
            }
            Attributes attributes = Utils.createRegistry();
            // The value is host and port joined by a colon, for example example.com:443.
            StringUtil.setAttribute("server.address", attributes, address.host + ":" + address.port);
            if (permissions != null) {
                MultiTypeHolder holder = request.newHolder();
                String add = (String) request.tag;
                TraceListener config = cache.requestLogger;
                // The request is rebuilt from the holder so the RequestLogger travels with the
                // request handed to proceed.
                holder.setMethod(add, new RequestLogger(permissions, config, attributes));
                request = new httpcore.CoroutineDispatcher(holder);
            }
            httpcore.HttpResponse interceptor = chain.proceed(request);
            httpcore.ResponseBody body = interceptor.body;
            // Empty bodies are returned without wrapping
            if (body.length() == 0) {
                return interceptor;
            }
            httpcore.ResponseBuilder builder = interceptor.newBuilder();
            TraceListener responseBodyLogger = cache.responseLogger;
            builder.body = new ResponseLogger(body, responseBodyLogger, attributes);
            return builder.build();
        }
        return chain.proceed(request);
    }
}
