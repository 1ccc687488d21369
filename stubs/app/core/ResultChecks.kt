// Stand-in for Kotlin's Result.throwOnFailure on a boxed result value (renamed app.core.ResultChecks):
// throws the failure's exception; a success passes.
package app.core

import app.result.Failure

object ResultChecks {
    @JvmStatic
    fun throwOnFailure(value: Any?) {
        if (value is Failure) throw value.exception
    }
}
