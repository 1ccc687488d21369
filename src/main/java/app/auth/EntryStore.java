/*
 * Read and replace access to a list of entries.
 */
package app.auth;

import java.util.List;

public interface EntryStore {
    List getEntries();

    void setEntries(List list);
}
