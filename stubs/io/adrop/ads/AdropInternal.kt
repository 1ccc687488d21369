// Stand-in for io.adrop.ads.AdropInternal (Adrop ad SDK): the SDK's process-wide core, holding the
// application that Adrop.initialize gives it, the SDK's config and server API, its executors and
// queue, and its visibility tracker. It serves no ad of its own. The SDK's versions call the same
// member under several names (get/getInstance/instance, config/getConfig, ...): each name here
// answers with the same object.
package io.adrop.ads

import android.app.Application
import android.content.Context
import io.adrop.ads.core.AdropConfig
import io.adrop.ads.helper.VisibilityTracker
import io.adrop.ads.helper.executors.OperationQueue
import io.adrop.ads.helper.executors.UiThreadExecutor
import io.adrop.ads.network.AdropApi

class AdropInternal private constructor() {

    companion object {
        const val BASE_URL = "https://adrop.io/"

        @get:JvmName("instanceValue")
        val instance = AdropInternal()

        fun instance(): AdropInternal = instance

        fun get(): AdropInternal = instance

        fun getInstance(): AdropInternal = instance
    }

    class SharedSettings {
        var isTestMode = false
    }

    /** Set by Adrop.initialize; reading it before then throws. */
    @get:JvmName("application")
    lateinit var application: Application

    @JvmField
    var initialized = false

    /** False where the SDK serves no ads (a country it does not target). */
    @JvmField
    var enabled = true

    val mainExecutor = UiThreadExecutor()

    val sharedSettings = SharedSettings()

    private val queue = OperationQueue()
    private var configValue: AdropConfig? = null
    private var apiValue: AdropApi? = null
    private var visibilityTrackerValue: VisibilityTracker? = null

    val isInitialized: Boolean
        get() = initialized

    val isTargetCountry: Boolean
        get() = enabled

    /** Makes the config and the server API; throws when Adrop.initialize has not given the application. */
    fun initialize() {
        getConfig()
        getApi()
    }

    fun getApplication(): Application = application

    @get:JvmName("contextValue")
    val context: Context
        get() = application

    fun context(): Context = application

    fun getContext(): Context = application

    @get:JvmName("configValue")
    val config: AdropConfig
        get() = getConfig()

    fun config(): AdropConfig = getConfig()

    @Synchronized
    fun getConfig(): AdropConfig = configValue ?: AdropConfig(application).also { configValue = it }

    @get:JvmName("apiValue")
    internal val api: AdropApi
        get() = getApi()

    internal fun api(): AdropApi = getApi()

    @Synchronized
    internal fun getApi(): AdropApi = apiValue ?: AdropApi().also { apiValue = it }

    /** Main-thread executor, under the names the SDK's versions give it. */
    @get:JvmName("executorValue")
    val executor: UiThreadExecutor
        get() = mainExecutor

    fun executor(): UiThreadExecutor = mainExecutor

    fun getExecutor(): UiThreadExecutor = mainExecutor

    /** The SDK's background work, under the names the SDK's versions give it. */
    @get:JvmName("scopeValue")
    val scope: OperationQueue
        get() = queue

    fun scope(): OperationQueue = queue

    fun getScope(): OperationQueue = queue

    @get:JvmName("taskRunnerValue")
    val taskRunner: OperationQueue
        get() = queue

    fun getTaskRunner(): OperationQueue = queue

    fun getTaskQueue(): OperationQueue = queue

    val worker: OperationQueue
        get() = queue

    @Synchronized
    fun getVisibilityTracker(): VisibilityTracker =
        visibilityTrackerValue ?: VisibilityTracker(mainExecutor).also { visibilityTrackerValue = it }
}
