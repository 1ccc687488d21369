/*
 * Provides static helpers for strings shown in the UI. These are null-tolerant checks and trims,
 * code-point-aware truncation, digit extraction, regex-based extraction of mentions and whisper
 * targets, and builders that mark text with Android spans. Each highlight builder fills a HashMap
 * keyed by short span names ("fcspan", "sspan", "tspan", "asspan", "isOnlyFirstWord") and passes
 * it to applySpans. applySpans copies those spans onto every occurrence of the search string, or
 * only the first. ellipsize relies on firstCodePoints so that a cut on the normal path does not
 * split a surrogate pair.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.core.AppContext;

public abstract class TextHelper {
    public static final TextDefaults DEFAULTS = new TextDefaults(0);
    private static final Pattern PATTERN_MENTION = Pattern.compile("(?<=@)[^@():\\s]+\\b");
    /**
     * Lazily matches each parenthesized run separately. Example: "(a)(b)" gives two matches rather
     * than one spanning both.
     */
    private static final Pattern PATTERN_REGEX = Pattern.compile("\\(.*?\\)");
    /**
     * Captures a run without @, parentheses, colon or whitespace that directly follows "(" and
     * directly precedes the fixed suffix and closing ")" in the pattern; the parentheses and
     * suffix are not part of the result.
     */
    private static final Pattern PATTERN_TARGET = Pattern.compile("(?<=\\()[^@():\\s]+(?=에게만\\))");


    /**
     * Returns false when either argument is null, never throwing.
     */
    public static boolean containsText(String str, String str2) {
        return (str == null || str2 == null || !str.contains(str2)) ? false : true;
    }

    public static String ellipsize(String str) {
        // Strings up to 10 UTF-16 units come back unchanged. Longer ones keep their first 10 code
        // points plus "...": a 12-letter ASCII string becomes 13 characters, and surrogate pairs
        // may make the kept part longer than 10 units.
        return (str == null || str.length() <= 10) ? str : new StringBuilder().append(firstCodePoints(10, str)).append("...").toString();
    }

    /**
     * Returns null when str is null or lacks str2; str2 itself must not be null. Every occurrence
     * is made bold (StyleSpan style 1), and the color span is added only for a non-zero color.
     */
    public static SpannableStringBuilder highlightText(String str, int i, String str2) {
        if (str == null) {
            return null;
        }
        if (!str.contains(str2)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        HashMap hashMap = new HashMap();
        if (i != 0) {
            hashMap.put("fcspan", new ForegroundColorSpan(i));
        }
        hashMap.put("sspan", new StyleSpan(1));
        applySpans(spannableStringBuilder, str2, hashMap);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder boldKeywords(String str, String[] keywords) {
        // Null text becomes an empty builder. A null keywords array throws inside the try and is
        // logged, returning the unstyled builder.
        String text = str == null ? "" : str;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        try {
            if (keywords.length != 0) {
                for (String keyword : keywords) {
                    if (keyword != null && keyword.length() != 0) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("sspan", new StyleSpan(1));
                        // whisper keyword also gets the highlight color
                        if (keyword.equals("귓속말")) {
                            int color = ColorPalette.highlight;
                            hashMap.put("fcspan", new ForegroundColorSpan(color));
                        }
                        applySpans(spannableStringBuilder, keyword, hashMap);
                    }
                }
            }
            return spannableStringBuilder;
        } catch (Exception e) {
            AppHelper.logException(e);
            return spannableStringBuilder;
        }
    }

    /**
     * Unlike highlightText, str must be non-null here. Returns null when str2 is absent. The size
     * span is in dip (second argument true) and is added only for a positive size, and z limits
     * marking to the first occurrence.
     */
    public static SpannableStringBuilder highlightWithSize(String str, String str2, int i, int i2, boolean z) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (str.contains(str2)) {
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(str);
            HashMap hashMap = new HashMap();
            hashMap.put("fcspan", new ForegroundColorSpan(i));
            if (i2 > 0) {
                hashMap.put("asspan", new AbsoluteSizeSpan(i2, true));
            }
            if (z) {
                hashMap.put("isOnlyFirstWord", true);
            }
            applySpans(spannableStringBuilder2, str2, hashMap);
            spannableStringBuilder = spannableStringBuilder2;
        }
        return spannableStringBuilder;
    }

    /**
     * Same shape as highlightText, but it marks matches with the sans-serif-medium typeface
     * instead of bold.
     */
    public static SpannableStringBuilder highlightMedium(String str, int i, String str2) {
        if (!str.contains(str2)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        HashMap hashMap = new HashMap();
        if (i != 0) {
            hashMap.put("fcspan", new ForegroundColorSpan(i));
        }
        hashMap.put("tspan", new TypefaceSpan("sans-serif-medium"));
        applySpans(spannableStringBuilder, str2, hashMap);
        return spannableStringBuilder;
    }

    /**
     * Non-positive values give "". A value above the Unicode range makes Character.toChars throw,
     * which is logged and also gives "".
     */
    public static String codePointToString(int i) {
        if (i > 0) {
            try {
                return new String(Character.toChars(i));
            } catch (Exception e) {
                AppHelper.logException(e);
            }
        }
        return "";
    }

    /**
     * Character.isDigit also accepts non-ASCII digits. Example: "010-1234" gives "0101234", and
     * null gives "".
     */
    public static String extractDigits(String str) {
        if (str == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                stringBuffer.append(str.charAt(i));
            }
        }
        return stringBuffer.toString();
    }

    public static SpannableString underline(String str) {
        SpannableString spannableString = new SpannableString(str);
        // Flag 0 is passed, and the underline covers the whole string.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Null or no characters at all; unlike isBlank, a string of spaces is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // Only ASCII spaces are removed, so tabs and newlines count as content: " \t" is not
        // blank, while "   " is.
        return str.replace(" ", "").equals("");
    }

    public static boolean safeEquals(String str, String str2) {
        // Two nulls compare as unequal, unlike Objects.equals.
        return (str == null || str2 == null) ? false : str.equals(str2);
    }

    public static String firstCodePoints(int i, String str) {
        // Returns str unchanged when it is null, when i is zero or negative (not an empty string),
        // or when its UTF-16 length already fits. Example: i = 0 returns the whole string.
        if (str == null || i <= 0 || str.length() <= i) {
            return str;
        }
        try {
            Context context = AppContext.context;
            // Counts code points, so an emoji made of a surrogate pair counts as one and is never
            // cut in half.
            return str.codePoints()
                    .limit(i)
                    .mapToObj(new CodePointToString())
                    .collect(Collectors.joining());
        } catch (Exception e) {
            AppHelper.logException(e);
            // The fallback cuts by UTF-16 units and can split a surrogate pair.
            return str.substring(0, i);
        }
    }

    /**
     * Null or empty search text does nothing. A null map throws inside the try and is only logged.
     * Keys missing from the map mean that span type is not applied.
     */
    public static void applySpans(SpannableStringBuilder spannableStringBuilder, String str, HashMap hashMap) {
        try {
            if (!(str == null || str.length() == 0)) {
                // The text is read once; spans never change the characters, so the indices found
                // in this copy stay valid for the builder.
                String text = spannableStringBuilder.toString();
                ForegroundColorSpan foregroundColorSpan = hashMap.containsKey("fcspan") ? (ForegroundColorSpan) hashMap.get("fcspan") : null;
                StyleSpan styleSpan = hashMap.containsKey("sspan") ? (StyleSpan) hashMap.get("sspan") : null;
                TypefaceSpan typefaceSpan = hashMap.containsKey("tspan") ? (TypefaceSpan) hashMap.get("tspan") : null;
                BackgroundColorSpan backgroundColorSpan = hashMap.containsKey("bcspan") ? (BackgroundColorSpan) hashMap.get("bcspan") : null;
                AbsoluteSizeSpan absoluteSizeSpan = hashMap.containsKey("asspan") ? (AbsoluteSizeSpan) hashMap.get("asspan") : null;
                boolean onlyFirstWord = hashMap.containsKey("isOnlyFirstWord") ? ((Boolean) hashMap.get("isOnlyFirstWord")).booleanValue() : false;
                int indexOf = text.indexOf(str);
                while (true) {
                    int i = indexOf;
                    if (i < 0) {
                        return;
                    }
                    int length = str.length() + i;
                    if (foregroundColorSpan != null) {
                        // A fresh span object is made for each match because setting an already
                        // attached span object moves it instead of adding a second one. Flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not inherit
                        // the style.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(foregroundColorSpan.getForegroundColor()), i, length, 33);
                    }
                    if (styleSpan != null) {
                        spannableStringBuilder.setSpan(new StyleSpan(styleSpan.getStyle()), i, length, 33);
                    }
                    if (typefaceSpan != null) {
                        spannableStringBuilder.setSpan(new TypefaceSpan(typefaceSpan.getFamily()), i, length, 33);
                    }
                    if (backgroundColorSpan != null) {
                        spannableStringBuilder.setSpan(new BackgroundColorSpan(backgroundColorSpan.getBackgroundColor()), i, length, 33);
                    }
                    if (absoluteSizeSpan != null) {
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(absoluteSizeSpan.getSize(), absoluteSizeSpan.getDip()), i, length, 33);
                    }
                    if (onlyFirstWord) {
                        return;
                    }
                    // Searching resumes one character after the match start, so overlapping
                    // matches are found. Example: "aa" in "aaa" marks ranges 0-2 and 1-3.
                    indexOf = text.indexOf(str, i + 1);
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    public static ArrayList extractMentions(String str) {
        // Null or empty input returns null, while text with no mentions returns an empty list, so
        // callers must handle both.
        ArrayList result = null;
        try {
            if (!(str == null || str.length() == 0)) {
                ArrayList mentions = new ArrayList();
                Matcher matcher = PATTERN_MENTION.matcher(new SpannableString(str));
                while (matcher.find()) {
                    String group = matcher.group();
                    if (group != null) {
                        mentions.add(group);
                    }
                }
                result = mentions;
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
        return result;
    }

    public static ArrayList extractWhisperTargets(String str) {
        // Same null-versus-empty contract as extractMentions, using the target pattern.
        ArrayList result = null;
        try {
            if (!(str == null || str.length() == 0)) {
                ArrayList targets = new ArrayList();
                Matcher matcher = PATTERN_TARGET.matcher(new SpannableString(str));
                while (matcher.find()) {
                    String group = matcher.group();
                    if (group != null) {
                        targets.add(group);
                    }
                }
                result = targets;
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
        return result;
    }

    public static String stripMentionMarkup(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Removes spaces, newlines, "@", parentheses and colons. Example: "@kim (a): hi"
            // becomes "kimahi".
            return str.replace(" ", "").replace("\n", "").replace("@", "").replace("(", "").replace(")", "").replace(":", "").replace("@", "");
        } catch (Exception e) {
            AppHelper.logException(e);
            return str;
        }
    }

    /**
     * Passes null through instead of throwing; other strings are trimmed.
     */
    public static String trimOrNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }
}
