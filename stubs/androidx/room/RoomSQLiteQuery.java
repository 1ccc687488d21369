// Stand-in for AndroidX Room's RoomSQLiteQuery: an SQL statement with its bound arguments.
package androidx.room;

public final class RoomSQLiteQuery {
    public final String sql;
    final String[] args;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    /** Binds the 1-based argument index. */
    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public String[] getArgs() {
        return args.clone();
    }

    /** Room pools its queries; this stand-in keeps none. */
    public void release() {
    }
}
