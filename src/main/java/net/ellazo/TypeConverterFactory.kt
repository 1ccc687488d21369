/*
 * Picks a converter for a request type by checking in a fixed order: String gets none, then enums,
 * then Date carrying NullOnEmptyConverterFactory, then Map carrying MultiConverterFactory. Every
 * other type gets the final default.
 */
package net.ellazo

import annotations.MultiConverterFactory
import annotations.NullOnEmptyConverterFactory
import convert.ValueConverter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date
import rest.Converter
import rest.ConverterFactory
import rest.RestClient

class TypeConverterFactory : ConverterFactory() {

	override fun createConverter(type: Type, annotations: Array<out Annotation>, retrofit: RestClient): Converter<*, *>? {
		if (type == String::class.java) {
			// Strings get no converter from this factory
			return null
		}

		// Enums
		if (type is Class<*>) {
			if (type.isEnum) {
				return ValueConverter(6)
			}
		}

		// Dates, only when annotated
		if (type == Date::class.java) {
			// A Date without this annotation falls through to the default at the end rather than
			// returning null.
			val nullHandler: NullOnEmptyConverterFactory? = annotations.filterIsInstance<NullOnEmptyConverterFactory>().firstOrNull()
			if (nullHandler != null) {
				return ValueConverter(7)
			}
		}

		// Maps, only when annotated
		if (type is ParameterizedType) {
			// Only the raw type is compared, so Map<String, Int> matches but HashMap<String, Int>
			// does not.
			if (type.rawType == Map::class.java) {
				
				val nullHandler: MultiConverterFactory? = annotations.filterIsInstance<MultiConverterFactory>().firstOrNull()
				if (nullHandler != null) {
					return ValueConverter(8)
				}
			}
		}

		// Unannotated Date and Map types, along with every other non-enum type, reach this
		// default, so only String yields null.
		return ValueConverter(9)
	}

}
