/*
 * Picks how to iterate value from kind: a sequence step, a stored iterator, a string's characters,
 * an array or a general Iterable. A value of the wrong type fails at its cast.
 */
package app.iterators

import app.net.StringCharIterator
import blocks.SequenceBlock
import functions.DispatchRunnable

class SwitchIterable(val kind: Int, val value: Any?) : ValueSequence {

    constructor(p: DispatchRunnable) : this(1, p as SequenceBlock)

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> SequenceIterator(this)
        1 -> {
            val b = value as SequenceBlock
            ColorConstants().apply { nextStep = com.bumptech.glide.c_2.g(b as DispatchRunnable, this, this) }
        }
        // The same stored iterator is returned on every call, so a second loop resumes where the
        // first one stopped.
        2 -> value as Iterator<Any?>
        3 -> StringCharIterator(value as String)
        4 -> {
            val b = value as Array<Any?>
            kotlin.jvm.internal.a_2(b)
        }
        else -> (value as Iterable<Any?>).iterator()
    }
}
