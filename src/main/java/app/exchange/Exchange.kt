/*
 * Exchange ties one call to a pooled connection and forwards connection releases, request failures
 * and response headers to that call's listener. A connection can be attached only once, and
 * getConnection returns null until then.
 */
package app.exchange

import okhttp3.internal.UTC
import errors.ErrorReporter
import http.RequestChain
import network.Category
import okhttp3.Route
import app.exchange.PooledConnection as FeedLoveList
import app.ui.MainThreadTask
import java.io.IOException
import java.net.Socket
import java.util.TimeZone

class Exchange(
    val call: CategoryRepository,
    f: CallListener,
    val finder: RequestChain
) {
    fun attachConnection(connection: FeedLoveList) {
        val timeZone: TimeZone = UTC
        // Only the first attach takes effect: it stores the connection on the call and adds the
        // call, with its context, to the connection's calls list. A later attempt is passed to
        // ErrorReporter and does not replace the stored connection.
        if (call.connection == null) {
            call.connection = connection
            connection.calls.add(AsyncUpdateTask(call, call.callContext))
        } else {
            ErrorReporter.fail("Check failed.")
        }
    }

    fun addTrackedCall(task: MainThreadTask) {
        call.trackedCalls.add(task)
    }

    fun checkConnection(connection: FeedLoveList) {
    }

    fun getConnection(): FeedLoveList? = call.connection

    fun getSocket(): Socket = call.socket()

    fun isDuplexing(): Boolean = call.duplexing

    /**
     * The comparison is case-sensitive, so any method other than exactly GET counts as non-GET,
     * including POST or a lowercase get.
     */
    fun isNonGetRequest(): Boolean {
        val b = finder.request.method
        return b as String != "GET"
    }

    fun onConnectionAcquired(connection: FeedLoveList) {
    }

    fun onConnectionFinished(connection: FeedLoveList) {
    }

    fun onConnectionRelease(connection: FeedLoveList) {
    }

    fun reportConnectionReleased(connection: FeedLoveList) {
        call.listener.onConnectionReleased(call, connection)
    }

    fun reportRequestFailed(location: Route, e: IOException) {
        call.listener.onRequestFailed(call, location.address, location.socketAddress, e)
    }

    fun reportResponseHeaders(location: Route, category: Category) {
        call.listener.onResponseHeaders(call, location.address, location.socketAddress, category)
    }

    fun removeTrackedCall(task: MainThreadTask) {
        call.trackedCalls.remove(task)
    }
}
