// Stand-in for Kotlin's SynchronizedLazyImpl (the standard library keeps its own internal): a
// lazy value computed once, under a lock.
package app.lazy

class SynchronizedLazyImpl<out T>(initializer: () -> T) : Lazy<T> {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var _value: Any? = Unset
    private val lock = Any()

    override val value: T
        get() {
            val v1 = _value
            if (v1 !== Unset) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }
            return synchronized(lock) {
                val v2 = _value
                if (v2 !== Unset) {
                    @Suppress("UNCHECKED_CAST")
                    v2 as T
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== Unset

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

/** Marks a lazy value that has not been computed yet. */
internal object Unset
