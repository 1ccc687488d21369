/*
 * Dispatches a two-argument bound call on kind. Kinds 0 to 4 treat the arguments as an optional
 * Throwable and a message lambda and log through the LoggerAdapter receiver. Any other kind treats
 * the arguments as a SerialDescriptor and an element index and updates the ElementMarker receiver.
 * Kinds 0 and 2 check the level and call the Logger2 delegate themselves, while kinds 1, 3 and 4
 * hand the pair to the adapter's warn, debug and trace methods. A receiver or argument of the
 * wrong type for the kind raises ClassCastException.
 */
package app.log.binding

import app.analytics.DeepLinkHolder
import e8.LogLevel
import kotlin.jvm.internal.FunctionReferenceImpl
import vi.SerialDescriptor
import wj.Logger2
import zi.ElementMarker

/**
 * Bound function reference whose [kind] picks the target: kinds 0 to 4 log a message at
 * a given level, any other kind records whether a required element is nullable.
 */
class LogCallbackFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val error = first as Throwable?
                val message = second as () -> String
                val logger: DeepLinkHolder = receiver as LoggerAdapter
                // The message lambda is only invoked after the Error level is confirmed enabled,
                // so a disabled level never builds the string.
                if (logger.isEnabled(LogLevel.Error)) {
                    val delegate = logger.delegate as Logger2
                    // A null Throwable selects the one-argument overload, so no cause is attached
                    // to the log entry.
                    if (error != null) {
                        delegate.error(message(), error)
                    } else {
                        delegate.error(message())
                    }
                }
                return Unit
            }
            1 -> {
                val error = first as Throwable?
                val message = second as () -> String
                (receiver as LoggerAdapter).warn(error, message)
                return Unit
            }
            2 -> {
                val error = first as Throwable?
                val message = second as () -> String
                val logger: DeepLinkHolder = receiver as LoggerAdapter
                // This is the same guard-then-delegate pattern as kind 0, applied at the Info
                // level.
                if (logger.isEnabled(LogLevel.Info)) {
                    val delegate = logger.delegate as Logger2
                    if (error != null) {
                        delegate.info(message(), error)
                    } else {
                        delegate.info(message())
                    }
                }
                return Unit
            }
            3 -> {
                val error = first as Throwable?
                val message = second as () -> String
                (receiver as LoggerAdapter).debug(error, message)
                return Unit
            }
            4 -> {
                val error = first as Throwable?
                val message = second as () -> String
                (receiver as LoggerAdapter).trace(error, message)
                return Unit
            }
            else -> {
                val descriptor = first as SerialDescriptor
                val index = second as Int
                val marker = receiver as ElementMarker
                // Example: an element that is required and whose descriptor is nullable gives
                // true; an optional element, or a required non-nullable one, gives false.
                val unmarkedNull = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
                marker.isUnmarkedNull = unmarkedNull
                // Unlike the logging kinds, which return Unit, this branch returns the same
                // Boolean it stored on the marker.
                return unmarkedNull
            }
        }
    }
}
