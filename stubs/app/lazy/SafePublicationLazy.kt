// Stand-in for Kotlin's SafePublicationLazyImpl (renamed app.lazy.SafePublicationLazy; the
// standard library keeps its own internal): a lazy value that several threads may compute at once,
// of which the first one stored is kept.
package app.lazy

import java.util.concurrent.atomic.AtomicReference

class SafePublicationLazy<out T>(initializer: () -> T) : Lazy<T> {
    @Volatile
    private var initializer: (() -> T)? = initializer
    private val stored = AtomicReference<Any?>(Unset)

    override val value: T
        get() {
            val current = stored.get()
            if (current !== Unset) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }
            val initializerValue = initializer
            if (initializerValue != null) {
                val newValue = initializerValue()
                if (stored.compareAndSet(Unset, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            @Suppress("UNCHECKED_CAST")
            return stored.get() as T
        }

    override fun isInitialized(): Boolean = stored.get() !== Unset

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
