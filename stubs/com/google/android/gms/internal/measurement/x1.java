// Stand-in for Firebase Analytics' audience StringFilter (obfuscated x1 in
// com.google.android.gms.internal.measurement): how a string value is matched. s() hasMatchType,
// t() the match type (1 unknown, 2 regexp, 3 begins with, 4 ends with, 5 partial, 6 exact,
// 7 in list), r() hasExpression, n() the expression, p() caseSensitive, l() and o() the count and
// values of the expression list.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class x1 {
    public int matchType;
    public String expression;
    public boolean caseSensitive;
    public final List<String> expressionList = new ArrayList<>();

    public boolean s() {
        return matchType != 0;
    }

    public int t() {
        return matchType;
    }

    public boolean r() {
        return expression != null;
    }

    public String n() {
        return expression;
    }

    public boolean p() {
        return caseSensitive;
    }

    public int l() {
        return expressionList.size();
    }

    public List<String> o() {
        return expressionList;
    }
}
