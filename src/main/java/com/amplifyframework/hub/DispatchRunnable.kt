/*
 * Packs up to three arguments and an integer kind into one Runnable whose run() casts the
 * arguments to the types that kind expects and then performs that kind's action. Kinds 0 through
 * 28 are handled explicitly, and every other value falls to the final branch. Kinds 7, 8, 11 and
 * 12 complete a future or a TaskCompletionSource, and kinds 7 and 8 first check a shared
 * AtomicBoolean. Other branches make an ApiClient request and then update a local table, static
 * flags or the UI, or store lists and load state on activities and fragments. The primary
 * constructor checks nothing, so a wrong type or argument order surfaces only when run reaches
 * that branch.
 */
package com.amplifyframework.hub

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.work.impl.WorkDatabase
import billing.PurchaseViewModel
import com.amplifyframework.storage.TransferState
import com.amplifyframework.storage.s3.transfer.TransferListener
import com.amplifyframework.storage.s3.transfer.TransferRecord
import com.amplifyframework.storage.s3.transfer.TransferStatusUpdater
import com.dralevel.somoim.ui.FCArticleActivity
import com.dralevel.somoim.ui.FCCommentActivity
import com.dralevel.somoim.ui.FCKeepEventActivity
import com.dralevel.somoim.ui.FCPhotoActivity
import com.dralevel.somoim.ui.FCShowBigImageActivity
import com.dralevel.somoim.ui.FCTabFeedActivity
import com.dralevel.somoim.ui.FCTabInterestActivity
import com.dralevel.somoim.ui.FCDrariRexActivity
import com.dralevel.somoim.ui.FCTabProfileActivity
import com.google.firebase.messaging.FirebaseMessagingService
import app.db.KeepGroupEventsDb
import app.requests.FontLoader
import java.util.concurrent.Callable as j1_2
import com.google.android.gms.tasks.Task
import io.adrop.ads.banner.AdropBannerHost
import io.adrop.ads.banner.AdropQuestBannerHost
import io.adrop.ads.model.AdropErrorCode
import io.adrop.ads.model.AdropMetricCode
import io.adrop.ads.nativeAd.AdropNativeHost
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda as k_2
import kotlin.jvm.internal.Ref.ObjectRef as s_2
import kotlin.jvm.functions.Function0
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.Processor
import androidx.work.WorkManager as q_2
import app.model.ChatIdMap
import app.model.Event
import app.model.MoimGroup
import app.model.ReplyItem
import app.net.ApiClient
import callback.ResultHolder as BundleReceiver
import of.y_2
import app.handlers.ArticleShareTask
import app.handlers.GroupInfoAdapter as EventDetailFragment
import app.handlers.HorizontalGroupAdapter2 as EventItemView
import app.handlers.ProfileTabFragment
import app.handlers.DrariRexFragment as GroupListFragment
import app.handlers.TabInterestFragment as InterestGroupFragment
import androidx.work.impl.background.greedy.GreedyScheduler
import app.util.ApiRequest
import app.util.PurchaseHelper
import app.util.SomoimHelper
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as h_2

/** Runs one of several deferred actions, selected by [kind], on up to three captured arguments. */
class DispatchRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {

    /**
     * Always builds a kind 8 runnable. The block is cast to k_2 while the constructor runs, so a
     * block of another type throws ClassCastException here, before any run.
     */
    constructor(cancelled: AtomicBoolean, future: h_2<Any?>, block: Function0<*>) : this(cancelled, future, block as k_2<*>, 8)

