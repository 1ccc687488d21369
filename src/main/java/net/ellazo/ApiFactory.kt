/*
 * Builds a REST client each time the factory lambda is invoked. It sets up an HTTP client with two
 * ApiInterceptor instances and the shared logging interceptor, and parses an https base URL from
 * the SdkConfig host. It then assembles converter and call-adapter chains in a fixed order. The
 * URL and JSON configuration checks must pass first; otherwise an error helper is called and the
 * lambda yields null. A separate lambda supplies a header-level logging interceptor.
 */
package net.ellazo

import checks.Arguments
import converter.JsonConverterFactory
import http.ClientBuilder
import http.HttpClient
import json.JsonConfig
import logging.LogLevel
import logging.LoggingInterceptor
import rest.BuiltInCallAdapterFactory
import rest.BuiltInConverters
import rest.CallAdapterFactory
import rest.ConverterFactory
import rest.ExecutorCallAdapterFactory
import rest.FallbackConverterFactory
import rest.Platform
import rest.RestClient
import sdk.SdkConfig
import support.Errors
import web.UrlBuilder
import java.util.Arrays
import java.util.Collections

val retrofitFactory: () -> RestClient? = {
    var retrofit: RestClient? = null
    val baseUrl = "https://" + SdkConfig.hosts.a()
    val builder = ClientBuilder()
    val interceptors = builder.interceptors
    interceptors.add(ApiInterceptor(1))
    interceptors.add(ApiInterceptor(0))
    interceptors.add(ApiClients.loggingInterceptor.value)
    val platform = Platform.current
    val converterFactories = ArrayList<ConverterFactory>()
    val callAdapterFactories = ArrayList<CallAdapterFactory>()
    val urlBuilder = UrlBuilder()
    urlBuilder.parse(null, baseUrl)
    val url = urlBuilder.build()
    val segments = url.pathSegments
    // The base url has to end with a slash
    if ("" == segments[segments.size - 1]) {
        // The type-based factory goes into the list before the JSON converter factory.
        converterFactories.add(TypeConverterFactory())
        val gson = JsonConfig.gson
        if (gson != null) {
            converterFactories.add(JsonConverterFactory(gson))
            val client = HttpClient(builder)
            val executor = platform.callbackExecutor()
            // The copy keeps callAdapterFactories untouched; the built-in adapter is added before
            // the executor-backed one.
            val adapterFactories = ArrayList<CallAdapterFactory>(callAdapterFactories)
            val executorFactory = ExecutorCallAdapterFactory(executor)
            adapterFactories.addAll(Arrays.asList<CallAdapterFactory>(BuiltInCallAdapterFactory.INSTANCE, executorFactory))
            // Built-in converters first, then the configured ones, then the fallback
            val allConverters = ArrayList<ConverterFactory>(converterFactories.size + 2)
            val builtIns = BuiltInConverters()
            // The flag is set before the built-in converters join the chain.
            builtIns.enabled = true
            allConverters.add(builtIns)
            allConverters.addAll(converterFactories)
            allConverters.addAll(Collections.singletonList(FallbackConverterFactory.INSTANCE))
            // The chains are wrapped as unmodifiable lists, so the client cannot alter them.
            retrofit = RestClient(
                client,
                url,
                Collections.unmodifiableList(allConverters),
                Collections.unmodifiableList(adapterFactories),
                executor
            )
        } else {
            // On this path, and on the base URL failure below, retrofit remains null when the
            // lambda returns.
            Errors.nullPointer("gson == null")
        }
    } else {
        Arguments.illegal(url, "baseUrl must end in /: ")
    }
    retrofit
}

/**
 * Each call creates a new interceptor at HEADERS level.
 */
val logging: () -> LoggingInterceptor = { LoggingInterceptor().apply { level = LogLevel.HEADERS } }
