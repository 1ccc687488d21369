// Stand-in for kotlinx.serialization's internal throwSubtypeNotRegistered (renamed
// errors.SerializerErrors): the failure for a value whose class has no serializer in the
// polymorphic scope of its base class.
package errors

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

object SerializerErrors {
    @JvmStatic
    fun throwSubtypeNotRegistered(subClassName: String, baseClass: KClass<*>): Nothing {
        throw SerializationException(
            "Serializer for subclass '$subClassName' is not found in the polymorphic scope of " +
                "'${baseClass.simpleName}'."
        )
    }
}
