/*
 * Receives rewarded ad events sent by the ad activity and turns some of them into metric reports.
 * Result code 1003 carries an action number, and actions 3003, 3002 and 3004 are reported as OPEN,
 * CLOSE and OPEN_INVALID metrics.
 */
package io.adrop.ads.rewardedAd

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import io.adrop.ads.AdropInternal
import io.adrop.ads.interstitial.AdMetricTask
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode

/**
 * With a null Handler, ResultReceiver runs onReceiveResult directly on the thread that delivers
 * the result instead of posting it to a Looper.
 */
internal class AdropRewardedAdImpl protected constructor() : ResultReceiver(null as Handler?) {

    fun sendMetric(metricCode: AdropMetricCode, errorCode: AdropErrorCode?) {
        // Each metric is queued on the SDK executor as an AdMetricTask. The task carries this
        // instance, the optional error code and a fixed 1.
        AdropInternal.instance.executor.execute(AdMetricTask(metricCode, this, errorCode, 1))
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            1003 -> {
                // A null bundle makes this lookup null, and a missing key reads as 0. Neither one
                // matches any branch.
                when (resultData?.getInt("adrop_rewarded_action")) {
                    3003 -> {
                        sendMetric(AdropMetricCode.OPEN, null)
                    }
                    3002 -> {
                        sendMetric(AdropMetricCode.CLOSE, null)
                    }
                    3001 -> {
                        resultData?.getString("adrop_rewarded_open_url")
                    }
                    3004 -> {
                        sendMetric(AdropMetricCode.OPEN_INVALID, null)
                    }
                    3000 -> {

                    }
                    3005 -> {
                        resultData?.getInt("adrop_rewarded_earn_type")
                        resultData?.getInt("adrop_rewarded_earn_amount")
                    }
                }
            }
            else -> {

            }
        }
    }

    companion object
}
