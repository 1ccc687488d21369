/*
 * On each timer run, queues an AdropRewardedAdRunnable with two null arguments on the SDK
 * executor.
 */
package io.adrop.ads.rewardedAd

import io.adrop.ads.AdropInternal
import java.util.TimerTask

internal class AdropRewardedAdActivityUpdateRemainTimes2 : TimerTask() {
    override fun run() {
        AdropInternal.instance.executor.execute(AdropRewardedAdRunnable(null, null))
    }
}
