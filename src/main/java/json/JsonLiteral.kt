package json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral

/**
 * A JSON primitive holding content as read: a string when isString, else the unquoted literal
 * (number or boolean) as written.
 */
@OptIn(ExperimentalSerializationApi::class)
fun JsonLiteral(content: String, isString: Boolean): JsonPrimitive =
    if (isString) JsonPrimitive(content) else JsonUnquotedLiteral(content)
