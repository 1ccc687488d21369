/*
 * Serves typed configuration values through the ValueSupplier interface, with one fixed instance
 * per value. Each instance stores an integer code, and get() switches on that code to pick one
 * stored source and read it. The return type depends on the branch: a Boolean, an Integer narrowed
 * from a Long, a String, or a Long. Before each read, every branch touches ColorAdapter.flags and
 * null-checks an accessor result. The static helper isMainThread is independent of the flags.
 */
package app.analytics;

import android.os.Looper;

import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.internal.measurement.m6_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.z6_2;

import java.util.List;

public final class ConfigFlag implements ValueSupplier {
    public static final ConfigFlag BOOLEAN_FLAG_0;
    public static final ConfigFlag BOOLEAN_FLAG_1;
    public static final ConfigFlag BOOLEAN_FLAG_10;
    public static final ConfigFlag BOOLEAN_FLAG_2;
    public static final ConfigFlag BOOLEAN_FLAG_4;
    public static final ConfigFlag BOOLEAN_FLAG_5;
    public static final ConfigFlag BOOLEAN_FLAG_7;
    public static final ConfigFlag BOOLEAN_FLAG_8;
    public static final ConfigFlag BOOLEAN_FLAG_9;
    public static final ConfigFlag INT_FLAG_11;
    public static final ConfigFlag INT_FLAG_12;
    public static final ConfigFlag INT_FLAG_13;
    public static final ConfigFlag INT_FLAG_3;
    public static final ConfigFlag INT_FLAG_6;
    public static final ConfigFlag LONG_FLAG_15;
    public static final ConfigFlag LONG_FLAG_16;
    public static final ConfigFlag STRING_FLAG_14;
    /**
     * Selects the branch in get(). Codes 0 to 15 each have their own case. Any other value,
     * including 16 and negatives, falls to the default branch and yields a Long.
     */
    public final int type;

    static {
        // Each constant's code equals its numeric suffix, and its prefix names the boxed type
        // get() returns for it; for example, INT_FLAG_3 takes case 3 and returns an Integer.
        BOOLEAN_FLAG_0 = new ConfigFlag(0);
        BOOLEAN_FLAG_1 = new ConfigFlag(1);
        BOOLEAN_FLAG_2 = new ConfigFlag(2);
        INT_FLAG_3 = new ConfigFlag(3);
        BOOLEAN_FLAG_4 = new ConfigFlag(4);
        BOOLEAN_FLAG_5 = new ConfigFlag(5);
        INT_FLAG_6 = new ConfigFlag(6);
        BOOLEAN_FLAG_7 = new ConfigFlag(7);
        BOOLEAN_FLAG_8 = new ConfigFlag(8);
        BOOLEAN_FLAG_9 = new ConfigFlag(9);
        BOOLEAN_FLAG_10 = new ConfigFlag(10);
        INT_FLAG_11 = new ConfigFlag(11);
        INT_FLAG_12 = new ConfigFlag(12);
        INT_FLAG_13 = new ConfigFlag(13);
        STRING_FLAG_14 = new ConfigFlag(14);
        LONG_FLAG_15 = new ConfigFlag(15);
        LONG_FLAG_16 = new ConfigFlag(16);
    }

    /**
     * The constructor is public, so callers can create codes beyond 16; such instances behave like
     * LONG_FLAG_16.
     */
    public ConfigFlag(int type) {
        this.type = type;
    }

    /**
     * Looper.myLooper() returns null on a thread without a Looper, so this gives false there
     * rather than throwing.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override // app.analytics.ValueSupplier
    public Object get() {
        switch (this.type) {
            case 0:
                // The local is never read, but reading the static field makes sure ColorAdapter's
                // class initialization has run before the value is fetched.
                List list = ColorAdapter.flags;
                // Calling getClass() on the accessor's result is a null check: it throws
                // NullPointerException if that result is null.
                j7_2.b.a().getClass();
                Boolean bool = (Boolean) k7_2.a.b();
                // The null check means this branch never returns null; a missing Boolean surfaces
                // as NullPointerException.
                bool.getClass();
                return bool;
            case 1:
                List list2 = ColorAdapter.flags;
                j7_2.b.a().getClass();
                Boolean bool2 = (Boolean) k7_2.g.b();
                bool2.getClass();
                return bool2;
            case 2:
                List list3 = ColorAdapter.flags;
                j7_2.b.a().getClass();
                Boolean bool3 = (Boolean) k7_2.f.b();
                bool3.getClass();
                return bool3;
            case 3:
                List list4 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                // The Long is cast down to int and then autoboxed. Values outside the int range
                // wrap, so 4294967297L becomes 1, and a null value throws on unboxing.
                return (int) ((Long) m6_2.F.b()).longValue();
            case 4:
                List list5 = ColorAdapter.flags;
                j7_2.b.a().getClass();
                Boolean bool4 = (Boolean) k7_2.e.b();
                bool4.getClass();
                return bool4;
            case 5:
                List list6 = ColorAdapter.flags;
                j7_2.b.a().getClass();
                Boolean bool5 = (Boolean) k7_2.b.b();
                bool5.getClass();
                return bool5;
            case 6:
                List list7 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                return (int) ((Long) m6_2.h.b()).longValue();
            case 7:
                List list8 = ColorAdapter.flags;
                j7_2.b.a().getClass();
                Boolean bool6 = (Boolean) k7_2.j.b();
                bool6.getClass();
                return bool6;
            case 8:
                List list9 = ColorAdapter.flags;
                j7_2.b.a().getClass();
                Boolean bool7 = (Boolean) k7_2.k.b();
                bool7.getClass();
                return bool7;
            case 9:
                // Same pattern as the other Boolean branches, but the accessor is cast to a
                // concrete type before its null check.
                List list10 = ColorAdapter.flags;
                ((w6_2) v6_2.b.a.a()).getClass();
                Boolean bool8 = (Boolean) w6_2.a.b();
                bool8.getClass();
                return bool8;
            case 10:
                List list11 = ColorAdapter.flags;
                ((a7_2) z6_2.b.a.a()).getClass();
                Boolean bool9 = (Boolean) a7_2.a.b();
                bool9.getClass();
                return bool9;
            case 11:
                List list12 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                return (int) ((Long) m6_2.w.b()).longValue();
            case 12:
                List list13 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                return (int) ((Long) m6_2.A.b()).longValue();
            case 13:
                List list14 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                return (int) ((Long) m6_2.B.b()).longValue();
            case 14:
                List list15 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                // Unlike the Boolean and Long branches, this one has no getClass() check, so a
                // null String is returned as is.
                return (String) m6_2.I.b();
            case 15:
                List list16 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                Long l = (Long) m6_2.t.b();
                l.getClass();
                return l;
            default:
                // Reached by code 16 and by any code not listed above.
                List list17 = ColorAdapter.flags;
                l6_2.b.a().getClass();
                Long l2 = (Long) m6_2.J.b();
                l2.getClass();
                return l2;
        }
    }
}
