// Stand-in for the coroutine continuation that compiled suspend middleware is handed (renamed
// app.handler.ExecutionScope).
package app.handler;

public interface ExecutionScope {
}
