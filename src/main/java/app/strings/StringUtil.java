/*
 * Static helpers of three sorts: null-tolerant predicates, thin pass-throughs to TextHelper and
 * FCString, and string assembly. Every three-argument name from join to newBuilder returns
 * concat(String, int, String), so changing that one method changes all of them. Likewise
 * buildString, appendAll and the String form of appendWithSuffix all route through
 * build(StringBuilder, String, String). No method keeps state between calls.
 */
package app.strings;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import app.util.TextHelper;

import com.dralevel.somoim.helper.FCString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * String checks and small builders: null-safe tests and comparisons, "prefix + number + suffix"
 * messages (e.g. "#3 : exception = "), underlined and highlighted text.
 */
public abstract class StringUtil {

    /**
     * A string of spaces counts as not empty here; isSet is the exact negation.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isSet(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return TextHelper.isBlank(str);
    }

    /**
     * Gives the same result as equalsSafe and safeEquals, since all three call
     * TextHelper.safeEquals.
     */
    public static boolean isEqual(String str, String str2) {
        return TextHelper.safeEquals(str, str2);
    }

    public static boolean equalsSafe(String str, String str2) {
        return TextHelper.safeEquals(str, str2);
    }

    public static boolean safeEquals(String str, String str2) {
        return TextHelper.safeEquals(str, str2);
    }

    /**
     * False when either argument is null, whatever the other holds.
     */
    public static boolean containsText(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    public static boolean startsWith(String str, String prefix) {
        return startsWith(str, prefix, false);
    }

    /**
     * regionMatches returns false when prefix is longer than str, so no length check is needed;
     * with ignoreCase true, "ABC" starts with "ab".
     */
    public static boolean startsWith(String str, String prefix, boolean ignoreCase) {
        if (str == null || prefix == null) return false;
        return str.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /**
     * True when two entries of the list are equal.
     */
    public static boolean hasDuplicates(ArrayList items) {
        // HashSet keeps one copy of equal entries by equals and hashCode, so a smaller set means a
        // repeat: [a, b, a] gives set size 2, less than 3. Null entries are counted too; a null
        // list throws NullPointerException.
        return new HashSet(items).size() < items.size();
    }

    /**
     * Text from Html.fromHtml made plain: image placeholders dropped and no-break spaces made
     * spaces.
     */
    public static String normalize(String text) {
        // Both replacements run over the whole string; null text throws NullPointerException.
        return text.replace("\uFFFC", "").replace('\u00A0', ' ');
    }

    public static String trim(String text) {
        // Unlike the predicates above, this does not accept null.
        return text.trim();
    }

    /**
     * Same result as underlined; both return FCString.getUnderLineText's span.
     */
    public static SpannableString underline(String text) {
        return FCString.getUnderLineText(text);
    }

    public static SpannableString underlined(String text) {
        return FCString.getUnderLineText(text);
    }

    /**
     * Delegates unchanged to TextHelper.applySpans and returns nothing.
     */
    public static void applySpans(SpannableStringBuilder builder, String key, HashMap spans) {
        TextHelper.applySpans(builder, key, spans);
    }

    public static String concat(String first, String second, String third, String fourth, String fifth) {
        // String concatenation writes a null part as "null": ("a", null, "b", "", "") gives
        // "anullb".
        return first + second + third + fourth + fifth;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * prefix, the number, then suffix: ("#", 3, " : exception = ") gives "#3 : exception = ".
     */
    public static String concat(String prefix, int value, String suffix) {
        // value is written in decimal with a minus sign when negative: ("#", -1, "") gives "#-1".
        return prefix + value + suffix;
    }

    /**
     * Each name from here to newBuilder returns exactly concat(prefix, value, suffix).
     */
    public static String join(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String concat3(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String concatIndexed(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String concatWithIndex(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String concatWithInt(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String formatMessage(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String formatIndexMessage(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String formatArgs(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String formatCountSuffix(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String buildMessage(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String buildIndexedMessage(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String joinParts(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String build(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String startBuilder(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }
    public static String newBuilder(String prefix, int value, String suffix) { return concat(prefix, value, suffix); }

    /**
     * The builder's text followed by the two parts.
     */
    public static String build(StringBuilder sb, String part, String suffix) {
        // Appends to sb itself, so the parts stay in it: with sb holding "a", ("b", "c") gives
        // "abc", and a second call with ("d", "e") gives "abcde".
        return sb.append(part).append(suffix).toString();
    }

    public static String buildString(StringBuilder sb, String part, String suffix) {
        return build(sb, part, suffix);
    }

    public static String appendWithSuffix(StringBuilder sb, String part, String suffix) {
        return build(sb, part, suffix);
    }

    public static String appendAll(StringBuilder sb, String part, String suffix) {
        return build(sb, part, suffix);
    }

    /**
     * The int and char overload: sb holding "x" with (5, ';') gives "x5;"; as in build, the
     * appended text stays in sb.
     */
    public static String appendWithSuffix(StringBuilder sb, int value, char suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
