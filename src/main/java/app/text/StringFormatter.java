/*
 * Static helpers that glue strings together. The two-part builders all delegate to builderOf, and
 * the count formatters all delegate to build, so changing either one changes every alias that
 * calls it. The remaining methods join their parts with the + operator or append them to a builder
 * the caller owns. The class is abstract and has no state or instance members.
 */
package app.text;

import com.dralevel.somoim.list.FCNGArticleViewHolder;

/**
 * String building for the models' toString and the screens' labels: a builder started from two
 * parts, or two parts and a number joined into a string.
 */
public abstract class StringFormatter {

    /**
     * A new builder holding first followed by second; callers append the value next.
     */
    public static StringBuilder builderOf(String first, String second) {
        // new StringBuilder(String) throws NullPointerException when first is null, while a null
        // second is appended as the text "null".
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder join(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder appendText(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder builder(String first, String second) {
        return builderOf(first, second);
    }

    public static StringBuilder begin(String first, String second) {
        return builderOf(first, second);
    }

    /**
     * The same null rule as builderOf applies: a null text throws NullPointerException.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        // String concatenation turns a null operand into "null", so (null, "x") gives "nullx" and
        // nothing here throws.
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String withSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String format(String prefix, long value) {
        // The long is written in decimal, so ("id=", 42) gives "id=42"; the String overload below
        // differs only in the type of the second part.
        return prefix + value;
    }

    public static String format(String prefix, String value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * The builder's text, then the number, then the suffix: e.g. ("모임 멤버 (", 3, ")").
     */
    public static String build(StringBuilder sb, int value, String suffix) {
        // The given builder is changed, not copied, so appending to it again after the call
        // extends the same text.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String append(StringBuilder sb, int value, String suffix) {
        return build(sb, value, suffix);
    }

    public static String appendIntAndText(StringBuilder sb, int value, String suffix) {
        return build(sb, value, suffix);
    }

    public static String formatCountSuffix(StringBuilder sb, int value, String suffix) {
        return build(sb, value, suffix);
    }

    public static String joinWithSuffix(StringBuilder sb, int value, String suffix) {
        return build(sb, value, suffix);
    }

    /**
     * Nothing is returned: the caller reads the result from sb, which gets the four parts in
     * order.
     */
    public static void appendParts(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1).append(part2).append(part3).append(part4);
    }

    /**
     * A blocked title: struck through and grayed.
     */
    public static CharSequence blockedText(String title) {
        // Formatting is left to FCNGArticleViewHolder, so blocked titles here look the same as
        // that holder's own.
        return FCNGArticleViewHolder.getBlockedTitleString(title);
    }
}
