package app.handler

import app.operation.Interceptable

/**
 * Decorator class for Interceptables
 */
data class DecoratedHandler(
    val handler: Interceptable,
    val decorator: Interceptor
) : Interceptable {
    override suspend fun intercept(request: Any?): Any? = decorator.intercept(request, handler)

    override fun toString(): String = "DecoratedHandler(handler=$handler, with=$decorator)"
}
