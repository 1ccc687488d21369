/*
 * Builds GraphQL requests for ads, remote config and event reports, and sends them through one
 * shared AdropConnector. Each call goes first to its own EC2 endpoint. If that reply lacks the
 * expected payload and is not a usage-limit error, the same operation is sent again to APP_SYNC.
 * Request bodies take uid and sdkVersion from AdropInternal.instance().config() and device details
 * from Device. Both ad queries build their body with buildRequest, and metric reports pass through
 * reportMetric into report.
 */
package io.adrop.ads.network

import android.content.res.Configuration
import graphql.InvokeRequest
import graphql.RemoteConfigQuery
import graphql.RemoteConfigResponse
import graphql.ReportMutation
import graphql.RequestAdQuery
import graphql.RequestAdRequest
import graphql.RequestAdsQuery
import graphql.RequestAdsResponse
import inputs.AdropRequest
import inputs.AppContext
import inputs.RemoteConfigBody
import inputs.ReportBody
import io.adrop.ads.Adrop
import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.Device
import io.adrop.ads.helper.StringUtils
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode
import io.adrop.ads.model.Endpoint
import com.apollographql.apollo3.api.Optional

internal class AdropApi {
    /**
     * Every method sends through this one connector and picks the target endpoint per call with
     * clientFor.
     */
    val connector = AdropConnector()

    /**
     * Reads config, device and clock state at call time, so each request carries the timestamp of
     * when it was built.
     */
    fun buildRequest(adUnitId: String, eventInfo: String): AdropRequest {
        val adrop = AdropInternal.instance()
        // The orientation flag is true unless the configuration says landscape, so a null
        // resources or configuration counts as portrait.
        return AdropRequest(
            adrop.config().uid,
            Optional.Present(adUnitId),
            Optional.Present(Device.platform),
            Optional.Present(Device.locale.toString()),
            Optional.Present(Device.timeZone),
            Optional.Present(Device.deviceModel),
            Optional.Present(Device.osVersion),
            Optional.Present(adrop.config().sdkVersion),
            Optional.Present(Device.appVersion),
            Optional.Present(AppContext(Optional.Present(Device.deviceWidth.toDouble()), Optional.Present(Device.deviceHeight.toDouble()))),
            Optional.Present(!(adrop.context().resources?.configuration?.let { it.orientation == Configuration.ORIENTATION_LANDSCAPE }
                ?: false)),
            Optional.Present(System.currentTimeMillis()),
            null,
            Optional.Present(Device.adId),
            Optional.Present(eventInfo)
        )
    }

    suspend fun reportMetric(
        code: AdropMetricCode,
        eventInfo: String?,
        assetId: String?
    ): Boolean {
        // The literal "ignore" returns success at once, with no network call.
        if (eventInfo == "ignore") return true
        // Drops null and blank parts and joins the rest with "@". For example, "click" and "a1"
        // give "click@a1", a blank eventInfo with "a1" gives "a1", and two nulls give an empty
        // string, which is still sent.
        val eventInfoParsed = listOfNotNull(eventInfo, assetId)
            .filter { it.isNotBlank() }
            .joinToString("@")
        // The enum constant's name is sent as the report type.
        return report(code.name, eventInfoParsed)
    }

    /**
     * Returns true only when a server reply carries status "ok".
     */
    suspend fun report(type: String, eventInfo: String?): Boolean {
        val data = ReportBody(
            AdropInternal.instance().config().uid,
            type,
            Optional.Present(eventInfo),
            System.currentTimeMillis()
        )
        val mutation = ReportMutation(Optional.Present(data))
        val response = connector
            .execute(connector.clientFor(Endpoint.EC2_EVENTS).mutation(mutation))
        // A usage-limit error ends the call with false and skips the fallback endpoint.
        if (response.errorCode == AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED) {
            return false
        }
        val status = (response.response?.data as InvokeRequest?)?.message?.status
        // Any status from the events endpoint is final, even one that is not "ok", so the fallback
        // runs only when no status came back.
        if (status != null) {
            return status == "ok"
        }
        // No answer from the events endpoint: send the same mutation to the app sync endpoint
        val fallbackResponse = connector
            .execute(connector.clientFor(Endpoint.APP_SYNC).mutation(mutation))
        return (fallbackResponse.response?.data as InvokeRequest?)?.message?.status == "ok"
    }

    suspend fun requestAds(adUnitId: String): AdropResponse<RequestAdsResponse> {
        // Batch ad requests always send an empty eventInfo.
        val requestBody = buildRequest(adUnitId, "")
        val request = RequestAdsQuery(requestBody)
        val response = connector
            .execute(connector.clientFor(Endpoint.EC2_REQUEST).query(request))
        // A usage-limit reply is returned unchanged. The fallback reply is returned without
        // checking its ads.
        if (response.errorCode != AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED &&
            (response.response?.data as RequestAdsResponse?)?.ads == null
        ) {
            // Retry on the app sync endpoint when the primary one returned no ads
            return connector.execute(connector.clientFor(Endpoint.APP_SYNC).query(request))
        }
        return response
    }

    suspend fun remoteConfig(): AdropResponse<RemoteConfigResponse> {
        val config = AdropInternal.instance().config()
        // displayTag is sent only as its SHA-256 hex digest.
        val data = RemoteConfigBody(
            config.uid,
            config.sdkVersion,
            StringUtils.sha256Hex(config.displayTag),
            Optional.Present(Device.info),
            Optional.Present(Adrop.isProductionMode)
        )
        val query = RemoteConfigQuery(data)
        val response = connector
            .execute(connector.clientFor(Endpoint.EC2_REMOTE).query(query))
        // The same rule as in requestAds applies, but the presence check is on config.
        if (response.errorCode != AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED &&
            (response.response?.data as RemoteConfigResponse?)?.config == null
        ) {
            // Retry on the app sync endpoint when the primary one returned no config
            return connector.execute(connector.clientFor(Endpoint.APP_SYNC).query(query))
        }
        return response
    }

    suspend fun requestAd(adUnitId: String, eventInfo: String): AdropResponse<RequestAdRequest> {
        val requestBody = buildRequest(adUnitId, eventInfo)
        val request = RequestAdQuery(requestBody)
        val response = connector
            .execute(connector.clientFor(Endpoint.EC2_REQUEST).query(request))
        // The same rule applies here, with the check on the single ad field.
        if (response.errorCode != AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED &&
            (response.response?.data as RequestAdRequest?)?.ad == null
        ) {
            // Retry on the app sync endpoint when the primary one returned no ad
            return connector.execute(connector.clientFor(Endpoint.APP_SYNC).query(request))
        }
        return response
    }
}
