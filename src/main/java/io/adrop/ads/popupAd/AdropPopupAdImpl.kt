/*
 * Receives results sent back by a popup ad and turns the action code in the result bundle into
 * metric reports. Because the receiver is built with a null handler, onReceiveResult runs directly
 * on the thread that sends the result. Each metric is handed to the shared AdropInternal executor.
 */
package io.adrop.ads.popupAd

import android.os.Bundle
import android.os.ResultReceiver
import io.adrop.ads.AdropInternal
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode

class AdropPopupAdImpl protected constructor() : ResultReceiver(null) {
    fun postMetric(type: AdropMetricCode, error: AdropErrorCode?) {
        // Wraps the metric code, this receiver and the optional error in a PopupEventRunnable and
        // queues it on the executor.
        AdropInternal.Companion.instance().executor().execute(PopupEventRunnable(type, this, error))
    }
    fun handleTransaction(txId: String?) {
        throw NullPointerException()
    }

    // Maps the action code sent back by the popup to the matching handling
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Only result code 1004 carries a popup action, and every other code is ignored.
        if (resultCode != 1004) return
        // A null bundle gives null, and a missing key gives 0, so neither matches a branch and
        // nothing happens.
        when (resultData?.getInt("Adrop_popup_Ad_Action")) {
            4000 -> {
                val txId = resultData?.getString("popup_ad_tx_id")
                handleTransaction(txId)
                if (txId != null) throw NullPointerException()
            }
            4001 -> {
                val txId = resultData?.getString("popup_ad_tx_id")
                handleTransaction(txId)
                if (txId != null) {
                    AdropInternal.Companion.instance()
                    throw NullPointerException()
                }
            }
            4005, 4006 -> {
                val txId = resultData?.getString("popup_ad_tx_id")
                if (txId != null) throw NullPointerException()
            }
            // Codes 4002, 4003, 4004, 4007 and 4008 each map to exactly one metric, with no error
            // attached.
            4003 -> postMetric(AdropMetricCode.OPEN, null)
            4002 -> postMetric(AdropMetricCode.CLOSE, null)
            4004 -> postMetric(AdropMetricCode.OPEN_INVALID, null)
            4007 -> postMetric(AdropMetricCode.POPUP_DIM, null)
            4008 -> postMetric(AdropMetricCode.POPUP_CLOSE, null)
        }
    }

    companion object {
        const val DEFAULT_ACTION = 0
    }
}
