// Stand-in for Room's RoomSQLiteQuery (renamed room.RoomQuery): a SQL text with its argument values
// kept by 1-based index; bindingTypes says per index which array holds the value (1 long, 2 double,
// 3 string, 4 blob, 5 null).
package room;

public class RoomQuery {
    public final String sql;
    public final int[] bindingTypes;
    public final long[] longBindings;
    public final double[] doubleBindings;
    public final String[] stringBindings;
    public final byte[][] blobBindings;

    public RoomQuery(String sql, int argCount) {
        this.sql = sql;
        int size = argCount + 1;
        bindingTypes = new int[size];
        longBindings = new long[size];
        doubleBindings = new double[size];
        stringBindings = new String[size];
        blobBindings = new byte[size][];
    }

    public void bindLong(int index, long value) {
        bindingTypes[index] = 1;
        longBindings[index] = value;
    }

    public void bindDouble(int index, double value) {
        bindingTypes[index] = 2;
        doubleBindings[index] = value;
    }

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
