// Stand-in for Firebase Analytics' audience NumberFilter (obfuscated u1_2 in
// com.google.android.gms.internal.measurement): how a number is compared. q() hasComparisonType,
// v() the type (1 unknown, 2 less than, 3 greater than, 4 equal, 5 between), r() and m() the
// comparison value, u() and o() the minimum, t() and n() the maximum (all kept as text).
package com.google.android.gms.internal.measurement;

public class u1_2 {
    public int comparisonType;
    public String comparisonValue;
    public String minComparisonValue;
    public String maxComparisonValue;

    public boolean q() {
        return comparisonType != 0;
    }

    public int v() {
        return comparisonType;
    }

    public boolean r() {
        return comparisonValue != null;
    }

    public String m() {
        return comparisonValue;
    }

    public boolean u() {
        return minComparisonValue != null;
    }

    public String o() {
        return minComparisonValue;
    }

    public boolean t() {
        return maxComparisonValue != null;
    }

    public String n() {
        return maxComparisonValue;
    }
}
