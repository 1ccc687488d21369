/*
 * Wraps an AlertDialog owned by an activity, together with an optional EditText whose keyboard is
 * hidden before dismissal and a dismiss listener, so that showing, dismissing and listener wiring
 * go through guarded methods that log exceptions instead of throwing. The dialog and EditText
 * fields are not assigned in this class, so dialog must be set before setListeners, show2,
 * dismiss2 or cancel can work. Two static helpers, matchString and matchNumeric, test a value
 * against a measurement filter and return TRUE or FALSE. They return null when the filter is
 * disabled, incomplete or unparsable, so callers must treat null as undecided.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.analytics.MeasurementUtils;
import app.analytics.TrackingLogger;
import com.google.android.gms.common.internal.Preconditions;
import app.core.AppContext;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public abstract class DialogBase {
    public final Object activity;
    public Object callbacks;
    public int code;
    public Object dialog;
    public Object editText;
    public Object listener;

    public DialogBase(String str, int i) {
        this.activity = str;
        this.code = i;
    }

    /**
     * Flips a tri-state result when z is true and keeps it when z is false, passing null through;
     * for example negate(TRUE, true) is FALSE and negate(FALSE, false) stays FALSE.
     */
    public static Boolean negate(Boolean bool, boolean z) {
        if (bool == null) {
            return null;
        }
        return Boolean.valueOf(bool.booleanValue() != z);
    }

    /**
     * The keyboard is hidden before the dialog goes away; any failure, including a null dialog, is
     * logged rather than thrown.
     */
    public void dismiss2() {
        try {
            hideKeyboard();
            ((AlertDialog) this.dialog).dismiss();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void hideKeyboard() {
        try {
            EditText editText2 = (EditText) this.editText;
            if (editText2 != null) {
                PurchaseHelper.runViewTask(editText2, (Activity) this.activity);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void onCodeChanged(int i) {
    }

    /**
     * Needs dialog to be set first, because both listeners are attached straight to it.
     */
    public void setListeners() {
        ((AlertDialog) this.dialog).setOnShowListener(new DialogShowListener(0, this));
        ((AlertDialog) this.dialog).setOnDismissListener(new DialogDismissListener(this));
    }

    public void show2() {
        try {
            Activity activity2 = (Activity) this.activity;
            // A finishing or missing activity must not get a window, so in that case nothing is
            // shown and the call returns quietly.
            if (activity2 == null || activity2.isFinishing()) {
                Context context = AppContext.context;
            } else {
                ((AlertDialog) this.dialog).show();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Starts with code 340 and a BlackContentAlertListener of kind 0 as callbacks; dialog and
     * editText stay null until assigned elsewhere.
     */
    public DialogBase(Activity activity2, DismissListener dismissListener3) {
        this.code = 340;
        this.callbacks = new BlackContentAlertListener(0);
        this.activity = activity2;
        this.listener = dismissListener3;
    }

    public void cancel() {
        dismiss2();
    }

    /**
     * Reports false while dialog is null, so it can be called before the dialog is built.
     */
    public boolean isShowing() {
        return ((AlertDialog) this.dialog) != null && ((AlertDialog) this.dialog).isShowing();
    }

    public static Boolean matchString(String str, com.google.android.gms.internal.measurement.x1 filter, TrackingLogger trackingLogger) {
        boolean z;
        String regex;
        String expected;
        List<String> values;
        Preconditions.checkNotNull(filter);
        Boolean bool = null;
        // Returns null unless there is a string to test, s() is true and t() is not 1; for type 7
        // the filter counts as enabled when l() is non-zero, and for other types when r() is true.
        if (!(str == null || !filter.s() || filter.t() == 1)) {
            if (filter.t() == 7) {
                z = filter.l() != 0;
            } else {
                z = filter.r();
            }
            if (z) {
                int matchType = filter.t();
                boolean caseSensitive = filter.p();
                // When p() is false, matching is case-insensitive by upper-casing both sides in
                // the English locale, so results do not depend on the device locale; type 2 relies
                // on regex flags instead, and type 7 compares against values rather than expected.
                if (caseSensitive || matchType == 2 || matchType == 7) {
                    expected = filter.n();
                } else {
                    expected = filter.n().toUpperCase(Locale.ENGLISH);
                }
                // values is built only when l() is non-zero, and for case-insensitive filters it
                // is an upper-cased, unmodifiable copy.
                if (filter.l() == 0) {
                    values = null;
                } else {
                    List<String> rawValues = filter.o();
                    if (!caseSensitive) {
                        ArrayList<String> arrayList = new ArrayList<>(rawValues.size());
                        for (String value : rawValues) {
                            arrayList.add(value.toUpperCase(Locale.ENGLISH));
                        }
                        values = Collections.unmodifiableList(arrayList);
                    } else {
                        values = rawValues;
                    }
                }
                if (matchType == 2) {
                    regex = expected;
                } else {
                    regex = null;
                }
                // Type 7 needs a non-empty values list and every other type needs an expected
                // string; otherwise the result is null.
                if (matchType == 7 ? values != null && !values.isEmpty() : expected != null) {
                    if (!caseSensitive && matchType != 2) {
                        str = str.toUpperCase(Locale.ENGLISH);
                    }
                    // The switch is on type minus one, so case 1 is type 2 (regex), followed by
                    // prefix, suffix, substring, exact equality and, for type 7, list membership.
                    // Example: type 3, p() false, n() "ab" and str "abc" compare "ABC" with "AB",
                    // so startsWith gives TRUE.
                    switch (matchType - 1) {
                        case 1:
                            if (regex != null) {
                                try {
                                    // Case-insensitive patterns use flags 66, CASE_INSENSITIVE
                                    // plus UNICODE_CASE, and the whole string must match; an
                                    // invalid pattern is logged and leaves the result null.
                                    bool = Boolean.valueOf(Pattern.compile(regex, true != caseSensitive ? 66 : 0).matcher(str).matches());
                                } catch (PatternSyntaxException e) {
                                    if (trackingLogger != null) {
                                        trackingLogger.error.log(regex, "Invalid regular expression in REGEXP audience filter. expression");
                                    }
                                }
                            }
                            break;
                        case 2:
                            bool = Boolean.valueOf(str.startsWith(expected));
                            break;
                        case 3:
                            bool = Boolean.valueOf(str.endsWith(expected));
                            break;
                        case 4:
                            bool = Boolean.valueOf(str.contains(expected));
                            break;
                        case 5:
                            bool = Boolean.valueOf(str.equals(expected));
                            break;
                        case 6:
                            if (values != null) {
                                bool = Boolean.valueOf(values.contains(str));
                                break;
                            }
                            break;
                    }
                    return bool;
                }
            }
        }
        return null;
    }

    public static Boolean matchNumeric(BigDecimal bigDecimal, com.google.android.gms.internal.measurement.u1_2 filter, double delta) {
        BigDecimal target;
        BigDecimal lowerBound;
        BigDecimal upperBound;
        Preconditions.checkNotNull(filter);
        // Returns null when q() is false or v() is 1; type 5 needs both u() and t(), and every
        // other type needs r().
        if (!filter.q() || filter.v() == 1) {
            return null;
        }
        if (filter.v() == 5) {
            if (!filter.u() || !filter.t()) {
                return null;
            }
        } else if (!filter.r()) {
            return null;
        }
        int matchType = filter.v();
        // Type 5 reads two bounds from o() and n(), and every other type reads one target from
        // m(); text that is not numeric, or that BigDecimal cannot parse, gives null.
        if (filter.v() == 5) {
            if (!MeasurementUtils.isNumericString(filter.o()) || !MeasurementUtils.isNumericString(filter.n())) {
                return null;
            }
            try {
                lowerBound = new BigDecimal(filter.o());
                upperBound = new BigDecimal(filter.n());
                target = null;
            } catch (NumberFormatException e) {
                return null;
            }
        } else if (!MeasurementUtils.isNumericString(filter.m())) {
            return null;
        } else {
            try {
                target = new BigDecimal(filter.m());
                lowerBound = null;
                upperBound = null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (matchType == 5) {
            if (lowerBound == null) {
                return null;
            }
        } else if (target == null) {
            return null;
        }
        // The switch is on type minus one: 2 is less-than, 3 greater-than, 4 equality and 5 an
        // inclusive range.
        switch (matchType - 1) {
            case 1:
                if (target != null) {
                    return Boolean.valueOf(bigDecimal.compareTo(target) < 0);
                }
                return null;
            case 2:
                if (target != null) {
                    return Boolean.valueOf(bigDecimal.compareTo(target) > 0);
                }
                return null;
            case 3:
                if (target != null) {
                    if (delta != 0.0d) {
                        boolean z = true;
                        // With a non-zero delta, equality becomes a strict band of twice delta on
                        // either side: target 10 and delta 0.5 give (9, 11), so 10.9 is TRUE and
                        // 11 is FALSE; otherwise compareTo treats 2.0 and 2.00 as equal.
                        if (bigDecimal.compareTo(target.subtract(new BigDecimal(delta).multiply(new BigDecimal(2)))) <= 0 || bigDecimal.compareTo(target.add(new BigDecimal(delta).multiply(new BigDecimal(2)))) >= 0) {
                            z = false;
                        }
                        return Boolean.valueOf(z);
                    }
                    return Boolean.valueOf(bigDecimal.compareTo(target) == 0);
                }
                return null;
            case 4:
                if (lowerBound != null) {
                    // Both ends are inclusive: bounds 1 and 5 accept 1 and 5 but not 5.01.
                    return Boolean.valueOf(!(bigDecimal.compareTo(lowerBound) < 0 || bigDecimal.compareTo(upperBound) > 0));
                }
                return null;
            default:
                return null;
        }
    }
}
