/*
 * Holds one splash ad's identifiers, time window and close time, built from an API Ad or as an
 * empty value.
 */
package io.adrop.ads.splash

import admodel.Ad
import org.json.JSONObject

data class SplashAd(
    val txId: String,
    val creativeId: String,
    val startTime: Long,
    val endTime: Long,
    val closeTime: Int,
    val campaignId: String
) {
    /**
     * Empty ad used for null campaign entries, with empty strings and zero times.
     */
    constructor() : this(
        "",
        "",
        0,
        0,
        0,
        ""
    )

    companion object {
        // Missing creative, times, closeTime or campaignId fall back to empty strings or zero.
        fun fromResponse(campaign: Ad): SplashAd {
            return SplashAd(
                campaign.txId,
                campaign.creative ?: "",
                (campaign.startTime as Long?) ?: 0,
                (campaign.endTime as Long?) ?: 0,
                campaign.closeTime ?: 0,
                campaign.campaignId ?: ""
            )
        }
    }

    /**
     * Serializes to JSON, writing creativeId under the key "creative".
     */
    override fun toString(): String {
        val json = JSONObject()
        json.put("txId", txId)
        json.put("creative", creativeId)
        json.put("startTime", startTime)
        json.put("endTime", endTime)
        json.put("closeTime", closeTime)
        json.put("campaignId", campaignId)
        return json.toString()
    }
}
