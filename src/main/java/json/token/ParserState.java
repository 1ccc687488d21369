/*
 * Enum of parser states; getEntries exposes them as a Kotlin EnumEntries list, built once from
 * values() in declaration order.
 */
package json.token;

import kotlin.enums.EnumEntries;

public enum ParserState {
    Initial,
    ArrayFirstValueOrEnd,
    ArrayNextValueOrEnd,
    ObjectFirstKeyOrEnd,
    ObjectNextKeyOrEnd,
    ObjectFieldValue;

    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
