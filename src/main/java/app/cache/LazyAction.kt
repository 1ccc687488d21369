/*
 * Packs a branch selector and two untyped operands into a no-argument function, so work can be
 * handed to queues and loggers and run later. When invoked, it casts the operands to the types its
 * branch needs. It then builds a log message, delivers a new HTTP/2 stream to the connection
 * listener, applies received HTTP/2 peer settings, reports those settings to the listener, or
 * closes held resources. The settings branch schedules a second instance sharing one ObjectRef, so
 * the listener is notified off the connection locks.
 */
package app.cache

import app.exchange.ResponseBody
import aws.sdk.kotlin.runtime.config.imds.EC2MetadataError
import com.amplifyframework.auth.cognito.CredentialStoreClient
import com.amplifyframework.statemachine.codegen.events.CredentialStoreEvent
import http2.ErrorCode
import http2.Http2Connection
import http2.Http2Settings
import http2.Http2Stream
import imds.ImdsResponse
import platform.Platform
import region.CachingRegionProvider
import okhttp3.internal.closeQuietly
import sync.AppSync
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Each value of kind picks one branch of invoke. Operands whose runtime types do not match that
 * branch fail with ClassCastException only when it runs.
 */
class LazyAction(first: Any?, kind: Int, second: Any?) : () -> Any? {
    @JvmField
    val first: Any?

    @JvmField
    val kind: Int

    @JvmField
    val second: Any?

    init {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val state = first as CredentialsState
                val result = second as RefreshResult
                "Credentials for " + state.name + " are expiring in " + result.credentials.expiresAt +
                    " and are within their refresh window, performing asynchronous refresh..."
            }
            1 -> CredentialStoreClient.b(first as CredentialStoreClient, second as CredentialStoreEvent)
            2 -> {
                val http2Connection = first as Http2Connection
                val http2Stream = second as Http2Stream
                // An IOException from the listener is logged and the stream is reset with
                // PROTOCOL_ERROR. A second IOException while closing is dropped, so the task still
                // returns Unit.
                try {
                    http2Connection.listener.onStream(http2Stream)
                } catch (e: IOException) {
                    Platform.current.log("Http2Connection.Listener failure for " + http2Connection.connectionName, 4, e)
                    try {
                        http2Stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                Unit
            }
            3 -> {
                val appSync = first as AppSync
                val http2Settings = second as Http2Settings
                // This ObjectRef is shared with the kind-4 task scheduled below, which reads the
                // merged settings from it when that task runs.
                val settings = Ref.ObjectRef<Http2Settings>()
                val http2Connection = appSync.target as Http2Connection
                val delta: Long
                val streamsToUpdate: Array<Http2Stream>?
                synchronized(http2Connection.writer) {
                    synchronized(http2Connection) {
                        val previous = http2Connection.peerSettings
                        // the received settings are laid over the current peer settings
                        val merged = Http2Settings()
                        // Bit i of mask marks setting i as present. Present previous values are
                        // copied first, then present incoming values overwrite them, so ids absent
                        // from the new frame keep their old values.
                        for (i in 0 until 10) {
                            if (((1 shl i) and previous.mask) != 0) {
                                merged.put(i, previous.values[i])
                            }
                        }
                        for (i in 0 until 10) {
                            if (((1 shl i) and http2Settings.mask) != 0) {
                                merged.put(i, http2Settings.values[i])
                            }
                        }
                        settings.element = merged
                        // Example: an initial window size of 65535 before and 131070 after gives a
                        // delta of 65535, which is later added to each open stream's write window.
                        delta = merged.initialWindowSize().toLong() - previous.initialWindowSize()
                        // The streams are copied to an array under the lock so their windows can
                        // be adjusted after both locks are released. With a zero delta or no
                        // streams, nothing is adjusted.
                        streamsToUpdate = if (delta != 0L && !http2Connection.streams.isEmpty()) {
                            http2Connection.streams.values.toTypedArray()
                        } else {
                            null
                        }
                        http2Connection.peerSettings = settings.element
                        http2Connection.settingsQueue.execute(
                            http2Connection.connectionName + " onSettings",
                            block = LazyAction(http2Connection, 4, settings)
                        )
                    }
                    try {
                        // A failed acknowledgement closes the connection, with PROTOCOL_ERROR as
                        // both error codes.
                        http2Connection.writer.applyAndAckSettings(settings.element)
                    } catch (e: IOException) {
                        val errorCode = ErrorCode.PROTOCOL_ERROR
                        http2Connection.close(errorCode, errorCode, e)
                    }
                }
                if (streamsToUpdate != null) {
                    for (http2Stream in streamsToUpdate) {
                        synchronized(http2Stream) {
                            http2Stream.writeWindow += delta
                            // Only a growing window wakes threads waiting on the stream. A
                            // negative delta just lowers writeWindow.
                            if (delta > 0L) {
                                (http2Stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                Unit
            }
            4 -> {
                val http2Connection = first as Http2Connection
                val settings = second as Ref.ObjectRef<*>
                http2Connection.listener.onSettings(http2Connection, settings.element as Http2Settings)
                Unit
            }
            // The Closeable is closed first, then the response body. Neither close throws, and
            // null elements are skipped.
            5 -> {
                val objectRef = first as Ref.ObjectRef<*>
                val objectRef2 = second as Ref.ObjectRef<*>
                (objectRef.element as Closeable?)?.closeQuietly()
                val responseBody = objectRef2.element as ResponseBody?
                if (responseBody != null) {
                    responseBody.closeQuietly()
                }
                Unit
            }
            // This and the remaining branches only turn their operands into log message text.
            6 -> "resolved region (" + (first as String?) + ") from " + (second as CachingRegionProvider?) + " "
            7 -> {
                val provider = first as CachingRegionProvider?
                val error = second as Exception
                "unable to load region from " + provider + ": " + error.message
            }
            else -> "IMDS error: statusCode=" + (first as ImdsResponse?) + "; " + (second as EC2MetadataError).message
        }
    }
}
