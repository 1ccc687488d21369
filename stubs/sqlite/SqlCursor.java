// Stand-in for SQLDelight's SqlCursor (renamed sqlite.SqlCursor): steps through result rows and
// reads a column of the current row.
package sqlite;

public interface SqlCursor {
    boolean step();

    long getLong(int index);
}
