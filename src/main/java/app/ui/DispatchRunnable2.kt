/*
 * Carries a target, a payload, an int argument and a type code, and performs one deferred action
 * when run. run switches on type, casts target and payload to the types that branch needs, and
 * uses arg as a code, count, duration or mode. The branches cover emoticon syncing behind a
 * running flag, transfer status updates, delivery of activity results, showing a splash ad with
 * impression and display timers, listener dispatch, a keep-group server request followed by a
 * database and cache refresh, a check before creating an event, and lesson list updates. A type
 * outside 0–9 falls to the last branch, which needs a TabInterestFragment target.
 */
package app.ui

import com.dralevel.somoim.helper.FCLog

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.IntentSender
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.amplifyframework.storage.s3.transfer.TransferListener
import com.amplifyframework.storage.s3.transfer.TransferStatusUpdater
import com.dralevel.somoim.R
import com.dralevel.somoim.ui.FCTabFeedActivity
import com.dralevel.somoim.ui.FCTabInterestActivity
import com.dralevel.somoim.ui.FCTabProfileActivity
import com.dralevel.somoim.view.EmoticonPanel
import app.db.KeepGroupDbHelper
import events.ListenerWrapper
import io.adrop.ads.TaskRunnable
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode
import io.adrop.ads.splash.AdropSplashAdActivity
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Timer
import app.check.MiscUtils
import app.model.EmoticonTitle
import app.model.ChatIdMap
import app.model.MoimGroup
import app.net.ApiClient
import result.ActivityResultLauncher_FCTabFeedFragment
import app.handlers.EventGroupInfoFragment
import app.handlers.GroupLoadRunnable
import app.handlers.InterestTabTask2
import app.handlers.ProfileTabFragment
import app.handlers.TabInterestFragment
import app.strings.StringUtil
import app.util.ApiRequest
import app.util.PurchaseHelper
import app.util.SomoimUtil

class DispatchRunnable2: Runnable {
    val target: Any?
    val payload: Any?
    val arg: Int
    val type: Int
    /**
     * Stores the same four fields as the other constructor; only the positions of arg and payload
     * in the parameter list differ.
     */
    constructor(target: Any?, payload: Any?, arg: Int, type: Int) {
        this.type = type
        this.target = target
        this.arg = arg
        this.payload = payload
    }

    constructor(target: Any?, arg: Int, payload: Any?, type: Int) {
        this.type = type
        this.target = target
        this.arg = arg
        this.payload = payload
    }

