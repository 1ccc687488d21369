/*
 * Stores custom key/value properties as one JSON string in AdropPreferences and reports them to
 * the API. setCustomProperty checks the lengths of the key and value. updateProperty then queues a
 * change on the operation queue, which writes the JSON, stamps a request time and hands a report
 * lambda to the queue's debounce. requestInvoke sends the stored properties and clears the stamp
 * only if no newer change replaced it meanwhile.
 */
package io.adrop.ads.metrics

import io.adrop.ads.AdropInternal
import io.adrop.ads.helper.executors.OperationQueue
import io.adrop.ads.helper.executors.SingleThreadExecutor
import io.adrop.ads.logger.SimpleLogger
import io.adrop.ads.storage.AdropPreferences
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object AdropMetrics {

    // these instances are created but not kept
    init {
        ConcurrentHashMap<Any, Any>()
        SingleThreadExecutor()
    }

    private val logger: SimpleLogger = SimpleLogger(AdropMetrics::class.java)
    @JvmField val queue = OperationQueue()

    /**
     * Returns without queuing anything when preferences cannot be built from the context.
     */
    private fun updateProperty(value: Any?, key: String) {
        val preferences = try {
            AdropPreferences(AdropInternal.instance.context)
        } catch (e: Exception) {
            null
        } ?: return

        queue.addOperation {
            // Each read parses a fresh object, so a change is kept only through the putString
            // below.
            val json = customProperties
            val old = json.opt(key)
            // opt gives null for a missing key, so setting null on an absent key writes nothing;
            // org.json's put with a null value removes the key.
            if (old != value) {
                json.put(key, value)
                val count = json.length()
                // The count is checked after put, so adding a 257th key logs an error and leaves
                // the stored JSON unchanged.
                if (count > 256) {
                    logger.logError("properties length($count) exceeds max count(256)")
                    return@addOperation
                }
                preferences.putString("CUSTOM_PROPERTY", json.toString())
                try {
                    // A nonzero stamp marks properties not yet reported.
                    AdropPreferences(AdropInternal.instance.context)
                } catch (ignored: Exception) {
                    null
                }?.putLong(
                    "CUSTOM_PROPERTY_REQUEST_AT",
                    System.currentTimeMillis()
                )

                val preferencesCopy = try {
                    AdropPreferences(AdropInternal.instance.context)
                } catch (ignored: Exception) {
                    null
                } ?: return@addOperation

                queue.debounce(requestInvoke(preferencesCopy))
            }
        }
    }

    /**
     * Reports the stored properties; the flush worker runs it for a change not yet reported.
     */
    @JvmStatic
    fun requestInvoke(preferencesCopy: AdropPreferences): suspend () -> Unit = {
        val properties = customProperties
        val at = preferencesCopy.sharedPreferences.getLong(
            "CUSTOM_PROPERTY_REQUEST_AT",
            0
        )
        val success = AdropInternal.instance
            .api.report(
                type = "SET_PROPERTY",
                eventInfo = properties.toString()
            )
        if (success) {
            // Example: the stamp read before sending is 1000 and a new change stamps 1500 during
            // the call, so 1500 != 1000 and the stamp is kept for that change.
            val savedAt = preferencesCopy.sharedPreferences.getLong(
                "CUSTOM_PROPERTY_REQUEST_AT", 0
            )
            if (savedAt == at) {
                preferencesCopy.putLong(
                    "CUSTOM_PROPERTY_REQUEST_AT",
                    0
                )
            }
        }
    }

    /**
     * Returns an empty object if preferences fail, and "{}" when nothing is stored.
     */
    val customProperties: JSONObject
        get() {
            val preferences = try {
                AdropPreferences(AdropInternal.instance.context)
            } catch (e: Exception) {
                return JSONObject()
            }
            val propertyStr = preferences.sharedPreferences.getString("CUSTOM_PROPERTY", "{}")
            return JSONObject(propertyStr ?: "{}")
        }

    fun setCustomProperty(key: String, value: String?) {
        // A 65-character key is rejected with a log entry.
        if (key.length > 64) {
            logger.logError("key length(${key.length}) exceeds max length(${64}), key: $key")
            return
        }

        // A null value passes, which removes the key; a 256-character value is accepted and a
        // 257-character value is rejected.
        if(value == null || value.length <= 256) updateProperty(value, key)
        else logger.logError("value length(${value.length}) exceeds max length(${256}), value: $value")
    }
}
