package io.adrop.ads.network

import app.ui.x1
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
import t8.p_2

internal class AdropApi {
    val connector = AdropConnector()

    fun buildRequest(adUnitId: String, eventInfo: String): AdropRequest {
        val adrop = AdropInternal.instance()
        // The orientation flag is true unless the configuration says landscape, and also when
        // resources or configuration are null. The timestamp is taken when the request is built,
        // not when it is sent.
        return AdropRequest(
            adrop.config().uid,
            p_2(adUnitId),
            p_2(Device.platform),
            p_2(Device.locale.toString()),
            p_2(Device.timeZone),
            p_2(Device.deviceModel),
            p_2(Device.osVersion),
            p_2(adrop.config().sdkVersion),
            p_2(Device.appVersion),
            p_2(AppContext(p_2(Device.deviceWidth.toDouble()), p_2(Device.deviceHeight.toDouble()))),
            p_2(!(adrop.context().resources?.configuration?.let { it.orientation == Configuration.ORIENTATION_LANDSCAPE }
                ?: false)),
            p_2(System.currentTimeMillis()),
            null,
            p_2(Device.adId),
            p_2(eventInfo)
        )
    }

    suspend fun reportMetric(
        code: AdropMetricCode,
        eventInfo: String?,
        assetId: String?
    ): Boolean {
        // The "ignore" value skips the report entirely and counts as success, so callers never see
        // a failure for it.
        if (eventInfo == "ignore") return true
        // Null or blank parts are dropped before joining. For example, ("click", "a1") gives
        // "click@a1", (null, "a1") gives "a1", and two nulls give "".
        val eventInfoParsed = listOfNotNull(eventInfo, assetId)
            .filter { it.isNotBlank() }
            .joinToString("@")
        return report(code.name, eventInfoParsed)
    }

    suspend fun report(type: String, eventInfo: String?): Boolean {
        val data = ReportBody(
            AdropInternal.instance().config().uid,
            type,
            p_2(eventInfo),
            System.currentTimeMillis()
        )
        val mutation = ReportMutation(p_2(data))
        val response = connector
            .execute(x1(connector.client(Endpoint.EC2_EVENTS), mutation))
        // When the usage limit is exceeded, the call fails at once and the second endpoint is
        // never tried.
        if (response.errorCode == AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED) {
            return false
        }
        // A status from the events endpoint decides the result, so a non-"ok" status returns false
        // without a retry. Only a missing status falls through to the app sync endpoint.
        val status = (response.graphQlResponse?.c as InvokeRequest?)?.message?.status
        if (status != null) {
            return status == "ok"
        }
        // No answer from the events endpoint: send the same mutation to the app sync endpoint
        val fallbackResponse = connector
            .execute(x1(connector.client(Endpoint.APP_SYNC), mutation))
        return (fallbackResponse.graphQlResponse?.c as InvokeRequest?)?.message?.status == "ok"
    }

    suspend fun requestAds(adUnitId: String): AdropResponse {
        // Multi-ad requests carry an empty event info.
        val requestBody = buildRequest(adUnitId, "")
        val request = RequestAdsQuery(requestBody)
        val response = connector
            .execute(x1(connector.client(Endpoint.EC2_REQUEST), request))
        // Every other failure or empty result is retried once on app sync. That second response is
        // returned as is, even if it is also empty.
        if (response.errorCode != AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED &&
            (response.graphQlResponse?.c as RequestAdsResponse?)?.ads == null
        ) {
            // Retry on the app sync endpoint when the primary one returned no ads
            return connector.execute(x1(connector.client(Endpoint.APP_SYNC), request))
        }
        return response
    }

    suspend fun remoteConfig(): AdropResponse {
        val config = AdropInternal.instance().config()
        val data = RemoteConfigBody(
            config.uid,
            config.sdkVersion,
            StringUtils.sha256Hex(config.displayTag),
            p_2(Device.info),
            p_2(Adrop.isProductionMode)
        )
        val query = RemoteConfigQuery(data)
        val response = connector
            .execute(x1(connector.client(Endpoint.EC2_REMOTE), query))
        if (response.errorCode != AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED &&
            (response.graphQlResponse?.c as RemoteConfigResponse?)?.config == null
        ) {
            // Retry on the app sync endpoint when the primary one returned no config
            return connector.execute(x1(connector.client(Endpoint.APP_SYNC), query))
        }
        return response
    }

    suspend fun requestAd(adUnitId: String, eventInfo: String): AdropResponse {
        val requestBody = buildRequest(adUnitId, eventInfo)
        val request = RequestAdQuery(requestBody)
        val response = connector
            .execute(x1(connector.client(Endpoint.EC2_REQUEST), request))
        if (response.errorCode != AdropErrorCode.ERROR_CODE_ACCOUNT_USAGE_LIMIT_EXCEEDED &&
            (response.graphQlResponse?.c as RequestAdRequest?)?.ad == null
        ) {
            // Retry on the app sync endpoint when the primary one returned no ad
            return connector.execute(x1(connector.client(Endpoint.APP_SYNC), request))
        }
        return response
    }
}