    // type selects which deferred action runs on target with arg and payload
    override fun run() {
        val action = this.arg
        val target = this.target
        val payload = this.payload

        when (this.type) {
            0 -> {
                val panel = target as EmoticonPanel
                val title = payload as EmoticonTitle
                val id = title.titleId
                // acquired records whether this run set the running flag, so finally clears only a
                // flag it set itself and leaves a flag set by another run untouched.
                var acquired = false
                try {
                    if (panel.syncState.isRunning) {
                        FCLog.dLog("already running!!")
                    } else {
                        panel.syncState.isRunning = true
                        acquired = true
                        SomoimUtil.syncEmoticons(id)
                        // Once the sync returns, the panel update is posted to the main looper
                        // instead of running here, and it carries arg along.
                        Handler(Looper.getMainLooper()).post(IndexRunnable(panel, action, 0))
                    }
                } catch (e: Exception) {
                    FCLog.exLog(e)
                } finally {
                    if (acquired) panel.syncState.isRunning = false
                }
            }
            1 -> {
                TransferStatusUpdater.h(target as TransferListener, action, payload as Exception?)
            }
            2 -> {
                TransferStatusUpdater.f(target as TransferStatusUpdater, action, payload as TransferListener?)
            }
            3 -> {
                val activity = target as ActivityResultLauncher_FCTabFeedFragment
                val code = action
                val payloadVal = (payload as androidx.activity.result.contract.ActivityResultContract.SynchronousResult).value
                // Maps the request code to a registered key; a code with no key drops the result
                // silently.
                val key = activity.pendingResultIds.get(code)

                if (key != null) {
                    val entry = activity.launchers.get(key)
                    // With no live callback, the result is stored under its key for later
                    // delivery. Otherwise it is delivered only if removing the key from
                    // permissionResults succeeds, so one key is delivered at most once.
                    if (entry?.lifecycleOwner == null) {
                        activity.pendingResultsByKey.remove(key)
                        activity.storedActivityResults.put(key, payloadVal)
                    } else {
                        val callback = entry.lifecycleOwner
                        if (activity.permissionResults.remove(key)) {
                            callback.onActivityResult(payloadVal)
                        }
                    }
                }
            }
            4 -> {
                val activity = target as ActivityResultLauncher_FCTabFeedFragment
                val code = action
                val ex = payload as IntentSender.SendIntentException
                // The exception travels as an extra on an intent-sender action intent, and result
                // code 0 (the platform's RESULT_CANCELED value) lets the launcher treat it as a
                // failed request.
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex)
                activity.launch(code, 0, intent)
            }
            5 -> {
                val activity = target as AdropSplashAdActivity
                val adId = payload as String
                var duration = action

                // An empty txId skips straight to the INVALID metric and closeAd() at the bottom.
                if (activity.txId.length != 0) {
                    val adImpl = activity.adImpl
                    // This only fails early when adImpl exists and its file is missing; a null adImpl is
                    // caught later by the null image check.
                    val shouldError = if (adImpl != null) {
                        val image = adImpl.getImageFile(adId)
                        image == null || !image.exists()
                    } else {
                        false
                    }

                    if (!shouldError) {
                        val txId = activity.txId
                        var delay = 500L
                        if (txId.length != 0) {
                            val impressionTimer = Timer()
                            activity.impressionTimer = impressionTimer
                            // The impression task fires once, 500 ms later, on the Timer's own
                            // background thread, and the Timer is kept on the activity.
                            impressionTimer.schedule(AdropSplashAdActivity.ImpressionTimerTask(activity, txId), 500L)
                        }
                        val showTimer = activity.showTimer
                        if (showTimer != null) {
                            val showTimeoutTask = AdropSplashAdActivity.ShowTimerTask(activity)
                            try {
                                val rawResId = activity.resources.getIdentifier("adrop_splash_ad_max_timeout", "integer", activity.packageName)
                                // A non-positive arg falls back to a resource duration: the named
                                // integer resource when getIdentifier finds it (id > 0), otherwise
                                // the bundled display duration.
                                if (duration <= 0) {
                                    duration = if (rawResId > 0) activity.resources.getInteger(rawResId) else activity.resources.getInteger(R.integer.adrop_splash_ad_display_duration)
                                }
                                // For example, 1200 gives a 1200 ms delay, 5000 is capped at 3000,
                                // and any value under 500 keeps the 500 ms default; an exception
                                // while reading resources uses 2000 ms.
                                if (duration >= 500) {
                                    delay = if (duration > 3000) 3000L else duration.toLong()
                                }
                            } catch (e: Exception) {
                                delay = 2000L
                            }
                            showTimer.schedule(showTimeoutTask, delay)
                        }
                        // The image is fetched again because adImpl may be null here, since the
                        // earlier check skips a null adImpl.
                        val image = if (activity.adImpl == null) null else activity.adImpl?.getImageFile(adId)
                        if (image == null) {
                            activity.reportMetric(AdropMetricCode.INVALID)
                            activity.closeAd()
                            return
                        }
                        try {
                            val drawable = FileInputStream(image).use { BitmapFactory.decodeStream(it) }
                            activity.splash!!.setImageBitmap(drawable)
                            // The bitmap starts fully transparent, and the runnable posted to the
                            // splash view decides when it appears.
                            activity.splash!!.setAlpha(0f)
                            activity.splash!!.post(SwitchRunnable(16, activity as Any))
                            activity.reportMetric(AdropMetricCode.VALID)
                        } catch (e: Exception) {
                            // A decode or display failure reports INVALID with an internal error
                            // code but, unlike the missing-image path, does not call closeAd.
                            activity.reportMetric(AdropMetricCode.INVALID, AdropErrorCode.ERROR_CODE_INTERNAL)
                        }
                        return
                    }
                }
                // Reached when txId is empty or the ad image is missing.
                activity.reportMetric(AdropMetricCode.INVALID)
                activity.closeAd()
            }
            6 -> {
               (target as ListenerWrapper).listener.dispatch(action, payload)
            }
            7 -> {
                val activity = target as Activity
                val group = payload as MoimGroup
                var step = action

                try {
                    val groupId = group.groupId
                    val interestId = group.interest1Id
                    val groupName = group.groupName
                    // The request carries group id, interest id and group name, plus arg as "ft";
                    // arg is then reused to hold the server's result code.
                    val params = ApiRequest.buildDeviceParams()
                    params.put("gid", groupId)
                    params.put("it", interestId)
                    params.put("gn", groupName)
                    params.put("ft", step)
                    val reply = ApiClient.performRequest(ApiRequest.create("keep_group/keep_gi", params, activity))
                    // A reply marked as an error returns silently, without the server-error dialog
                    // shown at the bottom.
                    if (reply.hasError) {
                        return
                    }
                    step = reply.resultCode
                    // Only result codes 100 and 110 count as success. Any other code, or an
                    // exception, falls through to the server-error dialog.
                    if (step == 100 || step == 110) {
                        val values = ContentValues()
                        group.writeToValues(values)
                        // The stored row is stamped with the current time from
                        // SomoimUtil.nowTimeInt under "write_time".
                        values.put("write_time", SomoimUtil.nowTimeInt())
                        KeepGroupDbHelper.getInstance().insertOrReplace(values)
                        FCTabProfileActivity.needsRefresh = true
                        ProfileTabFragment.pendingReload = true
                        FCTabFeedActivity.isReady = true
                        val helper = KeepGroupDbHelper.getInstance()
                        // The group cache is rebuilt from the database while holding the helper's
                        // monitor, so other code synchronizing on the helper never sees a
                        // half-built map.
                        synchronized(helper) {
                            helper.groupStore = ChatIdMap.mapKeysOnly(KeepGroupDbHelper.loadGroups())
                        }
                        PurchaseHelper.sendNotificationBroadcast()
                        return
                    }
                } catch (e: Exception) {
                    FCLog.exLog(e)
                }
                PurchaseHelper.showServerError(activity)
            }
            8 -> {
                val activity = target as EventGroupInfoFragment
                val flag = payload as String?
                if (MiscUtils.isYesFlag(flag)) {
                    PurchaseHelper.showConfirmDialog(activity.activity, "정모를 개설할 수 없어요", StringUtil.concat("현재 이 모임에서 열 수 있는 정모 개수(", action, "개)가 가득 찼습니다."), null, true)
                } else if (activity.getGroupInfo().isTypeTwo()) {
                    activity.openCreateLesson()
                } else {
                    activity.confirmMakeEvent(0, false)
                }
            }
            9 -> {
                val activity = target as FCTabInterestActivity
                val groups = payload as ArrayList<Any?>
                // arg 1 replaces the whole list with the payload, and any other value appends the
                // payload to the current list.
                if (action == 1) {
                    activity.lessonList = groups
                } else {
                    activity.lessonList.addAll(groups)
                }
                activity.reloadData()
                // The two follow-up tasks are queued on the UI thread after the list and data
                // reload have already been done on the calling thread.
                activity.runOnUiThread(TaskRunnable(15, activity as Any))
                activity.runOnUiThread(InterestTabTask2(activity, 17))
            }

            else -> {
                // Follows the same replace-or-append rule as case 9, but for a
                // TabInterestFragment, and queues its two follow-ups through runOnUi.
                val activity = target as TabInterestFragment
                val groups = payload as ArrayList<Any?>
                if (action == 1) {
                    activity.shownLessons = groups
                } else {
                    activity.shownLessons.addAll(groups)
                }
                activity.notifyDataChanged()
                activity.runOnUi(TaskRunnable(17, activity as Any))
                activity.runOnUi(GroupLoadRunnable(activity, 29))
            }
        }
    }

}