    /**
     * A cast that fails throws ClassCastException out of run, unless a try in that branch wraps
     * the cast. Argument order differs between kinds, so check the branch before changing how a
     * caller packs the arguments.
     */
    override fun run() {
        when (kind) {
            0 -> AWSHubPlugin.b(first as AWSHubPlugin, second as HubChannel, third as HubEvent<*>)
            1 -> TransferStatusUpdater.c(first as TransferRecord, second as TransferListener, third as TransferState)
            2 -> {
                val loader = first as androidx.emoji2.text.EmojiCompatInitializer.BackgroundDefaultLoader
                val callback = second as FontLoader.LoaderCallback
                val executor = third as ThreadPoolExecutor
                // Any failure, including a missing font configuration, calls onFailed and shuts
                // the executor down, so the executor is not left running after a failed load.
                try {
                    val fontConfig = t3.f_2.b(loader.mContext)
                    // A null configuration is turned into an exception, so it goes through the
                    // same catch path as a failing load.
                    if (fontConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = fontConfig.b as FontLoader
                    // The executor is assigned under the loader's lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (fontConfig.b as FontLoader).load(i1.l_2(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            // Here the metric code is the first argument and the host the second. Kind 4 puts the
            // host first, and kind 5 passes the host in the middle of a static call.
            3 -> (second as AdropBannerHost).reportMetric(first as AdropMetricCode, third as AdropErrorCode)
            4 -> {
                val host = first as AdropBannerHost
                val client = second as WebViewClient
                val html = third as s_2<*>
                // JavaScript is enabled and the host is registered under the name "Android" before
                // the HTML loads, so the page's scripts can reach it from their first run.
                host.settings.javaScriptEnabled = true
                host.webViewClient = client
                host.addJavascriptInterface(host, "Android")
                // The HTML sits in an ObjectRef, and element is read only now. A value assigned to
                // the ref after this runnable was built is therefore the one that loads.
                host.loadDataWithBaseURL("https://adrop.io", html.element as String, "text/html", "UTF-8", "")
            }
            5 -> AdropQuestBannerHost.dispatchMetric(first as AdropMetricCode, second as AdropQuestBannerHost, third as AdropErrorCode)
            6 -> (second as AdropNativeHost).reportMetric(first as AdropMetricCode, third as AdropErrorCode)
            7 -> {
                val cancelled = first as AtomicBoolean
                val future = second as h_2<Any?>
                val block = third as Function0<*>
                // If the flag is already set, the future is neither set nor failed here and is
                // left untouched.
                if (!cancelled.get()) {
                    try {
                        // An exception from the block becomes the future's failure instead of
                        // escaping run.
                        future.set(block.invoke())
                    } catch (e: Throwable) {
                        future.setException(e)
                    }
                }
            }
            // Kind 8 behaves the same as kind 7, but the block is held as k_2 and cast back to
            // Function0 to invoke it. This is the kind the secondary constructor always produces.
            8 -> {
                val cancelled = first as AtomicBoolean
                val future = second as h_2<Any?>
                val block = third as k_2<*>
                if (!cancelled.get()) {
                    try {
                        future.set((block as Function0<*>).invoke())
                    } catch (e: Throwable) {
                        future.setException(e)
                    }
                }
            }
            9 -> {
                val processor = first as Processor
                val future = second as java.util.concurrent.Future<*>
                val workSpec = third as WorkerWrapper
                // Starts as true, so when get() is interrupted or the work threw, the listeners
                // are told reschedule = true.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // The removal and every listener call happen under the processor's lock. Other
                // code that takes the same lock never sees the worker removed while listeners are
                // still being notified.
                synchronized(processor.lock) {
                    val generationalId = android.support.v4.media.session.b_2.g(workSpec.spec)
                    val workSpecId = workSpec.spec.id
                    // The entry is removed only if it still maps to this wrapper, so another
                    // wrapper registered under the same id in the meantime stays in place.
                    if (processor.getWorker(workSpecId) == workSpec) {
                        processor.workers.remove(workSpecId)
                    }
                    androidx.work.Logger.get().debug(Processor.TAG, Processor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    val listeners = processor.listeners
                    for (index in 0 until listeners.size) {
                        listeners[index].onExecuted(generationalId, reschedule)
                    }
                }
            }
            10 -> {
                val owner = first as GreedyScheduler.WorkManagerImpl
                val token = second as androidx.work.impl.StartStopToken
                val extras = third as androidx.work.WorkerParameters.RuntimeExtras
                // Hands the token and runtime extras straight to the owner's processor, with no
                // check here on whether the work is already running.
                owner.processor.startWork(token, extras)
            }
            11 -> {
                val service = first as FirebaseMessagingService
                val intent = second as Intent
                val completion = third as TaskCompletionSource<Any?>
                // The finally block sets the result even when handleIntent throws. The task
                // therefore always completes, while the exception still propagates out of run.
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            12 -> {
                val task = first as j1_2<*>
                val executor = second as Executor
                val completion = third as TaskCompletionSource<Any?>
                // Only an exception thrown by call() itself fails the completion source here. The
                // outcome of the returned Task is left to the listener, which runs on the given
                // executor.
                try {
                    (task.call() as Task<Any?>).addOnCompleteListener(executor, y_2(completion, 2))
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            // Asks the server to remove the group's kept event. A network error returns silently,
            // result code 100 updates local state, and any other code or exception shows a server
            // error.
            13 -> {
                val at = first as Activity
                val groupId =  second as String
                val eventData =  third as Event
                try {
                    val eventDate = eventData.eventDate
                    val eventTime = eventData.eventTime
                    val params = ApiRequest.buildDeviceParams()
                    params.put("gid", groupId)
                    params.put("e_d", eventDate)
                    params.put("e_t", eventTime)
                    val ar = ApiRequest.create("keep_group/unkeep_group_event", params, at)
                    var ai = ApiClient.performRequest(ar)
                    // Returns without showing the error dialog that other failures reach at the
                    // end of this branch.
                    if (ai.hasError) {
                        return
                    }
                    if (ai.resultCode == 100) {
                        val deleteWhereClause = "group_id = ? AND earliest_event_time = ?"
                        // The event time fills the low four decimal digits. For example, eventDate
                        // 7 and eventTime 1230 give 7 × 10000 + 1230 = 71230. A time of 10000 or
                        // more would overlap the date part, and the result must match the stored
                        // earliest_event_time for a row to be deleted.
                        val eventTimeNum = eventDate * 10000L + eventTime
                        val whereArgs = arrayOf<String>(groupId, eventTimeNum.toString())
                        val db = KeepGroupEventsDb.getInstance()
                        db.deleteRows(deleteWhereClause, whereArgs)
                        // Three static flags are set, refreshIdMap is called after the delete so
                        // it reads the trimmed table, and then a broadcast is sent. None of these
                        // run on failure.
                        FCTabProfileActivity.needsRefresh = true
                        ProfileTabFragment.pendingReload = true
                        FCTabFeedActivity.isReady = true
                        KeepGroupEventsDb.getInstance().refreshIdMap()
                        PurchaseHelper.sendNotificationBroadcast()
                        return
                    }
                }
                catch (e: Exception) {
                    SomoimHelper.logException(e)
                }
                // Reached after a caught exception or any result code other than 100.
                PurchaseHelper.showServerError(at)
            }
            14 -> (first as PurchaseViewModel).launchPurchaseFlow(second as String, third as String?)
            15 -> {
                val database = first as WorkDatabase
                val name = second as String
                val operation = third as q_2
                // The single placeholder is bound to the work name. The query selects ids of
                // workspec rows linked to that name through workname whose state is not one of the
                // listed values.
                val query = androidx.room.RoomSQLiteQuery.acquire(
                        "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1)
                query.bindString(1, name)
                val roomDatabase: androidx.room.RoomDatabase = database
                // Room's check that this blocking query is not issued inside a suspending
                // transaction. The query runs on the calling thread.
                roomDatabase.assertNotSuspendingTransaction()
                val cursor = androidx.room.util.DBUtil.query(roomDatabase, query, false)
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                // Each id is cancelled only after the cursor is closed, one cancelWorkById call
                // per id. An empty result cancels nothing, and an id that is not a valid UUID
                // makes fromString throw.
                for (index in 0 until ids.size) {
                    operation.cancelWorkById(java.util.UUID.fromString(ids[index]))
                }
            }
            16 -> {
                val activity = first as FCArticleActivity
                val _url = second as String
                val response =  third as ReplyItem
                // Removal runs before the add, so the response added here is never removed by this
                // call. The same order is used in kinds 17, 20 and 21.
                activity.upperPkList.removeByUpperPk(_url)
                activity.upperPkList.add(response)
            }
            17 -> {
                val activity = first as FCCommentActivity
                val _url = second as String
                val response = third as ReplyItem
                activity.paging.removeByUpperPk(_url)
                activity.paging.add(response)
            }
            // Argument order is inverted for this call: the event comes from the third field and
            // the group from the second.
            18 -> (first as EventDetailFragment).owner.openEventArticle(third as Event, second as MoimGroup)
            19 -> {
                val activity = first as FCKeepEventActivity
                @Suppress("UNCHECKED_CAST")
                val eventList = second as ArrayList<Event>
                val groupList = third as ChatIdMap
                // Both fields are replaced together in one run, so they always come from the same
                // pair of arguments.
                activity.events = eventList
                activity.eventHolder = groupList
            }
            20 -> {
                val activity = first as FCPhotoActivity
                val _url = second as String
                val response =  third as ReplyItem
                activity.upperPkList.removeByUpperPk(_url)
                activity.upperPkList.add(response)
            }
            21 -> {
                val activity = first as FCShowBigImageActivity
                val _url = second as String
                val response =  third as ReplyItem
                activity.photoInfo.removeByUpperPk(_url)
                activity.photoInfo.add(response)
            }
            22 -> {
                val activity = first as FCTabFeedActivity
                val itemList = second as ArrayList<*>
                val groupList = third as ChatIdMap
                activity.pendingItems = itemList
                activity.pendingGroupList = groupList
            }
            23 -> {
                val activity = first as FCTabInterestActivity
                val query = second as String
                val itemList = third as ArrayList<*>
                val data = activity.getGroupLoadState(query)
                // The cast is unchecked, so element types are not verified here. When no load
                // state exists for the query, the list is dropped.
                if (data != null) data.items = itemList as ArrayList<MoimGroup>
                return
            }
            24 -> {
                val activity = first as FCTabInterestActivity
                val feedList = second as ArrayList<*>
                val groupList = third as ChatIdMap
                activity.pendingItems = feedList
                activity.pendingGroupList = groupList
            }
            25 -> {
                val activity = first as InterestGroupFragment
                val tag = second as String
                val itemList = third as ArrayList<*>
                // A null loader drops the list, as in kinds 23, 27 and 28.
                var data = activity.getInterestGroupLoader(tag)
                if (data != null) {
                    data.items = itemList as ArrayList<MoimGroup>
                }
                return
            }
            26 -> {
                val frag = first as InterestGroupFragment
                @Suppress("UNCHECKED_CAST")
                val eventList = second as ArrayList<Event>
                val groupList = third as ChatIdMap
                frag.keepEvents = eventList
                frag.keepEventIds = groupList
            }
            27 -> {
                val activity = first as FCDrariRexActivity
                val query = second as String
                val itemList = third as ArrayList<*>
                var data = activity.findAdState(query)
                if (data != null) {
                    data.items = itemList as ArrayList<MoimGroup>
                }
            }
            28 -> {
                val frag = first as GroupListFragment
                val query = second as String
                val itemList = third as ArrayList<*>
                var data = frag.getLoadState(query)
                if (data != null) {
                    data.items = itemList as ArrayList<MoimGroup>
                }
            }
            else -> {
                // Any kind outside 0 to 28, including negative values, lands here. The branch
                // requests an event's article key and, on result code 100, hands an
                // ArticleShareTask to the data source's runOnUi.
                val view = first as EventItemView
                val group = second as MoimGroup
                val event =  third as Event
                val ds = view.dataSource
                try {
                    val _url = "group_events/get_event_article_key"
                    val params = ApiRequest.buildDeviceParams()
                    params.put("gid", group.groupId)
                    params.put("it", group.interest1Id)
                    params.put("e_d", event.eventDate)
                    params.put("e_t", event.eventTime)
                    val metaData = Bundle()
                    // metaData is handed to the parser with the request and read only after
                    // performRequest returns.
                    val parser = BundleReceiver(3, metaData)
                    val ar = ApiRequest.createWithCallback(_url, params, ds.activity, parser)
                    val response = ApiClient.performRequest(ar)
                    if (response.hasError) {
                        return
                    }
                    // The values are read before the result code is checked. Missing keys give
                    // null from getString and 0 from getInt.
                    val entryType = metaData.getString("entry_type")
                    val eventOrigin = metaData.getString("event_origin")
                    val eventId = metaData.getString("event_id")
                    val articleWT = metaData.getInt("article_w_t")
                    if (response.resultCode == 100) {
                        val task = ArticleShareTask(ds, entryType, group, eventId, articleWT, event, 5)
                        ds.runOnUi(task)
                        return
                    }
                }
                catch (e: Exception) {
                    SomoimHelper.logException(e)
                }
                // Reached after a caught exception or any result code other than 100. The error is
                // shown on the data source's activity.
                PurchaseHelper.showServerError(ds.activity)
            }

        }
    }
}
