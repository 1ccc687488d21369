package app.startup

import utils.Utils

import app.ui.MultiTypeHolder
import app.ui.TodayEventPopup

import android.app.ActivityManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.coordinatorlayout.widget.CoordinatorLayout

import aws.smithy.kotlin.runtime.ClientException

import bj.CoroutineDispatcher
import bj.HttpResponse

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.measurement.l7_2
import com.google.android.gms.internal.measurement.r6_2
import com.google.android.gms.internal.measurement.s6_2
import com.google.android.gms.internal.measurement.w_2
import com.google.gson.internal.ObjectConstructor

import app.analytics.EngagementComponent
import app.analytics.EventFrontend
import app.analytics.EventInterceptor
import app.analytics.Flags
import app.analytics.MeasurementCore
import app.analytics.NetworkCallback
import app.analytics.NetworkResponseHandler

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import app.support.CalculateFromPayload
import app.support.EmptyBodyHash
import app.support.SigningAlgorithm
import app.support.SigningAttributes
import app.support.StreamingSha256Payload
import app.support.StreamingSha256PayloadWithTrailers
import app.support.StreamingUnsignedPayloadWithTrailers

import org.json.JSONException

import com.dralevel.somoim.helper.FCLog
import app.util2.TimeUtil
import app.util2.ToastUtil

import qf.JsonToken

import s0.InsetsListener
import s0.WindowInsetsWrapper

