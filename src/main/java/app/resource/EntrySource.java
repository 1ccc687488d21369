/*
 * Single-method interface whose open call yields a ReleaseGuard.
 */
package app.resource;

public interface EntrySource {

    ReleaseGuard open();
    
}
