/*
 * Wraps a handler in middleware: each call passes the request and the inner handler to the
 * decorator, which decides whether and how the inner handler runs and what comes back.
 */
@file:OptIn(InternalApi::class)

package app.handler

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.io.Handler as Interceptable
import aws.smithy.kotlin.runtime.io.middleware.Middleware as Interceptor

/**
 * Decorator class for Interceptables
 */
data class DecoratedHandler(
    val handler: Interceptable<Any?, Any?>,
    val decorator: Interceptor<Any?, Any?>
) : Interceptable<Any?, Any?> {
    override suspend fun call(request: Any?): Any? = decorator.handle(request, handler)

    override fun toString(): String = "DecoratedHandler(handler=$handler, with=$decorator)"
}
