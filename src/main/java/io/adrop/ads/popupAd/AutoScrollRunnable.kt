/*
 * Runs one step for a popup ad activity. Action 0 marks the animation as finished and tracks
 * impression 0, and any other action scrolls one item further.
 */
package io.adrop.ads.popupAd

class AutoScrollRunnable(private val activity: AdropPopupAdActivity, private val action: Int): Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.animationFinished = true
                activity.trackImpression(0)
            }
            else -> {
                activity.recyclerView.smoothScrollToPosition(activity.getCurrentPosition() + 1)
            }
        }
    }
}
