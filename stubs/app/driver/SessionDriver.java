// Stand-in for a library's session driver (renamed app.driver.SessionDriver): the object a
// session runs its calls through.
package app.driver;

public interface SessionDriver {
}
