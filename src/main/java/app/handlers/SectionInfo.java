/*
 * Holds a section's title, its entries and a count, with no logic of its own.
 */
package app.handlers;

import java.util.ArrayList;

public final class SectionInfo {
    public int count;
    public ArrayList entries;
    public String title;
}
