/*
 * Implements a single Runnable that carries a numeric kind and a target object, and its run()
 * casts the target to the type that kind expects and performs one posted job on it. The jobs
 * include lifecycle dispatch, storage-operation callbacks, activity recreation, drawer peeking,
 * emoji-font loading, side-sheet settling, splash-ad layout, dropdown icon state and a
 * device-server request. The class keeps no state besides the pair given at construction. A kind
 * paired with a target of the wrong type fails with a ClassCastException when run, so the creator
 * must pair them correctly.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ProcessLifecycleOwner

import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation
import com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathGetPresignedUrlOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathListOperation
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathRemoveOperation
import com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation
import com.dralevel.somoim.FCApplication
import com.dralevel.somoim.R
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

import io.adrop.ads.splash.AdropSplashAdActivity

import java.util.ArrayDeque

import app.base.LeftmostTrackingAdapter
import app.base.SectionListAdapter
import com.google.firebase.messaging.WithinAppServiceConnection.BindRequest
import com.google.firebase.messaging.SharedPreferencesQueue
import app.core.AppContext
import app.net.ApiClient
import app.net.GroupLoadAction
import app.net.GroupLoader
import app.util.ApiRequest
import app.util.SomoimHelper
import app.sync.support.MetadataRepo
import app.requests.FontLoader
import tasks.PendingTask
import tasks.TaskLauncher
import androidx.core.app.ActivityRecreator
import drawer.DrawerLayoutParams
import drawer.DrawerSlideState
import drawer.DrawerLayoutView
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import intents.IntentDispatcher
import kakao.KakaoSdkStarter
import app.check.MiscUtils
import metadata.MetadataReader
import tracing.TraceLabel
import typeface.TypefaceCompatHelper
import concurrency.CallbackHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs one of several posted tasks, selected by kind, against the target object.
class SwitchRunnable(val kind: Int, val target: Any?) : Runnable {

    /**
     * Wraps an intent as kind 26, so running the instance passes the intent to
     * IntentDispatcher.dispatch.
     */
    constructor(dispatcher: IntentDispatcher, intent: Intent) : this(26, intent)

    /**
     * Serialises the preferences-backed queue into one string and stores it under the queue's key.
     */
    private fun saveQueue() {
        val prefsQueue = target as SharedPreferencesQueue
        val items = prefsQueue.queue as ArrayDeque<*>
        // Holds the deque's monitor while iterating, so other code that locks the same deque
        // cannot change it partway through the join.
        synchronized(items) {
            val editor = prefsQueue.preferences.edit()
            val key = prefsQueue.key
            val builder = StringBuilder()
            // Every item is followed by the separator, so items "a" and "b" with separator ","
            // become "a,b,", and an empty deque stores an empty string.
            for (item in items) {
                builder.append(item)
                builder.append(prefsQueue.separator)
            }
            // commit() writes synchronously on the calling thread, unlike apply().
            editor.putString(key, builder.toString()).commit()
        }
    }

    override fun run() {
        // Kinds 0 to 28 each have a branch, and any other value, negative ones included, falls to
        // the Bundle request at the end.
        when (kind) {
            0 -> {
                // The event screen's group popup (EventBroadcastReceiver's type-132 refresh) rebinds
                // its rows, so a heart kept from it shows kept.
                if (target is ClientHolder) {
                    (target.state as SectionListAdapter).refresh()
                    return
                }
                // Any target other than a ClientHolder must be a DeferredRefresh, and a null inner
                // target simply skips the reload.
                val refresh = target as DeferredRefresh
                try {
                    val refreshTarget = refresh.target as RefreshTarget?
                    refreshTarget?.reload()
                } catch (e: Exception) {
                    // Reload failures are logged and swallowed so the posting thread keeps
                    // running.
                    SomoimHelper.logException(e)
                }
            }
            1 -> {
                val owner = target as ProcessLifecycleOwner
                // ON_PAUSE is dispatched only while no activity is resumed; ON_STOP further needs
                // none started and the pause sent, which may have happened on an earlier run.
                owner.dispatchPauseIfNeeded()
                owner.dispatchStopIfNeeded()
            }
            2 -> AWSS3StorageGetPresignedUrlOperation.b(target as AWSS3StorageGetPresignedUrlOperation)
            3 -> AWSS3StorageListOperation.b(target as AWSS3StorageListOperation)
            4 -> AWSS3StoragePathGetPresignedUrlOperation.a(target as AWSS3StoragePathGetPresignedUrlOperation)
            5 -> AWSS3StoragePathListOperation.a(target as AWSS3StoragePathListOperation)
            6 -> AWSS3StoragePathRemoveOperation.a(target as AWSS3StoragePathRemoveOperation)
            7 -> AWSS3StorageRemoveOperation.a(target as AWSS3StorageRemoveOperation)
            8 -> (target as com.google.android.material.timepicker.RadialViewGroup).updateLayoutParams()
            9 -> {
                // The runnable runs at most once: it is cleared only after it returns, so if it
                // throws, the field stays set.
                val task = target as PendingTask
                val runnable = task.runnable
                if (runnable != null) {
                    runnable.run()
                    task.runnable = null
                }
            }
            10 -> TaskLauncher.launch(target as TaskLauncher)
            11 -> {
                val activity = target as Activity
                // A finishing activity is left alone, since recreating it would bring it back.
                if (!activity.isFinishing) {
                    val handler = ActivityRecreator.mainHandler
                    val relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Relaunch through the activity thread; any failure falls back to recreate()
                        var recreated = false
                        // On API 26 and 27 the reflective relaunch method is required, and on
                        // every level one of the two performStop methods must have been found, or
                        // the code goes straight to recreate().
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
                            (ActivityRecreator.performStopActivity3ParamsMethod != null || ActivityRecreator.performStopActivity2ParamsMethod != null)) {
                            try {
                                // The token is read first and the main thread only when a token
                                // exists, so either one being null skips the reflective path.
                                val token = ActivityRecreator.tokenField.get(activity)
                                val thread = if (token != null) ActivityRecreator.mainThreadField.get(activity) else null
                                if (token != null && thread != null) {
                                    val application = activity.application
                                    val callbacks = ActivityRecreator.LifecycleCheckCallbacks(activity)
                                    // The lifecycle-check callbacks are registered before anything
                                    // else, and a runnable is posted to the main handler ahead of
                                    // the relaunch.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    handler.post(TargetPairRunnable(callbacks, token, 22, false))
                                    try {
                                        if (sdk == 26 || sdk == 27) {
                                            // Only API 26 and 27 invoke the relaunch method
                                            // directly, passing the thread, the token and fixed
                                            // arguments.
                                            relaunchMethod.invoke(thread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Posting the second runnable in finally means it is
                                        // queued even if the relaunch throws.
                                        handler.post(TargetPairRunnable(application, callbacks, 23, false))
                                    }
                                    // This is set only after the relaunch call returns, so a
                                    // thrown error leaves it false and triggers the plain
                                    // recreate() below.
                                    recreated = true
                                }
                            } catch (_: Throwable) {
                            }
                        }
                        if (!recreated) {
                            activity.recreate()
                        }
                    }
                }
            }
            12 -> (target as DrawerLayoutView).closeDrawers(false)
            13 -> {
                val st = target as DrawerSlideState
                val drawerLayout = st.drawer
                val viewDragHelper = st.dragHelper
                val peekX = viewDragHelper.edgeSize
                // Gravity 3 selects the drawer that peeks by moving right from off-screen at the
                // start edge, and any other gravity uses gravity 5 at the end edge.
                val checkFlag = st.gravity == 3
                val targetX: Int
                val drawerView: View?
                if (checkFlag) {
                    drawerView = drawerLayout.findDrawerWithGravity(3)
                    // For example, a 300px drawer with a 20px edge size gives targetX -280, so
                    // 20px of the drawer shows.
                    targetX = (if (drawerView != null) -drawerView.width else 0) + peekX
                } else {
                    drawerView = drawerLayout.findDrawerWithGravity(5)
                    // For example, a 1080px-wide layout with a 20px edge size gives targetX 1060.
                    targetX = drawerLayout.width - peekX
                }
                // The drawer slides only if it is hidden further than the peek position and its
                // lock mode is 0, so a drawer already open or peeking is not pulled back.
                if (drawerView != null && ((checkFlag && drawerView.left < targetX) || (!checkFlag && drawerView.left > targetX)) &&
                    drawerLayout.getDrawerLockMode(drawerView) == 0) {
                    val lp = drawerView.layoutParams as DrawerLayoutParams
                    viewDragHelper.smoothSlideViewTo(drawerView, targetX, drawerView.top)
                    lp.isPeeking = true
                    drawerLayout.invalidate()
                    // The drawer on the opposite side is closed so both never peek at once.
                    val other = drawerLayout.findDrawerWithGravity(if (st.gravity == 3) 5 else 3)
                    if (other != null) {
                        drawerLayout.closeDrawer(other)
                    }
                    // Children receive one cancel event per gesture, and the flag stops a second
                    // peek from sending another.
                    if (!drawerLayout.childrenCanceledTouch) {
                        val now = SystemClock.uptimeMillis()
                        val cancel = MotionEvent.obtain(now, now, 3, 0f, 0f, 0)
                        val count = drawerLayout.childCount
                        for (i in 0 until count) {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(cancel)
                        }
                        cancel.recycle()
                        drawerLayout.childrenCanceledTouch = true
                    }
                }
            }
            14 -> {
                val cb = target as FontLoader
                synchronized(cb.lock) {
                    // Returns early when no callback is waiting, a check made under the same lock
                    // the result delivery uses.
                    if (cb.callback == null) return
                }
                try {
                    val fr = cb.fetchFonts()
                    val resultCode = fr.resultCode
                    if (resultCode == 2) {
                        synchronized(cb.lock) {}
                    }
                    // Any result code other than 0 becomes the failure path, including 2 after its
                    // empty lock section.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val repo = try {
                        // The two trace sections are nested and closed in reverse order in the
                        // finally blocks, so an exception still balances them.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Trace.beginSection(TraceLabel.format("TypefaceCompat.createFromFontInfo"))
                        val ft = try {
                            TypefaceCompatHelper.impl.createFromFontInfo(cb.context, arrayOf(fr), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val bf = MiscUtils.mapUriToBuffer(cb.context, fr.uri)
                        // Both the typeface and the mapped font buffer are needed to build the
                        // metadata repo.
                        if (bf == null || ft == null) throw RuntimeException("Unable to open file.")
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo(ft, MetadataReader.read(bf))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(cb.lock) {
                        // The callback is read again under the lock, so one cleared while the font
                        // loaded is not notified.
                        cb.callback?.onLoaded(repo)
                    }
                    cb.cleanUp()
                } catch (t: Throwable) {
                    synchronized(cb.lock) {
                        cb.callback?.onFailed(t)
                    }
                    cb.cleanUp()
                }
            }
            15 -> {
                val tracker = target as SideSheetBehavior.StateSettlingTracker
                // The posted flag is cleared first, so continueSettlingToState can post this
                // runnable again for the next frame.
                tracker.isContinueSettlingRunnablePosted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.viewDragHelper
                // The drag helper keeps settling and the runnable is reposted until
                // continueSettling() returns false, and only then is the target state set, and
                // only when the behaviour's state is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(tracker.targetState)
                }
            }
            16 -> {
                val activity = target as AdropSplashAdActivity
                activity.splash!!.animate().alpha(1.0f).setDuration(300L)
                    .setInterpolator(PathInterpolator(0.76f, 0.0f, 0.24f, 1.0f)).start()
                // Width is the screen width minus a 24dp margin on each side, capped at 520dp; at
                // density 3 on a 1080px screen that is min(1560, 936) = 936px, and the maximum
                // height is 936*3/4 = 702px.
                val margin = (activity.resources.displayMetrics.density * 24.0f).toInt()
                val availableWidth = activity.resources.displayMetrics.widthPixels - margin * 2
                val width = Math.min((activity.resources.displayMetrics.density * 520.0f).toInt(), availableWidth)
                val maxHeight = width * 3 / 4
                val content = activity.findViewById<ViewGroup>(android.R.id.content)
                var heightPixels = activity.resources.displayMetrics.heightPixels
                try {
                    val root: View? = if (content != null) {
                        if (content.childCount <= 0) {
                            throw NoSuchElementException("Sequence is empty.")
                        }
                        content.getChildAt(0) ?: throw IndexOutOfBoundsException()
                    } else {
                        null
                    }
                    // A missing content view or a root that is not a RelativeLayout makes this
                    // cast throw, which the catch turns into use of the full screen height.
                    val layout = root as RelativeLayout
                    var index = 0
                    while (index < layout.childCount) {
                        val child = layout.getChildAt(index) ?: throw IndexOutOfBoundsException()
                        index++
                        if (child is ImageView && child.id != activity.splash!!.id) {
                            val height = child.layoutParams.height
                            val spacing = (activity.resources.displayMetrics.density * 36.0f).toInt()
                            heightPixels = (heightPixels - height) / 2 - spacing
                            break
                        }
                    }
                } catch (_: Exception) {
                    // Without the expected layout the screen height is used
                }
                // The splash height is the smaller of the aspect-ratio height and the space found,
                // for example min(702, 792) = 702px.
                val height = Math.min(maxHeight, heightPixels)
                val params = RelativeLayout.LayoutParams(width, height)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // The splash is centred horizontally and pinned to the parent's bottom, and
                // FIT_CENTER keeps its image aspect ratio inside that box.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                activity.splash!!.layoutParams = params
                activity.splash!!.scaleType = ImageView.ScaleType.FIT_CENTER
                activity.splash!!.requestLayout()
            }
            17 -> {
                // A null holder is allowed and does nothing.
                val holder = target as CallbackHolder?
                holder?.cancel(null)
            }
            18 -> (target as AlertDialog.Builder).show()
            19 -> {
                val application = target as FCApplication
                try {
                    // SDK initialisation failures are logged, not rethrown, so application startup
                    // continues.
                    KakaoSdkStarter.init(application.applicationContext, application.resources.getString(R.string.kakao_app_key))
                } catch (e: Exception) {
                    SomoimHelper.logException(e)
                }
            }
            20 -> (target as SectionListAdapter).refresh()
            21 -> (target as LeftmostTrackingAdapter).updateLeftmostItem()
            22 -> {
                val cb = target as GroupLoader
                // Active observers are counted before the flag is claimed, so the check reflects
                // the moment the runnable runs.
                val hasObservers = cb.activeCount > 0
                // The compare-and-set lets only the first run claim the launch, and if that run
                // found no active observers, the flag stays set and no later run of this kind
                // launches the load.
                if (cb.launched.compareAndSet(false, true)) {
                    if (hasObservers) @Suppress("UNCHECKED_CAST") cb.owner.coroutineScope().launch(cb.launchContext, block = GroupLoadAction(cb, null, 0) as suspend CoroutineScope.() -> Unit)
                }
            }
            23 -> (target as ClearTextEndIconDelegate).animateIcon(true)
            24 -> {
                val controller = target as DropdownMenuEndIconDelegate
                val popupShowing = controller.autoCompleteTextView.isPopupShowing
                // dropdownPopupDirty and the icon both follow whether the popup is showing right now.
                controller.setEndIconChecked(popupShowing)
                controller.dropdownPopupDirty = popupShowing
            }
            25 -> (target as TextInputLayout).d.requestLayout()
            26 -> IntentDispatcher.dispatch(target as Intent)
            27 -> saveQueue()
            28 -> {
                val cb = target as BindRequest
                // Logs the intent's action and then completes the request with null, so anything
                // waiting on the completion is released.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + cb.intent.action + " finishing.")
                cb.completion.complete(null)
            }
            else -> {
                // Any kind outside 0 to 28 expects a Bundle, and missing keys reach the request as
                // null values from getString.
                val b = target as Bundle
                try {
                    val groupId = b.getString("groupId")
                    val interest1Id = b.getString("interest1Id")
                    val type = b.getString("type")
                    val params = ApiRequest.buildDeviceParams()
                    params.put("gid", groupId)
                    params.put("it", interest1Id)
                    params.put("type", type)
                    // The request goes to the group_info_sub/set_d_server endpoint and is flagged
                    // as needing an access token.
                    val req = ApiRequest.create("group_info_sub/set_d_server", params, null)
                    req.needsAccessToken = true
                    val res = ApiClient.performRequest(req)
                    // Success requires both that the response did not fail and that its result
                    // code is 100.
                    if (!res.failed && res.resultCode == 100) {
                        val context = AppContext.context
                    }
                } catch (e: Exception) {
                    // Network and parsing errors are logged and swallowed, so this branch never
                    // throws to the thread running it.
                    SomoimHelper.logException(e)
                }
            }
        }
    }
}
