// Stand-in for Kotlin's UnsafeLazyImpl (renamed app.lazy.UnsafeLazy; the standard library keeps
// its own internal): a lazy value with no locking, for use from one thread.
package app.lazy

class UnsafeLazy<out T>(initializer: () -> T) : Lazy<T> {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = Unset

    override val value: T
        get() {
            if (_value === Unset) {
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== Unset

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
