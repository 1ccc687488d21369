// Stand-in for Kotlin's Result.Failure (renamed app.result.Failure; the standard library keeps its
// own internal): the boxed failure a Result holds in place of a value.
package app.result

class Failure(@JvmField val exception: Throwable) : java.io.Serializable {
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
