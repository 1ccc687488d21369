/*
 * Pairs SQL text with a method that binds its arguments onto a SqliteProgram.
 */
package app.sqlite;

public interface SqliteQuery {
    String getSql();
    void bind(SqliteProgram sqliteProgram);
}
