/*
 * Maps a small integer id to one configuration value and returns it boxed. Each shared constant
 * wraps an id from 0 to 29, and get() switches on that id. For ids 1 to 28 it calls a() on l6_2.b
 * or f7_2.b and then reads one field of m6_2 or g7_2. Ids 0, 29 and any other value take the
 * default branch, which goes through h7_2 and i7_2. The only state is the final id, and resolve()
 * ignores its inputs.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.internal.measurement.m6_2;

import java.util.List;

/**
 * equals is not overridden, so two separate FlagValue(5) objects are different keys but return the
 * same value from get().
 */
public final class FlagValue implements KakaoCallback, ValueSupplier {
    /**
     * Ids 0 and 29 have no case of their own in get(), so BOOLEAN_FLAG_0 and BOOLEAN_FLAG_29 both
     * reach the default branch and return the same Boolean.
     */
    public static final FlagValue BOOLEAN_FLAG_0 = new FlagValue(0);
    public static final FlagValue LONG_FLAG_1 = new FlagValue(1);
    public static final FlagValue LONG_FLAG_2 = new FlagValue(2);
    public static final FlagValue LONG_FLAG_3 = new FlagValue(3);
    public static final FlagValue LONG_FLAG_4 = new FlagValue(4);
    public static final FlagValue LONG_FLAG_5 = new FlagValue(5);
    public static final FlagValue LONG_FLAG_6 = new FlagValue(6);
    public static final FlagValue LONG_FLAG_7 = new FlagValue(7);
    public static final FlagValue LONG_FLAG_8 = new FlagValue(8);
    public static final FlagValue LONG_FLAG_9 = new FlagValue(9);
    public static final FlagValue LONG_FLAG_10 = new FlagValue(10);
    public static final FlagValue LONG_FLAG_11 = new FlagValue(11);
    public static final FlagValue LONG_FLAG_12 = new FlagValue(12);
    public static final FlagValue LONG_FLAG_13 = new FlagValue(13);
    public static final FlagValue LONG_FLAG_14 = new FlagValue(14);
    public static final FlagValue LONG_FLAG_15 = new FlagValue(15);
    public static final FlagValue LONG_FLAG_16 = new FlagValue(16);
    public static final FlagValue LONG_FLAG_17 = new FlagValue(17);
    public static final FlagValue BOOLEAN_FLAG_18 = new FlagValue(18);
    public static final FlagValue STRING_FLAG_19 = new FlagValue(19);
    public static final FlagValue LONG_FLAG_20 = new FlagValue(20);
    public static final FlagValue LONG_FLAG_21 = new FlagValue(21);
    public static final FlagValue LONG_FLAG_22 = new FlagValue(22);
    public static final FlagValue DOUBLE_FLAG_23 = new FlagValue(23);
    public static final FlagValue LONG_FLAG_24 = new FlagValue(24);
    public static final FlagValue LONG_FLAG_25 = new FlagValue(25);
    public static final FlagValue LONG_FLAG_26 = new FlagValue(26);
    public static final FlagValue STRING_FLAG_27 = new FlagValue(27);
    public static final FlagValue LONG_FLAG_28 = new FlagValue(28);
    public static final FlagValue BOOLEAN_FLAG_29 = new FlagValue(29);
    /**
     * Selects the branch in get(). The constructor does no range check, so an id outside 1..28,
     * negative ones included, falls to the default branch.
     */
    public final int id;

    public FlagValue(int id) {
        this.id = id;
    }

    @Override
    public Object get() {
        switch (this.id) {
            // The getClass() call on the result of a() throws NullPointerException if a() returned
            // null, so the field read below only happens after a non-null result. A (Long) cast
            // lets null through unchanged but throws ClassCastException for any other type.
            case 1: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.v.b();
            }
            case 2: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.n.b();
            }
            case 3: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.m.b();
            }
            case 4: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.f.b();
            }
            case 5: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.l.b();
            }
            case 6: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.k.b();
            }
            case 7: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.q.b();
            }
            case 8: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.o.b();
            }
            case 9: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.u.b();
            }
            case 10: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.H.b();
            }
            case 11: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.a.b();
            }
            case 12: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                // A plain int cast keeps only the low 32 bits, so 4294967297L becomes 1 and
                // 2147483648L becomes -2147483648. A null Long throws NullPointerException at
                // longValue(). Ids 14, 16, 21, 22, 24 and 25 narrow the same way.
                return Integer.valueOf((int) ((Long) m6_2.G.b()).longValue());
            }
            case 13: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.D.b();
            }
            case 14: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return Integer.valueOf((int) ((Long) m6_2.g.b()).longValue());
            }
            case 15: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.c.b();
            }
            case 16: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return Integer.valueOf((int) ((Long) m6_2.j.b()).longValue());
            }
            case 17: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.p.b();
            }
            // Ids 18 to 21 and id 23 go through f7_2 and g7_2 rather than l6_2 and m6_2. Id 22
            // goes back to l6_2.
            case 18: {
                List entries = ColorAdapter.entries;
                f7_2.b.a().getClass();
                return (Boolean) g7_2.a.b();
            }
            case 19: {
                List entries = ColorAdapter.entries;
                f7_2.b.a().getClass();
                return (String) g7_2.e.b();
            }
            case 20: {
                List entries = ColorAdapter.entries;
                f7_2.b.a().getClass();
                return (Long) g7_2.d.b();
            }
            case 21: {
                List entries = ColorAdapter.entries;
                f7_2.b.a().getClass();
                return Integer.valueOf((int) ((Long) g7_2.c.b()).longValue());
            }
            case 22: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return Integer.valueOf((int) ((Long) m6_2.z.b()).longValue());
            }
            case 23: {
                List entries = ColorAdapter.entries;
                f7_2.b.a().getClass();
                return (Double) g7_2.b.b();
            }
            case 24: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return Integer.valueOf((int) ((Long) m6_2.i.b()).longValue());
            }
            case 25: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return Integer.valueOf((int) ((Long) m6_2.b.b()).longValue());
            }
            case 26: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.r.b();
            }
            case 27: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (String) m6_2.e.b();
            }
            case 28: {
                List entries = ColorAdapter.entries;
                l6_2.b.a().getClass();
                return (Long) m6_2.s.b();
            }
            // The holder from h7_2.b.a.a() is cast to i7_2 before getClass(), so an object of
            // another type throws ClassCastException before any read.
            default: {
                List entries = ColorAdapter.entries;
                ((i7_2) h7_2.b.a.a()).getClass();
                return (Boolean) i7_2.a.b();
            }
        }
    }

    /**
     * Both arguments are ignored, and every call returns null.
     */
    @Override
    public String resolve(String str, String str2) {
        return null;
    }
}
