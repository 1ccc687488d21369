/*
 * A read-only iterator whose next step depends on kind. Kinds 0 and 2 apply a transform to each
 * source element, while kind 1 walks nested views depth-first and keeps a stack of paused parent
 * iterators in extra. hasNext always asks the current iterator, and remove always throws.
 */
package app.iterators

import android.view.View
import android.view.ViewGroup
import collections.ListExtensions
import functions.Transform
import markers.CollectionMarker

open class SwitchIterator : MutableIterator<Any?>, CollectionMarker {
    val kind: Int
    val extra: Any?
    var iterator: Iterator<Any?>

    constructor(iterator: Iterator<Any?>, c: Transform) {
        this.kind = 2
        this.iterator = iterator
        this.extra = c
    }

    constructor(b: kotlin.jvm.internal.a_2) {
        this.kind = 1
        this.extra = ArrayList<Any?>()
        this.iterator = b
    }

    constructor(task: MappingSequence) {
        this.kind = 0
        this.extra = task
        this.iterator = task.source.iterator()
    }

    final override fun hasNext(): Boolean = iterator.hasNext()

    override fun remove() = when (kind) {
        0 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun next(): Any? = when (kind) {
        0 -> {
            val c = extra as MappingSequence
            (c.transform as Transform).invoke(iterator.next())
        }
        1 -> {
            val o = iterator.next()
            val c = extra as ArrayList<Any?>
            // Only a ViewGroup gets a nested iterator. When that iterator has elements, the
            // current iterator is pushed and the walk descends, so a group's items come directly
            // after the group itself.
            val child = (o as View as? ViewGroup)?.let { kotlin.jvm.internal.a_2(6, it) }
            if (child != null && child.hasNext()) {
                c.add(iterator)
                iterator = child
            } else {
                // Once the current level is used up, parent iterators are popped until one has
                // more or the stack empties, so hasNext reports the real end. For example, after a
                // group's last item B, the parent resumes and yields C next.
                while (!iterator.hasNext() && c.isNotEmpty()) {
                    iterator = ListExtensions.last(c) as Iterator<Any?>
                    ListExtensions.removeLast(c)
                }
            }
            o
        }
        else -> {
            val c = extra as Transform
            c.invoke(iterator.next())
        }
    }
}
