/*
 * A size-bounded key-value cache that evicts the least recently accessed entries, or, with the
 * other constructor, a ReadChannel that forwards every call to a wrapped channel and adds the
 * bytes read to a running total. The delegate field holds the map or the channel depending on the
 * constructor, and the map and channel getters cast it, so map methods only work on map-built
 * instances and channel members only on channel-built ones; the other cast throws
 * ClassCastException. The size field is shared by both modes. Subclasses change sizing and removal
 * handling through sizeOf and entryRemoved.
 */
package io.cache

import com.bumptech.glide.d_2
import stream.ByteSink
import stream.ReadChannel

open class LruCache2 : ReadChannel {

    /**
     * In map mode this is the summed sizeOf of stored entries; in channel mode it is the running
     * byte count.
     */
    @JvmField var size: Long = 0

    // Holds an access-ordered LinkedHashMap or a wrapped channel, depending on the constructor used
    @JvmField val delegate: Any

    @JvmField val maxSize: Long

    constructor(maxSize: Long) {
        // The true access-order flag makes lookups move an entry to the tail, so iteration starts
        // at the least recently used entry.
        delegate = LinkedHashMap<Any?, CacheEntry?>(100, 0.75f, true)
        this.maxSize = maxSize
    }

    constructor(channel: ReadChannel, maxSize: Long) {
        delegate = channel
        this.maxSize = maxSize
    }

    private val map: LinkedHashMap<Any?, CacheEntry?>
        @Suppress("UNCHECKED_CAST") get() = delegate as LinkedHashMap<Any?, CacheEntry?>

    private val channel: ReadChannel
        get() = delegate as ReadChannel

    @Synchronized fun lookup(key: Any?): Any? {
        val cacheable = map[key]
        return cacheable?.value
    }

    @Synchronized fun put2(key: Any?, value: Any?): Any? {
        val itemSize = sizeOf(value)
        // An item as large as the whole limit is never stored: entryRemoved is reported for it,
        // null is returned and any existing mapping stays. With the default sizeOf of 1 and a
        // maxSize of 1, every put is rejected.
        if (itemSize.toLong() >= maxSize) {
            entryRemoved(key, value)
            return null
        }
		if (value != null) {
			size += itemSize
		}
        // A null value is stored as a null entry that adds nothing to size.
        val previous = map.put(key, if (value == null) null else CacheEntry(itemSize, value))
        if (previous != null) {
            size -= previous.size
            // Re-putting an equal value replaces the entry without an eviction callback.
            if (previous.value != value) {
                entryRemoved(key, previous.value)
            }
        }
        trimToSize(maxSize)
        return previous?.value
    }

    /**
     * Evicts from the head, the least recently accessed entry, until size fits. For example, with
     * maxSize 2 and three unit entries, only the oldest is removed.
     */
    @Synchronized fun trimToSize(maxSize: Long) {
        while (true) {
            if (size <= maxSize) break
            val iterator = map.entries.iterator()
            val toEvict = iterator.next()
            val eldestEntry = toEvict.value
			size -= eldestEntry?.size ?: 0
            val key = toEvict.key
            iterator.remove()
            entryRemoved(key, eldestEntry?.value)
        }
    }

    /**
     * The default counts each entry as 1, which makes maxSize an entry count.
     */
    open fun sizeOf(value: Any?): Int = 1

    open fun entryRemoved(key: Any?, value: Any?) {
    }

	override val isClosedForRead: Boolean
		get() = channel.isClosedForRead
	
	override val isClosedForWrite: Boolean
	    get() = channel.isClosedForWrite

	override suspend fun read(sink: ByteSink, maxBytes: Long): Long {
		val readBytes = channel.read(sink, maxBytes)
        val closedForRead = channel.isClosedForRead
		val maxSize = maxSize
        // While the channel is open and the total is within maxSize, the result is added.
        // Otherwise the total grows only for a result other than -1, and d_2.w receives the limit
        // and the total.
        if (!closedForRead && size <= maxSize) {
            size += readBytes
        } else {
			if (readBytes != -1L) {
	            size += readBytes
	        }
            d_2.w(maxSize, size)
        }
		return readBytes
    }

    override val availableForRead: Int
        get() = channel.availableForRead

    override fun cancel(cause: Throwable?): Boolean = channel.cancel(cause)

    override val closedCause: Throwable?
        get() = channel.closedCause

}
