package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.dralevel.somoim.helper.FCString;

/**
 * An input filter of the profile screen, by kind: 0 (DEFAULT_STYLE) the name filter, 2 the
 * keyword filter, 3 the MBTI letters and 4 the MBTI case. Per the InputFilter contract null keeps
 * the inserted text and anything else replaces it.
 */
public final class AppSettings implements InputFilter {

    public static final AppSettings DEFAULT_STYLE = new AppSettings(0);

    private static final String MBTI_LETTERS = "EISNTFJP";

    public final int kind;

    public AppSettings(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (kind) {
            case 0:
                return FCString.nameLimitFilter.filter(source, start, end, dest, dstart, dend);
            case 2:
                // The keyword is one line, so a typed newline is dropped.
                return "\n".contentEquals(source.subSequence(start, end)) ? "" : null;
            case 3: {
                // Only the eight MBTI letters are kept, in either case.
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (MBTI_LETTERS.indexOf(Character.toUpperCase(c)) >= 0) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept.toString();
            }
            case 4: {
                // Letters are stored upper case, as the MBTI check expects.
                String text = source.subSequence(start, end).toString();
                String upper = text.toUpperCase(java.util.Locale.ENGLISH);
                return upper.equals(text) ? null : upper;
            }
            default:
                return null;
        }
    }
}
