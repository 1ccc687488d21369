// Stand-in for AndroidX Room's RoomSQLiteQuery: a SQL text with its argument values kept by
// 1-based index; bindingTypes says per index which array holds the value (1 long, 2 double,
// 3 string, 4 blob, 5 null).
package androidx.room;

public final class RoomSQLiteQuery {
    public final String sql;
    public final int[] bindingTypes;
    public final long[] longBindings;
    public final double[] doubleBindings;
    public final String[] stringBindings;
    public final byte[][] blobBindings;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        int size = argCount + 1;
        bindingTypes = new int[size];
        longBindings = new long[size];
        doubleBindings = new double[size];
        stringBindings = new String[size];
        blobBindings = new byte[size][];
    }

    /** A query for sql with argCount arguments. */
    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    /** Room pools its queries; this stand-in keeps none. */
    public void release() {
    }

    /** The bound values as SQLite text arguments (a blob, null or unbound value binds as null). */
    public String[] getArgs() {
        String[] args = new String[bindingTypes.length - 1];
        for (int i = 1; i < bindingTypes.length; i++) {
            switch (bindingTypes[i]) {
                case 1: args[i - 1] = String.valueOf(longBindings[i]); break;
                case 2: args[i - 1] = String.valueOf(doubleBindings[i]); break;
                case 3: args[i - 1] = stringBindings[i]; break;
                default: args[i - 1] = null; break;
            }
        }
        return args;
    }

    public void bindLong(int index, long value) {
        bindingTypes[index] = 1;
        longBindings[index] = value;
    }

    public void bindDouble(int index, double value) {
        bindingTypes[index] = 2;
        doubleBindings[index] = value;
    }

    /** Binds the 1-based argument index. */
    public void bindString(int index, String value) {
        bindingTypes[index] = 3;
        stringBindings[index] = value;
    }

    public void bindBlob(int index, byte[] value) {
        bindingTypes[index] = 4;
        blobBindings[index] = value;
    }

    public void bindNull(int index) {
        bindingTypes[index] = 5;
    }
}
