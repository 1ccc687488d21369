/*
 * Runs SDK GraphQL calls through four Apollo clients, each bound to its own server URL and sharing
 * one OkHttp interceptor. A caller picks a client with clientFor, builds an ApolloCall on it and
 * hands the call to execute. execute adds the app key as an Authorization header and retries
 * failed attempts with growing delays. Any exception other than coroutine cancellation becomes an
 * error code with a null response.
 */
package io.adrop.ads.network

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.okHttpClient
import io.adrop.ads.AdropInternal
import io.adrop.ads.logger.SimpleLogger
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.Endpoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retry
import okhttp3.OkHttpClient

class AdropConnector {
    private val logger = SimpleLogger(AdropConnector::class.java)
    /**
     * These fields give at most three retries after the first attempt. The waits are 1000 ms, then
     * 2000 ms, then 4000 ms, since each wait is the previous one times 2.0.
     */
    private val maxRetries = 3L
    private val initialRetryDelay = 1000L
    private val backoffFactor = 2.0
    /**
     * This is declared before the init block because property initializers run in order, and
     * createClient reads this field while init builds the clients.
     */
    private val interceptor = NetworkRequestInterceptor()

    private val client: ApolloClient
    private val configClient: ApolloClient
    private val actionClient: ApolloClient
    private val logClient: ApolloClient

    init {
        // The SDK config is read before each client is built.
        AdropInternal.get().config()
        client = createClient("https://api.adrop.io/graphql")
        AdropInternal.get().config()
        configClient = createClient("https://api-v2.adrop.io/remote-config")
        AdropInternal.get().config()
        actionClient = createClient("https://api-v2.adrop.io/request-ads")
        AdropInternal.get().config()
        logClient = createClient("https://api-v2.adrop.io/events")
    }

    suspend fun <D : Operation.Data> execute(call: ApolloCall<D>): AdropResponse<D> {
        val key = AdropInternal.get().config().appKey ?: ""

        call.addHttpHeader("Authorization", key)

        try {
            // The delay state lives inside this call, so each execute starts its backoff at 1000
            // ms.
            var cur = initialRetryDelay
            return AdropResponse<D>(
                response = call.toFlow()
                    .retry(maxRetries) { error ->
                        when ((error as? ApolloHttpException)?.statusCode) {
                            // A 401 stops retrying at once. The exception reaches the
                            // ApolloHttpException branch below and is reported as an account usage
                            // limit error.
                            401 -> false
                            else -> {
                                delay(cur)
                                logger.logError("retrying request in ${cur}ms.")
                                cur = (cur * backoffFactor).toLong()
                                true
                            }
                        }
                    }
                    .first(),
                errorCode = null
            )
        } catch (e: ApolloNetworkException) {
            return AdropResponse(
                response = null,
                errorCode = AdropErrorCode.ERROR_CODE_NETWORK
            )
        } catch (e: ApolloHttpException) {
            return AdropResponse(
                response = null,
                errorCode = when (e.statusCode) {
                    401 -> AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED
                    else -> AdropErrorCode.ERROR_CODE_NETWORK
                }
            )
        } catch (e: CancellationException) {
            // This is rethrown so coroutine cancellation propagates instead of being turned into a
            // network error by the general catch.
            throw e
        } catch (e: Exception) {
            return AdropResponse(
                response = null,
                errorCode = AdropErrorCode.ERROR_CODE_NETWORK
            )
        }
    }

    /**
     * Each pair of endpoint values shares one client, so both values reach the same server URL.
     */
    fun clientFor(endpoint: Endpoint) = when (endpoint) {
        Endpoint.KEY_SDK, Endpoint.APP_SYNC -> client
        Endpoint.URI_CONFIG, Endpoint.EC2_REMOTE -> configClient
        Endpoint.URI_ACTION, Endpoint.EC2_REQUEST -> actionClient
        Endpoint.URI_SUMMARY, Endpoint.EC2_EVENTS -> logClient
    }


    fun createClient(url: String): ApolloClient {
        return ApolloClient.Builder()
            .serverUrl(url)
            .okHttpClient(
                OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build()
            )
            .httpExposeErrorBody(true)
            .build()
    }
}
