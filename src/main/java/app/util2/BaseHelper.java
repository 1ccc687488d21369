package app.util2;

/**
 * Empty abstract base with no members of its own.
 */
public abstract class BaseHelper {

}
