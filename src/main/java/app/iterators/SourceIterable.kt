/*
 * Builds a new iterator over source on each call, chosen by kind: 0 reads a TextSource, 1 walks a
 * TaskDispatcher's payload array through AppContext, and any other kind passes a BitmapUtil to
 * a_2.
 */
package app.iterators

import app.cache.TaskDispatcher
import app.net.TextSource
import app.net.TextSourceIterator
import markers.CollectionMarker
import util.BitmapUtil

class SourceIterable(val kind: Int, val source: Any?) : Iterable<Any?>, CollectionMarker {

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> TextSourceIterator(source as TextSource)
        1 -> {
            val c = source as TaskDispatcher
            val arrayIterator = kotlin.jvm.internal.a_2(c.payload as Array<Any?>)
            AppContext(arrayIterator)
        }
        else -> kotlin.jvm.internal.a_2(source as BitmapUtil)
    }
}
