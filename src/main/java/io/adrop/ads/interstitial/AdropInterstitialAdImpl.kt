/*
 * Receives interstitial results sent to this ResultReceiver and turns their action codes into
 * metric reports. Only result code 1002 is handled: action 2003 reports OPEN, 2002 reports CLOSE
 * and 2004 reports OPEN_INVALID.
 */
package io.adrop.ads.interstitial

import android.os.Bundle
import android.os.ResultReceiver
import io.adrop.ads.AdropInternal
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode

class AdropInterstitialAdImpl protected constructor(): ResultReceiver(null) {
    fun reportMetric(metricCode: AdropMetricCode, errorCode: AdropErrorCode?) {
        // Each report is queued as an AdMetricTask on the shared AdropInternal executor, so this
        // call returns without waiting for it.
        AdropInternal.instance.executor.execute(AdMetricTask(metricCode, this, errorCode, 0))
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == 1002) {
            // With a null bundle the action is null, no branch matches and nothing is reported.
            val action = resultData?.getInt("Adrop_Interstitial_Action")

            if (action == 2003) {
                reportMetric(AdropMetricCode.OPEN , null)
            } else if (action == 2002) {
                reportMetric(AdropMetricCode.CLOSE , null)
            } else if (action == 2001) {
                // the URL is read but not opened here
                resultData!!.getString("Adrop_Interstitial_Open_Url")
            } else if (action == 2004) {
                reportMetric(AdropMetricCode.OPEN_INVALID , null)
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
