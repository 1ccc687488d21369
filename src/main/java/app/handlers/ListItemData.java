/*
 * Plain mutable holder for a title, an int type and an untyped entry list.
 */
package app.handlers;

import java.util.ArrayList;

public final class ListItemData {
    public ArrayList entries;
    public String title;
    public int type;
}
