// Stand-in for Kotlin's Result.exceptionOrNull on a boxed result value (renamed
// app.result.ResultUtils): the failure's exception, or null when the value is a success.
package app.result

object ResultUtils {
    @JvmStatic
    fun exceptionOrNull(value: Any?): Throwable? = (value as? Failure)?.exception
}
