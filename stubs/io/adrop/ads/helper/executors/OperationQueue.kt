// Stand-in for the Adrop ad SDK's operation queue: runs the SDK's suspend work (server calls,
// storage writes, image downloads) in coroutines off the main thread, its plain operations one
// after another, and its debounced work once a burst of calls has settled. A failure is logged
// and does not stop later work.
package io.adrop.ads.helper.executors

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OperationQueue {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Log.e("OperationQueue", "operation failed", e)
    })

    /** One thread at a time, in the order given: operations read and write the same storage. */
    private val serial = Dispatchers.IO.limitedParallelism(1)

    private var debounced: Job? = null

    fun launch(block: suspend () -> Unit): Job = scope.launch { block() }

    /** The same as launch, under the name other callers use. */
    fun runTask(block: suspend () -> Unit): Job = launch(block)

    /** The same as launch, under the name other callers use. */
    fun enqueue(block: suspend () -> Unit): Job = launch(block)

    /** The same as launch, under the name other callers use. */
    fun execute(block: suspend () -> Unit): Job = launch(block)

    /** Runs a plain operation after the operations added before it. */
    fun addOperation(block: () -> Unit): Job = scope.launch(serial) { block() }

    /**
     * Runs the work once no other debounced work has come for DEBOUNCE_MILLIS; work given before
     * then is dropped for the later one.
     */
    @Synchronized
    fun debounce(block: suspend () -> Unit): Job {
        debounced?.cancel()
        return scope.launch {
            delay(DEBOUNCE_MILLIS)
            block()
        }.also { debounced = it }
    }

    companion object {
        const val DEBOUNCE_MILLIS = 1000L
    }
}