class AppBridge : app.auth.HttpSigner, ee.FontApplier, j7.AuthOptionResolver, ObjectConstructor<Any?>, EventInterceptor,
    NetworkCallback, InsetsListener, c7.RequestModifier, bj.AuthHandler, j7.RequestTransform, app.permission.RemoteCall,
    m.MenuCallback {

    companion object {
        @JvmField
        var instance: AppBridge? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppBridge {
            val applicationContext = context.applicationContext
            var bridge: AppBridge?
            synchronized(AppBridge::class.java) {
                // The first caller's application context fixes the shared instance, and contexts
                // passed on later calls are ignored. The instance is stored only after the default
                // account has been read.
                bridge = instance
                if (bridge == null) {
                    val created = AppBridge()
                    val helper = SharedPrefsHelper.getInstance(applicationContext)
                    created.delegate = helper
                    helper.readDefaultAccount()
                    val defaultAccountName = helper.getFromStore("defaultGoogleSignInAccount")
                    if (!TextUtils.isEmpty(defaultAccountName)) {
                        val defaultOptionsStr = helper.getFromStore(SharedPrefsHelper.prefixedKey("googleSignInOptions", defaultAccountName))
                        if (defaultOptionsStr != null) {
                            try {
                                // The parsed options are not kept. The call only checks that the
                                // stored JSON parses, and a parse failure does not stop creation.
                                GoogleSignInOptions.h(defaultOptionsStr)
                            } catch (e: JSONException) {
                                // stored options that fail to parse are ignored
                            }
                        }
                    }
                    instance = created
                    bridge = created
                }
            }
            return bridge!!
        }
    }

    var delegate: Any? = null

    constructor(
        keepAliveDuration: Long,
        taskScheduler: fj.TaskScheduler?,
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
        writeTimeoutMillis: Int,
        socketTimeoutMillis: Int,
        retryOnConnectionFailure: Boolean,
        fastFallback: Boolean,
        routeDatabase: AppBridge?,
        defaultsMask: Int,
    ) {
        // Each set bit in defaultsMask replaces the matching argument with a fixed value. For
        // example, bit 2 makes keep-alive 5 and bit 4 makes its unit minutes, so setting both
        // gives 5 minutes. The pool size is always 5.
        val duration = if ((defaultsMask and 2) != 0) 5L else keepAliveDuration
        val unit = if ((defaultsMask and 4) != 0) TimeUnit.MINUTES else TimeUnit.MILLISECONDS
        val scheduler = if ((defaultsMask and 8) != 0) fj.TaskScheduler.DEFAULT else taskScheduler!!
        val connectTimeout = if ((defaultsMask and 0x20) != 0) 10000 else connectTimeoutMillis
        val readTimeout = if ((defaultsMask and 0x40) != 0) 10000 else readTimeoutMillis
        val writeTimeout = if ((defaultsMask and 0x80) != 0) 10000 else writeTimeoutMillis
        val socketTimeout = if ((defaultsMask and 0x100) != 0) 10000 else socketTimeoutMillis
        // Ping interval has no argument: it is 10000 when bit 0x200 is set, else 0.
        val pingInterval = if ((defaultsMask and 0x200) == 0) 0 else 10000
        val retry = if ((defaultsMask and 0x400) != 0) true else retryOnConnectionFailure
        val fallback = if ((defaultsMask and 0x800) == 0) fastFallback else true
        // Bit 0x1000 creates AppBridge(25). Any variant other than 26 backs it with an empty
        // LinkedHashSet.
        val routes = if ((defaultsMask and 0x1000) != 0) AppBridge(25) else routeDatabase
        val settings = bj.ConnectionSettings(scheduler, connectTimeout, readTimeout, writeTimeout, socketTimeout, pingInterval, retry, fallback, routes)
        delegate = app.exchange.ConnectionPoolCore(scheduler, 5, duration, unit, app.exchange.PoolListener.NONE, settings)
    }

    constructor(variant: Int) {
        when (variant) {
            26 -> { delegate = l8.PlatformDefaults.SYSTEM }
            else -> { delegate = LinkedHashSet<Any?>() }
        }
    }

    constructor(callback: ai.UnaryCallback) {
        delegate = callback as kotlin.jvm.internal.k_2
    }

    constructor(o: Any?) { delegate = o }

    constructor()

    override fun construct(): Any? {
        val constructor = delegate as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            // The constructor's own exception is reported instead of the reflective wrapper.
            t2.Throws.runtimeFailure("Failed to invoke $constructor with no args", e.targetException)
            return null
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    override fun onEvent(origin: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val frontend = delegate as EventFrontend
        // Only an empty origin is accepted. It is logged as an "_err" event from "auto" at the
        // current wall-clock time, and any other origin is rejected as a client-side call.
        if (empty) {
            frontend.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis())
            return
        }
        t2.Throws.illegalState("Unexpected call on client side")
    }

    override fun accept(client: Any?, taskSource: Any?) {
        val gmsClient: fc.GmsClient = client as hc.ServiceClient
        val completion = taskSource as app.runnable.TaskSource
        val service: w_2 = gmsClient.getService() as hc.ServiceProxy
        val requestData = delegate as fc.RequestData?
        val parcel = Parcel.obtain()
        // The layout is the interface token, then a 0/1 presence flag, then the request data only
        // when the flag is 1.
        parcel.writeInterfaceToken(service.h)
        if (requestData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requestData.writeToParcel(parcel, 0)
        }
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY and there is no reply parcel, so the task completes
            // without waiting for the service. The parcel is recycled even if transact throws, and
            // in that case the task is never completed.
            service.g.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completion.setResult(null)
    }

    override fun onNetworkResponse(appId: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<Any?, Any?>?) {
        (delegate as NetworkResponseHandler).handleResponse(appId, status, error, body, headers)
    }

    override fun authenticate(route: bj.ProxyRoute?, response: HttpResponse): CoroutineDispatcher? {
        val request = response.request
        // Credentials are offered only when the request has no Proxy-Authorization yet. A request
        // that already carried them returns null, which stops further retries.
        if (request.headers.get("Proxy-Authorization") == null) {
            val url = request.url as bj.ParsedUrl
            val segments = ArrayList<Any?>()
            val encoding = j8.UrlEncoding.DEFAULT
            se.Pairs.add(segments, r7.DecodedForm.KEY, encoding::encodableFromDecoded)
            se.Pairs.add(segments, r7.EncodedForm.KEY, encoding::encodableFromEncoded)
            val query = r7.QueryBuilder()
            val empty = j8.EncodedText.EMPTY
            val scheme = q7.UrlScheme(url.scheme, url.port)
            val host = JsonToken.parseHost(url.host)
            val port = url.port
            // The proxy is looked up with a URL that keeps only scheme, host and port, with an
            // empty path, empty query and empty user info.
            val proxyUrl = r7.Url(scheme, host, port, r7.UrlPath(segments.toList(), false), query.build(), r7.UserInfo(empty, empty), null)
            val proxy = (delegate as e7.ProxyResolver).select(proxyUrl)
            val userInfo: r7.UserInfo? = if (proxy is e7.HttpProxy) proxy.url.userInfo else null
            if (userInfo != null) {
                val headers = response.headers
                val code = response.code
                // Challenges are read from WWW-Authenticate for 401 and Proxy-Authenticate for
                // 407. Any other code yields no challenges and so no credentials.
                val headerName: String? = if (code == 401) {
                    "WWW-Authenticate"
                } else if (code == 407) {
                    "Proxy-Authenticate"
                } else {
                    null
                }
                val challenges: List<bj.Challenge>
                if (headerName == null) {
                    challenges = emptyList()
                } else {
                    val parsed = ArrayList<bj.Challenge>()
                    val size = headers.size
                    for (index in 0 until size) {
                        if (headerName.equals(headers.name(index), ignoreCase = true)) {
                            val buffer = uj.DataBuffer()
                            buffer.writeUtf8(headers.value(index))
                            try {
                                // A malformed header value is logged and skipped, and challenges
                                // already parsed from other values are kept.
                                hj.ChallengeParser.parseChallenges(buffer, parsed)
                            } catch (e: java.io.EOFException) {
                                mj.PlatformLog.INSTANCE.log("Unable to parse challenge", 5, e)
                            }
                        }
                    }
                    challenges = parsed
                }
                for (challenge in challenges) {
                    val lowerScheme = challenge.scheme.lowercase(Locale.ROOT)
                    // "okhttp-preemptive" is matched case-insensitively, but "Basic" must match
                    // exactly. The first accepted challenge wins.
                    if (lowerScheme != "okhttp-preemptive" && challenge.scheme != "Basic") {
                        continue
                    }
                    val builder: MultiTypeHolder = request.newBuilder()
                    val userName = userInfo.userName.decoded
                    val password = userInfo.password.decoded
                    val charset = app.net.TextCharsets.credentialCharset
                    val credentials = "$userName:$password"
                    // The header is "Basic " plus base64 of "user:password", so user "u" with
                    // password "p" gives "Basic dTpw".
                    builder.header("Proxy-Authorization", "Basic " + uj.Bytes(credentials.toByteArray(charset)).base64())
                    return CoroutineDispatcher(builder)
                }
            }
        }
        return null
    }

    fun countEmptyEntries(): Int {
        val connections = (delegate as app.exchange.ConnectionPoolCore).connections as ConcurrentLinkedQueue<app.exchange.PooledConnection>
        // Each connection's calls are read under that connection's own lock.
        return connections.count { connection ->
            synchronized(connection) { connection.calls.isEmpty() }
        }
    }

    override fun onMenuModeChange(menu: m.MenuModel) {
        val menuBar = delegate as app.dialog.ToolbarMenuBar
        val overflowShowing = menuBar.decorToolbar.toolbar.isOverflowMenuShowing()
        val callback: Window.Callback = menuBar.windowCallback
        // While the overflow menu is showing, a mode change closes the panel. Otherwise the panel
        // opens only if onPreparePanel accepts the menu.
        if (overflowShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    fun update(hour: Int, minute: Int): Boolean {
        val popup = delegate as TodayEventPopup
        try {
            val appContext: Context = ka.BuildConfig.appContext
            // Times are packed as hour*100+minute, so 14:05 becomes 1405. A time equal to or
            // earlier than now is rejected with a toast, and the item is left unchanged.
            val selectedTime = hour * 100 + minute
            val now = TimeUtil.currentHourMinute()
            if (selectedTime <= now) {
                FCLog.dLog("selected_time error : now_t = $now")
                ToastUtil.show(0, popup.context, "이후의 시간을 설정해주세요.")
                return false
            }
            try {
                val item = popup.item
                item.time = selectedTime
                val timeText = popup.timeText
                timeText.text = item.formattedTime()
                timeText.setTextColor(popup.timeColor)

                // 이미 행이 팝업돼 있지 않다면 팝업시킨다.
                if (!popup.isPopped && !app.model.Checks.isEmpty(popup.item.details)) {
                    popup.popup()
                }
            } catch (e: Exception) {
                FCLog.exLog(e)
            }
            return true
        } catch (e: Exception) {
            FCLog.exLog(e)
            return false
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val impl = insets.impl
        val layout = delegate as CoordinatorLayout
        // Work happens only when the insets differ from the last stored ones. A positive top inset
        // turns drawing on, as does a background.
        if (!Objects.equals(layout.r, insets)) {
            layout.r = insets
            val top = insets.systemWindowInsetTop()
            val hasTopInset = top > 0
            layout.x = hasTopInset
            layout.setWillNotDraw(if (hasTopInset || layout.background != null) false else true)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.fitsSystemWindows && (child.layoutParams as e0.CoordinatorParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override suspend fun sign(signingRequest: app.auth.SigningRequest) {
        val config = delegate as a0.SignerConfig
        val identity = signingRequest.identity
        if (identity !is j6.Credentials) {
            checks.TypeErrors.invalidType(StringBuilder("invalid Identity type ").append(identity::class), "; expected ", j6.Credentials::class)
            return
        }
        val attributes = signingRequest.signingAttributes
        val request = signingRequest.httpRequest
        val body = request.body
        val headers = request.headers
        var hashSpecification = attributes.getOrNull(SigningAttributes.HASH_SPECIFICATION) as app.support.HashSpecification?
        var signedBodyHeader = attributes.getOrNull(SigningAttributes.SIGNED_BODY_HEADER) as app.support.SignedBodyHeader?
        var region = Utils.requireAttribute(attributes, SigningAttributes.SIGNING_REGION) as String
        val regionSet = attributes.getOrNull(SigningAttributes.REGION_SET) as Set<*>?
        val preferredRegionSet = attributes.getOrNull(SigningAttributes.PREFERRED_REGION_SET) as Set<*>?
        val useDoubleUriEncode = attributes.getOrNull(SigningAttributes.USE_DOUBLE_URI_ENCODE) as Boolean?
        val normalizeUriPath = attributes.getOrNull(SigningAttributes.NORMALIZE_URI_PATH) as Boolean?
        var service = attributes.getOrNull(SigningAttributes.SIGNING_SERVICE) as String?
        val omitSessionToken = attributes.getOrNull(SigningAttributes.OMIT_SESSION_TOKEN) as Boolean?
        val enableChunked = attributes.getOrNull(SigningAttributes.ENABLE_AWS_CHUNKED) as Boolean?
        val chunkedEnabled = enableChunked ?: false
        val builder = app.support.SigningConfigBuilder()
        if (service == null) {
            service = config.service
            if (service == null) {
                t2.Throws.illegalState("Required value was null.")
                return
            }
        }
        builder.service = service
        builder.credentials = identity
        val algorithm = config.algorithm
        builder.algorithm = algorithm
        // Region sets are used only for SIGV4_ASYMMETRIC. A non-empty preferred set wins over the
        // plain set, and either is joined with commas, so {"a","b"} becomes "a,b". Every other
        // algorithm keeps SIGNING_REGION.
        if (algorithm == SigningAlgorithm.SIGV4_ASYMMETRIC && preferredRegionSet != null && !preferredRegionSet.isEmpty()) {
            region = preferredRegionSet.joinToString(",")
        } else if (builder.algorithm == SigningAlgorithm.SIGV4_ASYMMETRIC && regionSet != null && !regionSet.isEmpty()) {
            region = regionSet.joinToString(",")
        }
        builder.region = region
        var signingDate = attributes.getOrNull(SigningAttributes.SIGNING_DATE) as app.check.Timestamp?
        if (signingDate == null) {
            val now = app.check.Timestamps.now()
            val clockSkew = attributes.getOrNull(j7.ClockAttributes.CLOCK_SKEW) as ii.TimeOffset?
            val skew: Long = if (clockSkew != null) clockSkew.rawValue else 0L
            // With no explicit signing date, the current time is shifted by the stored clock skew,
            // or by 0 when none is stored.
            signingDate = now.plus(skew)
        }
        builder.signingDate = signingDate
        builder.signatureType = config.signatureType
        builder.omitSessionToken = omitSessionToken ?: false
        builder.normalizeUriPath = normalizeUriPath ?: config.normalizeUriPath
        builder.useDoubleUriEncode = useDoubleUriEncode ?: config.useDoubleUriEncode
        builder.expiresAfter = null
        builder.shouldSignHeader = config.shouldSignHeader
        if (signedBodyHeader == null) {
            signedBodyHeader = config.signedBodyHeader
        }
        builder.signedBodyHeader = signedBodyHeader
        val flags = attributes.getOrNull(q6.SdkAttributes.CLIENT_FLAGS) as q6.ClientFlags?
        builder.optionEnabled = flags != null && (flags.bits and 1) == 1
        if (hashSpecification == null) {
            hashSpecification = if (body is a7.EmptyBody) {
                EmptyBodyHash
            } else if ((body is a7.SourceContent || body is a7.ChannelContent) && body.contentLength != null) {
                // small replayable bodies are hashed whole, larger ones may be streamed in chunks
                if (!body.isOneShot && body.contentLength!! <= 1048576L) {
                    CalculateFromPayload
                } else if (chunkedEnabled) {
                    // An "x-amz-trailer" header selects the trailer-aware streaming variant.
                    if ((headers.headerMap as Map<*, *>).containsKey("x-amz-trailer")) StreamingSha256PayloadWithTrailers else StreamingSha256Payload
                } else {
                    CalculateFromPayload
                }
            } else {
                CalculateFromPayload
            }
        }
        builder.hashSpecification = hashSpecification
        val signingConfig = app.support.SigningConfig(builder)
        val specification = signingConfig.hashSpecification
        // Streaming hashes change the body framing, so the headers are rewritten before signing
        // and the signature covers them. The payload length moves from Content-Length to
        // X-Amz-Decoded-Content-Length, and Content-Length is removed. If neither the header nor
        // body.contentLength is known, a ClientException is thrown.
        if (specification is StreamingSha256Payload || specification is StreamingSha256PayloadWithTrailers || specification is StreamingUnsignedPayloadWithTrailers) {
            headers.append("aws-chunked", "Content-Encoding")
            headers.set("chunked", "Transfer-Encoding")
            var decodedLength = headers.get("Content-Length") as String?
            if (decodedLength == null) {
                val contentLength = request.body.contentLength
                decodedLength = if (contentLength != null) contentLength.toString() else null
                if (decodedLength == null) {
                    throw ClientException("Expected \"Content-Length\" header or `body.contentLength` to be set for aws-chunked")
                }
            }
            headers.set(decodedLength, "X-Amz-Decoded-Content-Length")
            (headers.headerMap as MutableMap<String, Any?>).remove("Content-Length")
        }
        val requestSigner = config.signer
        if (requestSigner == null) {
            t2.Throws.illegalState("Required value was null.")
            return
        }
        val result = requestSigner.sign(request.build(), signingConfig) as app.support.SigningResult
        val signedRequest = result.output as k7.RealHttpRequest
        val signature = result.signature
        val signatureTarget = attributes.getOrNull(SigningAttributes.REQUEST_SIGNATURE) as ji.DeferredValue?
        if (signatureTarget != null) {
            // The signature is published before the body is wrapped, because the chunk signers
            // below are seeded with this same signature.
            signatureTarget.complete(signature)
        }
        signedRequest.headerValues().forEachEntry(app.auth.HeaderCopier(0, request))
        // Query parameters produced by signing are added only for keys the request does not
        // already have, so caller-set values are kept.
        for (entry in (signedRequest.url.parameters.entryMap as Map<*, *>).entries) {
            val key = entry.key as j8.EncodedText
            val value = entry.value as List<*>
            if (!request.url.parameters.containsKey(key)) {
                request.url.parameters.appendAll(key, value as Collection<*>)
            }
        }
        val finalSpecification = signingConfig.hashSpecification
        if (finalSpecification is StreamingSha256Payload || finalSpecification is StreamingSha256PayloadWithTrailers || finalSpecification is StreamingUnsignedPayloadWithTrailers) {
            val chunkSigner = config.signer
            if (chunkSigner == null) {
                t2.Throws.illegalState("Required value was null.")
                return
            }
            val trailingHeaders = a7.TrailingHeaders(request.trailingHeaders.headerMap as Map<*, *>)
            // A length of -1 marks the chunked body's length as unknown.
            val streamLength: Long? = -1L
            val originalBody = request.body
            val chunkedBody: a7.HttpBody
            if (originalBody is a7.ChannelContent) {
                val channel = j7.Bodies.toReadChannel(originalBody)
                if (channel == null) {
                    t2.Throws.illegalState("Required value was null.")
                    return
                }
                chunkedBody = a7.ChannelBody(streamLength, app.util2.ChunkedChannel(channel, chunkSigner, signingConfig, signature, trailingHeaders))
            } else {
                if (originalBody !is a7.SourceContent) {
                    // Only channel and source bodies can be chunk-signed, and any other type fails
                    // here.
                    throw ClientException("HttpBody type is not supported")
                }
                val source = originalBody.readFrom()
                chunkedBody = a7.SourceBody(streamLength, a7.ChunkedSource(source, chunkSigner, signingConfig, signature, trailingHeaders))
            }
            request.body = chunkedBody
        }
    }

    @Synchronized
    fun clearStorage() {
        val helper = delegate as SharedPrefsHelper
        val lock = helper.lock
        lock.lock()
        try {
            // apply() writes asynchronously, so the lock is held only while the clear is queued.
            helper.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    fun checkAppInForeground() {
        val component = delegate as EngagementComponent
        component.checkOnWorkerThread()
        val core = component.core as MeasurementCore

        val prefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(prefs)

        if (!prefs.isSessionExpired(System.currentTimeMillis()))
            return

        val expiredPrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(expiredPrefs)

        // The start flag is set even when the app is not in the foreground, so the next
        // checkSession starts the session.
        expiredPrefs.startSessionFlag.set(true)
        val processInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processInfo)

        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only a foreground process starts a
        // session immediately.
        if (processInfo.importance != 100)
            return

        val logger = core.logger
        MeasurementCore.ensureLoggerReady(logger)

        logger.verbose.log("Detected application was in foreground")
        startNewSession(false, System.currentTimeMillis())
    }

    fun checkSession(appInBackground: Boolean, timeMillis: Long) {
        val component = delegate as EngagementComponent
        component.checkOnWorkerThread()
        component.checkInitialized()
        val core = component.core as MeasurementCore
        val prefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(prefs)
        // Expiry is tested before lastSessionTime is updated. Reversing the order would make the
        // session never look expired.
        if (prefs.isSessionExpired(timeMillis)) {
            val expiredPrefs = core.persistedConfig
            MeasurementCore.ensureConfigReady(expiredPrefs)
            expiredPrefs.startSessionFlag.set(true)
            l7_2.b()
            if (core.config.getBoolean(null, Flags.RESET_ENGAGEMENT_ON_TIMEOUT)) {
                core.engagementTracker().resetSession()
            }
        }
        val timePrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(timePrefs)
        timePrefs.lastSessionTime.set(timeMillis)
        val pendingPrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(pendingPrefs)
        // The flag can come from this call's expiry or from an earlier check that was not acted
        // on.
        if (pendingPrefs.startSessionFlag.get()) {
            startNewSession(appInBackground, timeMillis)
        }
    }

    override fun onMenuItemSelected(menu: m.MenuModel, item: MenuItem): Boolean {
        return false
    }

    fun startNewSession(appInBackground: Boolean, timeMillis: Long) {
        val component = delegate as EngagementComponent
        component.checkOnWorkerThread()

        val core = component.core as MeasurementCore

        if (!core.isEnabled())
            return

        val prefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(prefs)
        prefs.lastSessionTime.set(timeMillis)
        val elapsed: Long = SystemClock.elapsedRealtime()

        val logger = core.logger
        MeasurementCore.ensureLoggerReady(logger)
        logger.verbose.logValue(elapsed, "Session started, time")

        // The session id is whole seconds, so timeMillis 5000123 gives 5000. The same value goes
        // to the "_sid" user property and to the "_s" event.
        val sessionId = timeMillis / 1000L

        val frontend = core.frontend
        MeasurementCore.ensureFrontendReady(frontend)
        frontend.setUserPropertyInternal(timeMillis, sessionId, "auto", "_sid")
        val pendingPrefs = core.persistedConfig
        MeasurementCore.ensureConfigReady(pendingPrefs)
        // The flag is cleared before "_s" is logged, so a repeat checkSession will not start a
        // second session.
        pendingPrefs.startSessionFlag.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)

        // "_aib" is sent only when the flag is on and the app is in the background.
        if (core.config.getBoolean(null, Flags.SEND_APP_IN_BACKGROUND) && appInBackground)
            bundle.putLong("_aib", 1L)
        val sessionFrontend = core.frontend
        MeasurementCore.ensureFrontendReady(sessionFrontend)
        sessionFrontend.logEvent("auto", "_s", bundle, timeMillis)

        r6_2.b.a.a() as s6_2
        if (core.config.getBoolean(null, Flags.SEND_SESSION_ROLLOUTS)) {
            val rolloutPrefs = core.persistedConfig
            MeasurementCore.ensureConfigReady(rolloutPrefs)
            val rollouts = rolloutPrefs.rolloutState.get()
            // Rollout state is sent as a separate "_ssr" event and only when it is non-empty.
            if (!TextUtils.isEmpty(rollouts)) {
                val bundle1 = Bundle()
                bundle1.putString("_ffr", rollouts)
                val rolloutFrontend = core.frontend
                MeasurementCore.ensureFrontendReady(rolloutFrontend)
                rolloutFrontend.logEvent("auto", "_ssr", bundle1, timeMillis)
            }
        }
    }

    override fun apply(typeface: Typeface) {
        val helper = delegate as be.CollapsingTitleHelper
        // Layout is recalculated only when the typeface actually changed.
        if (helper.applyTypeface(typeface)) {
            helper.recalculate(false)
        }
    }

    override fun resolveAuthOptions(context: j7.RequestContext, params: j7.AuthParams): Any? {
        val operationName = Utils.requireAttribute(context.attributes, q6.SdkAttributes.OPERATION_NAME) as String
        val table = (delegate as app.requests.ServiceConfig).authSchemeTable
        val configured = table.byOperation.get(operationName)
        // A per-operation entry replaces the default options. Priority options, when present, are
        // merged with the result.
        val options = (configured ?: table.defaultOptions) as List<*>
        val priorityOptions = table.priorityOptions
        return if (priorityOptions != null) app.util.Lists.merge(priorityOptions, options) else options
    }

    override fun modifyRequest(input: Any?, scope: app.handler.ExecutionScope): Any? {
        val context = input as j7.RequestContext
        val environment = delegate as l8.EnvironmentProvider
        val headers = (context.request as k7.RequestBuilder).headers
        // A caller-set trace header is left as is. Otherwise one is added only inside a Lambda
        // environment that provides _X_AMZN_TRACE_ID.
        if (!(headers.headerMap as Map<*, *>).containsKey("X-Amzn-Trace-Id")) {
            val platform = environment as l8.PlatformEnvironment
            val traceId = platform.getEnv("_X_AMZN_TRACE_ID")
            if (platform.getEnv("AWS_LAMBDA_FUNCTION_NAME") != null && traceId != null) {
                (context.request as k7.RequestBuilder).headers.set(h5.HeaderValueEncoder.DEFAULT.encode(traceId), "X-Amzn-Trace-Id")
            }
        }
        return context
    }
}
